/*
 * Adds one phrase to a deck through the view model's API and reports the outcome in the view
 * model's UI state, as a coroutine body that can pause inside the API call and resume later.
 * invoke builds a fresh instance through create and starts it; the body keeps label, target and
 * retried so a resume picks up where addPhrase suspended. The body records phraseId in the finder
 * state and then loops over API attempts. On success it stores a per-phrase message and may bump
 * deck counts, and on 401 it logs out. Certain deck errors switch once to the "my-phrases" deck
 * and retry, and any other outcome stores an error message.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package unnamed

import java.util.Collections
import kotlin.coroutines.Continuation
import kotlin.collections.collectionSizeOrDefault
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Intrinsics
import kotlin.Result.Failure
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * Each instance is one run: the constructor values stay fixed, while the mutable fields carry the
 * run across a suspension of the API call.
 */
class AddPhraseToDeck(
    @JvmField val viewModel: MainViewModel,
    @JvmField val phraseId: Long,
    @JvmField val deck: DeckTarget,
    continuation: Continuation<*>?,
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    /**
     * The target that was being tried when addPhrase suspended. It is restored on resume because a
     * retry may already have replaced the original deck.
     */
    lateinit var target: DeckTarget
    /**
     * 0 before the fallback and 1 after it. It is kept across the suspension so a resumed run
     * neither retries a second time nor loses the fallback success message.
     */
    @JvmField var retried: Int = 0
    /**
     * 0 means not started and 1 means suspended inside addPhrase; the body rejects any other value
     * on resume.
     */
    @JvmField var label: Int = 0
    /**
     * The CoroutineScope receiver set by create. It is written back before each suspension.
     */
    @JvmField var scope: Any? = null

    /**
     * The receiver and continuation are cast and handed to create, and the new instance is started
     * with Unit, so the run never uses this instance's label or fields.
     */
    override fun invoke(outer: Any?, continuation: Any?): Any? {
        val receiver = outer as CoroutineScope
        return (create(receiver, continuation as Continuation<*>) as AddPhraseToDeck).invokeSuspend(Result.success(Unit))
    }

    /**
     * The new instance starts from the constructor's deck, so a new run begins with the original
     * target even if this instance had switched to the fallback.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        AddPhraseToDeck(viewModel, phraseId, deck, completion).apply { scope = value }

    // The library's invokeSuspend hands the raw result to the body below.
    override fun invokeSuspend(result: Result<Any?>): Any? = invokeSuspend(result.value)

    /**
     * Dispatches on label: 0 is a first entry, 1 is a resume carrying the API result, and anything
     * else is an illegal state.
     */
    @JvmName("invokeBody")
    private fun invokeSuspend(result: Any?): Any? {
        val savedScope = scope
        val state = label
        val unit = kotlin.Unit
        var currentTarget: DeckTarget
        var retryFlag: Int
        var pending: Any? = null
        var failure: Throwable? = null
        var step: Int
        // A non-zero state means this call resumes after addPhrase suspended, and result holds its
        // outcome.
        if (state != 0) {
            if (state != 1) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // The target and retry flag saved before the suspension are restored so the loop
            // continues with the same attempt.
            retryFlag = retried
            currentTarget = target
            // A failed result is caught and routed to step 0, which later turns it into a null
            // response; with no error code that ends in the message chosen for a missing response.
            try {
                Results.throwOnFailure(result)
                pending = result
                step = 2
            } catch (e: Throwable) {
                failure = e
                step = 0
            }
        } else {
            // First entry: a failed start result is rethrown here, outside any catch.
            Results.throwOnFailure(result)
            val value = viewModel.uiState.value as UiState
            val uiState = viewModel.uiState
            // Mark the phrase as being added.
            val updated = UiState.copy(
                value, null, null, null, false, null, null, null, 0, 0, 0, null, null, null, null, null, null,
                null, false, null,
                FinderState.copy(
                    value.finder, null, null, 0, 0, false, false, false, false, phraseId, null, null, false,
                    false, null, null, null, 32511
                ), 0, null, null, null, null, null, null, 133693439
            )
            // The state is published before the first API call.
            uiState.updateState(null, updated)
            // The first attempt uses the deck given at construction, with no retry yet, and step 1
            // makes the call.
            currentTarget = deck
            retryFlag = 0
            step = 1
        }
        // Both are declared outside the loop because the error message after the loop reads them.
        var response: ApiResponse? = null
        var errorCode: String? = null
        // Each pass handles one API attempt. The loop ends by returning on success, on 401 or on
        // suspension, or by breaking when no retry applies. retryFlag 1 blocks a third attempt, so
        // the API is called at most twice per run.
        loop@ while (true) {
            var outcome: Any? = null
            when (step) {
                0 -> outcome = Failure(failure!!)
                1 -> {
                    // Only a SelectedDeck passes its deck to addPhrase; any other target, such as
                    // DefaultDeck, passes null.
                    val selected = if (currentTarget is SelectedDeck) currentTarget else null
                    val selectedDeck = if (selected != null) selected.deck else null
                    try {
                        val api = viewModel.api
                        // The state is saved before the call because addPhrase may suspend and
                        // later resume this object with label 1.
                        this.scope = savedScope
                        this.target = currentTarget
                        this.retried = retryFlag
                        this.label = 1
                        pending = api.addPhrase(phraseId, selectedDeck, this)
                    } catch (e: Throwable) {
                        failure = e
                        step = 0
                        continue@loop
                    }
                    val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                    // When the call suspends, the marker is returned and the run continues in
                    // invokeSuspend under label 1.
                    if (pending === suspended) {
                        return suspended
                    }
                    // An immediate result skips the suspension; step 2 casts it like a resumed
                    // one.
                    step = 2
                    continue@loop
                }
                else -> {
                    try {
                        outcome = pending as ApiResponse?
                    } catch (e: Throwable) {
                        failure = e
                        step = 0
                        continue@loop
                    }
                }
            }
            // A Failure outcome becomes a null response. The checks below then see no body, no
            // status and no error code.
            if (outcome is Failure) {
                outcome = null
            }
            response = outcome as ApiResponse?
            val body: JSONObject? = if (response != null) response.body else null
            val status = if (body != null) body.optString("status") else null
            val defaultDeck = DefaultDeck
            // Success needs a successful response whose status is "added" or "already_present". A
            // successful response with any other status falls through to the 401, retry and error
            // handling.
            if (response != null && response.isSuccessful() &&
                (Intrinsics.areEqual(status, "added") || Intrinsics.areEqual(status, "already_present"))
            ) {
                val value = viewModel.uiState.value as UiState
                // body cannot be null here: a null body gives a null status, which fails the
                // status check above.
                val deckJson = body!!.optJSONObject("deck")
                // The title comes from the response's deck object when it is present and not
                // blank. Otherwise the target's own title is used; for example, a deck object with
                // title "  " falls back to currentTarget.title.
                var title: String?
                if (deckJson != null) {
                    title = deckJson.optString("title")
                    if (title != null) {
                        if (title.isBlank()) {
                            title = null
                        }
                        if (title == null) {
                            title = currentTarget.title
                        }
                    } else {
                        title = currentTarget.title
                    }
                } else {
                    title = currentTarget.title
                }
                // optLong defaults to 0, so a missing, zero or negative id becomes null, and then
                // no deck matches by id below.
                var deckId: Long?
                if (deckJson != null) {
                    deckId = deckJson.optLong("id", 0L)
                    if (deckId <= 0L) {
                        deckId = null
                    }
                } else {
                    deckId = null
                }
                // After a fallback retry the same message is used whatever the status. Otherwise
                // "added" and "already_present" choose between two messages that include the
                // title.
                val message: String = if (retryFlag != 0) {
                    "\u041a\u043e\u043b\u043e\u0434\u0430 \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u043d\u0430 \u2014 \u0434\u043e\u0431\u0430\u0432\u0438\u043b\u0438 \u0432 \u00ab\u041c\u043e\u0438 \u0444\u0440\u0430\u0437\u044b\u00bb"
                } else if (Intrinsics.areEqual(status, "added")) {
                    Strings.concat("\u0414\u043e\u0431\u0430\u0432\u043b\u0435\u043d\u043e \u0432 \u00ab", title, "\u00bb")
                } else {
                    Strings.concat("\u0423\u0436\u0435 \u0435\u0441\u0442\u044c \u0432 \u00ab", title, "\u00bb")
                }
                val isMyPhrasesTarget: Boolean
                // The default deck is treated as a "my-phrases" target, so the virtual "collapsed"
                // deck also gets its count bumped.
                if (!Intrinsics.areEqual(currentTarget, defaultDeck)) {
                    // For a SelectedDeck this is true only when the deck's slug is "my-phrases";
                    // any other kind of target gives false.
                    val selected = if (currentTarget is SelectedDeck) currentTarget else null
                    isMyPhrasesTarget = Intrinsics.areEqual(if (selected != null) selected.deck.slug else null, "my-phrases")
                } else {
                    isMyPhrasesTarget = true
                }
                val decks: List<Any?>
                // Counts change only for "added". For "already_present" the existing list is
                // reused unchanged.
                if (Intrinsics.areEqual(status, "added")) {
                    val current: Iterable<Any?> = value.decks
                    val updatedDecks = ArrayList<Any?>(current.collectionSizeOrDefault(10))
                    decks = updatedDecks
                    for (item in current) {
                        var deckItem = item as Deck
                        val id = deckItem.id
                        // Bump the phrase count of the deck that received the phrase.
                        if (deckId != null && id != null && id == deckId) {
                            // Example: with deckId 7, a deck with id 7 and phraseCount 3 is
                            // replaced by a copy with phraseCount 4.
                            deckItem = Deck.copy(deckItem, null, null, deckItem.phraseCount + 1, 503)
                        } else if (isMyPhrasesTarget && deckItem.isList && Intrinsics.areEqual(deckItem.slug, "collapsed")) {
                            deckItem = Deck.copy(deckItem, null, null, deckItem.phraseCount + 1, 503)
                        }
                        updatedDecks.add(deckItem)
                    }
                } else {
                    decks = value.decks
                }
                val uiState = viewModel.uiState
                val phraseState = value.finder
                // Messages are keyed by phrase id. An empty map becomes a singleton, while a
                // non-empty one is copied and the key overwritten, so a newer message replaces an
                // older one for the same phrase and the previous map is left unmodified.
                val results: Map<Any?, Any?> = phraseState.messages as Map<Any?, Any?>
                val key: Long = phraseId
                val map: Map<Any?, Any?>
                if (results.isEmpty()) {
                    map = Collections.singletonMap<Any?, Any?>(key, message)
                } else {
                    val copy = LinkedHashMap<Any?, Any?>(results)
                    copy.put(key, message)
                    map = copy
                }
                val updated = UiState.copy(
                    value, null, null, decks, false, null, null, null, 0, 0, 0, null, null, null, null, null,
                    null, null, false, null,
                    FinderState.copy(
                        phraseState, null, null, 0, 0, false, false, false, false, null, map, null, false, false,
                        null, null, null, 31999
                    ), 0, null, null, null, null, null, null, 133693435
                )
                // One update publishes both the new deck list and the message map.
                uiState.updateState(null, updated)
                return unit
            }
            // A 401 ends the run by logging out, and no message is stored.
            if (response != null && response.code == 401) {
                MainViewModel.logout(viewModel)
                return unit
            }
            errorCode = if (response != null) response.errorCode() else null
            // The loop breaks when a retry was already made, the target is not a SelectedDeck, the
            // target already is "my-phrases", or the error code is not one of the three listed.
            // Example: a first attempt at a SelectedDeck with slug "work" that fails with
            // "deck_not_found" does retry.
            if (retryFlag != 0 || currentTarget !is SelectedDeck || Intrinsics.areEqual(currentTarget.deck.slug, "my-phrases") ||
                !listOf("deck_not_found", "deck_write_not_allowed", "deck_scope_collapsed").contains(
                    errorCode
                )
            ) {
                break@loop
            }
            // The chosen deck rejected the phrase: retry once with the "my-phrases" deck.
            val value = viewModel.uiState.value as UiState
            // This finds the first deck whose slug is "my-phrases" by a linear scan; found is null
            // when the list has none.
            val decks = value.decks.toMutableList()
            val size = decks.size
            var index = 0
            var found: Any? = null
            do {
                if (index >= size) {
                    found = null
                    break
                }
                found = decks.get(index)
                index++
            } while (!Intrinsics.areEqual((found as Deck).slug, "my-phrases"))
            val myPhrases = found as Deck?
            currentTarget = if (myPhrases != null) SelectedDeck(myPhrases) else defaultDeck
            val myPhrasesId = if (myPhrases != null) myPhrases.id else null
            // The fallback deck id, possibly null, is stored as the active deck under the viewer's
            // title.
            viewModel.localStore.setActiveDeck(MainViewModel.titleOf(value.viewer), myPhrasesId)
            val uiState = viewModel.uiState
            val updated = UiState.copy(
                value, null, null, null, false, myPhrasesId, null, null, 0, 0, 0, null, null, null, null, null, null,
                null, false, null, null, 0, null, null, null, null, null, null, 134217711
            )
            // The state is published with the fallback deck's id.
            uiState.updateState(null, updated)
            // The retry is marked, and step 1 sends the same phrase to the new target on the next
            // pass.
            retryFlag = 1
            step = 1
        }
        val value = viewModel.uiState.value as UiState
        // Either "phrase_not_found" or an HTTP 404 selects one message. Otherwise a null response
        // selects another, and any other response the generic one. Example: a 500 with
        // "deck_not_found" on the second attempt gets the generic message.
        val message = if (!Intrinsics.areEqual(errorCode, "phrase_not_found") && (response == null || response.code != 404)) {
            if (response == null) {
                "\u041d\u0435\u0442 \u0441\u0432\u044f\u0437\u0438 \u0441 \u0441\u0435\u0440\u0432\u0435\u0440\u043e\u043c."
            } else {
                "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0434\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u0444\u0440\u0430\u0437\u0443."
            }
        } else {
            "\u0424\u0440\u0430\u0437\u0430 \u0431\u043e\u043b\u044c\u0448\u0435 \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u043d\u0430."
        }
        val uiState = viewModel.uiState
        val updated = UiState.copy(
            value, null, null, null, false, null, null, null, 0, 0, 0, null, null, null, null, null, null,
            null, false, null,
            FinderState.copy(
                value.finder, null, null, 0, 0, false, false, false, false, null, null, null, false, false,
                null, null, message, 32511
            ), 0, null, null, null, null, null, null, 133693439
        )
        // The chosen error message is published in the finder state, and the run ends with Unit.
        uiState.updateState(null, updated)
        return unit
    }
}
