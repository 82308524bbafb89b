package unnamed

import java.net.URLEncoder
import java.util.HashSet
import kotlin.coroutines.coroutineContext
import org.json.JSONArray

class SearchPhrasesLoader(
    private val owner: MainViewModel,
    private val query: String,
    private val exactMatch: Boolean,
    private val offset: Int
) {
    suspend fun loadPhrases() {
        val st = owner.uiState.value
        // Exact searches keep the exact phrases already loaded. Any other search clears them.
        owner.uiState.value = st.copy(
            search = st.search.copy(
                query = query,
                loading = true,
                loadingMore = !exactMatch,
                exactActive = exactMatch,
                exactPhrases = if (exactMatch) st.search.exactPhrases else emptyMap(),
                statusText = null,
                error = null
            )
        )
        // Any exception from encoding or the request becomes a null response, reported as a
        // connection error.
        val response = runCatching {
            val encodedQuery = URLEncoder.encode(query, Charsets.UTF_8.name())
            owner.api.request("/api/search?q=$encodedQuery&limit=20&offset=$offset")
        }.getOrNull()
        // Throws if the coroutine was cancelled during the request, so a stale response never
        // reaches the state.
        CommonUtils.ensureActive(coroutineContext)
        val json = response?.json
        if (response != null && response.isSuccessful() && json != null) {
            val rawArray = json.optJSONArray("results") ?: JSONArray()
            val newPhrases = buildList {
                for (i in 0 until rawArray.length()) {
                    val item = rawArray.optJSONObject(i) ?: continue
                    val id = item.optLong("phrase_id")
                    // optLong gives 0 for a missing or non-numeric id, so such items are dropped.
                    if (id > 0L) {
                        add(
                            PhraseItem(
                                id = id,
                                textRu = item.optString("text_ru"),
                                textEn = item.optString("text_en"),
                                hasAudio = item.optBoolean("has_audio", false),
                                audioUrl = JsonParsers.stringOrNull(item, "audio_url"),
                                regenUrl = JsonParsers.stringOrNull(item, "regen_url")
                            )
                        )
                    }
                }
            }
            // Missing total or next_offset default to this page's size. Negative values are
            // clamped to 0.
            val total = json.optInt("total", newPhrases.size).coerceAtLeast(0)
            val nextOffset = json.optInt("next_offset", newPhrases.size).coerceAtLeast(0)
            val hasMore = json.optBoolean("has_more", false)
            val degraded = json.optBoolean("degraded", false)
            // A degraded reply keeps the current results and only shows the error.
            if (degraded) {
                val current = owner.uiState.value
                owner.uiState.value = current.copy(
                    search = current.search.copy(
                        loadingMore = false,
                        exactActive = false,
                        statusText = null,
                        error = "Поиск временно недоступен. Попробуйте позже."
                    )
                )
                return
            }
            // State is re-read because it may have changed while the request was in flight.
            val current = owner.uiState.value
            // Exact searches append to the current results and drop repeated ids, keeping the
            // first occurrence. Other searches replace the results.
            val combined = if (exactMatch) {
                val merged = ListUtils.concat(current.search.results, newPhrases)
                val seen = HashSet<Long>()
                val distinct = mutableListOf<PhraseItem>()
                for (p in merged) {
                    if (seen.add(p.id)) distinct += p
                }
                distinct
            } else newPhrases

            owner.uiState.value = current.copy(
                search = current.search.copy(
                    results = combined,
                    total = total,
                    nextOffset = nextOffset,
                    hasMore = hasMore,
                    loadingMore = false,
                    exactActive = false,
                    statusText = null,
                    error = null
                )
            )
            return
        }
        val current = owner.uiState.value
        val error = if (response == null) "Нет связи с сервером." else "Не удалось выполнить поиск."
        owner.uiState.value = current.copy(
            search = current.search.copy(
                loadingMore = false,
                exactActive = false,
                statusText = null,
                error = error
            )
        )
    }
}
