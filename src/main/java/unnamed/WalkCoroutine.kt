@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import android.graphics.Rect
import android.os.CancellationSignal
import android.view.ScrollCaptureSession
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.durationScale
import androidx.compose.foundation.gestures.DragEvent
import androidx.compose.foundation.gestures.DragScope
import androidx.compose.foundation.gestures.DraggableNode
import androidx.compose.foundation.gestures.MouseWheelScrollingLogic
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.detectTapAndPress
import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter
import androidx.compose.foundation.text.input.internal.LegacyPlatformTextInputServiceAdapter.LegacyPlatformTextInputNode
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.PlatformTextInputSession
import androidx.compose.ui.scrollcapture.ComposeScrollCaptureCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref.FloatRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.NO_VALUE
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer

/**
 * Message passed to illegalState when a body is resumed with a label it never set.
 */
private const val RESUME_BEFORE_INVOKE = "call to 'resume' before 'invoke' with coroutine"

/**
 * One suspend-lambda class shared by several call sites. [kind] selects the body that runs,
 * [label] is the resume point inside it, and [first]..[fourth] hold captured values and
 * locals kept across suspension.
 */
class MergedSuspendLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * The resume point inside the body picked by kind. 0 means a fresh start. Each body sets it
     * just before a call that may suspend, so the next invokeSuspend continues after that call.
     */
    @JvmField
    var label: Int = 0

    /**
     * Fixed for the life of an instance. create copies it into the new instance, so every run of
     * one call site takes the same branch.
     */
    @JvmField
    val kind: Int

    @JvmField
    var third: Any? = null

    @JvmField
    val fourth: Any?

    @JvmField
    var second: Any? = null

    @JvmField
    var first: Any? = null

    constructor(
        gestureScope: PointerInputScope,
        onPress: Function3<Any?, Any?, Any?, Any?>,
        onTap: Function1<Any?, Any?>,
        completion: Continuation<Any?>?,
    ) : super(2, completion) {
        // Kind 13 gets its own constructor so the gesture scope, onPress and onTap go into the
        // slots trackGestures reads them from.
        kind = 13
        third = gestureScope
        fourth = onPress
        second = onTap
    }

    /**
     * Kind 14 captures only the pump. first receives the scope later, in create.
     */
    constructor(pump: MouseWheelScrollingLogic, completion: Continuation<Any?>?) : super(2, completion) {
        kind = 14
        fourth = pump
    }

    constructor(third: Any?, fourth: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.third = third
        this.fourth = fourth
    }

    constructor(second: Any?, third: Any?, fourth: Any?, completion: Continuation<Any?>?, kind: Int) :
        super(2, completion) {
        this.kind = kind
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, completion: Continuation<Any?>?, kind: Int) :
        super(2, completion) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    override fun invoke(arg: Any?, completion: Any?): Any? {
        // Each invoke builds a fresh instance through create, so the label and slot values of one
        // run are never shared with another run.
        val lambda = create(arg, completion as Continuation<*>) as MergedSuspendLambda
        val result = lambda.invokeBody(kotlin.Unit)
        // Kinds 0 and 8 always report suspension to the caller.
        return if (kind == 0 || kind == 8) CoroutineSingletons.COROUTINE_SUSPENDED else result
    }

    override fun create(value: Any?, continuation: Continuation<*>): Continuation<Unit> {
        val captured = fourth
        @Suppress("UNCHECKED_CAST")
        val completion = continuation as Continuation<Any?>
        return when (kind) {
            // Kinds that take the receiver argument store it in first. Kinds 1, 3, 7, 9, 10 and
            // the default ignore the argument and copy the captured slots as they are.
            0 -> MergedSuspendLambda(second, third, captured, completion, 0).also { it.first = value }
            1 -> MergedSuspendLambda(first, second, third, captured, completion, 1)
            2 -> MergedSuspendLambda(second, third, captured, completion, 2).also { it.first = value }
            3 -> MergedSuspendLambda(first, second, third, captured, completion, 3)
            4 -> MergedSuspendLambda(second, third, captured, completion, 4).also { it.first = value }
            5 -> MergedSuspendLambda(second, third, captured, completion, 5).also { it.first = value }
            6 -> MergedSuspendLambda(second, third, captured, completion, 6).also { it.first = value }
            7 -> MergedSuspendLambda(first, second, third, captured, completion, 7)
            8 -> MergedSuspendLambda(third, captured, completion, 8).also { it.first = value }
            9 -> MergedSuspendLambda(third, captured, completion, 9)
            10 -> MergedSuspendLambda(third, captured, completion, 10)
            11 -> MergedSuspendLambda(second, third, captured, completion, 11).also { it.first = value }
            12 -> MergedSuspendLambda(second, third, captured, completion, 12).also { it.first = value }
            13 -> MergedSuspendLambda(
                third as PointerInputScope,
                captured as Function3<Any?, Any?, Any?, Any?>,
                second as Function1<Any?, Any?>,
                completion,
            ).also { it.first = value }
            14 -> MergedSuspendLambda(captured as MouseWheelScrollingLogic, completion).also { it.first = value }
            else -> MergedSuspendLambda(first, second, third, captured, completion, 15)
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? = invokeBody(result.value)

    /** invokeSuspend's dispatch by kind, handing each body the raw result. */
    private fun invokeBody(result: Any?): Any? {
        return when (kind) {
            0 -> runScopedBlock(result)
            1 -> animateToTarget(result)
            2 -> startWalk(result)
            3 -> captureScrollRegion(result)
            4 -> runDrag(result)
            5 -> notifyDragStopped(result)
            6 -> applySharingSignal(result)
            7 -> launchSharing(result)
            8 -> runFrameLoop(result)
            9 -> classifyWithTimeout(result)
            10 -> runLocked(result)
            11 -> runOnMainImmediate(result)
            12 -> runExclusive(result)
            13 -> trackGestures(result)
            14 -> pumpChannel(result)
            else -> runWindowRecomposer(result)
        }
    }

    private fun runScopedBlock(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                Results.throwOnFailure(result)
                // AndroidLegacyPlatformTextInputServiceAdapter.startInput's launchTextInputSession
                // block: its coroutineScope block is SuspendTask kind 0.
                val block = SuspendTask(
                    first as PlatformTextInputSession,
                    second as Function1<*, *>?,
                    third as AndroidLegacyPlatformTextInputServiceAdapter,
                    fourth as LegacyPlatformTextInputNode,
                    null,
                    0,
                )
                // The label is set before the call, so a resumption enters branch 1 rather than
                // starting the block again.
                label = 1
                if (CoroutineHelpers.coroutineScope(block, this) === suspended) {
                    return suspended
                }
            }
            1 -> Results.throwOnFailure(result)
            else -> {
                Failures.illegalState(RESUME_BEFORE_INVOKE)
                return null
            }
        }
        // Both completion paths end here. The block is expected never to complete normally.
        Failures.unreachable()
        return null
    }

    private fun animateToTarget(result: Any?): Any? {
        val unit = kotlin.Unit
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        @Suppress("UNCHECKED_CAST")
        val animatable = second as Animatable<Any?, AnimationVector>
        when (label) {
            0 -> {
                Results.throwOnFailure(result)
                // Already at the target: return at once, and onValue is not called.
                if (first == animatable.targetValue) {
                    return unit
                }
                val target = first
                @Suppress("UNCHECKED_CAST")
                val spec = (third as State<*>).value as AnimationSpec<Any?>
                label = 1
                if (suspend { animatable.animateTo(target, spec) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                    return suspended
                }
            }
            1 -> Results.throwOnFailure(result)
            else -> {
                Failures.illegalState(RESUME_BEFORE_INVOKE)
                return null
            }
        }
        // The listener gets the settled value once the animation has finished without suspending,
        // or after resuming at label 1.
        @Suppress("UNCHECKED_CAST")
        val onValue = (fourth as State<*>).value as Function1<Any?, Any?>?
        onValue?.invoke(animatable.value)
        return unit
    }

    private fun startWalk(result: Any?): Any? {
        val unit = kotlin.Unit
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val deck = third as Deck
        val viewModel = second as MainViewModel
        val uiState = viewModel.uiState
        val scope = first as CoroutineScope?
        var response: Any? = null
        var step = 0
        when (label) {
            // Label 0 is a fresh start. Label 3 resumes after the poll delay. Both go to step 0
            // and send the request again.
            0, 3 -> Results.throwOnFailure(result)
            // Labels 1 and 2 resume with the guest or the signed-in response. A failed result is
            // treated as no response (step 2), not thrown.
            1, 2 -> {
                try {
                    Results.throwOnFailure(result)
                    response = result
                    step = 1
                } catch (e: Throwable) {
                    step = 2
                }
            }
            else -> {
                Failures.illegalState(RESUME_BEFORE_INVOKE)
                return null
            }
        }
        while (true) {
            // A failed request or an unexpected result counts as no response.
            val apiResponse: ApiResponse?
            when (step) {
                0 -> {
                    val phrases = fourth as List<*>
                    val guest = try {
                        deck.isGuest
                    } catch (e: Throwable) {
                        step = 2
                        continue
                    }
                    val api = viewModel.api
                    try {
                        // The scope is kept in first so it survives the suspension.
                        first = scope
                        if (guest) {
                            label = 1
                            response = api.guestWalkPack(phrases, this)
                        } else {
                            label = 2
                            response = api.walkPack(deck, this)
                        }
                        if (response === suspended) {
                            return suspended
                        }
                        step = 1
                    } catch (e: Throwable) {
                        step = 2
                    }
                    continue
                }
                1 -> apiResponse = try {
                    response as ApiResponse?
                } catch (e: Throwable) {
                    step = 2
                    continue
                }
                else -> apiResponse = null
            }
            // A missing response ends the run with an error message; there is no retry.
            if (apiResponse == null) {
                MainViewModel.showError(
                    viewModel,
                    "\u041d\u0435\u0442 \u0441\u0432\u044f\u0437\u0438. \u041f\u0440\u043e\u0432\u0435\u0440\u044c\u0442\u0435 \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442 \u0438 \u043f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u0435\u0449\u0451 \u0440\u0430\u0437.",
                )
                break
            }
            val status = apiResponse.code
            val body = apiResponse.body
            // Any status other than 202, or a 202 without a body, is final. Only a 202 with a body
            // leads to polling.
            if (status != 202 || body == null) {
                val ok = apiResponse.isSuccessful()
                val afterSignIn =
                    "\u0414\u043b\u044f \u044d\u0442\u0438\u0445 \u0444\u0440\u0430\u0437 \u043e\u0437\u0432\u0443\u0447\u043a\u0430 \u043f\u043e\u044f\u0432\u0438\u0442\u0441\u044f \u043f\u043e\u0441\u043b\u0435 \u0432\u0445\u043e\u0434\u0430."
                // A successful body with no phrases ends the run without starting playback. The
                // count of skipped "no_audio" entries is still shown.
                if (ok && body != null) {
                    val pack = JsonParsers.parsePhrasePack(body)
                    val phrases = pack.phrases
                    val missingAudio = pack.skipped.count { it.reason == "no_audio" }
                    if (phrases.isEmpty()) {
                        uiState.updateState(
                            null,
                            UiState.copy(
                                uiState.getValue() as UiState, null, null, null, false, null, null, null,
                                0, 0, missingAudio, null, null,
                                if (!deck.isGuest || missingAudio <= 0)
                                    "\u0414\u043b\u044f \u044d\u0442\u043e\u0439 \u043a\u043e\u043b\u043e\u0434\u044b \u0437\u0432\u0443\u043a \u0435\u0449\u0451 \u043d\u0435 \u0433\u043e\u0442\u043e\u0432."
                                else afterSignIn,
                                null, null, null, null, false, null, null, 0, null, null, null,
                                null, null, null, 134213119,
                            ),
                        )
                        break
                    }
                    // Only a non-guest request whose account is signed in counts as authenticated.
                    val authenticated = !deck.isGuest && (uiState.getValue() as UiState).viewer.authenticated
                    // The missing-audio notice is built only for guests who have skipped phrases.
                    val notice = if (deck.isGuest && missingAudio > 0) {
                        Strings.wrap(
                            missingAudio,
                            "\u0411\u0435\u0437 \u043e\u0437\u0432\u0443\u0447\u043a\u0438: ",
                            " \u2014 \u0441\u0442\u0430\u043d\u0443\u0442 \u0434\u043e\u0441\u0442\u0443\u043f\u043d\u044b \u043f\u043e\u0441\u043b\u0435 \u0432\u0445\u043e\u0434\u0430",
                        )
                    } else {
                        null
                    }
                    val context = viewModel.appContext
                    val deckTitle = deck.title
                    // Unauthenticated payloads carry an empty owner_key, not a missing one.
                    val ownerKey = if (authenticated) MainViewModel.currentTitle(viewModel) else ""
                    val payload = JSONObject()
                        .put("pack_id", pack.packId)
                        .put("deck_title", deckTitle)
                        .put("authenticated", authenticated)
                        .put("owner_key", ownerKey)
                    val array = JSONArray()
                    for (phrase in phrases) {
                        val timings = phrase.cues
                        array.put(
                            JSONObject()
                                .put("phrase_id", phrase.phraseId)
                                .put("text_ru", phrase.textRu)
                                .put("text_en", phrase.textEn)
                                .put("unit_url", phrase.unitUrl)
                                .put("duration_ms", phrase.durationMs)
                                .put("answer_ms", timings.answerMs)
                                .put("echo_ms", timings.echoMs)
                                .put("end_ms", timings.endMs),
                        )
                    }
                    // The whole pack travels to the playback service as one JSON string extra.
                    // Each phrase keeps its timings in the order the pack lists them.
                    val json = payload.put("phrases", array).toString()
                    context.startForegroundService(
                        Intents.of(context, "ru.galnorex.app.action.START_WALK")
                            .putExtra("walk_pack", json),
                    )
                    val current = uiState.getValue() as UiState
                    val total = pack.totalCount
                    val pending = pack.pendingCount
                    uiState.updateState(
                        null,
                        UiState.copy(
                            current, Screen.Walk, null, null, false, null, null, null, total, pending,
                            missingAudio, notice, null, null, null, null, null, null, false, null, null, 0, null,
                            null, null, null, null, null, 134215806,
                        ),
                    )
                    break
                }
                // Guests are never sent to the login flow. A signed-in request goes there on a 401
                // or a "login_required" code.
                if (!deck.isGuest && (status == 401 || apiResponse.errorCode() == "login_required")) {
                    MainViewModel.logout(viewModel)
                    break
                }
                // The codes "walk_not_allowed" and "deck_scope_collapsed" skip this block and fall
                // to the paywall notice below.
                if (apiResponse.errorCode() != "walk_not_allowed" && apiResponse.errorCode() != "deck_scope_collapsed") {
                    // A guest 409 reports how many phrases were skipped. A null body counts as
                    // zero skipped.
                    if (deck.isGuest && status == 409) {
                        val skipped = if (body != null) JsonParsers.parsePhrasePack(body).skipped else null
                        val remaining = skipped ?: emptyList()
                        uiState.updateState(
                            null,
                            UiState.copy(
                                uiState.getValue() as UiState, null, null, null, false, null, null, null,
                                0, 0, remaining.size, null, null,
                                if (remaining.isEmpty())
                                    "\u0412 \u043a\u043e\u043b\u043e\u0434\u0435 \u043d\u0435 \u043e\u0441\u0442\u0430\u043b\u043e\u0441\u044c \u0434\u043e\u0441\u0442\u0443\u043f\u043d\u044b\u0445 \u0444\u0440\u0430\u0437."
                                else afterSignIn,
                                null, null, null, null, false, null, null, 0, null, null, null,
                                null, null, null, 134213119,
                            ),
                        )
                        break
                    }
                    // Unknown codes fall back by status: 500 and above gets one message,
                    // everything else another.
                    val message = when (apiResponse.errorCode()) {
                        "audio_feature_off" ->
                            "\u0410\u0443\u0434\u0438\u043e\u043f\u0440\u043e\u0433\u0443\u043b\u043a\u0430 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u0432\u044b\u043a\u043b\u044e\u0447\u0435\u043d\u0430."
                        "guest_walk_off" ->
                            "\u041f\u0440\u043e\u0433\u0443\u043b\u043a\u0430 \u0431\u0435\u0437 \u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0430\u0446\u0438\u0438 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u043d\u0430."
                        "login_required" ->
                            "\u0412\u043e\u0439\u0434\u0438\u0442\u0435 \u0441\u043d\u043e\u0432\u0430, \u0447\u0442\u043e\u0431\u044b \u043e\u0442\u043a\u0440\u044b\u0442\u044c \u043a\u043e\u043b\u043e\u0434\u0443."
                        "guest_pack_empty" -> afterSignIn
                        "pack_empty" ->
                            "\u0412 \u044d\u0442\u043e\u0439 \u043a\u043e\u043b\u043e\u0434\u0435 \u043f\u043e\u043a\u0430 \u043d\u0435\u0447\u0435\u0433\u043e \u0441\u043b\u0443\u0448\u0430\u0442\u044c."
                        "walk_not_allowed" ->
                            "\u041f\u0440\u043e\u0433\u0443\u043b\u043a\u0430 \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u043d\u0430 \u043f\u043e \u0442\u0435\u043a\u0443\u0449\u0435\u043c\u0443 \u043f\u043b\u0430\u043d\u0443."
                        "no_audio" -> afterSignIn
                        "deck_scope_collapsed" ->
                            "\u042d\u0442\u0430 \u043a\u043e\u043b\u043e\u0434\u0430 \u0441\u0435\u0439\u0447\u0430\u0441 \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u043d\u0430 \u043e\u0442\u0434\u0435\u043b\u044c\u043d\u043e."
                        else -> if (status >= 500) {
                            "\u0421\u0435\u0440\u0432\u0438\u0441 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d."
                        } else {
                            "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043d\u0430\u0447\u0430\u0442\u044c \u043f\u0440\u043e\u0433\u0443\u043b\u043a\u0443."
                        }
                    }
                    MainViewModel.showError(viewModel, message)
                    break
                }
                viewModel.showPremiumPaywall(
                    "\u0414\u043e\u0441\u0442\u0443\u043f \u043a \u044d\u0442\u043e\u0439 \u043f\u0440\u043e\u0433\u0443\u043b\u043a\u0435 \u0437\u0430\u043a\u043e\u043d\u0447\u0438\u043b\u0441\u044f. \u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0441\u0440\u043e\u043a Verbina Plus.",
                )
                break
            }
            // 202: the pack is still being prepared.
            val pack = JsonParsers.parsePhrasePack(body)
            val missingAudio = pack.skipped.count { it.reason == "no_audio" }
            // A guest pack with nothing pending, no playable phrases and some missing audio will
            // never become playable, so polling stops here.
            if (deck.isGuest && pack.pendingCount == 0 && pack.phrases.isEmpty() && missingAudio > 0) {
                uiState.updateState(
                    null,
                    UiState.copy(
                        uiState.getValue() as UiState, null, null, null, false, null, null, null, 0, 0,
                        missingAudio, null, null,
                        "\u0414\u043b\u044f \u044d\u0442\u0438\u0445 \u0444\u0440\u0430\u0437 \u043e\u0437\u0432\u0443\u0447\u043a\u0430 \u043f\u043e\u044f\u0432\u0438\u0442\u0441\u044f \u043f\u043e\u0441\u043b\u0435 \u0432\u0445\u043e\u0434\u0430.",
                        null, null, null, null, false, null, null, 0, null, null, null, null, null,
                        null, 134213119,
                    ),
                )
                break
            }
            // Progress is published before each wait, so the UI shows totals and pending counts
            // while the pack is being prepared.
            uiState.updateState(
                null,
                UiState.copy(
                    uiState.getValue() as UiState, null, null, null, false, null, null, null,
                    pack.totalCount, pack.pendingCount, missingAudio, null, null, null, null, null, null, null,
                    false, null, null, 0, null, null, null, null, null, null, 134216831,
                ),
            )
            // Poll again after the pack's or the server's hint, clamped to 1..15 s.
            val pollAfter: Long? = pack.retryAfterMs.takeIf { it > 0L }
            // A positive retryAfterMs wins, then Retry-After in seconds, then 5000 ms. Examples:
            // retry-after 30 gives 30000, clamped to 15000; retryAfterMs 200 is raised to 1000.
            val waitMs = pollAfter ?: (apiResponse.retryAfterSeconds?.let { it * 1000L } ?: 5000L)
            val delayMs = waitMs.coerceIn(1000L, 15000L)
            first = scope
            label = 3
            // If the delay finishes without suspending, the loop goes straight back to step 0 and
            // sends the request again.
            if (Delays.delay(delayMs, this) !== suspended) {
                step = 0
                continue
            }
            return suspended
        }
        return unit
    }

    private fun captureScrollRegion(result: Any?): Any? {
        // The launched block of ComposeScrollCaptureCallback.onScrollCaptureImageRequest: it
        // captures the requested region and hands the bounds it got to the consumer. The capture
        // step is a private suspend overload of that callback in ui 1.8.2; the public overload
        // reaches it (launched in the callback's own coroutine scope) and reports the bounds to
        // a consumer, which resumes this block. Cancelling this block cancels that capture.
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val captured: Any?
        when (label) {
            0 -> {
                Results.throwOnFailure(result)
                val callback = first as ComposeScrollCaptureCallback
                val session = second as ScrollCaptureSession
                val rect = third as Rect
                label = 1
                captured = suspend {
                    suspendCancellableCoroutine { continuation ->
                        val signal = CancellationSignal()
                        continuation.invokeOnCancellation { signal.cancel() }
                        callback.onScrollCaptureImageRequest(session, signal, rect, Consumer { continuation.resume(it) })
                    }
                }.startCoroutineUninterceptedOrReturn(this)
                if (captured === suspended) {
                    return suspended
                }
            }
            1 -> {
                Results.throwOnFailure(result)
                captured = result
            }
            else -> {
                Failures.illegalState(RESUME_BEFORE_INVOKE)
                return null
            }
        }
        // On the label 1 path, result holds the bounds the callback returned.
        val bounds = captured as Rect
        @Suppress("UNCHECKED_CAST")
        (fourth as Consumer<Any?>).accept(bounds)
        return kotlin.Unit
    }

    private fun runDrag(result: Any?): Any? {
        // DraggableNode.drag's DraggableState.drag block: it runs forEachDelta with a handler that
        // drags by each delta, reversed when the node's reverseDirection is set, along the
        // orientation. reverseIfNeeded and reverseDirection are private to DraggableNode in
        // foundation 1.8.2 with no public or internal member that gives them, and the public
        // DraggableNode.drag would start a second DraggableState.drag inside this one, so this
        // copy stops before dragging.
        Results.throwOnFailure(result)
        val dragScope = first as DragScope
        val node = third as DraggableNode
        val axis = fourth as Orientation
        throw UnsupportedOperationException(
            "DraggableNode keeps reverseIfNeeded/reverseDirection private: $dragScope, $node, $axis"
        )
    }

    private fun notifyDragStopped(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                Results.throwOnFailure(result)
                // DraggableNode's onDragStopped launch block: the node's onDragStopped callback gets
                // the velocity component along the drag axis. The callback is a private field of
                // DraggableNode in foundation 1.8.2, so the node's public onDragStopped(velocity),
                // which launches this same call (reversing the velocity when the node's
                // reverseDirection is set), is called instead.
                val node = second as DraggableNode
                val velocity = (third as DragEvent.DragStopped).velocity
                node.onDragStopped(velocity)
            }
            1 -> Results.throwOnFailure(result)
            else -> {
                Failures.illegalState(RESUME_BEFORE_INVOKE)
                return null
            }
        }
        return kotlin.Unit
    }

    private fun applySharingSignal(result: Any?): Any? {
        val unit = kotlin.Unit
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        @Suppress("UNCHECKED_CAST")
        val target = third as MutableStateFlow<Any?>
        when (label) {
            0 -> {
                Results.throwOnFailure(result)
                // Ordinal 0 starts collecting into the target. Ordinal 1 does nothing. Ordinal 2
                // resets the target to the captured initial value. Any other ordinal reaches
                // noWhenBranch.
                val ordinal = (first as SharingCommand).ordinal
                if (ordinal == 0) {
                    @Suppress("UNCHECKED_CAST")
                    val source = second as Flow<Any?>
                    label = 1
                    return if (source.collect(target, this) === suspended) suspended else unit
                }
                if (ordinal == 1) {
                    return unit
                }
                if (ordinal == 2) {
                    val initial = fourth as Float?
                    if (fourth === NO_VALUE) {
                        throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
                    }
                    target.updateState(null, initial)
                    return unit
                }
                Errors.noWhenBranch()
            }
            1 -> {
                Results.throwOnFailure(result)
                return unit
            }
            else -> Failures.illegalState(RESUME_BEFORE_INVOKE)
        }
        return null
    }

    private fun launchSharing(result: Any?): Any? {
        val unit = kotlin.Unit
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        @Suppress("UNCHECKED_CAST")
        val source = second as Flow<Any?>
        @Suppress("UNCHECKED_CAST")
        val target = third as MutableStateFlow<Any?>
        when (label) {
            0 -> {
                Results.throwOnFailure(result)
                val strategy = first as SharingStarted
                // Eager sharing collects at once and finishes when collection finishes.
                if (strategy === SharingStarted.Eagerly) {
                    label = 1
                    return if (source.collect(target, this) === suspended) suspended else unit
                }
                if (strategy !== SharingStarted.Lazily) {
                    val subscriptions = target.subscriptionCount
                    // For custom strategies, the commands pass through a buffer and two
                    // distinctUntilChanged steps. collectLatest cancels the kind-6 applier still
                    // running for an older signal when a new one arrives.
                    val signals = strategy.command(subscriptions).distinctUntilChanged()
                    val applier = MergedSuspendLambda(source, target, fourth, null, 6)
                    label = 4
                    return if (suspend { signals.collectLatest(applier as suspend (SharingCommand) -> Unit) }.startCoroutineUninterceptedOrReturn(this) === suspended) suspended else unit
                }
                // Lazy start: wait for the first subscriber.
                val subscriptions = target.subscriptionCount
                // Label 2 resumes once a subscriber exists, then falls through to the collect at
                // the end (label 3).
                val predicate: suspend (Int) -> Boolean = { it > 0 }
                label = 2
                if (FlowOps.first(subscriptions, predicate, this) === suspended) {
                    return suspended
                }
            }
            1 -> {
                Results.throwOnFailure(result)
                return unit
            }
            2 -> Results.throwOnFailure(result)
            3, 4 -> {
                Results.throwOnFailure(result)
                return unit
            }
            else -> {
                Failures.illegalState(RESUME_BEFORE_INVOKE)
                return null
            }
        }
        label = 3
        return if (source.collect(target, this) !== suspended) unit else suspended
    }

    private fun runFrameLoop(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val scale: FloatRef
        val scope: CoroutineScope
        var step: Int
        when (label) {
            0 -> {
                Results.throwOnFailure(result)
                scope = first as CoroutineScope
                scale = FloatRef()
                // The scale starts at 1. A scale of 0 pauses the loop until the flag predicate
                // holds, then frames continue.
                scale.element = 1.0f
                step = 0
            }
            1 -> {
                scale = second as FloatRef
                scope = first as CoroutineScope
                Results.throwOnFailure(result)
                step = 1
            }
            2 -> {
                scale = second as FloatRef
                scope = first as CoroutineScope
                Results.throwOnFailure(result)
                step = 0
            }
            else -> {
                Failures.illegalState(RESUME_BEFORE_INVOKE)
                return null
            }
        }
        while (true) {
            // Step 1 runs after a frame has completed. Step 0 requests the next frame.
            if (step != 0) {
                if (scale.element == 0.0f) {
                    val flow = snapshotFlow { scope.coroutineContext.durationScale }
                    val predicate: suspend (Float) -> Boolean = { it > 0f }
                    first = scope
                    second = scale
                    label = 2
                    if (FlowOps.first(flow, predicate, this) === suspended) {
                        return suspended
                    }
                }
                step = 0
            } else {
                // The frame callback of InfiniteTransition.run (restarting the animations when the
                // duration scale changes, skipping them to the end at scale 0, otherwise calling
                // onFrame with the scaled play time) reads startTimeNanos, _animations and onFrame,
                // which InfiniteTransition keeps private in animation-core 1.8.2 with no public or
                // internal member that does the same. This copy stops before requesting a frame.
                throw UnsupportedOperationException(
                    "InfiniteTransition keeps startTimeNanos, _animations and onFrame private: $third, $fourth"
                )
            }
        }
        return null
    }

    private fun classifyWithTimeout(result: Any?): Any? {
        // Smart selection of a Compose newer than 1.8.2 (foundation's TextClassifier support,
        // 1.9 and later): under the holder's mutex the holder's TextClassifier is taken, or
        // loaded with a 300 ms limit when missing or destroyed; the mutex is released and the
        // block (fourth, run as CoroutineBody kind 20) classifies with a 200 ms limit. Foundation
        // 1.8.2 has no TextClassifier code at all, so neither the holder nor its loading lambda
        // exists in it; this copy stops instead.
        Results.throwOnFailure(result)
        throw UnsupportedOperationException(
            "Text classification needs a Compose foundation newer than 1.8.2: $third, $fourth"
        )
    }

    private fun runLocked(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val mutex: Mutex
        val action: Any?
        when (label) {
            0 -> {
                Results.throwOnFailure(result)
                mutex = third as Mutex
                // The action is kept in second so that it survives the lock suspension.
                action = fourth
                first = mutex
                second = action
                label = 1
                if (suspend { mutex.lock() }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                    return suspended
                }
            }
            1 -> {
                action = second
                mutex = first as Mutex
                Results.throwOnFailure(result)
            }
            // Label 2 resumes after the action. The mutex is released whether the action failed or
            // finished.
            2 -> {
                mutex = first as Mutex
                try {
                    Results.throwOnFailure(result)
                } catch (e: Throwable) {
                    mutex.unlock(null)
                    throw e
                }
                mutex.unlock(null)
                return kotlin.Unit
            }
            else -> {
                Failures.illegalState(RESUME_BEFORE_INVOKE)
                return null
            }
        }
        // The lock is held for the whole action and released on every exit, normal or thrown.
        try {
            // repeatOnLifecycle's coroutineScope { block() }: CoroutineBody kind 21 runs the block
            // with the scope as its receiver.
            val task = CoroutineBody(action, null, 21)
            first = mutex
            second = null
            label = 2
            if (CoroutineHelpers.coroutineScope(task, this) === suspended) {
                return suspended
            }
        } catch (e: Throwable) {
            mutex.unlock(null)
            throw e
        }
        mutex.unlock(null)
        return kotlin.Unit
    }

    private fun runOnMainImmediate(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                Results.throwOnFailure(result)
                // The coroutineScope block of Lifecycle.repeatOnLifecycle: on the immediate main
                // dispatcher it observes the lifecycle and runs the block (under a mutex, in a
                // fresh coroutineScope) each time the state is reached, cancelling it when the
                // lifecycle falls below. That withContext block
                // is a package-private synthetic class of lifecycle-runtime 2.9.0
                // (RepeatOnLifecycleKt$repeatOnLifecycle$3$1), so the public repeatOnLifecycle
                // that runs this block is called instead.
                val lifecycle = second as Lifecycle
                val state = third as Lifecycle.State
                @Suppress("UNCHECKED_CAST")
                val block = fourth as suspend CoroutineScope.() -> Unit
                label = 1
                if (suspend { lifecycle.repeatOnLifecycle(state, block) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                    return suspended
                }
            }
            1 -> Results.throwOnFailure(result)
            else -> {
                Failures.illegalState(RESUME_BEFORE_INVOKE)
                return null
            }
        }
        return kotlin.Unit
    }

    private fun runExclusive(result: Any?): Any? {
        // The coroutineScope block of SessionMutex.withSessionCancellingPrevious: a new session
        // (this job and the initializer's value) replaces the current one in the holder, the
        // previous session's job is cancelled and joined, the session block runs with the value,
        // and the holder is cleared if it still holds this session. The sessions are instances of
        // SessionMutex.Session, a private class of ui 1.8.2 whose job cannot be read from here,
        // and a SessionMutex cannot be made around an existing holder (its constructor is
        // private), so neither the public withSessionCancellingPrevious nor this body can run on
        // the captured holder; this copy stops instead.
        Results.throwOnFailure(result)
        @Suppress("UNCHECKED_CAST")
        val current = third as AtomicReference<Any?>
        throw UnsupportedOperationException(
            "SessionMutex.Session is private; the session holder cannot be used from here: $current"
        )
    }

    private fun trackGestures(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val gestureScope = third as PointerInputScope
        when (label) {
            0 -> {
                Results.throwOnFailure(result)
                // The coroutineScope block of detectTapAndPress: each gesture reports the press
                // (fourth) and the tap (second) through a PressGestureScopeImpl. The internal
                // detectTapAndPress runs this block, with its own scope and press scope.
                @Suppress("UNCHECKED_CAST")
                val onPress = fourth as suspend PressGestureScope.(Offset) -> Unit
                @Suppress("UNCHECKED_CAST")
                val onTap = second as ((Offset) -> Unit)?
                label = 1
                if (suspend { gestureScope.detectTapAndPress(onPress, onTap) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                    return suspended
                }
            }
            1 -> Results.throwOnFailure(result)
            else -> {
                Failures.illegalState(RESUME_BEFORE_INVOKE)
                return null
            }
        }
        return kotlin.Unit
    }

    private fun pumpChannel(result: Any?): Any? {
        // MouseWheelScrollingLogic.startReceivingMouseWheelEvents' launched loop: while the scope
        // is active, each delta received from the logic's channel is dispatched as a mouse-wheel
        // scroll, and receivingMouseWheelEventsJob is cleared on the way out. The channel, the
        // job field, the scrolling logic and dispatchMouseWheelScroll are private to
        // MouseWheelScrollingLogic in foundation 1.8.2, and the public
        // startReceivingMouseWheelEvents only launches this loop when no job is set, so this copy
        // stops instead.
        Results.throwOnFailure(result)
        val pump = fourth as MouseWheelScrollingLogic
        throw UnsupportedOperationException(
            "MouseWheelScrollingLogic keeps its channel and receiving job private: $pump"
        )
    }

    private fun runWindowRecomposer(result: Any?): Any? {
        // The ON_CREATE launch of the lifecycle-aware window recomposer: the recomposer runs
        // through its public runRecomposeAndApplyChanges, and the lifecycle observer (fourth) is
        // removed from the owner's lifecycle (third) on every way out. The copied body first gave
        // the window's MotionDurationScaleImpl a scope on the recomposer's effect context; that
        // step is from a Compose newer than 1.8.2, whose MotionDurationScaleImpl is a private
        // class with no such property, so it is left out.
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val observer = fourth as LifecycleObserver
        val lifecycleOwner = third as LifecycleOwner
        val recomposer = second as Recomposer
        when (label) {
            0 -> {
                Results.throwOnFailure(result)
                try {
                    label = 1
                    val outcome = suspend { recomposer.runRecomposeAndApplyChanges() }.startCoroutineUninterceptedOrReturn(this)
                    if (outcome === suspended) {
                        return suspended
                    }
                } catch (e: Throwable) {
                    // The observer is removed on every exit: failure at start, failure on resume,
                    // or normal completion.
                    lifecycleOwner.lifecycle.removeObserver(observer)
                    throw e
                }
            }
            1 -> {
                try {
                    Results.throwOnFailure(result)
                } catch (e: Throwable) {
                    lifecycleOwner.lifecycle.removeObserver(observer)
                    throw e
                }
            }
            else -> {
                Failures.illegalState(RESUME_BEFORE_INVOKE)
                return null
            }
        }
        lifecycleOwner.lifecycle.removeObserver(observer)
        return kotlin.Unit
    }
}
