/*
 * Shows one word item on a learning page: the main text, a pronunciation symbol, a secondary voice
 * symbol, numbered meaning lines, an optional top image and a collapsible detail panel with an
 * explanation image. onCreateView inflates the binding and reads the item from the arguments.
 * onViewCreated wires listeners, theme and text sizes, then calls updateContent, which runs the
 * update helpers and may speak the item. mIsOpenDetail is shared state: updateContent resets it,
 * showDetail sets it, and updateBeginnerGuide and updateDetail read it to choose which panel is
 * visible. Views exist only between onCreateView and onDestroyView, so deferred callbacks check
 * _binding first.
 */
package lib.lannovik.learning.inner

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

import lib.page.core.BaseActivity2
import lib.page.core.BaseApplication2
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.TextUtil
import lib.page.core.util.ViewExtensions
import lib.lannovik.AppManager
import lib.lannovik.Feature
import lib.lannovik.MainActivity
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik._deprecate.dao.PreferenceUtils
import lib.lannovik.aichat.AiExplainActivity
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemDataElementary
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.databinding.FragmentLearnWordImageBinding
import lib.lannovik.learning.inner.util.setupSentenceAiExplanation
import lib.lannovik.learnstatistics.LearnStatisticsActivity
import lib.lannovik.tts.DialogNotiTTSSetting
import lib.lannovik.tts.TTSManager
import lib.lannovik.utils.GradientBorderDrawable
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil
import lib.lannovik.utils.applySentenceTtsDrawable

class WordImageFragment : BaseInnerFragment() {
    var _binding: FragmentLearnWordImageBinding? = null
    /**
     * Throws a NullPointerException outside the view's lifetime, so code that runs after a post or
     * a coroutine checks _binding before using this.
     */
    val binding: FragmentLearnWordImageBinding get() = _binding!!

    var mIsOpenDetail = false // 상세보기(이미지 및 해설) 열리면 true

    /**
     * bottom is measured in the parent's coordinates, so this is the lower edge of the
     * pronunciation row within its container.
     */
    override val mainBottom: Int get() {
        return binding.layoutTtsWordImage.bottom
    }

    fun getMainContentHeight(): Int {
        // Height of the main word block without the pronunciation row, e.g. top 0, bottom 400 and
        // row height 60 give 340.
        return binding.layoutMainWordImage.bottom - binding.layoutMainWordImage.top - binding.layoutTtsWordImage.height
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()

        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners, theme and sizes are applied before content so the first updateContent already
        // draws with the themed colors and setting sizes.
        initListener()
        applyTheme()
        setTextSize()
        makeVoice2TextSizeBigger()

        // 설정 적용
        if (mItem != null) {
            // mItem was filled from the "item" argument in onCreateView; with no item the views
            // keep their inflated defaults.
            updateContent(mItem!!)
        }

        setupSentenceAiExplanation(this, binding.sentenceAiExplanationContainer)
    }

    private fun makeVoice2TextSizeBigger() {
        val feature = Feature
        // The secondary symbol gets 20sp, the medium font and the guide color only when either
        // Feature check is on; otherwise the layout's style stays.
        if (feature.isVoice2Emphasized() || feature.isVoice2Highlighted()) {
            binding.textVoice2SymbolImge.setTextSize(20f)
            TextUtil.applyFont(binding.textVoice2SymbolImge, "sans-serif-medium")
            binding.textVoice2SymbolImge.setTextColor(BaseApplication2.getInstance().resources.getColor(R.color.guide_option))
        }
    }

    private fun setTextSize() {
        // Sizes come from user settings; the float overload of setTextSize uses sp units.
        binding.textMainWordImage.setTextSize(SettingDataManager.vocbWord.toFloat())
        binding.textTtsWordImage.setTextSize(SettingDataManager.vocbPronunce.toFloat())
        binding.textMeanWordImage.setTextSize(SettingDataManager.vocbDefine.toFloat())
    }

    fun updateMoreButton() {
    }

    private fun updateMainContent() {
        val content = mItem?.itemData?.summaryOrContent ?: ""
        // Falls back to summaryOrContent when UiUtil.getItemText gives null, and to an empty
        // string when there is no item.
        binding.textMainWordImage.text =
            TagsHandler.buildSpannable(UiUtil.getItemText(mItem) ?: content, true)
    }

