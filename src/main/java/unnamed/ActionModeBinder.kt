/*
 * Runs one of three suspending jobs, chosen by mode, on untyped source and callback arguments cast
 * per mode. Mode 0 observes a Compose State through a StateReader and a StateHandler. Mode 1 shows
 * an action mode on the host's view, waits for a DismissSignal, then ends the session and hides
 * it. Any other mode publishes a PendingEntry in holder.current while awaiting its completion.
 */
package unnamed

import android.os.Looper
import androidx.compose.runtime.State

class ActionModeBinder(private val mode: Int, private val source: Any?, private val callback: Any?) {

    suspend operator fun invoke() {
        when (mode) {
            0 -> {
                val holder = source as State<*>
                observeChanges(StateReader(holder, 2), StateHandler(callback, holder, null, 3))
            }
            1 -> bindActionMode(source as ActionModeHost, callback as ActionRequest)
            else -> {
                val holder = source as ActiveEntryHolder
                val entry = callback as PendingEntry
                try {
                    holder.current.value = entry
                    entry.completion.await()
                } finally {
                    holder.current.value = null
                }
            }
        }
    }

    private suspend fun bindActionMode(host: ActionModeHost, request: ActionRequest) {
        val session = host.session
        val view = host.view
        val signal = DismissSignal()
        var callbacks = ActionCallbacks(
            signal,
            ActionItemHandler(host, request, 0),
            ActionItemHandler(host, request, 1),
            view
        )
        val wrapper = host.callbackWrapper
        if (wrapper != null) {
            // A wrapper returning null keeps the original callbacks.
            val wrapped = wrapper(callbacks)
            if (wrapped != null) {
                callbacks = wrapped
            }
        }
        // Off the view's looper, or with no handler, starting is posted and the runnable is cached
        // on the host for reuse.
        if (Looper.myLooper() != view.handler?.looper) {
            val show = host.showRunnable
                ?: ShowActionModeRunnable(host, callbacks, signal, 0).also { host.showRunnable = it }
            view.post(show)
        } else {
            // Type 1 is ActionMode.TYPE_FLOATING; a null result returns before the try, so no
            // cleanup runs.
            host.actionMode = view.startActionMode(ActionModeCallbackAdapter(callbacks), 1) ?: return
        }

        try {
            // Suspends until the signal completes or the coroutine is cancelled; the finally runs
            // in both cases.
            signal.deferred.await()
        } finally {
            session.end()
            if (Looper.myLooper() != view.handler?.looper) {
                val hide = host.hideRunnable ?: HostTask(3, host).also { host.hideRunnable = it }
                view.post(hide)
            } else {
                host.actionMode?.finish()
            }
            // Drops a still-queued show so it cannot start a mode after this cleanup.
            host.showRunnable?.let { view.removeCallbacks(it) }
            host.actionMode = null
        }
    }
}
