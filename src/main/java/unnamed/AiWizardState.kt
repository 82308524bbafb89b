package unnamed

/**
 * Where the AI deck wizard is. ScreenRouter's wizard screen (DeckCreationScreenKt) and
 * MainViewModel.onFormBack switch on the ordinal, so the order is fixed: 0 the situation form,
 * 1 waiting for the plan, 2 the plan shown for selection, 3 the deck being created.
 */
enum class AiWizardPhase {
    /**
     * Callers switch on these ordinals, so new phases must go after Creating; inserting or
     * reordering would shift what each number means.
     */
    Form,
    Waiting,
    Result,
    Creating,
}

/**
 * The AI deck wizard (UiState.aiWizard). Kotlin callers use the named copy(); Java callers read the
 * fields and call the positional [copy] / [copy\$default] (one argument per field in declaration
 * order, then a mask in which bit i set keeps field i of the old state).
 */
data class AiWizardState(
    /** 0: where the wizard is. */
    @JvmField val phase: AiWizardPhase = AiWizardPhase.Form,
    /** 1: the described situation (at most 300 code points). */
    @JvmField val query: String = "",
    /** 2: the CEFR level asked for, one of DeckUtils.LEVEL_CODES. */
    @JvmField val level: String = "A2",
    /** 3: the server's plan. */
    @JvmField val plan: AiPlan? = null,
    /** 4: the phrase ids chosen for the deck, in the order they were chosen. */
    @JvmField val selectedIds: Set<Long> = emptySet(),
    /** 5: the deck name (at most 80 code points). */
    @JvmField val deckTitle: String = "",
    /** 6: what is wrong with the deck name. */
    @JvmField val titleError: String? = null,
    /** 7: the wizard's error line. */
    @JvmField val error: String? = null,
    /** 8: the failed request may be tried again. */
    @JvmField val canRetry: Boolean = false,
    /** 9: failed plan requests in a row. */
    @JvmField val retryCount: Int = 0,
    /** 10: the leave dialog is shown. */
    @JvmField val confirmClose: Boolean = false,
) {
    /**
     * Bit i of the mask keeps field i of x, and a clear bit takes the argument. phase, query,
     * level, selectedIds and deckTitle are unwrapped with !!, so passing null for one of them with
     * its bit clear throws NullPointerException. The nullable fields accept null, which clears
     * them. Example: mask 0x7FF (2047) keeps all eleven fields; 0x7FE (2046) replaces only phase.
     */
    companion object {
        /**
         * Positional copy for Java callers: each argument replaces its field unless the field's
         * bit is set in [mask].
         */
        @JvmStatic
        fun `copy$default`(
            x: AiWizardState,
            phase: AiWizardPhase?,
            query: String?,
            level: String?,
            plan: AiPlan?,
            selectedIds: Set<Long>?,
            deckTitle: String?,
            titleError: String?,
            error: String?,
            canRetry: Boolean,
            retryCount: Int,
            confirmClose: Boolean,
            mask: Int,
        ): AiWizardState = x.copy(
            phase = if ((mask and (1 shl 0)) != 0) x.phase else phase!!,
            query = if ((mask and (1 shl 1)) != 0) x.query else query!!,
            level = if ((mask and (1 shl 2)) != 0) x.level else level!!,
            plan = if ((mask and (1 shl 3)) != 0) x.plan else plan,
            selectedIds = if ((mask and (1 shl 4)) != 0) x.selectedIds else selectedIds!!,
            deckTitle = if ((mask and (1 shl 5)) != 0) x.deckTitle else deckTitle!!,
            titleError = if ((mask and (1 shl 6)) != 0) x.titleError else titleError,
            error = if ((mask and (1 shl 7)) != 0) x.error else error,
            canRetry = if ((mask and (1 shl 8)) != 0) x.canRetry else canRetry,
            retryCount = if ((mask and (1 shl 9)) != 0) x.retryCount else retryCount,
            confirmClose = if ((mask and (1 shl 10)) != 0) x.confirmClose else confirmClose,
        )

        /** The same positional copy under the name AdaptedCallbackFactory and SuspendTask use. */
        @JvmStatic
        fun copy(
            x: AiWizardState,
            phase: AiWizardPhase?,
            query: String?,
            level: String?,
            plan: AiPlan?,
            selectedIds: Set<Long>?,
            deckTitle: String?,
            titleError: String?,
            error: String?,
            canRetry: Boolean,
            retryCount: Int,
            confirmClose: Boolean,
            mask: Int,
        ): AiWizardState = `copy$default`(
            x, phase, query, level, plan, selectedIds, deckTitle, titleError, error, canRetry, retryCount, confirmClose, mask,
        )
    }
}

/**
 * The plan /api/decks/ai-plan returns: a suggested title, the level, phrase groups, and whether the
 * server answered without its language model (degradedLlm) or with an incomplete search
 * (degradedSearch).
 */
data class AiPlan(
    @JvmField val title: String,
    @JvmField val level: String,
    @JvmField val groups: List<PhraseGroup>,
    @JvmField val degradedLlm: Boolean,
    @JvmField val degradedSearch: Boolean,
)

/** One titled group of a plan. */
data class PhraseGroup(
    @JvmField val title: String,
    @JvmField val phrases: List<Phrase>,
)

/**
 * One phrase of a plan; cefr is null when the server gives none.
 */
data class Phrase(
    @JvmField val id: Long,
    @JvmField val textRu: String,
    @JvmField val textEn: String,
    @JvmField val cefr: String?,
    @JvmField val audioUrl: String?,
    @JvmField val regenUrl: String?,
)

/** How much of a phrase group is selected (DeckUtils.selectionState). */
enum class SelectionState {
    None,
    Partial,
    All,
}

/**
 * What the plan's results offer below the list: creating the deck, or the subscription when the
 * account's AI deck quota is used up (UpsellQuota) or its plan has no AI builder (UpsellPlan).
 * DeckCreationScreenKt switches on the ordinal, so the order is fixed.
 */
enum class GateReason {
    /**
     * DeckCreationScreenKt switches on the ordinal, so new reasons go after UpsellPlan.
     */
    Create,
    UpsellQuota,
    UpsellPlan,
}

/**
 * The client_request_id of AI deck creation: [value] is kept while the fingerprint [key] of the
 * title and selection stays the same, so a repeated create is recognised by the server as the same
 * request; [generator] makes a new one.
 */
class RequestKeyCache(@JvmField val generator: () -> String) {
    /**
     * key and value both start null; a null value means no id has been made yet, so the first
     * create always calls generator.
     */
    @JvmField
    var key: String? = null

    @JvmField
    var value: String? = null
}
