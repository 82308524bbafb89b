/*
 * Draws the sign-in form for whichever LoginMode the state holds and sends each typed value out
 * through the callbacks. The screen keeps only the text being edited. Mode, email, step, busy,
 * error, info and notice all come from the caller, so a callback can change the form only by
 * changing those inputs. The editable fields are remembered under keys, so switching forms or
 * changing the stored email re-seeds them. Any request in flight locks every input and button.
 * Provider buttons follow the form unless the provider link code is being asked for.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp

/**
 * The sign-in screen (Screen.Login) that AppScreens.AuthScreen shows: the form of [mode] (password,
 * registration, email for a code, the mailed code, the code that links a provider sign-in), the
 * error and info lines, and the VK ID / Yandex ID buttons drawn by AuthButtonContent.
 */
@Composable
internal fun AuthForm(
    mode: LoginMode,
    error: String?,
    step: AuthStep,
    info: String?,
    email: String,
    busy: Boolean,
    onClose: () -> Unit,
    onLogin: (String, String) -> Unit,
    onShowRegister: (String) -> Unit,
    onRegister: (String, String, String) -> Unit,
    onResendVerification: () -> Unit,
    onShowPasswordLogin: (String) -> Unit,
    onShowCodeLogin: (String) -> Unit,
    onRequestCode: (String) -> Unit,
    onVerifyCode: (String) -> Unit,
    onResendCode: () -> Unit,
    onChangeEmail: () -> Unit,
    notice: String?,
    providers: List<String>,
    retryProvider: String?,
    headline: String?,
    onProviderLogin: (String) -> Unit,
    onVerifyProviderCode: (String) -> Unit,
    onLeaveProviderCode: (Boolean) -> Unit,
) {
    // Either flag counts as in flight: it shows the progress bar and disables every field and
    // button, so the same request cannot be sent twice.
    val working = busy || step != AuthStep.Idle
    // The fields start from the state's email and are reset when the form or that email changes.
    var emailText by remember(mode, email) { mutableStateOf(email) }
    // Keyed only by mode, so a new stored email keeps the typed password, but moving to another
    // form (Password to Register, say) clears it.
    var password by remember(mode) { mutableStateOf("") }
    var repeated by remember(mode) { mutableStateOf("") }
    // Keyed like emailText, so a new form or a code sent to another address starts with an empty
    // code field.
    var code by remember(mode, email) { mutableStateOf("") }

    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Register and ProviderCode have their own titles; Password, Email and Code all read
            // "Вход".
            Text(
                when (mode) {
                    LoginMode.Register -> "Регистрация"
                    LoginMode.ProviderCode -> "Подтверждение почты"
                    else -> "Вход"
                },
                Modifier.weight(1f),
                style = MaterialTheme.typography.headlineSmall,
            )
            TextButton(onClick = onClose) { Text("Закрыть") }
        }
        // The lines stack as notice, progress bar, error, info, each drawn only when present.
        if (notice != null) AuthPiece(notice, 3)
        if (working) LinearProgressIndicator(Modifier.fillMaxWidth())
        if (error != null) AuthPiece(error, 6)
        if (info != null) AuthPiece(info, 4)

        // Covers all five LoginMode values, so adding a mode makes this when fail to compile until
        // it is drawn.
        when (mode) {
            LoginMode.Password -> {
                EmailField(emailText, !working) { emailText = it }
                PasswordField("Пароль", "password", password, !working) { password = it }
                // Email and password go out exactly as typed; nothing is trimmed here, unlike the
                // code fields.
                Button({ onLogin(emailText, password) }, Modifier.fillMaxWidth(), enabled = !working) {
                    Text(if (step == AuthStep.SigningIn) "Входим…" else "Войти")
                }
                // Hand the typed address over, because emailText is re-seeded from the state's
                // email once mode changes.
                TextButton({ onShowCodeLogin(emailText) }, enabled = !working) { Text("Войти по коду из письма") }
                TextButton({ onShowRegister(emailText) }, enabled = !working) { Text("Создать аккаунт") }
                // A refused sign-in may be an unconfirmed email: the confirmation mail can be sent again.
                if (error != null) {
                    // Shown in Password mode only after an error, while Register always offers it.
                    TextButton(onResendVerification, enabled = !working) { Text("Отправить письмо ещё раз") }
                }
            }
            LoginMode.Register -> {
                EmailField(emailText, !working) { emailText = it }
                PasswordField("Пароль", "password", password, !working) { password = it }
                PasswordField("Пароль ещё раз", "password-repeat", repeated, !working) { repeated = it }
                Button({ onRegister(emailText, password, repeated) }, Modifier.fillMaxWidth(), enabled = !working) {
                    Text(if (step == AuthStep.Registering) "Создаём аккаунт…" else "Зарегистрироваться")
                }
                TextButton(onResendVerification, enabled = !working) { Text("Отправить письмо ещё раз") }
                TextButton({ onShowPasswordLogin(emailText) }, enabled = !working) { Text("Уже есть аккаунт? Войти") }
            }
            LoginMode.Email -> {
                EmailField(emailText, !working) { emailText = it }
                Button({ onRequestCode(emailText) }, Modifier.fillMaxWidth(), enabled = !working) {
                    Text(if (step == AuthStep.SendingCode) "Отправляем…" else "Получить код")
                }
                TextButton({ onShowPasswordLogin(emailText) }, enabled = !working) { Text("Войти с паролем") }
            }
            LoginMode.Code -> {
                // Shows the state's email, the address the code was requested for, not an edited
                // field.
                Text("Мы отправили код на $email")
                CodeField(code, !working) { code = it }
                // The code reaches the callback as at most six digits, since CodeField filters
                // every change.
                Button({ onVerifyCode(code.trim()) }, Modifier.fillMaxWidth(), enabled = !working) {
                    Text(if (step == AuthStep.VerifyingCode) "Проверяем…" else "Войти")
                }
                TextButton(onResendCode, enabled = !working) { Text("Отправить код ещё раз") }
                TextButton(onChangeEmail, enabled = !working) { Text("Изменить почту") }
            }
            LoginMode.ProviderCode -> {
                if (headline != null) Text(headline)
                CodeField(code, !working) { code = it }
                Button({ onVerifyProviderCode(code.trim()) }, Modifier.fillMaxWidth(), enabled = !working) {
                    Text(if (step == AuthStep.VerifyingCode) "Проверяем…" else "Подтвердить")
                }
                // true leaves for the password form, false for the emailed-code form.
                TextButton({ onLeaveProviderCode(true) }, enabled = !working) { Text("Войти с паролем") }
                TextButton({ onLeaveProviderCode(false) }, enabled = !working) { Text("Войти по коду из письма") }
            }
        }

        // No provider buttons are drawn while a provider's link code is being confirmed.
        if (mode != LoginMode.ProviderCode) {
            // The provider to retry is drawn first. The loop below skips it so it does not appear
            // twice: providers [vk, yandex] with retry "yandex" give yandex, then vk.
            if (retryProvider != null) {
                OutlinedButton({ onProviderLogin(retryProvider) }, Modifier.fillMaxWidth(), enabled = !working) {
                    // Variant 7 marks the retry button's content, apart from variant 5 on the
                    // regular ones.
                    AuthPiece(retryProvider, 7)
                }
            }
            for (provider in providers) {
                if (provider == retryProvider) continue
                OutlinedButton(
                    { onProviderLogin(provider) },
                    Modifier.fillMaxWidth().testTag("provider-$provider"),
                    enabled = !working,
                ) {
                    AuthPiece(provider, 5)
                }
            }
        }
    }
}

