/*
 * Holds the optional cached_tokens count, which stays null when JSON omits it.
 */
package lib.lannovik.aichat.data.model

data class GptInputTokensDetails(
    val cached_tokens: Int? = null
)
