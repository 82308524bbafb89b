package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.os.Build
import androidx.core.content.edit
import java.net.HttpCookie
import java.net.HttpURLConnection
import java.util.TimeZone
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Session state lives in the private "galnorex_session" preferences under the "cookie" key.
 */
class ApiClient(context: ContextWrapper) {
  @JvmField
  val prefs: SharedPreferences = context.applicationContext
    .getSharedPreferences("galnorex_session", Context.MODE_PRIVATE)

  companion object {
    @JvmStatic
    fun storeCookies(client: ApiClient, connection: HttpURLConnection, sessionOnly: Boolean) {
      val prefs = client.prefs
      val cookies = connection.headerFields
        .filterKeys { key -> key?.equals("Set-Cookie", ignoreCase = true) == true }
        .values
        .flatMap { it ?: emptyList() }

      for (rawCookie in cookies) {
        // A Set-Cookie header that fails to parse contributes no cookies instead of failing the
        // whole response.
        val parsed = runCatching { HttpCookie.parse(rawCookie) }.getOrDefault(emptyList())
        for (cookie in parsed) {
          // In session-only mode anything but a live, non-blank session_id cookie is skipped
          if (sessionOnly) {
            val name = cookie.name
            val value = cookie.value
            val maxAge = cookie.maxAge
            // A maxAge of -1 is a cookie without an expiry (browser-session); 0 or anything below
            // -1 is rejected.
            if (name != "session_id" ||
              value == null ||
              value.isBlank() ||
              maxAge == 0L ||
              maxAge < -1L
            ) {
              continue
            }
          }

          // Only "name=value" is kept, so each accepted cookie replaces the previous one. A zero
          // maxAge or blank value removes the stored cookie instead.
          if (cookie.maxAge == 0L || cookie.value.isBlank()) {
            prefs.edit { remove("cookie") }
          } else {
            prefs.edit { putString("cookie", "${cookie.name}=${cookie.value}") }
          }
        }
      }
    }

    // The continuation-passing form of the requests that SuspendTask and SyncDecksLambda call.
    /**
     * [request] for the state machines, which pass their continuation by hand: bits 1 and 2 of
     * [mask] set mean the default method ("GET") and body (none).
     */
    @JvmStatic
    fun fetch(api: ApiClient, path: String, method: String?, body: JSONObject?, continuation: Continuation<Any?>, mask: Int): Any? {
      val verb = if (mask and 2 != 0) "GET" else method!!
      val payload = if (mask and 4 != 0) null else body
      return suspend { api.request(path, verb, payload) }.startCoroutineUninterceptedOrReturn(continuation)
    }
  }

  suspend fun request(
    path: String,
    method: String = "GET",
    body: JSONObject? = null,
    sessionOnly: Boolean = false,
  ): ApiResponse = withContext(
    Dispatchers.IO,
    @Suppress("UNCHECKED_CAST")
    (ApiRequest(path, this, sessionOnly, method, body, null) as suspend CoroutineScope.() -> ApiResponse),
  )

  /**
   * The app release offered on [channel] ("site": the build the site hands out). A failed request
   * gives a result without a release.
   */
  suspend fun appRelease(channel: String): SiteResult {
    val response = runCatching { request("/api/app/release?channel=$channel") }.getOrNull()
    return SiteResult(response?.takeIf { it.isSuccessful() }?.body)
  }

  fun clearSession() {

    prefs.edit { remove("cookie") }
  }

  /** [clearSession] under the name SuspendTask's sign-out steps call it by. */
  fun clearAuth() {
    clearSession()
  }

  suspend fun probePath(path: String): Boolean {
    val response = request(path, "HEAD")
    // Only a 200 counts as present. A 405 gets one GET retry, and its result decides.
    return when (response.code) {
      // The server does not allow HEAD here, so ask again with GET
      405 -> {
        val response = request(path)
        response.code == 200
      }

      200 -> true
      else -> false
    }
  }

