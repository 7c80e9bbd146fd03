/*
 * One Gemini candidate: its content and a finishReason string, both nullable.
 */
package lib.lannovik.aichat.data.model

data class GeminiCandidate(
    val content: GeminiContent? = null,
    val finishReason: String? = null
)
