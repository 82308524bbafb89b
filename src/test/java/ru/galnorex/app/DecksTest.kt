/*
 * Drives the deck list, the phrase finder and a deck's page through the Compose semantics tree,
 * checking each step against the UI state and against the server's own record of decks. The
 * helpers read that record from both ends. library reads the phrases kept on the phone through
 * DeckPrefs, phraseIds reads a deck's phrase ids from the server for the signed-in viewer, and
 * post changes the server directly with the app's session cookie. The tests use post to create or
 * delete decks without the app knowing, then check how the app handles the refreshed or vanished
 * deck.
 */
package ru.galnorex.app

import android.content.Context
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.DeckPrefs
import unnamed.MainViewModel
import unnamed.Screen

/** The deck list, a deck's page and the phrase finder, from the start against the server replacement. */
@Config(qualifiers = "w400dp-h1600dp")
class DecksTest : AppTest() {
    @Test
    fun aGuestFindsPhrasesPagesOnAndKeepsOneOnThePhone() {
        assertTrue(ui.shows("Мои фразы"))
        assertTrue(ui.shows("Демо-прогулка"))
        // Counted before anything is added, so the later check proves that exactly one phrase
        // joined the stored library.
        val before = DeckPrefs(RuntimeEnvironment.getApplication(), 1).loadState().phrases.size

        ui.click("Найти фразы")
        assertEquals(Screen.Finder, state.screen)
        ui.type("Который час")
        ui.click("Найти фразы")
        // single() fails the test unless the query found exactly one phrase.
        val phrase = state.finder.results.single()
        ui.click("Добавить")
        assertTrue(library().any { it.id == phrase.id })
        assertEquals(before + 1, library().size)

        ui.type("th")
        ui.click("Найти фразы")
        // The first page of results holds 20 phrases for this query.
        assertEquals(20, state.finder.results.size)
        ui.scrollToEnd()
        ui.click("Показать ещё")
        // Another page added 3 results, 23 in all, and these are all there are: after scrolling to
        // the end again the "load more" button is gone.
        assertEquals(23, state.finder.results.size)
        ui.scrollToEnd()
        assertFalse(ui.shows("Показать ещё"))
    }

