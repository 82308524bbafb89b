/*
 * Runs one of two suspend jobs, chosen by which constructor built the object: a billing checkout
 * request or a bring-into-view scroll. Each constructor fills the same untyped fields, and invoke
 * casts them back by mode. The checkout path first sets the account state to OpeningCheckout. It
 * then reads the billing status for a baseline paid-until time and posts the checkout. Finally it
 * either stores a pending checkout in shared preferences and UI state, or publishes an error
 * message and returns to Idle.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import androidx.compose.foundation.gestures.ContentInViewNode
import androidx.compose.ui.geometry.Rect
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

internal class BillingCheckoutContinuation : suspend (CoroutineScope) -> Unit {

    // 0: checkout request, 1: scroll session
    private val mode: Int
    private val controller: ContentInViewNode?
    private val first: Any
    private val second: Any
    private val duration: Long

    /**
     * Scroll mode stores the rect provider in first; second and duration get placeholder values
     * that runScroll does not read.
     */
    constructor(controller: ContentInViewNode, localRect: () -> Rect?) {
        mode = 1
        this.controller = controller
        first = localRect
        second = Unit
        duration = 0L
    }

    /**
     * Checkout mode keeps the view model and plan code in first and second; invoke casts them
     * back, so the constructor used must match mode.
     */
    constructor(viewModel: MainViewModel, plan: String) {
        mode = 0
        controller = null
        first = viewModel
        second = plan
        duration = 0L
    }

    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> createCheckout(first as MainViewModel, second as String)
            else -> runScroll(controller as ContentInViewNode, first as () -> Rect?)
        }
    }

    private suspend fun createCheckout(viewModel: MainViewModel, plan: String) {
        val current = viewModel.uiState.value
        val stateFlow = viewModel.uiState
        // This is published before any network call, so the UI shows the opening state for the
        // whole request. It also clears an earlier notice or error.
        stateFlow.value = current.copy(
            account = current.account.copy(
                status = CheckoutStatus.OpeningCheckout,
                notice = null,
                checkoutError = null,
            ),
        )
        // runCatching turns a thrown request into null. A 401 stops the flow after
        // handleUnauthorized; any other failure only loses the status baseline.
        val status = runCatching { viewModel.api.request("/api/billing/status") }.getOrNull()
        if (status != null && status.code == 401) {
            viewModel.handleUnauthorized()
            return
        }
        var paidUntil: Long
        // The body is used only for a successful response. Otherwise the baseline falls back to
        // the cached viewer value.
        val statusBody = status?.body?.takeIf { status.isSuccessful() }
        if (statusBody != null) {
            JsonParsers.PRO_PLANS
            statusBody.optBoolean("active", false)
            // A missing key yields 0, and a negative value is clamped to 0 below, so the baseline
            // is never negative.
            paidUntil = statusBody.optLong("paid_until", 0L)
            if (paidUntil < 0L) {
                paidUntil = 0L
            }
        } else {
            paidUntil = current.viewer.paidExpiresAt ?: 0L
        }
        val response = runCatching {
            viewModel.api.request("/api/billing/checkout", "POST", JSONObject().put("plan", plan))
        }.getOrNull()
        // A 401 from the checkout call only triggers handleUnauthorized. Account state is left in
        // OpeningCheckout here.
        if (response != null && response.code == 401) {
            viewModel.handleUnauthorized()
        } else {
            // org.json optString returns an empty string for a missing key, so the blank check
            // also covers an absent redirect_url.
            var redirectUrl: String? = response?.body?.optString("redirect_url")
            if (redirectUrl == null || redirectUrl.isBlank()) {
                redirectUrl = null
            }
            val invoiceId = response?.body?.optLong("inv_id", 0L) ?: 0L
            // All four must hold. For example, a 200 with inv_id 0 falls through to the generic
            // retry message.
            if (response != null && response.isSuccessful() && redirectUrl != null && invoiceId > 0L) {
                // Seconds since the epoch, not milliseconds.
                val startedAt = System.currentTimeMillis() / 1000L
                val pending = PendingCheckout(invoiceId, startedAt, paidUntil, plan)
                // The preferences get the same four values held in PendingCheckout. apply writes
                // them asynchronously.
                val prefs = viewModel.localStore.prefs
                val editor = prefs.edit()
                editor.putLong("checkout_invoice_id", invoiceId)
                editor.putString("checkout_plan_code", plan)
                editor.putLong("checkout_started_at", startedAt)
                editor.putLong("checkout_baseline_paid_until", paidUntil)
                editor.apply()
                // State is re-read after the suspending requests, so changes made meanwhile are
                // kept and only the account fields shown are replaced.
                val value = viewModel.uiState.value
                viewModel.uiState.value = value.copy(
                    account = value.account.copy(
                        status = CheckoutStatus.WaitingForReturn,
                        pendingCheckout = pending,
                        showPlans = false,
                        redirectUrl = redirectUrl,
                        notice = "Завершите оплату в браузере и вернитесь в приложение.",
                        checkoutError = null,
                    ),
                )
            } else {
                // A null code means the request threw, giving the no-connection text. 503 gives
                // the temporarily-unavailable text. Any other code, including a 2xx missing a URL
                // or invoice, asks to retry.
                val code: Int? = response?.code
                val error = if (code == null || code != 503) {
                    if (code == null) {
                        "Нет связи. Не удалось открыть оплату."
                    } else {
                        "Не удалось открыть оплату. Попробуйте ещё раз."
                    }
                } else {
                    "Оплата временно недоступна. Попробуйте позже."
                }
                val value = viewModel.uiState.value
                viewModel.uiState.value = value.copy(
                    account = value.account.copy(
                        status = CheckoutStatus.Idle,
                        checkoutError = error,
                    ),
                )
            }
        }
    }

    private suspend fun runScroll(controller: ContentInViewNode, localRect: () -> Rect?) {
        // The node queues the request and runs its scroll session (ScrollingLogic.scroll at
        // Default priority) until the rect is in view: the request completes when the scroll
        // returns normally and is cancelled with the scroll otherwise.
        controller.bringChildIntoView(localRect)
    }
}
