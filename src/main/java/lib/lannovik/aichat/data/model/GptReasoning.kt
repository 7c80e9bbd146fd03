/*
 * The reasoning effort that GptRequestModel sends, as a plain string.
 */
package lib.lannovik.aichat.data.model

data class GptReasoning(
    val effort: String
)
