@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import org.json.JSONObject
import ru.galnorex.app.playback.WalkPlaybackService

/**
 * Uploads the queued walk attempt results of the service's signed-in owner
 * (POST /api/session/attempts) and drops from the queue what the server accepted. Entries stay
 * queued when the request fails, for the next run. Mode 1 runs when a walk starts (results left
 * from earlier walks), mode 0 after each recorded attempt; both send the whole queue.
 */
class ResultSyncTask(
    @JvmField val service: WalkPlaybackService,
    completion: Continuation<Any?>?,
    @JvmField val mode: Int,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * 0 before the first step and 1 after syncPending started. Any other value means resume came
     * without invoke.
     */
    @JvmField
    var label: Int = 0

    /**
     * Every run gets a fresh instance. mode is copied but never read in this class.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        ResultSyncTask(service, completion as Continuation<Any?>, mode)

    override fun invoke(value: Any?, completion: Any?): Any? =
        (create(value, completion as Continuation<*>) as ResultSyncTask).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.throwOnFailure()
                label = 1
                // If syncPending suspends, the runtime later resumes this object with label 1,
                // which only rethrows a failure.
                if (suspend { syncPending() }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> result.throwOnFailure()
            else -> kotlin.error("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    private suspend fun syncPending() {
        // Only signed-in walks keep results; one upload runs at a time, so two runs never send
        // the same entries together.
        if (!service.authenticated) return
        val queue = service.resultQueue ?: return
        val api = service.apiClient ?: return
        val ownerKey = service.ownerKey
        uploads.withLock {
            val pending = synchronized(queue) { queue.pendingFor(ownerKey) }
            // An empty queue sends no request and edits nothing.
            if (pending.length() == 0) return
            // Any exception, like a non-success reply, leaves the queue unchanged for a later run.
            val response = runCatching {
                api.request("/api/session/attempts", "POST", JSONObject().put("attempts", pending))
            }.getOrNull()
            if (response == null || !response.isSuccessful()) return
            val sent = HashSet<String>()
            for (i in 0 until pending.length()) {
                pending.optJSONObject(i)?.optString("attempt_id")?.let { sent.add(it) }
            }
            // Attempts recorded while the request ran are kept: only the sent ids are removed.
            synchronized(queue) {
                val current = queue.pendingFor(ownerKey)
                val left = JSONArray()
                for (i in 0 until current.length()) {
                    val item = current.optJSONObject(i) ?: continue
                    if (item.optString("attempt_id") !in sent) left.put(item)
                }
                // Reading, filtering and writing all happen under the queue lock, so an append
                // from recordAttempt cannot slip in between.
                val editor = queue.prefs.edit()
                if (left.length() == 0) {
                    editor.remove(ResultStore.keyFor(ownerKey))
                } else {
                    editor.putString(ResultStore.keyFor(ownerKey), left.toString())
                }
                editor.apply()
            }
        }
    }

    companion object {
        /**
         * One Mutex for the whole class, not one per instance, so separate tasks wait for each
         * other.
         */
        private val uploads = Mutex()
    }
}
