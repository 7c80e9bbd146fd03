/*
 * Shows one sentence learning item. The item is stored as a parcelable argument and read back in
 * onCreateView. onViewCreated wires listeners, theme and text sizes, then passes the item to
 * updateContent. updateContent casts the item's data to ItemDataSentence and runs a chain of
 * update methods, each filling one section; several of them hide their section and its header when
 * the source field is empty. The binding exists only between onCreateView and onDestroyView, and
 * taps, auto-play and the AI button route the item's text to the shared TTS manager or to the
 * explanation screen.
 */
package lib.lannovik.learning.inner

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Browser
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.toColorInt
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.divider.MaterialDivider

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.coroutines.resume
import kotlin.math.roundToInt

import lib.page.core.BaseActivity2
import lib.page.core.NativeAdCallback
import lib.page.core.NativeAdListener
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.TextUtil
import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.MainActivity
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.WordInfobox
import lib.lannovik.aichat.AiExplainActivity
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemDataSentence
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.databinding.FragmentLearnSentenceBinding
import lib.lannovik.databinding.LayoutSentenceNoteWordBinding
import lib.lannovik.learning.inner.util.setupAiExplanationContainer
import lib.lannovik.learnstatistics.LearnStatisticsActivity
import lib.lannovik.tts.DialogNotiTTSSetting
import lib.lannovik.tts.TTSManager
import lib.lannovik.utils.GradientBorderDrawable
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil
import lib.lannovik.utils.applySentenceTtsDrawable
import lib.lannovik.utils.dpToPx

/**
 * Overrides mainBottom and updateContent from BaseInnerFragment; mItem and setGestureListener are
 * used here without being declared in this class.
 */
class SentenceFragment : BaseInnerFragment() {

    /**
     * Non-null only from onCreateView until onDestroyView, and cleared again in onDestroy; code
     * that can run after the view is gone, such as posted runnables, checks this field instead of
     * binding.
     */
    var _binding: FragmentLearnSentenceBinding? = null
    /**
     * Throws NullPointerException when read outside that window, so it may only be used while the
     * view exists.
     */
    val binding: FragmentLearnSentenceBinding get() = _binding!!
    /**
     * Pixel height of the main sentence layout after the last layout pass; it reads 0 before the
     * first layout.
     */
    val mainContentHeight: Int get() {
        return binding.layoutMainSentence.bottom - binding.layoutMainSentence.top
    }

    /**
     * Converts the layout's bottom edge from window space by removing the status bar height; for
     * example, a bottom of 900 px with a 63 px status bar gives 837.
     */
    override val mainBottom: Int get() {
        return binding.layoutMainSentence.bottom - getStatusBarHeight()
    }

    /**
     * A new WordInfobox wrapper is built over containerWordInfobox on every read, so no state
     * survives between reads.
     */
    val mWordInfobox: WordInfobox
        get() {
            return WordInfobox(binding.containerWordInfobox)
        }


