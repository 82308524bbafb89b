/*
 * Asks the API to prepare audio for a clip, then polls the url until it is ready and plays it. It
 * stops early if the selected clip changes or is cleared.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

internal class VoiceoverRetryCoroutine(private val viewModel: MainViewModel, private val clip: PhraseSearchResult, private val url: String) {

    suspend operator fun CoroutineScope.invoke() {
        try {
            viewModel.api.requestAudio(clip.id)
        } catch (e: Throwable) {
            // a failed request is ignored; readiness is polled below
        }
        // The catch above also swallows cancellation, so this re-checks it before polling starts.
        ensureActive()

        // Up to 7 probes with a 2.5 s pause between consecutive ones (6 pauses, 15 s in all)
        // before failing.
        for (attempt in 0 until 7) {
            val ready: Boolean = runCatching { viewModel.api.probePath(url) }.getOrDefault(false)
            ensureActive()
            // stop once another clip has been selected
            val current: PhraseSearchResult = viewModel.currentClip ?: return
            if (current.id != clip.id) {
                return
            }
            if (ready) {
                // audioJob is cleared before playClip, as this coroutine is finishing.
                viewModel.audioJob = null
                viewModel.playClip(clip.id, url)
                return
            }
            if (attempt < 6) {
                delay(2500L)
            }
        }
        // Reached only when all 7 probes failed while this clip stayed selected.
        viewModel.failAudio(clip.id, "Озвучка ещё готовится. Попробуйте через несколько секунд.")
    }
}
