/*
 * Shows one pattern-type learning item: the main sentence, its numbered example meanings, an
 * optional explanation, and a collapsible detail panel with short forms, the similar-pattern
 * infobox, vocabulary and a linked reminder item. The item arrives as the "item" argument and is
 * read in onCreateView. onViewCreated then wires listeners, applies theme colours and text sizes,
 * and calls updateContent, which fills each section from the item's ItemDataPattern. Taps speak
 * the sentence through TTSManager, toggle the detail panel, or open the AI explanation screen
 * after a native ad closes. Every binding access is valid only between onCreateView and
 * onDestroyView.
 */
package lib.lannovik.learning.inner

import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView

import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import kotlin.coroutines.resume

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import lib.page.core.BaseActivity2
import lib.page.core.BaseApplication2
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.TextUtil
import lib.page.core.util.ViewExtensions
import lib.lannovik.AppManager
import lib.lannovik.MainActivity
import lib.lannovik.PatternInfobox
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.aichat.AiExplainActivity
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemDataPattern
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.databinding.FragmentLearnPatternBinding
import lib.lannovik.learning.inner.util.bindSentenceAiExplanation
import lib.lannovik.learnstatistics.LearnStatisticsActivity
import lib.lannovik.tts.DialogNotiTTSSetting
import lib.lannovik.tts.TTSManager
import lib.lannovik.utils.GradientBorderDrawable
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil
import lib.lannovik.utils.applySentenceTtsDrawable

