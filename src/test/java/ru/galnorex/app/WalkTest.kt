package ru.galnorex.app

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.media3.common.Player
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
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import ru.galnorex.app.playback.WalkPlaybackService
import unnamed.WalkProgress
import unnamed.GestureServiceLambda
import unnamed.GestureType
import unnamed.MainViewModel
import unnamed.ResultStore
import unnamed.Screen
import unnamed.SessionActionHandler
import unnamed.WalkStateStore

/**
 * The audio-walk jobs, each from the start against the server replacement: MainActivity is
 * launched as Android starts it, a walk is started from a deck, and the intents the app sends to
 * WalkPlaybackService are delivered to one service instance (Robolectric records started services
 * instead of running them), whose ExoPlayer plays the server's phrase audio. The walk screen is
 * read and operated through its semantics tree.
 */
@Config(qualifiers = "w400dp-h1200dp")
class WalkTest : AppTest() {
    /**
     * One service instance at a time, as Android keeps one; null while none is running.
     */
    private var service: ServiceController<WalkPlaybackService>? = null
    /**
     * Each delivered intent gets the next start id, as Android numbers start commands.
     */
    private var startId = 0

    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val walk: WalkProgress get() = state.walk
    /**
     * Uses this class's settle, so that each click also hands the sent intents to the service.
     */
    override val ui = Ui({ controller.get() }, ::settle)

    override fun start() {
        // Runs before super.start(), so the store is stopped before the app is launched.
        WalkStateStore.stop()
        super.start()
    }

    override fun stop() {
        super.stop()
        // Destroyed after super.stop(), so a running service does not outlive the test.
        service?.destroy()
        service = null
    }

    @Test
    fun aWalkFromADeckPreparesThenPlaysItsFirstPhrase() {
        // Autoplay off keeps the walk on its first phrase while the test looks at it.
        autoplay(false)
        viewModel.startWalk(MainViewModel.demoDeck())
        // Read right after startWalk, before any settle, while the pack is still being fetched.
        assertEquals(Screen.Preparing, state.screen)
        waitFor(::settle) { state.screen == Screen.Walk }
        assertTrue(walk.active)
        assertEquals(1, walk.position)
        assertEquals(5, walk.total)
        assertNotNull(walk.textRu)
        assertTrue(ui.shows(walk.textRu!!))
        assertTrue(ui.shows("Фраза 1 из 5"))
        // The service exists only because settle handed the app's start intent to it.
        assertTrue(service!!.get().exoPlayer.playWhenReady)
        assertTrue(service!!.get().exoPlayer.currentMediaItem!!.localConfiguration!!.uri.toString().startsWith(server.baseUrl() + "audio/unit/"))
    }

    @Test
    fun nextRepeatEnglishPauseAndResume() {
        startDemoWalk()
        ui.click("Дальше")
        assertEquals(2, walk.position)
        // Going on counts a pass; repeating below counts a fail and a repeat and stays on the same
        // phrase.
        assertEquals(1, walk.passCount)

        ui.click("Повторить")
        assertEquals(2, walk.position)
        assertEquals(1, walk.failCount)
        assertEquals(1, walk.repeatCount)

        // Once the phrase has played out, play starts it again, and a second press pauses it.
        // The player's thread is held between the two presses, and runs only until the player
        // has left the ended state, so that the phrase can't play out again before the second.
        waitFor(::settle) { walk.ended }
        val player = service!!.get().exoPlayer
        val playback = shadowOf(player.playbackLooper)
        playback.pause()
        viewModel.toggleWalkPlayback()
        deliver()
        // One player task at a time, with the main looper idled after each, so the wait stops as
        // soon as the player has left the ended state.
        waitFor({ playback.runOneTask(); shadowOf(android.os.Looper.getMainLooper()).idle() }) {
            player.playbackState != Player.STATE_ENDED
        }
        viewModel.toggleWalkPlayback()
        deliver()
        // The player's thread runs freely again only after both presses.
        playback.unPause()
        settle()
        assertFalse(walk.playWhenReady)
        ui.click("Играть")
        assertTrue(walk.playWhenReady)
    }

    @Test
    fun swipeUpGoesOnAndATapRepeatsWithAutoplayOffThenAutoplayOn() {
        startDemoWalk()
        autoplay(false)
        assertFalse(walk.autoplay)
        // The autoplay setting must reach the service as well as the screen state.
        assertFalse(service!!.get().autoplay)
        assertTrue(ui.shows("Свайп вверх — дальше, касание — повтор"))

        gesture(GestureType.SwipeUp)
        assertEquals(2, walk.position)
        gesture(GestureType.Tap)
        assertEquals(2, walk.position)
        assertEquals(1, walk.failCount)

        // Autoplay back on moves on from the ended phrase by itself, to the end of the walk.
        autoplay(true)
        waitFor(::settle) { walk.finished }
        // The walk has 5 phrases, so when it finishes the position stays on the last.
        assertEquals(5, walk.position)
    }

    @Test
    fun finishShowsTheSummaryAndTheWalkCanBeRepeated() {
        startDemoWalk()
        ui.click("Дальше")
        ui.click("Повторить")
        viewModel.finishWalk()
        settle()
        assertEquals(Screen.Summary, state.screen)
        assertTrue(walk.finished)
        assertFalse(walk.active)
        assertTrue(ui.shows("Прогулка завершена"))
        assertTrue(ui.shows("На повтор: 1"))

        ui.click("Ещё раз")
        assertEquals(Screen.Walk, state.screen)
        assertTrue(walk.active)
        assertEquals(1, walk.position)
        // Starting again begins from the first phrase with the counts reset.
        assertEquals(0, walk.passCount)
    }

