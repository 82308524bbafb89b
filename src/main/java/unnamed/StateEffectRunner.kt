@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package unnamed

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlowTransformLatest
import kotlinx.coroutines.flow.internal.ChildCancelledException
import kotlinx.coroutines.launch

/**
 * Shared callback whose field roles depend on kind: 0 restarts a scoped child per emission, 1
 * drives a player, and others track interaction counts.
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

    fun invoke(value: Any?, continuation: Continuation<*>?): Any? {
        val unit = Unit
        when (kind) {
            0 -> {
                // Cancel the previous child and wait for it before launching a new one. The body is
                // the collector of ChannelFlowTransformLatest.flowCollect, run as a suspend lambda
                // on the caller's continuation.
                return (suspend {
                    val job = (holder as Ref.ObjectRef<*>).element as Job?
                    if (job != null) {
                        // Each emission cancels the running child and joins it, so at most one
                        // child is active and the new one never overlaps the old.
                        job.cancel(ChildCancelledException())
                        job.join()
                    }
                    (holder as Ref.ObjectRef<Any?>).element = (target as CoroutineScope).launch(
                        start = CoroutineStart.UNDISPATCHED,
                        block = { FlowStateCollector(0, source as ChannelFlowTransformLatest<Any?, Any?>, payload as FlowCollector<Any?>, value)(this) }
                    )
                }).startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
            }
            1 -> {
                val enabled = value as Boolean
                val viewState = source as PlayerViewState
                val player = holder as Player
                // The player is only updated when enabled and ready; in every other case it is
                // stopped.
                if (enabled && player.isReady()) {
                    PlayerUtils.updatePlayer(target as RenderTarget, player, viewState.frames(), payload as PlayerConfig, viewState.state)
                } else {
                    PlayerUtils.stopPlayer(player)
                }
                return unit
            }
            else -> {
                val interaction = value as Interaction
                val rightCounter = source as Ref.IntRef
                val leftCounter = target as Ref.IntRef
                val visibleCounter = holder as Ref.IntRef
                // Start and end events adjust their counters; PressInteraction.Cancel also
                // decrements the visible count.
                when (interaction) {
                    is PressInteraction.Press -> visibleCounter.element++
                    is PressInteraction.Release -> visibleCounter.element--
                    is PressInteraction.Cancel -> visibleCounter.element--
                    is HoverInteraction.Enter -> leftCounter.element++
                    is HoverInteraction.Exit -> leftCounter.element--
                    is FocusInteraction.Focus -> rightCounter.element++
                    is FocusInteraction.Unfocus -> rightCounter.element--
                }
                val visible = visibleCounter.element > 0
                val leftActive = leftCounter.element > 0
                val rightActive = rightCounter.element > 0
                // The flags live in DefaultDebugIndication.DefaultDebugIndicationInstance (payload)
                // as the private fields isPressed, isHovered and isFocused, which foundation 1.8.2
                // exposes through no public or internal member, so they can be neither compared
                // nor set from here. The instance's own collector (launched from its public
                // onAttach) is what keeps them; this copy stops instead of touching them.
                throw UnsupportedOperationException(
                    "DefaultDebugIndicationInstance keeps isPressed/isHovered/isFocused private " +
                        "(visible=$visible, hovered=$leftActive, focused=$rightActive)"
                )
            }
        }
    }
}
