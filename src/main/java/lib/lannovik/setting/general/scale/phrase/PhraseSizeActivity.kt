/*
 * Shows a settings screen where the user picks font sizes for the three text fields of a phrase
 * preview, and keeps each size in SettingDataManager. onCreate binds every view, fills and themes
 * the four setting rows, sizes the preview text from stored settings and fills it with the first
 * phrase item. Each size row opens a dialog whose OK listener saves the value, resizes the
 * matching preview TextView and rebuilds the row summary through getSummary. The reset row writes
 * the constants' defaults back to all three sizes. Back and the close button both show a native ad
 * before finishing with RESULT_OK.
 */
package lib.lannovik.setting.general.scale.phrase

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import android.view.View

import androidx.activity.OnBackPressedCallback

import lib.page.core.util.TextUtil
import lib.page.core.util.ToastUtil2
import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.LockScreenActivity2
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemDataSentence
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.databinding.ActivitySettingPhraseSizeBinding
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil

/**
 * 문장 섹션 설정
 */

class PhraseSizeActivity : LockScreenActivity2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding and every lateinit view field must be assigned before any init or theme call
        // below reads them; otherwise Kotlin throws UninitializedPropertyAccessException.
        binding = ActivitySettingPhraseSizeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 뷰를 바인딩
        scroll = binding.scroll
        text_sentence = binding.textSentence
        text_explain = binding.textExplain
        text_reference = binding.textReference
        item_sentence = binding.itemSentence.root
        item_meaning = binding.itemMeaning.root
        item_detail = binding.itemDetail.root
        item_default = binding.itemDefault.root
        button_close = binding.buttonClose

        // Listeners only touch the row summary fields when clicked, so registering them before
        // initSentence/initMeaning/initDetail assign those fields is fine.
        initListener()
        initSentence()
        initMeaning()
        initDetail()
        initDefault()
        // applyTheme styles the title, summary and underline views that the four init calls just
        // looked up, so it has to run after them.
        applyTheme()
        // Applies the stored sizes before updateSample sets the sample text, so the preview never
        // shows at the default XML size once it has content.
        setTextSize()
        updateSample()
        // Uses the same placement key as the showNativeAd call in the back handler.
        preloadAd("change_font")
        ThemeManager.applyStatusBarDark(this) // 상태바 테마 처리

        // The callback is enabled from the start, so it handles every back press, including the
        // one the close button triggers.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // finish() and the result are only reached from the ad's onClose callback.
                override fun handleOnBackPressed() {
                    // 네이티브 광고 표시 후 종료
                    showNativeAd("change_font", onClose = {
                        setResult(RESULT_OK, Intent())
                        finish()
                    })
                }
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // Registers this screen as AppManager's current activity on every resume, including a
        // return from a dialog or another screen.
        AppManager.instance.activity = this
    }

    /**
     * Each included row layout shares the ids text_title, text_summary and underline, so the same
     * lookups work on every row.
     */
    private fun initSentence() {
        // 이미 inflate된 include된 레이아웃에서 바로 접근
        item_sentence_title = item_sentence.findViewById(R.id.text_title)
        item_sentence_summary = item_sentence.findViewById(R.id.text_summary)
        item_sentence_underline = item_sentence.findViewById(R.id.underline)
        item_sentence_title.setText(R.string.setting_sentence_example_font_size_title)
        item_sentence_summary.text = getSummary("key_phrase_sentence")
    }

    private fun initMeaning() {
        item_meaning_title = item_meaning.findViewById(R.id.text_title)
        item_meaning_summary = item_meaning.findViewById(R.id.text_summary)
        item_meaning_underline = item_meaning.findViewById(R.id.underline)
        item_meaning_title.setText(R.string.setting_sentence_explanation_font_size_title)
        item_meaning_summary.text = getSummary("key_phrase_mean")
    }

    private fun initDetail() {
        item_detail_title = item_detail.findViewById(R.id.text_title)
        item_detail_summary = item_detail.findViewById(R.id.text_summary)
        item_detail_underline = item_detail.findViewById(R.id.underline)
        item_detail_title.setText(R.string.setting_sentence_voice_font_size_title)
        item_detail_summary.text = getSummary("key_phrase_detail")
    }

    private fun initDefault() {
        item_default_title = item_default.findViewById(R.id.text_title)
        item_default_summary = item_default.findViewById(R.id.text_summary)
        item_default_underline = item_default.findViewById(R.id.underline)
        item_default_title.setText(R.string.setting_sentence_restore_setting_title)
        // The reset row shows no value, so its summary is hidden, and applyThemeDefault does not
        // color it.
        item_default_summary.visibility = View.GONE
    }

    // 리스너 설정
    fun initListener() {
        // The sentence-size row drives text_sentence. The size must be saved before getSummary
        // runs, because getSummary reads the current value back from SettingDataManager.
        binding.itemSentence.root.onThrottleClick {
            val frag = DialogSentenceFontList().apply {
                setOkListener { progress ->
                    // 설정에 반영
                    SettingDataManager.instance.setPhraseSentence(progress)
                    // 화면에 반영
                    text_sentence.textSize = progress.toFloat()
                    item_sentence_summary.text = getSummary("key_phrase_sentence")
                }
            }
            frag.show()
        }

        // detail
        binding.itemDetail.root.onThrottleClick {
            // The detail-size row drives text_explain, the preview field that holds the phonetic
            // text.
            val frag = DialogDetailFontList().apply {
                setOkListener { progress ->
                    // 설정에 반영
                    SettingDataManager.instance.setPhraseDetail(progress)
                    // 화면에 반영
                    text_explain.textSize = progress.toFloat()
                    item_detail_summary.text = getSummary("key_phrase_detail")
                }
            }
            frag.show()
        }

        // mean
        binding.itemMeaning.root.onThrottleClick {
            // The meaning-size row drives text_reference, the preview field that holds the joined
            // examples.
            val frag = DialogMeanFontList().apply {
                setOkListener { progress ->
                    // 설정에 반영
                    SettingDataManager.instance.setPhraseMean(progress)
                    // 화면에 반영
                    text_reference.textSize = progress.toFloat()
                    item_meaning_summary.text = getSummary("key_phrase_mean")
                }
            }
            frag.show()
        }

        // 초기화
        binding.itemDefault.root.onThrottleClick {
            // Reset saves all three defaults, then resizes the previews and refreshes the
            // summaries. Each summary then matches its default, so it shows as "<size> <default
            // label>".
            with(AppManager.instance) {
                val sentenceDefaultSize = constants.defaultPhraseSentenceSize()
                val meanDefaultSize = constants.defaultPhraseMeanSize()
                val detailDefaultSize = constants.defaultPhraseDetailSize()
                with(SettingDataManager.instance) {
                    this.setPhraseSentence(sentenceDefaultSize)
                    this.setPhraseMean(meanDefaultSize)
                    this.setPhraseDetail(detailDefaultSize)
                }

                // 글씨 크기 변경
                with(AppManager.instance) {
                    text_sentence.textSize = sentenceDefaultSize.toFloat() // 글씨 크기 초기화
                    text_explain.textSize = detailDefaultSize.toFloat() // 글씨 크기 초기화
                    text_reference.textSize = meanDefaultSize.toFloat() // 글씨 크기 초기화
                }

                // summary 설정
                item_sentence_summary.text = getSummary("key_phrase_sentence")
                item_meaning_summary.text = getSummary("key_phrase_mean")
                item_detail_summary.text = getSummary("key_phrase_detail")

                ToastUtil2.messageTop(R.string.restore_default, Toast.LENGTH_SHORT)
            }
        }

        binding.buttonClose.onThrottleClick {
            // Goes through the dispatcher so the callback registered in onCreate runs, showing the
            // ad before finishing, just like the system back gesture.
            onBackPressedDispatcher.onBackPressed()
        }
    }

    // 텍스트 크기 설정 반영
    private fun setTextSize() {
        // Maps the stored values to preview fields: sentence to text_sentence, detail to
        // text_explain, mean to text_reference. The listeners and reset use the same pairing.
        with(SettingDataManager.instance) {
            text_sentence.textSize = phraseSentence.toFloat()
            text_explain.textSize = phraseDetail.toFloat()
            text_reference.textSize = phraseMean.toFloat()
        }
    }

    // sample 업데이트 하기
    fun updateSample() {
        // The preview uses the first item of the phrase category. When that lookup gives null,
        // updateSampleUi leaves the preview text unchanged.
        val normalItem = LannoVikItemManger.instance.
            getFirstItemInCategory(AppManager.instance.constants.phraseCategory())
        updateSampleUi(normalItem)
    }

    fun updateSampleUi(item : Item3?) {
        // 아이템이 없으면 업데이트 하지 않음
        if (item == null) return

        // Unchecked cast: a phrase item whose itemData is not ItemDataSentence throws
        // ClassCastException here.
        val itemData = item.itemData as ItemDataSentence

        // The content loses its tags, the phonetic text becomes a plain Spanned and the examples
        // list is joined by UiUtil.joinWithComma before display.
        val contentText = TagsHandler.stripTags(item.content)
        val phoneticText = TagsHandler.buildPlainSpanned(itemData.phonetic)
        val exampleText = UiUtil.joinWithComma(itemData.examples)

        // 문장, 설명, 참고 보여주기
        with(binding) {
            textSentence.text = contentText
            textExplain.text = phoneticText
            textReference.text = exampleText
        }
    }


    // phrase 크기
    private fun getSummary(type: String): String {
        // Returns the current size, with the font_defult label appended when it equals the
        // default. For example, current 18 with default 18 gives "18 " plus the label, while
        // current 20 gives just "20". An unknown key sets both to -1, so it returns "-1" plus the
        // label.
        val constants = AppManager.instance.constants

        val defaultSize: Int
        val currentSize: Int
        when {
            type.contentEquals("key_phrase_sentence") -> {
                defaultSize = constants.defaultPhraseSentenceSize()
                currentSize = SettingDataManager.instance.phraseSentence
            }

            type.contentEquals("key_phrase_mean") -> {
                defaultSize = constants.defaultPhraseMeanSize()
                currentSize = SettingDataManager.instance.phraseMean
            }

            type.contentEquals("key_phrase_detail") -> {
                defaultSize = constants.defaultPhraseDetailSize()
                currentSize = SettingDataManager.instance.phraseDetail
            }

            else -> {
                defaultSize = -1
                currentSize = -1
            }
        }

        val szFrom = currentSize.toString()
        val szDefault = resources.getString(R.string.font_defult)
        if (defaultSize == currentSize) {
            return "$currentSize $szDefault"
        }
        return szFrom
    }

    // 테마 적용
    private fun applyTheme() {
        // 스크롤뷰 전체 배경색 지정
        scroll.setBackgroundColor(ThemeManager.getContentBgColor())
        text_sentence.setTextColor(ThemeManager.getColorStateListFromModel())
        text_explain.setTextColor(ThemeManager.getThemeStateColorList())
        text_reference.setTextColor(ThemeManager.getDefaultTextColorList())
        applyThemeSentence()
        applyThemeMeaning()
        applyThemeDetail()
        applyThemeDefault()

        // 종료 버튼 눌림효과 적용
        button_close.background = ThemeManager.getPressedStateDrawable()
        // Loads the close button's typeface from the app's assets folder by relative path.
        TextUtil.applyFontFromAsset(button_close, "font/Quicksand-Bold.ttf")
    }

    /**
     * The row title goes through the shared setting-item style, while the summary and divider get
     * separate theme colors.
     */
    private fun applyThemeSentence() {
        ThemeManager.applySettingItemStyle(item_sentence, item_sentence_title)
        item_sentence_summary.setTextColor(ThemeManager.getSettingSummaryColor())
        item_sentence_underline.setBackgroundColor(ThemeManager.getDividerListColor())
    }

    private fun applyThemeMeaning() {
        ThemeManager.applySettingItemStyle(item_meaning, item_meaning_title)
        item_meaning_summary.setTextColor(ThemeManager.getSettingSummaryColor())
        item_meaning_underline.setBackgroundColor(ThemeManager.getDividerListColor())
    }

    private fun applyThemeDetail() {
        ThemeManager.applySettingItemStyle(item_detail, item_detail_title)
        item_detail_summary.setTextColor(ThemeManager.getSettingSummaryColor())
        item_detail_underline.setBackgroundColor(ThemeManager.getDividerListColor())
    }

    /**
     * Skips the summary color because initDefault hides that view.
     */
    private fun applyThemeDefault() {
        ThemeManager.applySettingItemStyle(item_default, item_default_title)
        item_default_underline.setBackgroundColor(ThemeManager.getDividerListColor())
    }


    /**
     * Gets the pressed-state background and asset font in applyTheme. Its click goes through the
     * back dispatcher.
     */
    protected lateinit var button_close: Button
    /**
     * Assigned at the start of onCreate. Reading it earlier throws, and updateSampleUi writes the
     * preview text through it.
     */
    lateinit var binding: ActivitySettingPhraseSizeBinding

    // screen
    protected lateinit var scroll: ScrollView

    // 문장, 뜻, 상세
    protected lateinit var text_sentence: TextView
    /**
     * Shows the phonetic text and is sized by the detail setting.
     */
    protected lateinit var text_explain: TextView
    /**
     * Shows the joined examples and is sized by the meaning setting.
     */
    protected lateinit var text_reference: TextView

    // 메뉴 ITEM
    protected lateinit var item_sentence: LinearLayout
    /**
     * Root of the included meaning row, which opens DialogMeanFontList.
     */
    protected lateinit var item_meaning: LinearLayout
    protected lateinit var item_detail: LinearLayout
    protected lateinit var item_default: LinearLayout

    // Sentence
    protected lateinit var item_sentence_title: TextView
    /**
     * Refreshed after every sentence-size change and after a reset.
     */
    protected lateinit var item_sentence_summary: TextView
    protected lateinit var item_sentence_underline: View

    // Meaning
    protected lateinit var item_meaning_title: TextView
    protected lateinit var item_meaning_summary: TextView
    protected lateinit var item_meaning_underline: View

    // Detail
    protected lateinit var item_detail_title: TextView
    protected lateinit var item_detail_summary: TextView
    protected lateinit var item_detail_underline: View

    // Default
    protected lateinit var item_default_title: TextView
    /**
     * Looked up for uniformity, but it stays hidden (GONE) and is never written.
     */
    protected lateinit var item_default_summary: TextView
    protected lateinit var item_default_underline: View

}
