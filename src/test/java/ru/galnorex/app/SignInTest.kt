/*
 * Runs every way into and out of an account: password, registration with resend, emailed code,
 * provider sign-in through a browser return link, sign-out, and the session check on resume. Each
 * test opens the login screen and operates it through the UI helpers. The server is then checked
 * both through the app's state and directly over HTTP. confirmedAccount and post reach the server
 * as a browser or mail client would. storedCookie and viewerOf replay the app's saved session
 * cookie to see what the server thinks of it. deliver sends a return link along the same path
 * Android would, through OAuthReturnActivity into the running MainActivity.
 */
package ru.galnorex.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AdaptedCallbackFactory
import unnamed.LoginMode
import unnamed.Screen

/**
 * The sign-in jobs, each from the start against the server replacement: MainActivity is launched
 * as Android starts it, the login screen is read and operated through its semantics tree.
 */
@Config(qualifiers = "w400dp-h1200dp")
class SignInTest : AppTest() {
    @Test
    fun passwordSignInShowsTheErrorOfAWrongPasswordThenSignsIn() {
        // The account is registered and confirmed on the server directly, so the test covers only
        // the app's sign-in.
        confirmedAccount("anna@example.com", "correct-horse-1")
        openLogin()
        ui.type("anna@example.com", "email")
        ui.type("wrong-password-1", "password")
        ui.click("Войти")
        assertTrue(ui.shows("Неверная почта или пароль."))
        // A wrong password keeps the app on the login screen.
        assertEquals(Screen.Login, state.screen)

        // Only the password is retyped; the email field keeps its text.
        ui.type("correct-horse-1", "password")
        ui.click("Войти")
        assertTrue(state.viewer.authenticated)
        assertEquals("anna@example.com", state.viewer.email)
        assertTrue(state.screen != Screen.Login)
    }

    @Test
    fun registrationSendsTheMailAndResendsIt() {
        openLogin()
        ui.click("Создать аккаунт")
        assertEquals(LoginMode.Register, state.loginMode)
        ui.type("boris@example.com", "email")
        ui.type("long-password-1", "password")
        ui.type("long-password-1", "password-repeat")
        ui.click("Зарегистрироваться")
        // A non-null code shows the server recorded a mail to this address.
        val first = server.lastEmailCode("boris@example.com")
        assertNotNull(first)
        assertTrue(ui.shows("Мы отправили письмо для подтверждения почты. Откройте ссылку из письма, затем войдите."))

        ui.click("Отправить письмо ещё раз")
        assertTrue(ui.shows("Письмо отправлено ещё раз. Проверьте также папку «Спам»."))
        // This only shows that a code exists for the address; it does not tell a resent code from
        // the first.
        assertNotNull(server.lastEmailCode("boris@example.com"))
        // Registering and resending do not sign the user in.
        assertFalse(state.viewer.authenticated)
    }

    @Test
    fun emailCodeIsRequestedEnteredAndSignsIn() {
        openLogin()
        ui.click("Войти по коду из письма")
        ui.type("vera@example.com", "email")
        ui.click("Получить код")
        assertEquals(LoginMode.Code, state.loginMode)
        assertTrue(ui.shows("Мы отправили код на vera@example.com"))
        ui.type(server.lastEmailCode("vera@example.com"), "code")
        ui.click("Войти")
        assertTrue(state.viewer.authenticated)
        assertEquals("vera@example.com", state.viewer.email)
    }

    @Test
    fun providerSignInLeavesForThePageAndComesBackByTheReturnLink() {
        openLogin()
        ui.clickTag("provider-vk")
        // The app opens the provider page with an ACTION_VIEW intent, which Robolectric records
        // rather than opens.
        val page = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        val url = page.dataString!!
        // The URL is passed as the failure message so a mismatch shows what was actually opened.
        assertTrue(url, url.startsWith(server.baseUrl() + "auth/oauth/app/start?provider=vk&app_challenge="))

        // The provider's page (the stand-in signs in at once) sends the browser to the return link.
        val connection = URL(url).openConnection() as HttpURLConnection
        // Redirects are not followed, so the Location header of the provider page's redirect can
        // be read as the return link.
        connection.instanceFollowRedirects = false
        val returnLink = connection.getHeaderField("Location")
        connection.disconnect()
        assertTrue(returnLink, returnLink.startsWith("https://auth-app.example/auth/app-return?handoff="))

        // deliver brings the link in as the browser would, and the app exchanges the handoff for a
        // session.
        deliver(returnLink)
        assertTrue(state.viewer.authenticated)
        assertEquals("vk-user@vk.example", state.viewer.email)
        assertTrue(state.screen != Screen.Login)
    }

