/*
 * Gemini generation settings; temperature, maxOutputTokens and topP all default to null.
 */
package lib.lannovik.aichat.data.model

data class GenerationConfig(
    val temperature: Double? = null,
    val maxOutputTokens: Int? = null,
    val topP: Int? = null
)