    /**
     * 상세보기(이미지 및 해설)를 열거나 닫는다.
     */
    fun showDetail(open: Boolean) {
        // The first coroutine stores the open state and redraws the guide and detail on the main
        // thread, skipping the UI if the view was destroyed meanwhile.
        lifecycleScope.launch(Dispatchers.IO) {
            mIsOpenDetail = open
            withContext(Dispatchers.Main) {
                if (_binding != null) {
                    updateBeginnerGuide()
                    updateDetail()
                }
            }
        }
        // A standalone scope is not cancelled with the fragment, so the DataManager flag is
        // written even if the page goes away; the guide is refreshed again afterwards because it
        // reads that state.
        CoroutineScope(Dispatchers.IO).launch {
            DataManager.setFlagThree(true)
            withContext(Dispatchers.Main) {
                if (_binding != null) {
                    updateBeginnerGuide()
                }
            }
        }
    }

    private fun updateMean(item: ItemDataElementary) {
        val mean = UiUtil.joinNumberedLines(item.getExamples())
        // Examples become numbered lines; the !! throws if joinNumberedLines returns null.
        binding.textMeanWordImage.text = TagsHandler.buildSpannable(mean!!, true)
    }

    private fun updatePronunce(item: ItemDataElementary) {
        var pronunce: String? = ""
        // The synonyms list holds pronunciation symbols here: index 0 is the default, and index 1
        // is used only when there are exactly two and the voice type is "uk". For example,
        // ["a","b"] with "uk" gives "b", while three entries with "uk" give "a".
        if (item.getSynonyms().size > 0) {
            // 기본은 미국 발음기호
            pronunce = item.getSynonyms()[0]

            // 발음기호가 2개이고 영국식을 선택한 경우 처리
            val ttsType = SettingDataManager.getVoiceType()
            if (item.getSynonyms().size == 2 && ttsType.compareTo("uk") == 0) {
                pronunce = item.getSynonyms()[1]
            }
            binding.textTtsWordImage.visibility = View.VISIBLE
            binding.textTtsWordImage.text = TagsHandler.buildPlainSpanned(pronunce)
        } else {
            // With no symbols the row stays VISIBLE with empty text, so it keeps its place in the
            // layout.
            binding.textTtsWordImage.visibility = View.VISIBLE
            binding.textTtsWordImage.text = ""
        }
    }

    private fun updateVoice2(item: ItemDataElementary) {
        val tts = item.getPhonetic()
        // An empty phonetic hides the view with GONE, which also removes its space.
        if (!TextUtils.isEmpty(tts)) {
            binding.textVoice2SymbolImge.visibility = View.VISIBLE
            binding.textVoice2SymbolImge.text = tts
        } else {
            binding.textVoice2SymbolImge.visibility = View.GONE
        }
    }

    override fun updateContent(item: Item3?) {
        mItem = item
        // The open state is reset for each item from the always-enabled setting, so a panel opened
        // by hand on one item does not carry over to the next.
        mIsOpenDetail = DataManager.getIsAlwaysEnabled()

        val current = mItem
        if (current != null) {
            // Assumes the data is ItemDataElementary; any other type makes this cast throw.
            val detailView = current.itemData as ItemDataElementary
            updateMoreButton()
            // Guide and detail are drawn after mIsOpenDetail is reset above, because both read it.
            updateBeginnerGuide()
            updateVoice2(detailView)
            updateMainContent()
            updatePronunce(detailView)
            updateMean(detailView)
            updateDetail()

            // TTS 설정 적용
            if (SettingDataManager.isAutoTts()) {
                // Auto playback speaks displayContent, not the text shown in the main view.
                TTSManager.getInstance().speak(arrayOf(current.displayContent))
            }

            // 스크롤을 맨 위로 이동
            binding.layoutMainWordImage.post {
                if(_binding != null) {
                    binding.scrollView.fullScroll(View.FOCUS_UP)
                }
            }
        }
    }

    fun applyTheme() {
        // AI 문장 설명 컨테이너에 그라디언트가 적용된 둥근 모서리 배경 적용
        binding.sentenceAiExplanationContainer.background = GradientBorderDrawable(requireContext())

        var textColorList = ThemeManager.getColorStateListFromModel()
        binding.textMainWordImage.setTextColor(textColorList)

        // 발음 텍스트에 TTS 드로어블 적용
        binding.textTtsWordImage.applySentenceTtsDrawable(false)

        textColorList = ThemeManager.getThemeStateColorList()
        binding.textVoice2SymbolImge.setTextColor(textColorList)

        // 뜻 텍스트 색상
        textColorList = ThemeManager.getDefaultTextColorList()
        binding.textMeanWordImage.setTextColor(textColorList)

        // 오탈자 신고
        val btn = binding.buttonReportErrorWordImage.root
        btn.setTextColor(ThemeManager.getErrorReportColor())
        TextUtil.applyFontFromAsset(btn, "font/Quicksand-Bold.ttf")

        // 초보자 보기
        val textBeginnnerOpen = binding.textBeginnerImageOpen
        val bulletFont = "font/Quicksand-Bold.ttf"
        TextUtil.applyFontFromAsset(textBeginnnerOpen, bulletFont)

        // 가이드 스타일 적용: 그라디언트 말풍선 및 삼각형 이미지 업데이트
        ThemeManager.applyBubbleStyle(
            binding.bubbleBeginnerGuide,
            binding.imageTriangleBeginnerGuide,
            binding.textBeginnerGuide1,
            binding.textBeginnerGuide2
        )

    }

