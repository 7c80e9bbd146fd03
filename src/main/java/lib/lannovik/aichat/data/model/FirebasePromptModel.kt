/*
 * Holds the provider choice, model names, key and step prompts, filled by Gson from JSON whose
 * snake_case keys each @SerializedName maps onto these properties.
 */
package lib.lannovik.aichat.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor that Gson can use, and keys
 * missing from the JSON keep these values; all are var, so callers can overwrite them after
 * parsing.
 */
data class FirebasePromptModel(
    @SerializedName("ai_provider") var aiProvider: String = "gpt",
    @SerializedName("gpt_model") var gptModel: String = "gpt-3.5-turbo-0125",
    @SerializedName("gemini_model") var geminiModel: String = "gemini-2.5-flash",
    @SerializedName("reasoning_effort") var reasoningEffort: String = "",
    @SerializedName("api_key") var apiKey: String = "",
    @SerializedName("step_element_prompt") var stepElementPrompt: String = "",
    @SerializedName("step_word_prompt") var stepWordPrompt: String = "",
    @SerializedName("step_pattern_prompt") var stepPatternPrompt: String = "",
    @SerializedName("step_one_prompt") var stepOnePrompt: String = "",
    @SerializedName("step_continue_prompt") var stepContinuePrompt: String = "",
    @SerializedName("step_example_prompt") var stepExamplePrompt: String = "",
    @SerializedName("step_chatbot_one_prompt") var stepChatbotOnePrompt: String = "",
    @SerializedName("step_chatbot_two_prompt") var stepChatbotTwoPrompt: String = ""
)
