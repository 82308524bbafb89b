/*
 * A FlowCollector whose emit runs one of three bodies chosen by kind, with the four constructor
 * slots holding different objects for each kind. Kind 0 cancels and joins the child job kept in an
 * ObjectRef, then launches an undispatched child for the newest value, using EmitContinuation to
 * carry its locals across the join. Kind 1 updates or stops a player according to a Boolean. Kind
 * 2 counts press, hover and focus interactions in IntRefs. emit passes its continuation to invoke,
 * and EmitContinuation re-enters invoke when the join resumes.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package unnamed

import androidx.compose.foundation.interaction.FocusInteraction.Focus
import androidx.compose.foundation.interaction.FocusInteraction.Unfocus
import androidx.compose.foundation.interaction.HoverInteraction.Enter
import androidx.compose.foundation.interaction.HoverInteraction.Exit
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction.Cancel
import androidx.compose.foundation.interaction.PressInteraction.Press
import androidx.compose.foundation.interaction.PressInteraction.Release
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlowTransformLatest
import kotlinx.coroutines.flow.internal.ChildCancelledException
import kotlinx.coroutines.launch

/**
 * For kind 0: holder is an ObjectRef of Job, target a CoroutineScope, source a
 * ChannelFlowTransformLatest and payload a FlowCollector. For kind 1: Player, RenderTarget,
 * PlayerViewState and PlayerConfig. For kind 2: holder, target and source are the pressed, hovered
 * and focused IntRefs.
 */
class StateEffectRunner(
    @JvmField val holder: Any?,
    @JvmField val target: Any?,
    @JvmField val source: Any?,
    @JvmField val payload: Any?,
    @JvmField val kind: Int,
) : FlowCollector<Any?> {
    // The collector's emit hands its own continuation to invoke, which runs the kind's body.
    override suspend fun emit(value: Any?): Unit = suspendCoroutineUninterceptedOrReturn { invoke(value, it) }

    /**
     * Returns Unit, the suspension marker from the join, or null for an invalid label.
     */
    fun invoke(value: Any?, continuation: Continuation<*>?): Any? {
        val unit = kotlin.Unit
        when (kind) {
            0 -> {
                // The collector of ChannelFlowTransformLatest.flowCollect.
                val emitContinuation: EmitContinuation =
                    if (continuation is EmitContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
                        continuation.label -= Int.MIN_VALUE
                        continuation
                    } else {
                        EmitContinuation(this, continuation)
                    }
                val pendingResult = emitContinuation.result
                val state = emitContinuation.label
                var runner: StateEffectRunner = this
                var emitted = value
                if (state != 0) {
                    if (state != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resume, the value and runner saved before the join replace the null value
                    // passed in by EmitContinuation.
                    emitted = emitContinuation.value
                    runner = emitContinuation.runner
                    Results.throwOnFailure(pendingResult)
                } else {
                    Results.throwOnFailure(pendingResult)
                    // Cancel the previous child and wait for it before launching a new one.
                    val job = (holder as ObjectRef<*>).element as Job?
                    if (job != null) {
                        job.cancel(ChildCancelledException())
                        // The runner, value and label are stored in the frame before join, because
                        // a suspended join resumes through EmitContinuation with none of these
                        // locals.
                        emitContinuation.runner = this
                        emitContinuation.value = value
                        emitContinuation.label = 1
                        val joined = job.join(emitContinuation)
                        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                        if (joined === suspended) {
                            return suspended
                        }
                    }
                }
                val source = runner.source as ChannelFlowTransformLatest<Any?, Any?>
                val payload = runner.payload as FlowCollector<Any?>
                val item = emitted
                (runner.holder as ObjectRef<Any?>).element = (runner.target as CoroutineScope).launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = { FlowStateCollector(0, source, payload, item)(this) }
                )
                return unit
            }
            1 -> {
                val enabled = value as Boolean
                val viewState = source as PlayerViewState
                val player = holder as Player
                // Only an enabled value with a ready player updates it with the view state's
                // frames and state. A false value or a player that is not ready stops it.
                if (enabled && player.isReady()) {
                    PlayerUtils.updatePlayer(target as RenderTarget, player, viewState.frames(), payload as PlayerConfig, viewState.state)
                } else {
                    PlayerUtils.stopPlayer(player)
                }
                return unit
            }
            else -> {
                val interaction = value as Interaction
                val focusCount = source as IntRef
                val hoverCount = target as IntRef
                val pressCount = holder as IntRef
                // Start and end events adjust their counters; Cancel also decrements the
                // pressed count.
                when (interaction) {
                    is Press -> pressCount.element++
                    is Release -> pressCount.element--
                    is Cancel -> pressCount.element--
                    is Enter -> hoverCount.element++
                    is Exit -> hoverCount.element--
                    is Focus -> focusCount.element++
                    is Unfocus -> focusCount.element--
                }
                // A counter above zero counts as active. For example, two Press events and one
                // Release leave pressCount at 1, so pressed is true.
                val pressed = pressCount.element > 0
                val hovered = hoverCount.element > 0
                val focused = focusCount.element > 0
                // The flags live in DefaultDebugIndication.DefaultDebugIndicationInstance (payload)
                // as the private fields isPressed, isHovered and isFocused, which foundation 1.8.2
                // exposes through no public or internal member, so they can be neither compared
                // nor set from here. The instance's own collector (launched from its public
                // onAttach) is what keeps them; this copy stops instead of touching them.
                throw UnsupportedOperationException(
                    "DefaultDebugIndicationInstance keeps isPressed/isHovered/isFocused private " +
                        "(visible=$pressed, hovered=$hovered, focused=$focused)"
                )
            }
        }
    }
}

/**
 * The frame of kind 0 (the generated continuation of transformLatest's emit): the label, the raw
 * result of the join, and the runner and value kept across it.
 */
class EmitContinuation(
    @JvmField val owner: StateEffectRunner,
    completion: Continuation<*>?
) : ContinuationImpl(completion as Continuation<Any?>?) {
    /**
     * The raw result of the join, written by invokeSuspend and read by invoke as pendingResult.
     */
    @JvmField var result: Any? = null
    /**
     * 0 or 1, with Int.MIN_VALUE added while the frame re-enters invoke.
     */
    @JvmField var label = 0
    /**
     * The runner and value saved before the join and read back after it.
     */
    lateinit var runner: StateEffectRunner
    @JvmField var value: Any? = null

    /**
     * The result is stored and the re-entry bit set, then invoke is called with a null value;
     * invoke takes the real value from value instead.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE
        return owner.invoke(null, this)
    }
}
