package unnamed

/** Russian texts for the server's error replies: by error code first, then by HTTP status. */
object ApiErrors {

    /** The message shown for a failed request. */
    @JvmStatic
    fun message(code: String?, status: Int): String = when (code) {
        "rate_limited" -> "Слишком много попыток. Подождите минуту."
        "deck_not_found" -> "Колода больше недоступна."
        "deck_write_not_allowed" -> "Эту колоду нельзя изменить."
        "slug_taken" -> "Такой адрес колоды уже занят."
        "invalid_slug" -> "Адрес колоды может содержать только латинские буквы, цифры и дефис."
        "invalid_title" -> "Проверьте название колоды."
        "idempotency_conflict" -> "Запрос уже выполняется. Подождите немного."
        "ai_quota_exhausted" -> "Лимит колод с ИИ на этом тарифе исчерпан."
        "walk_not_allowed" -> "Прогулки по своим колодам доступны в Pro."
        "query_too_short" -> "Введите хотя бы два символа."
        "text_too_long" -> "Слишком длинный текст."
        "empty_text" -> "Введите текст."
        "invalid_email" -> "Проверьте адрес почты."
        "invalid_phrases" -> "Выберите хотя бы одну фразу."
        "not_found", "phrase_not_found" -> "Не найдено."
        else -> when {
            // The status is read only when code is null or none of the listed codes, so a known
            // code wins. For example, "rate_limited" with status 500 gives the rate-limit text,
            // not the server one.
            status == 401 -> "Войдите, чтобы продолжить."
            status == 403 -> "Недостаточно прав."
            status == 404 -> "Не найдено."
            status == 429 -> "Слишком много попыток. Подождите минуту."
            // Any status from 500 up counts as a server fault. Unlisted 4xx codes such as 400 or
            // 422, and any status below 400, fall through to the generic text.
            status >= 500 -> "Сервер временно недоступен. Попробуйте позже."
            else -> "Не получилось. Попробуйте ещё раз."
        }
    }

    /**
     * Whether the same request may work when tried again: a rate limit, a request still running,
     * or a server fault. Its callers (the AI wizard's plan and create) store it as canRetry.
     */
    @JvmStatic
    fun canRetry(code: String?, status: Int): Boolean = when (code) {
        "rate_limited", "idempotency_conflict" -> true
        else -> status == 429 || status >= 500
    }
}
