/*
 * Builds chat request objects whose system prompts, model name and reasoning effort come from
 * Firebase Remote Config. Each public builder first calls getRcPromptModel. That call fetches and
 * activates config, parses a v2 JSON prompt set keyed by the last segment of the app package name,
 * overlays non-blank fields from a v3 entry and normalizes reasoning effort.
 * resolveModelByProvider then picks the model string, and each builder orders system, user and
 * history messages in its own way. hasExamplePrompt reads the same keys without fetching.
 */
package lib.lannovik.aichat.data.model

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await
import lib.page.core.BaseApplication2
import lib.page.core.util.CLog
import lib.lannovik.data.data3.Item3

/**
 * Gson serializes this class using property names as JSON keys, so snake_case names such as
 * max_tokens appear exactly as written. The builders below always pass model explicitly, so its
 * default does not apply to them.
 */
data class ChatRequestModel(
    val model: String = "gpt-4.1-mini",
    var messages: List<MessageModel>,
    var temperature: Double = 1.0,
    var max_tokens: Int = 2500,
    var top_p: Int = 1,
    var frequency_penalty: Int = 0,
    var presence_penalty: Int = 0,
    var stream: Boolean = true, // 실시간 채팅
    var reasoningEffort: String = "",
    // 직렬화 제외
    @Transient var previousResponseId: String? = null,
    @Transient var previousResponseMode: String? = null
) {
    /**
     * Holds no state between calls, so every builder triggers its own fetch and parse of the
     * config.
     */
    companion object {
        /**
         * A v2 entry supplies the base FirebasePromptModel, and a v3 entry, when present, replaces
         * only the fields it gives as non-blank. This lets v3 override the model or a single
         * prompt while v2 keeps everything else.
         */
        private suspend fun getRcPromptModel(): FirebasePromptModel {
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            // The fetch runs on the IO dispatcher, and any failure in settings or fetch is
            // swallowed. The getString calls below then read whatever values are currently active.
            withContext(Dispatchers.IO) {
                try {
                    // Builds settings with no custom fetch interval, so the library's default
                    // minimum fetch interval decides whether fetchAndActivate reaches the server.
                    val configSettings = FirebaseRemoteConfigSettings.Builder()
                        .build()
                    remoteConfig.setConfigSettingsAsync(configSettings).await()

                    remoteConfig.fetchAndActivate().await() // 최신 값 적용
                } catch (e: Throwable) {
                    // nop
                }
            }
            // The key prefix comes from the last dot-separated segment of the package name. For
            // example, "com.example.talk" gives "gpt_prompt_talk", and "_v2" or "_v3" is appended
            // below.
            val packageNames = "gpt_prompt_" + BaseApplication2.getAppContext().packageName.split(".").let { it[it.size - 1] }
            val prompt = remoteConfig.getString(packageNames + "_v2")
            // A blank v2 string makes Gson return null, which falls back to a default
            // FirebasePromptModel.
            val result = Gson().fromJson(prompt, FirebasePromptModel::class.java) ?: FirebasePromptModel()
            // Any error while reading or parsing v3 is ignored, leaving the v2 values in place.
            try {
                val v3 = remoteConfig.getString(packageNames + "_v3")
                if (v3.isNotBlank()) {
                    val v3Model = Gson().fromJson(v3, FirebaseModelConfig::class.java)
                    if (v3Model != null) {
                        // Each override applies only when the v3 field is non-null and non-blank.
                        // For example, v3 {"gptModel":"gpt-5"} changes only the model and keeps
                        // every prompt from v2.
                        v3Model.aiProvider?.takeIf { it.isNotBlank() }?.let { result.aiProvider = it }
                        v3Model.gptModel?.takeIf { it.isNotBlank() }?.let { result.gptModel = it }
                        v3Model.geminiModel?.takeIf { it.isNotBlank() }?.let { result.geminiModel = it }
                        v3Model.reasoningEffort?.takeIf { it.isNotBlank() }?.let { result.reasoningEffort = it }
                        v3Model.apiKey?.takeIf { it.isNotBlank() }?.let { result.apiKey = it }
                        v3Model.stepElementPrompt?.takeIf { it.isNotBlank() }?.let { result.stepElementPrompt = it }
                        v3Model.stepWordPrompt?.takeIf { it.isNotBlank() }?.let { result.stepWordPrompt = it }
                        v3Model.stepPatternPrompt?.takeIf { it.isNotBlank() }?.let { result.stepPatternPrompt = it }
                        v3Model.stepOnePrompt?.takeIf { it.isNotBlank() }?.let { result.stepOnePrompt = it }
                        v3Model.stepContinuePrompt?.takeIf { it.isNotBlank() }?.let { result.stepContinuePrompt = it }
                        v3Model.stepExamplePrompt?.takeIf { it.isNotBlank() }?.let { result.stepExamplePrompt = it }
                        v3Model.stepChatbotOnePrompt?.takeIf { it.isNotBlank() }?.let { result.stepChatbotOnePrompt = it }
                        v3Model.stepChatbotTwoPrompt?.takeIf { it.isNotBlank() }?.let { result.stepChatbotTwoPrompt = it }
                    }
                }
            } catch (_: Throwable) {
                // nop
            }
            // Effort is normalized only when the provider, compared case-insensitively, is not
            // "gemini" and gptModel starts with "gpt-5".
            val providerLower = result.aiProvider.lowercase()
            if (providerLower != "gemini") {
                val model = result.gptModel.trim()
                val isGpt5 = model.startsWith("gpt-5", ignoreCase = true)
                if (isGpt5) {
                    val minEffort = minEffortFor(result.gptModel)
                    // For "gpt-5-mini", a blank effort becomes "minimal", and "none" is also
                    // raised to "minimal". For "gpt-5.6", "minimal" is replaced by "none". Other
                    // efforts such as "low" or "high" are kept unchanged.
                    if (result.reasoningEffort.isBlank()) {
                        result.reasoningEffort = minEffort
                    } else {
                        val effort = result.reasoningEffort.lowercase()
                        val isTooLow = effort == "minimal" || effort == "none"
                        if (isTooLow && effort != minEffort) {
                            result.reasoningEffort = minEffort
                        }
                    }
                }
            }
            // Logs the final provider, model and effort after overlay and normalization.
            CLog.d(
                "AI_PROXY",
                "rc model config: provider=${result.aiProvider} model=${result.gptModel} effort=${result.reasoningEffort}"
            )
            return result
        }

        /**
         * Returns "none" for version 5.6 and above and "minimal" otherwise. The regex captures a
         * major number and an optional minor one. "gpt-5.6" gives 5 and 6, so "none". "gpt-5-mini"
         * gives 5 with an empty minor read as 0, so "minimal". "gpt-7" gives "none". Text with no
         * "gpt-<digits>" returns "minimal".
         */
        private fun minEffortFor(model: String): String {
            val match = Regex("""gpt-(\d+)\.?(\d*)""", RegexOption.IGNORE_CASE)
                .find(model.trim())
            val major = match?.groupValues?.getOrNull(1)?.toIntOrNull() ?: return "minimal"
            val minor = match.groupValues?.getOrNull(2)?.toIntOrNull() ?: 0
            val isAtLeast5_6 = major > 5 || (major == 5 && minor >= 6)
            return if (isAtLeast5_6) "none" else "minimal"
        }

        /**
         * Provider "gemini" uses geminiModel, "gpt" uses gptModel, and anything else uses the
         * fallback; a blank chosen model also falls back. Every caller passes gptModel as the
         * fallback, so only "gemini" with a non-blank geminiModel gives a different result.
         */
        private fun resolveModelByProvider(promptConfig: FirebasePromptModel, fallbackModel: String): String {
            return when (promptConfig.aiProvider.lowercase()) {
                "gemini" -> promptConfig.geminiModel.takeIf { it.isNotBlank() } ?: fallbackModel
                "gpt" -> promptConfig.gptModel.takeIf { it.isNotBlank() } ?: fallbackModel
                else -> fallbackModel
            }
        }

        /**
         * Appends the chatbot-one system prompt after the given conversation, so that instruction
         * is the last message in the request.
         */
        suspend fun getAiChatbotOnePrompt(messageModels: List<MessageModel>): ChatRequestModel {
            val promptConfig = getRcPromptModel()
            val promptData = promptConfig.stepChatbotOnePrompt
            val promptModel = MessageModel("system", promptData)
            val list: MutableList<MessageModel> = arrayListOf(promptModel)
            return ChatRequestModel(
                resolveModelByProvider(promptConfig, promptConfig.gptModel),
                messages = messageModels + list,
                reasoningEffort = promptConfig.reasoningEffort
            )
        }

        /** A tutor reply: the chatbot prompt as it is, before the conversation. */
        suspend fun getAiChatbotPrompt(messageModels: List<MessageModel>): ChatRequestModel =
            getAiChatbotTwoPrompt({ it }, messageModels)

        /**
         * Passes the chatbot-two prompt text through promptBuilder so the caller can rewrite it.
         * The result becomes the first message, ahead of the conversation.
         */
        suspend fun getAiChatbotTwoPrompt(promptBuilder: (String) -> String, messageModels: List<MessageModel>): ChatRequestModel {
            val promptConfig = getRcPromptModel()
            val promptData = promptConfig.stepChatbotTwoPrompt
            val promptModel = MessageModel("system", promptBuilder(promptData))
            val list: MutableList<MessageModel> = arrayListOf(promptModel)
            return ChatRequestModel(
                resolveModelByProvider(promptConfig, promptConfig.gptModel),
                messages = list + messageModels,
                reasoningEffort = promptConfig.reasoningEffort
            )
        }

        /**
         * After the previous messages, adds the new user question and then the continue system
         * prompt, so the system message comes last.
         */
        suspend fun getContinuePrompt(question: String, lastList: List<MessageModel>): ChatRequestModel {
            val promptConfig = getRcPromptModel()
            val promptData = promptConfig.stepContinuePrompt
            val promptModel = MessageModel("system", promptData.toString())
            val questionModel = MessageModel("user", question)
            val list: MutableList<MessageModel> = arrayListOf(questionModel, promptModel)
            return ChatRequestModel(
                resolveModelByProvider(promptConfig, promptConfig.gptModel),
                messages = lastList + list,
                reasoningEffort = promptConfig.reasoningEffort
            )
        }

        /**
         * Builds a single-turn request with the user question followed by the example system
         * prompt and no earlier history.
         */
        suspend fun getExamplePrompt(question: String): ChatRequestModel {
            val promptConfig = getRcPromptModel()
            val promptData = promptConfig.stepExamplePrompt
            val promptModel = MessageModel("system", promptData.toString())
            CLog.d("DEV_0621", "promptData = $promptData")
            val questionModel = MessageModel("user", question)
            val list: MutableList<MessageModel> = arrayListOf(questionModel, promptModel)
            return ChatRequestModel(
                resolveModelByProvider(promptConfig, promptConfig.gptModel),
                messages = list,
                reasoningEffort = promptConfig.reasoningEffort
            )
        }

        /**
         * Picks the system prompt by item type and keeps the same user-then-system order as
         * getExamplePrompt.
         */
        suspend fun getStepOnePrompt(question: String, type: Item3.TYPE): ChatRequestModel {
            val promptConfig = getRcPromptModel()
            // Any TYPE not listed falls to the else branch and produces an empty system message.
            val promptData = when (type) {
                Item3.TYPE.ELEMENTRY -> promptConfig.stepElementPrompt
                Item3.TYPE.WORD -> promptConfig.stepWordPrompt
                Item3.TYPE.SENTENCE -> promptConfig.stepOnePrompt
                Item3.TYPE.PATTERN -> promptConfig.stepPatternPrompt
                else -> ""
            }
            val promptModel = MessageModel("system", promptData.toString())
            CLog.d("DEV_0621", "promptData = $promptData")
            val questionModel = MessageModel("user", question)
            val list: MutableList<MessageModel> = arrayListOf(questionModel, promptModel)
            return ChatRequestModel(
                resolveModelByProvider(promptConfig, promptConfig.gptModel),
                messages = list,
                reasoningEffort = promptConfig.reasoningEffort
            )
        }

        /**
         * Reads only the currently active Remote Config values without fetching, so the result
         * reflects the last successful activation. The v3 entry is checked first, and a non-blank
         * stepExamplePrompt there returns true. Otherwise the v2 entry decides, and a parse
         * failure in either counts as no prompt.
         */
        fun hasExamplePrompt(): Boolean {
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            val packageNames = BaseApplication2.getAppContext().packageName.split(".").let { it[it.size - 1] }
            val v3Model = try {
                val v3 = remoteConfig.getString("gpt_prompt_${packageNames}_v3")
                Gson().fromJson(v3, FirebaseModelConfig::class.java)
            } catch (_: Throwable) {
                null
            }
            if (!v3Model?.stepExamplePrompt.isNullOrBlank()) {
                return true
            }
            val prompt = remoteConfig.getString("gpt_prompt_${packageNames}_v2")
            val promptModel = try {
                Gson().fromJson(prompt, FirebasePromptModel::class.java)
            } catch (_: Throwable) {
                null
            }
            return !promptModel?.stepExamplePrompt.isNullOrBlank()
        }

    }
}
