package unnamed

/**
 * Where the checkout of a Pro plan stands (CheckoutState.status).
 */
enum class CheckoutStatus {
    /** No checkout running. */
    Idle,

    /** `POST /api/billing/checkout` is on its way (BillingCheckoutContinuation). */
    OpeningCheckout,

    /** The payment page was opened; the app waits for the user to come back and check it. */
    WaitingForReturn,

    /** PaymentStatusPoller asks `/api/billing/status` whether the payment arrived. */
    Confirming,
}

/**
 * The account screen's subscription part (UiState.account): loading, the checkout, the latest
 * order, the plan picker and the messages.
 * Java and Kotlin callers use the positional [copy] / [copy\$default], which take the first
 * eight fields (bit i of the mask set keeps field i of the old state); [noticeAction] is kept.
 */
data class CheckoutState(
    /** 0: the account data (viewer, decks, latest order) is being loaded. */
    @JvmField val checkoutBusy: Boolean = false,
    /** 1: where the checkout stands. */
    @JvmField val status: CheckoutStatus = CheckoutStatus.Idle,
    /** 2: the account's latest order (`/api/billing/orders/latest`). */
    @JvmField val latestOrder: PaymentOrder? = null,
    /** 3: the checkout the app waits for, as stored in the preferences. */
    @JvmField val pendingCheckout: PendingCheckout? = null,
    /** 4: the plan picker is shown. */
    @JvmField val showPlans: Boolean = false,
    /** 5: the payment page of the pending checkout. */
    @JvmField val redirectUrl: String? = null,
    /** 6: an info line (the reason the paywall opened, "complete the payment", ...). */
    @JvmField val notice: String? = null,
    /** 7: why the checkout or the account load failed. */
    @JvmField val checkoutError: String? = null,
    /** 8: the label of an action offered with the notice, if any. */
    @JvmField val noticeAction: String? = null,
) {
    /**
     * The default constructor in the form SuspendTask calls it (a fresh account panel): every
     * field at its default, [checkoutError] too where bit 7 of [mask] is set.
     */
    constructor(checkoutError: String?, mask: Int) : this(
        checkoutError = if ((mask and (1 shl 7)) != 0) null else checkoutError,
    )

    /**
     * Bit i of mask keeps field i of x, with checkoutBusy as bit 0. For example, mask 129 (bits 0
     * and 7) keeps checkoutBusy and checkoutError and takes the other six from the arguments.
     * status must be non-null unless bit 1 is set, because the null assertion throws otherwise.
     * noticeAction is not an argument and always comes from x. The secondary constructor reads
     * only bit 7: with mask 128 the result equals CheckoutState() whatever error is passed, and
     * the other bits are ignored.
     */
    companion object {
        /** Positional copy for Java: each argument replaces its field unless its bit is set in [mask]. */
        @JvmStatic
        fun copy(
            x: CheckoutState,
            checkoutBusy: Boolean,
            status: CheckoutStatus?,
            latestOrder: PaymentOrder?,
            pendingCheckout: PendingCheckout?,
            showPlans: Boolean,
            redirectUrl: String?,
            notice: String?,
            checkoutError: String?,
            mask: Int,
        ): CheckoutState = x.copy(
            checkoutBusy = if ((mask and (1 shl 0)) != 0) x.checkoutBusy else checkoutBusy,
            status = if ((mask and (1 shl 1)) != 0) x.status else status!!,
            latestOrder = if ((mask and (1 shl 2)) != 0) x.latestOrder else latestOrder,
            pendingCheckout = if ((mask and (1 shl 3)) != 0) x.pendingCheckout else pendingCheckout,
            showPlans = if ((mask and (1 shl 4)) != 0) x.showPlans else showPlans,
            redirectUrl = if ((mask and (1 shl 5)) != 0) x.redirectUrl else redirectUrl,
            notice = if ((mask and (1 shl 6)) != 0) x.notice else notice,
            checkoutError = if ((mask and (1 shl 7)) != 0) x.checkoutError else checkoutError,
        )
    }
}

/**
 * The account's latest order, `{"order": {inv_id, plan_code, amount_rub, paid_at}}`
 * (JsonParsers.parseOrder). [paidAt] is 0 while the order is unpaid.
 */
data class PaymentOrder(
    @JvmField val invoiceId: Long,
    @JvmField val planCode: String,
    @JvmField val amountRub: String,
    /** Epoch seconds; 0 while unpaid. */
    @JvmField val paidAt: Long,
)

/**
 * A checkout the app waits for, kept in the preferences ("checkout_*", DeckPrefs.getCheckout).
 */
data class PendingCheckout(
    @JvmField val invoiceId: Long,
    /** Epoch seconds. */
    @JvmField val startedAt: Long,
    /** The account's paid_until when the checkout started: a payment moves it past this value. */
    @JvmField val paidUntil: Long,
    @JvmField val planCode: String,
)

/** One Pro plan on offer (JsonParsers.PRO_PLANS). */
data class PlanOption(
    /** The `plan` of `POST /api/billing/checkout`: "pro_month" or "pro_year". */
    @JvmField val code: String,
    @JvmField val title: String,
    @JvmField val price: String,
    @JvmField val note: String,
)

/** `GET /api/billing/status` as PaymentStatusPoller reads it. */
data class BillingStatus(
    /** Epoch seconds, never negative. */
    @JvmField val paidUntil: Long,
    @JvmField val active: Boolean,
)
