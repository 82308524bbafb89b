package unnamed

class SelectionResolver(var flag: Boolean, var second: TouchChange, var first: TouchChange?) {

    suspend fun TouchScope.resolve() {
        var finished = false
        while (!finished) {
            val event = awaitEvent(PassKind.Main)
            // Ends after this pass once every pointer is released, but the final-pass read and the
            // pointer update below still run.
            if (event.changes.all { ZoneUtil.isReleased(it) }) {
                finished = true
            }
            for (property in event.changes) {
                // A consumed or out-of-bounds change (touch padding included) cancels at once.
                if (property.isConsumed() ||
                    ZoneUtil.isOutside(property, node.size, touchPadding())
                ) {
                    finished = true
                    break
                }
            }
            // An event of kind 2 sets the flag and ends the wait.
            if (event.kind == 2) {
                flag = true
                finished = true
            }

            val finalEvent = awaitEvent(PassKind.Final)
            for (property in finalEvent.changes) {
                if (property.isConsumed()) {
                    finished = true
                    break
                }
            }

            // When the tracked pointer lifts, tracking moves to another pressed pointer; with none
            // left the gesture ends.
            if (SelectionRules.isPointerUp(event, second.id)) {
                val miniBoardCard = event.changes.firstOrNull { it.pressed }
                if (miniBoardCard != null) {
                    second = miniBoardCard
                    first = miniBoardCard
                } else {
                    finished = true
                }
            } else {
                first = event.changes.firstOrNull { it.id == second.id }
            }
        }
    }
}
