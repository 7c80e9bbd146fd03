/*
 * Holds string settings read through Gson: a provider choice, model names, a reasoning effort
 * value, an API key and a set of per-step prompt texts.
 */
package lib.lannovik.aichat.data.model

import com.google.gson.annotations.SerializedName

data class FirebaseModelConfig(
    @SerializedName("ai_provider")
    val aiProvider: String? = null,

    @SerializedName("gpt_model")
    val gptModel: String? = null,

    @SerializedName("gemini_model")
    val geminiModel: String? = null,

    @SerializedName("reasoning_effort")
    val reasoningEffort: String? = null,

    @SerializedName("api_key")
    val apiKey: String? = null,

    @SerializedName("step_element_prompt")
    val stepElementPrompt: String? = null,

    @SerializedName("step_word_prompt")
    val stepWordPrompt: String? = null,

    @SerializedName("step_pattern_prompt")
    val stepPatternPrompt: String? = null,

    @SerializedName("step_one_prompt")
    val stepOnePrompt: String? = null,

    @SerializedName("step_continue_prompt")
    val stepContinuePrompt: String? = null,

    @SerializedName("step_example_prompt")
    val stepExamplePrompt: String? = null,

    @SerializedName("step_chatbot_one_prompt")
    val stepChatbotOnePrompt: String? = null,

    @SerializedName("step_chatbot_two_prompt")
    val stepChatbotTwoPrompt: String? = null
)