    @Test
    fun aPhraseWithoutAudioIsVoicedOnRequestThenPlays() {
        ui.signInByCode(viewModel, server, "lev@example.com")
        viewModel.openDecks()
        AppRunner.settle()
        ui.click("Найти фразы")
        ui.type("Который час")
        ui.click("Найти фразы")
        val phrase = state.finder.results.single()
        // The phrase starts without audio, so "Слушать" has to go through the voicing request
        // rather than play a ready file.
        assertFalse(phrase.hasAudio)
        ui.click("Слушать")
        // The server voices it; the app asks again until the audio is there, then plays it.
        waitFor { viewModel.previewPlayer?.currentMediaItem != null }
        assertEquals(phrase.id, state.finder.playingPhraseId)
        assertNull(state.finder.audioError)
        // The player plays the phrase's regenUrl, not a separate audio address.
        assertEquals(phrase.regenUrl, viewModel.previewPlayer!!.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    @Test
    fun aSignedInAccountPicksItsDeckAddsRemovesRenamesAndDeletes() {
        val email = "kira@example.com"
        ui.signInByCode(viewModel, server, email)
        viewModel.openDecks()
        AppRunner.settle()
        // The deck is created on the server behind the app's back with phrases 1 and 2, and
        // "Обновить" loads it into state.decks.
        post("api/decks/create", JSONObject().put("title", "Поездка").put("phrase_ids", JSONArray(listOf(1, 2))))
        ui.click("Обновить")
        val deck = state.decks.first { it.title == "Поездка" }

        // The finder's deck choice makes it the active deck, kept for this account.
        ui.click("Найти фразы")
        ui.click("Поездка")
        assertEquals(deck.id, state.activeDeckId)
        // The choice is also stored locally under the key MainViewModel.titleOf(state.viewer), so
        // the active deck belongs to this account.
        assertEquals(deck.id, viewModel.localStore.getActiveDeck(MainViewModel.titleOf(state.viewer)))
        assertTrue(ui.shows("✓ Поездка"))
        ui.type("Который час")
        ui.click("Найти фразы")
        ui.click("Добавить")
        // The added phrase is appended after the deck's existing 1 and 2, so its id comes out as
        // 36.
        assertEquals(listOf(1L, 2L, 36L), phraseIds("Поездка"))

        // The deck's page: its phrases, one removed, a new name, then the deck deleted.
        ui.click("← Колоды")
        // Each "Состав" button belongs to a deck that has an id and is not the demo deck, in list
        // order. The deck's index among those decks therefore picks its button. The parent is
        // pressed because the text node itself carries no click action.
        ui.press(ui.nodes().filter { ui.textOf(it) == "Состав" }[state.decks.filter { it.id != null && !it.isDemo }.indexOfFirst { it.id == deck.id }].parent!!)
        assertEquals(Screen.DeckDetail, state.screen)
        assertTrue(ui.shows("Который час?"))
        // Removing the first row takes phrase 1 out, so [1, 2, 36] becomes [2, 36].
        ui.press(ui.nodes().filter { ui.textOf(it) == "Убрать" }[0].parent!!)
        assertEquals(listOf(2L, 36L), phraseIds("Поездка"))
        assertFalse(ui.shows("Здравствуйте!"))

        ui.click("Переименовать")
        ui.type("Поездка в Казань")
        ui.click("Сохранить")
        assertTrue(ui.shows("Поездка в Казань"))
        // A non-null result means the server now holds a deck under the new title.
        assertNotNull(phraseIds("Поездка в Казань"))

        // A deck the server no longer has: a removal says so and frees the rows; a change is
        // refused, and the app leaves it saying so.
        post("api/decks/delete", JSONObject().put("deck_id", deck.id))
        // The click action is invoked directly rather than through ui.press, because press would
        // settle the looper.
        ui.nodes().filter { ui.textOf(it) == "Убрать" }[0].parent!!.config[SemanticsActions.OnClick].action!!.invoke()
        // One task a step: a spinner left on would keep the looper from ever going idle.
        waitFor({ shadowOf(Looper.getMainLooper()).runOneTask(); Thread.sleep(20) }) { state.errorText != null }
        assertEquals("Колода больше недоступна", state.errorText)
        // removingPhraseId returns to null, so the row is no longer marked as being removed.
        assertNull(state.deckView.removingPhraseId)
        ui.click("Переименовать")
        ui.type("Казань")
        ui.click("Сохранить")
        // The refused rename leaves the deck's page and returns to the deck list.
        assertEquals(Screen.Decks, state.screen)
        assertTrue(ui.shows("Колода больше недоступна"))

        post("api/decks/create", JSONObject().put("title", "Вокзал"))
        ui.click("Обновить")
        val station = state.decks.first { it.title == "Вокзал" }
        ui.press(ui.nodes().filter { ui.textOf(it) == "Состав" }[state.decks.filter { it.id != null && !it.isDemo }.indexOfFirst { it.id == station.id }].parent!!)
        ui.click("Удалить колоду")
        // "Удалить колоду" asks for confirmation, and "Удалить" confirms it.
        ui.click("Удалить")
        assertEquals(Screen.Decks, state.screen)
        assertFalse(state.decks.any { it.id == station.id })
        // The deck must be gone from both the app's list and the server's list for this account.
        assertFalse((0 until server.decksOf(email).length()).any { server.decksOf(email).getJSONObject(it).getLong("id") == station.id })
    }

    private fun library() = DeckPrefs(RuntimeEnvironment.getApplication(), 1).loadState().phrases

    /**
     * Returns the ids of the first server deck whose title matches, or null if there is none. It
     * needs a signed-in viewer, because the !! on email throws when there is none.
     */
    private fun phraseIds(title: String): List<Long>? {
        val decks = server.decksOf(state.viewer.email!!)
        for (i in 0 until decks.length()) {
            val deck = decks.getJSONObject(i)
            if (deck.getString("title") == title) {
                val ids = deck.getJSONArray("phrase_ids")
                return (0 until ids.length()).map { ids.getLong(it) }
            }
        }
        return null
    }

    /** A request as the signed-in account, with the app's own session cookie. */
    private fun post(path: String, body: JSONObject) {
        val cookie = RuntimeEnvironment.getApplication().getSharedPreferences("galnorex_session", Context.MODE_PRIVATE)
            .getString("cookie", null)
        val connection = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Cookie", cookie)
        connection.outputStream.use { it.write(body.toString().toByteArray()) }
        // Reading responseCode sends the request, and any status other than 200 fails the test.
        assertEquals(200, connection.responseCode)
        connection.disconnect()
    }
}
