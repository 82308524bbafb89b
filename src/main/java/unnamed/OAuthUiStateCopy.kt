package unnamed

/**
 * OAuthUiState's copy with named arguments, as the Kotlin callers use it: each value not given is
 * kept.
 */
fun OAuthUiState.copy(
    providers: List<*> = this.providers,
    provider: String? = this.provider,
    kind: String? = this.kind,
    emailMasked: String? = this.emailMasked,
    retryProvider: String? = this.retryProvider,
): OAuthUiState = OAuthUiState(providers, provider, kind, emailMasked, retryProvider)
