package unnamed

import org.json.JSONObject

/**
 * Moves the form to SendingCode with messages cleared; every outcome below returns authStep to
 * Idle, so the form never stays in the sending state.
 */
private suspend fun MainViewModel.sendCode(email: String) {
    uiState.value = uiState.value.copy(
        errorText = null,
        authInfo = null,
        authStep = AuthStep.SendingCode,
    )

    // A thrown exception becomes null, so network failures are reported as no connection instead
    // of propagating.
    val response = runCatching {
        api.request(
            method = "POST",
            path = "/auth/start",
            body = JSONObject().put("email", email),
        )
    }.getOrNull()

    uiState.value = when {
        response == null -> uiState.value.copy(
            authStep = AuthStep.Idle,
            errorText = "Нет связи с сервером.",
        )

        // Only success stores the email and switches to code entry; failures keep the previous
        // loginEmail and loginMode.
        response.isSuccessful -> uiState.value.copy(
            errorText = null,
            authInfo = null,
            authStep = AuthStep.Idle,
            loginEmail = email,
            loginMode = LoginMode.Code,
        )

        // HTTP 429 gets its own rate-limit message; any other non-success status falls to the
        // generic error.
        response.code == 429 -> uiState.value.copy(
            authStep = AuthStep.Idle,
            errorText = "Слишком много запросов. Попробуйте позже.",
        )

        else -> uiState.value.copy(
            authStep = AuthStep.Idle,
            errorText = "Не удалось отправить код. Попробуйте ещё раз.",
        )
    }
}

suspend fun MainViewModel.resendVerification(email: String) {
    uiState.value = uiState.value.copy(
        errorText = null,
        authInfo = null,
        authStep = AuthStep.ResendingVerification,
    )

    val response = runCatching {
        api.request(
            method = "POST",
            path = "/api/auth/resend-verification",
            body = JSONObject().put("email", email),
        )
    }.getOrNull()

    uiState.value = when {
        response == null -> uiState.value.copy(
            authStep = AuthStep.Idle,
            errorText = "Нет связи с сервером.",
        )

        // Success reports through authInfo, not errorText, and leaves the login mode
        // unchanged.
        response.isSuccessful -> uiState.value.copy(
            errorText = null,
            authStep = AuthStep.Idle,
            authInfo = "Письмо отправлено ещё раз. Проверьте также папку «Спам».",
        )

        response.code == 429 -> uiState.value.copy(
            authStep = AuthStep.Idle,
            errorText = "Слишком много запросов. Попробуйте позже.",
        )

        else -> uiState.value.copy(
            authStep = AuthStep.Idle,
            errorText = "Не удалось отправить письмо ещё раз.",
        )
    }
}

// The form in which MainViewModel calls the code request.
/** [sendCode] for [viewModel]: asks the server to mail a login code to [email]. */
suspend fun requestEmailCode(viewModel: MainViewModel, email: String) {
    viewModel.sendCode(email)
}
