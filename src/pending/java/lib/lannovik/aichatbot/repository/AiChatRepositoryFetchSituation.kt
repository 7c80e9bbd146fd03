/*
 * Builds AiSituation values and emits them into a caller's FlowCollector. emitFetchedSituation
 * turns the settings into a generated situation whose explanation embeds the interests, analysis
 * flags and extra info as prompt text. emitTestSituation emits one fixed sample.
 */
package lib.lannovik.aichatbot.repository

import kotlinx.coroutines.flow.FlowCollector
import lib.lannovik.aichatbot.data.database.AiSituation
import lib.lannovik.aichatbot.data.preferences.FitSituationSettings

internal suspend fun AiChatRepository.emitFetchedSituation(
    collector: FlowCollector<AiSituation>,
    settings: FitSituationSettings,
) {
    // Empty interests fall back to a fixed default, which is also used in the title and tags.
    val interests = settings.interests.ifEmpty { "일반" }
    // Each enabled flag adds its bracketed tag and a trailing space; with neither flag set the
    // string is empty.
    val analyzeInfo = buildString {
        if (settings.hasLearningAnalysis) {
            append("[학습이력분석] ")
        }
        if (settings.hasFavoriteAnalysis) {
            append("[즐겨찾기분석] ")
        }
    }

    val generatedSituation = AiSituation(
        id = 0,
        title = "맞춤 상황: $interests",
        explanation = """
                You are a helpful language learning assistant.
                User's interests: $interests
                Analysis options: $analyzeInfo
                Additional info: ${settings.additionalInfo}

                Create a conversation scenario based on these preferences.
            """.trimIndent(),
        prompt = "이 상황에서 대화를 시작해보세요.",
        tags = interests,
        isFlagged = false,
        chatCount = 0,
        updatedAt = System.currentTimeMillis()
    )
    collector.emit(generatedSituation)
}

internal suspend fun emitTestSituation(collector: FlowCollector<AiSituation>) {
    val testSituation = AiSituation(
        id = 1,
        title ="식당에서",
        explanation = "점원",
        prompt = "주문도와드릴까요?",
        tags = "['제육2개요','메뉴판주세요','뭐가제일잘나가요?']"
    )

    collector.emit(testSituation)
}
