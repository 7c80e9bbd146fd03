package lib.lannovik.aichat.data.model

/** A null role is left out of the JSON, as the system instruction expects. */
data class GeminiContent(
    val role: String? = null,
    val parts: List<GeminiPart>? = null
)
