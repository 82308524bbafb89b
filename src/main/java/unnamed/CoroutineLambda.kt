package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

/**
 * Runs one of several suspend bodies chosen by kind; target and argument hold whatever that body
 * needs, cast on use.
 */
class CoroutineLambda : SuspendBody {
    @JvmField val kind: Int
    @JvmField val argument: Any?
    @JvmField val target: Any?

    constructor(owner: Owner, flag: Holder, style: SuspendBody)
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
     * Returns COROUTINE_SUSPENDED when a nested call suspends, Unit when a body completes, and
     * null after reporting a resume with an unknown label.
     */
    override fun invokeSuspend(e: Any?, continuation: Continuation<Any?>): Any?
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
                val owner2 = owner as Holder
                val state: LambdaState = if ((continuation is LambdaState)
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
                        LambdaState(this, continuation)
                    }
                }
                else
                {
                    LambdaState(this, continuation)
                }
                val result: Any? = state.result

                // Label 0 is the first entry; label 1 is the resume after the downstream call
                // suspended.
                when (state.label)
                {
                    0 ->
                    {
                        Results.throwOnFailure(result)
                        // The UNSET sentinel means nothing has been stored yet, so the first value
                        // always passes even if it equals the sentinel's comparison.
                        val looksSame = (owner2.value === Coroutines.UNSET)

                        // pass the value on only when it differs from the last one
                        if (looksSame  || !Utils.areEqual(owner2.value, item))
                        {
                            // The value is stored before the downstream call, so a later value is
                            // compared against it even while that call is still suspended.
                            owner2.value = item

                            // The label is set before the call so that a resume lands in branch 1
                            // and does not repeat the store.
                            state.label = 1
                            val result2 = (style as SuspendBody).invokeSuspend(e, state)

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
                        Logger.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                supply
            }
            1 ->
            {
                val state2: InvokeState = if ((continuation is InvokeState)
                ) {
                    if ((continuation.label and Integer.MIN_VALUE)!= 0)
                    {
                        continuation.label -= Integer.MIN_VALUE
                        continuation
                    }
                    else
                    {
                        InvokeState(this, continuation)
                    }
                }
                else
                {
                    InvokeState(this, continuation)
                }
                var result3: Any? = state2.result

                when (state2.label)
                {
                    0 ->
                    {
                        Results.throwOnFailure(result3)
                        val e2 = style as Callback2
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
                        Logger.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                // a matching value is stored and collection is aborted
                if (result3 as Boolean)
                {
                    (self.target as Holder).value = item

                    // Throwing is the only exit that ends the surrounding collection; the caller
                    // is expected to catch this signal for this owner.
                    throw ReturnSignal(self)
                }
                supply
            }
            2 ->
            {
                val tap = item as ListEvent
                val list = owner as ArrayList<Any?>

                // The observable is true while at least one Insert has no matching Remove; an
                // empty list gives false.
                if (tap is Insert)
                {
                    list.add(tap)
                }
                else if (tap is Remove)
                {
                    // Remove carries its Insert as start, so the same object is taken out of the
                    // list.
                    list.remove(tap.start)
                }
                (style as ObservableValue).setValue(!list.isEmpty())
                supply
            }
            3 ->
            {
                val table = owner as MapHolder

                val presses = table.presses

                val state3: MapState = if ((continuation is MapState)) {
                    if ((continuation.label and Integer.MIN_VALUE) != 0)
                    {
                        continuation.label -= Integer.MIN_VALUE
                        continuation
                    }
                    else
                    {
                        MapState(this, continuation)
                    }
                } else {
                    MapState(this, continuation)
                }
                val result4: Any? = state3.result

                when (state3.label)
                {
                    0 ->
                    {
                        Results.throwOnFailure(result4)
                        val body = style as SuspendBody
                        var tap = item as ListEvent

                        if (tap is Begin)
                        {
                            // Positions are rebased on the table's origin; the rebased Begin is
                            // kept under the original one so a later Finish or Cancel can find it.
                            val offset = Timestamp.diff(tap.position, table.origin)

                            val b7 = Begin(offset)

                            presses[tap] = b7
                            tap = b7
                        }
                        else if (tap is Finish)
                        {
                            // A Finish whose Begin is unknown is passed on unchanged; a known one
                            // is rewritten to point at the rebased Begin and drops the entry.
                            val b7 = presses.remove(tap.start) as Begin?

                            if (b7 != null) {
                                tap = Finish(b7)
                            }
                        }
                        else if (tap is Cancel)
                        {
                            val b7 = presses.remove(tap.start) as Begin?

                            if (b7 != null) {
                                tap = Cancel(b7)
                            }
                        }

                        state3.label = 1
                        val result5 = body.invokeSuspend(tap, state3)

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
                        Logger.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                supply
            }
            4 ->
            {
                val tap = item as ListEvent
                val node = owner as EffectNode

                if (tap is Select)
                {
                    // Selections that arrive before the node is ready are queued in sink instead
                    // of handled.
                    if (node.ready) {
                        node.handleSelect(tap)
                    } else {
                        node.sink.add(tap)
                    }
                }
                else
                {
                    val scope = style as CoroutineScope
                    var selection2 = node.state

                    // The presenter is made once per node on the first non-select event, starting
                    // progress at 0.0, and the node is invalidated so it picks up the new state.
                    if (selection2 == null)
                    {
                        val flagValue = node.flag
                        val styleValue = node.style
                        selection2 = Presenter()
                        selection2.flag = flagValue
                        selection2.owner = styleValue
                        selection2.progress  = FlowHelper(0.0f, Defaults.floatConverter, 0.01f, 8)
                        selection2.items = ArrayList<Any?>()
                        Utils.invalidate(node)
                        node.state = selection2
                    }

                    val state4: Presenter = selection2
                    val list3 = state4.items as ArrayList<Any?>

                    if (tap is Tap)
                    {
                        list3.add(tap)
                    }
                    else if (tap is Untap)
                    {
                        list3.remove(tap.start)
                    }
                    else if (tap is Insert)
                    {
                        list3.add(tap)
                    }
                    else if (tap is Remove)
                    {
                        list3.remove(tap.start)
                    }
                    else if (tap is Drag)
                    {
                        list3.add(tap)
                    }
                    else if (tap is Drop)
                    {
                        list3.remove(tap.start)
                    }
                    else
                    {
                        // Any other event type leaves the list and the current target untouched.
                        if (tap !is Release) {
                            return supply
                        }
                        list3.remove(tap.start)
                    }

                    // the most recent event still active decides the target
                    val active = list3.lastOrNull() as ListEvent?

                    if (!Utils.areEqual(state4.current as ListEvent?, active))
                    {
                        if (active != null)
                        {
                            (state4.owner as Owner2).update()
                            val isTap = active is Tap
                            // Start value by kind: Tap 0.08, Insert 0.1, Drag 0.16, anything else
                            // 0.
                            val start = if (isTap) 0.08f else if (active is Insert) 0.1f else if (active is Drag) 0.16f else 0F

                            val defaultSpec = Easing.defaultSpec

                            val b2 = if (isTap)
                            {
                                defaultSpec
                            }
                            else if (active is Insert)
                            {
                                Spring(45, Palette.easing)
                            }
                            else if (active is Drag)
                            {
                                Spring(45, Palette.easing)
                            }
                            else
                            {
                                defaultSpec
                            }

                            // The animation runs in its own job on the given scope, so this
                            // handler returns without waiting for it.
                            Launcher
                            .launch(scope, null, ProgressSuspend(state4, start, b2, null), 3)
                        }
                        else
                        {
                            // With nothing active, the release spec is chosen from the event that
                            // was current, not the one that just ended.
                            val current = state4.current as ListEvent?
                            val b3 = Easing.defaultSpec

                            val b = if (current is Tap || current is Insert)
                            {
                                b3
                            }
                            else if (current is Drag)
                            {
                                Spring(150, Palette.easing)
                            }
                            else
                            {
                                b3
                            }

                            Launcher
                            .launch(scope, null, CoroutineBody(state4, b, null, 24), 3)
                        }

                        // Updated only on change, so repeated events with the same active target
                        // start no new animation.
                        state4.current = active
                    }
                }
                supply
            }
            else ->
            {
                val value: Long = (item as Timestamp).value
                val flow = owner as FlowHelper

                val evaluate = flow.current() as Timestamp

                val anyItem = (evaluate).value

                // animate in a new job only when both values are set and their lower halves differ
                if ((anyItem and 9223372034707292159L) == 9205357640488583168L || (value and 9223372034707292159L) == 9205357640488583168L || Float.fromBits((anyItem and 4294967295L).toInt())
                    == Float.fromBits((value and 4294967295L).toInt())
                )
                {
                    // In this branch the value is emitted directly and this call may suspend until
                    // the flow accepts it.
                    val result = flow.emit(continuation, Timestamp(value))

                    if (result == suspended) {
                        return suspended
                    }
                }
                else
                {
                    Launcher
                    .launch(style as CoroutineScope, null, FlowSuspend(flow, value, null, 1), 3)
                }
                supply
            }
        }
    }
}
