package unnamed

/**
 * The screen the app shows, held in [UiState.screen]. ScreenRouter switches on the ordinal, so the
 * order is fixed: 0 splash while loading, 1 the deck list, 2 the phrase finder, 3 the account and
 * subscription screen, 4 sign-in, 5 walk preparation, 6 the walk, 7 the walk summary, 8 one deck's
 * phrases, 9 the AI deck wizard.
 */
enum class Screen {
    /**
     * Add screens only at the end. Inserting one shifts the ordinals that ScreenRouter switches
     * on.
     */
    Loading,
    Decks,
    Finder,
    Account,
    Login,
    Preparing,
    Walk,
    Summary,
    DeckDetail,
    AiWizard,
}
