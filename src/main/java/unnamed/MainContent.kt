package unnamed

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import ru.galnorex.app.MainActivity

/**
 * The root composable MainActivity hands to its compose view (a composable lambda: invoked with the
 * composer and the changed flags). It shows the activity's view-model state in the app theme
 * through ScreenRouter, with the launchers and actions ScreenRouter passes on to the screens.
 */
class MainContent(private val activity: MainActivity, private val id: Int) : Function2<Composer, Int, Unit> {

    /**
     * Built once per MainContent instance, and not rebuilt on recomposition.
     */
    private val content: @Composable () -> Unit = { AppRoot(activity) }

    override fun invoke(composer: Composer, changed: Int) {
        // A composable lambda with no parameters takes the composer and the changed flags when
        // invoked, so this cast holds.
        @Suppress("UNCHECKED_CAST")
        (content as Function2<Composer, Int, Unit>).invoke(composer, changed)
    }
}

/**
 * A light scheme only; every color not named here keeps lightColorScheme's default.
 */
private val AppColors = lightColorScheme(
    primary = Color(0xFF2E7D6B),
    onPrimary = Color.White,
    secondary = Color(0xFF4F6F66),
    background = Color(0xFFFBFDFC),
    surface = Color(0xFFFBFDFC),
)

@Composable
private fun AppRoot(activity: MainActivity) {
    // Throws ClassCastException if the activity's view model is of another type.
    val viewModel = activity.viewModel.value as MainViewModel
    val state = viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // The deck whose walk waits for the notification permission answer; granted or not, the walk
    // starts then (without the permission it just has no notification).
    val pendingDeck = remember { mutableStateOf<Deck?>(null) }
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        val deck = pendingDeck.value
        // The pending deck is cleared before startWalk, so a repeated callback cannot start the
        // same walk twice.
        pendingDeck.value = null
        // A permission answer with no pending deck does nothing.
        if (deck != null) {
            viewModel.startWalk(deck)
        }
    }
    // The subscription screen's extra action: back to the deck list.
    val paywallAction = rememberUpdatedState<() -> Unit> { viewModel.openDecks() }
    // The walk screen's extra action: hide the app and keep walking with the phone locked.
    val walkAction = rememberUpdatedState<() -> Unit> { activity.moveTaskToBack(true) }
    MaterialTheme(colorScheme = AppColors) {
        Surface(Modifier.fillMaxSize()) {
            // The outer Surface fills behind the system bars and cutouts. This inner one pads its
            // content away from them.
            Surface(Modifier.fillMaxSize().safeDrawingPadding()) {
                // The router is rebuilt only when one of these keys changes. pendingDeck and both
                // actions are remembered holders whose values are read when used.
                val router = remember(viewModel, state, context, permissionLauncher) {
                    ScreenRouter(viewModel, state, context, permissionLauncher, pendingDeck, paywallAction, walkAction)
                }
                // Passing 0 for changed lets the router decide skipping by itself.
                router.invoke(currentComposer, 0)
            }
        }
    }
}