class PatternFragment : BaseInnerFragment() {
    companion object {
        /**
         * A null item is allowed; onCreateView then leaves mItem null and onViewCreated skips
         * updateContent.
         */
        fun newInstance(item: Item3?): PatternFragment {
            val args = Bundle().apply {
                putParcelable("item", item)
            }
            return PatternFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding getter throws if it is used
     * before the view exists or after it is destroyed.
     */
    var _binding: FragmentLearnPatternBinding? = null
    val binding: FragmentLearnPatternBinding
        get() = _binding!!
    /**
     * Starts true, and within this class only showDetail changes it, so the first toggle hides the
     * detail panel.
     */
    var mIsOpenDetail = true
    override val mainBottom: Int
        get() = binding.layoutMainPattern.bottom

    /**
     * Returns the pattern block's height minus the TTS icon height; for example top 100, bottom
     * 700 and icon 48 give 552, and before layout all of these are 0.
     */
    val mainContentHeight: Int
        get() = binding.layoutMainPattern.top.let { top ->
            binding.layoutMainPattern.bottom - top - binding.iconTtsPattern.height
        }

    /**
     * Each access wraps the container in a new PatternInfobox, so nothing is kept between calls.
     */
    val mPatternInfobox: PatternInfobox
        get() = PatternInfobox(binding.layoutDetailPattern.containerPatternInfobox)

    /**
     * Sizes are re-read from the settings on every call and passed as floats, which TextView reads
     * in sp.
     */
    private fun setTextSize() {
        binding.textMainPattern.setTextSize(SettingDataManager.getPhraseSentence().toFloat())
        binding.textMeanPattern.setTextSize(SettingDataManager.getPhraseMean().toFloat())
        binding.textExplanationPattern.setTextSize(SettingDataManager.getPhraseDetail().toFloat())
    }

    /**
     * The pattern form label is shown only for items that are not extended and hidden otherwise.
     */
    private fun showTextPatternForm(itemData: ItemDataPattern) {
        if (itemData.isNotExtended) {
            binding.textPatternForm.visibility = View.VISIBLE
        } else {
            binding.textPatternForm.visibility = View.GONE
        }
    }

    /**
     * Colours the whole string with text_sub; the reminder section uses it to set its explanation
     * apart from the bold expression.
     */
    private fun spanExplanation(explanation: String): SpannableString {
        val spExplanation = SpannableString(explanation)
        spExplanation.setSpan(
            ForegroundColorSpan(BaseApplication2.getAppContext().resources.getColor(R.color.text_sub)),
            0,
            spExplanation.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spExplanation
    }

    private fun updateExplanation(itemData: ItemDataPattern) {
        val explanation = itemData.patternText
        // An empty explanation hides the view instead of leaving a blank gap.
        if (!TextUtils.isEmpty(explanation)) {
            binding.textExplanationPattern.visibility = View.VISIBLE
            binding.textExplanationPattern.text = explanation
        } else {
            binding.textExplanationPattern.visibility = View.GONE
        }

    }

    private fun updateMainContent() {
        // A missing item renders as empty text instead of failing.
        val content = mItem?.content ?: ""

        binding.textMainPattern.text = TagsHandler.buildSpannable(content, true)
    }

    private fun updateMean(itemData: ItemDataPattern) {
        val means = itemData.examples
        val meanString = UiUtil.joinNumberedLines(means)
        binding.textMeanPattern.text = meanString
        // 여러 문장일 경우 좌정렬
        if (means.size > 1) {
            binding.textMeanPattern.gravity = Gravity.START
        } else { // 한 문장일 경우 중앙정렬
            binding.textMeanPattern.gravity = Gravity.CENTER
        }
    }

    /**
     * Looks up the reminder by its id and hides the section when no item is found; the found
     * item's data is read as ItemDataPattern.
     */
    private fun updateRemainderEx(data: ItemDataPattern) {
        val id = data.reminderId
        val remainderItem = LannoVikItemManger.getItemByNewId(id)
        if (remainderItem != null) {
            binding.layoutDetailPattern.layoutReminderPattern.visibility = View.VISIBLE
            val itemData = remainderItem.itemData as ItemDataPattern
            // Builds up to three parts: the bold cleaned expression, then the numbered examples,
            // then the grey explanation; each optional part adds its own leading newline, so
            // nothing is left blank when it is absent.
            val ssb = SpannableStringBuilder()
            // expression
            val boldSpan = StyleSpan(Typeface.BOLD)
            val spExpression = SpannableString(remainderItem.cleanContent)
            spExpression.setSpan(boldSpan, 0, spExpression.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.append(spExpression)

            // examples
            if (itemData.examples.isNotEmpty()) {
                ssb.append("\n").append(UiUtil.joinNumberedDoubleSpace(itemData.examples))
            }

            // explanation
            if (!TextUtils.isEmpty(itemData.patternText)) {
                ssb.append("\n").append(spanExplanation(itemData.patternText))
            }

            binding.layoutDetailPattern.textReminderPattern.setText(ssb)
        } else {
            binding.layoutDetailPattern.layoutReminderPattern.visibility = View.GONE
        }
    }

    private fun updateReminder(itemData: ItemDataPattern) {
        // Ids of zero or less mean no reminder, so the lookup is skipped and the section is
        // hidden.
        if (itemData.reminderId > 0) {
            updateRemainderEx(itemData)
        } else {
            binding.layoutDetailPattern.layoutReminderPattern.visibility = View.GONE
        }
    }


    private fun updateShortForm(itemData: ItemDataPattern) {
        val shortForm = itemData.patternNote
        if (!TextUtils.isEmpty(shortForm)) {
            binding.layoutDetailPattern.layoutShortFormPattern.visibility = View.VISIBLE

            val ssb = SpannableStringBuilder()
            // Splits on newlines and drops only trailing empty entries, so "a\nb\n" gives ["a",
            // "b"] while empty lines in the middle are kept.
            val list = shortForm.split("\n".toRegex()).dropLastWhile { it.isEmpty() }
            val array = list.toTypedArray()

            // 한 개의 단어만 있을 경우
            if (array.size == 1) {
                ssb.append(array[0])
            } else if (array.size > 1) {
                for ((index, word) in array.withIndex()) {
                    // A new ImageSpan is made for each line because setting the same span object
                    // again would move it instead of adding a second bullet.
                    val ia = ImageSpan(BaseApplication2.getAppContext(), R.drawable.oval_3, ImageSpan.ALIGN_BASELINE)

                    // 첫 글자를 점 이미지로 대체
                    val spWord = SpannableString("* $word")
                    // The span covers only the leading asterisk, so the oval_3 drawable replaces
                    // that character and the word after it stays as text.
                    spWord.setSpan(ia, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    if (index > 0) ssb.append("\n")

                    ssb.append(spWord)
                }
            }

            binding.layoutDetailPattern.textShortFormPattern.text = ssb

        } else {
            binding.layoutDetailPattern.layoutShortFormPattern.visibility = View.GONE
        }
    }

    private fun updateSimilar(itemData: ItemDataPattern) {
        // itemData is not used; the infobox gets the whole item, and a null item leaves the
        // infobox as it was.
        mItem?.let {
            mPatternInfobox.setItem(it)
        }
    }

    /**
     * Each vocabulary entry is read as index 0 for the expression and index 1 for its meaning, so
     * each entry needs at least two elements.
     */
    private fun updateVocabulary(itemData: ItemDataPattern) {
        val vocabularies = itemData.words

        if (vocabularies.isNotEmpty()) {
            binding.layoutDetailPattern.layoutVocabularyPattern.visibility = View.VISIBLE

            val ssb = SpannableStringBuilder()

            for ((i, word) in vocabularies.withIndex()) {
                if (i > 0) ssb.append("\n")
                // expression
                var boldSpan = StyleSpan(Typeface.BOLD)
                var spExpression = SpannableString(word[0] + "   ")
                spExpression.setSpan(boldSpan, 0, spExpression.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.append(spExpression)
                ssb.append(word[1])
            }

            binding.layoutDetailPattern.textVocabularyPattern.text = ssb
        } else {
            binding.layoutDetailPattern.layoutVocabularyPattern.visibility = View.GONE
        }
    }

    /**
     * All colours come from ThemeManager at call time, so calling this again after a theme change
     * restyles the views in place.
     */
    fun applyTheme() {
        binding.sentenceAiExplanationContainer.background =
            GradientBorderDrawable(requireContext())

        binding.textMainPattern.setTextColor(ThemeManager.getColorStateListFromModel())
        binding.iconTtsPattern.applySentenceTtsDrawable()
        binding.textExplanationPattern.setTextColor(ThemeManager.getDividerButtonColorStateList())

        binding.textPatternForm.setBackgroundColor(ThemeManager.themeHighlightColor())
        binding.textPatternForm.setTextColor(ThemeManager.getColorStateListFromModel())

        binding.textMeanPattern.setTextColor(ThemeManager.getDefaultTextColorList())
        TextUtil.applyFontFromAsset(binding.textMorePattern, "font/Quicksand-Bold.ttf")

        binding.layoutDetailPattern.buttonReportErrorPattern.root.apply {
            setTextColor(ThemeManager.getErrorReportColor())
            TextUtil.applyFontFromAsset(this, "font/Quicksand-Bold.ttf")
        }

        binding.layoutDetailPattern.root.setBackground(ThemeManager.getBackgroundDrawable())

        ThemeManager.applyInfoHeaderStyle(binding.layoutDetailPattern.headerShortFormPattern)
        ThemeManager.applyInfoHeaderStyle(binding.layoutDetailPattern.headerVocabularyPattern)
        ThemeManager.applyInfoHeaderStyle(binding.layoutDetailPattern.headerReminderPattern)

        binding.layoutDetailPattern.textShortFormPattern.setTextColor(ThemeManager.themeTextColor())
        binding.layoutDetailPattern.textVocabularyPattern.setTextColor(ThemeManager.themeTextColor())
        binding.layoutDetailPattern.textReminderPattern.setTextColor(ThemeManager.themeTextColor())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        _binding = FragmentLearnPatternBinding.inflate(inflater, container, false)

        // API 33 and above use the typed getParcelable; older versions fall back to the untyped
        // call.
        mItem =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable("item", Item3::class.java)
            } else {
                arguments?.getParcelable("item")
            }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the old view hierarchy be freed while the fragment instance
        // lives on.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also cleared here; setting null again after onDestroyView has no effect.
        _binding = null
    }

    /**
     * Listeners, theme and text sizes are set before updateContent fills the views, and each of
     * these steps needs the binding from onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initListener()

        applyTheme()

        setTextSize()

        mItem?.let { updateContent(it) }

        bindSentenceAiExplanation(binding.sentenceAiExplanationContainer)
    }

    fun initListener() {
        // 누르는 동안 반투명 처리
        binding.sentenceAiExplanationContainer.setOnTouchListener { view, event ->
            when (event.action) {
                // The touch listener returns false, so the event still reaches the throttled click
                // handler set up below.
                MotionEvent.ACTION_DOWN -> view.alpha = 0.5f
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.alpha = 1.0f
            }
            false
        }

        ViewExtensions.onThrottleClick(binding.sentenceAiExplanationContainer) {
            lifecycleScope.launch {
                EventLogger.sendEventLog("click_ai_sentence_explanation")
                // first() takes the current view owner, which may be null, and then whenStarted
                // suspends until that view is at least started, so the ad and the new activity
                // never start from a stopped screen.
                viewLifecycleOwnerLiveData.asFlow().first()
                    ?.whenStarted {
                        val activity = requireActivity()
                        // Hosts that are not BaseActivity2 do nothing here; otherwise the
                        // coroutine stays suspended until the ad's onClose resumes it, and only
                        // then is AiExplainActivity started with the current item.
                        if (activity is BaseActivity2) {
                            // 광고가 끝날 때까지 대기
                            suspendCancellableCoroutine<Unit> { continuation ->
                                activity.showNativeAd(
                                    "gpt_consulting",
                                    onClose = { continuation.resume(Unit) }
                                )
                            }
                            startActivity(
                                Intent(requireContext(), AiExplainActivity::class.java).apply {
                                    putExtra("item", mItem)
                                }
                            )
                        }
                    }
            }

        }

        // 자세히 버튼 클릭 리스너
        ViewExtensions.onThrottleClick(binding.buttonMorePattern) {
            // Each throttled tap flips the detail panel between open and closed.
            showDetail()
        }

        ViewExtensions.onThrottleClick(binding.layoutMainPattern) {
            // Speaks displayContent rather than the raw content used for the on-screen text.
            TTSManager.getInstance().speak(mItem?.displayContent)
        }

        ViewExtensions.onThrottleClick(binding.layoutDetailPattern.buttonReportErrorPattern.root) {
            reportError()
        }

        setGestureListener(binding.scrollView)
    }

    /**
     * Flips the flag, saves it through setFlagThree, then redraws the panel; from the initial
     * true, the first call hides it.
     */
    fun showDetail() {
        mIsOpenDetail = !mIsOpenDetail
        DataManager.setFlagThree(mIsOpenDetail)
        updateDetailUi(mIsOpenDetail)
    }

    fun showTTSHelpDialog() {
        if (AppManager.getInstance().skipTtsHelpDialog) return
        var isViewTTSDialog = false

        // The dialog needs all of the following: the skip flag off, web TTS chosen, fewer than 3
        // stored showings, more than BREAK_TIME_FOR_8_MINUTES since the stored time, and
        // isFlagFour false.
        val isShowCheckBox = DataManager.isFlagFour
        if (SettingDataManager.getIsChoiceTtsWeb()
            && SharedPreferenceManager.getInt("SHOW_TTS_DIALOG_POPUP_COUNT", 0) < 3  // 최대 3회 노출
        ) {
            // A missing stored time reads as 0, so the interval check passes the first time; this
            // method only reads the count and time and never writes them.
            val dTime = SharedPreferenceManager.getLong("SHOW_TTS_DIALOG_POPUP_TIME", 0L)
            val cTime = System.currentTimeMillis()
            val minTimeInterval = LearnStatisticsActivity.BREAK_TIME_FOR_8_MINUTES

            if (cTime - dTime > minTimeInterval) {
                // 이전 팝업 후 일정 시간이 지나면 다시 표시
                isViewTTSDialog = true
            }
        }

        if (!isShowCheckBox && isViewTTSDialog) {
            DialogNotiTTSSetting {
                try {
                    // The host is cast to MainActivity, and TTS settings open only while its learn
                    // fragment is added; any exception from the cast or the call is printed and
                    // ignored.
                    if ((binding.root.context as MainActivity).mLearnFragment.isAdded) {
                        (binding.root.context as MainActivity).mActionBar.openTtsSetting()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }.show()
        }
    }

    override fun updateContent(item: Item3?) {
        mItem = item
        // The scroll to the top is posted so it runs after the new content's layout pass, and it
        // checks _binding because the view may be destroyed before the runnable runs.
        binding.root.post {
            _binding?.let {
                it.scrollView.fullScroll(ScrollView.FOCUS_UP)
            }
        }
        // The item's data is read as ItemDataPattern and passed to each section update in turn.
        val itemData = mItem?.itemData as ItemDataPattern

        updateMainContent()
        updateMean(itemData)
        updateExplanation(itemData)
        updateShortForm(itemData)
        updateSimilar(itemData)
        updateVocabulary(itemData)
        updateReminder(itemData)

        showTextPatternForm(itemData)

        // tts for mainContent, auto tts play true
        if (SettingDataManager.getIsAutoTts()) {
            mItem?.let {
                it.displayContent?.let { content ->
                    TTSManager.getInstance().speak(content)
                }
            }
        }

    }

    fun loadImage(imgView: ImageView, address: String) {
        if (imgView.context == null) return
        var url: String
        // Addresses containing the fixed sample path are used as they are; any other address is
        // appended to the image base path.
        if (address.contains("img.example/img/number/number001-number.jpg")) {
            url = address
        } else {
            url = "https://img.example/img/" + address
        }

        CLog.d("DEBUG_HANJA", "URL :: " + url)
        try {
            // Glide is bound to the application instance, so the request is not tied to this
            // fragment's lifecycle.
            Glide.with(BaseApplication2.getStaticInstance()).load(url).fitCenter()
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        CLog.d("DEBUG_HANJA", "load failed :: " + url)
                        // Returning false from both callbacks lets Glide go on and set the result
                        // or error on the target itself.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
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

    /**
     * When open, the button is selected and its label cleared; when closed, the label reads
     * text_button_more_detail and the panel is gone.
     */
    fun updateDetailUi(show: Boolean) {
        if (show) {
            binding.buttonMorePattern.isSelected = true
            binding.textMorePattern.text = ""
            binding.layoutDetailPattern.root.visibility = View.VISIBLE
        } else {
            binding.buttonMorePattern.isSelected = false
            binding.textMorePattern.setText(R.string.text_button_more_detail)
            binding.layoutDetailPattern.root.visibility = View.GONE
        }

    }

}
