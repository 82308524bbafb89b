package unnamed

import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import ru.galnorex.app.playback.WalkPlaybackService

/**
 * The player the media session sees. A walk plays one phrase at a time, so the session's
 * next and previous (notification buttons, headset keys) become the walk's commands: next goes
 * to the next phrase ("▶ далее"), previous repeats the English answer ("◀ повторить").
 */
class WalkSessionPlayer(@JvmField val service: WalkPlaybackService, player: ExoPlayer) : ForwardingPlayer(player) {
    /**
     * Adds the walk commands to whatever the wrapped player offers, so controllers keep next and
     * previous with one phrase loaded.
     */
    override fun getAvailableCommands(): Player.Commands =
        super.getAvailableCommands().buildUpon().addAll(*WALK_COMMANDS).build()

    override fun isCommandAvailable(command: Int): Boolean =
        command in WALK_COMMANDS || super.isCommandAvailable(command)

    /**
     * Always true, so the session never greys out next or previous at the ends of a one-item
     * playlist.
     */
    override fun hasNextMediaItem(): Boolean = true

    override fun hasPreviousMediaItem(): Boolean = true

    override fun seekToNext() {
        service.skipToNext("button", true)
    }

    override fun seekToNextMediaItem() {
        service.skipToNext("button", true)
    }

    /**
     * Both previous variants repeat the English answer; neither ever seeks back.
     */
    override fun seekToPrevious() {
        service.markFailed("button", true)
    }

    override fun seekToPreviousMediaItem() {
        service.markFailed("button", true)
    }

    private companion object {
        val WALK_COMMANDS = intArrayOf(
            Player.COMMAND_SEEK_TO_NEXT,
            Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM,
            Player.COMMAND_SEEK_TO_PREVIOUS,
            Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM,
        )
    }
}
