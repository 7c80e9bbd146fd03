package lib.lannovik.aichat.data.model

/** The spare API keys of RC `gpt_spare_api_key`. */
data class GptSpareKeys(
    val key1: String,
    val key2: String,
    val key3: String
)
