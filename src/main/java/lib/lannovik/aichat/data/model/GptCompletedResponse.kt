/*
 * A finished Responses API answer: its id and token usage, both nullable.
 */
package lib.lannovik.aichat.data.model

data class GptCompletedResponse(
    val id: String? = null,
    val usage: GptUsage? = null
)
