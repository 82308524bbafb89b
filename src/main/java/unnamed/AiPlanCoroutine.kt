/*
 * Asks the server for an AI phrase plan built from the wizard's query and level, and writes the
 * outcome into the wizard's UI state. runAiPlan sends the request and turns an exception into
 * null. loadAiPlan waits up to 20 seconds, then changes state only while the wizard is still on
 * screen and waiting. It moves the wizard to Result with the parsed plan, or back to Form with an
 * error.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray
import org.json.JSONObject

/**
 * Any thrown exception becomes null, which the caller handles like a timeout.
 */
suspend fun MainViewModel.runAiPlan(params: AiWizardState): ApiResponse? =
    runCatching {
        api.request(
            "/api/decks/ai-plan",
            "POST",
            JSONObject().put("query", params.query.trim()).put("size", 15).put("level", params.level)
        )
    }.getOrNull()

suspend fun MainViewModel.loadAiPlan(scope: CoroutineScope, params: AiWizardState) {
    // Null covers both an expired limit and a swallowed exception; either one gives a retryable
    // error and bumps retryCount.
    val response = withTimeoutOrNull(20000L) { runAiPlan(params) }
    // A cancelled scope leaves the state untouched.
    if (!scope.isActive) return
    val current = uiState.value
    val wizard = current.aiWizard
    // Only a wizard that is still waiting for this answer gets updated
    if (current.screen != Screen.AiWizard || wizard.phase != AiWizardPhase.Waiting) return
    if (response == null) {
        uiState.value = current.copy(
            aiWizard = wizard.copy(
                phase = AiWizardPhase.Form,
                error = "Не дождались ответа. Попробуйте ещё раз",
                canRetry = true,
                retryCount = wizard.retryCount + 1
            )
        )
        return
    }
    val code = response.code
    if (code == 401) {
        onUnauthorized()
        return
    }
    // ApiErrors picks the message and the retry flag from the error code and the HTTP status.
    if (!response.isSuccessful) {
        uiState.value = current.copy(
            aiWizard = current.aiWizard.copy(
                phase = AiWizardPhase.Form,
                error = ApiErrors.message(response.errorCode(), code),
                canRetry = ApiErrors.canRetry(response.errorCode(), code),
                retryCount = wizard.retryCount + 1
            )
        )
        return
    }
    // Groups and phrases that are not objects are skipped, as are phrases whose phrase_id is
    // missing or not positive.
    val plan = response.body?.let { body ->
        val groupsJson = body.optJSONArray("groups") ?: JSONArray()
        val groups = buildList {
            for (i in 0 until groupsJson.length()) {
                val groupJson = groupsJson.optJSONObject(i) ?: continue
                val phrasesJson = groupJson.optJSONArray("phrases") ?: JSONArray()
                val phrases = buildList {
                    for (j in 0 until phrasesJson.length()) {
                        val phraseJson = phrasesJson.optJSONObject(j) ?: continue
                        val id = phraseJson.optLong("phrase_id")
                        if (id > 0L) {
                            val textRu = phraseJson.optString("text_ru")
                            val textEn = phraseJson.optString("text_en")
                            // A blank or "-" level is stored as null.
                            val cefr = phraseJson.optString("cefr_level")
                            add(
                                Phrase(
                                    id,
                                    textRu,
                                    textEn,
                                    cefr.takeIf { !it.isBlank() && it != "-" },
                                    JsonParsers.optTrimmedString(phraseJson, "audio_url"),
                                    JsonParsers.optTrimmedString(phraseJson, "regen_url")
                                )
                            )
                        }
                    }
                }
                // A group is kept even when all its phrases were dropped; a blank title becomes a
                // fixed default.
                add(PhraseGroup(groupJson.optString("title_ru").ifBlank { null } ?: "Фразы", phrases))
            }
        }
        AiPlan(
            body.optString("title_suggestion").ifBlank { null } ?: "",
            body.optString("level", "A2"),
            groups,
            body.optBoolean("degraded_llm", false),
            body.optBoolean("degraded_search", false)
        )
    }
    // A null plan, or one whose groups are all empty, falls through to the "no phrases" error
    // below, which resets retryCount and disallows retry.
    if (plan != null && plan.groups.any { it.phrases.isNotEmpty() }) {
        requestKeys.key = null
        requestKeys.value = null
        // At most 15 phrases start out selected
        val selected = DeckUtils.collectCardIds(plan).take(15).toSet()
        // An empty suggested title is replaced by the trimmed query.
        val title = plan.title.ifBlank { wizard.query.trim() }
        uiState.value = current.copy(
            aiWizard = current.aiWizard.copy(
                phase = AiWizardPhase.Result,
                plan = plan,
                selectedIds = selected,
                deckTitle = title,
                error = null,
                canRetry = false,
                retryCount = 0
            )
        )
        return
    }
    uiState.value = current.copy(
        aiWizard = current.aiWizard.copy(
            phase = AiWizardPhase.Form,
            error = "Не нашли фраз. Опишите ситуацию иначе",
            canRetry = false,
            retryCount = 0
        )
    )
}
