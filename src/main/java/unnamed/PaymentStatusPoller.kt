/*
 * Puts the account into the Confirming state with the given pending checkout, then polls the
 * billing status endpoint until the server reports an active subscription whose paid-until value
 * is beyond the one stored in the checkout, at which point the account is reloaded. A 401 logs the
 * user out and stops polling. Network errors, failed responses and missing bodies count only as a
 * miss. If every attempt misses, the account is left in WaitingForReturn with a notice to check
 * again.
 */
package unnamed

import kotlinx.coroutines.delay

class PaymentStatusPoller(private val owner: MainViewModel, private val active: Boolean, private val holder: PendingCheckout) {
    suspend fun poll() {
        val value = owner.uiState.value
        owner.uiState.value = value.copy(
            screen = if (active) Screen.Account else value.screen,
            account = value.account.copy(
                status = CheckoutStatus.Confirming,
                pendingCheckout = holder,
                redirectUrl = null,
                notice = "\u041f\u0440\u043e\u0432\u0435\u0440\u044f\u0435\u043c \u043e\u043f\u043b\u0430\u0442\u0443\u2026",
                checkoutError = null
            )
        )
        // There are 15 attempts, with a 2 s pause only between them. That makes at most 14 pauses,
        // or about 28 s of waiting before giving up.
        repeat(15) {
            val response = runCatching { owner.api.request("/api/billing/status") }.getOrNull()
            if (response?.code == 401) {
                MainViewModel.logout(owner)
                return
            }
            val json = response?.body
            val status = if (response != null && json != null && response.isSuccessful()) {
                BillingStatus(
                    paidUntil = json.optLong("paid_until", 0L).coerceAtLeast(0L),
                    active = json.optBoolean("active", false)
                )
            } else {
                null
            }
            // The comparison is strict, so the payment counts only once the period has been
            // extended. For example, a stored 1000 against a reported 1000 keeps polling, while
            // 1001 reloads the account.
            if (status != null && status.active && status.paidUntil > holder.paidUntil) {
                MainViewModel.loadAccount(owner)
                return
            }
            if (it + 1 < 15) {
                delay(2_000L)
            }
        }
        val latest = owner.uiState.value
        owner.uiState.value = latest.copy(
            account = latest.account.copy(
                status = CheckoutStatus.WaitingForReturn,
                notice = "\u041f\u043b\u0430\u0442\u0451\u0436 \u043f\u043e\u043a\u0430 \u043d\u0435 \u043f\u043e\u0434\u0442\u0432\u0435\u0440\u0436\u0434\u0451\u043d. \u0415\u0441\u043b\u0438 \u0432\u044b \u0443\u0436\u0435 \u043e\u043f\u043b\u0430\u0442\u0438\u043b\u0438, \u043f\u0440\u043e\u0432\u0435\u0440\u044c\u0442\u0435 \u0441\u043d\u043e\u0432\u0430.",
                checkoutError = null
            )
        )
    }
}
