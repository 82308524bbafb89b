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
    constructor(owner: Flow<Any?>, flag: Ref.ObjectRef<Any?>, style: FlowCollector<Any?>)
    {
        this.kind = 0
        this.target = flag
        this.argument = style
    }
    /**
     * Stores p2 in target and p3 in argument, while the three-argument constructor stores them the
     * other way round, so callers must match the order to the constructor.
     */
    constructor(p1: Int, p2: Any?, p3: Any?, p4: Boolean)
    {
        this.kind = p1
        this.target = p2
        this.argument = p3
    }
    constructor(p1: Int, p2: Any?, p3: Any?)
    {
        this.kind = p1
        this.argument = p2
        this.target = p3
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
    fun invokeSuspend(e: Any?, continuation: Continuation<Any?>): Any?
    {
        var self: CoroutineLambda = this
        var item: Any? = e
        val suspended = COROUTINE_SUSPENDED
        val owner: Any? = this.target
        val style: Any? = this.argument
        val supply: Any = Unit

        return when (this.kind)
        {
            0 ->
            {
                // The collector of DistinctFlowImpl.collect (distinctUntilChanged with the default
                // key and equivalence); its state object is a SuspendLambdaContinuation.
                val owner2 = owner as Ref.ObjectRef<Any?>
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
                        val looksSame = (owner2.element === NULL)

                        // pass the value on only when it differs from the last one
                        if (looksSame  || !Intrinsics.areEqual(owner2.element, item))
                        {
                            // The value is stored before the downstream call, so a later value is
                            // compared against it even while that call is still suspended.
                            owner2.element = item

                            // The label is set before the call so that a resume lands in branch 1
                            // and does not repeat the store.
                            state.label = 1
                            val result2 = (style as FlowCollector<Any?>).emit(e, state)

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

                supply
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
                        val e2 = style as Function2<Any?, Any?, Any?>
                        // This object and the incoming value are kept in the state because the
                        // locals are gone when the call resumes at label 1.
                        state2.owner = this
                        state2.argument = e
                        state2.label = 1
                        result3 = e2.invoke(e, state2)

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
                supply
            }
            2 ->
            {
                val tap = item as Interaction
                val list = owner as ArrayList<Any?>

                // The observable is true while at least one Focus has no matching Unfocus; an
                // empty list gives false.
                if (tap is Focus)
                {
                    list.add(tap)
                }
                else if (tap is Unfocus)
                {
                    // Unfocus carries its Focus as focus, so the same object is taken out of the
                    // list.
                    list.remove(tap.focus)
                }
                (style as MutableState<Boolean>).value = !list.isEmpty()
                supply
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
                val table = owner as MappedInteractionSource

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
                        val body = style as FlowCollector<Any?>
                        val tap = item as Interaction

                        if (tap is Press || tap is Release || tap is Cancel)
                        {
                            throw UnsupportedOperationException(
                                "MappedInteractionSource keeps delta, mappedPresses and mapPress private: $table, $tap"
                            )
                        }

                        state3.label = 1
                        val result5 = body.emit(tap, state3)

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

                supply
            }
            4 ->
            {
                // The collector that RippleNode.onAttach launches over its interactions. Every
                // step of it is private to RippleNode in material-ripple 1.8.2 (hasValidSize,
                // handlePressInteraction, pendingInteractions, stateLayer, updateStateLayer) or to
                // the file-private StateLayer class, with no public or internal member that does
                // the same, so this copy stops before touching them; the node's own collector
                // (started by its public onAttach) handles the interactions.
                val tap = item as Interaction
                val node = owner as RippleNode
                throw UnsupportedOperationException(
                    "RippleNode handles interactions through private members only: $node, $tap"
                )
            }
            else ->
            {
                val value: Long = (item as Offset).packedValue
                val flow = owner as Animatable<Offset, AnimationVector2D>

                val evaluate = flow.value

                val anyItem = (evaluate).packedValue

                // animate in a new job only when both values are set and their lower halves differ
                if ((anyItem and 9223372034707292159L) == 9205357640488583168L || (value and 9223372034707292159L) == 9205357640488583168L || Float.fromBits((anyItem and 4294967295L).toInt())
                    == Float.fromBits((value and 4294967295L).toInt())
                )
                {
                    // In this branch the value is emitted directly and this call may suspend until
                    // the flow accepts it.
                    val result = suspend { flow.snapTo(Offset(value)) }.startCoroutineUninterceptedOrReturn(continuation)

                    if (result == suspended) {
                        return suspended
                    }
                }
                else
                {
                    // The launched block of rememberAnimatedMagnifierPosition's collector.
                    (style as CoroutineScope)
                    .launch { flow.animateTo(Offset(value), MagnifierSpringSpec) }
                }
                supply
            }
        }
    }
}