/** One piece of AuthButtonContent (a provider button's icon and label, a text card, ...). */
@Composable
private fun AuthPiece(text: String, variant: Int) {
    // Draws the content that AuthButtonContent returns in place, inside the current composition.
    AuthButtonContent(text, variant).invoke(Unit, currentComposer, 0)
}

/**
 * A single-line field with the email keyboard, tagged "email"; locked while a request runs.
 */
@Composable
private fun EmailField(value: String, enabled: Boolean, onChange: (String) -> Unit) {
    OutlinedTextField(
        value, onChange, Modifier.fillMaxWidth().testTag("email"), enabled = enabled,
        label = { Text("Почта") }, singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
    )
}

/**
 * Masks the input. The tag tells the two Register fields apart ("password" and "password-repeat").
 */
@Composable
private fun PasswordField(label: String, tag: String, value: String, enabled: Boolean, onChange: (String) -> Unit) {
    OutlinedTextField(
        value, onChange, Modifier.fillMaxWidth().testTag(tag), enabled = enabled,
        label = { Text(label) }, singleLine = true,
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
    )
}

@Composable
private fun CodeField(value: String, enabled: Boolean, onChange: (String) -> Unit) {
    // Every change keeps digits only and cuts to six, so pasting "12 34-567" stores "123456".
    OutlinedTextField(
        value, { onChange(it.filter(Char::isDigit).take(6)) }, Modifier.fillMaxWidth().testTag("code"),
        enabled = enabled, label = { Text("Код из письма") }, singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
    )
}
