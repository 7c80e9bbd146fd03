/*
 * Shows one infobox with a language icon and, on tap, speaks its speech text through TTSManager.
 * show must be called first: it stores the data and language, builds a LayoutInfoboxTTS, attaches
 * it, then fills the header and body. applyModel touches layout, so it fails if called before show
 * has run.
 */
package lib.lannovik.infobox

import android.app.Activity
import android.util.TypedValue
import android.view.ViewGroup
import lib.page.core.util.ViewExtensions
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.data.data3.InfoboxData
import lib.lannovik.learning.InfoBoxModel
import lib.lannovik.tts.TTSLanguage
import lib.lannovik.tts.TTSManager

/**
 * TTS 발음 재생을 지원하는 [BaseInfoboxSub] 구현체.
 *
 * [InfoboxData]와 언어를 [show]로 전달받아 레이아웃([LayoutInfoboxTTS])을
 * 구성하고 [ViewGroup]에 부착한다.
 */
class InfoboxTTSSub : BaseInfoboxSub {

    private var language: TTSLanguage.Language? = null

    lateinit var activity: Activity
    lateinit var layout: LayoutInfoboxTTS
    private lateinit var infoboxData: InfoboxData

    private fun updateHeader() {
        val newText = infoboxData.getHeader()
        layout.header_info.text = newText
        // Only CH, JP and UK set an icon; any other language, or null, leaves the icon from the
        // inflated layout.
        when (language) {
            TTSLanguage.Language.CH -> layout.header_icon.setImageResource(R.drawable.tts_ch)
            TTSLanguage.Language.JP -> layout.header_icon.setImageResource(R.drawable.tts_jp)
            TTSLanguage.Language.UK -> layout.header_icon.setImageResource(R.drawable.tts_en)
            else -> {}
        }
    }

    private fun bindContent() {
        val contents = infoboxData.getContents()
        val builder = StringBuffer()
        // Joins the lines with a newline between each pair, e.g. ["a", "b"] becomes "a\nb"; an
        // empty list gives empty text.
        for (i in contents.indices) {
            if (i != 0) {
                builder.append("\n")
            }
            builder.append(contents[i])
        }
        layout.text_info_content.text = builder.toString()
    }

    override fun applyModel(model: InfoBoxModel) {
        // textSize is read as dp, so the shown size scales with screen density.
        layout.text_info_content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, model.textSize)
    }

    /**
     * TTS 인포박스를 [parent]에 표시한다.
     *
     * 인포박스를 클릭하면 발음을 재생한다.
     */
    fun show(infoboxData: InfoboxData, lang: TTSLanguage.Language, parent: ViewGroup) {
        this.infoboxData = infoboxData
        // Throws if no current activity is available; the layout is created from this activity.
        this.activity = AppManager.getCurrentActivity()!!
        this.language = lang
        layout = LayoutInfoboxTTS(activity)
        parent.addView(layout)

        updateHeader()
        bindContent()

        ViewExtensions.onThrottleClick(layout) {
            TTSManager.getInstance().speak(
                arrayOf(this.infoboxData.getSpeechText()),
                language = lang
            )
        }
    }
}