    fun initListener() {
        // 초보자 보기 열기
        val layout1 = binding.layoutBeginnerImageOpen
        ViewExtensions.onThrottleClick(layout1) {
            showDetail(true)
        }

        // 초보자 보기 닫기
        val layout2 = binding.layoutBeginnerImageClose
        ViewExtensions.onThrottleClick(layout2) {
            showDetail(false)
        }

        // 메인 단어 터치 시 발음 재생
        val layoutMain = binding.layoutMainWordImage
        // Tapping the main word area swaps the text to its alternate mode and plays the voice.
        ViewExtensions.onThrottleClick(layoutMain) {
            if (mItem != null) {
                onClickVoiceButton(mItem!!)
            }
        }

        // 오류 신고하기
        val layout5 = binding.buttonReportErrorWordImage.root
        ViewExtensions.onThrottleClick(layout5) {
            reportError()
        }

        // AI 문장 설명 뷰에 터치 리스너 설정 (클릭 효과를 위한 처리)
        binding.sentenceAiExplanationContainer.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> v.alpha = 0.5f
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1.0f
            }
            false
        }

        // AI 문장 설명 뷰 클릭 시 광고 표시 후 AiExplainActivity 실행
        ViewExtensions.onThrottleClick(binding.sentenceAiExplanationContainer) {
            lifecycleScope.launch {
                EventLogger.sendEventLog("click_ai_sentence_explanation")
                // Takes the current view lifecycle owner and, if there is one, suspends until it
                // is at least STARTED before showing the ad.
                viewLifecycleOwnerLiveData
                    .asFlow()
                    .first()
                    ?.whenStarted {
                        val activity = this@WordImageFragment.requireActivity()
                        // Outside a BaseActivity2 the handler returns without an ad or the
                        // explanation screen.
                        if (activity !is BaseActivity2) return@whenStarted
                        // Suspends until the ad's onClose resumes it, so the explanation opens
                        // only after the ad closes; if onClose never fires, the coroutine waits
                        // until its scope is cancelled.
                        suspendCancellableCoroutine<Unit> { continuation ->
                            activity.showNativeAd(
                                "gpt_consulting",
                                onClose = { continuation.resume(Unit) })
                        }

                        val intent =
                            Intent(requireContext(), AiExplainActivity::class.java).apply {
                                // The whole item is passed to AiExplainActivity under "item".
                                putExtra("item", mItem)
                            }
                        startActivity(intent)
                    }
            }
        }

        val scroll = binding.scrollView
        setGestureListener(scroll)
    }

    fun updateDetail() {
        try {
            // The detail panel opens only when the open flag is set and the data is elementary;
            // the explanation image is then loaded into it.
            if (mIsOpenDetail && mItem?.itemData is ItemDataElementary) {
                binding.layoutDetailWordImage.visibility = View.VISIBLE
                val detailView = mItem?.itemData as ItemDataElementary
                loadImage(detailView.getDetail())
            } else {
                binding.layoutDetailWordImage.visibility = View.GONE
            }
            // The hint is used as the top image path; a path without the image-host segment gets
            // the full host prefix, e.g. "cat.png" becomes the prefix followed by "/cat.png".
            val imageTop = (mItem?.itemData as? ItemDataElementary)?.hint
            var imageUrl: String? = ""
            if (imageTop != null) {
                imageUrl = imageTop
                if (!imageUrl.contains("media.example/img")) {
                    imageUrl = "https://media.example/img/$imageUrl"
                }
            }
            if (imageTop != null) {
                // An empty hint hides the image view before the load starts.
                binding.imageBeginnerTop.visibility = if (imageTop.isNotEmpty()) View.VISIBLE else View.GONE
                val target = Glide.with(binding.root.context)
                    .load(imageUrl)
                    .addListener(object : RequestListener<Drawable?> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable?>,
                            isFirstResource: Boolean
                        ): Boolean {
                            runCatching {
                                // The fragment may no longer be started when Glide calls back, so
                                // the view is left alone then; runCatching drops any exception
                                // from a binding that is already gone.
                                if (!this@WordImageFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                                    return false
                                }
                                binding.imageBeginnerTop.visibility = View.GONE
                            }
                            // Returning false lets Glide continue its own handling of the target.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable?>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            runCatching {
                                if (!this@WordImageFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                                    return false
                                }
                                binding.imageBeginnerTop.visibility = View.VISIBLE
                            }
                            return false
                        }
                    }).into(binding.imageBeginnerTop)
                // When a hint exists the method returns after starting the load; the GONE below is
                // for a null hint.
                if (target != null) return
            }
            binding.imageBeginnerTop.visibility = View.GONE
        } catch (e: IllegalStateException) {
            CLog.e(e.localizedMessage)
        } catch (e: IllegalArgumentException) {
            CLog.e(e.localizedMessage)
        }
    }

    /**
     * 심화 해설 이미지를 불러온다.
     */
    fun loadImage(url: String) {
        // Glide is bound to the current activity from AppManager; with none, nothing is loaded.
        val activity = AppManager.getCurrentActivity()
        if (activity != null) {
            var imageUrlOfOptions = url
            if (!imageUrlOfOptions.contains("media.example/img")) {
                imageUrlOfOptions = "https://media.example/img/$imageUrlOfOptions"
            }
            // When the system property is set, its value replaces the host part of the URL;
            // otherwise the prefixed URL is loaded unchanged.
            Glide.with(activity).load(System.getProperty("localserver.games")?.let { imageUrlOfOptions.replace("https://media.example", it) } ?: imageUrlOfOptions).into(binding.imageBeginnerImage)
        }
    }

    /**
     * 메인 단어를 터치했을 때 내용을 바꾸고 발음을 재생한다.
     */
    fun onClickVoiceButton(mItem: Item3) {
        // The parameter hides the field of the same name; text and speech both use the item passed
        // in.
        val data = mItem.itemData.summaryOrContent

        // 터치하면 설정과 다르게 해석이나 해설이 나온다.
        binding.textMainWordImage.text =
            TagsHandler.buildSpannable(
                UiUtil.getItemTextByMode(mItem, true) ?: data,
                true
            )
        // Speaks displayContent, the same text as auto playback in updateContent.
        TTSManager.getInstance().speak(arrayOf(mItem.displayContent))
    }

    fun updateBeginnerGuide() {
        // The guide hides when there is no item, when the data is not elementary, or when its
        // detail text is empty, since there is nothing to open.
        if (mItem == null || mItem!!.itemData is ItemDataElementary == false || TextUtils.isEmpty((mItem!!.itemData as ItemDataElementary).getDetail())) {
            binding.layoutBeginnnerGuide.visibility = View.GONE
            return
        }

        if (mIsOpenDetail) {
            binding.layoutBeginnnerGuide.visibility = View.GONE
            return
        }

        // With the detail closed, the stored preference alone decides whether the guide shows.
        binding.layoutBeginnnerGuide.visibility =
            if (PreferenceUtils.shouldShowGuideHelp()) View.VISIBLE else View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLearnWordImageBinding.inflate(inflater, container, false)
        // API 33 and above use the typed getParcelable; older versions use the untyped form.
        mItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("item", Item3::class.java)
        } else {
            arguments?.getParcelable("item")
        }
        return binding.root
    }

    fun showTTSHelpDialog() {
        // The dialog shows only if the constants do not hide it, flag four is false, web TTS is
        // chosen, it was shown fewer than 3 times, and more than the popup interval has passed
        // since the stored time. For example, a count of 2 and a stored time of 0 pass both
        // checks; this method reads those counters but does not write them.
        if (AppManager.getConstants().hideTtsHelp) return
        val newUserCheck = DataManager.getIsFlagFour()
        val flag = SettingDataManager.isChoiceTtsWeb()
        var anotherCheck = false
        if (flag && SharedPreferenceManager.getInt("SHOW_TTS_DIALOG_POPUP_COUNT", 0) < 3) {
            val time = SharedPreferenceManager.getLong("SHOW_TTS_DIALOG_POPUP_TIME", 0L)
            if (System.currentTimeMillis() - time > LearnStatisticsActivity.getPopupInterval()) anotherCheck = true
        }
        if (!newUserCheck && anotherCheck) {
            val dialog = DialogNotiTTSSetting {
                try {
                    // The dialog callback casts the context to MainActivity and refreshes the
                    // action bar TTS state only when the learn fragment is added; any failure is
                    // printed and ignored.
                    val isAdded =
                        (binding.root.context as MainActivity).mLearnFragment.isAdded
                    if (isAdded) {
                        (binding.root.context as MainActivity).mActionBar.refreshTtsState()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            dialog.show()
        }
    }

    companion object {
        /**
         * Stores the item, which may be null, under "item", the key onCreateView reads back.
         */
        fun newInstance(item: Item3?): WordImageFragment {
            val fragment = WordImageFragment()
            val args = Bundle()
            args.putParcelable("item", item)
            fragment.arguments = args
            return fragment
        }
    }
}
