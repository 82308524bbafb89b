package unnamed

import android.view.View
import android.view.textclassifier.TextClassifier
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

// Several suspending blocks share this class; resumeIndex picks the block that runs,
// label is the block's current suspension point.
class CoroutineBody : SuspendLambdaBase, Function2<Any?, Any?, Any?> {

    @JvmField
    var label: Int = 0

    @JvmField
    val resumeIndex: Int

    @JvmField
    val argument: Any?

    @JvmField
    var receiver: Any?

    constructor(receiver: Any?, argument: Any?, completion: Continuation<*>?, resumeIndex: Int) : super(2, completion) {
        // resumeIndex never changes after construction. It alone selects which when-branch of
        // invokeSuspend runs.
        this.resumeIndex = resumeIndex
        this.receiver = receiver
        this.argument = argument
    }

    constructor(argument: Any?, completion: Continuation<*>?, resumeIndex: Int) : super(2, completion) {
        this.resumeIndex = resumeIndex
        this.argument = argument
        this.receiver = null
    }

    // Blocks that never complete normally report suspension to the caller.
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (resumeIndex) {
            // Blocks 3, 12, 15 and 16 never finish normally, so invoke always reports
            // COROUTINE_SUSPENDED for them, whatever invokeSuspend returned on the first run.
            3, 12, 15, 16 -> {
                (create(p2 as Continuation<*>, p1) as CoroutineBody).invokeSuspend(Unit)
                COROUTINE_SUSPENDED
            }
            else -> (create(p2 as Continuation<*>, p1) as CoroutineBody).invokeSuspend(Unit)
        }

    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> =
        when (resumeIndex) {
            // These blocks take the value passed to create as their receiver, so each invocation
            // gets a fresh receiver. Every other block copies the receiver captured at
            // construction.
            3, 4, 17, 19, 21, 22, 26 ->
                CoroutineBody(argument, completion, resumeIndex).also {
                    it.receiver = value
                }
            in 0..26 ->
                CoroutineBody(receiver, argument, completion, resumeIndex)
            else ->
                CoroutineBody(receiver, argument, completion, 27)
        }

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Any?): Any? {
        // In every branch, label 0 means the first entry and a higher label names the suspension
        // point being resumed. Any other label reaches illegalState and returns null.
        return when (resumeIndex) {
            0 -> {
                // label is set to 1 before the suspending call, so a resume lands in the label 1
                // path. That path only rethrows a failed result and then falls through to Unit.
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val emitter = receiver as InteractionEmitter
                    val interaction = argument as EnterInteraction
                    label = 1
                    if (emitter.emit(interaction, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }
            1 -> {
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val emitter = receiver as InteractionEmitter
                    val interaction = argument as ExitInteraction
                    label = 1
                    if (emitter.emit(interaction, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }
            2 -> {
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        } else {
                            Results.throwOnFailure(result)
                            Failures.unreachable()
                        }
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    val callback = FrameCallback(19, 0.toByte())
                    label = 1
                    // Collection starts only after one frame has passed.
                    if (FrameClocks.frameClock(callContext).withFrame(FrameCallbackWrapper(callback, 1), this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // If the owner has no event flow, the block ends normally without collecting.
                val events = (receiver as EventOwner).eventFlow() ?: return Unit
                val collector = CollectorLambda(0, argument as EventHandler)
                label = 2
                SharedEventFlow.collect(events as SharedEventFlow, collector, this)
                // Collecting a shared flow never completes, so this branch always reports
                // suspension.
                COROUTINE_SUSPENDED
            }
            3 -> {
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    val scope = receiver as ListenerScope
                    val holder = argument as SessionHolder
                    receiver = scope
                    label = 1
                    // The waiter is cancellable and is never resumed by this code. Only
                    // cancellation ends it, and the cancel handler receives the scope and the
                    // holder.
                    val waiter = CancellableWaiter(1, ContinuationUtils.intercepted(this))
                    waiter.initCancellability()
                    val session = holder.session
                    val registration = session.registration
                    registration.register()
                    val listener = ActiveListener(session, registration)
                    // The listener is registered and published on the session before the cancel
                    // handler is attached.
                    session.active.set(listener)
                    waiter.invokeOnCancellation(CancelHandler(0, scope, holder))
                    if (waiter.getResult() === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // Getting past the wait without an exception is unreachable, because the wait only
                // ends through cancellation.
                Failures.unreachable()
                null
            }
            4 -> {
                val scope: Scope
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // A resume first runs the position check for the frame that just passed, then
                    // re-enters the loop.
                    scope = receiver as Scope
                    Results.throwOnFailure(result)
                    val popup = argument as PopupView
                    val location = popup.locationOnScreen
                    if (popup.isAttachedToWindow) {
                        val x = location[0]
                        val y = location[1]
                        // The stored screen location is compared with the owner view's current
                        // one. The array is overwritten in place, so the next frame compares
                        // against the new position.
                        popup.ownerView.getLocationOnScreen(location)
                        if (x != location[0] || y != location[1]) {
                            popup.onPositionChanged()
                        }
                    }
                } else {
                    Results.throwOnFailure(result)
                    scope = receiver as Scope
                }
                while (true) {
                    if (!ScopeChecks.isActive(scope)) {
                        return Unit
                    }
                    // The popup position is checked once per frame for as long as the scope stays
                    // active.
                    val callback = FrameCallback(19, 0.toByte())
                    receiver = scope
                    label = 1
                    // When the context carries this policy key, per-frame polling is not
                    // supported. The loop breaks without waiting for a frame, and the call returns
                    // null.
                    if (callContext.get(AnimationKeys.POLICY_KEY) != null) {
                        AnimationChecks.unsupported()
                        break
                    }
                    if (FrameClocks.frameClock(callContext).withFrame(callback, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    val popup = argument as PopupView
                    val location = popup.locationOnScreen
                    // A detached popup is not repositioned, but polling continues on the next
                    // frame.
                    if (!popup.isAttachedToWindow) {
                        continue
                    }
                    val x = location[0]
                    val y = location[1]
                    popup.ownerView.getLocationOnScreen(location)
                    if (x == location[0] && y == location[1]) {
                        continue
                    }
                    popup.onPositionChanged()
                }
                null
            }
            5 -> {
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val viewModel = receiver as AuthViewModel
                    val client = viewModel.authClient
                    val config = viewModel.authConfig
                    val key = AuthViewModel.keyOf(argument as OAuthProvider)
                    label = 1
                    if (client.startOAuth(config, key, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }
            6 -> {
                val event = argument as OAuthCallback
                val viewModel = receiver as AuthViewModel
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            Results.throwOnFailure(result)
                            return Unit
                        }
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    val job = viewModel.loginJob
                    if (job != null) {
                        label = 1
                        // Any running login job is joined first, so this callback is handled only
                        // after that login finishes.
                        if (job.join(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                }
                val isCode = event is CallbackCode
                // A repeated code equal to the last one handled, or a callback that arrives while
                // progress is already active, is dropped silently.
                if (isCode && (event as CallbackCode).value.equals(viewModel.lastCode) ||
                    (viewModel.uiState.value as AuthUiState).progress.active
                ) {
                    return Unit
                }
                val store = viewModel.loginStore
                val ignoredEvent = CallbackIgnored.INSTANCE
                val matchesIgnored = event == ignoredEvent
                val failed = LoginFailed.INSTANCE
                val ignored = LoginIgnored.INSTANCE
                val outcome: Any
                // CallbackIgnored, or any callback when there is no pending login, never reaches
                // the per-type handling. Ignored ends silently, and no pending login counts as
                // failed.
                if (!matchesIgnored) {
                    val pending = store.pendingLogin()
                    if (pending != null) {
                        // An error callback without its own provider falls back to the provider of
                        // the pending login.
                        if (event is CallbackError) {
                            outcome = LoginError(event.code, event.provider ?: pending.provider)
                        } else if (isCode) {
                            val pendingCode = pending.code
                            // A code that differs from one already stored on the pending login is
                            // ignored rather than treated as a failure.
                            if (pendingCode != null && pendingCode != (event as CallbackCode).value) {
                                outcome = ignored
                            } else {
                                val code = (event as CallbackCode).value
                                val current = store.pendingLogin()
                                val updated: PendingLogin?
                                if (current == null) {
                                    updated = null
                                } else {
                                    // When the code changes, it is stored first. The current clock
                                    // time is then written, and the result is serialised to prefs
                                    // before login completes.
                                    val copied = PendingLogin.copy(
                                        if (current.code != code) PendingLogin.copy(current, 0L, code, null, null, 7) else current,
                                        ((store.clock as Function0<*>).invoke() as Number).toLong(), null, null, null, 59
                                    )
                                    (store.prefs as LoginPrefs).put(copied.serialize())
                                    updated = copied
                                }
                                outcome = if (updated != null) {
                                    LoginSucceeded(updated)
                                } else {
                                    failed
                                }
                            }
                        } else if (event != CallbackFailed.INSTANCE) {
                            if (event != ignoredEvent) {
                                Branches.noMatch()
                                return null
                            }
                            outcome = ignored
                        } else {
                            outcome = failed
                        }
                    } else {
                        outcome = failed
                    }
                } else {
                    outcome = ignored
                }
                // An ignored outcome shows nothing to the user.
                if (outcome == ignored) {
                    return Unit
                }
                val isFailed = outcome == failed
                // This default message is kept for any error code that does not match one of the
                // cases below.
                var message = "\u0412\u0445\u043e\u0434 \u043d\u0435 \u0443\u0434\u0430\u043b\u0441\u044f, \u043f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u0435\u0449\u0451 \u0440\u0430\u0437"
                if (isFailed) {
                    viewModel.showError(
                        "\u0412\u0445\u043e\u0434 \u043d\u0435 \u0443\u0434\u0430\u043b\u0441\u044f, \u043f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u0435\u0449\u0451 \u0440\u0430\u0437",
                        null
                    )
                    return Unit
                }
                if (outcome is LoginError) {
                    val code = outcome.code
                    val provider = outcome.provider
                    when (code) {
                        "rate_limited" ->
                            message = "\u0421\u043b\u0438\u0448\u043a\u043e\u043c \u043c\u043d\u043e\u0433\u043e \u043f\u043e\u043f\u044b\u0442\u043e\u043a. \u041f\u043e\u0434\u043e\u0436\u0434\u0438\u0442\u0435 \u043c\u0438\u043d\u0443\u0442\u0443"
                        "oauth_no_email" ->
                            message = if (provider == "vk")
                                "\u0412 VK ID \u043d\u0435\u0442 \u043f\u043e\u0447\u0442\u044b. \u0412\u043e\u0439\u0434\u0438\u0442\u0435 \u043f\u043e \u043a\u043e\u0434\u0443 \u0438\u0437 \u043f\u0438\u0441\u044c\u043c\u0430"
                            else
                                "\u0412 \u042f\u043d\u0434\u0435\u043a\u0441 ID \u043d\u0435\u0442 \u043f\u043e\u0447\u0442\u044b. \u0412\u043e\u0439\u0434\u0438\u0442\u0435 \u043f\u043e \u043a\u043e\u0434\u0443 \u0438\u0437 \u043f\u0438\u0441\u044c\u043c\u0430"
                        "feature_off" ->
                            message = if (provider == "vk")
                                "\u0412\u0445\u043e\u0434 \u0447\u0435\u0440\u0435\u0437 VK ID \u0432 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0438 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u0412\u043e\u0439\u0434\u0438\u0442\u0435 \u043f\u043e \u043a\u043e\u0434\u0443 \u0438\u0437 \u043f\u0438\u0441\u044c\u043c\u0430"
                            else
                                "\u0412\u0445\u043e\u0434 \u0447\u0435\u0440\u0435\u0437 \u042f\u043d\u0434\u0435\u043a\u0441 \u0432 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0438 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u0412\u043e\u0439\u0434\u0438\u0442\u0435 \u043f\u043e \u043a\u043e\u0434\u0443 \u0438\u0437 \u043f\u0438\u0441\u044c\u043c\u0430"
                        "oauth_state" ->
                            message = "\u0421\u0441\u044b\u043b\u043a\u0430 \u0432\u0445\u043e\u0434\u0430 \u0443\u0441\u0442\u0430\u0440\u0435\u043b\u0430. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u0435\u0449\u0451 \u0440\u0430\u0437"
                        "oauth_denied" ->
                            message = if (provider == "vk")
                                "\u0412\u0445\u043e\u0434 \u0447\u0435\u0440\u0435\u0437 VK ID \u043e\u0442\u043c\u0435\u043d\u0451\u043d"
                            else
                                "\u0412\u0445\u043e\u0434 \u0447\u0435\u0440\u0435\u0437 \u042f\u043d\u0434\u0435\u043a\u0441 \u043e\u0442\u043c\u0435\u043d\u0451\u043d"
                        "oauth_link_expired" ->
                            message = "\u0412\u0440\u0435\u043c\u044f \u043d\u0430 \u0432\u0445\u043e\u0434 \u0432\u044b\u0448\u043b\u043e. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u0435\u0449\u0451 \u0440\u0430\u0437"
                        "oauth_unavailable" ->
                            message = if (provider == "vk")
                                "VK ID \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u0412\u043e\u0439\u0434\u0438\u0442\u0435 \u043f\u043e \u043a\u043e\u0434\u0443 \u0438\u0437 \u043f\u0438\u0441\u044c\u043c\u0430"
                            else
                                "\u042f\u043d\u0434\u0435\u043a\u0441 ID \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u0412\u043e\u0439\u0434\u0438\u0442\u0435 \u043f\u043e \u043a\u043e\u0434\u0443 \u0438\u0437 \u043f\u0438\u0441\u044c\u043c\u0430"
                        else -> {
                        }
                    }
                    viewModel.showError(message, null)
                    return Unit
                }
                if (outcome !is LoginSucceeded) {
                    Branches.noMatch()
                    return null
                }
                val login = outcome.login
                // label 2 marks finishing the login. Resuming there only rethrows a failure and
                // then returns Unit.
                label = 2
                if (AuthViewModel.finishLogin(viewModel, login, this) !== COROUTINE_SUSPENDED) {
                    return Unit
                }
                COROUTINE_SUSPENDED
            }
            7 -> {
                val lock = receiver as InputLock
                val gate = argument as InputGate
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    // The gate is acquired only while the lock is engaged, with a priority that
                    // prevents user input.
                    if (lock.isEngaged()) {
                        label = 1
                        if (gate.acquire(MutationPriority.PreventUserInput, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                }
                // The gate is released only when it is held and the lock is no longer engaged.
                // This also covers the lock disengaging while the acquire was suspended.
                if (gate.isHeld() && !lock.isEngaged()) {
                    gate.release()
                }
                Unit
            }
            8 -> {
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val target = receiver as MotionTarget
                    val spec = argument as MotionSpec
                    label = 1
                    if (Motions.animate(target, spec, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }
            9 -> {
                val controller = receiver as SheetController
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    val animator = controller.offsetAnimator
                    label = 1
                    // The animation runs by the negative of the current offset, which ends at 0.
                    // For example, an offset of 120 animates by -120.
                    if (animator.animateBy(0.0F - animator.offset, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                (controller.host.visible as MutableValue).setValue(false)
                (argument as Runnable).run()
                Unit
            }
            10 -> {
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val manager = receiver as TextFieldManager
                    val offsetMapping = manager.offsetMapping
                    val selection = manager.currentValue().selection
                    // The selection packs two offsets into one Long. Shifting right by 32 takes
                    // the high half, and that offset is then mapped through offsetMapping into
                    // transformed text.
                    val offset = offsetMapping.toTransformed((selection shr 32).toInt())
                    val holder = manager.layoutHolder
                    var layout: TextLayout? = null
                    if (holder != null) {
                        layout = holder.layout()
                    }
                    // This asserts that a layout exists. A null holder or a null layout throws
                    // here instead of bringing anything into view.
                    val layoutResult = layout!!.result
                    // The offset is clamped to the text bounds before asking for the cursor
                    // rectangle. For example, with 5 characters of text, an offset of 7 becomes 5.
                    val rect = layoutResult.cursorRect(offset.coerceIn(0, layoutResult.input.text.content.length))
                    val requester = argument as BringIntoViewRequester
                    label = 1
                    if (requester.bringIntoView(rect, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }
            11 -> {
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val gestureScope = receiver as GestureScope
                    val manager = argument as TextFieldManager
                    val handler = GestureHandler(manager, 1)
                    label = 1
                    if (Gestures.awaitGesture(gestureScope, handler, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }
            12 -> {
                val blink = argument as CursorBlink
                if (label == 0) {
                    Results.throwOnFailure(result)
                    // Before blinking starts, the previous blink job is cancelled and joined, so
                    // two blink loops never drive the same alpha at once.
                    val previous = receiver as JobHandle?
                    if (previous != null) {
                        label = 1
                        previous.cancel(null)
                        if (previous.join(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                } else if (label == 1) {
                    Results.throwOnFailure(result)
                } else if (label != 2 && label != 3 && label != 4) {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                try {
                    // The labelled runs let a resume jump into the cycle. Label 3 resumes after a
                    // visible delay and goes straight to hiding. Label 4 resumes after a hidden
                    // delay and shows the cursor again. Label 2 is the awaitCancellation wait, so
                    // resuming there without a failure is unreachable.
                    run firstDelay@{
                        run show@{
                            when (label) {
                                2 -> {
                                    Results.throwOnFailure(result)
                                    throw UnreachableException(0)
                                }
                                3 -> {
                                    Results.throwOnFailure(result)
                                    return@firstDelay
                                }
                                4 -> {
                                    Results.throwOnFailure(result)
                                    blink.alpha.set(1.0F)
                                    return@show
                                }
                            }
                            blink.alpha.set(1.0F)
                            // A non-blinking cursor stays fully visible and waits until it is
                            // cancelled. It never enters the delay loop.
                            if (!blink.blinks) {
                                label = 2
                                Delays.awaitCancellation(this)
                                return COROUTINE_SUSPENDED
                            }
                        }
                        label = 3
                        // Each phase lasts 500 ms, so one full cycle is 1000 ms: shown for 500 ms,
                        // then hidden for 500 ms.
                        if (Delays.delay(500L, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    do {
                        blink.alpha.set(0.0F)
                        label = 4
                        if (Delays.delay(500L, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        blink.alpha.set(1.0F)
                        // label is set back to 3 before the next visible delay, so a resume from
                        // that delay continues into the hide step at the top of the loop.
                        label = 3
                    } while (Delays.delay(500L, this) !== COROUTINE_SUSPENDED)
                    return COROUTINE_SUSPENDED
                } catch (e: Throwable) {
                    // On cancellation or any failure, the cursor is left hidden (alpha 0) before
                    // the exception is rethrown.
                    blink.alpha.set(0.0F)
                    throw e
                }
            }
            13 -> {
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val flow = receiver as ValueFlow
                    val collector = ValueCollector(argument as ValueSink, 1)
                    label = 1
                    if (flow.collect(collector, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }
            14 -> {
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val list = ArrayList<Any?>()
                    val flow = (receiver as FlowOwner).flow()
                    // Items are accumulated into a list that is fresh for each run.
                    val collector = FlowItemCollector(2, list, argument as ItemTarget, false)
                    label = 1
                    if (flow.collect(collector, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }
            15 -> {
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    } else {
                        Results.throwOnFailure(result)
                        Failures.unreachable()
                    }
                    null
                } else {
                    Results.throwOnFailure(result)
                    val source = receiver as SourceFlow
                    val listener = argument as FlowListener
                    label = 1
                    // Collecting into the listener never returns normally, so this block always
                    // reports suspension. A resume at label 1 without a failure is unreachable.
                    FlowCollection.collectInto(source, listener, this)
                    COROUTINE_SUSPENDED
                }
            }
            16 -> {
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    val flow: ValueFlow = receiver as StateValueFlow
                    val collector = CollectorLambda(1, argument as StateListener)
                    label = 1
                    if (flow.collect(collector, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // Collecting the state flow never completes, so normal completion is unreachable.
                Failures.unreachable()
                null
            }
            17 -> {
                val processor = argument as GestureProcessor
                val scope: Scope
                if (label == 0) {
                    Results.throwOnFailure(result)
                    scope = receiver as Scope
                } else if (label == 1 || label == 2) {
                    scope = receiver as Scope
                } else {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                try {
                    var event: Any? = result
                    if (label != 0) {
                        Results.throwOnFailure(result)
                    }
                    // On a resume with label 1, the result is the event just received, so the
                    // receive step is skipped and the loop processes it directly.
                    if (label != 1) {
                        if (!CoreUtils.isActive(scope.coroutineContext())) {
                            // When the scope is no longer active, the processor's job is cleared
                            // so that a new job can be started for later events.
                            processor.job = null
                            return Unit
                        }
                        receiver = scope
                        label = 1
                        event = EventChannel.receive(processor.events, this)
                        if (event === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    do {
                        val gestureEvent = event as GestureEvent
                        // The touch slop is 6 dp and the minimum step is 1 dp, converted with the
                        // processor's density. At density 2.0 these are 12 px and 2 px.
                        val slopPx = (processor.density as Density).toPx(6.0F)
                        val minPx = (processor.density as Density).toPx(1.0F)
                        val controller = processor.controller as ScrollController
                        receiver = scope
                        label = 2
                        if (GestureProcessor.process(processor, controller, gestureEvent, slopPx, minPx, this) === COROUTINE_SUSPENDED) {
                            // If processing suspends, the loop is left and the call returns
                            // COROUTINE_SUSPENDED. The resume then arrives with label 2 and goes
                            // on to receive the next event.
                            break
                        }
                        if (!CoreUtils.isActive(scope.coroutineContext())) {
                            processor.job = null
                            return Unit
                        }
                        receiver = scope
                        label = 1
                        event = EventChannel.receive(processor.events, this)
                    } while (event !== COROUTINE_SUSPENDED)
                    return COROUTINE_SUSPENDED
                } catch (e: Throwable) {
                    // The job reference is also cleared on cancellation or failure before
                    // rethrowing, so a dead job is never kept.
                    processor.job = null
                    throw e
                }
            }
            18 -> {
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val controller = (receiver as ScrollHolder).controller as ScrollController
                    val block = argument as Function2<Any?, Any?, Any?>
                    label = 1
                    if (controller.scroll(MutationPriority.UserInput, block, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }
            19 -> {
                val job: JobHandle
                val value: Any?
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    job = receiver as JobHandle
                    value = try {
                        Results.throwOnFailure(result)
                        result
                    } catch (e: Throwable) {
                        // The helper job is cancelled if the await fails, whether the failure
                        // happens on the first entry or on resume.
                        job.cancel(null)
                        throw e
                    }
                } else {
                    Results.throwOnFailure(result)
                    // A helper job is launched in the given scope for the duration of the await.
                    // The launch is passed 3 as its last argument.
                    job = Launcher.launch(receiver as Scope, null, LaunchedBlock(2, null), 3)
                    value = try {
                        val awaitable = argument as Awaitable
                        receiver = job
                        label = 1
                        val awaited = awaitable.await(this)
                        if (awaited === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        awaited
                    } catch (e: Throwable) {
                        job.cancel(null)
                        throw e
                    }
                }
                // On success the helper job is cancelled too, and the awaited value is returned.
                job.cancel(null)
                value
            }
            20 -> {
                var value: Any? = null
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                        value = result
                    } else {
                        // An unexpected label reaches illegalState and then still returns the null
                        // value.
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    Results.throwOnFailure(result)
                    val classifier = receiver as TextClassifier?
                    if (classifier != null) {
                        val block = argument as Function2<Any?, Any?, Any?>
                        label = 1
                        value = block.invoke(classifier, this)
                    }
                }
                value
            }
            21 -> {
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val scope = receiver as Scope
                    val block = argument as Function2<Any?, Any?, Any?>
                    label = 1
                    if (block.invoke(scope, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }
            22 -> {
                val host = argument as FlowHost
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val scope = receiver as Scope
                    val flow = host.source.flow()
                    val collector = FlowItemCollector(4, host, scope, false)
                    label = 1
                    if (flow.collect(collector, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }
            23 -> {
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val request = receiver as FlingRequest
                    // A reversed fling scrolls in the negative direction. The signed direction and
                    // the distance are packed into one offset.
                    val direction = if (request.reversed) -1.0F else 1.0F
                    val controller = (argument as ScrollNode).controller
                    val delta = Offsets.pack(direction, request.distance)
                    label = 1
                    if (controller.scrollBy(delta, false, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }
            24 -> {
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val animator = (receiver as AnimatedHolder).animatable as FloatAnimator
                    val spec = argument as AnimationSpecValue
                    label = 1
                    // This animates the value to 0 with the given spec. The final argument 12 is
                    // passed to animateTo as given.
                    if (FloatAnimator.animateTo(animator, 0.0F, spec, null, this, 12) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }
            25 -> {
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            Results.throwOnFailure(result)
                            return Unit
                        }
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    val job = receiver as JobHandle
                    label = 1
                    // The previous job is joined before the runner starts, so the two never
                    // overlap.
                    if (job.join(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                val runner = argument as TaskRunner
                label = 2
                if (runner.start(this) !== COROUTINE_SUSPENDED) {
                    return Unit
                }
                COROUTINE_SUSPENDED
            }
            26 -> {
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val value = receiver
                    val emitter = argument as ValueEmitter
                    label = 1
                    if (emitter.emit(value, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }
            else -> {
                val recomposer = receiver as WindowRecomposer
                val view = argument as View
                if (label != 0 && label != 1) {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                if (label == 0) {
                    Results.throwOnFailure(result)
                }
                try {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                    } else {
                        label = 1
                        // Recomposition runs inside the recomposer's effect context.
                        val switched = ContextSwitch.withContext(recomposer.effectContext, RecomposeBlock(2, null, 0), this)
                        if (switched === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                } catch (e: Throwable) {
                    // Clear the view's tag only if it still points at this recomposer.
                    if (ViewTags.owner(view) === recomposer) {
                        view.setTag(2131034156, null)
                    }
                    throw e
                }
                // The tag is cleared both on normal completion and on failure, but only while the
                // view's tag still names this recomposer. This avoids clearing a newer
                // recomposer's tag.
                if (ViewTags.owner(view) === recomposer) {
                    view.setTag(2131034156, null)
                }
                Unit
            }
        }
    }
}
