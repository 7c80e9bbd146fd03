/*
 * Holds one streamed piece of text, which may be null.
 */
package lib.lannovik.aichatbot.data.remote

data class ChunkDelta(
        val content: String?,
)
