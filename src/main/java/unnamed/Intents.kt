/*
 * Builds an explicit Intent that sends the given action string to WalkPlaybackService.
 */
package unnamed

import android.content.Context
import android.content.Intent
import ru.galnorex.app.playback.WalkPlaybackService

/** Intents for WalkPlaybackService. */
object Intents {
    @JvmStatic
    fun of(context: Context, action: String): Intent =
        Intent(context, WalkPlaybackService::class.java).setAction(action)
}
