package lib.lannovik.tts

/**
 * What TtsMediator is speaking: the utterance and the key it was asked with, while isPlaying.
 */
data class TtsPlaybackState(
    val isPlaying: Boolean = false,
    val text: String? = null,
    val key: String? = null,
) {
    /** The utterance being spoken, or null when nothing plays. */
    val playingText: String?
        get() = if (isPlaying) text else null
}
