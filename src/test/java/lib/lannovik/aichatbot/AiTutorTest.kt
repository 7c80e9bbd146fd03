package lib.lannovik.aichatbot

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import lib.lannovik.R
import lib.lannovik.aichat.AiTestSetup
import lib.lannovik.aichatbot.data.preferences.ChatApiSetting
import lib.lannovik.aichatbot.data.preferences.ChatSettingsPreferencesRepository
import lib.lannovik.aichatbot.ui.AiChatViewModel
import localserver.AiServer
import net.lannovik.enth.LaunchApp
import net.lannovik.enth.Screenshots
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/**
 * The AI tutor as a person uses it, tapping its Compose screen, dialogs and sheets: level and tone, situations made
 * from the request, one chosen and chatted in (two turns list it among those talked in), a favourite found again in the
 * situation history, and the tutor going on at once when opened again.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the dialogs' and sheets' windows get their semantics only when drawn natively
class AiTutorTest {
    companion object {
        @JvmStatic @BeforeClass
        fun beforeClass() = LaunchApp.installUncaughtHandler()
    }

    @Before
    fun setUp() {
        ShadowChoreographer.setPaused(true) // the loading star animates forever: frames come as the clock moves on
        AiTestSetup.start()
    }

    @After
    fun tearDown() = AiServer.stop()

    private fun idle(ms: Long = 1500) = repeat((ms / 100).toInt()) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    /** Every semantics node of every window (the screen, its dialogs and sheets). */
    private fun windows(): List<*> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        return global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
    }

    /** The topmost window (a dialog or sheet over the screen). */
    private fun shot(name: String) { idle(300); Screenshots.save(windows().last() as View, name) }

    private fun nodes(): List<SemanticsNode> {
        val views = windows()
        fun roots(v: View): List<ViewRootForTest> = if (v is ViewRootForTest) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        // As a frame would: a layout read of the state (the screen subcomposes in its measure pass) is applied first.
        return views.toList().flatMap { roots(it as View) }.onEach { it.measureAndLayoutForTest() }.flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    private fun label(n: SemanticsNode) = (n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).joinToString("/")

    /** Whether [n] lies inside its window, where a user can see and tap it. */
    private fun shown(n: SemanticsNode) = n.boundsInWindow.let { b -> generateSequence(n) { it.parent }.last().boundsInWindow.let { w ->
        b.width > 0 && b.height > 0 && b.left >= w.left && b.top >= w.top && b.right <= w.right && b.bottom <= w.bottom } }

    private fun await(text: String, ok: (SemanticsNode) -> Boolean = { true }): SemanticsNode {
        repeat(600) { nodes().lastOrNull { label(it).startsWith(text) && ok(it) }?.let { return it }; idle(100) }
        throw AssertionError("not shown: $text in ${nodes().map(::label).filter(String::isNotEmpty)}")
    }

    /** Waits (up to 60 s on a slow, loaded machine) for the server's answer to reach the view model. */
    private fun until(what: String, done: () -> Boolean) {
        repeat(600) { if (done()) return; idle(100) }
        throw AssertionError(what)
    }

    /** Taps the [nth] clickable labelled [text], which must have a size. */
    private fun tap(text: String, nth: Int = -1) {
        val all = nodes().filter { label(it) == text && SemanticsActions.OnClick in it.config }
        val node = (if (nth < 0) all.lastOrNull() else all.getOrNull(nth)) ?: throw AssertionError("no $text in ${nodes().map(::label).filter(String::isNotEmpty)}")
        assertTrue(text, node.size.width > 0 && node.size.height > 0)
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun type(field: String, text: String) {
        nodes().last { label(it).startsWith(field) && SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle(300)
    }

    @Test
    fun levelToneSituationsFromTheRequestAChosenOneChattedInAndItsFavouriteInTheHistory() {
        val app = RuntimeEnvironment.getApplication()
        val main = LaunchApp.follow(LaunchApp.launcherIntent(app), false)!!
        while (shadowOf(app).nextStartedActivity != null) { }
        val tutor = main.findViewById<View>(R.id.btn_start_ai_chatbot)
        assertTrue(tutor.isShown && tutor.width > 0 && tutor.height > 0)
        assertEquals(app.getString(R.string.ai_tutor_button), (tutor as TextView).text.toString())
        tutor.performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(AiActivity::class.java.name, opened.component!!.className)
        val controller = Robolectric.buildActivity(AiActivity::class.java, opened).setup()
        val activity = controller.get()
        idle(3000)
        val width = activity.window.decorView.width
        for (button in listOf("Close", "Level: Beginner", "Tone: Formal", "New situation", "Study", "Tutor settings"))
            assertTrue(button, nodes().first { label(it) == button && SemanticsActions.OnClick in it.config }.boundsInWindow.let { it.width > 0 && it.right <= width })

        // Level and tone: each makes a situation in them at once, and the loading circle clears.
        // Each situation is awaited until it is stored under a new id, as the user waits for it to finish.
        val model = ViewModelProvider(activity)[AiChatViewModel::class.java]
        fun stored(before: Long, text: String) = model.container.stateFlow.value.currentSituation.let { it.id != before && it.question.contains(text) }
        val first = model.container.stateFlow.value.currentSituation.id
        tap("Level: Beginner")
        tap("Intermediate")
        await("Level: Intermediate")
        until("intermediate situation") { stored(first, "What do you usually do") }
        val second = model.container.stateFlow.value.currentSituation.id
        tap("Tone: Formal")
        tap("Casual")
        await("Tone: Casual")
        until("casual situation") { stored(second, "Hey there!") }
        until("loading cleared") { !model.container.stateFlow.value.isLoading }
        assertEquals(ChatApiSetting(level = 2, tone = 2), runBlocking { ChatSettingsPreferencesRepository(app).getChatApiSetting().first() })

        tap("New situation")
        tap("Suggest situations for me")
        // A topic of one's own, added in its alert, is offered in the dialog and taken as the topic.
        tap("Your own situation")
        type("Describe a situation", "travel")
        tap("Submit")
        await("travel") { SemanticsActions.OnClick in it.config }
        assertTrue(nodes().any { label(it).startsWith("Topic") && it.config.getOrNull(SemanticsProperties.EditableText)?.text == "travel" })
        type("Topic", "travel")
        tap("Make situations")
        until("ten situations") { model.container.stateFlow.value.currentSituationList.count { it.title.endsWith(" - travel") } == 10 }
        idle()
        // The list follows the situations as they come; the user scrolls back up to the first.
        fun holds(n: SemanticsNode): Boolean = label(n).endsWith(" - travel") || n.children.any(::holds)
        nodes().lastOrNull { SemanticsActions.ScrollToIndex in it.config && holds(it) }?.let { it.config[SemanticsActions.ScrollToIndex].action?.invoke(0); idle() }
        await("At the airport - travel")
        val offered = model.container.stateFlow.value
        assertEquals(10, offered.currentSituationList.count { it.title.endsWith(" - travel") }) // the ten the request asked for
        assertFalse(offered.isShowLoadingProgressSituation)
        tap("At the airport - travel")
        tap("Confirm")

        tap("Send") // nothing typed: nothing is sent
        assertTrue(nodes().none { label(it).startsWith("Cool!") })
        type("Type your message", "I need a window seat")
        tap("Send")
        await("Cool! You said \"I need a window seat\". Why do you think so?")
        type("Type your message", "my bag is heavy")
        tap("Send")
        await("Cool! You said \"my bag is heavy\"")

        // Two turns: the situation is one talked in, with its count.
        tap("Tutor settings")
        shot("ai_tutor_settings")
        tap("My situations")
        await("Situations you talked in")
        assertTrue(nodes().map(::label).toString(), nodes().any { label(it).startsWith("At the airport - travel/") && label(it).endsWith("Chats: 2") })
        // The hint, the order, the count (of situations shown) and the rows lie inside the window, in both tabs.
        val hint = "Tap a situation to talk in it again"
        for (text in listOf(hint, "Latest", "Total: 1", "At the airport - travel/")) await(text, ::shown)
        // The hint to tap ends before the sort order.
        assertTrue(nodes().first { label(it) == "Tap a situation to talk in it again" }.boundsInWindow.right <= nodes().first { label(it) == "Latest" }.boundsInWindow.left)
        Screenshots.save(activity.window.decorView, "ai_tutor_talked_in")
        await("Add to favorites", ::shown)
        tap("Add to favorites") // its star
        tap("Favourites")
        for (text in listOf(hint, "Latest", "Total: 1", "At the airport - travel/")) await(text, ::shown)
        Screenshots.save(activity.window.decorView, "ai_tutor_favourites")

        // Opened again, the tutor goes on at once with a situation on the saved topic (a first visit waits for a choice).
        controller.pause().stop().destroy()
        LaunchApp.tap(tutor)
        val again = Robolectric.buildActivity(AiActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        await("At a cafe - travel")
        until("situation streamed") { ViewModelProvider(again)[AiChatViewModel::class.java].container.stateFlow.value.currentSituation.question.isNotEmpty() }
        await("Hey there! At a cafe, may I help you?") // its card, once the situation is stored
        Screenshots.save(again.window.decorView, "ai_tutor_again")
        assertTrue(ViewModelProvider(again)[AiChatViewModel::class.java].container.stateFlow.value.currentSituation.title.endsWith(" - travel"))
        for (said in listOf("two coffees", "to go")) { type("Type your message", said); tap("Send"); await("Cool! You said \"$said\"") }
        // The situation talked in, picked from the history, goes on with its turns.
        tap("Tutor settings")
        tap("My situations")
        for (text in listOf(hint, "Latest", "Total: 2", "At the airport - travel/", "At a cafe - travel/")) await(text, ::shown)
        Screenshots.save(again.window.decorView, "ai_tutor_talked_in_two")
        tap("Favourites") // the starred one alone
        for (text in listOf(hint, "Total: 1", "At the airport - travel/")) await(text, ::shown)
        nodes().last { label(it).startsWith("At the airport - travel/") && SemanticsActions.OnClick in it.config && shown(it) }.config[SemanticsActions.OnClick].action!!.invoke()
        await("Change the situation?")
        tap("Confirm")
        await("Cool! You said \"my bag is heavy\"")
        Screenshots.save(again.window.decorView, "ai_tutor_resumed")
        // Closing asks to end the chat: its worded Cancel keeps the tutor, its worded button ends it.
        tap("Close")
        shot("ai_tutor_exit_confirm")
        tap(again.getString(R.string.cancel))
        assertFalse(again.isFinishing)
        assertTrue(nodes().none { label(it) == again.getString(R.string.ok) })
        tap("Close")
        tap(again.getString(R.string.ok))
        assertTrue(again.isFinishing)
    }
}
