package unnamed

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray

/**
 * The offline queue of walk attempt results, one JSON array per owner in private preferences.
 * Readers and writers lock on the instance: WalkPlaybackService.recordAttempt appends,
 * ResultSyncTask removes what the server accepted.
 */
class ResultStore(context: Context) {
    /**
     * The application context keeps the store from holding an activity, and MODE_PRIVATE keeps the
     * file to this app.
     */
    @JvmField
    val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("galnorex_walk_results", Context.MODE_PRIVATE)

    /** The queued attempts of [ownerKey]; an unreadable entry counts as an empty queue. */
    fun pendingFor(ownerKey: String): JSONArray {
        val raw = prefs.getString(keyFor(ownerKey), null) ?: return JSONArray()
        // Unparsable JSON reads as an empty queue and is left stored as it was.
        return runCatching { JSONArray(raw) }.getOrNull() ?: JSONArray()
    }

    companion object {
        @JvmStatic
        fun keyFor(ownerKey: String): String = "pending_attempts:$ownerKey"
    }
}
