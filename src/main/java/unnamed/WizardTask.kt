@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import androidx.compose.runtime.MutableIntState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Asks the server for the wizard's plan (LambdaFactory2's submitAiPlan launches it in the
 * view-model scope and keeps it as wizardJob): demoDeckPlan with the wizard as it was submitted.
 * Label 0 starts it, label 1 is its resume. [kind] is the lambda group's id (1).
 */
class WizardTask(
    @JvmField val viewModel: MainViewModel,
    @JvmField val wizard: AiWizardState,
    completion: Continuation<Any?>?,
    @JvmField val kind: Int,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField var label: Int = 0

    /** The coroutine scope `create` received; demoDeckPlan checks it is still active. */
    @JvmField var scope: Any? = null

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as WizardTask).invokeSuspend(Result.success(Unit))

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val task = WizardTask(viewModel, wizard, completion as Continuation<Any?>, kind)
        task.scope = value
        return task as Continuation<Unit>
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.throwOnFailure()
                val coroutineScope = scope as CoroutineScope
                label = 1
                val outcome = suspend { viewModel.demoDeckPlan(coroutineScope, wizard) }.startCoroutineUninterceptedOrReturn(this)
                if (outcome === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> result.throwOnFailure()
            else -> kotlin.error("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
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
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField var label: Int = 0

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as StageTicker).invokeSuspend(Result.success(Unit))

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        StageTicker(stage, completion as Continuation<Any?>, kind) as Continuation<Unit>

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> result.throwOnFailure()
            1 -> {
                result.throwOnFailure()
                stage.intValue = (stage.intValue + 1) % DeckCreationScreenKt.stageLabels.size
            }
            else -> kotlin.error("call to 'resume' before 'invoke' with coroutine")
        }
        // Only cancellation ends the loop; each pass waits and then moves the counter on.
        while (true) {
            label = 1
            val outcome = suspend { delay(1500L) }.startCoroutineUninterceptedOrReturn(this)
            if (outcome === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            stage.intValue = (stage.intValue + 1) % DeckCreationScreenKt.stageLabels.size
        }
    }
}
