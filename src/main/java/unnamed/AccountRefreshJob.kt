package unnamed

class AccountRefreshJob(private val owner: MainViewModel) {
    /**
     * Sign-out failures are swallowed, so the local remote store is cleared and the UI reset to
     * the local deck even when the server call fails.
     */
    suspend fun refreshAccount() {
        runCatching { owner.api.signOut() }
        owner.remoteStore.clear()
        owner.uiState.value = ScreenState(listOf(owner.localDeckOf()), owner.remoteStore.current())
        owner.refreshDecks()
        owner.reloadData()
    }

    suspend fun fetchLatestOrder() {
        val response = runCatching { owner.api.get("/api/billing/orders/latest") }.getOrNull()
        val json = response?.json
        // Any network error, missing body or unsuccessful status leaves the current payment
        // account untouched; only a parsed non-null order replaces it.
        if (response != null && json != null && response.isSuccessful()) {
            val order = JsonParsers.parseOrder(json)
            if (order != null) {
                val value = owner.uiState.value
                owner.uiState.value = value.copy(payment = value.payment.copy(account = order))
            }
        }
    }

    suspend fun fetchProviders() {
        val response = runCatching { owner.api.get("/auth/oauth/app/providers") }.getOrNull()
        val json = response?.json
        // Only names in SupportedProviders are kept, duplicates dropped in first-seen order;
        // failures yield an empty list.
        val providers = if (response != null && json != null && response.isSuccessful()) {
            val array = json.optJSONArray("providers")
            if (array == null) {
                emptyList()
            } else {
                (0 until array.length()).map { array.optString(it) }.filter { it in SupportedProviders.names }.distinct()
            }
        } else {
            emptyList()
        }
        val value = owner.uiState.value
        // A logged-in session always shows no providers, whatever the server returned.
        owner.uiState.value = value.copy(auth = value.auth.copy(providers = if (value.session.loggedIn) emptyList() else providers))
    }
}
