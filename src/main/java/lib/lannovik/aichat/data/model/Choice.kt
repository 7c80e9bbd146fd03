/*
 * One choice of a streamed chunk; GptApiRemoteRepository reads only the first choice's delta
 * content.
 */
package lib.lannovik.aichat.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Choice(
    val index: Int = 0,
    val delta: Delta? = null,
    val finish_reason: String? = null
)
