package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

internal class BillingCheckoutContinuation : suspend (CoroutineScope) -> Unit {

    // 0: checkout request, 1: scroll session
    private val mode: Int
    private val controller: ScrollController?
    private val first: Any
    private val second: Any
    private val duration: Long

    constructor(controller: ScrollController, target: ScrollTarget, spec: ScrollSpec, duration: Long) {
        mode = 1
        this.controller = controller
        first = target
        second = spec
        this.duration = duration
    }

    constructor(viewModel: MainViewModel, plan: String) {
        mode = 0
        controller = null
        first = viewModel
        second = plan
        duration = 0L
    }

    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            // mode selects which casts of first and second are valid. The constructor that set
            // mode fixes their types.
            0 -> createCheckout(first as MainViewModel, second as String)
            else -> runScroll(scope, controller as ScrollController, first as ScrollTarget, second as ScrollSpec)
        }
    }

    private suspend fun createCheckout(viewModel: MainViewModel, plan: String) {
        val current = viewModel.uiState.value
        val stateFlow = viewModel.uiState
        stateFlow.value = current.copy(
            checkout = current.checkout.copy(
                phase = CheckoutPhase.OpeningCheckout,
                message = null,
                error = null,
            ),
        )
        // A thrown request becomes null. Checkout then still proceeds, using the cached
        // paid_until.
        val status = runCatching { viewModel.api.request("/api/billing/status") }.getOrNull()
        // A 401 on either request hands off to handleUnauthorized and stops without touching
        // checkout state.
        if (status != null && status.code == 401) {
            viewModel.handleUnauthorized()
            return
        }
        var paidUntil: Long
        val statusBody = status?.body?.takeIf { status.isSuccessful() }
        if (statusBody != null) {
            PlanCatalog.plans
            statusBody.optBoolean("active", false)
            paidUntil = statusBody.optLong("paid_until", 0L)
            // A negative paid_until is clamped to 0.
            if (paidUntil < 0L) {
                paidUntil = 0L
            }
        } else {
            // If status is missing or unsuccessful, the last known paidUntil is used, or 0.
            paidUntil = current.billing.paidUntil ?: 0L
        }
        val response = runCatching {
            viewModel.api.request("/api/billing/checkout", "POST", JSONObject().put("plan", plan))
        }.getOrNull()
        if (response != null && response.code == 401) {
            viewModel.handleUnauthorized()
        } else {
            // A blank redirect_url is treated as absent.
            var redirectUrl: String? = response?.body?.optString("redirect_url")
            if (redirectUrl == null || redirectUrl.isBlank()) {
                redirectUrl = null
            }
            // A missing inv_id reads as 0, which the check below rejects.
            val invoiceId = response?.body?.optLong("inv_id", 0L) ?: 0L
            // The checkout opens only when all of these hold: a successful response, a non-blank
            // redirect and a positive invoice id.
            if (response != null && response.isSuccessful() && redirectUrl != null && invoiceId > 0L) {
                // Epoch seconds, not milliseconds.
                val startedAt = System.currentTimeMillis() / 1000L
                val pending = PendingCheckout(invoiceId, startedAt, paidUntil, plan)
                val prefs = viewModel.checkoutStore.prefs
                // The invoice, plan, start time and baseline paid_until go to preferences. apply()
                // writes them asynchronously.
                val editor = prefs.edit()
                editor.putLong("checkout_invoice_id", invoiceId)
                editor.putString("checkout_plan_code", plan)
                editor.putLong("checkout_started_at", startedAt)
                editor.putLong("checkout_baseline_paid_until", paidUntil)
                editor.apply()
                val value = viewModel.uiState.value
                viewModel.uiState.value = value.copy(
                    checkout = value.checkout.copy(
                        phase = CheckoutPhase.WaitingForReturn,
                        pending = pending,
                        isVerifying = false,
                        redirectUrl = redirectUrl,
                        message = "Завершите оплату в браузере и вернитесь в приложение.",
                        error = null,
                    ),
                )
            } else {
                val code: Int? = response?.code
                // A null response means no connection, 503 means temporarily unavailable, and
                // anything else asks for a retry.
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
                    checkout = value.checkout.copy(
                        phase = CheckoutPhase.Idle,
                        error = error,
                    ),
                )
            }
        }
    }

    private suspend fun runScroll(
        scope: CoroutineScope,
        controller: ScrollController,
        target: ScrollTarget,
        spec: ScrollSpec,
    ) {
        val session = controller.session
        val job = CommonUtils.jobOf(scope.coroutineContext)
        var cancellation: CancellationException? = null
        try {
            controller.isScrolling = true
            val logic = controller.scrollLogic
            logic.scroll(ScrollPriority.Default, ScrollBlock(target, controller, spec, duration, job, null))
            // The session is completed only when scroll returns normally.
            session.complete()
        } catch (cancellationException: CancellationException) {
            cancellation = cancellationException
            throw cancellationException
        } finally {
            controller.isScrolling = false
            session.finish(cancellation)
            controller.scrollRequested = false
        }
    }
}
