/*
 * Shows one vocabulary card: the word, its pronunciations, grammar labels, meanings, image and
 * tip, an examples section with selectable display modes, an infobox, and an entry point to an AI
 * sentence explanation. The card arrives as an Item3 in the arguments and is read back in
 * onCreateView. onViewCreated then wires listeners, theme and text sizes before updateContent
 * fills every view from the card's ItemDataWord. updateContent, updateDetail and updateExample can
 * be called again to show another card, but they use binding directly, so they must only run
 * between onCreateView and onDestroyView. The example display mode is stored in shared preferences
 * under key_example_mode, so the switch button and updateExample read and write the same value,
 * and it carries over from card to card.
 */
package lib.lannovik.learning.inner

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

import androidx.core.content.ContextCompat
import androidx.core.view.doOnAttach
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

import lib.page.core.BaseActivity2
import lib.page.core.BaseApplication2
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.EventLogger
import lib.page.core.util.TextUtil
import lib.page.core.util.ViewExtensions.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.MainActivity
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.WordExample
import lib.lannovik.WordInfobox
import lib.lannovik.aichat.AiExplainActivity
import lib.lannovik.aichat.data.model.ChatRequestModel
import lib.lannovik.aiselect.AiSelectContentBottomSheet
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemDataWord
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.databinding.FragmentLearnWordBinding
import lib.lannovik.events.ExampleQuizEvent
import lib.lannovik.learning.inner.util.setupSentenceAiExplanation
import lib.lannovik.learnstatistics.LearnStatisticsActivity
import lib.lannovik.tts.DialogNotiTTSSetting
import lib.lannovik.tts.TTSManager
import lib.lannovik.utils.GradientBorderDrawable
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil
import lib.lannovik.utils.applySentenceTtsDrawable

import org.greenrobot.eventbus.EventBus

/**
 * mItem, updateContent and setGestureListener are not declared here and come from
 * BaseInnerFragment.
 */
class WordFragment : BaseInnerFragment() {

    /**
     * Filled on an IO coroutine started in onViewCreated and read by the AI explanation click to
     * choose its path; it stays false until that load has returned.
     */
    private var hasExamplePrompt: Boolean = false

    companion object {

        /**
         * The item may be null; onCreateView reads it back under the same "item" key, and with a
         * null item the views are inflated but no content update runs.
         */
        fun newInstance(item: Item3?): WordFragment {
            val fragment = WordFragment()
            val args = Bundle()
            args.putParcelable("item", item)
            fragment.arguments = args
            return fragment
        }
    }
    var _binding: FragmentLearnWordBinding? = null
    /**
     * Throws NullPointerException before onCreateView or after onDestroyView. Code that can run late,
     * such as posted runnables, must check _binding instead.
     */
    val binding: FragmentLearnWordBinding get() = _binding!!

    /**
     * Each access builds a new WordInfobox around the current binding, so it goes through binding
     * and throws when no view exists.
     */
    val mWordInfobox: WordInfobox
        get() = WordInfobox(binding.containerWordInfobox)
    /**
     * A new WordExample over fieldExamples is made on every access, including the hasVisibleText
     * check in the switch listener, with the same binding requirement as the infobox.
     */
    val mWordExamples: WordExample
        get() = WordExample(binding.fieldExamples)

