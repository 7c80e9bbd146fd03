package lib.lannovik.aichat.data.model

/** Body of the Responses API call; Gson leaves null fields out. */
data class GptRequestModel(
    val model: String,
    val input: List<GptInputMessage>,
    val temperature: Double? = null,
    val max_output_tokens: Int? = null,
    val top_p: Int? = null,
    val reasoning: GptReasoning? = null,
    val previous_response_id: String? = null,
    val maxTokens: Int? = null,
    val stream: Boolean = true
)
