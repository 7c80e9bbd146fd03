package lib.lannovik.setting.tts

/**
 * Made each time the TTS settings screen reaches STARTED; the screen keeps no work of its own
 * running while started.
 */
internal class TtsSettingStartedCollector