    // getStatusBar
    val statusBarHeight: Int
        @SuppressLint("DiscouragedApi")
        get() {
            // Looks up the platform status bar dimension by name; when the lookup returns 0 the
            // height stays 0 instead of failing.
            var result = 0
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId)
            }
            return result
        }

    // 이미지와 내용물을 포함한 View에 대해.....
    override val mainBottom: Int get() =
        binding.layoutMainWord.bottom - statusBarHeight
    /**
     * Height of the main word block without the pronunciation row: top 100, bottom 700 and a TTS
     * row 80 px high give 520.
     */
    val mainContentHeight: Int
        get() {
            val top = binding.layoutMainWord.top
            val bottom = binding.layoutMainWord.bottom
            val ttsLayoutHeight = binding.layoutTtsWord.height
            return bottom - top - ttsLayoutHeight
        }

    private fun setTextSize() {
        // Sizes come from the settings and go through the textSize property, so they are taken as
        // sp values.
        binding.textMainWord.textSize = SettingDataManager.vocbWord.toFloat()
        binding.textTtsWord.textSize = SettingDataManager.vocbPronunce.toFloat()
        binding.textMeanWord.textSize = SettingDataManager.vocbDefine.toFloat()
    }

    private fun updateGrammar(data: ItemDataWord) {
        val grammar = data.getMeanings()
        // INVISIBLE rather than GONE keeps the grammar row's space in the layout when the word has
        // no meanings.
        if (grammar.isNotEmpty()) {
            binding.layoutGrammerWord.visibility = View.VISIBLE
            binding.textGrammerWord.text = UiUtil.joinWithComma(grammar)
        } else {
            binding.layoutGrammerWord.visibility = View.INVISIBLE
        }
    }

    private fun updateImage(data: ItemDataWord) {
        // An empty localPath hides the image; otherwise the image base prefix is added unless the
        // path already starts with it, so both bare names and full URLs load.
        if (data.localPath.isNotEmpty()) {
            var img = data.localPath
            if (!img.startsWith("https://cdn.example/img/")) {
                img = "https://cdn.example/img/$img"
            }

            binding.imgMain.visibility = View.VISIBLE
            // The Glide request is tied to the root view; FitCenter runs before RoundedCorners, so
            // the corners of the scaled image are rounded by 30 px.
            Glide.with(binding.root)
                .load(img)
                .transform(FitCenter(), RoundedCorners(30))
                .into(binding.imgMain)
        } else {
            binding.imgMain.visibility = View.GONE
        }
    }

    private fun updateMainContent() {
        // The text comes from UiUtil.getItemText, then falls back to summaryOrContent, then to an
        // empty string when there is no item.
        val defaultValue = mItem?.itemData?.summaryOrContent ?: ""
        val text = UiUtil.getItemText(mItem) ?: defaultValue

        val spannable = TagsHandler.buildSpannable(text, true)
        binding.textMainWord.text = spannable
    }

    private fun updateMean(data: ItemDataWord) {
        // The example list is joined into numbered lines, and then tags are turned into a plain
        // spanned string.
        val text = UiUtil.joinNumberedLines(data.getExamples())
        binding.textMeanWord.text = TagsHandler.buildPlainSpanned(text!!)
    }

    private fun updatePronunce(data: ItemDataWord) {
        val pronunce = data.pronunce
        if (pronunce.isNotEmpty()) {
            // The first entry is the default. The second is used only when there are exactly two
            // entries and the voice setting is "uk": ["a","b"] with "uk" shows "b", while three
            // entries always show the first.
            var text = pronunce[0]
            val voiceType = SettingDataManager.voiceType
            if ((pronunce.size == 2) && voiceType == "uk") {
                text = data.pronunce[1]
            }
            binding.apply {
                textTtsWord.visibility = View.VISIBLE
                textTtsWord.text = TagsHandler.buildPlainSpanned(text)
                // In simple mode the pronunciation uses the constants' text size and drops the
                // drawable from applyTheme; this overrides setTextSize because it runs later in
                // onViewCreated.
                if (AppManager.constants.isSimpleMode) {
                    textTtsWord.textSize = AppManager.constants.ttsTextSize
                    textTtsWord.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                }
            }

        } else {
            binding.textTtsWord.visibility = View.GONE
            if (AppManager.constants.isSimpleMode) {
                binding.textTtsWord.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }
        }
    }

    private fun updateTip(data: ItemDataWord) {
        // The tip field shows the localSoundPath string as it is and leaves the layout when that
        // string is empty.
        if (data.localSoundPath.isNotEmpty()) {
            binding.fieldTip.visibility = View.VISIBLE
            binding.textTip.text = data.localSoundPath
        } else {
            binding.fieldTip.visibility = View.GONE
        }
    }

    private fun updateVoice2(data: ItemDataWord) {
        val pronunce2 = data.pronunce2
        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the second
        // pronunciation row.
        if (!TextUtils.isEmpty(pronunce2)) {
            binding.textVoice2SymbolWord.visibility = View.VISIBLE
            binding.textVoice2SymbolWord.text = TagsHandler.buildPlainSpanned(pronunce2)
        } else {
            binding.textVoice2SymbolWord.visibility = View.GONE
        }
    }

    // 테마 입히고
    fun applyTheme() {
        // Every colour and drawable below is chosen from ThemeManager.isDarkTheme at call time, so
        // a theme change only shows after this method runs again.
        binding.sentenceAiExplanationContainer.background = GradientBorderDrawable(requireContext())

        TextUtil.applyFontFromAsset(binding.textMoreWord, "font/Quicksand-Bold.ttf")
        binding.textMainWord.setTextColor(ThemeManager.getColorStateListFromModel())
        binding.textTtsWord.applySentenceTtsDrawable()

        binding.textVoice2SymbolWord.setTextColor(ThemeManager.getThemeStateColorList())

        binding.textMeanWord.setTextColor(ThemeManager.getDefaultTextColorList())

        binding.textGrammerWord.setTextColor(ThemeManager.getTtsTextColor())

        binding.buttonReportErrorWord.root.setTextColor(ThemeManager.getErrorReportColor())
        TextUtil.applyFontFromAsset(binding.buttonReportErrorWord.root, "font/Quicksand-Bold.ttf")


        // 새 게임 모드 적용
        binding.btnSwitchExampleType.background = if(ThemeManager.isDarkTheme()){
            ContextCompat.getDrawable(binding.btnSwitchExampleType.context, R.drawable.bg_example_type_dark)
        } else{
            ContextCompat.getDrawable(binding.btnSwitchExampleType.context, R.drawable.bg_example_type_light)
        }
        binding.textExampleType.setTextColor(
            if(ThemeManager.isDarkTheme()){
                resources.getColor(R.color.text_example_label_dark, null)
            }else{
                resources.getColor(R.color.text_example_label_light, null)
            }
        )
        binding.layoutExampleGame.setBackgroundResource(if(ThemeManager.isDarkTheme()) R.drawable.bg_example_start_dark else R.drawable.bg_example_start_light)

        // Simple mode hides the switch icon; otherwise the icon and divider get their dark or
        // light variants.
        if(AppManager.constants.isSimpleMode){
            binding.imgSwitchExample.visibility = View.GONE
        }else{
            binding.imgSwitchExample.setImageResource(
                if(ThemeManager.isDarkTheme()) R.drawable.ic_example_switch_dark else R.drawable.ic_example_switch_light
            )
            binding.lineSwitchExample.setBackgroundColor(
                if(ThemeManager.isDarkTheme()) Color.parseColor("#c8ced7") else Color.parseColor("#555a64")
            )
            binding.textExampleType.setTextColor(
                if(ThemeManager.isDarkTheme())Color.parseColor("#a8afba") else Color.parseColor("#555a64")
            )
        }
        binding.textExampleStart.setTextColor(
            if(ThemeManager.isDarkTheme()) Color.parseColor("#ffffff") else Color.parseColor("#4a4a4a")
        )
        binding.imgExampleStart.setImageResource(
            if(ThemeManager.isDarkTheme()) R.drawable.ic_rocket_dark else R.drawable.ic_rocket
        )

        // When the application reports itself initialized, the divider is hidden whatever colour
        // it got above; otherwise it gets a dark or light colour here.
        if(BaseApplication2.getInstance2().initialized){
            binding.lineSwitchExample.visibility = View.GONE
        }else{
            binding.lineSwitchExample.setBackgroundColor(
                if(ThemeManager.isDarkTheme()) Color.parseColor("#7e7e7e") else Color.parseColor("#b0b0b0")
            )
        }
    }

    fun initListener() {
        // Goes through showDetail, which sets a data flag before loading the examples and infobox.
        binding.buttonMoreWord.onThrottleClick {
            showDetail()
        }
        // Tapping the main word block swaps in the mode-specific main text and speaks the word.
        binding.layoutMainWord.onThrottleClick {
            mItem?.let {
                onClickVoiceButton(it)
            }
        }

        binding.layoutExampleGame.onThrottleClick {
            // The game panel hides itself and reveals the examples before posting
            // ExampleQuizEvent; outside MainActivity the event carries saveExampleScore = false.
            it.visibility = View.GONE
            binding.fieldExamples.root.visibility = View.VISIBLE
            EventLogger.sendEventLog("example_game_start")

            if(it.context is MainActivity) {
                EventBus.getDefault().post(ExampleQuizEvent())
            }else{
                EventBus.getDefault().post(ExampleQuizEvent(saveExampleScore = false))
            }
        }

        binding.btnSwitchExampleType.onThrottleClick {
            // Setting the guide counter to 5 meets the limit checked in updateDetail, so the
            // flashing guide does not return once the switch has been used.
            SharedPreferenceManager.setInt("example_new_guide_count", 5)
            binding.textEmojiGuide.visibility = View.INVISIBLE

            // Modes cycle origin → game → hide_mean → hide_example → origin; from game the cycle
            // jumps to origin when hasVisibleText is false for the item. With no item, the game
            // branch leaves the stored mode unchanged but still shows the examples.
            when(SharedPreferenceManager.getString("key_example_mode", "origin")){
                "origin" -> {
                    EventLogger.sendEventLog("example_switch_origin")

                    SharedPreferenceManager.setString("key_example_mode", "game")
                    binding.textExampleType.setText(binding.textExampleType.context.getString(R.string.example_game))
                    binding.layoutExampleGame.visibility = View.VISIBLE
                    binding.fieldExamples.root.visibility = View.GONE
                }
                "game" -> {
                    EventLogger.sendEventLog("example_switch_game")
                    mItem?.let { item ->
                        if(mWordExamples.hasVisibleText(item)){
                            SharedPreferenceManager.setString("key_example_mode", "hide_mean")
                            binding.textExampleType.setText(it.context.getString(R.string.hide_meaning))
                        }else{
                            SharedPreferenceManager.setString("key_example_mode", "origin")
                            binding.textExampleType.setText(it.context.getString(R.string.quiz_result_detail_example_start_text))
                        }
                    }
                    binding.layoutExampleGame.visibility = View.GONE
                    binding.fieldExamples.root.visibility = View.VISIBLE
                }
                "hide_mean" -> {
                    EventLogger.sendEventLog("example_switch_mean")

                    SharedPreferenceManager.setString("key_example_mode", "hide_example")
                    binding.textExampleType.setText(it.context.getString(R.string.hide_example))
                    binding.layoutExampleGame.visibility = View.GONE
                    binding.fieldExamples.root.visibility = View.VISIBLE
                }
                "hide_example" -> {
                    EventLogger.sendEventLog("example_switch_mean")

                    SharedPreferenceManager.setString("key_example_mode", "origin")
                    binding.textExampleType.setText(binding.textExampleType.context.getString(R.string.quiz_result_detail_example_start_text))
                    binding.layoutExampleGame.visibility = View.GONE
                    binding.fieldExamples.root.visibility = View.VISIBLE
                }
            }

            // updateExample reads the stored mode again, applies the same label and visibility set
            // here, and rebinds the examples.
            updateExample()
        }

        // error Text
        binding.buttonReportErrorWord.root.onThrottleClick {
            reportError()
        }

        // Dims the container while it is pressed; returning false leaves the event unconsumed, so
        // the click listener below still receives it.
        binding.sentenceAiExplanationContainer.setOnTouchListener { view, event ->
            when(event.action){
                MotionEvent.ACTION_DOWN -> {
                    view.alpha = 0.5f
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    view.alpha = 1f
                }
            }
            false
        }
        binding.sentenceAiExplanationContainer.onThrottleClick {
            // The coroutine waits for the first value from the view lifecycle owner LiveData and
            // then for its STARTED state before using the activity; a host that is not a
            // BaseActivity2 ends the block without action.
            lifecycleScope.launch {
                EventLogger.sendEventLog("click_ai_sentence_explanation")
                viewLifecycleOwnerLiveData.asFlow().first()?.whenStarted {
                    val activity = requireActivity() as? BaseActivity2 ?: return@whenStarted
                    // With an example prompt, the content selection sheet opens; without one, an
                    // ad runs first. Both paths check that the activity is still at least STARTED
                    // before showing anything, because the suspensions can outlast a pause.
                    if(hasExamplePrompt){
                        if (activity.lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
                            AiSelectContentBottomSheet.newInstance()
                                .show(activity.supportFragmentManager, "AiSelectBottomSheet")
                        }
                        return@whenStarted
                    }else{
                        // Wait until the native ad has finished before opening the explanation
                        suspendCancellableCoroutine<Unit> { cont ->
                            activity.showNativeAd("gpt_consulting") { cont.resume(Unit) }
                        }
                        // The coroutine resumes only when showNativeAd calls its callback, and
                        // otherwise stays suspended until lifecycleScope is cancelled; after that,
                        // the explanation screen starts with the current item.
                        if (activity.lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
                            Intent(requireContext(), AiExplainActivity::class.java).apply {
                                putExtra("item", mItem)
                            }.let {
                                startActivity(it)
                            }
                        }
                    }
                }
            }
        }
        setGestureListener(binding.scrollView)
    }

    // 발음 버튼을 눌렀을 때....
    fun onClickVoiceButton(mItem: Item3) {
        // Unlike updateMainContent, this uses getItemTextByMode with true, and summaryOrContent
        // needs no null fallback because the item here is non-null.
        val defaultValue = mItem.itemData.summaryOrContent
        val text = UiUtil.getItemTextByMode(mItem, true) ?: defaultValue

        val spannable = TagsHandler.buildSpannable(text, true)
        binding.textMainWord.text = spannable

        if(AppManager.constants.isSimpleMode){
            val type = mItem.itemData.displayType
            // In simple mode, display types 1 and 3 update the text but return before speaking;
            // every other case speaks displayContent.
            if(type == 3 || type == 1) return
            // Speak
            val ttsString: String = mItem.displayContent
            TTSManager.getInstance().speak(arrayOf(ttsString))
        }else{
            val ttsString: String = mItem.displayContent
            TTSManager.getInstance().speak(arrayOf(ttsString))
        }
    }


    // -----------------------------------------------------------------------------------------------------------------
    // -----------------------------------------------------------------------------------------------------------------
    // Lifecycle
    // -----------------------------------------------------------------------------------------------------------------
    // -----------------------------------------------------------------------------------------------------------------
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is created before the item is read, so binding is valid for everything from
        // onViewCreated onwards.
        _binding = FragmentLearnWordBinding.inflate(inflater, container, false)
        // TIRAMISU and later use the typed getParcelable overload; older levels use the untyped
        // one.
        mItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("item", Item3::class.java)
        } else {
            arguments?.getParcelable("item")
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets posted runnables and coroutines detect a destroyed view
        // through their _binding null checks.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is released in onDestroyView, so the views do not outlive their hierarchy.
        _binding = null // 메모리 누수 방지
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs off the main thread, and the listener, theme and content setup that follows does
        // not wait for it.
        lifecycleScope.launch(Dispatchers.IO) {
            hasExamplePrompt = ChatRequestModel.hasExamplePrompt()
        }
        // 0.1.) Set Listener
        initListener()
        // 0.2) Apply theme
        applyTheme()
        // 0.3.) Set Text Size (word meaning pronun)
        setTextSize()

        // View 업데이트
        mItem?.let {
            updateContent(it)
        }

        // Runs after updateContent, once applyTheme has given the container its border drawable.
        setupSentenceAiExplanation(binding.sentenceAiExplanationContainer)
    }

    // -----------------------------------------------------------------------------------------------------------------
    // -----------------------------------------------------------------------------------------------------------------
    // updateContent
    // -----------------------------------------------------------------------------------------------------------------
    // -----------------------------------------------------------------------------------------------------------------
    fun showDetail(){
        // The flag is written on the IO dispatcher, then the detail loads on the main thread only
        // if the view still exists by then.
        lifecycleScope.launch(Dispatchers.IO) {
            DataManager.setFlagThree(true)
            withContext(Dispatchers.Main){
                if (_binding != null) {
                    (this@WordFragment).loadDetail()
                }
            }
        }
    }

    /** Loads the detail part (examples and infobox) of the current card. */
    private fun loadDetail() = updateDetail()

    fun showTTSHelpDialog() {
        // The dialog needs all of these: not simple mode, isFlagFour false, the web TTS choice,
        // fewer than 3 earlier popups, and more than popupInterval milliseconds since the stored
        // popup time. A count of 2 with a stored time of 0 passes; a count of 3 never does.
        if(AppManager.constants.isSimpleMode) return
        val flagFour = DataManager.isFlagFour
        val settingTTSWeb = SettingDataManager.isChoiceTtsWeb
        val isRemindTTS = if (settingTTSWeb){
            run {
                SharedPreferenceManager.getInt("SHOW_TTS_DIALOG_POPUP_COUNT", 0).let { popUpCount ->
                    if (popUpCount < 3) {
                        val latestPopupTime = SharedPreferenceManager.getLong("SHOW_TTS_DIALOG_POPUP_TIME", 0L)
                        val currentTime = System.currentTimeMillis()
                        return@run currentTime - latestPopupTime > LearnStatisticsActivity.popupInterval()
                    }
                    return@run false
                }
            }
        }
        else false

        if (!flagFour && isRemindTTS) {
            // The callback casts the root context to MainActivity; any exception from that cast or
            // from opening the setting is caught and printed.
            DialogNotiTTSSetting {
                try {
                    val activity = binding.root.context as MainActivity
                    if (activity.mLearnFragment.isAdded) {
                        (binding.root.context as MainActivity).mActionBar.openTtsSetting()
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }.show()
        }
    }

    override fun updateContent(item: Item3?) {
        // Stored first so that the per-field updates and updateDetail read the new card through
        // mItem.
        mItem = item

        // The scroll reset is posted so that it runs after this round of view updates; the posted
        // block checks _binding again because the view may be destroyed by then.
        _binding?.root?.post {
            if (_binding != null) {
                binding.scrollView.scrollTo(0, 0)
            }
        }

        // itemData is cast to ItemDataWord without a check, so an item with other data throws
        // ClassCastException here.
        mItem?.let { item ->
            val data = item.itemData as ItemDataWord

            updateVoice2(data)
            updateMainContent()
            updatePronunce(data)
            updateGrammar(data)
            updateMean(data)
            updateImage(data)
            updateTip(data)
            updateDetail()

            // TTS 자동 재생
            if (SettingDataManager.isAutoTts) {
                // When the setting is on, displayContent is spoken on every bind, including the
                // first one from onViewCreated.
                TTSManager.getInstance().speak(arrayOf(item.displayContent))
            }
        }
    }

    // 디테일뷰 업데이트함
    fun updateDetail() {
        // For the current item the whole detail block is hidden, and neither the examples nor the
        // infobox are bound.
        if(mItem?.isCurrentItem == true){
            // 상세보기 레이아웃 숨김
            binding.layoutDetailWord.visibility = View.GONE
        }else{
            binding.layoutDetailWord.visibility = View.VISIBLE

            updateExample()
            mItem?.let { mWordInfobox.bindItem(it) }

            // 새 가이드 애니메이션
            if(!AppManager.constants.isSimpleMode &&  SharedPreferenceManager.getInt("example_new_guide_count", 0) < 5){
                // The counter goes up once per detail load while it is below 5, so the guide
                // flashes on at most five loads, and on none after the switch button sets it to 5.
                SharedPreferenceManager.setInt("example_new_guide_count", SharedPreferenceManager.getInt("example_new_guide_count", 0) + 1)

                binding.textEmojiGuide.visibility = View.VISIBLE

                // Mirroring reads the root's layout direction, which is resolved on attachment, so
                // before attachment scaleX is set in doOnAttach; after attachment it is set at
                // once.
                if(!binding.textEmojiGuide.isAttachedToWindow) {
                    binding.textEmojiGuide.doOnAttach {
                        // 이모지일때 사용
                        if (binding.root.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                            binding.textEmojiGuide.scaleX = -1f
                        }
                    }
                }else{
                    // 이모지일때 사용
                    if (binding.root.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                        binding.textEmojiGuide.scaleX = -1f
                    }
                }
                // Fades from 1 to 0 over 500 ms and then back; repeatCount 5 with REVERSE gives
                // six runs, 3000 ms, ending at full alpha.
                val animation: Animation = AlphaAnimation(1f, 0f)
                animation.duration = 500
                animation.repeatMode = Animation.REVERSE
                animation.repeatCount = 5
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}
                    // Hiding is posted and checks _binding again, because the view may be gone
                    // when the animation ends.
                    override fun onAnimationEnd(animation: Animation?) {
                        // 예문 보기 최초 가이드
                        _binding?.root?.post {
                            if (_binding != null) {
                                binding.textEmojiGuide.visibility = View.GONE
                            }
                        }
                    }
                    override fun onAnimationRepeat(animation: Animation?) {}
                })
                binding.textEmojiGuide.startAnimation(animation) // Animation Start
            }else{
                binding.textEmojiGuide.visibility = View.GONE
            }
        }
    }

    fun updateExample(){
        // A null item or non-word data skips the sentence check, but the stored mode is still
        // applied below.
        val data = (mItem?.itemData as? ItemDataWord)
        if(data != null){
            // With no sentences, the switch row, game panel and example list are all hidden, and
            // the method returns before binding examples.
            if(data.sentences.isEmpty()){
                binding.fieldSwitchExample.visibility = View.GONE
                binding.layoutExampleGame.visibility = View.GONE
                binding.fieldExamples.root.visibility = View.GONE
                return
            }
            binding.fieldSwitchExample.visibility = View.VISIBLE
        }

        // A set example_finish flag is used up once: it is cleared and the mode views keep their
        // state for this call, while the examples are still bound below.
        if(SharedPreferenceManager.getBoolean("example_finish", false)){
            SharedPreferenceManager.setBoolean("example_finish", false)
        }else{
            // Same mode-to-view mapping as the switch button: only game shows the start panel in
            // place of the example list.
            when(SharedPreferenceManager.getString("key_example_mode", "origin")){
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

        mItem?.let {
            // mWordExamples builds its wrapper from binding here, so the view must exist.
            mWordExamples.bindItem(it)
        }
    }

    // 상세보기에 대한 업데이트
    fun updateMoreButton() {
        // Hides the more button for the current item; otherwise the button is shown selected and
        // its text label is removed.
        if (mItem?.isCurrentItem == true) {
            // 상세보기 버튼 숨김
            binding.buttonMoreWord.visibility = View.GONE
        } else {
            binding.buttonMoreWord.visibility = View.VISIBLE
            binding.buttonMoreWord.isSelected = true // indicate mode
            binding.textMoreWord.visibility = View.GONE
        }
    }
}
