package lib.lannovik.aichat.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform
import lib.lannovik.aichat.data.model.ChatRequestModel
import lib.lannovik.aichat.data.network.GptApiRemoteSource
import lib.lannovik.aichat.util.Status

/** The AI answer as text: each streamed piece, then null once the answer is complete. */
class GptApiRemoteRepository(private val source: GptApiRemoteSource) {
    suspend operator fun invoke(requestData: ChatRequestModel, apiKey: String): Flow<String?> =
        source(requestData, apiKey).transform { item ->
            when (item.status) {
                Status.SUCCESS -> item.data?.choices?.firstOrNull()?.delta?.content?.let { emit(it) }
                Status.END -> emit(null)
                else -> Unit
            }
        }
}
