package lib.lannovik.aichat.data.model

import kotlinx.serialization.Serializable

/** One streamed chat-completion chunk; the Responses and Gemini paths fill only what they carry. */
@Serializable
data class ChatGPTResponse(
    val id: String? = null,
    val model: String? = null,
    val choices: List<Choice> = emptyList()
)
