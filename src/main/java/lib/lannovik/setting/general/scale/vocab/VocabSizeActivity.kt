/*
 * Lets the user set four font sizes for the word card and see them at once on a sample card. Each
 * row's key ties together its sample TextView, its font dialog (dialogFor), the SettingDataManager
 * setter (store) and the stored and default values (sizes). updateSizes re-reads all four after
 * any change. Leaving goes through a native ad before the screen finishes with RESULT_OK.
 */
package lib.lannovik.setting.general.scale.vocab

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import lib.page.core.util.TextUtil
import lib.page.core.util.ToastUtil2
import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.LockScreenActivity2
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.setting.general.scale.DialogFontList

/**
 * 단어 섹션 설정: the word card's font sizes (word, pronunciation, definition, example), in the
 * form of PhraseSizeActivity. Each row opens its DialogFontList; the chosen size is stored in
 * SettingDataManager and shown on the sample at once. The last row restores the defaults.
 */
class VocabSizeActivity : LockScreenActivity2() {

    /**
     * One setting row. key must be one of the four keys used in samples, since dialogFor, store
     * and sizes all route by it.
     */
    private class Row(val root: View, val key: String) {
        val title: TextView = root.findViewById(R.id.text_title)!!
        val summary: TextView = root.findViewById(R.id.text_summary)!!
        val underline: View = root.findViewById(R.id.underline)!!
    }

    private lateinit var scroll: ScrollView
    private lateinit var buttonClose: Button
    private lateinit var samples: Map<String, TextView>
    private lateinit var rows: List<Row>
    private lateinit var rowDefault: Row

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_vocab_size)

        scroll = findViewById(R.id.scroll)!!
        buttonClose = findViewById(R.id.button_close)!!
        samples = mapOf(
            "key_vocb_word" to findViewById(R.id.text_word)!!,
            "key_vocb_pronunce" to findViewById(R.id.text_pronunce)!!,
            "key_vocb_define" to findViewById(R.id.text_define)!!,
            "key_vocb_example" to findViewById(R.id.text_example)!!
        )
        // Order matters: the title lines below address rows by index 0 to 3.
        rows = listOf(
            Row(findViewById(R.id.item_word)!!, "key_vocb_word"),
            Row(findViewById(R.id.item_pronunce)!!, "key_vocb_pronunce"),
            Row(findViewById(R.id.item_define)!!, "key_vocb_define"),
            Row(findViewById(R.id.item_example)!!, "key_vocb_example")
        )
        // Kept out of rows, so updateSizes and the per-size click handler skip it; applyTheme adds
        // it back in.
        rowDefault = Row(findViewById(R.id.item_default)!!, "")

        rows[0].title.setText(R.string.setting_word_word_font_size_title)
        rows[1].title.setText(R.string.setting_word_voice_font_size_title)
        rows[2].title.setText(R.string.setting_word_concise_font_size_title)
        rows[3].title.setText(R.string.setting_word_example_font_size_title)
        rowDefault.title.setText(R.string.setting_sentence_restore_setting_title)
        rowDefault.summary.visibility = View.GONE

        // Listeners first, then the theme, then the stored sizes on the samples and summaries; all
        // of these need the views found above.
        initListener()
        applyTheme()
        updateSizes()
        preloadAd("change_font")
        ThemeManager.applyStatusBarDark(this)

        // Back, from the system and from buttonClose alike, shows the native ad first and finishes
        // only in its onClose.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showNativeAd("change_font", onClose = {
                    setResult(RESULT_OK, Intent())
                    finish()
                })
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Registers this screen as AppManager's current activity on each resume.
        AppManager.instance.activity = this
    }

    /**
     * Any key other than the first three gets the example dialog; store and sizes fall back the
     * same way.
     */
    private fun dialogFor(key: String): DialogFontList = when (key) {
        "key_vocb_word" -> DialogWordFontList()
        "key_vocb_pronunce" -> DialogPronunceFontList()
        "key_vocb_define" -> DialogDefineFontList()
        else -> DialogExampleFontList()
    }

    private fun store(key: String, size: Int) {
        with(SettingDataManager.instance) {
            when (key) {
                "key_vocb_word" -> setVocbWord(size)
                "key_vocb_pronunce" -> setVocbPronunce(size)
                "key_vocb_define" -> setVocbDefine(size)
                else -> setVocbExample(size)
            }
        }
    }

    private fun initListener() {
        rows.forEach { row ->
            row.root.onThrottleClick {
                val frag = dialogFor(row.key).apply {
                    // The chosen size is stored first and updateSizes then reads it back, so the
                    // sample and the summary show the new value.
                    setOkListener { size ->
                        store(row.key, size)
                        updateSizes()
                    }
                }
                frag.show()
            }
        }

        rowDefault.root.onThrottleClick {
            // Writes each default through store, then refreshes once rather than once per key.
            val constants = AppManager.instance.constants
            store("key_vocb_word", constants.defaultVocbWord())
            store("key_vocb_pronunce", constants.defaultVocbPronunce())
            store("key_vocb_define", constants.defaultVocbDefine())
            store("key_vocb_example", constants.defaultVocbExample())
            updateSizes()
            ToastUtil2.messageTop(R.string.restore_default, Toast.LENGTH_SHORT)
        }

        buttonClose.onThrottleClick {
            // Routed through the dispatcher, so the close button takes the same ad-then-finish
            // path as back.
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /** Stored size and default per key; the summary reads "N 기본" when they are equal. */
    private fun sizes(key: String): Pair<Int, Int> {
        val constants = AppManager.instance.constants
        with(SettingDataManager.instance) {
            return when (key) {
                "key_vocb_word" -> vocbWord to constants.defaultVocbWord()
                "key_vocb_pronunce" -> vocbPronunce to constants.defaultVocbPronunce()
                "key_vocb_define" -> vocbDefine to constants.defaultVocbDefine()
                else -> vocbExample to constants.defaultVocbExample()
            }
        }
    }

    private fun updateSizes() {
        rows.forEach { row ->
            val (current, default) = sizes(row.key)
            // Setting textSize from Kotlin calls setTextSize(float), which uses sp.
            samples[row.key]?.textSize = current.toFloat()
            // Example: a stored 18 with a default of 18 shows "18" followed by the font_defult
            // string; a stored 20 shows just "20".
            row.summary.text = if (current == default) "$current ${resources.getString(R.string.font_defult)}" else current.toString()
        }
    }

    private fun applyTheme() {
        // The four size rows and the restore row get the same theme calls.
        scroll.setBackgroundColor(ThemeManager.getContentBgColor())
        (rows + rowDefault).forEach { row ->
            ThemeManager.applySettingItemStyle(row.root, row.title)
            row.summary.setTextColor(ThemeManager.getSettingSummaryColor())
            row.underline.setBackgroundColor(ThemeManager.getDividerListColor())
        }
        samples.values.forEach { it.setTextColor(ThemeManager.getDefaultTextColorList()) }
        buttonClose.background = ThemeManager.getPressedStateDrawable()
        TextUtil.applyFontFromAsset(buttonClose, "font/Quicksand-Bold.ttf")
    }
}