    @Test
    fun errorBadAndEmptyReturnLinksGiveTheirStates() {
        openLogin()
        ui.clickTag("provider-yandex")
        // The recorded browser intent is taken off the queue and not used further.
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

        // An empty return link is ignored: nothing on the screen changes.
        deliver("https://auth-app.example/auth/app-return?from=browser")
        assertEquals(Screen.Login, state.screen)
        assertEquals(null, state.errorText)

        // An oauth_error link shows the error's message and offers the code login.
        deliver("https://auth-app.example/auth/app-return?oauth_error=oauth_denied&provider=yandex")
        assertTrue(ui.shows("Вход через Яндекс отменён"))
        assertEquals(LoginMode.Email, state.loginMode)

        // A handoff that is not one fails the sign-in.
        deliver("https://auth-app.example/auth/app-return?handoff=not%20a%20handoff")
        assertTrue(ui.shows("Вход не удался, попробуйте ещё раз"))
        assertFalse(state.viewer.authenticated)
    }

    @Test
    fun signOutEndsTheSessionOnTheServerAndInTheApp() {
        ui.signInByCode(viewModel, server, "gleb@example.com")
        assertTrue(state.viewer.authenticated)
        // The cookie is read before sign-out, so it can be replayed afterwards to see whether the
        // server still accepts it.
        val cookie = storedCookie()
        assertTrue(viewerOf(cookie).getBoolean("authenticated"))

        // The account screen's sign-out (AdaptedCallbackFactory 27, "logout").
        AdaptedCallbackFactory(27, viewModel).invoke()
        waitFor { !state.viewer.authenticated }
        assertEquals(Screen.Decks, state.screen)
        // The same cookie no longer authenticates on the server, so sign-out reached the server
        // and did more than clear local state.
        assertFalse(viewerOf(cookie).getBoolean("authenticated"))
    }

    @Test
    fun resumeRechecksTheSession() {
        ui.signInByCode(viewModel, server, "dina@example.com")
        assertTrue(state.viewer.authenticated)

        // The server ends the session while the app is in the background.
        val cookie = storedCookie()
        // The app's own cookie is used here, so the server session ends without the app taking
        // part.
        post("auth/logout", JSONObject(), cookie)
        // Pausing and resuming the activity sets off the session recheck, and the app finds the
        // session gone.
        controller.pause().resume()
        waitFor { !state.viewer.authenticated }
        assertEquals(Screen.Login, state.screen)
        // The message is waited for separately, because it can appear after the state has changed.
        waitFor { ui.shows("Сессия закончилась. Войдите снова.") }
    }

    // ---- the app ----

    private fun openLogin() {
        viewModel.openLogin()
        // AppRunner.settle lets the screen change take effect before it is checked.
        AppRunner.settle()
        assertEquals(Screen.Login, state.screen)
    }


    /** A return link as the browser hands it on: to OAuthReturnActivity, which starts MainActivity. */
    private fun deliver(link: String) {
        val app = RuntimeEnvironment.getApplication()
        // setPackage limits the lookup to this app, so only its own manifest is searched for a
        // match.
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName)
        val target = app.packageManager.resolveActivity(view, 0)
        // The lookup proves the app's manifest routes return links to OAuthReturnActivity.
        assertEquals(OAuthReturnActivity::class.java.name, target!!.activityInfo.name)
        // setup() runs the activity through its start-up, during which it starts MainActivity with
        // the link.
        Robolectric.buildActivity(OAuthReturnActivity::class.java, view).setup()
        val forwarded = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, forwarded.component!!.className)
        // The forwarded intent goes to the MainActivity that is already running, through
        // controller.newIntent, rather than starting a new one.
        controller.newIntent(forwarded)
        AppRunner.settle()
    }

    /**
     * The !! fails the test when no session cookie has been stored.
     */
    private fun storedCookie(): String =
        RuntimeEnvironment.getApplication().getSharedPreferences("galnorex_session", Context.MODE_PRIVATE)
            .getString("cookie", null)!!

    // ---- the server, as a browser or a mail client would reach it ----

    private fun confirmedAccount(email: String, password: String) {
        // A null cookie sends the registration with no session, as a new visitor would.
        post("api/auth/register", JSONObject().put("email", email).put("password", password), null)
        val code = server.lastEmailCode(email)
        // The code is taken from the registration mail the server recorded and passed back to its
        // confirmation link.
        val confirm = URL(server.baseUrl() + "auth/confirm?email=" + email + "&code=" + code).openConnection() as HttpURLConnection
        assertEquals(200, confirm.responseCode)
        confirm.disconnect()
    }

    private fun viewerOf(cookie: String): JSONObject {
        val connection = URL(server.baseUrl() + "api/viewer").openConnection() as HttpURLConnection
        connection.setRequestProperty("Cookie", cookie)
        // The body is read in full before the connection is closed.
        return JSONObject(connection.inputStream.bufferedReader().readText()).also { connection.disconnect() }
    }

    private fun post(path: String, body: JSONObject, cookie: String?) {
        val connection = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        // The Cookie header is set only when a cookie is given.
        if (cookie != null) connection.setRequestProperty("Cookie", cookie)
        connection.outputStream.use { it.write(body.toString().toByteArray()) }
        assertEquals(200, connection.responseCode)
        connection.disconnect()
    }
}
