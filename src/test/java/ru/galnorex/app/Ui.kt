package ru.galnorex.app

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertTrue
import stubs.GalnorexServer
import unnamed.MainViewModel

/** The tests' hands on the screen: reads and acts through the Compose semantics tree (Compose's ui-test is not served). */
class Ui(private val activity: () -> Activity, private val settle: () -> Unit = AppRunner::settle) {

    /** The screen's nodes, then those of any dialog window over it. */
    fun nodes(): List<SemanticsNode> {
        // A dialog has its own window outside the activity's view tree, so every root the window
        // manager holds is searched.
        val windows = WindowManagerGlobal.getInstance().let { all -> all.viewRootNames.map { all.getRootView(it) } }
        // distinct() because the activity's decor view is also one of the window manager's roots.
        return (listOf(activity().window.decorView) + windows).distinct().mapNotNull(::findRoot).flatMap { root ->
            // Robolectric draws no frames, and a Compose view measures its changes only when drawn.
            root.measureAndLayoutForTest()
            below(root.semanticsOwner.unmergedRootSemanticsNode)
        }
    }

    private fun below(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::below)

    private fun findRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) {
            // Depth first; the first Compose root found in a window is used.
            for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
        }
        return null
    }

    fun textOf(node: SemanticsNode): String? =
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text }

    fun shows(text: String): Boolean = nodes().any { textOf(it) == text }

    fun clickable(text: String): SemanticsNode {
        var node: SemanticsNode? = nodes().firstOrNull { textOf(it) == text }
            ?: error("no \"$text\" on the screen: " + nodes().mapNotNull(::textOf))
        // A text node often sits inside the clickable one, so the search walks up to the nearest
        // ancestor with a click action.
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        return node ?: error("\"$text\" is not clickable")
    }

    /**
     * A node is enabled when it carries no Disabled property.
     */
    fun enabled(text: String): Boolean = clickable(text).config.getOrNull(SemanticsProperties.Disabled) == null

    fun click(text: String) = press(clickable(text))

    fun clickTag(tag: String) = press(tagged(tag))

    fun press(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        // Settling after each action lets the screen recompose before the next read.
        settle()
    }

    /** Scrolls the screen's list to its last item (a lazy list composes only what it shows, and does not tell its size). */
    fun scrollToEnd() {
        val scroll = nodes().first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }.config[SemanticsActions.ScrollToIndex]
        (200 downTo 0).first { runCatching { scroll.action!!.invoke(it) }.isSuccess }
        settle()
    }

    private fun tagged(tag: String) = nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    /** Types into the field tagged [tag], or into the screen's first field. */
    fun type(text: String, tag: String? = null) {
        // With no tag the search starts at the first node, the root, so the screen's first field
        // is used. The tag may sit on a wrapper, so the field is looked for below it.
        val field = below(if (tag == null) nodes().first() else tagged(tag))
            .first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        settle()
    }

    /** Signs in as [email] by an emailed code, as a user does on the auth screen. */
    fun signInByCode(viewModel: MainViewModel, server: GalnorexServer, email: String) {
        viewModel.openLogin()
        AppRunner.settle()
        click("Войти по коду из письма")
        type(email, "email")
        click("Получить код")
        type(server.lastEmailCode(email), "code")
        click("Войти")
        // Fails at once if the code sign-in did not take.
        assertTrue(viewModel.uiState.value.viewer.authenticated)
    }
}

