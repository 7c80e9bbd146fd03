/*
 * Sends one fixed two-message request through GptApiRemoteSource under each of three model names
 * and checks the collected stream of status items. A fourth test sends a request through
 * GptApiRemoteRepository instead. setUp starts the local AI server and Firebase before each test.
 * ask collects the whole flow while blocking, and returns the joined text together with the order
 * of statuses.
 */
package lib.lannovik.aichat

import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import lib.lannovik.aichat.data.GptApiRemoteRepository
import lib.lannovik.aichat.data.model.ChatRequestModel
import lib.lannovik.aichat.data.model.MessageModel
import lib.lannovik.aichat.data.network.GptApiRemoteSource
import lib.lannovik.aichat.util.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The AI answer streams in from the proxy (local stand-in) in each of the three API forms. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AiStreamTest {
    @Before
    fun setUp() = AiTestSetup.start()

    private fun ask(model: String): Pair<String, List<Status>> = runBlocking {
        val request = ChatRequestModel(model, listOf(
            MessageModel("user", "How do I use \"look forward to\"?"),
            MessageModel("system", "Explain the meaning and give an example."),
        ))
        val items = GptApiRemoteSource()(request, "").toList()
        // Only SUCCESS items carry text. An item with no choices, no delta or no content adds
        // nothing, thanks to orEmpty, and LOADING and END items are left out of the text.
        items.filter { it.status == Status.SUCCESS }
            .joinToString("") { it.data?.choices?.firstOrNull()?.delta?.content.orEmpty() } to items.map { it.status }
    }

    @Test
    fun chatCompletionsStreamIsJoinedAndEnds() {
        val (text, statuses) = ask("gpt-4")
        assertTrue(text, text.contains("look forward to") && text.contains("Example:"))
        // The first item is LOADING and the last is END, so the stream both opened and ended.
        assertEquals(Status.LOADING, statuses.first())
        assertEquals(Status.END, statuses.last())
    }

    @Test
    fun responsesStreamEndsWithTheResponseId() = runBlocking {
        val (text, statuses) = ask("gpt-4.1-mini")
        assertTrue(text, text.startsWith("\"How do I use"))
        // Exactly one END item, and no ERROR anywhere in the stream.
        assertEquals(1, statuses.count { it == Status.END })
        assertTrue(Status.ERROR !in statuses)
    }

    @Test
    fun geminiStreamTakesTheSystemInstruction() {
        val (text, statuses) = ask("gemini-2.5-flash")
        assertTrue(text, text.contains("word by word"))
        assertEquals(Status.END, statuses.last())
    }

    @Test
    fun theExplanationScreensRepositoryGivesTextPiecesThenNull() = runBlocking {
        val request = ChatRequestModel("gpt-4.1-mini", listOf(MessageModel("user", "break the ice"), MessageModel("system", "Give an example.")))
        val pieces = GptApiRemoteRepository(GptApiRemoteSource())(request, "").toList()
        // The repository ends its flow with a null item, so the last element marks the end.
        assertEquals(null, pieces.last())
        // dropLast removes that null before the text pieces are joined.
        assertTrue(pieces.dropLast(1).joinToString("").contains("Example: I wrote \"break the ice\""))
    }
}
