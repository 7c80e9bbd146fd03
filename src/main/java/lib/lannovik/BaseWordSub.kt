/*
 * Binds one word item into the learning-word layout: main word, pronunciation, voice symbol,
 * grammar tags, numbered meanings and an optional image header. It also controls an example
 * section whose display mode is stored in shared preferences. bind stores the binding, wires
 * clicks and applies theme, text sizes and edition styling; bindItem then sets the header and text
 * views and calls the subclass's bindExtras. The example switch button steps the stored
 * key_example_mode through its modes, and updateExampleMode reads that key back to choose which
 * example views show before binding WordExample. example and infobox are rebuilt around the
 * current binding on every access.
 */
package lib.lannovik

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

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
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemData3
import lib.lannovik.data.data3.ItemDataWord
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.databinding.LayoutLearningWordBinding
import lib.lannovik.events.ExampleQuizEvent
import lib.lannovik.report.DialogErrorReport
import lib.lannovik.tts.TTSManager
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil

import org.greenrobot.eventbus.EventBus

/**
 * The main-word, switch and report clicks read item without an isInitialized check, so bindItem
 * must run before the layout can receive taps.
 */
abstract class BaseWordSub {
    lateinit var item: Item3

    lateinit var binding: LayoutLearningWordBinding

    open fun bindClickListeners() {
        binding.layoutMainWord.onThrottleClick {
            speakMainWord()
        }

        // Starting the game swaps the start panel for the example field and posts
        // ExampleQuizEvent: the no-argument form when the view's context is MainActivity, and
        // ExampleQuizEvent(false) otherwise.
        binding.layoutExampleGame.onThrottleClick {
            it.visibility = View.GONE
            binding.fieldExamples.root.visibility = View.VISIBLE
            EventLogger.sendEventLog("example_game_start")

            if (it.context is MainActivity) {
                EventBus.getDefault().post(ExampleQuizEvent())
            } else {
                EventBus.getDefault().post(ExampleQuizEvent(false))
            }
        }

        // In simple mode the switch does nothing. Otherwise the first switch writes 5 to
        // example_new_guide_count and hides the emoji guide.
        binding.btnSwitchExampleType.onThrottleClick {
            if (!AppManager.constants.isSimpleMode) {

                SharedPreferenceManager.putInt("example_new_guide_count", 5)
                binding.textEmojiGuide.visibility = View.INVISIBLE

                // The stored mode cycles origin → game → hide_mean → hide_example → origin, except
                // that game goes straight back to origin when example.hasVisibleText(item) is
                // false. A missing key reads as "origin", so the first tap moves to game. Any
                // other stored value matches no branch and stays unchanged.
                when (SharedPreferenceManager.getString("key_example_mode", "origin")) {
                    "origin" -> {
                        EventLogger.sendEventLog("example_switch_origin")
                        SharedPreferenceManager.putString("key_example_mode", "game")
                        binding.textExampleType.setText(binding.textExampleType.context.getString(R.string.example_game))
                        binding.layoutExampleGame.visibility = View.VISIBLE
                        binding.fieldExamples.root.visibility = View.GONE
                    }

                    "game" -> {
                        EventLogger.sendEventLog("example_switch_game")
                        // example builds a new WordExample on each read, so this check holds no
                        // state across taps.
                        if (example.hasVisibleText(item)) {
                            SharedPreferenceManager.putString("key_example_mode", "hide_mean")
                            binding.textExampleType.setText(it.context.getString(R.string.hide_meaning))
                        } else {
                            SharedPreferenceManager.putString("key_example_mode", "origin")
                            binding.textExampleType.setText(it.context.getString(R.string.quiz_result_detail_example_start_text))
                        }

                        binding.layoutExampleGame.visibility = View.GONE
                        binding.fieldExamples.root.visibility = View.VISIBLE
                    }

                    "hide_mean" -> {
                        EventLogger.sendEventLog("example_switch_mean")
                        SharedPreferenceManager.putString("key_example_mode", "hide_example")
                        binding.textExampleType.setText(it.context.getString(R.string.hide_example))

                        binding.layoutExampleGame.visibility = View.GONE
                        binding.fieldExamples.root.visibility = View.VISIBLE
                    }

                    "hide_example" -> {
                        // The event name here is the same as in the hide_mean branch.
                        EventLogger.sendEventLog("example_switch_mean")
                        SharedPreferenceManager.putString("key_example_mode", "origin")
                        binding.textExampleType.setText(binding.textExampleType.context.getString(R.string.quiz_result_detail_example_start_text))

                        binding.layoutExampleGame.visibility = View.GONE
                        binding.fieldExamples.root.visibility = View.VISIBLE
                    }
                }

                // This runs after the stored mode changes. It hides the whole section when the
                // item has no sentences and rebinds the examples so the new mode applies. If the
                // example_finish flag is set, it clears the flag and keeps the visibility set just
                // above.
                updateExampleMode()
            }
        }

        binding.buttonReportErrorWord.root.onThrottleClick {
            showErrorReport()
        }
    }

