package unnamed

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The app's screens that ScreenRouter and the other UI files call, as members of this one
 * object.
 */
object AppScreens {

    /** The state ScreenRouter renders: the value of the collected view-model state. */
    @JvmStatic
    fun currentState(state: State<*>): UiState = state.value as UiState

    /** Shown while the first screen loads (Screen.Loading). */
    @JvmStatic
    @Composable
    fun SplashScreen() {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Text("Galnorex", style = MaterialTheme.typography.headlineMedium)
                CircularProgressIndicator(Modifier.size(32.dp))
                Text("Загрузка…", Modifier.padding(top = 4.dp))
            }
        }
    }

    /**
     * The deck list (Screen.Decks): the guest's local deck or the signed-in account's decks, and
     * the demo deck. A tap on a deck starts its walk ([chooseDeck]); "Состав" opens a server deck's
     * phrases ([openDeck]).
     */
    @JvmStatic
    @Composable
    fun DeckListContent(
        state: UiState,
        chooseDeck: (Deck) -> Unit,
        openDeck: (Deck) -> Unit,
        openAiWizard: () -> Unit,
        openLogin: () -> Unit,
        openAccount: () -> Unit,
        loadDecks: () -> Unit,
        showFinder: () -> Unit,
        showSubscription: () -> Unit,
        openLink: (String) -> Unit,
    ) {
        // Sign-in decides three things: the account or login button, the email line and whether
        // the demo deck is appended.
        val signedIn = state.viewer.authenticated
        LazyColumn(
            Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            item {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text("Колоды", Modifier.weight(1f), style = MaterialTheme.typography.headlineSmall)
                    if (signedIn) {
                        TextButton(onClick = openAccount) { Text("Аккаунт") }
                    } else {
                        TextButton(onClick = openLogin) { Text("Войти") }
                    }
                }
                val email = state.viewer.email
                if (signedIn && email != null) {
                    Text(email, style = MaterialTheme.typography.bodySmall, color = Color(Tints.MUTED.toULong()))
                }
            }
            // errorText wins over notice; only one of them is shown at a time.
            val message = state.errorText ?: state.notice
            if (message != null) {
                item { Text(message, color = MaterialTheme.colorScheme.error) }
            }
            // Empty and not yet loaded shows a spinner, and empty once loaded shows the empty
            // text. For a signed-out viewer the demo deck is still appended below that text.
            if (state.decks.isEmpty()) {
                item {
                    if (state.decksLoaded) {
                        Text("Колод пока нет.")
                    } else {
                        CircularProgressIndicator(Modifier.size(32.dp))
                    }
                }
            }
            // A signed-out viewer's list holds only the local deck; the free demo walk is offered
            // next to it.
            val decks = if (!signedIn && state.decks.none { it.isDemo }) {
                // The demo deck is added only when none in the list is a demo, so it never appears
                // twice.
                state.decks + MainViewModel.demoDeck()
            } else {
                state.decks
            }
            // A deck with a null id is never marked active, even when activeDeckId is null too.
            items(decks) { deck ->
                DeckCard(deck, deck.id != null && deck.id == state.activeDeckId, chooseDeck, openDeck)
            }

            item {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Button(onClick = showFinder, modifier = Modifier.fillMaxWidth()) { Text("Найти фразы") }
                    OutlinedButton(onClick = openAiWizard, modifier = Modifier.fillMaxWidth()) {
                        Text("Собрать колоду с ИИ")
                    }
                    // The subscription offer shows only while the viewer cannot use walks.
                    if (!state.viewer.canUseWalk) {
                        OutlinedButton(onClick = showSubscription, modifier = Modifier.fillMaxWidth()) {
                            Text("Прогулки по своим колодам — в Pro")
                        }
                    }
                    TextButton(onClick = loadDecks, modifier = Modifier.fillMaxWidth()) { Text("Обновить") }
                    TextButton(onClick = { openLink("https://app.example/") }, modifier = Modifier.fillMaxWidth()) {
                        Text("Учить фразы печатанием — на сайте")
                    }
                }
            }
        }
    }

    /** One deck of the list: title, phrase count and kind; a tap starts its walk. */
    @Composable
    private fun DeckCard(deck: Deck, active: Boolean, chooseDeck: (Deck) -> Unit, openDeck: (Deck) -> Unit) {
        Card(Modifier.fillMaxWidth().clickable { chooseDeck(deck) }) {
            Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(deck.title, style = MaterialTheme.typography.titleMedium)
                    // The first true case wins: demo, then guest, then active. An active demo or
                    // guest deck shows its own label and not "Активная".
                    val kind = when {
                        deck.isDemo -> "Демо · "
                        deck.isGuest -> "На этом телефоне · "
                        active -> "Активная · "
                        else -> ""
                    }
                    Text(kind + phraseCount(deck.phraseCount), style = MaterialTheme.typography.bodySmall)
                }
                // "Состав" opens only server decks: those with an id that are neither demo nor
                // guest.
                if (deck.id != null && !deck.isDemo && !deck.isGuest) {
                    TextButton(onClick = { openDeck(deck) }) { Text("Состав") }
                }
            }
        }
    }

    /** "1 фраза", "3 фразы", "5 фраз". */
    @JvmStatic
    fun phraseCount(count: Int): String {
        // Russian plural: 11–14 in the last two digits always take "фраз", then the last digit
        // decides. So 1 and 21 give "фраза", 3 and 22 give "фразы", 0, 5, 11 and 112 give "фраз".
        // A negative count has a negative remainder and so always gets "фраз".
        val tens = count % 100
        val ones = count % 10
        val word = when {
            tens in 11..14 -> "фраз"
            ones == 1 -> "фраза"
            ones in 2..4 -> "фразы"
            else -> "фраз"
        }
        return "$count $word"
    }

    // ---- sign-in ----

    /**
     * Sign-in (Screen.Login): the form of [mode] with its callbacks, the error and info lines,
     * and the provider buttons; [headline] is the prompt of a provider's link code (AuthScreen.kt).
     */
    @JvmStatic
    @Composable
    fun AuthScreen(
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
    ) = AuthForm(
        mode, error, step, info, email, busy, onClose, onLogin, onShowRegister, onRegister,
        onResendVerification, onShowPasswordLogin, onShowCodeLogin, onRequestCode, onVerifyCode,
        onResendCode, onChangeEmail, notice, providers, retryProvider, headline, onProviderLogin,
        onVerifyProviderCode, onLeaveProviderCode,
    )

    // ---- walk: preparation, the walk, the summary ----

    /**
     * Walk preparation (Screen.Preparing): the deck, how far the server's audio is, the phrases
     * left without audio and the preparation message; [onRetry] asks again at once, [onCancel]
     * goes back to the decks.
     */
    @JvmStatic
    @Composable
    fun WalkPreparationScreen(
        deck: Deck?,
        total: Int,
        pending: Int,
        missingAudio: Int,
        message: String?,
        onRetry: () -> Unit,
        onCancel: () -> Unit,
    ) {
        Column(
            Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("Готовим прогулку", style = MaterialTheme.typography.headlineSmall)
            if (deck != null) Text(deck.title, style = MaterialTheme.typography.titleMedium)
            CircularProgressIndicator(Modifier.size(32.dp))
            when {
                // With both counts set, the line shows how many are done, e.g. total 20 and
                // pending 5 give "15 из 20". With only pending it shows the deck size, and with
                // neither nothing is shown.
                total > 0 && pending > 0 -> Text("Озвучка готова: ${total - pending} из $total")
                total > 0 -> Text("Фраз в прогулке: $total")
                pending > 0 -> Text("Фраз в колоде: $pending")
            }
            if (missingAudio > 0) Text("Без озвучки: $missingAudio")
            if (message != null) Text(message, color = MaterialTheme.colorScheme.error)
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                OutlinedButton(onClick = onCancel) { Text("Отмена") }
                Button(onClick = onRetry) { Text("Повторить") }
            }
        }
    }

    /**
     * The walk (Screen.Walk): the phrase the service plays, its English answer once reached, the
     * position and the controls. With autoplay off a swipe up goes on and a tap repeats the
     * English answer ([onGesture]). [keepScreenOn] keeps the display on while shown; [onHide] hides
     * the app while the walk plays on.
     */
    @JvmStatic
    @Composable
    fun WalkScreen(
        walk: WalkProgress,
        prompt: String?,
        keepScreenOn: Boolean,
        onGesture: (GestureType) -> Unit,
        onRepeatEnglish: () -> Any?,
        onNext: () -> Any?,
        onTogglePause: () -> Any?,
        onHide: () -> Any?,
    ) {
        val view = LocalView.current
        // Keyed on the view and the flag: a change disposes the old effect, which sets false,
        // before the new one sets the flag again. Leaving the screen always turns it off, so the
        // flag never outlives the screen.
        DisposableEffect(view, keepScreenOn) {
            view.keepScreenOn = keepScreenOn
            onDispose { view.keepScreenOn = false }
        }
        Column(
            Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(walk.deckTitle ?: "Прогулка", style = MaterialTheme.typography.titleMedium)
            // Until the walk is active, the content stops after the prompt, so no position,
            // gesture area or controls are offered.
            if (!walk.active) {
                // Not running yet: the service has not published the walk.
                Text("Запускаем прогулку…", Modifier.padding(top = 24.dp))
                if (prompt != null) Text(prompt)
                return@Column
            }
            Text("Фраза ${walk.position} из ${walk.total}")
            Box(
                Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .pointerInput(onGesture) {
                        // pointerInput restarts this block whenever onGesture changes, so a fresh
                        // lambda on each recomposition restarts gesture detection.
                        // awaitEachGesture handles one gesture at a time, again and again.
                        awaitEachGesture { with(GestureDetectCoroutine(onGesture)) { invoke() } }
                    },
                contentAlignment = Alignment.Center,
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // A null Russian text draws an empty line rather than hiding the row.
                    Text(walk.textRu ?: "", style = MaterialTheme.typography.headlineSmall)
                    // The English answer shows once reached, and always after the walk has ended.
                    if (walk.answerShown || walk.ended) {
                        Text(walk.textEn ?: "", style = MaterialTheme.typography.headlineSmall, color = MaterialTheme.colorScheme.primary)
                    }
                    if (!walk.autoplay) Text("Свайп вверх — дальше, касание — повтор", style = MaterialTheme.typography.bodySmall)
                }
            }
            if (walk.error != null) Text(walk.error, color = MaterialTheme.colorScheme.error)
            if (prompt != null) Text(prompt, style = MaterialTheme.typography.bodySmall)
            Text("Помню: ${walk.passCount} · Повторить: ${walk.failCount}", style = MaterialTheme.typography.bodySmall)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = { onRepeatEnglish() }) { Text("Повторить") }
                // "Пауза" shows only while playback is wanted and the walk has not ended; an ended
                // walk always offers "Играть".
                OutlinedButton(onClick = { onTogglePause() }) { Text(if (walk.playWhenReady && !walk.ended) "Пауза" else "Играть") }
                Button(onClick = { onNext() }) { Text("Дальше") }
            }
            TextButton(onClick = { onHide() }) { Text("Свернуть") }
        }
    }

    /**
     * The end of a walk (Screen.Summary): the deck, the counts and the time; [onRepeat] walks the
     * deck again, [onBack] returns to the decks. [isPro] is a paid account without a trial.
     */
    @JvmStatic
    @Composable
    fun SessionSummary(
        walk: WalkProgress,
        learned: Int,
        isPro: Boolean,
        onRepeat: () -> Unit,
        onBack: () -> Unit,
    ) {
        // Integer division drops the milliseconds, e.g. 125999 ms becomes 125 s and reads "2:05".
        val seconds = walk.elapsedMs / 1000
        Column(
            Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("Прогулка завершена", style = MaterialTheme.typography.headlineSmall)
            if (walk.deckTitle != null) Text(walk.deckTitle, style = MaterialTheme.typography.titleMedium)
            Text("Фраз пройдено: ${walk.position} из ${walk.total}")
            Text("Помню: $learned")
            Text("На повтор: ${walk.failCount}")
            // Minutes are not wrapped into hours: 3700 s reads "61:40".
            Text("Время: %d:%02d".format(seconds / 60, seconds % 60))
            if (!isPro) Text("Прогулки по своим колодам доступны в Pro.", style = MaterialTheme.typography.bodySmall)
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                OutlinedButton(onClick = onBack) { Text("К колодам") }
                Button(onClick = onRepeat) { Text("Ещё раз") }
            }
        }
    }

    // ---- decks and finder: the phrase finder, drawn by FinderScreen.kt ----

    /** The phrase finder (Screen.Finder); the callbacks are ScreenRouter's, in its order. */
    @JvmStatic
    @Composable
    fun FinderContent(
        state: UiState,
        onBack: () -> Unit,
        onSearch: () -> Unit,
        onQueryChange: (String) -> Unit,
        onPickDeck: (Long) -> Unit,
        onTogglePreview: (PhraseSearchResult) -> Unit,
        onSave: (Long) -> Unit,
    ) = FinderScreen.Content(state, onBack, onSearch, onQueryChange, onPickDeck, onTogglePreview, onSave)

    // ---- account, subscription, feedback and help, drawn by AccountScreen.kt ----

    /**
     * The account screen (Screen.Account): sign-in or the account, Galnorex Pro and its checkout,
     * the walk settings, feedback, help and sign-out; the callbacks are ScreenRouter's, in its order.
     * [openStorePage] and [openSubscriptionManagement] (ContextCallbackFactory 2 and 3) are not
     * offered on this screen.
     */
    @JvmStatic
    @Composable
    fun AccountScreen(
        state: UiState,
        openLogin: () -> Unit,
        openDecksAfterAccess: () -> Unit,
        showPlanPicker: () -> Unit,
        verifyCheckout: () -> Unit,
        cancelCheckout: () -> Unit,
        refreshAccount: () -> Unit,
        setAutoplay: (Boolean) -> Unit,
        setKeepScreenOn: (Boolean) -> Unit,
        onBack: () -> Unit,
        showFeedback: () -> Unit,
        openStorePage: (String) -> Unit,
        logout: () -> Unit,
        openSubscriptionManagement: (String) -> Unit,
        openPaymentPage: (String) -> Unit,
        choosePlan: (String) -> Unit,
        closePlans: () -> Unit,
        sendFeedback: (String, String, String?) -> Unit,
        closeFeedback: () -> Unit,
    ) = AccountContent(
        state, openLogin, openDecksAfterAccess, showPlanPicker, verifyCheckout, cancelCheckout, refreshAccount,
        setAutoplay, setKeepScreenOn, onBack, showFeedback, logout, openPaymentPage, choosePlan, closePlans,
        sendFeedback, closeFeedback,
    )

    /** A help card: [title] over [body] (HelpScreenLambda). */
    @JvmStatic
    @Composable
    fun InfoCard(title: String, body: String) = InfoCardContent(title, body)

    /** A list row that waits for content (the finder's loading row, ScreenContent). */
    @JvmStatic
    @Composable
    fun placeholder() = LoadingRow()
}