    @SuppressLint("DiscouragedApi")
    fun getStatusBarHeight(): Int {
        var result = 0
        // Looks up the platform status bar dimension by name; when it is not found, getIdentifier
        // returns 0 and this method returns 0.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * Called once from onViewCreated, before any content is bound.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun initListener() {

        binding.buttonReportErrorSentence.root.onThrottleClick {
            reportError()
        }
        // Reads the current item aloud on tap; when mItem is null, null is passed to speak.
        binding.layoutMainSentence.onThrottleClick {
            TTSManager.instance.speak(mItem?.getDisplayContent())
        }
        // AI 버튼 터치 효과 설정
        binding.sentenceAiExplanationContainer.setOnTouchListener { view: View, event: MotionEvent ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    view.alpha = 0.5f
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    view.alpha = 1.0f
                }
            }
            // Returning false leaves the event unconsumed, so the throttled click handler below
            // still fires; this listener only dims the view while it is pressed.
            false
        }
        
        binding.sentenceAiExplanationContainer.onThrottleClick {

            lifecycleScope.launch {
                EventLogger.sendEventLog("click_ai_sentence_explanation")
                // Takes the current view lifecycle owner and suspends until it is at least
                // STARTED, so the ad and the new screen start only while the view is visible; a
                // null owner skips the block.
                viewLifecycleOwnerLiveData.asFlow().first()?.whenStarted {
                    val activity = requireActivity()
                    // Only a BaseActivity2 host can show the ad; with any other host, nothing
                    // opens.
                    if (activity is BaseActivity2) {
                        // Suspends until the ad fails or completes or closes; onAdOpened and
                        // onAdLoaded do not resume, so the explanation screen opens only after the
                        // ad flow ends.
                        suspendCancellableCoroutine<Unit> { cont ->
                            activity.showNativeAd("gpt_consulting", null, null, null, true, object : NativeAdCallback<NativeAdListener> {
                                override fun onAdOpened() {
                                }

                                override fun onFailed(exceptionMsg: String?) {
                                    cont.resume(Unit)
                                }

                                override fun onAdLoaded(adLoadListener: NativeAdListener?) {
                                }

                                override fun onCompletedOrClosed() {
                                    cont.resume(Unit)
                                }
                            })
                        }
                        // Passes the item under the same "item" key that the fragment arguments
                        // use.
                        val openAiIntent = Intent(requireContext(), AiExplainActivity::class.java)
                        openAiIntent.putExtra("item", mItem)
                        startActivity(openAiIntent)
                    }
                }
            }
        }
        setGestureListener(binding.scrollView)
    }

    /**
     * Shows the text from UiUtil.getItemText, falling back to the raw content (or to "" when there
     * is no item) if that returns null; tags are turned into spans.
     */
    private fun updateMainContent() {
        val text =  mItem?.getContent() ?: ""
        var ttsText = UiUtil.getItemText(mItem)
        if (ttsText == null) {
            ttsText = text
        }
        binding.textMainSentence.text = TagsHandler.instance.buildSpannable(ttsText, true)
    }



    private fun updateMean(itemData: ItemDataSentence) {
        // Only the first example is shown; with no examples the text is set to null, which a
        // TextView shows as empty.
        binding.textExplain.text = itemData.examples.firstOrNull()?.let { TagsHandler.instance.buildSpannable(it, false) }

    }


    private fun updateNote(itemData: ItemDataSentence) {
        // Empty pieces are dropped, so a note made only of separators counts as no note; with
        // separator S, the note "aSbS" yields the two rows a and b.
        val noteItems = itemData.note
            .split(AppManager.instance.constants.noteSeparator)
            .filter { it.isNotEmpty() }
        val hasNote = itemData.note.isNotEmpty() && noteItems.isNotEmpty()
        _binding?.headerInfo?.visibility = if (hasNote) View.VISIBLE else View.GONE
        _binding?.containerWordInfoboxNote?.visibility = if (hasNote) View.VISIBLE else View.GONE
        // Clears rows left by a previous item, since updateContent can run again on the same view.
        _binding?.containerWordInfoboxNote?.removeAllViews()

        if (!hasNote) {
            return
        }

        val noteBubble = _binding?.containerWordInfoboxNote ?: return
        val bgRes =
            if (ThemeManager.isDarkTheme()) R.drawable.sentence_additional_data_background_dark else R.drawable.sentence_additional_data_background_light

        val colorString =
            if (ThemeManager.isDarkTheme()) "#FFA8AFBA" else "#FF363A41"
        noteBubble.setBackgroundResource(bgRes)

        // Each piece becomes one inflated row, and a divider inset 14 dp on both sides is placed
        // before every row except the first, so n rows get n - 1 dividers.
        noteItems.forEachIndexed { index, item ->
            val rowBinding = LayoutSentenceNoteWordBinding.inflate(layoutInflater, noteBubble, false)
            rowBinding.textContent.setTextColor(Color.parseColor(colorString))
            rowBinding.textContent.text = TagsHandler.instance.buildThemedSpanned(item, false)

            if (index != 0) {
                val start = noteBubble.context.dpToPx(14f).roundToInt()
                val divider = MaterialDivider(noteBubble.context).apply {
                    id = View.generateViewId()
                    layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        marginStart = start
                        marginEnd = start
                    }
                    setDividerColor(if (ThemeManager.isDarkTheme()) 0xFF25292E.toInt() else 0xFFE7E9EE.toInt())
                    dividerThickness = noteBubble.context.dpToPx(0.5f).roundToInt()
                }
                noteBubble.addView(divider)
            }
            noteBubble.addView(rowBinding.root)
        }
    }

    /**
     * Uses the first synonyms entry as the reading line and hides it when that entry is empty;
     * when the list is empty, the text is cleared but visibility stays as an earlier item left it.
     */
    private fun updatePronunciation(itemData: ItemDataSentence) {
        val voices = itemData.synonyms
        if(voices.isNotEmpty()){
            // Re-applies the detail text size from settings on every bind.
            binding.textTtsSentence.textSize = SettingDataManager.instance.phraseDetail.toFloat()
            val firstValue = voices.firstOrNull()
            binding.textTtsSentence.visibility =
                if (firstValue.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.textTtsSentence.text = voices.firstOrNull()?.let { TagsHandler.instance.buildPlainSpanned(it) }
        } else {
            binding.textTtsSentence.text = ""
        }
    }

    private fun updatePronunciation2(itemData: ItemDataSentence) {
        // The phonetic line is hidden when empty and recoloured for the current theme on every
        // bind.
        val pronunciation2 = itemData.phonetic
        _binding?.textPronunciation2?.apply {
            visibility = if (pronunciation2.isNotEmpty()) View.VISIBLE else View.GONE
            text = TagsHandler.instance.buildPlainSpanned(pronunciation2)
            setTextColor(if(ThemeManager.isDarkTheme()) "#FFA8AFBA".toColorInt() else "#FF666C77".toColorInt())
        }
    }



    private fun updateCaution(itemData: ItemDataSentence) {
        // Caution, context and information follow the same rule: title and body are shown together
        // only when the field is non-empty.
        val visibility = itemData.caution.isNotEmpty()

        _binding?.textMainCautionTitle?.visibility = if (visibility) View.VISIBLE else View.GONE
        _binding?.textMainCaution?.apply {
            this.visibility = if (visibility) View.VISIBLE else View.GONE
            // Caution and context are set as plain strings, while information goes through
            // buildThemedSpanned so its tags become spans.
            text = itemData.caution
        }
    }

    private fun updateContext(itemData: ItemDataSentence) {
        val visibility = itemData.context.isNotEmpty()

        _binding?.textMainContextTitle?.visibility = if (visibility) View.VISIBLE else View.GONE
        _binding?.textMainContext?.apply {
            this.visibility = if (visibility) View.VISIBLE else View.GONE
            text = itemData.context
        }
    }

    private fun updateInformation(itemData: ItemDataSentence) {
        val visibility = itemData.information.isNotEmpty()

        _binding?.textInformationTitle?.visibility = if (visibility) View.VISIBLE else View.GONE
        _binding?.textInformation?.apply {
            this.visibility = if (visibility) View.VISIBLE else View.GONE
            text = TagsHandler.instance.buildThemedSpanned(itemData.information)
        }
    }

    fun loadImage(url: String) {
        // Does nothing once the view is gone. A url that already contains the image path is used
        // as is; a bare file name such as "cat.png" is appended to the fixed image base address.
        _binding?.imageBeginnerImage?.let { view->
            val imageUrl = if (url.contains("cdn.example/img")) url else "https://cdn.example/img/$url"
            try {
                // Glide ties the request to this fragment's lifecycle, so it is paused and cleared
                // along with the fragment.
                Glide.with(this)
                    .load(imageUrl)
                    .fitCenter()
                    .listener(object : RequestListener<Drawable?> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            mode: Any?,
                            target: Target<Drawable?>,
                            isFirst: Boolean
                        ): Boolean {
                            CLog.logError("load failed url = $imageUrl")
                            // Returning false lets Glide carry on with its default handling of the
                            // target; both callbacks only log the address.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            mode: Any,
                            target: Target<Drawable?>?,
                            dataType: DataSource,
                            isFirst: Boolean
                        ): Boolean {
                            CLog.logError("load success url = $imageUrl")
                            return false
                        }
                    })
                    .into(view)
            } catch (e: Exception) {
                // Exceptions thrown while starting the request are printed and otherwise ignored,
                // leaving the image view as it was.
                e.printStackTrace()
            }
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun updateEmbed(itemData: ItemDataSentence) {
        // The embed and its container are shown only when youtubeUrl is non-null and non-empty.
        val visibility = !itemData.youtubeUrl.isNullOrEmpty()

        _binding?.youtubeEmbed?.apply {
            // Consuming every drag event keeps drag-and-drop out of the embedded page.
            setOnDragListener { _, _ -> true }
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            settings.allowFileAccess = true
            settings.mediaPlaybackRequiresUserGesture = true


            // Both overloads apply one rule: http addresses stay in the WebView, and any other
            // scheme, including https, goes to an external app as a browsable VIEW intent. If no
            // app handles it, false is returned and the WebView loads the address itself.
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    overrideUrl: String
                ): Boolean {
                    // http:// 주소는 WebView 기본 처리
                    if (overrideUrl.startsWith("http://")) {
                        return super.shouldOverrideUrlLoading(view, overrideUrl)
                    }

                    // 그 외 주소는 외부 앱으로 연다
                    return try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(overrideUrl))
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        // EXTRA_APPLICATION_ID lets a browser reuse one tab for links from this
                        // app instead of opening a new tab each time.
                        intent.putExtra(
                            Browser.EXTRA_APPLICATION_ID,
                            requireContext().packageName
                        )
                        startActivity(intent)
                        true
                    } catch (ex: ActivityNotFoundException) {
                        false
                    }
                }

                // Newer platform versions call this overload; the null-safe check treats a missing
                // request or url as a non-http address.
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // http:// 주소는 WebView 기본 처리
                    if (request?.url?.toString()?.startsWith("http://") == true) {
                        return super.shouldOverrideUrlLoading(view, request)
                    }

                    // 그 외 주소는 외부 앱으로 연다
                    return try {
                        val intent = Intent(Intent.ACTION_VIEW, request?.url)
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.putExtra(
                            Browser.EXTRA_APPLICATION_ID,
                            requireContext().packageName
                        )
                        startActivity(intent)
                        true
                    } catch (ex: ActivityNotFoundException) {
                        false
                    }
                }
            }

            this.visibility = if (visibility) View.VISIBLE else View.GONE
            if (visibility) {
                // The player options are appended with "&", so youtubeUrl must already carry a
                // query string for them to be read as parameters.
                loadUrl(itemData.youtubeUrl + "&controls=0&autoplay=0&showinfo=0&modestbranding=1")
            }
        }
        _binding?.youtubeEmbedContainer?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLearnSentenceBinding.inflate(inflater, container, false)
        CLog.logDebug("GHLEE_0220", "onCreateView()}")
        // Restores mItem from the arguments written by newInstance, using the typed getParcelable
        // on API 33 and later and the untyped one below that.
        mItem = arguments?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable("item", Item3::class.java)
            }else{
                getParcelable<Item3>("item")
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the views be collected while the fragment itself is kept; any
        // later read of binding throws.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the WebView's navigation history in the fragment's saved state bundle.
        _binding?.youtubeEmbed?.saveState(outState)
    }

    /**
     * Bolds the trimmed text before the first '<' and keeps the rest after one space; "hello
     * <i>x</i>" gives "<b>hello</b> <i>x</i>", input with no '<' is bolded whole, and input that
     * starts with '<' gets an empty bold pair in front.
     */
    fun wrapBeforeFirstAngle(input: String): String {
        val idx = input.indexOf('<')
        if (idx == -1) return "<b>$input</b>"
        val left  = input.substring(0, idx).trim()
        val right = input.substring(idx)
        return "<b>$left</b> $right"
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CLog.logDebug("GHLEE_0220", "onViewCreated()}")
        // Listeners, theme and text sizes are applied before content is bound, so the first bind
        // works on styled views.
        initListener()
        applyTheme()
        setTextSize()

        val radius = 12f
        // Converts 12 dp to pixels for the screen density; at a density of 3.0 this gives 36 px.
        val radiusPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            radius,
            view.resources.displayMetrics
        )
        // 이미지 모서리를 둥글게 자른다
        binding.imageBeginnerImage.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radiusPx)
            }
        }
        // Without clipToOutline the outline would only shape shadows; with it, the image's drawing
        // is clipped to the rounded rectangle.
        binding.imageBeginnerImage.clipToOutline = true

        // With no item, every section keeps its layout defaults.
        mItem?.run {

            updateContent(this)
        }

        setupAiExplanationContainer(binding.sentenceAiExplanationContainer)
    }

    fun setTextSize() {
        // The setter takes scaled pixels, so the settings values are sp sizes.
        binding.textMainSentence.textSize = SettingDataManager.instance.phraseSentence.toFloat()
        binding.textTtsSentence.textSize = SettingDataManager.instance.phraseDetail.toFloat()
        binding.textExplain.textSize = SettingDataManager.instance.phraseMean.toFloat()
    }
    fun applyTheme() {
        // A new GradientBorderDrawable is created for the AI button on each call.
        binding.sentenceAiExplanationContainer.background = GradientBorderDrawable(requireContext())
        binding.textMainSentence.setTextColor(ThemeManager.getColorStateListFromModel());
        binding.textTtsSentence.setTextColor(ThemeManager.getColorStateListFromModel());
        binding.textExplain.setTextColor(ThemeManager.getDefaultTextColorList());

        // BUTTON: 에러 신고
        binding.buttonReportErrorSentence.root.apply {
            setTextColor(ThemeManager.getErrorReportColor())
            TextUtil.applyFontFromAsset(this, "font/Quicksand-Bold.ttf")
        }
        binding.ttsIcon.applySentenceTtsDrawable()


        val titleTextColor = if (ThemeManager.isDarkTheme()) {
            R.color.sentence_header_text_dark
        } else {
            R.color.sentence_header_text_light
        }
        val contentTextColor = if (ThemeManager.isDarkTheme()) {
            R.color.bg_main_content_light
        } else {
            R.color.bg_main_content_dark
        }
        // One background is shared by the context, information and caution blocks, matching the
        // note bubble drawn in updateNote.
        val defaultTextLayoutBg = if (ThemeManager.isDarkTheme()) {
            R.drawable.sentence_additional_data_background_dark
        } else {
            R.drawable.sentence_additional_data_background_light
        }

        _binding?.textMainContextTitle?.setTextColor(
            ResourcesCompat.getColor(resources, titleTextColor, requireContext().theme)
        )

        _binding?.textMainContext?.let { textMainContext ->
            textMainContext.setTextColor(
                ResourcesCompat.getColor(
                    textMainContext.resources,
                    contentTextColor,
                    requireContext().theme
                )
            )
            textMainContext.setBackgroundResource(defaultTextLayoutBg)
        }




        // TEXT: 추가 정보
        _binding?.textInformationTitle?.setTextColor(
            ResourcesCompat.getColor(resources, titleTextColor, requireContext().theme)
        )

        _binding?.textInformation?.let { textInformation ->
            textInformation.setTextColor(
                ResourcesCompat.getColor(
                    textInformation.resources,
                    contentTextColor,
                    requireContext().theme
                )
            )
            textInformation.setBackgroundResource(defaultTextLayoutBg)
        }


        // TEXT: 주의사항
        _binding?.textMainCautionTitle?.setTextColor(
            ResourcesCompat.getColor(resources, titleTextColor, requireContext().theme)
        )

        _binding?.textMainCaution?.let { textMainCaution ->
            textMainCaution.setTextColor(
                ResourcesCompat.getColor(
                    textMainCaution.resources,
                    contentTextColor,
                    requireContext().theme
                )
            )
            textMainCaution.setBackgroundResource(defaultTextLayoutBg)
        }


    }

    fun showTTSHelpDialog() {
        // The count and the time are only read here; nothing in this method increments or stores
        // them.
        val mImageHelpCount = SharedPreferenceManager.getInt("SHOW_TTS_DIALOG_POPUP_COUNT", 0)
        val mImageHelpTime = SharedPreferenceManager.getLong("SHOW_TTS_DIALOG_POPUP_TIME", 0L)
        val currentTime = System.currentTimeMillis()

        val shoudRunTTSDialog =
            !DataManager.instance.isFlagFour && SettingDataManager.instance.isChoiceTtsWeb && (mImageHelpCount < 3) && (currentTime - mImageHelpTime > LearnStatisticsActivity.Companion.getPopupIntervalMillis())

        if (shoudRunTTSDialog) {
            DialogNotiTTSSetting {
                (activity as? MainActivity)?.mActionBar?.triggerSettingClick()
            }.show()
        }

    }

    /**
     * Can run again to swap the item on an existing view; it reads binding directly, so it must
     * only be called while the view exists.
     */
    override fun updateContent(item: Item3?) {
        mItem = item
        // The scroll reset is posted so that it runs after the new content has been laid out, and
        // it re-checks _binding because the view may be destroyed by then.
        binding.root.post {
            if(_binding != null){
                binding.scrollView.fullScroll(View.FOCUS_UP)
                binding.scrollView.scrollY = 0
            }
        }
        mItem?.run {
            // Unchecked cast: this throws if itemData is null or is not an ItemDataSentence.
            val itemData = this.itemData as ItemDataSentence
            updateMainContent()
            updatePronunciation(itemData)
            updateMean(itemData)
            // localPath is passed to loadImage, which prefixes it with the image base address
            // unless it already contains that path.
            loadImage(itemData.localPath)
            mWordInfobox.bind(this)
            updateNote(itemData)
            updateInformation(itemData)
            updateContext(itemData)
            updateCaution(itemData)
            updateEmbed(itemData)
            updatePronunciation2(itemData)
            // The report button is shown for every bound item, whatever its content.
            binding.buttonReportErrorSentence.root.visibility = View.VISIBLE
            
            // 자동 TTS 재생 (설정이 활성화된 경우에만)
            if (SettingDataManager.instance.isAutoTts) {
                TTSManager.instance.speak(this.getDisplayContent())
            }
        }
    }

    companion object {
        /**
         * Stores the item under "item", the key onCreateView reads back; a null item gives a
         * fragment with no content bound.
         */
        fun newInstance(item: Item3?): SentenceFragment {
            CLog.logDebug("GHLEE_0220", "newInstance ${item?.itemData?.examples}")
            val args = Bundle().apply {
                putParcelable("item", item)
            }
            return SentenceFragment().apply {
                arguments = args
            }
        }
    }

}
