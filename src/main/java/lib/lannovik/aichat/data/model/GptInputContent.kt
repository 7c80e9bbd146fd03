/*
 * One typed text piece of a GptInputMessage's content list.
 */
package lib.lannovik.aichat.data.model

data class GptInputContent(
    val type: String,
    val text: String
)
