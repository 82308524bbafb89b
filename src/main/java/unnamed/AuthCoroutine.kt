/*
 * Runs one of three email sign-in requests by driving the coroutine state machine directly. invoke
 * builds a fresh copy through create and starts it. At label 0 the copy picks a body by kind and
 * starts it with itself as the continuation, and label 1 only rethrows the body's failure. Each
 * body marks a busy AuthStep in owner.uiState, posts JSON through owner.api.request and turns any
 * thrown exception into null, reported as no connection. Every path through the bodies ends with
 * authStep set back to Idle.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import org.json.JSONObject

/**
 * The email sign-in requests as one suspend lambda: [kind] 0 signs in with the password, 1
 * registers, 2 checks the code mailed to the address (the second value then carries the code).
 */
class AuthCoroutine : SuspendLambda, Function2<Any?, Any?, Any?> {

    /**
     * 0 until the body has been started and 1 after that; any other value makes invokeSuspend
     * throw.
     */
    @JvmField
    var label: Int = 0

    @JvmField
    val kind: Int

    private val owner: MainViewModel
    private val email: String
    private val password: String

    /**
     * The arity 2 given to SuspendLambda matches the two parameters of invoke.
     */
    constructor(owner: MainViewModel, email: String, password: String, completion: Continuation<*>?, kind: Int) :
        super(2, completion as Continuation<Any?>?) {
        this.owner = owner
        this.email = email
        this.password = password
        this.kind = kind
    }

    /**
     * p2 must be a Continuation and p1 is ignored by create. The new instance runs, not this one,
     * so this instance can be invoked again.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as AuthCoroutine).invokeSuspend(Result.success(Unit))

    /**
     * Copies every field into a new instance whose label starts at 0, so each run begins by
     * selecting its body.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        AuthCoroutine(owner, email, password, completion, kind)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.throwOnFailure()
                val body: suspend () -> Unit = when (kind) {
                    0 -> ::login
                    1 -> ::register
                    else -> ::verifyCode
                }
                label = 1
                // The body runs at once on the calling thread with this as its completion. If it
                // finishes without suspending, control falls through to return Unit. Otherwise its
                // end resumes this instance with label 1.
                if (body.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            // The result carries the body's outcome, so an exception thrown outside runCatching,
            // such as from loadScreen or delay, reaches the completion.
            1 -> result.throwOnFailure()
            else -> kotlin.error("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    suspend fun login() {
        // Clears earlier results and records the email before the request, so a failed attempt
        // still keeps loginEmail.
        owner.uiState.value = owner.uiState.value.copy(
            authInfo = null,
            authStep = AuthStep.SigningIn,
            errorText = null,
            loginEmail = email,
        )
        // Any exception from the request becomes null, so the UI shows the no-connection message
        // rather than the coroutine failing.
        val resp = runCatching {
            owner.api.request("/api/auth/login", "POST",
                JSONObject().put("email", email).put("password", password))
        }.getOrElse { null }

        if (resp == null) {
            owner.uiState.value = owner.uiState.value.copy(authStep = AuthStep.Idle,
                errorText = "Нет связи с сервером.")
            return
        }
        if (resp.isSuccessful()) {
            owner.uiState.value = owner.uiState.value.copy(authStep = AuthStep.Idle)
            // Sign-in succeeded, so the screen recorded in previousScreen is loaded again.
            owner.loadScreen(owner.previousScreen, null)
            return
        }
        // A 403 is treated as an unconfirmed email, whose message the screen shows with the offer
        // to send the confirmation again; it is checked before the generic status messages.
        if (resp.code == 403) {
            owner.uiState.value = owner.uiState.value.copy(authStep = AuthStep.Idle,
                errorText = "Сначала подтвердите почту по ссылке из письма.")
            return
        }
        // Statuses other than success and 403 end here. For example, 401 gives the
        // wrong-credentials message, 429 gives too-many-attempts, and 500 falls to the generic
        // message.
        val msg = when (resp.code) {
            401 -> "Неверная почта или пароль."
            429 -> "Слишком много попыток. Попробуйте позже."
            else -> "Не удалось войти. Попробуйте ещё раз."
        }
        owner.uiState.value = owner.uiState.value.copy(authStep = AuthStep.Idle,
            errorText = msg)
    }

    /**
     * Prepares the state and handles a null response the same way login does, but success leaves
     * the current screen open and shows the RegisterSent notice in authInfo.
     */
    suspend fun register() {
        owner.uiState.value = owner.uiState.value.copy(
            authInfo = null,
            authStep = AuthStep.Registering,
            errorText = null,
            loginEmail = email,
        )
        val resp = runCatching {
            owner.api.request("/api/auth/register", "POST",
                JSONObject().put("email", email).put("password", password))
        }.getOrElse { null }

        if (resp == null) {
            owner.uiState.value = owner.uiState.value.copy(authStep = AuthStep.Idle,
                errorText = "Нет связи с сервером.")
            return
        }
        if (resp.isSuccessful()) {
            owner.uiState.value = owner.uiState.value.copy(
                errorText = null,
                authInfo = AuthNotice.RegisterSent.text,
                authStep = AuthStep.Idle,
            )
            return
        }
        // With a null body the code is null, so only the 429 message or the generic message can
        // apply. The status is checked first, so a 429 carrying "Weak Password" still shows the
        // rate message.
        val code = resp.body?.optString("error")
        val msg = when {
            resp.code == 429 -> "Слишком много запросов. Попробуйте позже."
            code == "Invalid Email" -> "Проверьте адрес почты."
            code == "Weak Password" -> "Пароль должен содержать от 10 до 128 символов."
            else -> "Не удалось зарегистрироваться. Попробуйте ещё раз."
        }
        owner.uiState.value = owner.uiState.value.copy(authStep = AuthStep.Idle,
            errorText = msg)
    }

    /**
     * Unlike the other two bodies, this one leaves authInfo and loginEmail as they are.
     */
    suspend fun verifyCode() {
        owner.uiState.value = owner.uiState.value.copy(
            authStep = AuthStep.VerifyingCode,
            errorText = null,
        )
        val resp = runCatching {
            // For verification the second constructor value carries the code.
            owner.api.request("/auth/verify", "POST",
                JSONObject().put("email", email).put("code", password))
        }.getOrElse { null }

        if (resp == null) {
            owner.uiState.value = owner.uiState.value.copy(authStep = AuthStep.Idle,
                errorText = "Нет связи с сервером.")
            return
        }
        if (resp.isSuccessful()) {
            // Wait briefly, then reopen the last screen.
            kotlinx.coroutines.delay(600)
            owner.uiState.value = owner.uiState.value.copy(authStep = AuthStep.Idle)
            owner.loadScreen(owner.previousScreen, null)
        } else {
            // For example, 401 means the code was rejected, 429 gives too-many-attempts, and any
            // other status gives the generic message.
            val msg = when (resp.code) {
                401 -> "Код неверный, просрочен или уже использован."
                429 -> "Слишком много попыток. Попробуйте позже."
                else -> "Не удалось проверить код. Попробуйте ещё раз."
            }
            owner.uiState.value = owner.uiState.value.copy(authStep = AuthStep.Idle,
                errorText = msg)
        }
    }
}
