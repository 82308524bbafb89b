package unnamed

suspend fun DensityDelegate.runSwipeTimeout(event: ScrollableNode, timeoutMillis: Long): DragState {
    // Null means no drag arrived within timeoutMillis.
    val pointer = withTimeoutOrNull(timeoutMillis) { awaitDrag(event) }
    // 0x7FC000007FC00000 is the packed form of an unspecified offset
    if (pointer != null && (event.offset and 0x7fffffff7fffffffL) != 0x7FC000007FC00000L) return DragState.Drag
    // If the first change went up it is consumed and ends as Up, and anything else cancels.
    val change = currentEvent.changes.first()
    return if (change.changedToUp()) {
        change.consume()
        DragState.Up
    } else {
        DragState.Cancel
    }
}

suspend fun DensityDelegate.waitPastTimeout(event: PointerEvent): PointerEvent {
    // Downs before minUptime are skipped. For example, an event at 1000 with a 300 interval needs
    // a down at 1300 or later.
    val minUptime = event.uptimeMillis + viewConfiguration.minTapIntervalMillis
    var change: PointerEvent
    do {
        change = awaitFirstDown()
    } while (change.uptimeMillis < minUptime)
    return change
}
