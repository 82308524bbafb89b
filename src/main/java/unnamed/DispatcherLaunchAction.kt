package unnamed

class DispatcherLaunchAction(
    private val owner: SuspendDispatcherHolder,
    private val dispatchIndex: Int
) {
    suspend fun run() {
        // Only index 0 uses Default. Every other index, including negatives, dispatches UserInput.
        when (dispatchIndex) {
            0 -> owner.dispatch(SuspendDispatch.Default)
            else -> owner.dispatch(SuspendDispatch.UserInput)
        }
    }
}
