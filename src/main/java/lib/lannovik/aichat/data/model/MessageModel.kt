/*
 * A chat message, held as a role string and its text content.
 */
package lib.lannovik.aichat.data.model

data class MessageModel(
    val role: String,
    val content: String
)
