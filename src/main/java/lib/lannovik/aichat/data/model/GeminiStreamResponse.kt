package lib.lannovik.aichat.data.model

// Gemini 스트림 응답 모델
data class GeminiStreamResponse(
    val candidates: List<GeminiCandidate>? = null
)
