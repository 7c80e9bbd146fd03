/*
 * Gemini request body: contents, plus an optional system instruction and generation config.
 */
package lib.lannovik.aichat.data.model

data class GeminiRequestModel(
    val contents: List<GeminiContent>,
    val systemInstruction: GeminiContent? = null,
    val generationConfig: GenerationConfig? = null
)
