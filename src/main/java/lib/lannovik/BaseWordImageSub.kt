/*
 * Binds one elementary vocabulary item into the image-word layout and wires its taps to speech and
 * error reporting. The caller first runs bind with the generated binding, which stores it,
 * attaches click listeners and applies theme, text sizes and edition styling. bindItem then fills
 * the voice symbol, main word, pronunciation and meanings, runs the subclass's bindExtras, and
 * speaks the word if auto TTS is on. Every helper reads the lateinit binding, and bindMainWord and
 * the click actions also read the lateinit item, so bind must come before bindItem.
 */
package lib.lannovik

import android.app.Activity
import android.text.TextUtils
import android.view.View

import com.bumptech.glide.Glide

import lib.page.core.BaseApplication2
import lib.page.core.util.TextUtil
import lib.page.core.util.onThrottleClick
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemDataElementary
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.databinding.LayoutLearningWordImageBinding
import lib.lannovik.report.DialogErrorReport
import lib.lannovik.tts.TTSManager
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil

/**
 * Subclasses must supply bindExtras and may override the click, item, speech and theme hooks.
 */
abstract class BaseWordImageSub {
    lateinit var item: Item3
    lateinit var binding: LayoutLearningWordImageBinding

    /**
     * Listeners are attached once in bind but read item only when tapped, so they act on whichever
     * item was bound last; the isInitialized checks make a tap before bindItem do nothing instead
     * of throwing.
     */
    open fun bindClickListeners() {
        binding.layoutMainWordImage.onThrottleClick {
            if (this::item.isInitialized) {
                speakMainWord()
            }
        }

        binding.buttonReportErrorWordImage.root.onThrottleClick {
            if (this::item.isInitialized) {
                showErrorReport()
            }
        }
    }

    /**
     * binding is assigned first because every following helper reads its views. applyFeatureStyle
     * runs after applyTheme, so in the phonetic, reading or script editions its colour for the
     * voice-symbol view replaces the theme colour.
     */
    fun bind(layoutWord: LayoutLearningWordImageBinding) {
        this.binding = layoutWord

        bindClickListeners()

        applyTheme()

        applyTextSizes()

        applyFeatureStyle()
    }

    abstract fun bindExtras()

    /**
     * item is assigned before the helpers because bindMainWord reads this.item rather than a
     * parameter. The cast means any item data other than ItemDataElementary throws
     * ClassCastException here. bindExtras runs last, after the shared views are filled, and auto
     * TTS speaks displayContent on every bind.
     */
    open fun bindItem(item: Item3) {
        this.item = item

        val itemData: ItemDataElementary = this.item.itemData as ItemDataElementary

        bindVoice2Symbol(itemData)

        bindMainWord()

        bindTts(itemData)

        bindMeaning(itemData)

        bindExtras()

        if (SettingDataManager.isAutoTts) {
            TTSManager.getInstance()
                .speak(arrayOf<String>(item.displayContent))
        }
    }

    /**
     * A tap can change the displayed text: this uses getItemTextByMode(item, true), while
     * bindMainWord uses getItemText, and both fall back to summaryOrContent when the call returns
     * null.
     */
    open fun speakMainWord() {
        if (this::item.isInitialized) {
            val contents: String = item.itemData.summaryOrContent
            var result: String?

            val textByMode: String? = UiUtil.getItemTextByMode(item, true)
            result = textByMode ?: contents

            binding.textMainWordImage.text = TagsHandler.buildSpannable(result!!, true)

            TTSManager.getInstance()
                .speak(arrayOf<String>(item.displayContent))
        }
    }

    /**
     * Nothing loads when AppManager has no current activity, and the Glide request is tied to that
     * activity's lifecycle rather than to this view.
     */
    fun loadImage(address: String) {
        val activity: Activity? = AppManager.currentActivity

        if (activity != null) {
            var address: String = address

            // Relative paths are resolved against the image host
            if (!address.contains("media.example/img")) {
                address = "https://media.example/img/$address"
            }

            Glide.with(activity)
                .load(address)
                .into(binding.imageBeginnerImage)
        }
    }

