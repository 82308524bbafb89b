/*
 * Drives the paywall, checkout, restore, feedback, help and walk-start permission paths. Results
 * are read from the view model's UiState, from the local checkout record and from the server
 * replacement's own records. Tests that need an account sign in by code first, and openPaywall
 * then calls the deck list's Pro callback directly. Steps that end in a background request are
 * awaited with waitFor, and direct view-model calls are followed by AppRunner.settle. Pausing and
 * resuming the activity is what starts the check of a pending checkout.
 */
package ru.galnorex.app

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.GalnorexServer
import unnamed.CheckoutStatus
import unnamed.AdaptedCallbackFactory
import unnamed.Screen

/**
 * The subscription, deck chooser, help and feedback jobs, each from the start against the server
 * replacement: MainActivity is launched as Android starts it and its screens are read and operated
 * through their semantics tree. Billing is not rebuilt: the server keeps every order pending, and
 * only the test's own setPaid makes an account paid.
 */
@Config(qualifiers = "w400dp-h2000dp")
class BillingTest : AppTest() {
    @Test
    fun paywallShowsThePlans() {
        ui.signInByCode(viewModel, server, "pavel@example.com")
        openPaywall()
        assertEquals(Screen.Account, state.screen)
        assertTrue(ui.shows("1 месяц — 100 ₽"))
        assertTrue(ui.shows("1 год — 1000 ₽"))
        assertTrue(ui.shows("Выберите срок доступа Galnorex Pro."))
    }

    @Test
    fun checkoutOpensThePaymentPageAndStaysUnpaid() {
        ui.signInByCode(viewModel, server, "rita@example.com")
        openPaywall()
        ui.clickTag("plan-pro_month")

        // The payment page is an intent to the browser, with the order the server made.
        val page = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // nextStartedActivity takes the browser intent that the plan's callback fired; null here
        // means no page was opened.
        assertNotNull(page)
        assertEquals(Intent.ACTION_VIEW, page.action)
        val pending = state.account.pendingCheckout
        assertNotNull(pending)
        // The page address is the server's base URL, then pay/, then the invoice id, so it must
        // come from the order the server created.
        assertEquals(server.baseUrl() + "pay/" + pending!!.invoiceId, page.dataString)
        assertEquals("pro_month", pending.planCode)
        assertEquals(CheckoutStatus.WaitingForReturn, state.account.status)
        assertNotNull(viewModel.localStore.getCheckout())

        // Back in the app, the session check polls the pending checkout, which stays unpaid.
        controller.pause().resume()
        // Order matters: the status first moves to Confirming while the poll runs and only then
        // back to WaitingForReturn, so waiting for WaitingForReturn alone could pass before the
        // poll began.
        waitFor { state.account.status == CheckoutStatus.Confirming }
        waitFor { state.account.status == CheckoutStatus.WaitingForReturn }
        waitFor { ui.shows("Платёж пока не подтверждён. Если вы уже оплатили, проверьте снова.") }
        assertFalse(state.viewer.canUseWalk)
        assertNotNull(state.account.pendingCheckout)
    }

    @Test
    fun paidAccountGetsAccessOnTheNextCheck() {
        ui.signInByCode(viewModel, server, "semyon@example.com")
        openPaywall()
        ui.clickTag("plan-pro_year")
        // The browser intent is only taken off the queue here; its contents are covered by the
        // previous test.
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertFalse(state.viewer.canUseWalk)

        // Only the server learns of the payment; the app sees it through the check that the resume
        // starts.
        server.setPaid("semyon@example.com", true)
        controller.pause().resume()
        waitFor { state.viewer.canUseWalk }
        // A confirmed payment clears the pending checkout from both UiState and the local store,
        // resets the status to Idle and keeps the latest order.
        assertNull(state.account.pendingCheckout)
        assertNull(viewModel.localStore.getCheckout())
        assertEquals(CheckoutStatus.Idle, state.account.status)
        assertNotNull(state.account.latestOrder)
    }

    @Test
    fun restoreAsksTheServerAgain() {
        ui.signInByCode(viewModel, server, "tanya@example.com")
        openPaywall()
        assertFalse(state.viewer.canUseWalk)

        server.setPaid("tanya@example.com", true)
        // Обновить asks the server again without leaving the account screen, so no pause and
        // resume is needed.
        ui.click("Обновить")
        waitFor { state.viewer.canUseWalk }
        assertTrue(state.screen == Screen.Account)
    }

