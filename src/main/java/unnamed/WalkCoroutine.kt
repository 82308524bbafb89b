package unnamed

import android.graphics.Rect
import android.view.ScrollCaptureSession
import android.view.textclassifier.TextClassifier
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
class MergedSuspendLambda : SuspendLambdaBase, BinaryFunction {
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
        gestureScope: GestureScope,
        handler: TernaryFunction,
        callback: UnaryFunction,
        completion: SuspendContinuation?,
    ) : super(2, completion) {
        // Kind 13 gets its own constructor so the gesture scope, handler and callback go into the
        // slots trackGestures reads them from.
        kind = 13
        third = gestureScope
        fourth = handler
        second = callback
    }

    /**
     * Kind 14 captures only the pump. first receives the scope later, in create.
     */
    constructor(pump: ChannelPump, completion: SuspendContinuation?) : super(2, completion) {
        kind = 14
        fourth = pump
    }

    constructor(third: Any?, fourth: Any?, completion: SuspendContinuation?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.third = third
        this.fourth = fourth
    }

    constructor(second: Any?, third: Any?, fourth: Any?, completion: SuspendContinuation?, kind: Int) :
        super(2, completion) {
        this.kind = kind
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, completion: SuspendContinuation?, kind: Int) :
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
        val lambda = create(completion as SuspendContinuation, arg) as MergedSuspendLambda
        val result = lambda.invokeSuspend(UnitValue.INSTANCE)
        // Kinds 0 and 8 always report suspension to the caller.
        return if (kind == 0 || kind == 8) SuspendMarker.COROUTINE_SUSPENDED else result
    }

    override fun create(completion: SuspendContinuation, value: Any?): SuspendContinuation {
        val captured = fourth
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
                third as GestureScope,
                captured as TernaryFunction,
                second as UnaryFunction,
                completion,
            ).also { it.first = value }
            14 -> MergedSuspendLambda(captured as ChannelPump, completion).also { it.first = value }
            else -> MergedSuspendLambda(first, second, third, captured, completion, 15)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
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
            else -> driveFrames(result)
        }
    }

    private fun runScopedBlock(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val block = ScopedBlock(
                    first as BlockScope,
                    second as UnaryFunction,
                    third as BlockOwner,
                    fourth as BlockTarget,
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
            1 -> ResultChecks.throwOnFailure(result)
            else -> {
                CoroutineErrors.illegalState(RESUME_BEFORE_INVOKE)
                return null
            }
        }
        // Both completion paths end here. The block is expected never to complete normally.
        CoroutineErrors.unreachable()
        return null
    }

    private fun animateToTarget(result: Any?): Any? {
        val unit = UnitValue.INSTANCE
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val animatable = second as AnimatableValue
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                // Already at the target: return at once, and onValue is not called.
                if (first == animatable.targetState.getValue()) {
                    return unit
                }
                val target = first
                val spec = (third as MutableStateHolder).getValue() as AnimationSpecRef
                label = 1
                if (AnimatableValue.animateToDefault(animatable, target, spec, null, this, 12) === suspended) {
                    return suspended
                }
            }
            1 -> ResultChecks.throwOnFailure(result)
            else -> {
                CoroutineErrors.illegalState(RESUME_BEFORE_INVOKE)
                return null
            }
        }
        // The listener gets the settled value once the animation has finished without suspending,
        // or after resuming at label 1.
        val onValue = (fourth as MutableStateHolder).getValue() as UnaryFunction?
        onValue?.invoke(animatable.currentValue())
        return unit
    }

    private fun startWalk(result: Any?): Any? {
        val unit = UnitValue.INSTANCE
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val request = third as PrepareInfo
        val viewModel = second as MainViewModel
        val uiState = viewModel.uiState
        val scope = first as CoroutineScopeRef?
        var response: Any? = null
        var step = 0
        when (label) {
            // Label 0 is a fresh start. Label 3 resumes after the poll delay. Both go to step 0
            // and send the request again.
            0, 3 -> ResultChecks.throwOnFailure(result)
            // Labels 1 and 2 resume with the guest or the signed-in response. A failed result is
            // treated as no response (step 2), not thrown.
            1, 2 -> {
                try {
                    ResultChecks.throwOnFailure(result)
                    response = result
                    step = 1
                } catch (e: Throwable) {
                    step = 2
                }
            }
            else -> {
                CoroutineErrors.illegalState(RESUME_BEFORE_INVOKE)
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
                        request.isGuest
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
                            response = api.walkPack(request, this)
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
            val status = apiResponse.status
            val body = apiResponse.body
            // Any status other than 202, or a 202 without a body, is final. Only a 202 with a body
            // leads to polling.
            if (status != 202 || body == null) {
                val ok = apiResponse.isOk()
                val afterSignIn =
                    "\u0414\u043b\u044f \u044d\u0442\u0438\u0445 \u0444\u0440\u0430\u0437 \u043e\u0437\u0432\u0443\u0447\u043a\u0430 \u043f\u043e\u044f\u0432\u0438\u0442\u0441\u044f \u043f\u043e\u0441\u043b\u0435 \u0432\u0445\u043e\u0434\u0430."
                // A successful body with no phrases ends the run without starting playback. The
                // count of skipped "no_audio" entries is still shown.
                if (ok && body != null) {
                    val pack = WalkPackParser.parse(body)
                    val phrases = pack.phrases
                    val missingAudio = pack.skipped.count { it.reason == "no_audio" }
                    if (phrases.isEmpty()) {
                        uiState.updateState(
                            null,
                            UiState.copyWith(
                                uiState.getValue() as UiState, null, null, null, false, null, null, null,
                                0, 0, missingAudio, null, null,
                                if (!request.isGuest || missingAudio <= 0)
                                    "\u0414\u043b\u044f \u044d\u0442\u043e\u0439 \u043a\u043e\u043b\u043e\u0434\u044b \u0437\u0432\u0443\u043a \u0435\u0449\u0451 \u043d\u0435 \u0433\u043e\u0442\u043e\u0432."
                                else afterSignIn,
                                null, null, null, null, false, null, null, 0, null, null, null,
                                null, null, null, 134213119,
                            ),
                        )
                        break
                    }
                    // Only a non-guest request whose account is signed in counts as authenticated.
                    val authenticated = !request.isGuest && (uiState.getValue() as UiState).account.signedIn
                    // The missing-audio notice is built only for guests who have skipped phrases.
                    val notice = if (request.isGuest && missingAudio > 0) {
                        TextFormat.wrapCount(
                            missingAudio,
                            "\u0411\u0435\u0437 \u043e\u0437\u0432\u0443\u0447\u043a\u0438: ",
                            " \u2014 \u0441\u0442\u0430\u043d\u0443\u0442 \u0434\u043e\u0441\u0442\u0443\u043f\u043d\u044b \u043f\u043e\u0441\u043b\u0435 \u0432\u0445\u043e\u0434\u0430",
                        )
                    } else {
                        null
                    }
                    val context = viewModel.appContext
                    val deckTitle = request.deckTitle
                    // Unauthenticated payloads carry an empty owner_key, not a missing one.
                    val ownerKey = if (authenticated) MainViewModel.ownerKey(viewModel) else ""
                    val payload = JSONObject()
                        .put("pack_id", pack.packId)
                        .put("deck_title", deckTitle)
                        .put("authenticated", authenticated)
                        .put("owner_key", ownerKey)
                    val array = JSONArray()
                    for (phrase in phrases) {
                        val timings = phrase.timings
                        array.put(
                            JSONObject()
                                .put("phrase_id", phrase.id)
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
                        ServiceIntents.playbackIntent(context, "ru.galnorex.app.action.START_WALK")
                            .putExtra("walk_pack", json),
                    )
                    val current = uiState.getValue() as UiState
                    val total = pack.totalCount
                    val pending = pack.pendingCount
                    uiState.updateState(
                        null,
                        UiState.copyWith(
                            current, PlaybackMode.Walk, null, null, false, null, null, null, total, pending,
                            missingAudio, notice, null, null, null, null, null, null, false, null, null, 0, null,
                            null, null, null, null, null, 134215806,
                        ),
                    )
                    break
                }
                // Guests are never sent to the login flow. A signed-in request goes there on a 401
                // or a "login_required" code.
                if (!request.isGuest && (status == 401 || apiResponse.errorCode() == "login_required")) {
                    MainViewModel.requireLogin(viewModel)
                    break
                }
                // The codes "walk_not_allowed" and "deck_scope_collapsed" skip this block and fall
                // to the paywall notice below.
                if (apiResponse.errorCode() != "walk_not_allowed" && apiResponse.errorCode() != "deck_scope_collapsed") {
                    // A guest 409 reports how many phrases were skipped. A null body counts as
                    // zero skipped.
                    if (request.isGuest && status == 409) {
                        val skipped = if (body != null) WalkPackParser.parse(body).skipped else null
                        val remaining = skipped ?: emptyList()
                        uiState.updateState(
                            null,
                            UiState.copyWith(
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
                viewModel.showNotice(
                    "\u0414\u043e\u0441\u0442\u0443\u043f \u043a \u044d\u0442\u043e\u0439 \u043f\u0440\u043e\u0433\u0443\u043b\u043a\u0435 \u0437\u0430\u043a\u043e\u043d\u0447\u0438\u043b\u0441\u044f. \u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0441\u0440\u043e\u043a Verbina Plus.",
                )
                viewModel.openPaywall()
                break
            }
            // 202: the pack is still being prepared.
            val pack = WalkPackParser.parse(body)
            val missingAudio = pack.skipped.count { it.reason == "no_audio" }
            // A guest pack with nothing pending, no playable phrases and some missing audio will
            // never become playable, so polling stops here.
            if (request.isGuest && pack.pendingCount == 0 && pack.phrases.isEmpty() && missingAudio > 0) {
                uiState.updateState(
                    null,
                    UiState.copyWith(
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
                UiState.copyWith(
                    uiState.getValue() as UiState, null, null, null, false, null, null, null,
                    pack.totalCount, pack.pendingCount, missingAudio, null, null, null, null, null, null, null,
                    false, null, null, 0, null, null, null, null, null, null, 134216831,
                ),
            )
            // Poll again after the pack's or the server's hint, clamped to 1..15 s.
            val pollAfter: Long? = pack.pollAfterMs.takeIf { it > 0L }
            // A positive pollAfterMs wins, then Retry-After in seconds, then 5000 ms. Examples:
            // retry-after 30 gives 30000, clamped to 15000; pollAfterMs 200 is raised to 1000.
            val waitMs = pollAfter ?: (apiResponse.retryAfterSeconds?.let { it * 1000L } ?: 5000L)
            val delayMs = waitMs.coerceIn(1000L, 15000L)
            first = scope
            label = 3
            // If the delay finishes without suspending, the loop goes straight back to step 0 and
            // sends the request again.
            if (Delays.delayMillis(delayMs, this) !== suspended) {
                step = 0
                continue
            }
            return suspended
        }
        return unit
    }

    private fun captureScrollRegion(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val captured: Any?
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val handler = first as ScrollCaptureHandler
                val session = second as ScrollCaptureSession
                val rect = third as Rect
                val bounds = IntBounds(rect.left, rect.top, rect.right, rect.bottom)
                label = 1
                captured = ScrollCaptureHandler.captureRegion(handler, session, bounds, this)
                if (captured === suspended) {
                    return suspended
                }
            }
            1 -> {
                ResultChecks.throwOnFailure(result)
                captured = result
            }
            else -> {
                CoroutineErrors.illegalState(RESUME_BEFORE_INVOKE)
                return null
            }
        }
        // On the label 1 path, result holds the bounds the handler returned.
        val bounds = captured as IntBounds
        @Suppress("UNCHECKED_CAST")
        (fourth as Consumer<Any?>).accept(BoundsConversions.toRect(bounds))
        return UnitValue.INSTANCE
    }

    private fun runDrag(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val dragScope = first as DragScopeRef
                val controller = second as DragController
                val node = third as DraggableNode
                val axis = fourth as DragAxis
                val handler = DragDeltaHandler(dragScope, node, axis)
                label = 1
                if (controller.drag(handler, this) === suspended) {
                    return suspended
                }
            }
            1 -> ResultChecks.throwOnFailure(result)
            else -> {
                CoroutineErrors.illegalState(RESUME_BEFORE_INVOKE)
                return null
            }
        }
        return UnitValue.INSTANCE
    }

    private fun notifyDragStopped(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val scope = first as CoroutineScopeRef
                val onStopped = (second as DraggableNode).onDragStopped
                // The velocity is scaled by 1.0, and only the component along the drag axis is
                // passed to onDragStopped.
                val velocity = VelocityMath.times(1.0f, (third as DragStopEvent).velocity)
                val axis = fourth as DragAxis
                val speed = if (axis == DragAxis.Vertical) VelocityMath.y(velocity) else VelocityMath.x(velocity)
                label = 1
                if (onStopped.invoke(scope, speed, this) === suspended) {
                    return suspended
                }
            }
            1 -> ResultChecks.throwOnFailure(result)
            else -> {
                CoroutineErrors.illegalState(RESUME_BEFORE_INVOKE)
                return null
            }
        }
        return UnitValue.INSTANCE
    }

    private fun applySharingSignal(result: Any?): Any? {
        val unit = UnitValue.INSTANCE
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val target = third as StateFlowBox
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                // Ordinal 0 starts collecting into the target. Ordinal 1 does nothing. Ordinal 2
                // resets the target to the captured initial value. Any other ordinal reaches
                // noBranch.
                val ordinal = (first as SharingSignal).ordinal
                if (ordinal == 0) {
                    val source = second as FlowSource
                    label = 1
                    return if (source.collect(target, this) === suspended) suspended else unit
                }
                if (ordinal == 1) {
                    return unit
                }
                if (ordinal == 2) {
                    val initial = fourth as Float?
                    if (fourth === FlowSymbols.NO_VALUE) {
                        throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
                    }
                    target.updateState(null, initial)
                    return unit
                }
                WhenErrors.noBranch()
            }
            1 -> {
                ResultChecks.throwOnFailure(result)
                return unit
            }
            else -> CoroutineErrors.illegalState(RESUME_BEFORE_INVOKE)
        }
        return null
    }

    private fun launchSharing(result: Any?): Any? {
        val unit = UnitValue.INSTANCE
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val source = second as FlowSource
        val target = third as StateFlowBox
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val strategy = first as SharingStrategy
                // Eager sharing collects at once and finishes when collection finishes.
                if (strategy === SharingStrategies.eagerly) {
                    label = 1
                    return if (source.collect(target, this) === suspended) suspended else unit
                }
                if (strategy !== SharingStrategies.lazily) {
                    val subscriptions = target.subscriptionCount()
                    // For custom strategies, the commands pass through a buffer and two
                    // distinctUntilChanged steps. collectLatest cancels the kind-6 applier still
                    // running for an older signal when a new one arrives.
                    val commands = CommandProducer(strategy, null)
                    val buffered = BufferedFlow(commands, subscriptions, EmptyContext.INSTANCE, -2, OverflowPolicy.SUSPEND)
                    val transform = FlowStepLambda(2, null, 1)
                    val signals = FlowOps.distinctUntilChanged(
                        FlowOps.distinctUntilChanged(FlowTransform(11, buffered, transform)),
                    )
                    val applier = MergedSuspendLambda(source, target, fourth, null, 6)
                    label = 4
                    return if (FlowOps.collectLatest(signals, applier, this) === suspended) suspended else unit
                }
                // Lazy start: wait for the first subscriber.
                val subscriptions = target.subscriptionCount()
                // Label 2 resumes once a subscriber exists, then falls through to the collect at
                // the end (label 3).
                val predicate = PredicateLambda(2, null)
                label = 2
                if (FlowOps.first(subscriptions, predicate, this) === suspended) {
                    return suspended
                }
            }
            1 -> {
                ResultChecks.throwOnFailure(result)
                return unit
            }
            2 -> ResultChecks.throwOnFailure(result)
            3, 4 -> {
                ResultChecks.throwOnFailure(result)
                return unit
            }
            else -> {
                CoroutineErrors.illegalState(RESUME_BEFORE_INVOKE)
                return null
            }
        }
        label = 3
        return if (source.collect(target, this) !== suspended) unit else suspended
    }

    private fun runFrameLoop(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val scale: FloatBox
        val scope: CoroutineScopeRef
        var step: Int
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                scope = first as CoroutineScopeRef
                scale = FloatBox()
                // The scale starts at 1. A scale of 0 pauses the loop until the flag predicate
                // holds, then frames continue.
                scale.value = 1.0f
                step = 0
            }
            1 -> {
                scale = second as FloatBox
                scope = first as CoroutineScopeRef
                ResultChecks.throwOnFailure(result)
                step = 1
            }
            2 -> {
                scale = second as FloatBox
                scope = first as CoroutineScopeRef
                ResultChecks.throwOnFailure(result)
                step = 0
            }
            else -> {
                CoroutineErrors.illegalState(RESUME_BEFORE_INVOKE)
                return null
            }
        }
        while (true) {
            // Step 1 runs after a frame has completed. Step 0 requests the next frame.
            if (step != 0) {
                if (scale.value == 0.0f) {
                    val flow = SnapshotFlows.create(ScopeReader(13, scope))
                    val predicate = FlagPredicate(2, null)
                    first = scope
                    second = scale
                    label = 2
                    if (FlowOps.first(flow, predicate, this) === suspended) {
                        return suspended
                    }
                }
                step = 0
            } else {
                val frame = FrameLambda(third, fourth, scale, scope, 3)
                first = scope
                second = scale
                label = 1
                // If the context carries the motion scale key, the loop reports it and ends,
                // returning null.
                if (currentContext().get(ContextKeys.motionScaleKey) != null) {
                    FrameErrors.reportUnsupported()
                    break
                }
                if (FrameClocks.clockOf(currentContext()).withFrame(frame, this) === suspended) {
                    return suspended
                }
                step = 1
            }
        }
        return null
    }

    private fun classifyWithTimeout(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val unit = TimeUnitKind.MILLISECONDS
        val mutex: LockRef
        var classifier: TextClassifier? = null
        when (label) {
            0, 1 -> {
                val holder: ClassifierHolder
                // The mutex is held while the classifier is checked or loaded. Every failure
                // before the explicit unlock releases it before rethrowing.
                if (label == 0) {
                    ResultChecks.throwOnFailure(result)
                    holder = third as ClassifierHolder
                    mutex = holder.mutex
                    first = mutex
                    second = holder
                    label = 1
                    if (mutex.lock(this) === suspended) {
                        return suspended
                    }
                } else {
                    holder = second as ClassifierHolder
                    mutex = first as LockRef
                    ResultChecks.throwOnFailure(result)
                }
                try {
                    classifier = holder.classifier
                    if (classifier == null || classifier.isDestroyed) {
                        // A missing or destroyed classifier is reloaded with a 300 ms limit. A
                        // timeout leaves it null.
                        val timeout = Durations.of(300L, unit)
                        val loader = ClassifierLoader(holder, null, 1)
                        first = mutex
                        // The holder is dropped from the slots once the load has started; only the
                        // mutex is needed on resume.
                        second = null
                        label = 2
                        val loaded = Timeouts.withTimeoutOrNull(timeout, loader, this)
                        if (loaded === suspended) {
                            return suspended
                        }
                        classifier = loaded as TextClassifier?
                    }
                } catch (e: Throwable) {
                    mutex.unlock(null)
                    throw e
                }
            }
            2 -> {
                mutex = first as LockRef
                try {
                    ResultChecks.throwOnFailure(result)
                    classifier = result as TextClassifier?
                } catch (e: Throwable) {
                    mutex.unlock(null)
                    throw e
                }
            }
            3 -> {
                ResultChecks.throwOnFailure(result)
                return result
            }
            else -> {
                CoroutineErrors.illegalState(RESUME_BEFORE_INVOKE)
                return null
            }
        }
        // The lock is released before classifying, so the 200 ms classification task never holds
        // the mutex. Timing out returns null.
        mutex.unlock(null)
        val timeout = Durations.of(200L, unit)
        val task = SuspendTask(classifier, fourth, null, 20)
        first = null
        second = null
        label = 3
        return Timeouts.withTimeoutOrNull(timeout, task, this)
    }

    private fun runLocked(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val mutex: LockRef
        val action: Any?
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                mutex = third as LockRef
                // The action is kept in second so that it survives the lock suspension.
                action = fourth
                first = mutex
                second = action
                label = 1
                if (mutex.lock(this) === suspended) {
                    return suspended
                }
            }
            1 -> {
                action = second
                mutex = first as LockRef
                ResultChecks.throwOnFailure(result)
            }
            // Label 2 resumes after the action. The mutex is released whether the action failed or
            // finished.
            2 -> {
                mutex = first as LockRef
                try {
                    ResultChecks.throwOnFailure(result)
                } catch (e: Throwable) {
                    mutex.unlock(null)
                    throw e
                }
                mutex.unlock(null)
                return UnitValue.INSTANCE
            }
            else -> {
                CoroutineErrors.illegalState(RESUME_BEFORE_INVOKE)
                return null
            }
        }
        // The lock is held for the whole action and released on every exit, normal or thrown.
        try {
            val task = SuspendTask(action, null, 21)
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
        return UnitValue.INSTANCE
    }

    private fun runOnMainImmediate(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val scope = first as CoroutineScopeRef
                // The immediate main dispatcher runs the task without redispatching when the
                // caller is already on the main thread.
                val dispatcher = MainDispatcherSource.dispatcher.immediate
                val task = UiTask(second, third, scope, fourth, null, 2)
                label = 1
                if (ContextSwitch.withContext(dispatcher, task, this) === suspended) {
                    return suspended
                }
            }
            1 -> ResultChecks.throwOnFailure(result)
            else -> {
                CoroutineErrors.illegalState(RESUME_BEFORE_INVOKE)
                return null
            }
        }
        return UnitValue.INSTANCE
    }

    private fun runExclusive(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        @Suppress("UNCHECKED_CAST")
        val current = third as AtomicReference<Any?>
        val entry: ActiveJob
        var value: Any? = null
        when (label) {
            0, 1 -> {
                if (label == 0) {
                    ResultChecks.throwOnFailure(result)
                    val scope = first as CoroutineScopeRef
                    // The entry pairs this run's job with the payload from second. It is published
                    // before anything else can suspend.
                    entry = ActiveJob(Checks.jobOf(scope.coroutineContext()), (second as UnaryFunction).invoke(scope))
                    // Cancel the previous run and wait for it before starting this one.
                    val previous = current.getAndSet(entry) as ActiveJob?
                    if (previous != null) {
                        val job = previous.job
                        first = entry
                        label = 1
                        // The previous job is cancelled and then joined, so the two blocks never
                        // overlap.
                        job.cancel(null)
                        if (job.join(this) === suspended) {
                            return suspended
                        }
                    }
                } else {
                    entry = first as ActiveJob
                    ResultChecks.throwOnFailure(result)
                }
                try {
                    val block = fourth as BinaryFunction
                    val payload = entry.payload
                    first = entry
                    label = 2
                    value = block.invoke(payload, this)
                    if (value === suspended) {
                        return suspended
                    }
                } catch (e: Throwable) {
                    // On failure the slot is cleared only while it still holds this entry. A newer
                    // run that replaced it is left in place.
                    while (!current.compareAndSet(entry, null) && current.get() === entry) {
                    }
                    throw e
                }
            }
            2 -> {
                entry = first as ActiveJob
                try {
                    ResultChecks.throwOnFailure(result)
                    value = result
                } catch (e: Throwable) {
                    while (!current.compareAndSet(entry, null) && current.get() === entry) {
                    }
                    throw e
                }
            }
            else -> {
                CoroutineErrors.illegalState(RESUME_BEFORE_INVOKE)
                return null
            }
        }
        // On success the slot is also cleared only if it still holds this entry.
        while (!current.compareAndSet(entry, null) && current.get() === entry) {
        }
        return value
    }

    private fun trackGestures(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val gestureScope = third as GestureScope
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val scope = first as CoroutineScopeRef
                val tracker = GestureTracker(gestureScope)
                val loop = GestureLoop(scope, tracker, fourth as TernaryFunction, second as UnaryFunction, null)
                label = 1
                if (Checks.awaitGestures(gestureScope, loop, this) === suspended) {
                    return suspended
                }
            }
            1 -> ResultChecks.throwOnFailure(result)
            else -> {
                CoroutineErrors.illegalState(RESUME_BEFORE_INVOKE)
                return null
            }
        }
        return UnitValue.INSTANCE
    }

    private fun pumpChannel(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val pump = fourth as ChannelPump
        // A fresh start reads the scope from first. Resumptions restore their values from the
        // slots the loop filled before suspending.
        var scope: CoroutineScopeRef? = null
        var queue: PumpQueue? = null
        var target: ChannelPump? = null
        var pendingScope: CoroutineScopeRef? = null
        var received: Any? = null
        var step = 0
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                scope = first as CoroutineScopeRef?
            }
            1 -> {
                queue = third as PumpQueue?
                target = second as ChannelPump?
                pendingScope = first as CoroutineScopeRef?
                try {
                    ResultChecks.throwOnFailure(result)
                    received = result
                    step = 1
                } catch (e: Throwable) {
                    // pumpJob is cleared on every exit from the loop, whether by exception or
                    // because the scope became inactive.
                    pump.pumpJob = null
                    throw e
                }
            }
            2 -> {
                scope = first as CoroutineScopeRef?
                try {
                    ResultChecks.throwOnFailure(result)
                } catch (e: Throwable) {
                    pump.pumpJob = null
                    throw e
                }
            }
            else -> {
                CoroutineErrors.illegalState(RESUME_BEFORE_INVOKE)
                return null
            }
        }
        try {
            while (true) {
                if (step != 0) {
                    val item = received as PumpItem?
                    first = pendingScope
                    // While delivery is suspended, only the scope is kept; pump and queue are
                    // dropped from the slots.
                    second = null
                    third = null
                    label = 2
                    if (ChannelPump.deliver(target, queue, item, this) !== suspended) {
                        scope = pendingScope
                        step = 0
                        continue
                    }
                } else {
                    // The loop ends only when the scope's context is no longer active. A receive
                    // or deliver failure ends it through the catch.
                    if (!Checks.isActive(scope!!.coroutineContext())) {
                        break
                    }
                    // The queue is read again on each pass, so a queue swapped on the pump is
                    // picked up before the next receive.
                    queue = pump.queue as PumpQueue?
                    val channel = pump.channel
                    first = scope
                    second = pump
                    third = queue
                    label = 1
                    received = ChannelRef.receive(channel, this)
                    if (received !== suspended) {
                        pendingScope = scope
                        target = pump
                        step = 1
                        continue
                    }
                }
                return suspended
            }
        } catch (e: Throwable) {
            pump.pumpJob = null
            throw e
        }
        pump.pumpJob = null
        return UnitValue.INSTANCE
    }

    private fun driveFrames(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val observer = fourth as FrameObserver
        val registry = third as ObserverRegistry
        val driver = second as FrameDriver
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val tracker = (first as FrameHost).tracker as FrameTracker?
                if (tracker != null) {
                    // The tracker gets a handle for the driver's frame source before the frame
                    // block starts.
                    tracker.handle = CoroutineHelpers.handleFor(driver.frameSource)
                }
                try {
                    label = 1
                    val step = FrameStep(driver, null)
                    val clock = FrameClocks.clockOf(contextValue)
                    val outcome = ContextSwitch.withContext(
                        driver.dispatcher,
                        ScopedBlock(driver, step, clock, null, 8),
                        this,
                    )
                    if (outcome === suspended) {
                        return suspended
                    }
                } catch (e: Throwable) {
                    // The observer is removed on every exit: failure at start, failure on resume,
                    // or normal completion.
                    registry.observers().remove(observer)
                    throw e
                }
            }
            1 -> {
                try {
                    ResultChecks.throwOnFailure(result)
                } catch (e: Throwable) {
                    registry.observers().remove(observer)
                    throw e
                }
            }
            else -> {
                CoroutineErrors.illegalState(RESUME_BEFORE_INVOKE)
                return null
            }
        }
        registry.observers().remove(observer)
        return UnitValue.INSTANCE
    }
}
