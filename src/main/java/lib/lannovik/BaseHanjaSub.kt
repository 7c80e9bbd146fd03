/*
 * Fills a learning-card layout from an Item3 and drives two WebViews that show and quiz a
 * character. bindItem picks which sections show from the item's display type, fills phonetic, main
 * word, synonym, meanings and examples, and then calls the subclass's refreshContent. Every
 * WebView action loads the same bundled HTML page after attaching a new WebViewClient, whose
 * onPageFinished runs one JavaScript function; the most recently attached client wins.
 * WebInterface objects registered under the name "Android" let the page call back into this class.
 * setupView must run before anything else, since it assigns the lateinit binding and creates
 * wordExamples and infobox.
 */
package lib.lannovik

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.firebase.crashlytics.FirebaseCrashlytics

import lib.page.core.BaseApplication2
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.TextUtil
import lib.page.core.util.ViewExtensions
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemDataWord
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.databinding.LayoutLearningHanjaBinding
import lib.lannovik.events.ExampleQuizEvent
import lib.lannovik.hanja.HanjaSetting
import lib.lannovik.report.DialogErrorReport
import lib.lannovik.tts.TTSManager
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil

import org.greenrobot.eventbus.EventBus

/**
 * binding and item are lateinit: setupView must assign binding and bindItem must assign item
 * before any other member reads them, or an UninitializedPropertyAccessException is thrown.
 */
@StabilityInferred(parameters = 0)
abstract class BaseHanjaSub {
    lateinit var binding: LayoutLearningHanjaBinding
    lateinit var item: Item3

    lateinit var wordExamples: WordExample
    /**
     * Drawing size passed to loadHanzi. setupView also writes it to "HANJA_MAIN_SIZE", which is
     * the fallback read by loadAnimation, loadRadical and loadQuiz(String).
     */
    val defaultSize: Int = 180

    /**
     * Set to the main WebView each time loadHanzi runs.
     */
    var currentView: View? = null

    lateinit var infobox: HanjaInfobox

    var enabled: Boolean = true
        private set

    /**
     * The only page any WebView here loads; the client attached before the load decides which
     * script runs on it.
     */
    private var assetUrl: String = "file:///android_asset/hanzi_writer/writer_main_index.html"

