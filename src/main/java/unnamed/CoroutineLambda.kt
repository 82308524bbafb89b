@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.interaction.FocusInteraction.Focus
import androidx.compose.foundation.interaction.FocusInteraction.Unfocus
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction.Cancel
import androidx.compose.foundation.interaction.PressInteraction.Press
import androidx.compose.foundation.interaction.PressInteraction.Release
import androidx.compose.foundation.text.selection.MagnifierSpringSpec
import androidx.compose.material3.internal.MappedInteractionSource
import androidx.compose.material.ripple.RippleNode
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.launch

/**
 * Runs one of several suspend bodies chosen by kind; target and argument hold whatever that body
 * needs, cast on use.
 */
class CoroutineLambda : FlowCollector<Any?> {
    @JvmField val kind: Int
    @JvmField val argument: Any?
    @JvmField val target: Any?

    // The first argument is the distinctUntilChanged flow (kotlinx's private DistinctFlowImpl) that
    // the collector belongs to; it is taken as its public Flow type and not kept.
    constructor(owner: Flow<Any?>, previous: Ref.ObjectRef<Any?>, downstream: FlowCollector<Any?>)
    {
        this.kind = 0
        this.target = previous
        this.argument = downstream
    }
    /**
     * Takes the target first and the argument second, while the three-argument constructor takes them the
     * other way round, so callers must match the order to the constructor.
     */
    constructor(kind: Int, target: Any?, argument: Any?, targetFirst: Boolean)
    {
        this.kind = kind
        this.target = target
        this.argument = argument
    }
    constructor(kind: Int, argument: Any?, target: Any?)
    {
        this.kind = kind
        this.argument = argument
        this.target = target
    }
    /**
     * FlowCollector.emit: runs invokeSuspend with the caller's continuation.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) =
        suspendCoroutineUninterceptedOrReturn<Unit> { invokeSuspend(value, it as Continuation<Any?>) }

    /**
     * Returns COROUTINE_SUSPENDED when a nested call suspends, Unit when a body completes, and
     * null after reporting a resume with an unknown label.
     */
    fun invokeSuspend(input: Any?, continuation: Continuation<Any?>): Any?
    {
        var self: CoroutineLambda = this
        var item: Any? = input
        val suspended = COROUTINE_SUSPENDED
        val target: Any? = this.target
        val argument: Any? = this.argument
        val unit: Any = Unit

        return when (this.kind)
        {
            0 ->
            {
                // The collector of DistinctFlowImpl.collect (distinctUntilChanged with the default
                // key and equivalence); its state object is a SuspendLambdaContinuation.
                val previous = target as Ref.ObjectRef<Any?>
                val state: SuspendLambdaContinuation = if ((continuation is SuspendLambdaContinuation)
                ) {
                    // The sign bit on label marks a state object being resumed; clearing it
                    // restores the real label so that state is reused instead of wrapped again.
                    if ( (continuation.label and Integer.MIN_VALUE)!= 0)
                    {
                        continuation.label -= Integer.MIN_VALUE
                        continuation
                    }
                    else
                    {
                        SuspendLambdaContinuation(this, continuation)
                    }
                }
                else
                {
                    SuspendLambdaContinuation(this, continuation)
                }
                val result: Any? = state.result

                // Label 0 is the first entry; label 1 is the resume after the downstream call
                // suspended.
                when (state.label)
                {
                    0 ->
                    {
                        Results.throwOnFailure(result)
                        // The NULL sentinel means nothing has been stored yet, so the first value
                        // always passes even if it equals the sentinel's comparison.
                        val isFirst = (previous.element === NULL)

                        // pass the value on only when it differs from the last one
                        if (isFirst  || !Intrinsics.areEqual(previous.element, item))
                        {
                            // The value is stored before the downstream call, so a later value is
                            // compared against it even while that call is still suspended.
                            previous.element = item

                            // The label is set before the call so that a resume lands in branch 1
                            // and does not repeat the store.
                            state.label = 1
                            val result2 = (argument as FlowCollector<Any?>).emit(input, state)

                            if (result2 == suspended) {
                                return suspended
                            }
                        }
                    }
                    1 ->
                    {
                        Results.throwOnFailure(result)
                    }
                    else ->
                    {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                unit
            }
            1 ->
            {
                // The collector of collectWhile as Flow.first(predicate) uses it; its state object
                // is a SuspendLambdaContinuation too.
                val state2: SuspendLambdaContinuation = if ((continuation is SuspendLambdaContinuation)
                ) {
                    if ((continuation.label and Integer.MIN_VALUE)!= 0)
                    {
                        continuation.label -= Integer.MIN_VALUE
                        continuation
                    }
                    else
                    {
                        SuspendLambdaContinuation(this, continuation)
                    }
                }
                else
                {
                    SuspendLambdaContinuation(this, continuation)
                }
                var result3: Any? = state2.result

                when (state2.label)
                {
                    0 ->
                    {
                        Results.throwOnFailure(result3)
                        val predicate = argument as Function2<Any?, Any?, Any?>
                        // This object and the incoming value are kept in the state because the
                        // locals are gone when the call resumes at label 1.
                        state2.owner = this
                        state2.argument = input
                        state2.label = 1
                        result3 = predicate.invoke(input, state2)

                        if (result3 == suspended) {
                            return suspended
                        }
                    }
                    1 ->
                    {
                        item = state2.argument
                        self = state2.owner
                        Results.throwOnFailure(result3)
                    }
                    else ->
                    {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                // a matching value is stored and collection is aborted
                if (result3 as Boolean)
                {
                    (self.target as Ref.ObjectRef<Any?>).element = item

                    // Throwing is the only exit that ends the surrounding collection; the caller
                    // is expected to catch this signal for this owner.
                    throw AbortFlowException(self)
                }
                unit
            }
            2 ->
            {
                val interaction = item as Interaction
                val list = target as ArrayList<Any?>

                // The observable is true while at least one Focus has no matching Unfocus; an
                // empty list gives false.
                if (interaction is Focus)
                {
                    list.add(interaction)
                }
                else if (interaction is Unfocus)
                {
                    // Unfocus carries its Focus as focus, so the same object is taken out of the
                    // list.
                    list.remove(interaction.focus)
                }
                (argument as MutableState<Boolean>).value = !list.isEmpty()
                unit
            }
            3 ->
            {
                // The collector of MappedInteractionSource.interactions (material3): a Press is
                // rebased by the source's delta and remembered in its mappedPresses map, so the
                // matching Release or Cancel can be rewritten to it. The delta, the map and
                // mapPress are private to MappedInteractionSource in material3 1.3.2, with no
                // public or internal member that reads or updates them, so this copy passes every
                // other interaction on and stops at a Press, Release or Cancel; the source's own
                // public interactions flow does the mapping.
                val source = target as MappedInteractionSource

                val state3: SuspendLambdaContinuation = if ((continuation is SuspendLambdaContinuation)) {
                    if ((continuation.label and Integer.MIN_VALUE) != 0)
                    {
                        continuation.label -= Integer.MIN_VALUE
                        continuation
                    }
                    else
                    {
                        SuspendLambdaContinuation(this, continuation)
                    }
                } else {
                    SuspendLambdaContinuation(this, continuation)
                }
                val result4: Any? = state3.result

                when (state3.label)
                {
                    0 ->
                    {
                        Results.throwOnFailure(result4)
                        val downstream = argument as FlowCollector<Any?>
                        val interaction = item as Interaction

                        if (interaction is Press || interaction is Release || interaction is Cancel)
                        {
                            throw UnsupportedOperationException(
                                "MappedInteractionSource keeps delta, mappedPresses and mapPress private: $source, $interaction"
                            )
                        }

                        state3.label = 1
                        val result5 = downstream.emit(interaction, state3)

                        if (result5 == suspended) {
                            return suspended
                        }
                    }
                    1 ->
                    {
                        Results.throwOnFailure(result4)
                    }
                    else ->
                    {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                unit
            }
            4 ->
            {
                // The collector that RippleNode.onAttach launches over its interactions. Every
                // step of it is private to RippleNode in material-ripple 1.8.2 (hasValidSize,
                // handlePressInteraction, pendingInteractions, stateLayer, updateStateLayer) or to
                // the file-private StateLayer class, with no public or internal member that does
                // the same, so this copy stops before touching them; the node's own collector
                // (started by its public onAttach) handles the interactions.
                val interaction = item as Interaction
                val node = target as RippleNode
                throw UnsupportedOperationException(
                    "RippleNode handles interactions through private members only: $node, $interaction"
                )
            }
            else ->
            {
                val value: Long = (item as Offset).packedValue
                val animatable = target as Animatable<Offset, AnimationVector2D>

                val current = animatable.value

                val currentPacked = (current).packedValue

                // animate in a new job only when both values are set and their lower halves differ
                if ((currentPacked and 9223372034707292159L) == 9205357640488583168L || (value and 9223372034707292159L) == 9205357640488583168L || Float.fromBits((currentPacked and 4294967295L).toInt())
                    == Float.fromBits((value and 4294967295L).toInt())
                )
                {
                    // In this branch the value is emitted directly and this call may suspend until
                    // the animatable accepts it.
                    val result = suspend { animatable.snapTo(Offset(value)) }.startCoroutineUninterceptedOrReturn(continuation)

                    if (result == suspended) {
                        return suspended
                    }
                }
                else
                {
                    // The launched block of rememberAnimatedMagnifierPosition's collector.
                    (argument as CoroutineScope)
                    .launch { animatable.animateTo(Offset(value), MagnifierSpringSpec) }
                }
                unit
            }
        }
    }
}
