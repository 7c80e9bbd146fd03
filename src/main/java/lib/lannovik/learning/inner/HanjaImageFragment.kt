/*
 * Shows one word item as a learning card: the main word, its pronunciations, grammar labels,
 * meanings, an optional image loaded with Glide, and a detail area with example sentences and an
 * infobox. newInstance stores the item as a Parcelable argument, onCreateView reads it back, and
 * onViewCreated wires listeners, theme and text sizes before updateContent fills the views.
 * updateContent runs the per-field update methods and then updateDetail, which calls updateExample
 * and binds the infobox; showDetail reaches updateDetail too, after setting a data flag on a
 * background dispatcher. All view access goes through the nullable _binding, so callbacks posted
 * to views check it first. Shared preferences hold the example display mode, a one-shot finish
 * flag and a counter that limits the blinking guide emoji.
 */
package lib.lannovik.learning.inner

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.page.core.BaseApplication2
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.TextUtil
import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.MainActivity
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.WordExample
import lib.lannovik.WordInfobox
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemDataWord
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.databinding.FragmentLearnHanjaImageBinding
import lib.lannovik.events.ExampleQuizEvent
import lib.lannovik.tts.TTSManager
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil
import org.greenrobot.eventbus.EventBus

@Suppress("PropertyName")
class HanjaImageFragment : BaseInnerFragment() {
    companion object {
        /**
         * Stores the item under the key "item", the same key onCreateView reads; a null item is
         * accepted, and onViewCreated then skips updateContent.
         */
        fun newInstance(item: Item3?): HanjaImageFragment {
            val fragment = HanjaImageFragment()
            val args = Bundle()
            args.putParcelable("item", item)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws a NullPointerException from the !! below.
     */
    var _binding: FragmentLearnHanjaImageBinding? = null
    val binding: FragmentLearnHanjaImageBinding get() = _binding!!

    /**
     * Each read builds a new WordExample around fieldExamples, so this fragment keeps no example
     * state between calls; mWordInfobox below works the same way.
     */
    val mWordExamples: WordExample get() = WordExample(binding.fieldExamples)

    val mWordInfobox: WordInfobox get() = WordInfobox(binding.containerWordInfobox)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentLearnHanjaImageBinding.inflate(inflater, container, false)
        // From API 33 (TIRAMISU) the typed getParcelable overload is used, and older versions use
        // the untyped one; both read the "item" key written by newInstance.
        mItem =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arguments?.getParcelable(
                "item",
                Item3::class.java
            ) else arguments?.getParcelable("item")
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is released in onDestroyView. Any posted callback that outlives it must
        // check _binding before touching views, as the posts below do.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
        applyTheme()
        setTextSize()
        // mItem comes from the arguments read in onCreateView, so an instance created with a null
        // item shows only the themed empty layout.
        if (mItem != null) {
            updateContent(mItem)
        }
    }

    //메인단어 하단 위치
    override val mainBottom: Int
        get() = binding.textMainWord.bottom

    //메인컨텐츠 높이 리턴
    fun getMainContentHeight(): Int {
        // Measures from laid-out positions, so before layout all three values are 0 and the result
        // is 0. For example, top 100, bottom 400 and a 60 px pronunciation row give 240.
        return binding.layoutMainWord.bottom - binding.layoutMainWord.top - binding.layoutTtsWord.height
    }

    fun initListener() {
        //상세보기
        binding.buttonMoreWord.onThrottleClick {
            this@HanjaImageFragment.showDetail()
        }

        //음성듣기
        binding.layoutMainWord.onThrottleClick {
            // Taps on the word area re-render the word text through onClickVoiceButton and speak
            // it; the tap does nothing while no item is set.
            mItem?.let { item -> onClickVoiceButton(item) }
        }

        //예문 게임 (버튼)
        binding.layoutExampleGame.onThrottleClick {
            // The start button hides itself and reveals the example field before posting the quiz
            // event; the event is built with no argument inside MainActivity and with false in any
            // other host.
            binding.layoutExampleGame.visibility = View.GONE
            binding.fieldExamples.root.visibility = View.VISIBLE
            EventLogger.sendEventLog("example_game_start")
            if (it.context is MainActivity) {
                EventBus.getDefault().post(ExampleQuizEvent())
            } else EventBus.getDefault().post(ExampleQuizEvent(false))
        }


        binding.buttonReportErrorWord.root.onThrottleClick { this.reportError() }

        //swipe 로 prev_next
        setGestureListener(binding.scrollView)
    }

    private fun setTextSize() {
        // The settings hold integer sizes; the TextView textSize setter takes the float as sp. In
        // simple mode updatePronunce later replaces the pronunciation size with a fixed value.
        binding.textMainWord.textSize = SettingDataManager.vocbWord.toFloat()
        binding.textTtsWord.textSize = SettingDataManager.vocbPronunce.toFloat()
        binding.textMeanWord.textSize = SettingDataManager.vocbDefine.toFloat()
    }

    //메인단어 업데이트
    private fun updateMainContent() {
        // Fallback text when UiUtil.getItemText returns null; it becomes an empty string when the
        // item or its data is missing.
        val word = mItem?.itemData?.summaryOrContent ?: ""
        var text = UiUtil.getItemText(mItem)
        if (text == null) text = word
        binding.textMainWord.text = TagsHandler.buildSpannable(text, true)
    }

    //음성 발음기호
    private fun updatePronunce(data: ItemDataWord) {
        // Pronunciations are read from synonyms: index 0 is the default, and index 1 is used only
        // when the list has exactly two entries and voiceType is "uk". For example, ["a","b"] with
        // "uk" shows "b", while a three-entry list shows "a" whatever the setting.
        val aList = data.synonyms
        if (aList.isNotEmpty()) {
            var usPronunce = aList[0]
            val ukPronunce = if (aList.size == 2) aList[1] else null
            val soundType = SettingDataManager.voiceType
            if (ukPronunce != null && soundType.compareTo("uk") == 0) {
                usPronunce = ukPronunce
            }
            binding.textTtsWord.visibility = View.VISIBLE
            binding.textTtsWord.text = TagsHandler.buildPlainSpanned(usPronunce)

            //간단히 모드로 보일때...
            if (AppManager.constants.simpleMode) {
                binding.textTtsWord.textSize =
                    AppManager.constants.ttsTextSize.toFloat()
                binding.iconTtsWord.visibility = View.GONE
            }
        } else {
            // With no pronunciation the row collapses; the icon is hidden only in simple mode.
            binding.textTtsWord.visibility = View.GONE
            if (AppManager.constants.simpleMode) {
                binding.iconTtsWord.visibility = View.GONE
            }
        }
    }

    //두번째 발음기호: phonetic
    private fun updateVoice2(data: ItemDataWord) {
        val phonetic = data.phonetic
        // TextUtils.isEmpty treats both null and "" as empty, so either hides the second symbol
        // line.
        if (!TextUtils.isEmpty(phonetic)) {
            binding.textVoice2SymbolWord.visibility = View.VISIBLE
            binding.textVoice2SymbolWord.text =
                TagsHandler.buildPlainSpanned(phonetic)
        } else {
            binding.textVoice2SymbolWord.visibility = View.GONE
        }
    }

    private fun updateGrammar(data: ItemDataWord) {
        val meanings = data.meanings
        // An empty list makes the row INVISIBLE instead of GONE, so it keeps its space and the
        // layout below does not shift between words.
        if (meanings.size > 0) {
            binding.layoutGrammerWord.visibility = View.VISIBLE
            binding.textGrammerWord.text = UiUtil.joinWithComma(meanings)
        } else {
            binding.layoutGrammerWord.visibility = View.INVISIBLE
        }
    }

    private fun updateMean(data: ItemDataWord) {
        // The meaning text is built from data.examples as numbered lines.
        binding.textMeanWord.text = UiUtil.joinNumberedLines(data.examples)
    }

    override fun updateContent(item: Item3?) {
        mItem = item
        // The scroll reset is posted so it runs after the new content is laid out; by then the
        // view may be destroyed, hence the _binding check.
        binding.root.post {
            if (_binding != null) {
                binding.scrollView.fullScroll(ScrollView.FOCUS_UP)
            }
        }
        // hanjaSetting2 is hidden once the application reports it is initialized; otherwise its
        // visibility is left unchanged.
        if (BaseApplication2.getInstance2().isInitialized) {
            binding.hanjaSetting2.visibility = View.GONE
        }

        try {
            binding.hanjaTopLayout.visibility = View.VISIBLE
            binding.layoutMainWord.visibility = View.VISIBLE
            binding.layoutGrammerWord.visibility = View.VISIBLE
            binding.textMeanWord.visibility = View.VISIBLE
            // Without a local image path a placeholder area is shown instead of the image view;
            // otherwise the path is passed to loadImage.
            if (item?.itemData?.localPath.isNullOrEmpty()) {
                binding.dummyArea1.visibility = View.VISIBLE
                binding.hanjaBackground2.visibility = View.GONE
            } else {
                binding.dummyArea1.visibility = View.GONE
                binding.hanjaBackground2.visibility = View.VISIBLE
                item?.itemData?.localPath?.let {
                    loadImage(binding.hanjaBackground2, it)
                }
            }
        } catch (exception: Exception) {
            // An exception while setting visibility or starting the image load is reported to
            // Crashlytics, and the text fields below are still filled.
            FirebaseCrashlytics.getInstance().recordException(exception)
        }

        if (mItem != null) {
            // Requires itemData to be an ItemDataWord: any other type makes this cast throw, and
            // it sits outside the try block above.
            val data = mItem?.itemData as ItemDataWord
            // mItem was already replaced at the top of this method, so updateMainContent and
            // updateDetail read the new item.
            updateVoice2(data)
            updateMainContent()
            updatePronunce(data)
            updateGrammar(data)
            updateMean(data)
            updateDetail()

            //tts
            if (SettingDataManager.isAutoTts) {
                // With auto TTS on, every content update speaks displayContent, including updates
                // that only re-show the same item.
                TTSManager.getInstance().speak(arrayOf(mItem!!.displayContent))
            }
        }
    }

    fun updateDetail() {
        //현재단어 일경우
        if (mItem != null && mItem!!.isCurrentItem) {
            binding.layoutDetailWord.visibility = View.GONE
            return
        } else {
            binding.layoutDetailWord.visibility = View.VISIBLE
            updateExample()
            mItem?.let { mWordInfobox.bindItem(it) }

            // 예문 안내 이모지는 최대 5번까지만 깜빡이며 보여준다
            if (AppManager.constants.simpleMode || SharedPreferenceManager.getIntValueSharedByKey(
                    "example_new_guide_count", 0
                ) >= 5
            ) {
                binding.textEmojiGuide.visibility = View.GONE
            } else {
                // The counter rises on each update that shows the guide. For example, a stored 4
                // is saved as 5 and the guide is shown; on the next update 5 >= 5 hides it. Simple
                // mode never shows or counts it.
                SharedPreferenceManager.saveInt(
                    "example_new_guide_count",
                    SharedPreferenceManager.getIntValueSharedByKey("example_new_guide_count", 0) + 1
                )
                binding.textEmojiGuide.visibility = View.VISIBLE
                // Fades from opaque to transparent over 500 ms; with REVERSE and repeatCount 5
                // there are six passes, about 3 s, alternating fade-out and fade-in, and then the
                // end listener hides the view.
                val animation: Animation = AlphaAnimation(1.0f, 0.0f)
                animation.duration = 500
                animation.repeatMode = Animation.REVERSE
                animation.repeatCount = 5
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        // The hide is posted after the animation ends; both the safe call and the
                        // check guard against a view destroyed while it ran.
                        _binding?.root?.post {
                            if (_binding != null) {
                                binding.textEmojiGuide.visibility = View.GONE
                            }
                        }
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
                binding.textEmojiGuide.startAnimation(animation)
            }
        }
    }

    fun updateExample() {
        //예문보기
        if (mItem?.itemData is ItemDataWord) {
            // A word with no sentences hides the switch, the game button and the examples and
            // returns before any examples are bound.
            if ((mItem?.itemData as ItemDataWord).sentences.isEmpty()) {
                binding.fieldSwitchExample.visibility = View.GONE
                binding.layoutExampleGame.visibility = View.GONE
                binding.fieldExamples.root.visibility = View.GONE
                return
            } else {
                binding.fieldSwitchExample.visibility = View.VISIBLE
            }
        }
        // 예문보기 type
        val finished = SharedPreferenceManager.getBoolValueSharedByKey("example_finish", false)
        if (finished) {
            SharedPreferenceManager.saveBool("example_finish", false)
        } else {
            // The default is "origin"; a value that matches no branch leaves the label and
            // visibility unchanged. "hide_mean" and "hide_example" set the same visibility as
            // "origin" and differ only in the label.
            val type = SharedPreferenceManager.getStringValueSharedByKey("key_example_mode", "origin")
            if (type != null) {
                when (type) {
                    "origin" -> {
                        binding.textExampleType.text =
                            binding.root.context.getString(R.string.quiz_result_detail_example_start_text)
                        binding.layoutExampleGame.visibility = View.GONE
                        binding.fieldExamples.root.visibility = View.VISIBLE
                    }

                    "game" -> {
                        binding.textExampleType.text =
                            binding.root.context.getString(R.string.example_game)
                        binding.layoutExampleGame.visibility = View.VISIBLE
                        binding.fieldExamples.root.visibility = View.GONE
                    }

                    "hide_mean" -> {
                        binding.textExampleType.text =
                            binding.root.context.getString(R.string.hide_meaning)
                        binding.layoutExampleGame.visibility = View.GONE
                        binding.fieldExamples.root.visibility = View.VISIBLE
                    }

                    "hide_example" -> {
                        binding.textExampleType.text =
                            binding.root.context.getString(R.string.hide_example)
                        binding.layoutExampleGame.visibility = View.GONE
                        binding.fieldExamples.root.visibility = View.VISIBLE
                    }
                }
            }
        }
        // The examples are bound after the visibility for the mode is decided.
        if (mItem != null) mWordExamples.bindItem(mItem!!)
    }

    fun onClickVoiceButton(item: Item3) {
        val word = item.itemData.summaryOrContent
        // Unlike updateMainContent, this uses the mode-based text with the flag set to true;
        // summaryOrContent is the fallback when it returns null.
        var text = UiUtil.getItemTextByMode(item, true)
        if (text == null) text = word
        binding.textMainWord.text = TagsHandler.buildSpannable(text, true)
        if (AppManager.constants.simpleMode) {
            // In simple mode, display types 1 and 3 refresh the text but are not spoken.
            if (item.itemData.displayType != 3 && item.itemData.displayType != 1) {
                TTSManager.getInstance().speak(arrayOf(item.displayContent))
            }
        } else {
            TTSManager.getInstance().speak(arrayOf(item.displayContent))
        }
    }

    fun applyTheme() {
        // Runs from onViewCreated before any content is bound, so the colors and drawables set
        // here apply to every item shown afterwards.
        TextUtil.applyFontFromAsset(
            binding.textMoreWord,
            "font/Quicksand-Bold.ttf"
        )
        binding.textMainWord.setTextColor(ThemeManager.getColorStateListFromModel())
        binding.iconTtsWord.setImageResource(ThemeManager.getTtsIconRes())
        binding.textTtsWord.setTextColor(ThemeManager.getThemeStateColorList())
        binding.textVoice2SymbolWord.setTextColor(ThemeManager.getThemeStateColorList())
        binding.textMeanWord.setTextColor(ThemeManager.getDefaultTextColorList())
        binding.buttonReportErrorWord.root.setTextColor(ThemeManager.getErrorReportColor())
        TextUtil.applyFontFromAsset(
            binding.buttonReportErrorWord.root,
            "font/Quicksand-Bold.ttf"
        )

        //예문 유형선택
        binding.btnSwitchExampleType.background = if (ThemeManager.isDarkTheme()) {
            ContextCompat.getDrawable(
                binding.btnSwitchExampleType.context,
                R.drawable.bg_example_type_dark
            )
        } else {
            ContextCompat.getDrawable(
                binding.btnSwitchExampleType.context,
                R.drawable.bg_example_type_light
            )
        }

        binding.textExampleType.setTextColor(
            if (ThemeManager.isDarkTheme()) {
                resources.getColor(R.color.text_example_label_dark, null)
            } else {
                resources.getColor(R.color.text_example_label_light, null)
            }
        )

        //예문게임
        binding.layoutExampleGame.setBackgroundResource(
            if (ThemeManager.isDarkTheme()) R.drawable.bg_example_start_dark else R.drawable.bg_example_start_light
        )
        // In simple mode the switch icon is removed instead of themed.
        if (AppManager.constants.simpleMode) {
            binding.imgSwitchExample.visibility = View.GONE
        } else {
            binding.imgSwitchExample.setImageResource(
                if (ThemeManager.isDarkTheme()) R.drawable.ic_example_switch_dark else R.drawable.ic_example_switch_light
            )
        }
        binding.textExampleStart.setTextColor(
            if (ThemeManager.isDarkTheme()) Color.parseColor("#ffffff") else Color.parseColor("#4a4a4a")
        )
        binding.imgExampleStart.setImageResource(
            if (ThemeManager.isDarkTheme()) R.drawable.ic_rocket_dark else R.drawable.ic_rocket
        )
        // An application-wide flag can remove the divider; otherwise it gets a theme-dependent
        // gray.
        if (BaseApplication2.getInstance2().hideExampleDivider) {
            binding.lineSwitchExample.visibility = View.GONE
        } else {
            binding.lineSwitchExample.setBackgroundColor(
                if (ThemeManager.isDarkTheme()) Color.parseColor("#7e7e7e") else Color.parseColor("#b0b0b0")
            )
        }
    }

    /**
     * 상세보기 표식 업데이트
     */
    fun updateMoreButton() {
        //현재단어 일경우
        if (mItem != null && mItem!!.isCurrentItem) {
            binding.buttonMoreWord.visibility = View.GONE
            return
        } else {
            // The more button stays selected, and its text label is hidden.
            binding.buttonMoreWord.visibility = View.VISIBLE
            binding.buttonMoreWord.isSelected = true //always selected
            binding.textMoreWord.visibility = View.GONE
        }
    }

    /**
     * Detail 보기
     */
    fun showDetail() {
        // DataManager.setFlagThree runs on the Default dispatcher, and the work then returns to
        // Main for UI; lifecycleScope follows the fragment, not its view, so the view may be gone
        // on resume, hence the _binding check.
        lifecycleScope.launch(Dispatchers.Default) {
            DataManager.setFlagThree(true)
            withContext(Dispatchers.Main) {
                if (_binding != null) {
                    showDetailContent(this@HanjaImageFragment)
                    updateMoreButton()
                }
            }
        }
    }

    fun loadImage(imgView: ImageView, address: String) {
        val activity = imgView.context
        // The image is loaded only when the view has a context.
        if (activity != null) {
            var nUrl = address
            // An address containing that fixed image path is used unchanged; any other address is
            // appended to the base image URL.
            if (!address.contains("images.example/img/number/number001-number.jpg")) {
                nUrl = "https://images.example/img/$address"
            }
            CLog.d("DEV_HANJA", "URL :: $nUrl")
            try {
                // Glide is given the application context, so the request is tied to the
                // application lifecycle rather than to this fragment.
                Glide.with(BaseApplication2.getInstance2()).load(nUrl).fitCenter()
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide continue its normal failure handling on
                            // the target.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide put the loaded drawable into the
                            // ImageView itself.
                            return false
                        }
                    })
                    .into(imgView)
            } catch (ignored: Exception) {
                // Exceptions thrown while building the request are printed and swallowed, so the
                // rest of updateContent still runs.
                ignored.printStackTrace()
            }
        }
    }
}

/** Draws the detail part (examples and infobox) of the hanja card. */
private fun showDetailContent(fragment: HanjaImageFragment) = fragment.updateDetail()