    /**
     * Chooses one of three layouts, fills every text field, then lets the subclass refresh. With
     * showHanjaImage on and display type 2, it shows the image layout. Display type 3 gets the top
     * layout, but only once BaseApplication2 is initialized. Every other case, including type 3
     * before initialization, falls to the plain text layout. The first two branches catch any
     * exception and record it to Crashlytics, so a failing view still lets the text fields below
     * be filled.
     */
    open fun bindItem(item: Item3) {
        this.item = item
        if (AppManager.constants.showHanjaImage && item.itemData.displayType == 2) {
            try {
                binding.hanja1MainLayout.visibility = View.VISIBLE
                binding.hanja1WriteLayout.visibility = View.GONE
                binding.hanja1TopLayout.visibility = View.GONE
                binding.hanja1LayoutMainWord.visibility = View.GONE
                binding.hanja1LayoutGrammerWord.visibility = View.GONE
                binding.hanja1TextMeanWord.visibility = View.GONE
                binding.containerHanjaInfobox.visibility = View.VISIBLE
                // A null path leaves the background ImageView as it was, so it may still show the
                // previous item's image.
                val localPath = item.itemData.localPath
                if (localPath != null) {
                    loadImage(binding.hanja1Background, localPath)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        } else if (BaseApplication2.getInstance2().isInitialized() && item.itemData.displayType == 3) {
            try {
                binding.hanja1MainLayout.visibility = View.GONE
                binding.hanja1TopLayout.visibility = View.VISIBLE
                binding.hanja1LayoutMainWord.visibility = View.VISIBLE
                binding.hanja1LayoutGrammerWord.visibility = View.VISIBLE
                binding.hanja1TextMeanWord.visibility = View.VISIBLE
                binding.hanja1Setting2.visibility = View.GONE
                val localPath = item.itemData.localPath
                // Unlike the branch above, an empty path also counts as missing and hides the
                // background.
                if (!localPath.isNullOrEmpty()) {
                    binding.hanja1Background2.visibility = View.VISIBLE
                    loadImageFit(binding.hanja1Background2, localPath)
                } else {
                    binding.hanja1Background2.visibility = View.GONE
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        } else {
            binding.hanja1MainLayout.visibility = View.GONE
            binding.hanja1TopLayout.visibility = View.GONE
            binding.hanja1LayoutMainWord.visibility = View.VISIBLE
            binding.hanja1LayoutGrammerWord.visibility = View.VISIBLE
            binding.hanja1TextMeanWord.visibility = View.VISIBLE
        }

        val currentItem: Item3 = this.item
        // itemData must be an ItemDataWord. No try surrounds this cast, so any other type throws
        // out of bindItem after the layout has already changed.
        val data = currentItem.itemData as ItemDataWord

        updateVoiceSymbol(data)
        updateMainWord()
        updateTtsWord(data)
        updateGrammarWord(data)
        updateMeaningWord(data)

        // Runs last, so the subclass sees all the fields above already filled.
        refreshContent()

        // Same display-type rule as speakMainWord: type 1 is never spoken, automatically or on
        // tap.
        if (SettingDataManager.isAutoTts && this.item.itemData.displayType != 1) {
            TTSManager.getInstance().speak(arrayOf(currentItem.displayContent))
        }
    }

    abstract fun refreshContent()

    abstract fun resetQuiz()

    /**
     * infobox is created in setupView, so this needs setupView first and bindItem for item.
     */
    open fun refreshInfobox() {
        infobox.updateItem(item)
    }

    /**
     * True when the bound item is either the current or the last item recorded in
     * AppManager.constants.
     */
    fun isCurrentItem(): Boolean {
        return item.itemIdValue == AppManager.constants.currentItemId || item.itemIdValue == AppManager.constants.lastItemId
    }

    /**
     * The phonetic text goes to two views. When it is null or empty, only the symbol view is
     * hidden; hanja1StrokeCount keeps whatever text it had.
     */
    fun updateVoiceSymbol(data: ItemDataWord) {
        val phoneticText: String? = data.phonetic
        if (!TextUtils.isEmpty(phoneticText)) {
            binding.hanja1TextVoice2SymbolWord.visibility = View.VISIBLE
            binding.hanja1TextVoice2SymbolWord.text = TagsHandler.buildPlainSpanned(phoneticText)
            binding.hanja1StrokeCount.text = TagsHandler.buildPlainSpanned(phoneticText)
            return
        }
        binding.hanja1TextVoice2SymbolWord.visibility = View.GONE
    }

    /**
     * A non-null UiUtil.getItemText result replaces summaryOrContent, and the same span goes to
     * both main-word views. In WebView mode a new WebInterface for this item is registered as
     * "Android". The page sees it after the next load, which loadHanzi starts right away. The
     * write field gets its interface in both modes, for the quiz page loaded later through
     * toggleWriteMode.
     */
    fun updateMainWord() {
        var mainWord: String? = item.itemData.summaryOrContent
        val itemTextByMode: String? = UiUtil.getItemText(item)
        if (itemTextByMode != null) {
            mainWord = itemTextByMode
        }
        binding.hanja1TextMainWord.text = TagsHandler.buildSpannable(mainWord, true)
        binding.hanja1TextMainHanja.text = TagsHandler.buildSpannable(mainWord, true)
        CLog.d("DEV_HANJA", "CONTENT :: " + item.itemData.mainContent)
        binding.hanja1TextMainHanja.setTextColor(ThemeManager.getThemeBackgroundColor())
        setCoverColor("#88000000")
        if (AppManager.constants.useHanziWebView) {
            binding.hanja1TextMainHanja.visibility = View.GONE
            binding.hanja1Field.addJavascriptInterface(WebInterface(item), "Android")
            loadHanzi(item.itemData.mainContent, defaultSize)
        } else {
            binding.hanja1TextMainHanja.visibility = View.VISIBLE
            // In text mode the drawing WebView is hidden and nothing is loaded into it.
            binding.hanja1Field.visibility = View.GONE
        }
        binding.hanja1WriteField.addJavascriptInterface(WebInterface(item), "Android")
    }

    /**
     * Shows the first synonym, or the second only when there are exactly two and the voice type
     * equals "uk". For example, ["a","b"] with "uk" shows "b", while ["a","b","c"] with "uk" shows
     * "a". An empty list hides the view.
     */
    fun updateTtsWord(data: ItemDataWord) {
        val synonyms = data.synonyms
        if (synonyms.size > 0) {
            var synonym: String = synonyms[0]
            val voiceType = SettingDataManager.voiceType
            if (synonyms.size == 2 && voiceType.compareTo("uk") == 0) {
                synonym = synonyms[1]
            }
            binding.hanja1TextTtsWord.visibility = View.VISIBLE
            binding.hanja1TextTtsWord.text = TagsHandler.buildPlainSpanned(synonym)
        } else {
            binding.hanja1TextTtsWord.visibility = View.GONE
        }
    }

    /**
     * Joins the meanings with commas into two views. The layout is forced visible only while the
     * app is not initialized; otherwise its visibility stays as bindItem set it. An empty list
     * hides the layout.
     */
    fun updateGrammarWord(data: ItemDataWord) {
        val examples = data.meanings
        if (examples.size > 0) {
            if (!BaseApplication2.getInstance2().isInitialized()) {
                binding.hanja1LayoutGrammerWord.visibility = View.VISIBLE
            }
            binding.hanja1TextGrammerWord.text = UiUtil.joinWithComma(examples)
            binding.hanja1ExamInfo.text = UiUtil.joinWithComma(examples)
            return
        }
        binding.hanja1LayoutGrammerWord.visibility = View.GONE
    }

    /**
     * There is no empty check here; an empty list is passed to the UiUtil builders as it is.
     */
    fun updateMeaningWord(data: ItemDataWord) {
        val examples = data.examples
        val joinNumberedLines = UiUtil.joinNumberedLines(examples)
        binding.hanja1TextMeanWord.text = joinNumberedLines
        binding.hanja1TextMeanHanja.text = UiUtil.buildSpannedText(examples)
        binding.hanja1WriteTextMean.text = UiUtil.buildSpannedText(examples)
    }

    /**
     * Reads the colors and icons from ThemeManager on each call, so views only follow a theme
     * change when this runs again.
     */
    open fun applyTheme() {
        binding.hanja1TextMainWord.setTextColor(ThemeManager.getColorStateListFromModel())
        binding.hanja1IconTtsWord.setImageResource(ThemeManager.getTtsIconRes())
        binding.hanja1TextTtsWord.setTextColor(ThemeManager.getThemeStateColorList())
        binding.hanja1TextVoice2SymbolWord.setTextColor(ThemeManager.getThemeStateColorList())
        binding.hanja1TextMeanWord.setTextColor(ThemeManager.getDefaultTextColorList())
        binding.hanja1ButtonReportErrorWord.root.setTextColor(ThemeManager.getErrorReportColor())
        TextUtil.applyFontFromAsset(binding.hanja1ButtonReportErrorWord.root, "font/Quicksand-Bold.ttf")
        binding.hanja1BtnSwitchExampleType.background = if (ThemeManager.isDarkTheme()) ContextCompat.getDrawable(binding.hanja1BtnSwitchExampleType.context, R.drawable.bg_example_type_nor) else ContextCompat.getDrawable(binding.hanja1BtnSwitchExampleType.context, R.drawable.bg_example_type_nor)
        // The example-type label color depends on whether the theme is dark, taken from color
        // resources.
        binding.hanja1TextExampleType.setTextColor(if (ThemeManager.isDarkTheme()) binding.getRoot().getContext().getResources().getColor(R.color.text_example_label_dark, null) else binding.getRoot().getContext().getResources().getColor(R.color.text_example_label_light, null))
        binding.hanja1LayoutExampleGame.setBackgroundResource(if (ThemeManager.isDarkTheme()) R.drawable.bg_example_type_nor else R.drawable.bg_example_type_nor)
        // The start label is white on the dark theme and a fixed grey otherwise.
        binding.hanja1TextExampleStart.setTextColor(if (ThemeManager.isDarkTheme()) Color.parseColor("#ffffff") else Color.parseColor("#4a4a4a"))
        binding.hanja1ImgExampleStart.setImageResource(if (ThemeManager.isDarkTheme()) R.drawable.ic_rocket_dark else R.drawable.ic_rocket)
    }

    /**
     * Sizes come from SettingDataManager at call time; changed settings need another call.
     */
    fun applyTextSizes() {
        val settings = SettingDataManager
        binding.hanja1TextMainWord.textSize = settings.getWordSize()
        binding.hanja1TextTtsWord.textSize = settings.getWordPronSize()
        binding.hanja1TextMeanWord.textSize = settings.getWordMeanSize()
    }

    /**
     * All three handlers go through ViewExtensions.onThrottleClick, so rapid repeated taps are
     * throttled.
     */
    open fun bindClicks() {
        ViewExtensions.onThrottleClick(binding.hanja1LayoutMainWord) {
            speakMainWord()
        }
        // Starting the example game hides its launcher, shows the examples, logs
        // "example_game_start" and posts an ExampleQuizEvent. The event is built with its default
        // constructor when the host context is a MainActivity, and with false otherwise.
        ViewExtensions.onThrottleClick(binding.hanja1LayoutExampleGame) {
            binding.hanja1LayoutExampleGame.visibility = View.GONE
            binding.fieldExamples.getRoot().setVisibility(View.VISIBLE)
            EventLogger.sendEventLog("example_game_start")
            if (binding.fieldExamples.getRoot().getContext() is MainActivity) {
                EventBus.getDefault().post(ExampleQuizEvent())
            } else {
                EventBus.getDefault().post(ExampleQuizEvent(false))
            }
        }
        ViewExtensions.onThrottleClick(binding.hanja1ButtonReportErrorWord.root) {
            showErrorReport()
        }
    }

    /**
     * Without sentences, it hides the example switch, the game launcher and the examples, then
     * returns before wordExamples.bindItem, so WordExample is not rebound for this item.
     * Otherwise, if the "example_finish" flag is set, it is cleared and the saved mode is not
     * applied for this call; the examples are still rebound below.
     */
    fun updateExampleSection() {
        if (this.item.itemData is ItemDataWord && (this.item.itemData as ItemDataWord).sentences.isEmpty()) {
            this.binding.hanja1FieldSwitchExample.visibility = View.GONE
            this.binding.hanja1LayoutExampleGame.visibility = View.GONE
            this.binding.fieldExamples.getRoot().visibility = View.GONE
            return
        }
        if (SharedPreferenceManager.getBoolean("example_finish", false)) {
            SharedPreferenceManager.putBoolean("example_finish", false)
        } else {
            // The mode defaults to "origin". A stored value outside the four cases leaves all
            // visibility unchanged.
            val str = SharedPreferenceManager.getString("key_example_mode", "origin")
            if (str != null) {
                when (str) {
                    "hide_mean" -> {
                        this.binding.hanja1TextExampleType.setText(this.binding.getRoot().getContext().getString(R.string.hide_meaning))
                        this.binding.hanja1LayoutExampleGame.visibility = View.GONE
                        this.binding.fieldExamples.getRoot().visibility = View.VISIBLE
                    }
                    "hide_example" -> {
                        this.binding.hanja1TextExampleType.setText(this.binding.fieldExamples.getRoot().getContext().getString(R.string.hide_example))
                        this.binding.hanja1LayoutExampleGame.visibility = View.GONE
                        this.binding.fieldExamples.getRoot().visibility = View.VISIBLE
                    }
                    "game" -> {
                        this.binding.hanja1TextExampleType.setText(this.binding.getRoot().getContext().getString(R.string.example_game))
                        this.binding.hanja1LayoutExampleGame.visibility = View.VISIBLE
                        this.binding.fieldExamples.getRoot().visibility = View.GONE
                    }
                    "origin" -> {
                        this.binding.hanja1TextExampleType.setText(this.binding.fieldExamples.getRoot().getContext().getString(R.string.quiz_result_detail_example_start_text))
                        this.binding.hanja1LayoutExampleGame.visibility = View.GONE
                        this.binding.fieldExamples.getRoot().setVisibility(View.VISIBLE)
                        // In "origin" mode the examples stay shown only while showExampleTypeLabel
                        // is true; otherwise they are hidden again.
                        if (BaseApplication2.getInstance2().showExampleTypeLabel) {
                            this.binding.hanja2TextExampleType.setVisibility(View.VISIBLE)
                        } else {
                            this.binding.fieldExamples.getRoot().setVisibility(View.GONE)
                        }
                    }
                }
            }
        }
        // Runs for every item that has sentences, whatever the mode or flag above.
        wordExamples.bindItem(this.item)
        wordExamples.setHeaderVisible(false)
    }

    /**
     * Unlike updateMainWord, this asks UiUtil.getItemTextByMode with true and rewrites the main
     * word before speaking. The text spoken is still displayContent, not the rewritten word.
     */
    fun speakMainWord() {
        val mainSummary: String? = item.itemData.summaryOrContent
        val itemTextByMode: String? = UiUtil.getItemTextByMode(item, true)
        var word: String? = mainSummary
        if (itemTextByMode != null) {
            word = itemTextByMode
        }
        binding.hanja1TextMainWord.text = TagsHandler.buildSpannable(word, true)
        if (item.itemData.displayType != 1) {
            TTSManager.getInstance().speak(arrayOf(item.displayContent))
        }
    }

    /**
     * A new dialog is created and shown on every call.
     */
    fun showErrorReport() {
        val dialogErrorReport: DialogErrorReport = DialogErrorReport()
        dialogErrorReport.setItem(item)
        dialogErrorReport.show()
    }

    /**
     * Color.parseColor throws on a malformed string; that is caught, and the cover keeps its
     * previous color.
     */
    fun setCoverColor(color: String) {
        try {
            binding.hanja1BgCover.setBackgroundColor(Color.parseColor(color))
        } catch (e: Exception) {
        }
    }

    /**
     * Once the page loads, it sets the border color and then calls drawHanzi, with the character
     * and color inserted inside double quotes as they are. Tapping the WebView speaks the word
     * only when the character is not hidden. Any exception during these calls is caught.
     */
    private inner class HanziWebClient(hanzi: String, size: Int, themeBackgroundColor: String, hide: Boolean) : WebViewClient() {
        var mHanzi: String
        var mHide: Boolean
        var mSize: Int
        var mThemeBackgroundColor: String

        init {
            this.mHanzi = hanzi
            this.mSize = size
            this.mThemeBackgroundColor = themeBackgroundColor
            this.mHide = hide
        }

        override fun onPageFinished(webView: WebView?, url: String?) {
            try {
                super.onPageFinished(webView, url)
                webView?.evaluateJavascript("getBorderColor(\"" + this.mThemeBackgroundColor + "\");", null)
                webView?.evaluateJavascript("drawHanzi(\"" + mHanzi + "\", " + this.mSize + ",  1,  \"" + this.mThemeBackgroundColor + "\" );", null)
                if (!this.mHide) {
                    webView?.setOnClickListener(View.OnClickListener {
                        speakMainWord()
                    })
                }
            } catch (ee: Exception) {
            }
        }
    }

    /**
     * The hide setting is read under the key returned by HanjaSetting.getHideHanja. When it is on,
     * the WebView is hidden and the show button appears, but the page is still loaded and drawn
     * behind it. The else branch does not hide the show button.
     */
    @JavascriptInterface
    fun loadHanzi(hanzi: String, size: Int) {
        val isHideHanziEnable = SharedPreferenceManager.getBoolean(HanjaSetting.getHideHanja(), false)
        binding.hanja1TextMainHanja.visibility = View.GONE
        currentView = binding.hanja1Field
        setCoverColor("#88000000")
        if (isHideHanziEnable) {
            binding.hanja1Field.visibility = View.GONE
            binding.hanja1ShowBtn.visibility = View.VISIBLE
        } else {
            binding.hanja1Field.visibility = View.VISIBLE
        }
        // Masks off alpha before formatting, so a theme color of 0xFF112233 becomes "#112233".
        val hex = String.format("#%06X", 0xFFFFFF and ThemeManager.getThemeBackgroundColor())
        binding.hanja1Field.webViewClient = HanziWebClient(hanzi, size, hex, isHideHanziEnable)
        binding.hanja1Field.loadUrl(assetUrl)
    }

    inner class WebInterface(item: Item3) {
        lateinit var item: Item3

        init {
            this.item = item
        }

        /**
         * Resets the subclass quiz, closes the write layout, restores the main layout and infobox,
         * and redraws at defaultSize. Any failure is recorded to Crashlytics.
         */
        @JavascriptInterface
        fun loadHanja() {
            binding.hanja1Field.post {
                try {
                    resetQuiz()
                    setCoverColor("#88000000")
                    binding.hanja1WriteLayout.visibility = View.GONE
                    binding.hanja1MainLayout?.visibility = View.VISIBLE
                    binding.hanja1MainDivider1.visibility = View.VISIBLE
                    binding.containerHanjaInfobox.visibility = View.VISIBLE
                    loadHanzi(item.content, defaultSize)
                } catch (ex: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(ex)
                }
            }
        }

        /**
         * Redraws the character at defaultSize after the page reports an error. There is no try,
         * so an exception here escapes the posted runnable.
         */
        @JavascriptInterface
        fun errorHanja() {
            binding.hanja1Field.post {
                this@BaseHanjaSub.setCoverColor("#88000000")
                loadHanzi(item.content, this@BaseHanjaSub.defaultSize)
            }
        }

        /**
         * Opens the write quiz in the grid mode saved under "QUIZ_GRID_MODE" (0 if unset), then
         * swaps the stop and play animation buttons.
         */
        @JavascriptInterface
        fun initQuiz() {
            binding.hanja1Field.post {
                val intValue = SharedPreferenceManager.getInt("QUIZ_GRID_MODE", 0)
                this@BaseHanjaSub.toggleWriteMode(intValue)
                this@BaseHanjaSub.binding.hanja1StopAnimation.visibility = View.GONE
                this@BaseHanjaSub.binding.hanja1WriteAnimation.visibility = View.VISIBLE
            }
        }

        /**
         * Reloads the main WebView with the animation script for the outer item.
         */
        @JavascriptInterface
        fun playAnimation() {
            binding.hanja1Field.post {
                CLog.d("DEV_HANJA", "playAnimation")
                loadAnimation(this@BaseHanjaSub.item.content)
            }
        }
    }

    /**
     * The drawing color is the current theme model's strokeColor. If the model is missing, the
     * string "null" ends up in the script.
     */
    @JavascriptInterface
    open fun loadQuiz(hanzi: String, size: Int, field: WebView) {
        val hexBackground = ThemeManager.getThemeModel(ThemeManager.getCurrentThemeIndex())?.strokeColor
        field.visibility = View.VISIBLE
        field.webViewClient = QuizWebClient(hanzi, size, hexBackground, field)
        field.loadUrl(assetUrl)
    }

    /**
     * Calls showGrid with the options written inline, including leniency 1.5.
     */
    private inner class QuizWebClient(hanzi: String, size: Int, drawingColor: String?, view: WebView) : WebViewClient() {
        var mHanzi: String
        var mSize: Int
        var mT: String?
        var mView: WebView

        init {
            this.mHanzi = hanzi
            this.mSize = size
            this.mT = drawingColor
            this.mView = view
        }

        override fun onPageFinished(webView: WebView?, url: String?) {
            super.onPageFinished(webView, url)
            webView?.evaluateJavascript("showGrid(\"" + this.mHanzi + "\", " + this.mSize + ", {\"showCharacter\": false, \"showOutline\": false, \"showHintAfterMisses\": 0, \"drawingWidth\": 10, \"drawingColor\": \"" + this.mT + "\" , \"leniency\": 1.5})", null)
        }
    }

    /**
     * Sets the border color, then calls drawRadical with the stroke argument and a trailing true.
     */
    private inner class RadicalWebClient(hanzi: String, size: Int, stroke: String, themeBackgroundColor: String) : WebViewClient() {
        var mHanzi: String
        var mSize: Int
        var mStroke: String
        var mThemeBackgroundColor: String

        init {
            this.mHanzi = hanzi
            this.mSize = size
            this.mStroke = stroke
            this.mThemeBackgroundColor = themeBackgroundColor
        }

        override fun onPageFinished(webView: WebView?, url: String?) {
            super.onPageFinished(webView, url)
            webView?.evaluateJavascript("getBorderColor(\"" + this.mThemeBackgroundColor + "\");", null)
            webView?.evaluateJavascript("drawRadical(\"" + this.mHanzi + "\", " + this.mSize + ", \"" + this.mStroke + "\",  1,  \"" + this.mThemeBackgroundColor + "\", true)", null)
        }
    }

    /**
     * evaluateJavascript exists from KITKAT on; older devices run the same script as a
     * "javascript:" URL instead, and any exception from that is ignored.
     */
    private inner class AnimationWebClient(hanzi: String, size: Int) : WebViewClient() {
        var mHanzi: String
        var mSize: Int

        init {
            mHanzi = hanzi
            mSize = size
        }

        override fun onPageFinished(webView: WebView?, url: String?) {
            super.onPageFinished(webView, url)
            val script = "animationHanzi( \"$mHanzi\", $mSize )"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView?.evaluateJavascript(script, null)
            } else {
                try {
                    webView?.loadUrl("javascript:" + script)
                } catch (ex: Exception) {
                }
            }
        }
    }

    /**
     * Mode 0 opens the visible quiz and mode 1 the hidden one, both at a fixed size of 300 on the
     * write field. Any other value changes nothing.
     */
    fun toggleWriteMode(mode: Int) {
        when (mode) {
            0 -> {
                binding.hanja1WriteShowBtn.setImageResource(R.drawable.hanja_write_show)
                loadQuiz(item.content, 300, binding.hanja1WriteField)
            }
            1 -> {
                binding.hanja1WriteShowBtn.setImageResource(R.drawable.hanja_write_hide)
                loadQuizHidden(item.content, 300, binding.hanja1WriteField)
            }
        }
    }

    /**
     * Same as QuizWebClient, but calls showStrokeGrid with leniency 1 and no showCharacter option.
     */
    private inner class QuizHiddenWebClient(hanzi: String, size: Int, drawingColor: String?, view: WebView) : WebViewClient() {
        var mHanzi: String
        var mSize: Int
        var mT: String?
        var mView: WebView

        init {
            this.mHanzi = hanzi
            this.mSize = size
            this.mT = drawingColor
            this.mView = view
        }

        override fun onPageFinished(webView: WebView?, url: String?) {
            super.onPageFinished(webView, url)
            webView?.evaluateJavascript("showStrokeGrid(\"" + this.mHanzi + "\", " + this.mSize + ", {\"showOutline\": false, \"showHintAfterMisses\": 0, \"drawingWidth\": 10, \"drawingColor\": \"" + this.mT + "\" , \"leniency\": 1})", null)
        }
    }

    /**
     * Calls showGrid with only the character and size, so the page's own defaults apply.
     */
    private inner class DefaultQuizWebClient(hanzi: String, size: Int) : WebViewClient() {
        var mHanzi: String
        var mSize: Int

        init {
            this.mHanzi = hanzi
            this.mSize = size
        }

        override fun onPageFinished(webView: WebView?, url: String?) {
            super.onPageFinished(webView, url)
            val script = "showGrid( \"" + this.mHanzi + "\", " + this.mSize + ")"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView?.evaluateJavascript(script, null)
            } else {
                try {
                    webView?.loadUrl("javascript:" + script)
                } catch (ex: Exception) {
                }
            }
        }
    }

    /**
     * Runs the same animation script as AnimationWebClient, but on the WebView passed in by the
     * caller.
     */
    private inner class FieldAnimationWebClient(hanzi: String, size: Int, view: WebView) : WebViewClient() {
        var mHanzi: String
        var mSize: Int

        init {
            mHanzi = hanzi
            mSize = size
        }

        override fun onPageFinished(webView: WebView?, url: String?) {
            super.onPageFinished(webView, url)
            val script = "animationHanzi( \"$mHanzi\", $mSize )"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView?.evaluateJavascript(script, null)
            } else {
                try {
                    webView?.loadUrl("javascript:" + script)
                } catch (ex: Exception) {
                }
            }
        }
    }

    /**
     * The size is read from "HANJA_MAIN_SIZE", which setupView resets to defaultSize.
     */
    @JavascriptInterface
    fun loadAnimation(hanzi: String) {
        val size = SharedPreferenceManager.getInt("HANJA_MAIN_SIZE", defaultSize)
        binding.hanja1Field.visibility = View.VISIBLE
        binding.hanja1Field.webViewClient = AnimationWebClient(hanzi, size)
        binding.hanja1Field.loadUrl(assetUrl)
    }

    /**
     * Uses the size given by the caller and does not change the field's visibility.
     */
    @JavascriptInterface
    fun loadAnimation(hanzi: String, size: Int, redical: String, field: WebView) {
        field.webViewClient = FieldAnimationWebClient(hanzi, size, field)
        field.loadUrl(assetUrl)
    }

    /**
     * Does not change hanja1Field visibility, so a field hidden by loadHanzi stays hidden while
     * the page loads.
     */
    @JavascriptInterface
    fun loadRadical(hanzi: String, color: String) {
        val size = SharedPreferenceManager.getInt("HANJA_MAIN_SIZE", defaultSize)
        val strFormat = String.format("#%06X", 0xFFFFFF and ThemeManager.getThemeBackgroundColor())
        binding.hanja1Field.webViewClient = RadicalWebClient(hanzi, size, color, strFormat)
        binding.hanja1Field.loadUrl(assetUrl)
    }

    /**
     * Overloads are told apart by argument count: four arguments animate a radical, five draw a
     * stroke within it.
     */
    @JavascriptInterface
    fun loadAnimationRedical(hanzi: String, size: Int, redical: String, field: WebView) {
        field.webViewClient = RedicalAnimationWebClient(hanzi, size, redical, field)
        field.loadUrl(assetUrl)
    }

    @JavascriptInterface
    fun loadAnimationRedical(hanzi: String, size: Int, stroke: String, redical: String, field: WebView) {
        field.webViewClient = StrokeRedicalWebClient(hanzi, size, stroke, redical, field)
        field.loadUrl(assetUrl)
    }

    /**
     * Calls drawRadicalAnimation with the character, size and radical.
     */
    private inner class RedicalAnimationWebClient(hanzi: String, size: Int, redical: String, view: WebView) : WebViewClient() {
        var mHanzi: String
        var mRight: String
        var mSize: Int
        var mView: WebView

        init {
            this.mHanzi = hanzi
            this.mSize = size
            this.mRight = redical
            this.mView = view
        }

        override fun onPageFinished(webView: WebView?, url: String?) {
            super.onPageFinished(webView, url)
            webView?.evaluateJavascript("drawRadicalAnimation(\"" + this.mHanzi + "\", " + this.mSize + ", \"" + this.mRight + "\")", null)
        }
    }

    /**
     * Runs the plain grid quiz on the main WebView at the saved size and makes that WebView
     * visible.
     */
    @JavascriptInterface
    open fun loadQuiz(hanzi: String) {
        val size = SharedPreferenceManager.getInt("HANJA_MAIN_SIZE", defaultSize)
        binding.hanja1Field.visibility = View.VISIBLE
        binding.hanja1Field.webViewClient = DefaultQuizWebClient(hanzi, size)
        binding.hanja1Field.loadUrl(assetUrl)
    }

    /**
     * Same setup as loadQuiz(hanzi, size, field), including the "null" text when there is no theme
     * model, but it attaches the hidden-outline client.
     */
    @JavascriptInterface
    open fun loadQuizHidden(hanzi: String, size: Int, field: WebView) {
        val hexBackground = ThemeManager.getThemeModel(ThemeManager.getCurrentThemeIndex())?.strokeColor
        field.visibility = View.VISIBLE
        field.webViewClient = QuizHiddenWebClient(hanzi, size, hexBackground, field)
        field.loadUrl(assetUrl)
    }

    /**
     * Calls drawStrokeRedical with the character, size, stroke and radical, in that order.
     */
    private inner class StrokeRedicalWebClient(hanzi: String, size: Int, stroke: String, redical: String, view: WebView) : WebViewClient() {
        var mHanzi: String
        var mRight: String
        var mSize: Int
        var mStroke: String
        var mView: WebView

        init {
            this.mHanzi = hanzi
            this.mSize = size
            this.mStroke = stroke
            this.mRight = redical
            this.mView = view
        }

        override fun onPageFinished(webView: WebView?, url: String?) {
            super.onPageFinished(webView, url)
            webView?.evaluateJavascript("drawStrokeRedical(\"" + this.mHanzi + "\", " + this.mSize + ", \"" + this.mStroke + "\", \"" + this.mRight + "\")", null)
        }
    }

    /**
     * binding must be assigned first, because every later step reads it. "HANJA_MAIN_SIZE" is
     * reset to defaultSize on each call. Both WebViews are configured before the first load here.
     * No client is attached by this class at that point, so that first load runs no drawing
     * script.
     */
    fun setupView(binding: LayoutLearningHanjaBinding) {
        this.binding = binding
        SharedPreferenceManager.putInt("HANJA_MAIN_SIZE", defaultSize)
        bindClicks()
        applyTheme()
        applyTextSizes()
        applyVoiceFont()
        configureWebView()
        configureWriteWebView()
        wordExamples = WordExample(binding.fieldExamples)
        infobox = HanjaInfobox(binding.containerHanjaInfobox)
        binding.hanja1Field.loadUrl(assetUrl)
    }

    /**
     * JavaScript must stay enabled for every evaluateJavascript call above. The file-access flags
     * let the page served from android_asset load other local files. Caching is off and a hardware
     * layer is used.
     */
    fun configureWebView() {
        binding.hanja1Field.setBackgroundColor(Color.TRANSPARENT)
        val settings: WebSettings = binding.hanja1Field.settings
        settings.javaScriptEnabled = true
        settings.allowContentAccess = true
        settings.allowFileAccessFromFileURLs = true
        settings.allowUniversalAccessFromFileURLs = true
        settings.allowFileAccess = true
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.hanja1Field.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        binding.hanja1Field.webChromeClient = WebChromeClient()
    }

    /**
     * Gets the same JavaScript and file-access flags as the main field, but no cache, priority or
     * layer settings.
     */
    fun configureWriteWebView() {
        binding.hanja1WriteField.setBackgroundColor(Color.TRANSPARENT)
        binding.hanja1WriteField.settings.javaScriptEnabled = true
        binding.hanja1WriteField.settings.allowContentAccess = true
        binding.hanja1WriteField.settings.allowFileAccessFromFileURLs = true
        binding.hanja1WriteField.settings.allowUniversalAccessFromFileURLs = true
        binding.hanja1WriteField.settings.allowFileAccess = true

        binding.hanja1WriteField.webChromeClient = WebChromeClient()
    }

    /**
     * Does nothing when AppManager.currentActivity is null. The address is treated as relative and
     * prefixed with the image host, unless it contains the one fixed path checked below. Glide is
     * started with the application instance, so the request is not tied to an activity's
     * lifecycle. Both listener callbacks return false, which leaves Glide's default handling of
     * success and failure in place.
     */
    fun loadImage(imgView: ImageView, address: String) {
        val time = System.currentTimeMillis()
        val targetActivity: Activity? = AppManager.currentActivity
        if (targetActivity != null) {
            var finalUrl = address
            // Relative paths are resolved against the image host
            if (!address.contains("cdn.example/img/number/number001-number.jpg")) {
                finalUrl = "https://cdn.example/img/$address"
            }
            CLog.d("DEV_HANJA", "URL :: $finalUrl")
            try {
                Glide.with(BaseApplication2.getInstance2())
                    .load(finalUrl)
                    .centerCrop()
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable, model: Any, target: Target<Drawable>?,
                            dataSource: DataSource, isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?, model: Any?,
                            target: Target<Drawable>, isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }
                    })
                    .into(imgView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Uses the same activity check and address rule as loadImage, but scales with fitCenter and
     * has no listener.
     */
    fun loadImageFit(imgView: ImageView, address: String) {
        if (AppManager.currentActivity != null) {
            var finalUrl = address
            if (!address.contains("cdn.example/img/number/number001-number.jpg")) {
                finalUrl = "https://cdn.example/img/$address"
            }
            CLog.d("DEV_HANJA", "URL :: $finalUrl")
            try {
                Glide.with(BaseApplication2.getInstance2())
                    .load(finalUrl)
                    .fitCenter()
                    .into(imgView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only the Chinese, Japanese and Korean flavors get the larger medium font and guide color on
     * the phonetic view; other flavors keep their defaults.
     */
    fun applyVoiceFont() {
        val feature = Feature
        if (feature.isChineseFlavor() || feature.isJapaneseFlavor() || feature.isKoreanFlavor()) {
            binding.hanja1TextVoice2SymbolWord.setTextSize(20.0f)
            TextUtil.applyFont(binding.hanja1TextVoice2SymbolWord, "sans-serif-medium")
            binding.hanja1TextVoice2SymbolWord.setTextColor(BaseApplication2.getAppContext().getResources().getColor(R.color.guide_option))
        }
    }

}
