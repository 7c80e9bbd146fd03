package lib.lannovik.aichat.data.model

/** The spare API keys of RC `gpt_spare_api_key`, tried in turn after an unauthorized answer. */
data class GptSpareKeys(
    val firstSparekey: String,
    val secondSparekey: String,
    val thirdSparekey: String
)
