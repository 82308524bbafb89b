package unnamed

class SequentialRunner {
    val steps: GrowableArray<Step>

    init {
        this.steps = GrowableArray(arrayOfNulls<Step>(16))
    }

    suspend fun runAll(receiver: Receiver) {
        // Only the items present when the run starts are visited.
        val content = this.steps.content
        val size = this.steps.size
        for (i in 0 until size) {
            val step = content[i] as Step
            Coroutines.runWith(step, SwitchLambda(6, receiver))
        }
    }
}