    /**
     * The text comes from getItemText, or from summaryOrContent when that returns null.
     */
    fun bindMainWord() {
        val contents: String = this.item.itemData.summaryOrContent
        var result: String?

        val textByMode: String? = UiUtil.getItemText(this.item)
        result = textByMode ?: contents

        binding.textMainWordImage.text = TagsHandler.buildSpannable(result!!, true)
    }

    fun bindMeaning(itemData: ItemDataElementary) {
        val meanings: String? = UiUtil.joinNumberedLines(itemData.meanings)
        // joinNumberedLines must return a non-null string here, or the force-unwrap throws
        // NullPointerException.
        binding.textMeanWordImage.text = TagsHandler.buildSpannable(meanings!!, true)
    }

    /**
     * Example: pronunciations ["a", "b"] with voiceType "uk" shows "b". Any other setting, or a
     * list of one or three entries, shows the first entry. An empty list hides the view.
     */
    fun bindTts(itemData: ItemDataElementary) {
        val ttsList = itemData.pronunciations

        if (ttsList.size > 0) {
            val voiceString = ttsList.get(0)

            val setting = SettingDataManager.voiceType

            var finalVoiceString = voiceString
            if (ttsList.size == 2) {
                if ("uk" == setting) {
                    finalVoiceString = ttsList.get(1)
                }
            }

            binding.textTtsWordImage.visibility = View.VISIBLE
            binding.textTtsWordImage.text = TagsHandler.buildPlainSpanned(finalVoiceString)
        } else {
            binding.textTtsWordImage.visibility = View.GONE
        }
    }

    /**
     * The view is hidden when voiceSymbol is null or empty; otherwise the raw string is set
     * without TagsHandler parsing.
     */
    fun bindVoice2Symbol(itemData: ItemDataElementary) {
        val symbol2 = itemData.voiceSymbol
        if (!TextUtils.isEmpty(symbol2)) {
            binding.textVoice2SymbolImge.visibility = View.VISIBLE
            binding.textVoice2SymbolImge.text = symbol2
        } else {
            binding.textVoice2SymbolImge.visibility = View.GONE
        }
    }

    /**
     * Only the click listener calls this, after it has checked that item is initialized.
     */
    fun showErrorReport() {
        val dialogErrorReport = DialogErrorReport()
        dialogErrorReport.item = this.item
        dialogErrorReport.show()
    }


    /**
     * Only the phonetic, reading and script editions change anything here: size 20, the medium
     * sans-serif font and the guide_option colour.
     */
    fun applyFeatureStyle() {
        if (Feature.isPhoneticEdition() || Feature.isReadingEdition() || Feature.isScriptEdition()) {
            binding.textVoice2SymbolImge.setTextSize(20f)

            val voiceTypeFont = "sans-serif-medium"

            TextUtil.applyFont(binding.textVoice2SymbolImge, voiceTypeFont)

            binding.textVoice2SymbolImge.setTextColor(
                BaseApplication2.getAppContext().getResources()
                    .getColor(R.color.guide_option)
            )
        }
    }

    /**
     * Sizes are read from SettingDataManager only when bind runs, so a later settings change takes
     * effect only after the next bind.
     */
    fun applyTextSizes() {
        binding.textMainWordImage.setTextSize(SettingDataManager.vocbWord.toFloat())
        binding.textTtsWordImage.setTextSize(SettingDataManager.vocbPronunce.toFloat())
        binding.textMeanWordImage.setTextSize(SettingDataManager.vocbDefine.toFloat())
    }

    /**
     * The report button's font is loaded from the bundled asset path, not from a system family
     * name.
     */
    open fun applyTheme() {
        binding.textMainWordImage.setTextColor(ThemeManager.getColorStateListFromModel())
        binding.iconTtsWordImage.setImageResource(ThemeManager.getTtsIconRes())
        binding.textTtsWordImage.setTextColor(ThemeManager.getThemeStateColorList())
        binding.textVoice2SymbolImge.setTextColor(ThemeManager.getThemeStateColorList())

        binding.textMeanWordImage.setTextColor(ThemeManager.getDefaultTextColorList())

        binding.buttonReportErrorWordImage.root.setTextColor(
            ThemeManager
                .getErrorReportColor()
        )
        TextUtil.applyFontFromAsset(binding.buttonReportErrorWordImage.root, "font/Quicksand-Bold.ttf")
    }
}
