package lib.lannovik.tts

/**
 * FLUSH stops what is playing and drops what is queued; ADD plays after what is queued.
 */
enum class QueueMode {
    FLUSH,
    ADD,
}
