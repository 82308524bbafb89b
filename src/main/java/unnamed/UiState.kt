package unnamed

/**
 * The whole screen state of the app, held by MainViewModel in the MutableStateFlow `uiState` and
 * rendered by ScreenRouter. Kotlin callers use the named copy(); Java callers read the fields
 * directly and call the positional [copy\$default] (one argument per field in declaration order,
 * then a mask in which bit i set keeps field i of the old state).
 */
data class UiState(
    /** 0: the screen shown (Loading shows the splash). */
    @JvmField val screen: Screen = Screen.Loading,
    /** 1: the signed-in (or signed-out) viewer. */
    @JvmField val viewer: ViewerState = ViewerState(),
    /** 2: deck list: server decks, the demo deck, or the local guest deck. */
    @JvmField val decks: List<Deck> = emptyList(),
    /** 3: the deck list came from the server (or the signed-out local list). */
    @JvmField val decksLoaded: Boolean = false,
    /** 4: the deck new phrases go to. */
    @JvmField val activeDeckId: Long? = null,
    /** 5: the deck a walk is prepared for. */
    @JvmField val selectedDeck: Deck? = null,
    /** 6: the running walk. */
    @JvmField val walk: WalkProgress = WalkProgress(),
    /** 7: walk preparation counters. */
    @JvmField val prepareDone: Int = 0,
    /** 8: walk preparation counter. */
    @JvmField val prepareTotal: Int = 0,
    /** 9: walk preparation counter. */
    @JvmField val prepareFailed: Int = 0,
    /** 10: walk preparation error. */
    @JvmField val prepareError: String? = null,
    /** 11: a notice shown with the screen. */
    @JvmField val notice: String? = null,
    /** 12: the screen's error line. */
    @JvmField val errorText: String? = null,
    /** 13: sign-in form mode. */
    @JvmField val loginMode: LoginMode = LoginMode.Password,
    /** 14: the email typed on the sign-in screen. */
    @JvmField val loginEmail: String = "",
    /** 15: sign-in progress. */
    @JvmField val authStep: AuthStep = AuthStep.Idle,
    /** 16: an info line on the sign-in screen. */
    @JvmField val authInfo: String? = null,
    /** 17: a sign-in request is running. */
    @JvmField val authBusy: Boolean = false,
    /** 18: the feedback form. */
    @JvmField val feedback: FeedbackState = FeedbackState(),
    /** 19: the phrase finder (search, preview audio, add to deck). */
    @JvmField val finder: FinderState = FinderState(),
    /** 20: phrases learned in the finished walk (walk summary). */
    @JvmField val learnedCount: Int = 0,
    /** 21: the app release info of the site. */
    @JvmField val site: SiteResult? = null,
    /** 22: autoplay / keep screen on. */
    @JvmField val walkSettings: WalkSettings = WalkSettings(),
    /** 23: account panel and checkout. */
    @JvmField val account: CheckoutState = CheckoutState(),
    /** 24: one deck's phrases, rename and delete. */
    @JvmField val deckView: DeckViewState = DeckViewState(),
    /** 25: the AI deck wizard. */
    @JvmField val aiWizard: AiWizardState = AiWizardState(),
    /** 26: provider (VK ID / Yandex ID) login and linking. */
    @JvmField val auth: OAuthUiState = OAuthUiState(),
    /** 27: title length kept by TitleLengthCoroutine (which nothing constructs); not in the positional copies. */
    @JvmField val titleLength: Int = 0,
) {
    /**
     * In both positional copies, bit i of mask keeps field i, and a clear bit takes the argument.
     * For the non-null fields the argument must then be non-null, or !! throws
     * NullPointerException. For the nullable ones (activeDeckId, selectedDeck, prepareError,
     * notice, errorText, authInfo, site), a null argument really clears the field. Boolean and Int
     * fields are replaced by their argument whenever their bit is clear. Bits run from 0 to 26
     * only, and there is no parameter for titleLength, so both copies always carry the old
     * titleLength over. Example: (1 shl 27) - 1 = 134217727 keeps every field, and clearing bit 11
     * gives 134215679, which replaces only notice. A field inserted before titleLength would shift
     * every later bit, so existing masks would select the wrong fields. copy casts decks from
     * List<*> without checking its elements, so it must hold only Deck.
     */
    companion object {
        /**
         * Positional copy for Java callers: each argument replaces its field unless the field's
         * bit is set in [mask].
         */
        @JvmStatic
        fun `copy$default`(
            state: UiState,
            screen: Screen?,
            viewer: ViewerState?,
            decks: List<Deck>?,
            decksLoaded: Boolean,
            activeDeckId: Long?,
            selectedDeck: Deck?,
            walk: WalkProgress?,
            prepareDone: Int,
            prepareTotal: Int,
            prepareFailed: Int,
            prepareError: String?,
            notice: String?,
            errorText: String?,
            loginMode: LoginMode?,
            loginEmail: String?,
            authStep: AuthStep?,
            authInfo: String?,
            authBusy: Boolean,
            feedback: FeedbackState?,
            finder: FinderState?,
            learnedCount: Int,
            site: SiteResult?,
            walkSettings: WalkSettings?,
            account: CheckoutState?,
            deckView: DeckViewState?,
            aiWizard: AiWizardState?,
            auth: OAuthUiState?,
            mask: Int,
        ): UiState = state.copy(
                screen = if ((mask and (1 shl 0)) != 0) state.screen else screen!!,
                viewer = if ((mask and (1 shl 1)) != 0) state.viewer else viewer!!,
                decks = if ((mask and (1 shl 2)) != 0) state.decks else decks!!,
                decksLoaded = if ((mask and (1 shl 3)) != 0) state.decksLoaded else decksLoaded,
                activeDeckId = if ((mask and (1 shl 4)) != 0) state.activeDeckId else activeDeckId,
                selectedDeck = if ((mask and (1 shl 5)) != 0) state.selectedDeck else selectedDeck,
                walk = if ((mask and (1 shl 6)) != 0) state.walk else walk!!,
                prepareDone = if ((mask and (1 shl 7)) != 0) state.prepareDone else prepareDone,
                prepareTotal = if ((mask and (1 shl 8)) != 0) state.prepareTotal else prepareTotal,
                prepareFailed = if ((mask and (1 shl 9)) != 0) state.prepareFailed else prepareFailed,
                prepareError = if ((mask and (1 shl 10)) != 0) state.prepareError else prepareError,
                notice = if ((mask and (1 shl 11)) != 0) state.notice else notice,
                errorText = if ((mask and (1 shl 12)) != 0) state.errorText else errorText,
                loginMode = if ((mask and (1 shl 13)) != 0) state.loginMode else loginMode!!,
                loginEmail = if ((mask and (1 shl 14)) != 0) state.loginEmail else loginEmail!!,
                authStep = if ((mask and (1 shl 15)) != 0) state.authStep else authStep!!,
                authInfo = if ((mask and (1 shl 16)) != 0) state.authInfo else authInfo,
                authBusy = if ((mask and (1 shl 17)) != 0) state.authBusy else authBusy,
                feedback = if ((mask and (1 shl 18)) != 0) state.feedback else feedback!!,
                finder = if ((mask and (1 shl 19)) != 0) state.finder else finder!!,
                learnedCount = if ((mask and (1 shl 20)) != 0) state.learnedCount else learnedCount,
                site = if ((mask and (1 shl 21)) != 0) state.site else site,
                walkSettings = if ((mask and (1 shl 22)) != 0) state.walkSettings else walkSettings!!,
                account = if ((mask and (1 shl 23)) != 0) state.account else account!!,
                deckView = if ((mask and (1 shl 24)) != 0) state.deckView else deckView!!,
                aiWizard = if ((mask and (1 shl 25)) != 0) state.aiWizard else aiWizard!!,
                auth = if ((mask and (1 shl 26)) != 0) state.auth else auth!!,
        )

        /** The same positional copy under the name the Kotlin callers use. */
        @JvmStatic
        fun copy(
            state: UiState,
            screen: Screen?,
            viewer: ViewerState?,
            decks: List<*>?,
            decksLoaded: Boolean,
            activeDeckId: Long?,
            selectedDeck: Deck?,
            walk: WalkProgress?,
            prepareDone: Int,
            prepareTotal: Int,
            prepareFailed: Int,
            prepareError: String?,
            notice: String?,
            errorText: String?,
            loginMode: LoginMode?,
            loginEmail: String?,
            authStep: AuthStep?,
            authInfo: String?,
            authBusy: Boolean,
            feedback: FeedbackState?,
            finder: FinderState?,
            learnedCount: Int,
            site: SiteResult?,
            walkSettings: WalkSettings?,
            account: CheckoutState?,
            deckView: DeckViewState?,
            aiWizard: AiWizardState?,
            auth: OAuthUiState?,
            mask: Int,
        ): UiState = `copy$default`(
            state, screen, viewer, decks as List<Deck>?, decksLoaded, activeDeckId, selectedDeck, walk, prepareDone, prepareTotal, prepareFailed, prepareError, notice, errorText, loginMode, loginEmail, authStep, authInfo, authBusy, feedback, finder, learnedCount, site, walkSettings, account, deckView, aiWizard, auth,
            mask,
        )
    }
}