    @Test
    fun aSignedInWalksResultsReachTheServerAndAGuestsAreNotSent() {
        // Guest: nothing is queued or sent.
        startDemoWalk()
        assertFalse(service!!.get().authenticated)
        ui.click("Дальше")
        assertEquals(0, ResultStore(app).pendingFor("").length())
        viewModel.finishWalk()
        settle()
        viewModel.backToDecks()
        settle()

        // Signed in: each attempt is queued, sent, and dropped from the queue once accepted.
        val email = "walker@example.com"
        confirmedAccount(email, "correct-horse-1")
        viewModel.openLogin()
        settle()
        ui.type(email, "email")
        ui.type("correct-horse-1", "password")
        ui.click("Войти")
        assertTrue(state.viewer.authenticated)

        startDemoWalk()
        val walkService = service!!.get()
        assertTrue(walkService.authenticated)
        ui.click("Дальше")
        ui.click("Повторить")
        // The queue empties only once the server has accepted the results, so the wait covers both
        // the sending and the acceptance.
        waitFor(::settle) { ResultStore(app).pendingFor(walkService.ownerKey).length() == 0 }
    }

    @Test
    fun aServiceThatDiesMidWalkLeavesTheStoppedMessage() {
        startDemoWalk()
        // Destroyed as if the system had stopped it, not through a stop the app asked for.
        service!!.destroy()
        // Cleared so that settle does not destroy it a second time.
        service = null
        waitFor(::settle) { !walk.active }
        assertEquals("Фоновый проигрыватель остановился. Запустите прогулку снова.", walk.error)
        assertEquals(Screen.Decks, state.screen)
        assertTrue(ui.shows("Фоновый проигрыватель остановился. Запустите прогулку снова."))
    }

    @Test
    fun aLapsedPlanGoesToThePaywallWithItsReasonAndAnEndedSessionToSignIn() {
        ui.signInByCode(viewModel, server, "olga@example.com")
        server.setPaid("olga@example.com", true)
        ui.click("Обновить")
        settle()
        assertTrue(state.viewer.canUseWalk)
        // Only a deck with an id is one the server knows; a phrase count of 3 is set on it.
        val deck = state.decks.first { it.id != null }.copy(phraseCount = 3)

        // The server refuses the walk (walk_not_allowed): the paywall opens and says why.
        server.setPaid("olga@example.com", false)
        viewModel.startWalk(deck)
        waitFor(::settle) { state.screen == Screen.Account }
        assertEquals("Доступ к этой прогулке закончился. Выберите срок Verbina Plus.", state.account.notice)

        // The server no longer knows the session (401): the app signs out and asks for sign-in.
        viewModel.api.clearSession()
        viewModel.startWalk(deck)
        waitFor(::settle) { state.screen == Screen.Login }
        assertFalse(state.viewer.authenticated)
        assertEquals("Сессия закончилась. Войдите снова.", state.errorText)
    }

    // ---- harness ----

    /** Starts the demo walk with autoplay off (saved before the walk), so phrases change only on command. */
    private fun startDemoWalk() {
        autoplay(false)
        viewModel.startWalk(MainViewModel.demoDeck())
        waitFor(::settle) { state.screen == Screen.Walk }
        assertTrue(walk.active)
    }

    private fun autoplay(on: Boolean) {
        // Settled so the setting is saved before a walk starts.
        SessionActionHandler(17, viewModel).invoke(on)
        settle()
    }

    private fun gesture(type: GestureType) {
        // Gestures count from 600 ms after a phrase started.
        settle()
        GestureServiceLambda(1, viewModel, MainViewModel::class.java, "walkGesture",
            "walkGesture(Lru/galnorex/app/playback/WalkGesture;)Landroid/content/ComponentName;", 8, 0).invoke(type)
        settle()
    }

    /**
     * Runs the main looper with time moving on while the background requests and the player's
     * thread work, and hands every intent the app sent to WalkPlaybackService to one service
     * instance, as Android would (stopService and stopSelf destroy it).
     */
    private fun settle() {
        val shadow = shadowOf(app)
        for (i in 0 until 30) {
            // Looper time moves on 100 ms a step, but background requests and the player's thread
            // run on real time, hence the real 30 ms sleep.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(30)
            deliver()
            // Taking the recorded stop clears it, so each stopService counts once.
            val stopped = shadow.nextStoppedService
            val current = service
            // Either a stopService or a stopSelf destroys the instance; the next start intent
            // builds a new one.
            if (current != null && (stopped != null || shadowOf(current.get()).isStoppedBySelf)) {
                current.destroy()
                service = null
            }
        }
    }

    /** Hands the intents the app has sent so far to the service instance. */
    private fun deliver() {
        while (true) {
            val intent: Intent = shadowOf(app).nextStartedService ?: break
            // Intents for other services are taken off the queue and dropped.
            if (intent.component?.className != WalkPlaybackService::class.java.name) continue
            // The instance is created only once; later intents reach it through startCommand, as
            // in Android.
            val current = service ?: Robolectric.buildService(WalkPlaybackService::class.java, intent).create()
            service = current
            current.withIntent(intent).startCommand(0, ++startId)
        }
    }

    private fun confirmedAccount(email: String, password: String) {
        val connection = URL(server.baseUrl() + "api/auth/register").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(JSONObject().put("email", email).put("password", password).toString().toByteArray()) }
        // Reading the response code sends the registration, which mails the confirmation code read
        // below.
        assertEquals(200, connection.responseCode)
        connection.disconnect()
        val code = server.lastEmailCode(email)
        val confirm = URL(server.baseUrl() + "auth/confirm?email=" + email + "&code=" + code).openConnection() as HttpURLConnection
        // Without this confirmation the password sign-in is refused as an unconfirmed email.
        assertEquals(200, confirm.responseCode)
        confirm.disconnect()
    }
}
