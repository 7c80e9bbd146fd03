package lib.lannovik.aichat.data.model

/** Data of a `response.output_text.delta` event. */
data class GptTextDeltaEvent(
    val delta: String? = null
)
