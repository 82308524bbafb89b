/*
 * Implements many unrelated suspending blocks as one SuspendLambda, where blockIndex picks the
 * branch of invokeSuspend that runs. The blocks cover hover emits, popup position polling, sign-in
 * callback handling, gesture and scroll loops, flow collection and a wait for recomposer shutdown.
 * A caller holds a template instance, and invoke calls the private create to build a fresh
 * instance for each run before starting it with invokeSuspend(Unit). Each branch is a state
 * machine: label records where the next resume continues, and in the looping blocks receiver also
 * holds saved state across suspensions. Several branches wait for a prerequisite and then throw
 * UnsupportedOperationException instead of finishing.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package unnamed

import android.view.View
import android.view.textclassifier.TextClassifier
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.text.TextLayoutResultProxy
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.input.internal.CursorAnimationState
import androidx.compose.material.ripple.RippleNode
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.withInfiniteAnimationFrameNanos
import androidx.compose.ui.scrollcapture.ComposeScrollCaptureCallback
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupLayout
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.isActive

// Several suspending blocks share this class; blockIndex picks the block that runs,
// label is the block's current suspension point.
@OptIn(ExperimentalMaterial3Api::class)
class CoroutineBody : SuspendLambda, Function2<Any?, Any?, Any?> {

    /**
     * Resume point of the running block. 0 means not started, and 1 or 2 names the suspension
     * point the next invokeSuspend call continues from. Each branch sets it just before its
     * suspending call, so a resume lands on the code after that call. A label a branch does not
     * expect goes to Failures.illegalState.
     */
    @JvmField
    var label: Int = 0

    /**
     * Indices 0 to 26 each pick their own when-branch, and any other value reaches the else
     * branch, which waits on a Recomposer. create maps every index outside 0..26, negative ones
     * included, to 27 for the instance it builds.
     */
    @JvmField
    val blockIndex: Int

    /**
     * Fixed input of the block, cast in each branch to the type that branch needs. A value of the
     * wrong type fails with ClassCastException only when the branch first reads it.
     */
    @JvmField
    val argument: Any?

    @JvmField
    var receiver: Any?

    constructor(receiver: Any?, argument: Any?, completion: Continuation<*>?, blockIndex: Int) : super(2, completion as Continuation<Any?>?) {
        // blockIndex never changes after construction. It alone selects which when-branch of
        // invokeSuspend runs.
        this.blockIndex = blockIndex
        this.receiver = receiver
        this.argument = argument
    }

    /**
     * Used by create for the blocks whose receiver is the invocation value. receiver stays null
     * until create assigns it, so an instance built here and run directly sees a null receiver.
     */
    constructor(argument: Any?, completion: Continuation<*>?, blockIndex: Int) : super(2, completion as Continuation<Any?>?) {
        this.blockIndex = blockIndex
        this.argument = argument
        this.receiver = null
    }

    // Blocks that never complete normally report suspension to the caller.
    override fun invoke(value: Any?, completion: Any?): Any? =
        when (blockIndex) {
            // Blocks 3 and 16 always throw, 12 throws after its join, and 15 collects a SharedFlow
            // that does not return normally. For all four, invoke answers COROUTINE_SUSPENDED
            // whatever invokeSuspend returned, so a caller never takes their first return as a
            // result.
            3, 12, 15, 16 -> {
                (create(completion as Continuation<*>, value) as CoroutineBody).invokeSuspend(Unit)
                COROUTINE_SUSPENDED
            }
            else -> (create(completion as Continuation<*>, value) as CoroutineBody).invokeSuspend(Unit)
        }

    // BaseContinuationImpl.create takes the value first; the blocks are made by the create below,
    // which takes the completion first.
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        create(completion, value) as Continuation<Unit>

    /**
     * Builds the instance that actually runs, which leaves the template's label at 0 so it can be
     * invoked again. Example: a template with blockIndex 4 invoked with a CoroutineScope s yields
     * a new instance with receiver s and the template's PopupLayout as argument. A template with
     * blockIndex 13 keeps its own Flow receiver and ignores the value.
     */
    private fun create(completion: Continuation<*>?, value: Any?): Continuation<*> =
        when (blockIndex) {
            // For these indices the lambda's first parameter becomes the receiver, replacing
            // whatever the template held. The argument is carried over unchanged.
            3, 4, 17, 19, 21, 22, 26 ->
                CoroutineBody(argument, completion, blockIndex).also {
                    it.receiver = value
                }
            in 0..26 ->
                CoroutineBody(receiver, argument, completion, blockIndex)
            else ->
                CoroutineBody(receiver, argument, completion, 27)
        }

    // The blocks below take the raw result: a value, or a Result.Failure when the awaited call threw.
    override fun invokeSuspend(result: Result<Any?>): Any? = invokeSuspend(result.value)

    /**
     * Every branch follows one pattern. Label 0 is the first entry, and each label above 0 is a
     * resume after that suspension point. The resumed value is passed to Results.throwOnFailure
     * before it is used, and any other label goes to Failures.illegalState.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmName("invokeBlock")
    private fun invokeSuspend(result: Any?): Any? {
        return when (blockIndex) {
            // Emits the hover-enter interaction (argument) into the MutableInteractionSource
            // (receiver). A resume at label 1 only checks the outcome of emit and then finishes
            // with Unit.
            0 -> {
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val emitter = receiver as MutableInteractionSource
                    val interaction = argument as HoverInteraction.Enter
                    label = 1
                    if (emitter.emit(interaction, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }
            // Same as block 0 but with a HoverInteraction.Exit, so collectors of the source's
            // interactions receive the matching exit.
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
                    val emitter = receiver as MutableInteractionSource
                    val interaction = argument as HoverInteraction.Exit
                    label = 1
                    if (emitter.emit(interaction, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }
            2 -> {
                // AndroidLegacyPlatformTextInputServiceAdapter.startInput's stylus launch: after one
                // frame (withFrameMillis), the adapter's stylusHandwritingTrigger is collected and
                // each emission starts stylus handwriting on the input method manager (argument).
                // The trigger is private to the adapter in foundation 1.8.2 with no public or
                // internal member that reads it, so this copy waits for the frame and stops before
                // collecting.
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    // The frame time is ignored; only the wait for the next frame matters.
                    val callback = { _: Long -> }
                    label = 1
                    // withFrameMillis runs with this instance as its continuation. If the call
                    // completes without suspending, the branch goes straight on to the throw
                    // below.
                    if (suspend { withFrameMillis(callback) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // Reached after the frame, whether it came synchronously or through a resume at
                // label 1. Once a frame passes, this block always ends with this exception.
                throw UnsupportedOperationException(
                    "AndroidLegacyPlatformTextInputServiceAdapter keeps stylusHandwritingTrigger private: $receiver"
                )
            }
            3 -> {
                // AndroidPlatformTextInputSession.startInputMethod's session block: it starts the
                // text input service and waits, cancellable only, with a handler that disposes the
                // method session (receiver) and stops the service. InputMethodSession is a private
                // class of ui 1.8.2 and the session's textInputService a private field, so this copy
                // stops before starting anything.
                Results.throwOnFailure(result)
                // Thrown on the first invokeSuspend call. No label is set, so the block has no
                // suspension point.
                throw UnsupportedOperationException(
                    "InputMethodSession and AndroidPlatformTextInputSession.textInputService are private: $receiver, $argument"
                )
            }
            // Polls the popup's screen position once per frame for as long as the scope stays
            // active. The scope is kept in receiver because a resume enters at label 1 with no
            // other saved state. That path reads the scope back, runs the poll that belongs after
            // the frame, and then falls into the loop to wait for the next frame.
            4 -> {
                val scope: CoroutineScope
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    scope = receiver as CoroutineScope
                    Results.throwOnFailure(result)
                    val popup = argument as PopupLayout
                    if (popup.isAttachedToWindow) {
                        // The popup compares its stored screen location with the owner view's
                        // current one and overwrites it in place, so the next frame compares
                        // against the new position.
                        popup.pollForLocationOnScreenChange()
                    }
                } else {
                    Results.throwOnFailure(result)
                    scope = receiver as CoroutineScope
                }
                // Cancellation is checked before each frame. When the scope is no longer active
                // the loop ends with Unit, so polling stops without an exception from this branch.
                while (true) {
                    if (!scope.isActive) {
                        return Unit
                    }
                    val callback = { _: Long -> }
                    receiver = scope
                    label = 1
                    // The frame is awaited through the context's InfiniteAnimationPolicy when it
                    // carries one.
                    if (suspend { withInfiniteAnimationFrameNanos(callback) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    // argument never changes after construction, so every frame polls the same
                    // popup.
                    val popup = argument as PopupLayout
                    // A detached popup skips the poll but keeps waiting for frames, so polling
                    // picks up again if the popup is attached later.
                    if (!popup.isAttachedToWindow) {
                        continue
                    }
                    popup.pollForLocationOnScreenChange()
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
                    // Starts a provider sign-in from the application context: the pending login is
                    // stored (MainViewModel.startProviderLogin) and the provider's page opened.
                    val viewModel = receiver as MainViewModel
                    // The provider's key selects which sign-in starts. A null URL from
                    // startProviderLogin means no page is opened, and the block still finishes
                    // with Unit.
                    val key = (argument as OAuthProvider).key
                    val url = viewModel.startProviderLogin(key)
                    if (url != null) {
                        ContextCallbackFactory.openPage(viewModel.getApplication(), url)
                    }
                }
                Unit
            }
            // Handles one sign-in callback event for the view model. Label 1 is the wait for
            // viewModel.pendingJob, and label 2 is the wait for MainViewModel.finishLogin. Between
            // them the event becomes one outcome: ignored, failed, an error with a code and
            // provider, or success carrying the saved pending login. Each outcome leads to a plain
            // return, an error message or finishing the login.
            6 -> {
                val event = argument as OAuthCallback
                val viewModel = receiver as MainViewModel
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
                    // Any earlier job is joined first. A previous step therefore finishes before
                    // this event is checked against completedHandoff and the UI state.
                    val job = viewModel.pendingJob
                    if (job != null) {
                        label = 1
                        if (job.join(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                }
                val isCode = event is CallbackCode
                // && binds tighter than ||. The event is dropped when it is a code equal to
                // completedHandoff, or, for any event type, when the auth step is not Idle.
                // Example: a CallbackError arriving while a sign-in step is in progress returns
                // here with no message.
                if (isCode && (event as CallbackCode).value.equals(viewModel.completedHandoff) ||
                    viewModel.uiState.value.authStep != AuthStep.Idle
                ) {
                    return Unit
                }
                val store = viewModel.pendingLoginStore
                val ignoredEvent = CallbackIgnored.INSTANCE
                val matchesIgnored = event == ignoredEvent
                val failed = LoginFailed.INSTANCE
                val ignored = LoginIgnored.INSTANCE
                val outcome: Any
                // CallbackIgnored gives ignored without reading the store. With no stored pending
                // login, every other event gives failed. CallbackError gives an error whose
                // provider falls back to the pending login's provider, and CallbackFailed gives
                // failed.
                if (!matchesIgnored) {
                    val pending = store.load()
                    if (pending != null) {
                        if (event is CallbackError) {
                            outcome = LoginError(event.code, event.provider ?: pending.provider)
                        } else if (isCode) {
                            val pendingCode = pending.handoff
                            // A stored handoff that differs from the callback's code makes the
                            // event ignored. Example: stored "abc" with callback "xyz" is ignored
                            // and the block returns silently. A stored null, or stored "abc" with
                            // callback "abc", goes on to save.
                            if (pendingCode != null && pendingCode != (event as CallbackCode).value) {
                                outcome = ignored
                            } else {
                                val code = (event as CallbackCode).value
                                // The store is read again instead of reusing pending. If the
                                // pending login is gone by now, the outcome is failed.
                                val current = store.load()
                                val updated: PendingLogin?
                                if (current == null) {
                                    updated = null
                                } else {
                                    // The handoff is replaced only when it differs, while
                                    // updatedAt is always refreshed from store.clock(). The copy
                                    // is written to prefs as JSON before success is reported, so
                                    // the saved login and the one passed on are the same value.
                                    val copied = (if (current.handoff != code) current.copy(handoff = code) else current)
                                        .copy(updatedAt = store.clock())
                                    store.prefs.setLogin(copied.toJson())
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
                                Errors.noWhenBranch()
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
                // An ignored outcome ends quietly with Unit: no message is shown and nothing is
                // stored.
                if (outcome == ignored) {
                    return Unit
                }
                val isFailed = outcome == failed
                // Default message, used for the failed outcome and for error codes the when below
                // does not list.
                var message = "\u0412\u0445\u043e\u0434 \u043d\u0435 \u0443\u0434\u0430\u043b\u0441\u044f, \u043f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u0435\u0449\u0451 \u0440\u0430\u0437"
                if (isFailed) {
                    // A failed outcome shows the default message, passes null as the second
                    // argument and stops.
                    viewModel.showEmailLoginError(
                        "\u0412\u0445\u043e\u0434 \u043d\u0435 \u0443\u0434\u0430\u043b\u0441\u044f, \u043f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u0435\u0449\u0451 \u0440\u0430\u0437",
                        null
                    )
                    return Unit
                }
                if (outcome is LoginError) {
                    val code = outcome.code
                    val provider = outcome.provider
                    // Each listed error code replaces the default message. For some codes the text
                    // also depends on whether the provider string equals "vk", and every other
                    // provider gets the other text. An unlisted code keeps the default.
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
                    viewModel.showEmailLoginError(message, null)
                    return Unit
                }
                // By this point only LoginSucceeded should remain; anything else goes to
                // Errors.noWhenBranch.
                if (outcome !is LoginSucceeded) {
                    Errors.noWhenBranch()
                    return null
                }
                val login = outcome.login
                // Label 2 is set before finishLogin, so a resume goes through the label-2 check at
                // the top and ends with Unit.
                label = 2
                if (MainViewModel.finishLogin(viewModel, login, this) !== COROUTINE_SUSPENDED) {
                    return Unit
                }
                COROUTINE_SUSPENDED
            }
            // While the lock is engaged, the tooltip is shown with PreventUserInput and the block
            // waits for show to return. On every path, a tooltip that is still visible is then
            // dismissed, but only once the lock is no longer engaged. An engaged lock therefore
            // keeps the tooltip on screen.
            7 -> {
                val lock = receiver as InputLock
                val gate = argument as TooltipState
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    if (lock.isEngaged()) {
                        label = 1
                        if (suspend { gate.show(MutatePriority.PreventUserInput) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                }
                if (gate.isVisible && !lock.isEngaged()) {
                    gate.dismiss()
                }
                Unit
            }
            // Runs Motions.animate on the MotionTarget (receiver) with the MotionSpec (argument).
            // A resume at label 1 only checks the result.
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
                // ComposeScrollCaptureCallback.onScrollCaptureEnd's launch: the scroll tracker
                // scrolls back by its current offset (to 0), the session listener is told the
                // session ended (which clears the capture-in-progress state), and onReady
                // (argument) runs. The tracker and the listener are private fields of the callback
                // in ui 1.8.2, so its public onScrollCaptureEnd, which launches this same block in
                // the callback's own scope, is called instead; this block ends at once.
                Results.throwOnFailure(result)
                if (label != 0) {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                }
                // onScrollCaptureEnd is called synchronously here, so the block has no suspension
                // point of its own and ends with Unit.
                val controller = receiver as ComposeScrollCaptureCallback
                controller.onScrollCaptureEnd(argument as Runnable)
                Unit
            }
            // Scrolls a text field's cursor into view. The selection start is mapped to the
            // displayed text, its cursor rectangle is read from the current layout, and the
            // BringIntoViewRequester (argument) is asked to show that rectangle.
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
                    val manager = receiver as TextFieldSelectionManager
                    val offsetMapping = manager.offsetMapping
                    // TextRange packs the start in the upper 32 bits and the end in the lower 32,
                    // so shr 32 reads the selection start. Example: a selection of 5..9 gives 5.
                    val selection = manager.value.selection.packedValue
                    val offset = offsetMapping.originalToTransformed((selection shr 32).toInt())
                    val holder = manager.state
                    var layout: TextLayoutResultProxy? = null
                    if (holder != null) {
                        layout = holder.layoutResult
                    }
                    // layout!! fails with NullPointerException when the manager has no state or no
                    // layout result yet. This block needs a field that has already been laid out.
                    val layoutResult = layout!!.value
                    // The mapped offset is clamped to 0 through the length of the laid-out text,
                    // because getCursorRect rejects offsets outside that range. Example: a
                    // transformed offset of 14 on a 10-character layout asks for the rectangle at
                    // 10.
                    val rect = layoutResult.getCursorRect(offset.coerceIn(0, layoutResult.layoutInput.text.text.length))
                    val requester = argument as BringIntoViewRequester
                    label = 1
                    if (requester.bringIntoView(rect, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }
            // Runs awaitEachGesture in the PointerInputScope (receiver) with a GestureHandler
            // built from the TextFieldManager. awaitEachGesture repeats for each gesture while the
            // coroutine is active, so this block normally ends through cancellation.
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
                    val gestureScope = receiver as PointerInputScope
                    val manager = argument as TextFieldManager
                    val handler = GestureHandler(manager, 1)
                    label = 1
                    if (suspend { gestureScope.awaitEachGesture(handler) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }
            12 -> {
                // CursorAnimationState.snapToVisibleAndAnimate's blink: after the previous blink job
                // (receiver) is cancelled and joined, the cursor alpha is shown, then hidden and shown
                // every 500 ms (or kept shown when the state does not animate), and hidden on the way
                // out. The alpha's setter is private to CursorAnimationState in foundation 1.8.2, and
                // its public snapToVisibleAndAnimate would cancel this very job as the previous one,
                // so this copy cancels and joins the previous job and stops before touching the alpha.
                val blink = argument as CursorAnimationState
                // Label 1 is set before cancel and join, so a resume after the join passes the
                // label-1 check and reaches the throw below. With no previous job, the throw comes
                // at once.
                if (label == 0) {
                    Results.throwOnFailure(result)
                    val previous = receiver as Job?
                    if (previous != null) {
                        label = 1
                        previous.cancel(null)
                        if (previous.join(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                } else if (label == 1) {
                    Results.throwOnFailure(result)
                } else {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                throw UnsupportedOperationException(
                    "CursorAnimationState keeps its cursor alpha setter private: $blink"
                )
            }
            // Collects the Flow (receiver) into a ValueCollector wrapping the ValueSink
            // (argument). The block ends with Unit when the flow completes.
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
                    val flow = receiver as Flow<Any?>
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
                    // The list starts empty on every run, so the focus interactions the collector
                    // tracks come from this collection only.
                    val list = ArrayList<Any?>()
                    // collectIsFocusedAsState's LaunchedEffect: the interactions are collected into
                    // CoroutineLambda kind 2, which keeps the active focus list and the state.
                    val flow = (receiver as InteractionSource).interactions
                    val collector = CoroutineLambda(2, list, argument as MutableState<Boolean>, false)
                    label = 1
                    if (flow.collect(collector, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }
            // Collects the SharedFlow (receiver) into the listener. A SharedFlow's collect never
            // completes normally, so COROUTINE_SUSPENDED is returned without looking at the call's
            // result. A resume at label 1 rethrows any failure and otherwise goes to
            // Failures.unreachable.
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
                    val source = receiver as SharedFlow<Any?>
                    val listener = argument as FlowCollector<Any?>
                    label = 1
                    source.collect(listener, this)
                    COROUTINE_SUSPENDED
                }
            }
            16 -> {
                // The lifecycle-aware window recomposer's duration-scale launch: the animation-scale
                // state flow (receiver) is collected into the window's MotionDurationScaleImpl
                // (argument). MotionDurationScaleImpl is a private class of ui 1.8.2, so its scale
                // cannot be set from here; this copy stops before collecting.
                Results.throwOnFailure(result)
                throw UnsupportedOperationException(
                    "MotionDurationScaleImpl is private in ui 1.8.2: $argument"
                )
            }
            // Event loop for a GestureProcessor. It receives each GestureEvent from
            // processor.events (label 1) and hands it to GestureProcessor.process with the scroll
            // controller (label 2), repeating until the scope is inactive. processor.job is set to
            // null whenever the loop ends, either through inactivity or through an exception.
            17 -> {
                val processor = argument as GestureProcessor
                val scope: CoroutineScope
                if (label == 0) {
                    Results.throwOnFailure(result)
                    scope = receiver as CoroutineScope
                } else if (label == 1 || label == 2) {
                    scope = receiver as CoroutineScope
                } else {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                try {
                    var event: Any? = result
                    // A resume at label 1 carries the received event in result and skips the
                    // receive below, going straight into the loop. A resume at label 2 comes after
                    // process and goes back to the activity check and a new receive.
                    if (label != 0) {
                        Results.throwOnFailure(result)
                    }
                    if (label != 1) {
                        if (!CoreUtils.isActive(scope.coroutineContext())) {
                            processor.job = null
                            return Unit
                        }
                        receiver = scope
                        label = 1
                        // An event that is already available continues into the loop without
                        // suspending.
                        event = EventChannel.receive(processor.events, this)
                        if (event === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    do {
                        val gestureEvent = event as GestureEvent
                        // The thresholds are 6 dp and 1 dp converted with the processor's Density.
                        // Example: at density 2.0 they are 12 px and 2 px. They are recomputed for
                        // each event.
                        val slopPx = (processor.density as Density).toPx(6.0F)
                        val minPx = (processor.density as Density).toPx(1.0F)
                        val controller = processor.controller as ScrollController
                        receiver = scope
                        label = 2
                        if (GestureProcessor.process(processor, controller, gestureEvent, slopPx, minPx, this) === COROUTINE_SUSPENDED) {
                            // break leads to the COROUTINE_SUSPENDED return below. The loop
                            // continues later through invokeSuspend at label 2.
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
                    processor.job = null
                    throw e
                }
            }
            // Runs the block (argument) as a UserInput-priority scroll on the holder's
            // ScrollController. The branch finishes with Unit once scroll returns.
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
                    if (controller.scroll(MutatePriority.UserInput, block, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }
            // Launches a companion job from LaunchedBlock(2, null) in the scope (receiver), then
            // awaits the Deferred (argument) and returns its value. The job is kept in receiver
            // across the suspension so the resume path can reach it. It is cancelled on every
            // outcome: after a value arrives, and before rethrowing when await or the resumed
            // result fails.
            19 -> {
                val job: Job
                val value: Any?
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    job = receiver as Job
                    value = try {
                        Results.throwOnFailure(result)
                        result
                    } catch (e: Throwable) {
                        job.cancel(null)
                        throw e
                    }
                } else {
                    Results.throwOnFailure(result)
                    job = Builders.launch(receiver as CoroutineScope, null, LaunchedBlock(2, null), 3)
                    value = try {
                        val awaitable = argument as Deferred<Any?>
                        receiver = job
                        label = 1
                        val awaited = suspend { awaitable.await() }.startCoroutineUninterceptedOrReturn(this)
                        if (awaited === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        awaited
                    } catch (e: Throwable) {
                        job.cancel(null)
                        throw e
                    }
                }
                job.cancel(null)
                value
            }
            // With a null TextClassifier, the block returns null without calling the function.
            // Otherwise it returns the function's own result as is, COROUTINE_SUSPENDED included,
            // and a later resume at label 1 returns the resumed value.
            20 -> {
                var value: Any? = null
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                        value = result
                    } else {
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
            // Calls the block (argument) with the scope that create stored as receiver, and
            // finishes with Unit once the block returns.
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
                    val scope = receiver as CoroutineScope
                    val block = argument as Function2<Any?, Any?, Any?>
                    label = 1
                    if (block.invoke(scope, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }
            22 -> {
                // RippleNode.onAttach's launch: the node's interactions are collected into
                // CoroutineLambda kind 4 with this scope. The node's interactionSource is private to
                // RippleNode in material-ripple 1.8.2 (and so is everything the collector does), so
                // this copy stops before collecting; the node's public onAttach launches the
                // library's own collector.
                Results.throwOnFailure(result)
                val host = argument as RippleNode
                throw UnsupportedOperationException(
                    "RippleNode keeps its interactionSource private: $host"
                )
            }
            // Scrolls once for the request. The Offset's x is -1 when the request is reversed and
            // 1 otherwise, and its y is request.distance; false is passed with it to scrollBy.
            // Example: reversed with distance 40 gives Offset(-1, 40).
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
                    val direction = if (request.reversed) -1.0F else 1.0F
                    val controller = (argument as ScrollNode).controller
                    val delta = Offset(direction, request.distance)
                    label = 1
                    if (controller.scrollBy(delta, false, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }
            24 -> {
                // The state layer's fade-out: the layer's alpha Animatable goes to 0 with the spec
                // (argument). The layer is an instance of StateLayer, a file-private class of
                // material-ripple 1.8.2 whose Animatable is private, so this copy stops before
                // animating it.
                Results.throwOnFailure(result)
                throw UnsupportedOperationException(
                    "material-ripple's StateLayer and its alpha Animatable are private: $receiver, $argument"
                )
            }
            25 -> {
                // MarqueeModifierNode.restartAnimation's launch: the previous animation job
                // (receiver) is joined and then the node's marquee animation runs (argument is the
                // node). MarqueeModifierNode is a private class of foundation 1.8.2 and runAnimation
                // a private member of it, with no public or internal member that runs it, so this
                // copy joins the previous job and stops before the animation.
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    val job = receiver as Job
                    label = 1
                    if (job.join(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                throw UnsupportedOperationException(
                    "MarqueeModifierNode and its runAnimation are private: $argument"
                )
            }
            // Emits the value that create stored as receiver into the FlowCollector (argument).
            // Example: a template invoked with 42 emits 42, and one invoked with null emits null.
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
                    val emitter = argument as FlowCollector<Any?>
                    label = 1
                    if (emitter.emit(value, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }
            else -> {
                // Reached by blockIndex 27 and by any index that create maps there. The block
                // waits for the Recomposer to finish. It then removes the view's
                // composition-context tag if the tag still holds this recomposer, both after a
                // normal end and before rethrowing a failure, so a view that already has a newer
                // recomposer keeps it.
                val recomposer = receiver as Recomposer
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
                        // WindowRecomposerPolicy's unset job: it waits until the recomposer has shut
                        // down, through the recomposer's public join.
                        val joined = suspend { recomposer.join() }.startCoroutineUninterceptedOrReturn(this)
                        if (joined === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                } catch (e: Throwable) {
                    // Clear the view's tag only if it still points at this recomposer.
                    if (ViewTags.compositionContext(view) === recomposer) {
                        view.setTag(2131034156, null)
                    }
                    throw e
                }
                // Same check on normal completion, clearing the same tag key that the failure path
                // clears.
                if (ViewTags.compositionContext(view) === recomposer) {
                    view.setTag(2131034156, null)
                }
                Unit
            }
        }
    }
}

/** Density's Dp.toPx for a dp value given as a Float. */
private fun Density.toPx(dp: Float): Float = dp.dp.toPx()
