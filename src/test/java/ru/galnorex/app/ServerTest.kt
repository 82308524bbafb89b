/*
 * Sends the app's own requests through ApiClient to a GalnorexServer started per test, then reads
 * the responses with JsonParsers, covering the demo pack and the emailed-code sign-in. Before each
 * test the server starts on a free port, and its base URL goes into the system property
 * "galnorex.api.base" before the ApiClient is built. After each test the server is stopped.
 */
package ru.galnorex.app

import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.GalnorexServer
import unnamed.ApiClient
import unnamed.JsonParsers

/** The app's own requests, sent through ApiClient to the server replacement and read by the app's parsers. */
@RunWith(RobolectricTestRunner::class)
class ServerTest {
    private lateinit var server: GalnorexServer
    private lateinit var api: ApiClient

    @Before
    fun start() {
        // Port 0 lets the system pick a free port, and baseUrl() reports the one actually bound.
        server = GalnorexServer.start(0)
        System.setProperty("galnorex.api.base", server.baseUrl())
        api = ApiClient(RuntimeEnvironment.getApplication())
    }

    @After
    fun stop() = server.stop()

    @Test
    fun demoPackIsReadByThePackParser() = runBlocking {
        val response = api.request("/api/walk/pack?source=demo&mode=audio")
        assertTrue(response.isSuccessful())
        val pack = JsonParsers.parsePhrasePack(response.body!!)
        assertFalse(pack.phrases.isEmpty())
        // Every unit URL points back at the same server, so the pack's audio is served by the
        // server under test.
        assertTrue(pack.phrases.all { it.unitUrl.startsWith(server.baseUrl()) })
    }

    @Test
    fun emailCodeSignInKeepsTheSessionCookieForTheViewer() = runBlocking {
        // The client starts with no session, so the viewer reads as not authenticated.
        assertFalse(JsonParsers.parseEntitlements(api.request("/api/viewer").body!!).authenticated)
        api.request("/auth/start", "POST", JSONObject().put("email", "olga@example.com"))
        val wrong = api.request("/auth/verify", "POST", JSONObject().put("email", "olga@example.com").put("code", "000000"), true)
        // Verifying with a code other than the mailed one must fail before the real code is tried.
        assertFalse(wrong.isSuccessful())
        // The code is read from the server's record of mail sent to this address.
        val code = server.lastEmailCode("olga@example.com")
        val verified = api.request("/auth/verify", "POST", JSONObject().put("email", "olga@example.com").put("code", code), true)
        assertTrue(verified.isSuccessful())
        // The same ApiClient instance is used again, so this request carries whatever session the
        // successful verify left it with.
        val viewer = JsonParsers.parseEntitlements(api.request("/api/viewer").body!!)
        assertTrue(viewer.authenticated)
        assertEquals("olga@example.com", viewer.email)
        // Once signed in, the account gets a non-empty deck list.
        assertFalse(JsonParsers.parseDecks(api.request("/api/decks").body!!).isEmpty())
    }
}
