package lib.lannovik.aichatbot.ui

import kotlinx.collections.immutable.toPersistentList

import lib.lannovik.aichatbot.data.preferences.ChatSettings
import lib.lannovik.aichatbot.data.ui.SentenceSource
import lib.lannovik.aichatbot.data.ui.Toggleable

import org.orbitmvi.orbit.syntax.Syntax

/**
 * 토글 선택 정보를 토글합니다.
 * 
 * 현재 활성화된 토글 목록을 관리하고, 추천문 토글은 설정 저장소와 동기화합니다.
 *
 * @param text 텍스트
 * @param part 토글 가능한 항목
 * @param source 문장 출처
 * @param selected 선택 여부 (null이면 토글)
 */
internal suspend fun Syntax<AiChatState, AiChatSideEffect>.toggleInfo(
    text: String,
    part: Toggleable,
    source: SentenceSource,
    selected: Boolean?,
    model: AiChatViewModel
) {
    fun isRecommendation(x: Triple<String, Toggleable, SentenceSource>) =
        x.second == Toggleable.Recommendations

    fun withRecommendationFlag(
        add: Boolean,
        settings: ChatSettings
    ): ChatSettings =
        settings.copy(showRecommendations = add)

    val target = Triple(text, part, source)
    // An explicit selected value sets membership directly: a duplicate is never added, and
    // removing an absent entry changes nothing.
    if (selected != null) {
        if (selected) {
            // 명시적으로 선택된 경우: 목록에 추가
            val updated = state.toggleableElements.toMutableList()
            if (!updated.contains(target)) {
                updated.add(target)
            }
            reduce {
                val pl = updated.toPersistentList()
                state.copy(toggleableElements = pl)
            }
        } else {
            // 명시적으로 해제된 경우: 목록에서 제거
            val updated = state.toggleableElements.toMutableList()
            updated.remove(target)
            reduce {
                val pl = updated.toPersistentList()
                state.copy(toggleableElements = pl)
            }
        }
        return
    }

    // selected == null: 현재 상태를 기준으로 토글합니다.
    // 1) Recommendations: 추천문 항목만 토글하고 설정 저장소에 반영
    // 2) 그 외: 체크 → 추가(맨 뒤) / 체크 해제 → 제거

    if (part == Toggleable.Recommendations) {
        // Only the part is compared, so any recommendation entry counts, whatever its text or
        // source.
        val hasRecommendations = state.toggleableElements.any { it.second == Toggleable.Recommendations }
        // 추천문이 없었으면 추가(true), 있었으면 제거(false)
        val desiredRecommended = !hasRecommendations

            // 기존 목록에서 추천문 항목만 제거합니다.
            val updated = state.toggleableElements.toMutableList()
            // At most one recommendation entry remains: all are removed first, then the new one is
            // added only when none existed.
            updated.removeAll { x -> isRecommendation(x) }
            // 추천문이 아니었다면 새로 추가합니다. 이미 추천문이었다면 제거만 수행합니다.
            if (!hasRecommendations) {
                updated.add(target)
            }
            // State is reduced before settings are written; the explicit selected path never
            // touches settings.
            reduce {
                val pl = updated.toPersistentList()
                state.copy(toggleableElements = pl)
            }
            // 추천문 토글 변경 시 설정 저장소 동기화
            model.chatSettingsPreferencesRepository.updateSettings {
                withRecommendationFlag(desiredRecommended, this)
            }
    } else {
        // Recommendations 이외의 항목은 있으면 제거하고 없으면 맨 뒤에 추가합니다.
        val exists = state.toggleableElements.contains(target)
        val updated = state.toggleableElements.toMutableList()
        // A new non-recommendation entry goes at the end, so list order follows toggle order.
        if (exists) {
            updated.remove(target)
        } else {
            updated.add(target)
        }
        reduce {
            val pl = updated.toPersistentList()
            state.copy(toggleableElements = pl)
        }
    }
}
