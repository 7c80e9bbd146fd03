/*
 * Token counts of a GptCompletedResponse: input and output, each with optional details objects.
 */
package lib.lannovik.aichat.data.model

data class GptUsage(
    val input_tokens: Int? = null,
    val input_tokens_details: GptInputTokensDetails? = null,
    val output_tokens: Int? = null,
    val output_tokens_details: GptOutputTokensDetails? = null
)
