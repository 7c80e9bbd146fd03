/*
 * Binds one word-learning item to a card view binding and wires the card's taps, theme colours and
 * example-mode switching. A subclass calls setup first with the binding. setup caches each child
 * view in the lateinit fields, attaches the listeners, applies the theme and starts the Feature
 * load. bindItem then fills those views from an Item3 whose itemData must be an ItemDataWord, and
 * it ends with the abstract bindExtraInfo hook. The example section moves through four modes
 * stored under the shared preference key "key_example_mode". Both the switch button and
 * updateExampleView read that key, so the chosen mode carries over from item to item.
 */
package lib.lannovik

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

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
import lib.page.core.util.onThrottleClick
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemDataWord
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.databinding.LayoutLearningWord2Binding
import lib.lannovik.events.ExampleQuizEvent
import lib.lannovik.report.DialogErrorReport
import lib.lannovik.tts.TTSManager
import lib.lannovik.utils.PhotoViewerDialog
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil

import org.greenrobot.eventbus.EventBus

/**
 * Subclasses must call setup before bindItem. Every lateinit view field is assigned only in
 * bindViews, and bindItem reads those fields, so binding first throws
 * UninitializedPropertyAccessException.
 */
abstract class BaseWordSub2 {

    /**
     * Assigned in setup. The wordExample and wordInfobox getters and every view field in bindViews
     * are derived from it.
     */
    lateinit var binding: LayoutLearningWord2Binding
    /**
     * Set at the start of bindItem. The click handlers read it when a click happens, so a tap
     * before the first bindItem would hit an uninitialized property.
     */
    lateinit var item: Item3
    lateinit var hanjaTopLayout: RelativeLayout
    lateinit var hanjaSettingBtn2: ImageButton
    lateinit var hanjaBackground2: ImageView
    lateinit var dummyArea1: View
    lateinit var layoutMain: LinearLayout
    lateinit var textVoice2Symbol: TextView
    lateinit var textMain: TextView
    lateinit var mainDivider: View
    lateinit var photoViewBtn: ImageButton
    lateinit var textTts: TextView
    lateinit var layoutGrammer: LinearLayout
    lateinit var textGrammer: TextView
    lateinit var textMean: TextView
    lateinit var buttonMore: LinearLayout
    lateinit var textMore: TextView
    lateinit var layoutDetail: LinearLayout
    lateinit var buttonReportError: Button
    /**
     * Each read builds a new WordExample over the same nested binding, so no wrapper state
     * survives between reads. For example, the two calls at the end of updateExampleView act on
     * two separate instances.
     */
    val wordExample: WordExample
        get() {
            val exampleBinding = binding.fieldExamples
            return WordExample(exampleBinding)
        }
    /**
     * Like wordExample, each read constructs a fresh wrapper around the infobox container binding.
     */
    val wordInfobox: WordInfobox
        get() {
            val containerBinding = binding.o2ContainerWordInfobox
            return WordInfobox(containerBinding)
        }

    lateinit var layoutExampleGame: LinearLayout
    lateinit var layoutExample: LinearLayout

    lateinit var fieldSwitchExample: LinearLayout
    lateinit var btnSwitchExampleType: LinearLayout
    lateinit var imgSwitchExample: ImageView
    lateinit var lineSwitchExample: View
    lateinit var textExampleType: TextView
    lateinit var textEmojiGuide: TextView
    lateinit var textExampleStart: TextView
    lateinit var imgExampleStart: ImageView

    val defaultSize = 180
    var hanziWriterUrl = "/android_asset/hanzi_writer/writer_index.html"

    /*******************************************/

