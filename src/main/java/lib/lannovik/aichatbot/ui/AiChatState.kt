package lib.lannovik.aichatbot.ui

import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import lib.lannovik.aichatbot.data.database.AiSituation
import lib.lannovik.aichatbot.data.preferences.ChatApiSetting
import lib.lannovik.aichatbot.data.preferences.FitSituationSettings
import lib.lannovik.aichatbot.data.preferences.ChatSettings
import lib.lannovik.aichatbot.data.ui.CommonChat
import lib.lannovik.aichatbot.data.ui.SentenceSource
import lib.lannovik.aichatbot.data.ui.StudyHistory
import lib.lannovik.aichatbot.data.ui.Toggleable

/**
 * Single immutable snapshot of the chat screen. Every field has a default, so AiChatState() is the
 * empty starting state, and changes are made through copy(). Lists use ImmutableList so a held
 * state can never change underneath the UI. currentSituation is never null and starts from a
 * zero-id AiSituation, while pendingChangeSituation is nullable and defaults to null.
 */
data class AiChatState(
    // UI 상태
    val isLoading: Boolean = false,
    
    // 데이터 상태
    val currentSituation: AiSituation = AiSituation(0L, "", "", "", ""), // 현재 활성 Situation
    val situationList: ImmutableList<AiSituation> = persistentListOf(), // 전체 Situation 목록
    val chatHistory: ImmutableList<CommonChat> = persistentListOf(), // 채팅 기록
    val currentUserInput: TextFieldValue = TextFieldValue(), // 사용자 입력
    val isAiResponding: Boolean = false, // AI 응답 중 상태
    val errorMessage: String? = null, // 오류 메시지
    val streamingAiMessage: String = "", // 스트리밍 중인 AI 응답 메시지
    val isStreaming: Boolean = false, // AI 응답이 스트리밍 중인지 여부
    val pendingUserMessage: String = "", // 전송 중인 사용자 메시지
    val lastAnimatedMessageId: String = "", // 마지막으로 애니메이션이 완료된 메시지 ID
    
    // 다이얼로그 상태
    val showExitConfirmDialog: Boolean = false, // 종료 확인 다이얼로그
    val showChangeSituationDialog: Boolean = false, // Situation 변경 확인 다이얼로그
    val pendingChangeSituation: AiSituation? = null, // 대기 중인 Situation 변경
    val showNewChatDialog: Boolean = false, // 새채팅 확인 다이얼로그
    val showCustomSituationDialog: Boolean = false, // 커스텀 Situation 입력 다이얼로그
    val showSituationListDialog: Boolean = false, // Situation 목록 다이얼로그

    // 최근 학습할 단어
    val recentStudyCards: ImmutableList<StudyHistory> = persistentListOf(),

    // 켜고 끌 수 있는 요소 목록
    val toggleableElements: ImmutableList<Triple<String, Toggleable, SentenceSource>> = persistentListOf(),

    // API 설정 정보
    val chatApiSetting: ChatApiSetting = ChatApiSetting(),

    val fitSituationSettings: FitSituationSettings = FitSituationSettings(),

    // Situation 로딩 진행 표시 여부
    val isShowLoadingProgressSituation: Boolean = false,

    // Situation 수정 물어보는 화면 show/hide
    val isShowEditSituation: Boolean = false,

    // 새 Situation 목록 (목록 다이얼로그)
    val currentSituationList: ImmutableList<AiSituation> = persistentListOf(),

    // 설정 바텀시트 show/hide
    val showBottomSheet: Boolean = false,

    // 펼쳐진 추천/정보 (채팅 id)
    val mRecommendInfo: RecommendInfo = RecommendInfo(),

    // 채팅 표시 설정
    val chatSettings: ChatSettings = ChatSettings(),


) {
    /** Which chat's recommendations are open. */
    data class RecommendInfo(val isOpen: Boolean = false, val id: String = "")
}
