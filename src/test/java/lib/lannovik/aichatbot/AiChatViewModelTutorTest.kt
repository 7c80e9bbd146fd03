/*
 * Runs AiChatViewModel against the real chat databases and the local AI server. The first test
 * sends a line in a stored situation and checks the stored turn; the second takes the server down
 * and expects the send error as a side effect. setUp starts the server and Firebase and builds the
 * repository from the user database, the read-only database and the remote source; tearDown stops
 * the server. Name order puts the test that stops the proxy last.
 */
package lib.lannovik.aichatbot

import androidx.compose.ui.text.input.TextFieldValue
import org.robolectric.RuntimeEnvironment
import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import lib.lannovik.R
import lib.lannovik.aichat.data.network.GptApiRemoteSource
import lib.lannovik.aichat.data.network.GptEndpointConfig
import lib.lannovik.aichatbot.data.database.AiSituation
import lib.lannovik.aichatbot.data.preferences.ChatSettingsPreferencesRepository
import lib.lannovik.aichatbot.data.preferences.CustomSituationPreferences
import lib.lannovik.aichatbot.data.preferences.FitSituationSettings
import lib.lannovik.aichatbot.data.ui.CommonChat
import lib.lannovik.aichatbot.database.readonly.ReadOnlyAiChatDatabase
import lib.lannovik.aichatbot.database.user.AiChatbotDatabase
import lib.lannovik.aichatbot.repository.AiChatRepository
import lib.lannovik.aichatbot.ui.AiChatIntent
import lib.lannovik.aichatbot.ui.AiChatSideEffect
import lib.lannovik.aichatbot.ui.AiChatViewModel
import lib.lannovik.aichat.AiTestSetup
import localserver.AiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Chat with the tutor: the user's line goes to the AI server and the turn lands in the chat history. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
// The proxy's address is read once per JVM: the test that takes the proxy down runs last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class AiChatViewModelTutorTest {
    /**
     * Built again in each setUp, from the user database, the read-only database and a new remote
     * source.
     */
    private lateinit var repository: AiChatRepository

    @Before
    fun setUp() {
        AiTestSetup.start()
        val context = RuntimeEnvironment.getApplication()
        repository = AiChatRepository(
            AiChatbotDatabase.getDatabase(context).aiChatbotDao(),
            ReadOnlyAiChatDatabase.getDatabase(context).readOnlyAiChatbotDao,
            GptApiRemoteSource(),
        )
    }

    @After
    fun tearDown() = AiServer.stop()

    @Test
    fun sentLineAndReplyAreStoredForTheSituation() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // insertSituation returns the new row's id. The situation handed to the view model carries
        // that id, so its chats are stored under the stored situation.
        val id = repository.insertSituation(AiSituation(title = "At the cafe", role = "Barista", question = "★What would you like?", recommend = ""))
        val model = AiChatViewModel(repository, ChatSettingsPreferencesRepository(context), CustomSituationPreferences(context), "test-key")
        model.onIntent(AiChatIntent.ChangeCurrentSituation(AiSituation(id = id, title = "At the cafe", role = "Barista", question = "★What would you like?", recommend = "")))
        // Intents run concurrently: the situation is stored and shown before the user can type into it.
        withTimeout(10_000) { model.container.stateFlow.first { it.currentSituation?.title == "At the cafe" } }
        model.onIntent(AiChatIntent.UpdateUserInput(TextFieldValue("i want a coffee")))
        model.onIntent(AiChatIntent.SendMessage)

        // Both conditions are needed. A Chat entry can appear while the reply is still coming in,
        // and only once isAiResponding is false is the turn complete. Past 10 s, withTimeout
        // throws and the test fails.
        val chats = withTimeout(10_000) {
            model.container.stateFlow.first { s -> s.chatHistory.any { it is CommonChat.Chat } && !s.isAiResponding }.chatHistory
        }
        // The last Chat entry is the turn this test just sent.
        val turn = chats.filterIsInstance<CommonChat.Chat>().last().chat
        assertEquals("i want a coffee", turn.userSideChat)
        // The reply is only checked to contain the word "coffee" from the user's line.
        assertTrue(turn.aiSideChat.contains("coffee"))
    }

    @Test
    fun situationsThatCannotBeFetchedShowAnError() = runBlocking<Unit> {
        val context = RuntimeEnvironment.getApplication()
        GptEndpointConfig.chatUrlFor(GptEndpointConfig.Mode.WORKER) // the proxy's address is read, then the proxy goes down
        AiServer.stop()
        // No key of its own, so the request goes to the unreachable proxy only.
        val model = AiChatViewModel(repository, ChatSettingsPreferencesRepository(context), CustomSituationPreferences(context), "")
        model.onIntent(AiChatIntent.FetchCustomSituation(FitSituationSettings(situation = "At the airport")))

        val sendError = AiChatSideEffect.ShowError(messageResId = R.string.txt_ai_chat_send_error)
        // Waits up to 10 s for the send-error side effect, found by equality with the expected
        // ShowError.
        withTimeout(10_000) { model.container.sideEffectFlow.first { it == sendError } }
        // The progress goes away again.
        withTimeout(10_000) { model.container.stateFlow.first { !it.isShowLoadingProgressSituation } }
    }
}
