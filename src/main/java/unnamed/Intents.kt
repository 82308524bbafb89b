package unnamed

import android.content.Context
import android.content.Intent
import ru.galnorex.app.playback.WalkPlaybackService

/** Intents for WalkPlaybackService (other names: ServiceIntents.playbackIntent, IntentsKt.create). */
object Intents {
    @JvmStatic
    fun of(context: Context, action: String): Intent =
        Intent(context, WalkPlaybackService::class.java).setAction(action)
}
