package lib.lannovik.aichat.data.model

// GPT 응답 완료 이벤트 모델
data class GptCompletedEvent(
    val response: GptCompletedResponse? = null
)
