package unnamed

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.regex.Pattern
import org.json.JSONObject

/**
 * Sign-in progress shown on the login screen ([UiState.authStep]). Every request returns it to
 * Idle when it ends.
 */
enum class AuthStep {
    Idle,
    SigningIn,
    Registering,
    ResendingVerification,
    SendingCode,
    VerifyingCode,
    FinishingProviderLogin,
}

/**
 * The form the login screen shows ([UiState.loginMode]). Email asks for the address a code goes
 * to, Code for the code mailed to it,
 * ProviderCode for the code that links a VK ID / Yandex ID sign-in to an existing account.
 */
enum class LoginMode {
    Password,
    Register,
    Email,
    Code,
    ProviderCode,
}

/** An info line the sign-in flow puts on the login screen ([UiState.authInfo]). */
enum class AuthNotice(val text: String) {
    RegisterSent("Мы отправили письмо для подтверждения почты. Откройте ссылку из письма, затем войдите."),
}

/**
 * What a failed sign-in step does next: Stay keeps the current form, Retry drops the pending
 * provider login and offers the provider again, Abandon drops it and falls back to the email code.
 */
enum class AuthMessageAction {
    Retry,
    Stay,
    Abandon,
}

/** A sign-in failure to show. */
data class AuthMessage(val message: String, val action: AuthMessageAction)

/** The providers the app signs in with; [key] is the name the server and the return links use. */
enum class OAuthProvider(val key: String, val title: String) {
    VK("vk", "VK ID"),
    YANDEX("yandex", "Яндекс ID");

    companion object {
        @JvmStatic
        fun of(key: String?): OAuthProvider? = entries.firstOrNull { it.key == key }
    }
}

/**
 * The provider sign-in contract: the providers the app knows, the link-code kinds the exchange may
 * answer with, the shape of a handoff in a return link, and the page that starts a sign-in.
 */
object AuthLinks {
    @JvmField
    val PROVIDERS: List<String> = OAuthProvider.entries.map { it.key }

    /** "link": the email already has an account; "create": a new account is made for it. */
    @JvmField
    val KINDS: List<String> = listOf("link", "create")

    /** A handoff is an opaque URL-safe token; anything else in a return link is refused. */
    @JvmField
    val HANDOFF_PATTERN: Lazy<Pattern> = lazy { Pattern.compile("[A-Za-z0-9_-]{16,512}") }

    /** The page that signs in with [provider]; the app's verifier is sent only as its S256 hash. */
    @JvmStatic
    fun startUrl(provider: String, verifier: String): String {
        // The challenge is base64url of SHA-256 over the verifier's UTF-8 bytes, without padding
        // or line breaks. The 32-byte digest becomes 43 characters.
        val digest = MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.UTF_8))
        val challenge = Base64.encodeToString(digest, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        // The base comes from a system property, with a default. The start path begins with a
        // slash, so it replaces any path on the base and keeps only its scheme, host and port.
        val base = System.getProperty("galnorex.api.base", "https://app.example/")
        return java.net.URL(java.net.URL(base), "/auth/oauth/app/start").toString() +
            "?provider=" + provider + "&app_challenge=" + challenge + "&app_challenge_method=S256"
    }

    /** A fresh app verifier: 32 random bytes, URL-safe. */
    @JvmStatic
    fun newVerifier(): String {
        // 32 random bytes encode to 43 URL-safe characters. They carry no padding or line breaks,
        // so the verifier can travel in a URL unescaped.
        val bytes = ByteArray(32)
        SecureRandom().nextBytes(bytes)
        return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }
}

/**
 * A provider sign-in that left the app for the provider's page: the provider, the app verifier
 * whose hash the page got, and once the app is back, the handoff from the return link. A link-code
 * answer of the exchange adds its kind and the masked email the code went to. Kept in the
 * "galnorex_oauth_app" preferences so it survives the app being killed while the browser is open.
 */
