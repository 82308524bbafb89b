package ru.galnorex.app

import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.lifecycle.ViewModelProvider
import kotlin.coroutines.ContinuationInterceptor
import android.os.Looper
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.GalnorexServer
import unnamed.MainViewModel
import unnamed.UiState

/** Where every job's test starts: the server replacement, and MainActivity launched against it as Android starts it. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: GalnorexServer
    lateinit var controller: ActivityController<MainActivity>

    /**
     * Read anew on each access, so it follows the current activity's view model.
     */
    val viewModel: MainViewModel get() = controller.get().viewModel.value as MainViewModel
    val state: UiState get() = viewModel.uiState.value
    open val ui = Ui({ controller.get() })

    @Before
    open fun start() {
        server = GalnorexServer.start(0)
        // Robolectric gives every test a new Application, but AndroidX keeps the first one in the
        // view-model factory's singleton: drop it, so this test's MainViewModel gets this test's.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
        // Compose's main-thread dispatcher is made once per process, with the Choreographer of the time;
        // Robolectric gives every test a new Choreographer and drops the old one's pending frame.
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        fun set(owner: Any, name: String, value: Any) = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        set(main, "choreographer", Choreographer.getInstance())
        set(main.frameClock, "choreographer", Choreographer.getInstance())
        set(main, "scheduledFrameDispatch", false)
        set(main, "scheduledTrampolineDispatch", false)
        System.setProperty("galnorex.api.base", server.baseUrl())
        System.setProperty("galnorex.walk.base", server.baseUrl())

        // Built after the base properties are set, so the app starts against this test's server.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        AppRunner.settle()
    }

    @After
    open fun stop() {
        controller.pause().stop().destroy()
        server.stop()
    }

    /**
     * Lets time move on, a [step] at a time (at most 240), until [done] holds: for what the app
     * gets to by itself (a server's answer, a poll, a phrase played out).
     */
    fun waitFor(step: () -> Unit = ::tick, done: () -> Boolean) {
        // 240 steps of 250 ms by default: up to a minute of app time before failing.
        for (i in 0 until 240) {
            if (done()) return
            step()
        }
        // One last check, so a condition reached on the final step still passes.
        assertTrue("the app did not get there", done())
    }

    private fun tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        Thread.sleep(20)
    }
}