    /**
     * The order is the same as in the image variant: binding must be stored before the helpers
     * touch views, and applyFeatureStyle must come after applyTheme to keep its voice-symbol
     * colour.
     */
    fun bind(layoutWord: LayoutLearningWordBinding) {
        this.binding = layoutWord

        bindClickListeners()

        applyTheme()

        applyTextSizes()

        applyFeatureStyle()
    }

    /**
     * Each read wraps fieldExamples in a fresh WordExample, so nothing is cached between calls;
     * infobox below behaves the same way.
     */
    val example: WordExample
        get() = WordExample(binding.fieldExamples)

    val infobox: WordInfobox
        get() = WordInfobox(binding.containerWordInfobox)

    /**
     * Returns true when the item's id equals either of the two ids from AppManager.constants.
     */
    fun isTargetLevel(): Boolean =
        item.itemIdValue == AppManager.constants.targetItemId() ||
                item.itemIdValue == AppManager.constants.alternateTargetItemId()

    /**
     * Nothing loads when the view has no context. The request is built on the application
     * instance, so it follows the application's lifecycle rather than a screen's.
     */
    fun loadImage(imgView: ImageView, address: String) {
        val context: Context? = imgView.context

        if (context != null) {
            var address: String = address

            if (!address.contains("media.example/img/number/number001-number.jpg")) {
                address = "https://media.example/img/$address"
            }

            CLog.d("DEVUSER_HANJA", "URL :: $address")

            try {
                Glide.with(BaseApplication2.getInstance())
                    .load(address)
                    .fitCenter()
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            CLog.d("DEVUSER_HANJA", "load failed :: $address")
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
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
     * Only the phonetic, reading and script editions restyle the voice-symbol view, replacing the
     * colour applyTheme set.
     */
    fun applyFeatureStyle() {
        if (Feature.isPhoneticEdition() || Feature.isReadingEdition() || Feature.isScriptEdition()) {
            binding.textVoice2SymbolWord.setTextSize(20f)

            val voiceTypeFont = "sans-serif-medium"

            TextUtil.applyFont(binding.textVoice2SymbolWord, voiceTypeFont)

            binding.textVoice2SymbolWord.setTextColor(
                BaseApplication2.getAppContext().getResources()
                    .getColor(R.color.guide_option)
            )
        }
    }

    /**
     * The main text is always rewritten with getItemTextByMode(item, true), or with
     * summaryOrContent when that returns null. In simple mode, display types 1 and 3 stay silent
     * and any other type is spoken. Outside simple mode the word is always spoken.
     */
    fun speakMainWord() {
        val contents: String = this.item.itemData.summaryOrContent
        var result: String?

        val textByMode: String? = UiUtil.getItemTextByMode(this.item, true)
        result = textByMode ?: contents

        binding.textMainWord.text = TagsHandler.buildSpannable(result!!, true)

        if (AppManager.constants.isSimpleMode) {
            if (item.itemData.displayType != 3 && item.itemData.displayType != 1) {
                TTSManager.getInstance()
                    .speak(arrayOf<String>(item.displayContent))
            }
        } else {
            TTSManager.getInstance()
                .speak(arrayOf<String>(item.displayContent))
        }
    }

    fun showErrorReport() {
        val dialogErrorReport = DialogErrorReport()
        dialogErrorReport.item = this.item
        dialogErrorReport.show()
    }

    /**
     * These sizes are read only at bind time; in simple mode bindTts later overrides the
     * pronunciation size.
     */
    fun applyTextSizes() {
        binding.textMainWord.setTextSize(SettingDataManager.vocbWord.toFloat())
        binding.textTtsWord.setTextSize(SettingDataManager.vocbPronunce.toFloat())
        binding.textMeanWord.setTextSize(SettingDataManager.vocbDefine.toFloat())
    }

    /**
     * Most example-section colours and drawables choose between a dark and a light variant through
     * ThemeManager.isDarkTheme().
     */
    open fun applyTheme() {
        binding.textMainWord.setTextColor(ThemeManager.getColorStateListFromModel())
        binding.iconTtsWord.setImageResource(ThemeManager.getTtsIconRes())
        binding.textTtsWord.setTextColor(ThemeManager.getThemeStateColorList())
        binding.textVoice2SymbolWord.setTextColor(ThemeManager.getThemeStateColorList())

        binding.textMeanWord.setTextColor(ThemeManager.getDefaultTextColorList())

        binding.buttonReportErrorWord.root.setTextColor(
            ThemeManager
                .getErrorReportColor()
        )
        TextUtil.applyFontFromAsset(
            binding.buttonReportErrorWord.root,
            "font/Quicksand-Bold.ttf"
        )

        binding.btnSwitchExampleType.background = if (ThemeManager.isDarkTheme()) {
            ContextCompat.getDrawable(binding.btnSwitchExampleType.context, R.drawable.bg_example_type_dark)
        } else {
            ContextCompat.getDrawable(binding.btnSwitchExampleType.context, R.drawable.bg_example_type_light)
        }

        binding.textExampleType.setTextColor(if (ThemeManager.isDarkTheme()) {
            binding.root.context.resources.getColor(R.color.text_example_label_dark, null)
        } else {
            binding.root.context.resources.getColor(R.color.text_example_label_light, null)
        })

        binding.layoutExampleGame.setBackgroundResource(if (ThemeManager.isDarkTheme()) {
            R.drawable.bg_example_start_dark
        } else {
            R.drawable.bg_example_start_light
        })

        // In simple mode the switch icon is hidden, which matches the switch click doing nothing
        // in that mode.
        if (AppManager.constants.isSimpleMode) {
            binding.imgSwitchExample.visibility = View.GONE
        } else {
            binding.imgSwitchExample.setImageResource(if (ThemeManager.isDarkTheme()) {
                R.drawable.ic_example_switch_dark
            } else {
                R.drawable.ic_example_switch_light
            })
        }

        binding.textExampleStart.setTextColor(if (ThemeManager.isDarkTheme()) {
            Color.parseColor("#ffffff")
        } else {
            Color.parseColor("#4a4a4a")
        })

        binding.imgExampleStart.setImageResource(if (ThemeManager.isDarkTheme()) {
            R.drawable.ic_rocket_dark
        } else {
            R.drawable.ic_rocket
        })

        // When the application sets hideExampleDivider, the divider is hidden and never coloured.
        if (BaseApplication2.getInstance().hideExampleDivider) {
            binding.lineSwitchExample.visibility = View.GONE
        } else {
            binding.lineSwitchExample.setBackgroundColor(if (ThemeManager.isDarkTheme()) {
                Color.parseColor("#7e7e7e")
            } else {
                Color.parseColor("#b0b0b0")
            })
        }
    }

    abstract fun bindExtras()

    /**
     * The header block shows the image header only when the application isInitialized and
     * displayType is 3; every other case hides it. In the header case an empty or null localPath
     * shows dummyArea1 in place of the image. Exceptions there are sent to Crashlytics and binding
     * continues. All paths make the main word, grammar and meaning visible before the helpers may
     * hide them. The cast throws for item data other than ItemDataWord. bindItem itself calls
     * neither updateExampleMode nor bindInfobox.
     */
    open fun bindItem(item: Item3) {
        this.item = item


        if (BaseApplication2.getInstance().isInitialized) {
            if (item.itemData.displayType == 3) {
                try {
                    binding.hanjaTopLayout.visibility = View.VISIBLE
                    binding.layoutMainWord.visibility = View.VISIBLE
                    binding.layoutGrammerWord.visibility = View.VISIBLE
                    binding.textMeanWord.visibility = View.VISIBLE

                    if (item.itemData.localPath.isNullOrEmpty()) {
                        binding.dummyArea1.visibility = View.VISIBLE
                        binding.hanjaBackground2.visibility = View.GONE
                    } else {
                        binding.dummyArea1.visibility = View.GONE
                        binding.hanjaBackground2.visibility = View.VISIBLE
                        loadImage(binding.hanjaBackground2, item.itemData.localPath)
                    }
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            } else {
                binding.hanjaTopLayout.visibility = View.GONE
                binding.layoutMainWord.visibility = View.VISIBLE
                binding.layoutGrammerWord.visibility = View.VISIBLE
                binding.textMeanWord.visibility = View.VISIBLE
            }
        } else {
            binding.hanjaTopLayout.visibility = View.GONE
            binding.layoutMainWord.visibility = View.VISIBLE
            binding.layoutGrammerWord.visibility = View.VISIBLE
            binding.textMeanWord.visibility = View.VISIBLE
        }

        val itemData: ItemDataWord = this.item.itemData as ItemDataWord

        bindVoice2Symbol(itemData)

        bindMainWord()

        bindTts(itemData)

        bindGrammar(itemData)

        bindMeaning(itemData)

        bindExtras()

        if (SettingDataManager.isAutoTts) {
            TTSManager.getInstance()
                .speak(arrayOf<String>(item.displayContent))
        }
    }

    /**
     * An empty meaningList makes the row INVISIBLE, keeping its space, while other empty fields in
     * this class use GONE. Example: ["n", "v"] is shown through joinWithComma.
     */
    fun bindGrammar(itemData: ItemDataWord) {
        val grammars = itemData.meaningList

        if (grammars.size > 0) {
            binding.layoutGrammerWord.visibility = View.VISIBLE
            binding.textGrammerWord.text = UiUtil.joinWithComma(grammars)
        } else {
            binding.layoutGrammerWord.visibility = View.INVISIBLE
        }
    }

    fun bindMainWord() {
        val contents: String = this.item.itemData.summaryOrContent
        var result: String?

        val textByMode: String? = UiUtil.getItemText(this.item)
        result = textByMode ?: contents

        binding.textMainWord.text = TagsHandler.buildSpannable(result!!, true)
    }

    /**
     * The joined meanings are set as plain text without TagsHandler, and a null result leaves the
     * view empty.
     */
    fun bindMeaning(itemData: ItemDataWord) {
        val meanings: String? = UiUtil.joinNumberedLines(itemData.meanings)

        binding.textMeanWord.text = meanings
    }

    fun bindInfobox() {
        this.infobox.bindItem(this.item)
    }

    /**
     * For an ItemDataWord with no sentences, this hides the switch row, the game panel and the
     * example field, then returns before binding examples. Item data of any other type skips that
     * check.
     */
    fun updateExampleMode() {
        val itemData: ItemData3 = item.itemData
        if (itemData is ItemDataWord) {
            if (itemData.sentences.isEmpty()) {
                binding.fieldSwitchExample.visibility = View.GONE
                binding.layoutExampleGame.visibility = View.GONE
                binding.fieldExamples.root.visibility = View.GONE
                return
            }
            binding.fieldSwitchExample.visibility = View.VISIBLE
        }

        // example_finish is a one-shot flag: when set, it is cleared and the mode-based visibility
        // is skipped for this call, but the examples are still rebound below.
        if (SharedPreferenceManager.getBoolean("example_finish", false)) {
            SharedPreferenceManager.putBoolean("example_finish", false)
        } else {
            when (SharedPreferenceManager.getString("key_example_mode", "origin")) {
                "origin" -> {
                    binding.textExampleType.setText(binding.root.context.getString(R.string.quiz_result_detail_example_start_text))
                    binding.layoutExampleGame.visibility = View.GONE
                    binding.fieldExamples.root.visibility = View.VISIBLE
                }

                "game" -> {
                    binding.textExampleType.setText(binding.root.context.getString(R.string.example_game))
                    binding.layoutExampleGame.visibility = View.VISIBLE
                    binding.fieldExamples.root.visibility = View.GONE
                }

                "hide_mean" -> {
                    binding.textExampleType.setText(binding.root.context.getString(R.string.hide_meaning))
                    binding.layoutExampleGame.visibility = View.GONE
                    binding.fieldExamples.root.visibility = View.VISIBLE
                }

                "hide_example" -> {
                    binding.textExampleType.setText(binding.root.context.getString(R.string.hide_example))
                    binding.layoutExampleGame.visibility = View.GONE
                    binding.fieldExamples.root.visibility = View.VISIBLE
                }
            }
        }

        example.bindItem(item)
    }

    /**
     * Pronunciation choice is the same as in the image variant: the second of exactly two entries
     * is shown when voiceType is "uk", otherwise the first. Simple mode also hides the TTS icon in
     * both branches and, when a pronunciation exists, sets the size from simpleTtsTextSize,
     * replacing the size from applyTextSizes.
     */
    fun bindTts(itemData: ItemDataWord) {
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

            binding.textTtsWord.visibility = View.VISIBLE
            binding.textTtsWord.text = TagsHandler.buildPlainSpanned(finalVoiceString)

            if (AppManager.constants.isSimpleMode) {
                binding.textTtsWord.textSize = AppManager.constants.simpleTtsTextSize
                binding.iconTtsWord.visibility = View.GONE
            }
        } else {
            binding.textTtsWord.visibility = View.GONE

            if (AppManager.constants.isSimpleMode) {
                binding.iconTtsWord.visibility = View.GONE
            }
        }
    }

    /**
     * The symbol goes through buildPlainSpanned, whereas the image variant sets the raw string;
     * null or empty hides the view.
     */
    fun bindVoice2Symbol(itemData: ItemDataWord) {
        val symbol2 = itemData.voiceSymbol
        if (!TextUtils.isEmpty(symbol2)) {
            binding.textVoice2SymbolWord.visibility = View.VISIBLE
            binding.textVoice2SymbolWord.text = TagsHandler.buildPlainSpanned(symbol2)
        } else {
            binding.textVoice2SymbolWord.visibility = View.GONE
        }
    }
}
