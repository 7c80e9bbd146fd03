package lib.lannovik.tts

import lib.lannovik.tts.TtsMediator.NativeTtsPlayer

private fun releaseNativeTtsLocked() {
    val enPlayer = NativeTtsPlayer.enHolder?.textToSpeech
    val koPlayer = NativeTtsPlayer.koHolder?.textToSpeech
    // Both holders may share one engine; shut it down only once in that case
    if (enPlayer != null && koPlayer === enPlayer) {
        runCatching { enPlayer.shutdown() }
    } else {
        runCatching { koPlayer?.shutdown() }
        runCatching { enPlayer?.shutdown() }
    }
    // Holders are always cleared, because each shutdown is wrapped in runCatching.
    NativeTtsPlayer.enHolder = null
    NativeTtsPlayer.koHolder = null
}
