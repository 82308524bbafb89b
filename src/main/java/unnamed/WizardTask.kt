package unnamed

import androidx.compose.runtime.MutableIntState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Asks the server for the wizard's plan (AdaptedCallbackFactory's submitAiPlan launches it in the
 * view-model scope and keeps it as wizardJob): loadAiPlan with the wizard as it was submitted.
 * [kind] is the lambda group's id (1).
 */
class WizardTask(
    @JvmField val viewModel: MainViewModel,
    @JvmField val wizard: AiWizardState,
    completion: Continuation<Any?>?,
    @JvmField val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    // loadAiPlan checks that the launching scope is still active.
    override suspend fun invoke(scope: CoroutineScope) {
        // Passes the wizard captured when the task was built, not whatever the form holds when the
        // request runs.
        viewModel.loadAiPlan(scope, wizard)
    }
}

/**
 * The progress view's ticker (a LaunchedEffect of DeckCreationScreenKt): every 1.5 seconds the
 * stage counter moves to the next of DeckCreationScreenKt.stageLabels, back to the first after the
 * last, until the view leaves and the effect is cancelled. [kind] is the lambda group's id (0).
 */
class StageTicker(
    @JvmField val stage: MutableIntState,
    completion: Continuation<Any?>?,
    @JvmField val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only cancellation ends the loop; each pass waits and then moves the counter on.
        while (true) {
            delay(1500L)
            // The modulo wraps past the last label: with four labels, 3 moves to 0. An empty
            // stageLabels would throw ArithmeticException.
            stage.intValue = (stage.intValue + 1) % DeckCreationScreenKt.stageLabels.size
        }
    }
}
