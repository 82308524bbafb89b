/*
 * Holds five coroutine bodies for MainViewModel in one SuspendLambda class, and kind picks which
 * one runs. Kind 0 runs the initial load on the IO dispatcher, 1 waits for the initial load job
 * and may resume a pending login, 2 fetches the site release into the UI state, 3 waits 750 ms and
 * then leaves the walk screen, and 4 loads the walk pack. Each call to invoke makes a new instance
 * with the given completion and runs that instance's body. Each body is a small state machine:
 * label 0 starts the work and sets label 1 before its one suspending call, label 1 continues after
 * that call, and any other label throws IllegalStateException.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package unnamed

import android.app.Application
import android.content.Context
import android.content.Intent
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import ru.galnorex.app.playback.WalkPlaybackService

/**
 * The arity of 2 given to SuspendLambda matches Function2: invoke receives the scope and the
 * completion.
 */
class PlaybackStateCoroutine(@JvmField val owner: MainViewModel, completion: Continuation<Any?>?, @JvmField val kind: Int) :
    SuspendLambda(2, completion), Function2<Any?, Any?, Any?>
{
    /**
     * Resume point of the body: 0 before the first run and 1 after its single suspending call; no
     * body sets any other value.
     */
    @JvmField var label: Int = 0

    /**
     * The receiver's own body never runs here, so the same receiver can be launched again and each
     * run still starts at label 0.
     */
    override fun invoke(scopeArg: Any?, completionArg: Any?): Any?
    {
        val scope = scopeArg as CoroutineScope
        val completion = completionArg as Continuation<Any?>
        // The scope is passed to create as the value, but create ignores it.
        return (create(completion, scope) as PlaybackStateCoroutine)
            .invokeSuspend(Unit)
    }
    // The library's create and invokeSuspend hand over to the bodies below, which take the
    // completion first and the raw result.
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        create(completion as Continuation<Any?>, value) as Continuation<Unit>
    override fun invokeSuspend(result: Result<Any?>): Any? = invokeSuspend(result.value)

    /**
     * Copies owner and kind into a new instance and ignores value; a kind above 3 becomes 4, so
     * kind 7 would run the walk-pack body.
     */
    fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?>
    {
        val viewModel = this.owner
        return when (this.kind) {
            0 -> PlaybackStateCoroutine(viewModel, completion, 0)
            1 -> PlaybackStateCoroutine(viewModel, completion, 1)
            2 -> PlaybackStateCoroutine(viewModel, completion, 2)
            3 -> PlaybackStateCoroutine(viewModel, completion, 3)
            else -> PlaybackStateCoroutine(viewModel, completion, 4)
        }
    }
    @JvmName("invokeBody")
    private fun invokeSuspend(result: Any?): Any?
    {
        val suspended = COROUTINE_SUSPENDED
        val viewModel = this.owner

        // When a body suspends, it returns COROUTINE_SUSPENDED, and the library later calls it
        // again with label 1 and the result of the awaited call.
        return when (this.kind) {
            0 -> {
                var done: Any? = Unit
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                    } else {
                        kotlin.error("call to 'resume' before 'invoke' with coroutine")
                        done = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val dispatcher = Dispatchers.IO
                    val action = InitialLoadAction(viewModel, null, 0)
                    // Label is set before the call, so a resume after suspension goes to the label
                    // 1 branch and does not start the load a second time.
                    label = 1
                    // The initial load runs on the IO dispatcher; this body only waits for
                    // it.
                    if (Builders.withContext(dispatcher, action, this) == suspended) {
                        done = suspended
                    }
                }
                done
            }
            1 -> {
                if (label != 0) {
                    if (label != 1) {
                        kotlin.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    // If there is no initial load job, the body goes straight to the login check
                    // without suspending. Otherwise, join waits until the job completes.
                    val job = viewModel.initialLoadJob
                    if (job != null) {
                        label = 1
                        if (job.join(this) == suspended) {
                            return suspended
                        }
                    }
                }

                // resume a pending provider login once loading has finished
                val state = viewModel.uiState.value as UiState
                // Nothing is resumed while checkout is busy or when the current screen is anything
                // other than Decks.
                if (!state.account.checkoutBusy) {
                    val screen = state.screen
                    val decks = Screen.Decks
                    if (screen == decks) {
                        val pending = viewModel.pendingLoginStore.load()
                        // The login resumes only when handoff, kind and emailMasked are all present.
                        if (pending != null && pending.handoff != null && pending.kind != null && pending.emailMasked != null) {
                            viewModel.previousScreen = decks
                            viewModel.showProviderCode(pending, pending.provider)
                        }
                    }
                }
                Unit
            }
            2 -> {
                val loaded: Any?
                if (label != 0) {
                    if (label != 1) {
                        kotlin.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                    // On resume, the awaited appRelease value arrives as the result, so both paths
                    // reach the same SiteResult cast.
                    loaded = result
                } else {
                    Results.throwOnFailure(result)
                    val service = viewModel.api
                    label = 1
                    loaded = suspend { service.appRelease("site") }.startCoroutineUninterceptedOrReturn(this)

                    if (loaded == suspended) {
                        return suspended
                    }
                }
                val siteResult = loaded as SiteResult
                val uiState = viewModel.uiState
                // The new state is a copy of the current UiState that carries siteResult, and
                // updateState stores it in uiState.
                uiState.updateState(null,
                    UiState.copy(uiState.value as UiState, null, null, null, false, null, null, null, 0, 0, 0, null, null,
                        null, null, null, null, null, false, null, null, 0, siteResult, null, null, null, null, null,
                        132120575))
                Unit
            }
            3 -> {
                val uiState = viewModel.uiState
                if (label != 0) {
                    if (label != 1) {
                        kotlin.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    label = 1
                    // The 750 ms pause comes before the screen check, so the check sees the screen
                    // as it is after the wait; if it is no longer Walk by then, nothing is stopped
                    // or changed.
                    if (Delays.delay(750L, this) == suspended) {
                        return suspended
                    }
                }

                // leaving the walk screen stops playback and returns to the deck list
                if ((uiState.value as UiState).screen == Screen.Walk) {
                    val context: Context = viewModel.getApplication<Application>()
                    // The service is stopped before the walk state is reset and the screen
                    // is switched.
                    context.stopService(Intent(context, WalkPlaybackService::class.java))
                    // WalkStateStore is stopped after the service and before the state update
                    // below, which reads uiState again.
                    WalkStateStore.stop()
                    val current = uiState.value as UiState
                    // A fresh WalkProgress is placed in the new state, together with Screen.Decks
                    // and a fixed message text.
                    val walk = WalkProgress()
                    uiState.updateState(null,
                        UiState.copy(current, Screen.Decks, null, null, false, null, null, walk, 0, 0, 0, null, null,
                            "\u041f\u0440\u043e\u0433\u0443\u043b\u043a\u0430 \u043e\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d\u0430. \u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u043a\u043e\u043b\u043e\u0434\u0443, \u0447\u0442\u043e\u0431\u044b \u043d\u0430\u0447\u0430\u0442\u044c \u0441\u043d\u043e\u0432\u0430.",
                            null, null, null, null, false, null, null, 0, null, null, null, null, null, null,
                            134212542))
                }
                Unit
            }
            else -> {
                var done: Any? = Unit
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                    } else {
                        kotlin.error("call to 'resume' before 'invoke' with coroutine")
                        done = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    label = 1
                    // The body's result is Unit, or COROUTINE_SUSPENDED while loadWalkPack is
                    // pending. On resume, only the result's failure is checked.
                    if (MainViewModel.loadWalkPack(viewModel, this) == suspended) {
                        done = suspended
                    }
                }
                done
            }
        }
    }
}