  suspend fun fetchWalkPack(deck: Deck): Any {
    val path: String = when {
      deck.isDemo -> "/api/walk/pack?source=demo&mode=audio"
      else -> {
        val deckId = deck.id
        val count = deck.phraseCount
        if (deckId != null) {
          // Size rounds up to 5, 10 or 20: 3 phrases ask for 5, 7 ask for 10, 30 ask for 20.
          val size = if (count <= 5) 5 else if (count <= 10) 10 else 20
          // Local offset in whole minutes, clamped to ±840 (±14 h): UTC+5:30 sends 330.
          val tzParam = "tz_offset_min=${
            (TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000).coerceIn(
              -840,
              840
            )
          }"
          "/api/walk/pack?source=scope&deck_id=$deckId&size=$size&mode=audio&$tzParam"
        } else {
          val size = if (count <= 5) 5 else if (count <= 10) 10 else 20
          val tzParam = "tz_offset_min=${
            (TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000).coerceIn(
              -840,
              840
            )
          }"
          "/api/walk/pack?source=daily&size=$size&mode=audio&$tzParam"
        }
      }
    }
    return request(path)
  }

  @Throws(JSONException::class)
  suspend fun fetchGuestPack(phraseIds: List<Long>): Any {
    val json = JSONObject()
    val ids = JSONArray()
    // Only positive ids, first occurrence kept, at most 20: [3, 0, 3, -1, 7] sends [3, 7].
    for (id in phraseIds.asSequence().filter { it > 0L }.distinct().take(20)) {
      ids.put(id)
    }
    val body = json.put("ids", ids)
    return request("/api/walk/guest-pack", "POST", body)
  }

  @Throws(JSONException::class)
  suspend fun requestAudio(phraseId: Long): Any {
    val ids = JSONArray()
    ids.put(phraseId)
    val body = JSONObject()
      .put("phrase_ids", ids)
      .put("mode", "human_first")
      .put("priority", 200)
      .put("ttl_seconds", 300)
    return request("/api/session/audio-request", "POST", body)
  }

  @Throws(JSONException::class)
  suspend fun createAiDeck(title: String, phraseIds: ArrayList<Long>, clientRequestId: String): Any {
    val json = JSONObject().put("title", title)
    val ids = JSONArray()
    for (id in phraseIds) {
      ids.put(id)
    }
    val body = json.put("phrase_ids", ids).put("client_request_id", clientRequestId)
    return request("/api/decks/ai-create", "POST", body)
  }

  suspend fun savePhrase(phraseId: Long, deck: Deck?): Any {
    val path: String
    val body: JSONObject
    // A missing deck or the "my-phrases" deck uses the plain save endpoint, without a deck_id.
    if (deck == null || deck.slug == "my-phrases") {
      path = "/api/decks/save"
      body = JSONObject().put("phrase_id", phraseId)
    } else {
      path = "/api/decks/items"
      body = JSONObject().put("phrase_id", phraseId).put("deck_id", deck.id)
    }
    return request(path, "POST", body)
  }

  suspend fun logout(): ApiResponse {
    val response = request("/auth/logout", "POST", JSONObject())
    // The local cookie is dropped once the request returns, whatever status the server gave.
    clearSession()
    return response
  }

  @Throws(JSONException::class)
  suspend fun sendFeedback(kind: String, text: String, replyEmail: String?): Any {
    val body =
      JSONObject()
        .put("client_message_id", UUID.randomUUID().toString())
        .put("kind", kind)
        .put("text", text)
        .put("page_path", "android")
        .put(
          "context",
          JSONObject()
            .put("app_version", "0.8.0")
            .put("android_sdk", Build.VERSION.SDK_INT),
        )
    // Null or blank addresses are left out; others are sent trimmed.
    if (!replyEmail.isNullOrBlank()) {
      body.put("reply_email", replyEmail.trim())
    }
    return request("/api/feedback", "POST", body)
  }

  // The walk pack requests in the continuation-passing form that WalkCoroutine's state machine
  // calls them in.
  fun guestWalkPack(phrases: List<*>, continuation: Continuation<Any?>): Any? =
    suspend { fetchGuestPack(phrases.map { (it as LibraryPhrase).id }) }
      .startCoroutineUninterceptedOrReturn(continuation)

  fun walkPack(deck: Deck, continuation: Continuation<Any?>): Any? =
    suspend { fetchWalkPack(deck) }.startCoroutineUninterceptedOrReturn(continuation)

  // SuspendTask's continuation-passing forms of the requests.
  /** [createAiDeck] started on the caller's [continuation]. */
  fun createDeck(title: String?, phraseIds: ArrayList<*>?, clientRequestId: String?, continuation: Continuation<Any?>): Any? =
    @Suppress("UNCHECKED_CAST")
    suspend { createAiDeck(title!!, phraseIds as ArrayList<Long>, clientRequestId!!) }.startCoroutineUninterceptedOrReturn(continuation)

  /** [sendFeedback] started on the caller's [continuation]. */
  fun sendMessage(kind: String?, text: String, replyEmail: String?, continuation: Continuation<Any?>): Any? =
    suspend { sendFeedback(kind!!, text, replyEmail) }.startCoroutineUninterceptedOrReturn(continuation)

  // The forms of the requests that AddPhraseToDeck and MainViewModel call.
  /** [savePhrase] started on the caller's [continuation]. */
  fun addPhrase(phraseId: Long, deck: Deck?, continuation: Continuation<Any?>): Any? =
    suspend { savePhrase(phraseId, deck) }.startCoroutineUninterceptedOrReturn(continuation)

  /** [request] with the session-only flag second, as the OAuth exchange calls it. */
  suspend fun execute(path: String, sessionOnly: Boolean, method: String, body: JSONObject?): ApiResponse =
    request(path, method, body, sessionOnly)
}
