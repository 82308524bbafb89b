package unnamed

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.runScopedCollect(host: TextInputHost, state: StateHolder) {
    // The outer scope is passed explicitly because inside the lambda this is the gesture scope.
    host.awaitEachGesture { handleGesture(this@runScopedCollect, state) }
}

suspend fun CoroutineScope.runScopedCollectIdle(host: TextInputHost, state: StateHolder) {
    host.awaitPointerEventScope { handlePointerEvents(this@runScopedCollectIdle, state) }
}