    open fun bindItem(item: Item3) {
        // Stored first because bindMainText and the photo button handler read this.item rather
        // than the parameter.
        this.item = item

        // display type 4: hanja item
        if (BaseApplication2.getInstance2().isInitialized() && item.itemData.displayType == 4) {
            // Exceptions from the view updates or from loadImage are recorded to Crashlytics
            // instead of aborting, so the rest of bindItem still runs.
            try {
                hanjaTopLayout.visibility = View.VISIBLE
                layoutMain.visibility = View.VISIBLE

                layoutGrammer.visibility = View.VISIBLE
                textMean.visibility = View.VISIBLE
                // 한자 이미지가 없는 경우 기본 이미지 처리
                if(item.itemData.localPath.isNullOrEmpty()){
                    // A null or empty localPath shows the placeholder area in place of the image
                    // view.
                    dummyArea1.visibility = View.VISIBLE
                    hanjaBackground2.visibility = View.GONE

                }else{
                    dummyArea1.visibility = View.GONE
                    hanjaBackground2.visibility = View.VISIBLE
                    // On a successful load, loadImage also makes photoViewBtn visible.
                    loadImage(hanjaBackground2, item.itemData.localPath)
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        } else {
            hanjaTopLayout.visibility = View.GONE
            layoutMain.visibility = View.VISIBLE
            layoutGrammer.visibility = View.VISIBLE
            textMean.visibility = View.VISIBLE
        }

        // bindItem requires word data: any other itemData type makes this cast throw
        // ClassCastException.
        val itemDataWord = item.itemData as ItemDataWord

        // Order matters only for the last step. bindExtraInfo runs after all common views are
        // filled, so a subclass can override what these calls set.
        bindVoice2Symbol(itemDataWord)

        bindMainText()

        bindTts(itemDataWord)

        bindGrammar(itemDataWord)

        bindMean(itemDataWord)

        bindExtraInfo()

        val settings = SettingDataManager.getInstance()
        // With auto TTS on, every bind speaks the item's displayContent, including rebinding the
        // same item.
        if (settings.autoTts) {
            TTSManager.getInstance().speak(item.displayContent)
        }

        // The listener is replaced on each bind, so it always uses the latest item. A null
        // localPath does nothing, and the dialog opens only when the current activity is a
        // LockScreenActivity2.
        photoViewBtn.onThrottleClick {
            var imgUrl = item.itemData.localPath;
            if (imgUrl != null) {
                // Paths that contain the fixed fragment are used unchanged. Any other path gets
                // the image base prefix, so "x.jpg" becomes the prefix followed by "x.jpg".
                // loadImage applies the same rule.
                if (!imgUrl.contains("images.example/img/number/number001-number.jpg")) {
                    imgUrl = "https://images.example/img/$imgUrl"
                }
                val context = AppManager.getInstance()?.currentActivity
                if (context != null) {
                    // 다이얼로그 생성
                    val dialog = PhotoViewerDialog.newInstance(imgUrl)

                    // 다이얼로그 표시
                    if (context is LockScreenActivity2) {
                        dialog.show(
                            (context as LockScreenActivity2).supportFragmentManager,
                            "FullScreenDialog"
                        )

                    }
                }
            }
        }
    }

    /**
     * Subclass hook, called last in bindItem after every shared view has been bound.
     */
    abstract fun bindExtraInfo()

    /**
     * TextUtils.isEmpty treats null and "" alike, so either value hides the phonetic line instead
     * of showing an empty row.
     */
    fun bindVoice2Symbol(itemDataWord: ItemDataWord) {
        val symbolText = itemDataWord.phonetic

        if (!TextUtils.isEmpty(symbolText)) {
            textVoice2Symbol.visibility = View.VISIBLE
            // The phonetic string may contain tags, which TagsHandler turns into a CharSequence
            // before display.
            val symbolCharSequence = TagsHandler.getInstance().buildPlainSpanned(symbolText)
            textVoice2Symbol.text = symbolCharSequence
        } else {
            textVoice2Symbol.visibility = View.GONE
        }
    }

    /**
     * Fills the grammar row from the meanings list joined by UiUtil. An empty list makes the row
     * INVISIBLE, so it keeps its space in the layout. bindItem sets the row VISIBLE beforehand on
     * both branches, which undoes INVISIBLE left over from a previous item.
     */
    fun bindGrammar(itemDataWord: ItemDataWord) {
        val meaningList = itemDataWord.meanings
        if (meaningList.size > 0) {
            if (!BaseApplication2.getInstance2().isInitialized()) {
                layoutGrammer.visibility = View.VISIBLE
            }
            textGrammer.text = UiUtil.joinWithComma(meaningList)
        } else {
            layoutGrammer.visibility = View.INVISIBLE
        }
    }

    /**
     * Reads summaryOrContent and trims it only for the emptiness test. A value like "  " hides
     * both the main text and its divider. Otherwise UiUtil's text is shown, falling back to the
     * untrimmed original when UiUtil returns null.
     */
    fun bindMainText() {
        val originalText = item.itemData.summaryOrContent
        val gameName = originalText.trim()
        if (gameName.isEmpty()) {
            textMain.visibility = View.GONE
            mainDivider.visibility = View.GONE
        } else {
            textMain.visibility = View.VISIBLE
            mainDivider.visibility = View.VISIBLE
            val mainText = UiUtil.getItemText(item) ?: originalText
            textMain.text = TagsHandler.buildSpannable(mainText, true)
            val tagColor = "#88000000"
            validateColor(tagColor)
        }
    }


    /**
     * Shows the examples list as numbered lines. There is no empty check here, so an empty list
     * shows whatever joinNumberedLines returns for it.
     */
    fun bindMean(itemDataWord: ItemDataWord) {
        val meanCharSequence  = UiUtil.joinNumberedLines(itemDataWord.examples)
        textMean.text = meanCharSequence
    }

    /**
     * Shows the first synonym. Only when there are exactly two synonyms and voiceType equals "uk"
     * exactly (case-sensitive) is the second shown instead. So ["a","b"] with "uk" shows "b",
     * while three entries always show the first. An empty list hides the TTS line.
     */
    fun bindTts(itemDataWord: ItemDataWord) {
        val synonyms = itemDataWord.synonyms
        if (synonyms.size > 0) {
            var text: String? = itemDataWord.synonyms.get(0)

            // 2개 있는 경우 처리 로직
            val voiceType = SettingDataManager.getInstance().voiceType
            if (synonyms.size == 2 && voiceType.compareTo("uk") == 0) {
                text = itemDataWord.synonyms.get(1)
            }

            textTts.visibility = View.VISIBLE
            // Tags are stripped rather than rendered, unlike the phonetic and main text.
            val spannedWord = TagsHandler.getInstance().stripTags(text)
            textTts.text = spannedWord

            val hanjaMode = AppManager.getInstance().constants.hanjaMode
        } else {
            textTts.visibility = View.GONE
        }
    }

    /**
     * Delegates to a freshly built WordInfobox for the current item; open so subclasses can change
     * or skip it.
     */
    open fun bindInfobox() {
        wordInfobox.bindItem(item)
    }

    /**
     * Registered once from setup. Each handler reads item and the preferences at click time, so it
     * reflects whichever item was bound last.
     */
    open fun setClickListeners() {
        layoutMain.onThrottleClick {
            speakMainWord()
        }

        // Starting the game swaps the game prompt for the example list, logs the start, then posts
        // an ExampleQuizEvent. The no-argument constructor is used when the view's context is
        // MainActivity; otherwise false is passed.
        layoutExampleGame.onThrottleClick {
            layoutExampleGame.visibility = View.GONE
            layoutExample.visibility = View.VISIBLE

            EventLogger.sendEventLog("example_game_start")
            if(layoutExampleGame.context is MainActivity){
                EventBus.getDefault().post(ExampleQuizEvent())
            }else{
                EventBus.getDefault().post(ExampleQuizEvent(false))
            }
        }

        // Each tap advances the stored mode: origin to game, then game to hide_mean, then
        // hide_mean to hide_example, and hide_example back to origin. When the item has no visible
        // sentence text, game goes straight back to origin. With hideExampleSwitch set, taps do
        // nothing. An unrecognised stored value matches no branch and leaves the preference
        // unchanged.
        btnSwitchExampleType.onThrottleClick {
            if (!BaseApplication2.getInstance2().hideExampleSwitch) {
                val exampleType =
                    SharedPreferenceManager.getString("key_example_mode", "origin")
                exampleType?.let { type ->
                    when (type) {
                        "origin" -> {
                            // 게임 모드로 변경
                            EventLogger.sendEventLog("example_switch_origin")
                            SharedPreferenceManager.setString(
                                "key_example_mode",
                                "game"
                            )
                            textExampleType.text =
                                textExampleType.context.getString(R.string.example_game)
                            layoutExampleGame.visibility = View.VISIBLE
                            layoutExample.visibility = View.GONE
                        }

                        "game" -> {
                            // 의미 숨김으로 변경
                            EventLogger.sendEventLog("example_switch_game")
                            // Decides whether the hide-meaning step is offered for this item.
                            // Without visible sentence text it would hide nothing, so the cycle
                            // returns to origin.
                            val hasSentenceList = wordExample.hasVisibleText(item)
                            if (hasSentenceList) {
                                SharedPreferenceManager.setString(
                                    "key_example_mode",
                                    "hide_mean"
                                )
                                textExampleType.text =
                                    layoutExample.context.getString(R.string.hide_meaning)
                            } else {
                                SharedPreferenceManager.setString(
                                    "key_example_mode",
                                    "origin"
                                )
                                textExampleType.text =
                                    layoutExample.context.getString(R.string.quiz_result_detail_example_start_text)
                            }

                            layoutExampleGame.visibility = View.GONE
                            layoutExample.visibility = View.VISIBLE
                        }

                        "hide_mean" -> {
                            // 예문 숨김으로 변경
                            EventLogger.sendEventLog("example_switch_mean")
                            SharedPreferenceManager.setString(
                                "key_example_mode",
                                "hide_example"
                            )
                            textExampleType.text =
                                layoutExample.context.getString(R.string.hide_example)
                            layoutExampleGame.visibility = View.GONE
                            layoutExample.visibility = View.VISIBLE
                        }

                        "hide_example" -> {
                            // 원상 복구로 변경
                            EventLogger.sendEventLog("example_switch_mean")
                            SharedPreferenceManager.setString(
                                "key_example_mode",
                                "origin"
                            )
                            textExampleType.text =
                                textExampleType.context.getString(R.string.quiz_result_detail_example_start_text)

                            layoutExampleGame.visibility = View.GONE
                            layoutExample.visibility = View.VISIBLE
                        }
                    }
                }

                // Re-reads the mode just written, reapplies the same label and visibilities, and
                // rebinds the examples. If the item has no sentences, it hides the whole example
                // area instead.
                updateExampleView()
            }
        }

        buttonReportError.onThrottleClick {
            showErrorReport()
        }
    }


    /**
     * Must run before setClickListeners, applyTheme and any bind method, since all of them read
     * these fields. layoutExample comes from the same nested fieldExamples binding that
     * wordExample wraps. buttonReportError is the root view of an included binding.
     */
    fun bindViews() {
        hanjaTopLayout = binding.o2HanjaTopLayout
        hanjaSettingBtn2 = binding.o2HanjaSetting2
        hanjaBackground2 = binding.o2HanjaBackground2
        dummyArea1 = binding.o2DummyArea1
        layoutMain = binding.o2LayoutMainWord
        textVoice2Symbol = binding.o2TextVoice2SymbolWord
        textMain = binding.o2TextMainWord
        mainDivider = binding.o2MainDivider1
        photoViewBtn = binding.o2PhotoViewBtn
        textTts = binding.o2TextTtsWord
        layoutGrammer = binding.o2LayoutGrammerWord
        textGrammer = binding.o2TextGrammerWord
        textMean = binding.o2TextMeanWord
        buttonMore = binding.o2ButtonMoreWord
        textMore = binding.o2TextMoreWord
        layoutDetail = binding.o2LayoutDetailWord
        buttonReportError = binding.o2ButtonReportErrorWord.root

        layoutExampleGame = binding.o2LayoutExampleGame
        layoutExample = binding.fieldExamples.layoutExample
        fieldSwitchExample = binding.o2FieldSwitchExample
        btnSwitchExampleType = binding.o2BtnSwitchExampleType
        imgSwitchExample = binding.o2ImgSwitchExample
        lineSwitchExample = binding.o2LineSwitchExample
        textExampleType = binding.o2TextExampleType
        textEmojiGuide = binding.o2TextEmojiGuide
        textExampleStart = binding.o2TextExampleStart
        imgExampleStart = binding.o2ImgExampleStart

    }

    /**
     * The binding is stored before bindViews because bindViews reads every view from it. Listeners
     * and theming come after bindViews for the same reason.
     */
    fun setup(binding: LayoutLearningWord2Binding) {
        this.binding = binding
        SharedPreferenceManager.getInt("HANJA_MAIN_SIZE", 250)

        bindViews()
        setClickListeners()
        applyTheme()
        initHook()
        // Runs on every setup, but checkFeature itself prevents a second concurrent load.
        checkFeature()

    }

    fun initHook() {
    }

    /**
     * True when the item's id matches either of the two special ids from the app constants.
     */
    fun isSpecialItem(): Boolean {
        return item.itemIdValue == AppManager.getInstance().constants.firstSpecialItemId() || item.itemIdValue == AppManager.getInstance().constants.secondSpecialItemId()
    }


    /**
     * Returns without loading when no activity is current. The request is made with the
     * application instance, so Glide ties it to the application lifecycle rather than to an
     * activity.
     */
    fun loadImage(imgView: ImageView, url: String) {
        if (AppManager.getInstance().currentActivity == null) return

        var url = url
        if (!url.contains("images.example/img/number/number001-number.jpg")) {
            url = "https://images.example/img/$url"
        }

        CLog.logDebug("DEV_HANJA", "URL :: $url")

        try {
            // The try only covers exceptions thrown while building the request. Asynchronous
            // failures arrive in onLoadFailed instead.
            Glide.with(BaseApplication2.getInstance2())
                .load(url)
                .fitCenter()
                .listener(object : RequestListener<Drawable?> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable?>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A successful load reveals the photo button and asks the item manager to
                        // preload the previous and next items at the image view's current size.
                        // Returning false lets Glide place the drawable into the view as usual.
                        photoViewBtn.setVisibility(View.VISIBLE)

                        val manager = LannoVikItemManger.getInstance()
                        manager.preloadPrevAsync(imgView.getWidth(), imgView.getHeight())
                        manager.preloadNextAsync(imgView.getWidth(), imgView.getHeight())
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // On failure the photo button is hidden, so the viewer cannot be opened
                        // for an image that did not load. Returning false keeps Glide's default
                        // failure handling.
                        photoViewBtn.setVisibility(View.GONE)
                        return false
                    }
                })
                .into(imgView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A load starts only when Feature is neither loaded nor loading, so repeated setup calls never
     * start a second load.
     */
    fun checkFeature() {
        if (!Feature.isLoaded() && !Feature.isLoading()) {
            Feature.load()
        }
    }


    /**
     * Redraws the main text using UiUtil's mode-aware variant, falling back to summaryOrContent on
     * null, then speaks displayContent. The single silent case is hanja mode on with a display
     * type 4 item. With hanja mode off, every item is spoken.
     */
    fun showMainWord() {
        val originalText = item.itemData.summaryOrContent
        val mainText = UiUtil.getItemTextByMode(item, true) ?: originalText
        textMain.text = TagsHandler.buildSpannable(mainText, true)

        val hanjaMode = AppManager.getInstance().constants.hanjaMode

        if (hanjaMode) {
            // hanja items are not read aloud
            if (item.itemData.displayType != 4) {
                val speakText = item.displayContent
                TTSManager.getInstance().speak(speakText)
            }
        } else {
            val speakText = item.displayContent
            TTSManager.getInstance().speak(speakText)
        }
    }


    /**
     * Open so subclasses can change what a tap on the main word does. The base version only
     * redraws and speaks.
     */
    open fun speakMainWord() {
        showMainWord()
    }


    /**
     * The dialog receives the current item before it is shown, so the report refers to the card
     * being displayed.
     */
    fun showErrorReport() {
        val report = DialogErrorReport()
        report.item = item

        report.show()
    }

    fun validateColor(color: String) {
        try {
            Color.parseColor(color)
        } catch (e: Exception) {
        }
    }

    /**
     * Every colour and drawable is chosen by ThemeManager.isDarkTheme at call time, so calling
     * this again after a theme change reapplies them. With hideExampleSwitch set, the switch icon
     * and divider line are hidden and the switch button background is left as is.
     */
    open fun applyTheme() {
        textMain.setTextColor(ThemeManager.getColorStateListFromModel())
        textMean.setTextColor(ThemeManager.getDefaultTextColorList())

        // report 버튼 변경
        buttonReportError.setTextColor(ThemeManager.getErrorReportColor())
        TextUtil.applyFontFromAsset(buttonReportError, "font/Quicksand-Bold.ttf")


        if (!BaseApplication2.getInstance2().hideExampleSwitch) {
            // example game
            btnSwitchExampleType.background =
                if (ThemeManager.isDarkTheme()) ContextCompat.getDrawable(
                    btnSwitchExampleType.context,
                    R.drawable.bg_example_type_dark
                ) else ContextCompat.getDrawable(
                    btnSwitchExampleType.context,
                    R.drawable.bg_example_type_light
                )
        }

        textExampleType.setTextColor(
            if (ThemeManager.isDarkTheme()) Color.parseColor("#cdcdcd") else Color.parseColor(
                "#7c7c7c"
            )
        )

        // The game prompt background is themed regardless of hideExampleSwitch.
        layoutExampleGame.setBackgroundResource(if (ThemeManager.isDarkTheme()) R.drawable.bg_example_start_dark else R.drawable.bg_example_start_light)
        if (BaseApplication2.getInstance2().hideExampleSwitch) {
            imgSwitchExample.visibility = View.GONE
        } else {
            imgSwitchExample.setImageResource(if (ThemeManager.isDarkTheme()) R.drawable.ic_example_switch_dark else R.drawable.ic_example_switch_light)
        }

        textExampleStart.setTextColor(if (ThemeManager.isDarkTheme()) Color.parseColor("#ffffff") else Color.parseColor("#4a4a4a"))
        imgExampleStart.setImageResource(if (ThemeManager.isDarkTheme()) R.drawable.ic_rocket_dark else R.drawable.ic_rocket)

        if (BaseApplication2.getInstance2().hideExampleSwitch) {
            lineSwitchExample.visibility = View.GONE
        } else {
            lineSwitchExample.setBackgroundColor(if (ThemeManager.isDarkTheme()) Color.parseColor("#7e7e7e") else Color.parseColor("#b0b0b0"))
        }

    }

    /**
     * Only word items are checked for sentences. When there are none, the switch row, the game
     * prompt and the example list are all hidden, and the method returns before rebinding
     * examples.
     */
    fun updateExampleView() {
        // 예문이 없는 경우 숨김처리하기
        if(this.item.itemData is ItemDataWord){
            val sentenceList = (this.item.itemData as ItemDataWord).sentences
            if(sentenceList.isEmpty()){
                fieldSwitchExample.visibility = View.GONE
                layoutExampleGame.visibility = View.GONE
                layoutExample.visibility = View.GONE
                return
            }else{
                fieldSwitchExample.visibility = View.VISIBLE
            }
        }

        // 예문 복습 선택 화면 처리
        val isFinishExample = SharedPreferenceManager.getBoolean("example_finish", false)
        // A true "example_finish" flag is consumed here: it is reset to false, and the current
        // label and visibilities are left untouched for this one call. The examples below are
        // still rebound.
        if (isFinishExample) {
            SharedPreferenceManager.setBoolean("example_finish", false)
        } else {
            val exampleType =
                SharedPreferenceManager.getString("key_example_mode", "origin")
            exampleType?.let { type ->
                when (type) {
                    "origin" -> {
                        textExampleType.text =
                            layoutExample.context.getString(R.string.quiz_result_detail_example_start_text)
                        layoutExampleGame.visibility = View.GONE
                        layoutExample.visibility = View.VISIBLE
                    }

                    "game" -> {
                        textExampleType.text =
                            layoutExample.context.getString(R.string.example_game)
                        layoutExampleGame.visibility = View.VISIBLE
                        layoutExample.visibility = View.GONE
                    }

                    "hide_mean" -> {
                        // 의미 숨김
                        textExampleType.text =
                            layoutExample.context.getString(R.string.hide_meaning)
                        layoutExampleGame.visibility = View.GONE
                        layoutExample.visibility = View.VISIBLE
                    }

                    "hide_example" -> {
                        // 예문 숨김
                        textExampleType.text =
                            layoutExample.context.getString(R.string.hide_example)
                        layoutExampleGame.visibility = View.GONE
                        layoutExample.visibility = View.VISIBLE
                    }
                }
            }
        }

        // Rebinding happens on every path that reaches here, and the header is hidden after
        // binding.
        wordExample.bindItem(item)
        wordExample.setHeaderVisible(false) // 서브모듈 헤더 감추기
    }

}
