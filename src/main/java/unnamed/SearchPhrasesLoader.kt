/*
 * Runs one phrase search or next-page load against the server and mirrors its progress in the
 * owner's finder UI state. The state is first marked as searching or loading more. The request is
 * then sent with the query URL-encoded, a page size of 20 and the given offset, and the JSON
 * results become phrase results. A degraded reply, a thrown request, an unsuccessful reply or a
 * missing body each clear both loading flags and set an error. A good reply stores the results,
 * total, next offset and has-more flag. Each state write copies the value read just before it.
 */
package unnamed

import java.net.URLEncoder
import java.util.HashSet
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import org.json.JSONArray

class SearchPhrasesLoader(
    private val owner: MainViewModel,
    private val query: String,
    private val loadMore: Boolean,
    private val offset: Int
) {
    suspend fun loadPhrases() {
        val state = owner.uiState.value
        // A next-page load keeps the add messages already shown. A new search clears them.
        owner.uiState.value = state.copy(
            finder = state.finder.copy(
                query = query,
                searched = true,
                searching = !loadMore,
                loadingMore = loadMore,
                messages = if (loadMore) state.finder.messages else emptyMap(),
                error = null
            )
        )
        // Any exception from encoding or from the request becomes null, which later counts as no
        // connection to the server.
        val response = runCatching {
            val encodedQuery = URLEncoder.encode(query, Charsets.UTF_8.name())
            owner.api.request("/api/search?q=$encodedQuery&limit=20&offset=$offset")
        }.getOrNull()
        // Throws if the coroutine was cancelled during the request, so a cancelled search writes
        // no further state.
        coroutineContext.ensureActive()
        val json = response?.body
        if (response != null && response.isSuccessful() && json != null) {
            // A missing results array is treated as empty.
            val rawArray = json.optJSONArray("results") ?: JSONArray()
            val newPhrases = buildList {
                for (i in 0 until rawArray.length()) {
                    val item = rawArray.optJSONObject(i) ?: continue
                    // Items that are not objects are skipped. So are items whose phrase_id is
                    // missing or not positive, since optLong gives 0 when the key is absent.
                    val id = item.optLong("phrase_id")
                    if (id > 0L) {
                        add(
                            PhraseSearchResult(
                                id = id,
                                text = item.optString("text_ru"),
                                translation = item.optString("text_en"),
                                hasAudio = item.optBoolean("has_audio", false),
                                audioUrl = JsonParsers.optTrimmedString(item, "audio_url"),
                                regenUrl = JsonParsers.optTrimmedString(item, "regen_url")
                            )
                        )
                    }
                }
            }
            // Without total or next_offset, the count of parsed phrases is used, and negatives are
            // raised to 0. For example, 12 parsed phrases and no next_offset give offset 12.
            val total = json.optInt("total", newPhrases.size).coerceAtLeast(0)
            val nextOffset = json.optInt("next_offset", newPhrases.size).coerceAtLeast(0)
            val hasMore = json.optBoolean("has_more", false)
            val degraded = json.optBoolean("degraded", false)
            // A degraded reply leaves the current results in place and only reports an error.
            if (degraded) {
                val current = owner.uiState.value
                owner.uiState.value = current.copy(
                    finder = current.finder.copy(
                        searching = false,
                        loadingMore = false,
                        error = "Поиск временно недоступен. Попробуйте позже."
                    )
                )
                return
            }
            val current = owner.uiState.value
            // Next-page loads append to the current results and drop repeated ids, keeping the
            // first occurrence. New searches replace the results.
            val combined = if (loadMore) {
                val merged = current.finder.results + newPhrases
                val seen = HashSet<Long>()
                val distinct = mutableListOf<PhraseSearchResult>()
                for (phrase in merged) {
                    if (seen.add(phrase.id)) distinct += phrase
                }
                distinct
            } else newPhrases

            owner.uiState.value = current.copy(
                finder = current.finder.copy(
                    results = combined,
                    total = total,
                    offset = nextOffset,
                    hasMore = hasMore,
                    searching = false,
                    loadingMore = false,
                    error = null
                )
            )
            return
        }
        val current = owner.uiState.value
        // A null response means the request threw. A non-null one was unsuccessful or had no body.
        val error = if (response == null) "Нет связи с сервером." else "Не удалось выполнить поиск."
        owner.uiState.value = current.copy(
            finder = current.finder.copy(
                searching = false,
                loadingMore = false,
                error = error
            )
        )
    }
}

// The form in which MainViewModel calls the search.
/** [SearchPhrasesLoader.loadPhrases] for [viewModel]'s [query] from [offset]; [loadMore] loads the next page. */
suspend fun searchPhrases(viewModel: MainViewModel, query: String, loadMore: Boolean, offset: Int) {
    // A new loader is built for each call, so no state carries over between searches.
    SearchPhrasesLoader(viewModel, query, loadMore, offset).loadPhrases()
}
