package unnamed

import org.json.JSONObject

class AuthCoroutine(
    private val owner: AuthScope,
    private val email: String,
    private val password: String,
) {

    suspend fun login() {
        // Clears earlier results and records the email before the request, so a failed attempt
        // still keeps pendingEmail.
        owner.uiState.value = owner.uiState.value.copy(
            authInfo = null,
            emailUnconfirmed = false,
            authStep = AuthStep.SigningIn,
            authError = null,
            pendingEmail = email,
        )
        // Any exception from the request, not only a network failure, becomes null and is reported
        // as no connection.
        val resp = runCatching {
            owner.api.request("/api/auth/login", "POST",
                JSONObject().put("email", email).put("password", password))
        }.getOrElse { null }

        if (resp == null) {
            owner.uiState.value = owner.uiState.value.copy(authStep = AuthStep.Idle,
                authError = "Нет связи с сервером.")
            return
        }
        if (resp.isSuccessful()) {
            owner.uiState.value = owner.uiState.value.copy(authStep = AuthStep.Idle)
            owner.loadScreen(owner.lastScreen, null)
            return
        }
        // A 403 is treated as an unconfirmed email and sets emailUnconfirmed so the screen can
        // offer confirmation; it is checked before the generic status messages.
        if (resp.status == 403) {
            owner.uiState.value = owner.uiState.value.copy(authStep = AuthStep.Idle,
                authError = "Сначала подтвердите почту по ссылке из письма.",
                emailUnconfirmed = true)
            return
        }
        val msg = when (resp.status) {
            401 -> "Неверная почта или пароль."
            429 -> "Слишком много попыток. Попробуйте позже."
            else -> "Не удалось войти. Попробуйте ещё раз."
        }
        owner.uiState.value = owner.uiState.value.copy(authStep = AuthStep.Idle,
            authError = msg)
    }

    suspend fun register() {
        owner.uiState.value = owner.uiState.value.copy(
            authInfo = null,
            emailUnconfirmed = false,
            authStep = AuthStep.Registering,
            authError = null,
            pendingEmail = email,
        )
        val resp = runCatching {
            owner.api.request("/api/auth/register", "POST",
                JSONObject().put("email", email).put("password", password))
        }.getOrElse { null }

        if (resp == null) {
            owner.uiState.value = owner.uiState.value.copy(authStep = AuthStep.Idle,
                authError = "Нет связи с сервером.")
            return
        }
        if (resp.isSuccessful()) {
            // Registration success shows a notice instead of opening a screen; the user still has
            // to confirm the email.
            owner.uiState.value = owner.uiState.value.copy(
                authError = null,
                authNotice = AuthNotice.RegisterSent,
                authStep = AuthStep.Idle,
                authInfo = null,
            )
            return
        }
        // The body may be absent, in which case code is null and only the status or the generic
        // message applies.
        val code = resp.body?.optString("error")
        // A 429 wins over any error code the body carries.
        val msg = when {
            resp.status == 429 -> "Слишком много запросов. Попробуйте позже."
            code == "Invalid Email" -> "Проверьте адрес почты."
            code == "Weak Password" -> "Пароль должен содержать от 10 до 128 символов."
            else -> "Не удалось зарегистрироваться. Попробуйте ещё раз."
        }
        owner.uiState.value = owner.uiState.value.copy(authStep = AuthStep.Idle,
            authError = msg)
    }

    suspend fun verifyCode() {
        owner.uiState.value = owner.uiState.value.copy(
            authStep = AuthStep.VerifyingCode,
            authError = null,
        )
        val resp = runCatching {
            // For verification the second constructor value carries the code.
            owner.api.request("/auth/verify", "POST",
                JSONObject().put("email", email).put("code", password))
        }.getOrElse { null }

        if (resp == null) {
            owner.uiState.value = owner.uiState.value.copy(authStep = AuthStep.Idle,
                authError = "Нет связи с сервером.")
            return
        }
        if (resp.isSuccessful()) {
            // Wait briefly, then reopen the last screen.
            kotlinx.coroutines.delay(600)
            owner.uiState.value = owner.uiState.value.copy(authStep = AuthStep.Idle)
            owner.loadScreen(owner.lastScreen, null)
        } else {
            val msg = when (resp.status) {
                401 -> "Код неверный, просрочен или уже использован."
                429 -> "Слишком много попыток. Попробуйте позже."
                else -> "Не удалось проверить код. Попробуйте ещё раз."
            }
            owner.uiState.value = owner.uiState.value.copy(authStep = AuthStep.Idle,
                authError = msg)
        }
    }
}
