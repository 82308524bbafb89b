package unnamed

import org.json.JSONObject

/**
 * Moves the form to SendingCode with messages cleared; every outcome below returns authStep to
 * Idle, so the form never stays in the sending state.
 */
private suspend fun MainViewModel.sendCode(email: String) {
    uiState.value = uiState.value.copy(
        formError = null,
        infoMessage = null,
        authStep = AuthStep.SendingCode,
        codeRejected = false,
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
            formError = "Нет связи с сервером.",
        )

        // Only success stores the email and switches to code entry; failures keep the previous
        // codeEmail and verificationMode.
        response.isSuccessful -> uiState.value.copy(
            formError = null,
            infoMessage = null,
            authStep = AuthStep.Idle,
            codeEmail = email,
            verificationMode = VerificationMode.Code,
        )

        // HTTP 429 gets its own rate-limit message; any other non-success status falls to the
        // generic error.
        response.code == 429 -> uiState.value.copy(
            authStep = AuthStep.Idle,
            formError = "Слишком много запросов. Попробуйте позже.",
        )

        else -> uiState.value.copy(
            authStep = AuthStep.Idle,
            formError = "Не удалось отправить код. Попробуйте ещё раз.",
        )
    }
}

private suspend fun MainViewModel.resendVerification(email: String) {
    uiState.value = uiState.value.copy(
        formError = null,
        infoMessage = null,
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
            formError = "Нет связи с сервером.",
        )

        // Success reports through infoMessage, not formError, and leaves the verification mode
        // unchanged.
        response.isSuccessful -> uiState.value.copy(
            formError = null,
            authStep = AuthStep.Idle,
            infoMessage = "Письмо отправлено ещё раз. Проверьте также папку «Спам».",
        )

        response.code == 429 -> uiState.value.copy(
            authStep = AuthStep.Idle,
            formError = "Слишком много запросов. Попробуйте позже.",
        )

        else -> uiState.value.copy(
            authStep = AuthStep.Idle,
            formError = "Не удалось отправить письмо ещё раз.",
        )
    }
}
