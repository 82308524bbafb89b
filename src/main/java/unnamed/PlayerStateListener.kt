package unnamed

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import ru.galnorex.app.playback.WalkPlaybackService

/**
 * The service's player listener: a phrase that has played to its end goes to advanceOrFinish
 * (wait, next phrase or finish), every other change republishes the state.
 */
class PlayerStateListener(@JvmField val service: WalkPlaybackService) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        // Once finished, or with no phrases, player events are ignored and can neither advance nor
        // republish the walk.
        if (service.finished || service.phrases.isEmpty()) return
        if (playbackState == Player.STATE_ENDED) {
            service.advanceOrFinish()
        } else {
            service.publishState(null)
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        service.publishState(null)
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        service.publishState(null)
    }

    /**
     * The failure only becomes the published message. Playback is not retried here.
     */
    override fun onPlayerError(error: PlaybackException) {
        service.publishState("Не удалось воспроизвести фразу. Нажмите «Дальше» или повторите.")
    }
}