    @Test
    fun feedbackIsSentAndConfirmed() {
        // No sign-in here; the reply address is the one typed into the form.
        openPaywall()
        ui.click("Написать нам")
        assertTrue(state.feedback.open)
        ui.type("Хочу больше фраз про вокзал.", "feedback-text")
        ui.type("ulya@example.com", "feedback-email")
        ui.click("Отправить")
        waitFor { !state.feedback.sending }
        waitFor { ui.shows("Сообщение отправлено. Спасибо!") }
        // Each accepted message is kept as JSON, with the typed address under reply_email.
        val stored = server.feedback()
        assertEquals(1, stored.size)
        assertEquals("Хочу больше фраз про вокзал.", stored[0].getString("text"))
        assertEquals("ulya@example.com", stored[0].getString("reply_email"))
    }

    @Test
    fun refusedFeedbackGivesItsMessage() {
        openPaywall()
        ui.click("Написать нам")
        ui.type("Одно и то же сообщение.", "feedback-text")
        ui.click("Отправить")
        // The first send must succeed and its dialog be closed before the duplicate is tried.
        waitFor { state.feedback.sent }
        ui.click("Хорошо")

        // The same text again within a minute: the server answers 429.
        ui.click("Написать нам")
        ui.type("Одно и то же сообщение.", "feedback-text")
        ui.click("Отправить")
        waitFor { state.feedback.error != null }
        waitFor { ui.shows("Лимит сообщений исчерпан. Попробуйте позже.") }
        // The refused duplicate is not stored, so only the first message remains.
        assertEquals(1, server.feedback().size)

        // No server at all: the connection message.
        server.stop()
        // The form stays open after the refusal, so the new text is typed without reopening it.
        ui.type("Другое сообщение.", "feedback-text")
        ui.click("Отправить")
        waitFor { state.feedback.error == "Не удалось отправить. Проверьте интернет." }
        waitFor { ui.shows("Не удалось отправить. Проверьте интернет.") }
        // A fresh server is started so that the teardown in AppTest has one to stop.
        server = GalnorexServer.start(0)
    }

    @Test
    fun helpShowsItsCards() {
        openPaywall()
        assertFalse(ui.shows("Кнопки громкости"))
        ui.click("Помощь")
        assertTrue(ui.shows("Колода с ИИ"))
        assertTrue(ui.shows("Автоплей"))
        assertTrue(ui.shows("Кнопки громкости"))
        assertTrue(ui.shows("▶ Следующий трек"))
    }

    @Test
    fun choosingTheDemoDeckFirstAsksForTheNotificationPermission() {
        ui.click("Демо-прогулка")
        val request = shadowOf(controller.get()).lastRequestedPermission
        assertNotNull(request)
        assertTrue(request.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))
        // Nothing starts while the request is open: the screen stays on the deck list.
        assertEquals(Screen.Decks, state.screen)

        // Whatever the answer, the walk starts then.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The answer is delivered by calling the activity's result callback with the request's own
        // code.
        controller.get().onRequestPermissionsResult(
            request.requestCode,
            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            intArrayOf(PackageManager.PERMISSION_GRANTED),
        )
        AppRunner.settle()
        // Either screen passes, because the preparing step may already be over when the looper
        // settles.
        assertTrue(state.screen == Screen.Preparing || state.screen == Screen.Walk)
    }

    @Test
    fun choosingADeckWithThePermissionGrantedStartsAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ui.click("Демо-прогулка")
        // With the permission already granted, no request is made and the walk starts without a
        // settle.
        assertNull(shadowOf(controller.get()).lastRequestedPermission)
        assertTrue(state.screen == Screen.Preparing || state.screen == Screen.Walk)
    }

    @Test
    fun aDeckWhoseWalkWillNotPlayAsksForNothing() {
        ui.signInByCode(viewModel, server, "ilya@example.com")
        viewModel.openDecks()
        AppRunner.settle()
        // A free account's own deck: no walk plays, so no permission is asked for.
        ui.click("Мои фразы")
        // A walk that will not play asks for no permission and never reaches the preparing screen.
        assertNull(shadowOf(controller.get()).lastRequestedPermission)
        assertFalse(state.screen == Screen.Preparing)
    }

    // ---- the app ----

    private fun openPaywall() {
        // The deck list's "Pro" button (AdaptedCallbackFactory 19, "showSubscription").
        AdaptedCallbackFactory(19, viewModel).invoke()
        // Settling runs the main looper so that the screen change can be checked.
        AppRunner.settle()
        assertEquals(Screen.Account, state.screen)
    }
}
