package ru.galnorex.app

import android.view.View
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import unnamed.AiWizardPhase
import unnamed.Screen

/**
 * The AI deck jobs, each from the start against the server replacement: MainActivity is launched
 * as Android starts it, the viewer signs in by an emailed code, and the wizard is opened from the
 * deck list and operated through its semantics tree.
 */
@Config(qualifiers = "w400dp-h1600dp")
class AiWizardTest : AppTest() {
    /**
     * Also the expected deck title, since the plan's title defaults to the situation text.
     */
    private val situation = "Заселяюсь в отель и прошу поздний выезд"

    @Test
    fun describeASituationPickALevelAndGetAPlan() {
        signInByCode("ira@example.com")
        ui.click("Собрать колоду с ИИ")
        assertEquals(Screen.AiWizard, state.screen)
        assertTrue(ui.shows("Опишите ситуацию — обычными словами или голосом с клавиатуры."))

        ui.type(situation)
        assertEquals(situation, state.aiWizard.query)
        ui.click("B1")
        assertEquals("B1", state.aiWizard.level)
        ui.click("Подобрать фразы")

        val wizard = state.aiWizard
        assertEquals(AiWizardPhase.Result, wizard.phase)
        val plan = wizard.plan!!
        assertTrue(plan.groups.any { it.title == "Гостиница" && it.phrases.isNotEmpty() })
        assertTrue(wizard.selectedIds.isNotEmpty())
        assertEquals(situation, wizard.deckTitle)
        // The total of 15 is this plan's phrase count from the server replacement.
        assertTrue(ui.shows("Выбрано ${wizard.selectedIds.size} из 15"))
        assertTrue(ui.shows("Гостиница"))
        assertTrue(ui.shows(plan.groups.first().phrases.first().textEn))
    }

    @Test
    fun changeTheSelectionAndTheTitleThenCreateTheDeckAndLandOnIt() {
        signInByCode("yana@example.com")
        planFor(situation)
        val plan = state.aiWizard.plan!!
        val firstGroup = plan.groups.first()
        val first = firstGroup.phrases.first().id

        // The first box is the first group's, the next one its first phrase's.
        ui.press(toggles()[1])
        assertFalse(first in state.aiWizard.selectedIds)
        ui.press(toggles()[1])
        assertTrue(first in state.aiWizard.selectedIds)
        // The group's box clears the whole group when all of it is chosen.
        if (firstGroup.phrases.all { it.id in state.aiWizard.selectedIds }) {
            // Runs only when the whole group is chosen, so this press clears it rather than
            // filling it.
            ui.press(toggles()[0])
            assertTrue(firstGroup.phrases.none { it.id in state.aiWizard.selectedIds })
            ui.press(toggles()[0])
            assertTrue(firstGroup.phrases.all { it.id in state.aiWizard.selectedIds })
        }

        ui.type("Гостиница: поздний выезд")
        assertEquals("Гостиница: поздний выезд", state.aiWizard.deckTitle)
        val chosen = state.aiWizard.selectedIds
        ui.click("Создать колоду")

        assertEquals(Screen.DeckDetail, state.screen)
        val deck = state.deckView.deck
        assertNotNull(deck)
        assertEquals("Гостиница: поздний выезд", deck!!.title)
        assertEquals(chosen, state.deckView.phrases.map { it.phraseId }.toSet())
        assertTrue(state.decks.any { it.id == deck.id })
        assertEquals(AiWizardPhase.Form, state.aiWizard.phase)
    }

    @Test
    fun creatingStaysClosedWithNoPhraseChosenOrAnInvalidName() {
        signInByCode("olga@example.com")
        planFor(situation)
        assertTrue(ui.enabled("Создать колоду"))

        // A blank name, then one over 80 characters.
        ui.type("   ")
        assertFalse(ui.enabled("Создать колоду"))
        // 81 characters typed: the field keeps the first 80, and that length is still accepted.
        ui.type("x".repeat(80) + "y")
        assertEquals(80, state.aiWizard.deckTitle.length)
        assertTrue(ui.enabled("Создать колоду"))
        // An empty name closes creating again, the same as a blank one.
        ui.type("")
        assertFalse(ui.enabled("Создать колоду"))
        ui.type("Отель")
        assertTrue(ui.enabled("Создать колоду"))

        // Every group cleared: nothing is chosen.
        for (index in state.aiWizard.plan!!.groups.indices) {
            // A partly chosen group may fill on the first press, so pressing repeats until none of
            // its phrases is chosen.
            while (state.aiWizard.plan!!.groups[index].phrases.any { it.id in state.aiWizard.selectedIds }) {
                ui.press(groupToggles()[index])
            }
        }
        assertTrue(state.aiWizard.selectedIds.isEmpty())
        assertTrue(ui.shows("Выбрано 0 из 15"))
        assertFalse(ui.enabled("Создать колоду"))
        val decks = state.decks.size
        // Calls callback 11 directly, past the disabled button; the screen, phase and deck count
        // must stay as they were.
        unnamed.AdaptedCallbackFactory(11, viewModel).invoke()
        // Lets any request started by the call finish before checking that nothing changed.
        AppRunner.settle()
        assertEquals(Screen.AiWizard, state.screen)
        assertEquals(AiWizardPhase.Result, state.aiWizard.phase)
        assertEquals(decks, state.decks.size)
    }

    @Test
    fun anAccountWithoutThePlanIsSentToTheSubscription() {
        // A free account builds one AI deck; the next plan offers Pro instead of creating.
        signInByCode("pavel@example.com")
        planFor(situation)
        ui.click("Создать колоду")
        assertEquals(Screen.DeckDetail, state.screen)
        // The viewer loses canCreateAiDeck after the first AI deck, which brings the Pro offer
        // below.
        assertFalse(state.viewer.canCreateAiDeck)

        viewModel.openDecks()
        AppRunner.settle()
        planFor("Еду на поезде, покупаю билет")
        assertTrue(ui.shows("Одна ИИ-колода уже собрана. Удалите её через «Колоды → Состав → Удалить колоду», чтобы собрать другую, или откройте Pro."))
        assertFalse(ui.shows("Создать колоду"))
        ui.click("Вторая ИИ-колода — в Pro")
        assertEquals(Screen.Account, state.screen)
    }

    // ---- the app ----

    private fun signInByCode(email: String) {
        ui.signInByCode(viewModel, server, email)
        // Every job here starts from the deck list, wherever sign-in lands.
        if (state.screen != Screen.Decks) {
            viewModel.openDecks()
            AppRunner.settle()
        }
    }

    private fun planFor(text: String) {
        ui.click("Собрать колоду с ИИ")
        assertEquals(Screen.AiWizard, state.screen)
        ui.type(text)
        ui.click("Подобрать фразы")
        // A plan that ends in the form says why in its error.
        assertEquals(state.aiWizard.error, AiWizardPhase.Result, state.aiWizard.phase)
    }

    /** The check boxes of the plan's list, in list order. */
    private fun toggles(): List<SemanticsNode> =
        ui.nodes().filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }

    /** The group boxes: the three-state ones (a group can be partly chosen). */
    private fun groupToggles(): List<SemanticsNode> {
        // Each group's box is followed by one box per phrase.
        val groups = state.aiWizard.plan!!.groups
        val boxes = toggles()
        var at = 0
        // The next group's box is 1 + phrases.size further on: groups of 3 and 4 phrases have
        // their boxes at 0 and 4.
        return groups.map { group -> boxes[at].also { at += 1 + group.phrases.size } }
    }
}