data class PendingLogin(
    val provider: String,
    val verifier: String,
    val handoff: String? = null,
    val kind: String? = null,
    val emailMasked: String? = null,
    val createdAt: Long = 0L,
    val updatedAt: Long = 0L,
) {
    /**
     * JSONObject.put with a null value stores no key. Absent optional fields therefore come back
     * as null through parse.
     */
    fun toJson(): String = JSONObject()
        .put("provider", provider)
        .put("verifier", verifier)
        .put("handoff", handoff)
        .put("kind", kind)
        .put("email_masked", emailMasked)
        .put("created_at", createdAt)
        .put("updated_at", updatedAt)
        .toString()

    companion object {
        /** The stored form back; null for a missing or unreadable record. */
        @JvmStatic
        fun parse(json: String?): PendingLogin? {
            if (json == null) return null
            // Malformed JSON gives null instead of throwing. A corrupt record reads the same as no
            // pending login.
            val record = runCatching { JSONObject(json) }.getOrNull() ?: return null
            // A record without a provider or a verifier is treated as missing as a whole. The
            // optional fields are never filled in alone.
            val provider = JsonParsers.optTrimmedString(record, "provider") ?: return null
            val verifier = JsonParsers.optTrimmedString(record, "verifier") ?: return null
            return PendingLogin(
                provider = provider,
                verifier = verifier,
                handoff = JsonParsers.optTrimmedString(record, "handoff"),
                kind = JsonParsers.optTrimmedString(record, "kind"),
                emailMasked = JsonParsers.optTrimmedString(record, "email_masked"),
                createdAt = record.optLong("created_at"),
                updatedAt = record.optLong("updated_at"),
            )
        }
    }
}

/** The stored pending provider login, under the "login" key of [prefs] (DeckPrefs selector 2). */
class PendingLoginStore(@JvmField val prefs: DeckPrefs) {
    /**
     * Null when nothing is stored under "login" or the stored text does not parse.
     */
    fun load(): PendingLogin? = PendingLogin.parse(prefs.prefs.getString("login", null))

    fun save(login: PendingLogin?) {
        prefs.setLogin(login?.toJson())
    }

    fun clock(): Long = System.currentTimeMillis()
}

/** What MainActivity.handleIntent makes of an auth return link (CoroutineBody kind 6 handles it). */
sealed class OAuthCallback

/** The provider page came back with oauth_error; provider is null when it was not a known one (AuthReturnError). */
data class CallbackError(val code: String, val provider: String?) : OAuthCallback()

/** The provider page came back with a well-formed handoff in [value] (AuthReturnHandoff). */
data class CallbackCode(val value: String) : OAuthCallback()

/** A handoff that does not have the shape of one (AuthReturnInvalid). */
object CallbackFailed : OAuthCallback() {
    /** The object itself, in the form CoroutineBody kind 6 reads it (the JVM field Java callers read). */
    val INSTANCE: CallbackFailed get() = this
}

/** A return link with neither an error nor a handoff (AuthReturnEmpty). */
object CallbackIgnored : OAuthCallback() {
    /** The object itself, in the form CoroutineBody kind 6 reads it (the JVM field Java callers read). */
    val INSTANCE: CallbackIgnored get() = this
}

/** What a return event comes to against the pending login. */
sealed class LoginOutcome

data class LoginSucceeded(val login: PendingLogin) : LoginOutcome()

data class LoginError(val code: String, val provider: String?) : LoginOutcome()

object LoginFailed : LoginOutcome() {
    /** The object itself, in the form CoroutineBody kind 6 reads it (the JVM field Java callers read). */
    val INSTANCE: LoginFailed get() = this
}

object LoginIgnored : LoginOutcome() {
    /** The object itself, in the form CoroutineBody kind 6 reads it (the JVM field Java callers read). */
    val INSTANCE: LoginIgnored get() = this
}

/** The handoff exchange signed the user in. */
data class SignedInOutcome(val provider: String)

/** The handoff exchange wants the code mailed to [emailMasked] first. */
data class LinkCodeOutcome(val provider: String, val kind: String, val emailMasked: String)
