/*
 * One input message of GptRequestModel: a role and its content pieces.
 */
package lib.lannovik.aichat.data.model

data class GptInputMessage(
    val role: String,
    val content: List<GptInputContent>
)
