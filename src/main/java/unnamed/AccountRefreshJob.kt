package unnamed

class AccountRefreshJob(private val owner: MainViewModel) {
    /**
     * Sign-out failures are swallowed, so the stored checkout is cleared and the UI reset to
     * the local deck even when the server call fails.
     */
    suspend fun signOut() {
        runCatching { owner.api.logout() }
        owner.localStore.clearCheckout()
        owner.uiState.value = UiState(decks = listOf(MainViewModel.localDeckOf(owner)), walkSettings = owner.localStore.getWalkSettings())
        owner.loadScreen(Screen.Decks, null)
        owner.ensureGuestPack()
    }

    suspend fun fetchLatestOrder() {
        val response = runCatching { owner.api.request("/api/billing/orders/latest") }.getOrNull()
        val json = response?.body
        // Any network error, missing body or unsuccessful status leaves the current payment
        // account untouched; only a parsed non-null order replaces it.
        if (response != null && json != null && response.isSuccessful()) {
            val order = JsonParsers.parseOrder(json)
            if (order != null) {
                val value = owner.uiState.value
                owner.uiState.value = value.copy(account = value.account.copy(latestOrder = order))
            }
        }
    }

    suspend fun fetchProviders() {
        val response = runCatching { owner.api.request("/auth/oauth/app/providers") }.getOrNull()
        val json = response?.body
        // Only names in PROVIDERS are kept, duplicates dropped in first-seen order;
        // failures yield an empty list.
        val providers = if (response != null && json != null && response.isSuccessful()) {
            val array = json.optJSONArray("providers")
            if (array == null) {
                emptyList()
            } else {
                (0 until array.length()).map { array.optString(it) }.filter { it in AuthLinks.PROVIDERS }.distinct()
            }
        } else {
            emptyList()
        }
        val value = owner.uiState.value
        // A logged-in session always shows no providers, whatever the server returned.
        owner.uiState.value = value.copy(auth = value.auth.copy(providers = if (value.viewer.authenticated) emptyList() else providers))
    }
}
