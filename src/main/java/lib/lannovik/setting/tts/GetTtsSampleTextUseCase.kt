package lib.lannovik.setting.tts

import android.content.Context
import lib.lannovik.AppManager
import lib.lannovik.tts.getTagline

/** The sentence the TTS settings screen plays: the app's tagline in the TTS language. */
internal class GetTtsSampleTextUseCase(private val context: Context) {
    fun getSampleText(): Array<String>? =
        arrayOf(AppManager.instance.constants.getTtsLanguage().getTagline(context))
}
