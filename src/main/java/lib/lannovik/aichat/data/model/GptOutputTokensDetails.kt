/*
 * Holds the optional reasoning_tokens count, which stays null when JSON omits it.
 */
package lib.lannovik.aichat.data.model

data class GptOutputTokensDetails(
    val reasoning_tokens: Int? = null
)
