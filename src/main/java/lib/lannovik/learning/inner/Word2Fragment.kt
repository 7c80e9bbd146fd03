/*
 * Shows one vocabulary item (an Item3 whose data must be an ItemDataWord) as a word card: main
 * text, phonetic, pronunciation, grammar meanings, numbered meaning lines, and a detail section
 * with examples and an infobox. newInstance stores the item under "item", onCreateView reads it
 * into mItem, and onViewCreated wires listeners, theme and text sizes before updateContent fills
 * the views. updateContent sets mItem first, and the helpers that take no parameter read mItem.
 * The example display mode is shared through the "key_example_mode" preference: the switch button
 * cycles it and updateExample reads it back. Views are valid only between onCreateView and
 * onDestroyView, so the asynchronous callbacks test _binding instead of calling binding.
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
import lib.lannovik.LockScreenActivity2
import lib.lannovik.MainActivity
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.WordExample
import lib.lannovik.WordInfobox
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemDataWord
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.databinding.FragmentLearnWord2Binding
import lib.lannovik.events.ExampleQuizEvent
import lib.lannovik.tts.TTSManager
import lib.lannovik.utils.PhotoViewerDialog
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil
import org.greenrobot.eventbus.EventBus

class Word2Fragment : BaseInnerFragment() {
    
    /**
     * Set in onCreateView and cleared in onDestroyView and onDestroy. It is nullable so that
     * posted runnables and Glide callbacks can check whether the view still exists.
     */
    var _binding: FragmentLearnWord2Binding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    val binding: FragmentLearnWord2Binding get() = _binding!!

    /**
     * Starts true. updateMoreButton and updateDetail branch on it, and showDetail passes its
     * current value to DataManager.setFlagThree.
     */
    var mIsOpenDetail: Boolean = true


    //예문
    val mWordExamples: WordExample
        get() = WordExample(binding.fieldExamples)

    //상세정보
    val mWordInfobox: WordInfobox
        get() = WordInfobox(binding.o2ContainerWordInfobox)

    /**
     * Reads binding, so it must run after onCreateView; onViewCreated calls it before applyTheme
     * and updateContent. Each handler is registered through onThrottleClick.
     */
    fun initListener() {

        // 위 단어 영역 클릭 이벤트 설정
        binding.o2LayoutMainWord.onThrottleClick {
            onClickWordContainer()
        }

        //예문
        binding.o2LayoutExampleGame.onThrottleClick {
            // Replaces the start panel with the example list, then posts ExampleQuizEvent. The
            // event gets the argument false when the button's context is not MainActivity.
            binding.o2LayoutExampleGame.setVisibility(View.GONE)
            binding.fieldExamples.root.setVisibility(View.VISIBLE)
            EventLogger.sendEventLog("example_game_start")
            if (binding.o2LayoutExampleGame.context is MainActivity) {
                EventBus.getDefault().post(ExampleQuizEvent())
            } else {
                EventBus.getDefault().post(ExampleQuizEvent(false))
            }
        }

        //예문 스위치 바끄기
        binding.o2BtnSwitchExampleType.onThrottleClick{
            // While hideExampleSwitch is set, a tap changes nothing.
            if(BaseApplication2.getInstance2().hideExampleSwitch){

            }else{
                // The cycle is origin -> game -> hide_mean -> hide_example -> origin. Each branch
                // stores the next mode and sets its label. The game step jumps straight back to
                // origin when mItem is null or hasVisibleText is false. A stored value outside
                // these four matches no branch, but updateExample below still runs.
                when (SharedPreferenceManager.getString("key_example_mode", "origin")) {
                    "origin" -> {
                        EventLogger.sendEventLog("example_switch_origin")
                        SharedPreferenceManager.putString("key_example_mode", "game")
                        binding.o2TextExampleType.text = binding.o2TextExampleType.context.getString(R.string.example_game)
                        binding.o2LayoutExampleGame.setVisibility(View.VISIBLE)
                        binding.fieldExamples.root.setVisibility(View.GONE)
                    }

                    "game" -> {
                        EventLogger.sendEventLog("example_switch_game")
                        mItem?.let {
                            // mWordExamples builds a new WordExample wrapper around
                            // binding.fieldExamples on every read.
                            if (mWordExamples.hasVisibleText(it)) {
                                SharedPreferenceManager.putString("key_example_mode", "hide_mean")
                                binding.o2TextExampleType.text = binding.fieldExamples.root.context.getString(R.string.hide_meaning)
                            } else {
                                SharedPreferenceManager.putString("key_example_mode", "origin")
                                binding.o2TextExampleType.text = binding.fieldExamples.root.context.getString(R.string.quiz_result_detail_example_start_text)
                            }
                        } ?: run {
                            SharedPreferenceManager.putString("key_example_mode", "origin")
                            binding.o2TextExampleType.text = binding.fieldExamples.root.context.getString(R.string.quiz_result_detail_example_start_text)
                        }
                        binding.o2LayoutExampleGame.setVisibility(View.GONE)
                        binding.fieldExamples.root.setVisibility(View.VISIBLE)
                    }

                    "hide_mean" -> {
                        EventLogger.sendEventLog("example_switch_mean")
                        SharedPreferenceManager.putString("key_example_mode", "hide_example")
                        binding.o2TextExampleType.text = binding.fieldExamples.root.context.getString(R.string.hide_example)
                        binding.o2LayoutExampleGame.setVisibility(View.GONE)
                        binding.fieldExamples.root.setVisibility(View.VISIBLE)
                    }

                    "hide_example" -> {
                        EventLogger.sendEventLog("example_switch_mean")
                        SharedPreferenceManager.putString("key_example_mode", "origin")
                        binding.o2TextExampleType.text = binding.o2TextExampleType.context.getString(R.string.quiz_result_detail_example_start_text)
                        binding.o2LayoutExampleGame.setVisibility(View.GONE)
                        binding.fieldExamples.root.setVisibility(View.VISIBLE)
                    }
                }
                // Re-applies visibility from the mode just stored and rebinds the examples. If
                // "example_finish" was true, updateExample only clears that flag, and the label
                // and visibility set above are left as they are.
                updateExample()
            }

        }

        // 더보기 버튼 클릭 이벤트 설정
        binding.o2ButtonMoreWord.onThrottleClick {
            showDetail()
        }
        //에러 리포트 버튼 클릭
        binding.o2ButtonReportErrorWord.root.onThrottleClick {
            reportError()
        }

        //사진 보기 버튼 클릭 (한자 다음단어 용)
        binding.o2PhotoViewBtn.onThrottleClick {
            val item = mItem
            val itemData = item?.getItemData()
            val url = itemData?.getLocalPath()
            if(url != null){
                var formattedUrl = if (url.contains("img.example/img/number/number001-number.jpg")) {
                    url
                } else {
                    "https://img.example/img/$url"
                }
                // The dialog is shown only when the current activity is LockScreenActivity2; for a
                // null activity or any other activity the tap has no effect.
                val activity = AppManager.getInstance().getCurrentActivity()
                if(activity != null){
                    val photoDialog = PhotoViewerDialog.newInstance(formattedUrl);
                    if (activity is LockScreenActivity2) {
                        photoDialog.show(activity.supportFragmentManager, "FullScreenDialog")
                    }
                }
            }
        }

        //이벤트 설정
        setGestureListener(binding.scrollView)

    }

    /**
     * Each colour, drawable and icon is picked from ThemeManager.isDarkTheme(). With
     * hideExampleSwitch set, the switch icon and divider line are hidden and the switch background
     * is left untouched. The call to resources requires the fragment to be attached.
     */
    open fun applyTheme() {
        TextUtil.applyFontFromAsset(binding.o2TextMoreWord, "font/Quicksand-Bold.ttf")
        binding.o2TextMainWord.setTextColor(ThemeManager.getColorStateListFromModel())
        binding.o2TextMeanWord.setTextColor(ThemeManager.getDefaultTextColorList())

        binding.o2ButtonReportErrorWord.root.setTextColor(ThemeManager.getErrorReportColor())
        TextUtil.applyFontFromAsset(binding.o2ButtonReportErrorWord.root, "font/Quicksand-Bold.ttf")


        if(BaseApplication2.getInstance2().hideExampleSwitch){

        }else{
            binding.o2BtnSwitchExampleType.background = if (ThemeManager.isDarkTheme()) {
                ContextCompat.getDrawable(binding.o2BtnSwitchExampleType.context, R.drawable.bg_example_type_dark)
            } else {
                ContextCompat.getDrawable(binding.o2BtnSwitchExampleType.context, R.drawable.bg_example_type_light)
            }
        }

        binding.o2TextExampleType.setTextColor(if (ThemeManager.isDarkTheme()) resources.getColor(R.color.text_example_label_dark, null) else resources.getColor(R.color.text_example_label_light, null))
        binding.o2LayoutExampleGame.setBackgroundResource(if (ThemeManager.isDarkTheme()) R.drawable.bg_example_start_dark else R.drawable.bg_example_start_light)

        if(BaseApplication2.getInstance2().hideExampleSwitch){
            binding.o2ImgSwitchExample.visibility = View.GONE
        }else{
            binding.o2ImgSwitchExample.setImageResource(if (ThemeManager.isDarkTheme()) R.drawable.ic_example_switch_dark else R.drawable.ic_example_switch_light)
        }


        binding.o2TextExampleStart.setTextColor(if (ThemeManager.isDarkTheme()) Color.parseColor("#ffffff") else Color.parseColor("#4a4a4a"))
        binding.o2ImgExampleStart.setImageResource(if (ThemeManager.isDarkTheme()) R.drawable.ic_rocket_dark else R.drawable.ic_rocket)

        if(BaseApplication2.getInstance2().hideExampleSwitch){
            binding.o2LineSwitchExample.visibility = View.GONE
        }else{
            binding.o2LineSwitchExample.setBackgroundColor(if (ThemeManager.isDarkTheme()) Color.parseColor("#7e7e7e") else Color.parseColor("#b0b0b0"))
        }

    }

    /**
     * TextView.setTextSize(float) treats the values as sp, so the settings hold sizes in sp.
     */
    private fun setTextSize() {
        binding.o2TextMainWord.setTextSize(SettingDataManager.getInstance().vocbWord.toFloat())
        binding.o2TextTtsWord.setTextSize(SettingDataManager.getInstance().vocbPronunce.toFloat())
        binding.o2TextMeanWord.setTextSize(SettingDataManager.getInstance().vocbDefine.toFloat())
    }

    /**
     * Returns items[index] from the first infobox, or -1 when the item, its data, the infobox
     * list, the first infobox's items or the element is null. The list index and index are not
     * range-checked, so the infobox list must be non-empty and index must be within items.
     */
    fun getInfoboxItem(index: Int): Int {
        var item = mItem
        return item?.getItemData().let {
            it?.getInfoboxes()?.let {infoboxes->
                val info = infoboxes[0]
                info?.getItems()?.let{items->items[index]}?: -1
            }?:-1
        }?:-1
    }

    /**
     * This is the text view's bottom edge relative to its parent, in pixels, and it is 0 until
     * layout has run.
     */
    override val mainBottom: Int get() {
        return binding.o2TextMainWord.bottom
    }

    /**
     * Pixel height of the main word container, taken from its laid-out bounds; it is 0 before
     * layout.
     */
    fun getMainContentHeight(): Int {
        return binding.o2LayoutMainWord.bottom - binding.o2LayoutMainWord.top
    }

    /**
     * An ItemDataWord with no sentences hides the switch field, the game panel and the example
     * list together. Null data or other data types go to the else branch.
     */
    fun updateExample() {
        val item = mItem
        val itemData = item?.getItemData()
        if((itemData is ItemDataWord) && itemData.getSentences().isEmpty()){
            binding.o2FieldSwitchExample.visibility=View.GONE
            binding.o2LayoutExampleGame.visibility=View.GONE
            binding.fieldExamples.root.visibility=View.GONE
        }else{
            // "example_finish" is a one-shot flag: when true, it is reset, and the mode-based
            // label and visibility update is skipped for this call only.
            if (SharedPreferenceManager.getBoolean("example_finish", false)) {
                SharedPreferenceManager.putBoolean("example_finish", false)
            } else {
                when (SharedPreferenceManager.getString("key_example_mode", "origin")) {
                    "origin" -> {
                        binding.o2TextExampleType.text = binding.root.context.getString(R.string.quiz_result_detail_example_start_text)
                        binding.o2LayoutExampleGame.setVisibility(View.GONE)
                        binding.fieldExamples.root.setVisibility(View.VISIBLE)
                    }

                    "game" -> {
                        binding.o2TextExampleType.text = binding.root.context.getString(R.string.example_game)
                        binding.o2LayoutExampleGame.setVisibility(View.VISIBLE)
                        binding.fieldExamples.root.setVisibility(View.GONE)
                    }

                    "hide_mean" -> {
                        binding.o2TextExampleType.text = binding.root.context.getString(R.string.hide_meaning)
                        binding.o2LayoutExampleGame.setVisibility(View.GONE)
                        binding.fieldExamples.root.setVisibility(View.VISIBLE)
                    }

                    "hide_example" -> {
                        binding.o2TextExampleType.text = binding.root.context.getString(R.string.hide_example)
                        binding.o2LayoutExampleGame.setVisibility(View.GONE)
                        binding.fieldExamples.root.setVisibility(View.VISIBLE)
                    }
                }
            }

            // Examples are rebound in every non-empty case, even when the game mode keeps the list
            // hidden.
            mItem?.let {it->
                mWordExamples.bindItem(it)
            }
        }
    }

    /**
     * The meanings are joined with commas. An empty list makes the row INVISIBLE rather than GONE,
     * so it still takes up its space.
     */
    private fun updateGrammar(data:ItemDataWord) {
        var meaningList = data.getMeanings()
        if(meaningList.size > 0){
            binding.o2LayoutGrammerWord.visibility = View.VISIBLE
            binding.o2TextGrammerWord.text = UiUtil.joinWithComma(meaningList)
        }else{
            binding.o2LayoutGrammerWord.visibility = View.INVISIBLE
        }
    }

    /**
     * Tries UiUtil.getItemText first, then the data's summary or content, and finally an empty
     * string. The chosen text is passed through TagsHandler.buildSpannable.
     */
    private fun updateMainContent() {
        var placeholder =  mItem?.getItemData()?.getSummaryOrContent() ?: ""
        var mainContent = UiUtil.getItemText(mItem) ?: placeholder
        binding.o2TextMainWord.text = TagsHandler.buildSpannable(mainContent, true)
    }

    private fun updateMean(data:ItemDataWord) {
        // The meaning text is built from data.getExamples() as numbered lines.
        val join = UiUtil.joinNumberedLines(data.getExamples())
        binding.o2TextMeanWord.text = join
    }

    /**
     * The pronunciation comes from the synonyms list, with tags stripped. Index 0 is used, except
     * that exactly two entries with voiceType "uk" pick index 1. For example, ["a","b"] with "uk"
     * gives "b", while three entries with "uk" still give the first. An empty list hides the view.
     */
    private fun updatePronunce(data:ItemDataWord) {
        var synonyms = data.getSynonyms()
        if (synonyms.size > 0){
            var first = data.getSynonyms()[0]
            var fallback = SettingDataManager.getInstance().voiceType
            if(synonyms.size == 2 && fallback.compareTo("uk") == 0) first = data.getSynonyms()[1]
            binding.o2TextTtsWord.visibility = View.VISIBLE
            binding.o2TextTtsWord.text = TagsHandler.getInstance().stripTags(first)
            var translationEngine = AppManager.getInstance().getConstants().translationEngine
        }else{
            binding.o2TextTtsWord.visibility = View.GONE
        }
    }

    private fun updateVoice2(data:ItemDataWord) {
        var phonetic = data.getPhonetic()
        // TextUtils.isEmpty is true for null as well as "", so both hide the phonetic view.
        if(!TextUtils.isEmpty(phonetic)){
            binding.o2TextVoice2SymbolWord.visibility=View.VISIBLE
            binding.o2TextVoice2SymbolWord.text = TagsHandler.getInstance().buildPlainSpanned(phonetic)
        }else{
            binding.o2TextVoice2SymbolWord.visibility=View.GONE
        }
    }

    /**
     * Hidden for the two no-detail item ids. Otherwise the button is visible, its selected state
     * follows mIsOpenDetail, and the "more" text shows only while the detail is collapsed.
     */
    fun updateMoreButton() {
        if(isNotExistDetailCase()){
            binding.o2ButtonMoreWord.visibility = View.GONE
        }else{
            if(mIsOpenDetail){
                binding.o2ButtonMoreWord.visibility = View.VISIBLE
                binding.o2ButtonMoreWord.isSelected = true
                binding.o2TextMoreWord.visibility = View.GONE
            } else {
                binding.o2ButtonMoreWord.visibility = View.VISIBLE
                binding.o2ButtonMoreWord.isSelected = false
                binding.o2TextMoreWord.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A new WordInfobox wrapper is built for each call, and nothing is bound when mItem is null.
     */
    open fun updateMoreInfo() {
        mItem?.let { mWordInfobox.bindItem(it) }
    }

    /**
     * True when the current item's id equals either of the two ids from the constants;
     * updateMoreButton and updateDetail then hide their views.
     */
    fun isNotExistDetailCase(): Boolean {
        return mItem?.getItemIdValue() == AppManager.getInstance().getConstants().getFirstNoDetailItemId()
                || mItem?.getItemIdValue() == AppManager.getInstance().getConstants().getSecondNoDetailItemId()
    }

    companion object {
        /**
         * The item may be null. The "item" key must match the one read in onCreateView.
         */
        fun newInstance(item: Item3?): Word2Fragment {
            val args = Bundle()
            args.putParcelable("item", item)
            val fragment = Word2Fragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentLearnWord2Binding.inflate(inflater, container, false)

        // API 33 and later use the typed getParcelable; older versions need the deprecated untyped
        // call.
        val item: Item3? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("item", Item3::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable("item")
        }
        // Set here so the item is already present when onViewCreated reads mItem.
        mItem = item

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    /**
     * Listeners, theme and text sizes are set before content. updateContent runs only when an item
     * came with the arguments.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        initListener()
        applyTheme()
        setTextSize()

        mItem?.let { updateContent(it) }

    }

    /**
     * Precondition: item and its data must be non-null and the data must be an ItemDataWord, or
     * the cast further down throws.
     */
    override fun updateContent(item: Item3?) {
        // Set first because every helper below reads mItem rather than the item parameter.
        this.mItem = item //현재 아이템을 엎어치고 시작함

        // 업데이트 랜더링 돼는 시점에 포커스를 상단으로 옮겨놓고 시작함
        binding.root.post {
            // The runnable runs after a later frame, and by then onDestroyView may have cleared the
            // binding, so it only scrolls while a binding still exists.
            _binding?.let {
                binding.scrollView.fullScroll(View.FOCUS_UP)
            }
        }

        // Once the application reports itself initialized, the second hanja setting view is hidden
        // for every item.
        if(BaseApplication2.getInstance2().isInitialized()){
            binding.o2HanjaSetting2.visibility = View.GONE
        }

        // Display types 3 and 4 show the top layout. An empty local path shows the dummy area;
        // otherwise the background image is loaded. An exception in this block is recorded to
        // Crashlytics, and the rest of the update still runs.
        if(BaseApplication2.getInstance2().isInitialized() && item?.getItemData() != null && item?.getItemData()?.getDisplayType() == 3) {
            try{
                binding.o2HanjaTopLayout.visibility = View.VISIBLE
                binding.o2LayoutMainWord.visibility = View.VISIBLE
                binding.o2LayoutGrammerWord.visibility = View.VISIBLE
                binding.o2TextMeanWord.visibility = View.VISIBLE

                if (item?.getItemData()?.getLocalPath().isNullOrEmpty()) {
                    binding.o2DummyArea1.visibility = View.VISIBLE
                    binding.o2HanjaBackground2.visibility = View.GONE
                } else {
                    binding.o2DummyArea1.visibility = View.GONE
                    binding.o2HanjaBackground2.visibility = View.VISIBLE
                    item?.getItemData()?.getLocalPath()?.let { loadImage(binding.o2HanjaBackground2, it) }
                }

            } catch ( e: java.lang.Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        } else {
            if(BaseApplication2.getInstance2().isInitialized() && item?.getItemData()?.getDisplayType() == 4) {
                try{
                    binding.o2HanjaTopLayout.visibility = View.VISIBLE
                    binding.o2LayoutMainWord.visibility = View.VISIBLE
                    binding.o2LayoutGrammerWord.visibility = View.VISIBLE
                    binding.o2TextMeanWord.visibility = View.VISIBLE

                    if(item?.getItemData()?.getLocalPath().isNullOrEmpty()) {
                        binding.o2DummyArea1.visibility = View.VISIBLE
                        binding.o2HanjaBackground2.visibility = View.GONE
                    } else {
                        binding.o2DummyArea1.visibility = View.GONE
                        binding.o2HanjaBackground2.visibility = View.VISIBLE
                        loadImage(binding.o2HanjaBackground2, item!!.getItemData().getLocalPath())
                    }
                } catch ( e: java.lang.Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            } else {
                // For other display types, or before initialization, the top layout is hidden,
                // while the main word, grammar and meaning views are shown.
                binding.o2HanjaTopLayout.visibility = View.GONE
                binding.o2LayoutMainWord.visibility = View.VISIBLE
                binding.o2LayoutGrammerWord.visibility = View.VISIBLE
                binding.o2TextMeanWord.visibility = View.VISIBLE
            }
        }

        val currentItem = mItem
        // This cast throws when mItem is null or its data is not an ItemDataWord.
        val wordData = currentItem?.getItemData() as ItemDataWord

        // Each helper fills its own view; updateDetail then decides the detail section, examples,
        // infobox and guide label.
        this.updateVoice2(wordData)
        this.updateMainContent()
        this.updatePronunce(wordData)
        this.updateGrammar(wordData)
        this.updateMean(wordData)
        this.updateDetail()

        // With auto TTS on, every content update speaks the item's display content.
        if (SettingDataManager.getInstance().isAutoTts()) {
            TTSManager.getInstance().speak(arrayOf(currentItem?.getDisplayContent()))
        }
    }

    /**
     * The detail body is shown and filled only while mIsOpenDetail is true. The guide label below
     * is still evaluated when the detail is collapsed, but not for no-detail items.
     */
    fun updateDetail() {
        if(isNotExistDetailCase()){
            binding.o2LayoutDetailWord.visibility = View.GONE
        } else {
            if(mIsOpenDetail) {
                binding.o2LayoutDetailWord.visibility = View.VISIBLE
                updateExample()
                updateMoreInfo()
            } else {
                binding.o2LayoutDetailWord.visibility = View.GONE
            }

            var translationEngine = AppManager.getInstance().getConstants().translationEngine
            // The guide shows only while the stored count is below 10. Each display adds 1, so
            // counts 0 through 9 allow ten displays in total, counted across every updateDetail
            // call.
            val isCountNotOver = SharedPreferenceManager.getInt("example_new_guide_count", 0) < 10
            val showExampleNewFlag = AppManager.getInstance().getConstants().showExampleNewFlag
            if (!translationEngine && isCountNotOver && showExampleNewFlag) {
                SharedPreferenceManager.putInt("example_new_guide_count", SharedPreferenceManager.getInt("example_new_guide_count", 0) + 1)
                binding.o2TextEmojiGuide.visibility = View.VISIBLE

                // Fades from full to zero opacity over 500 ms, then repeats 5 times in reverse.
                // That gives six passes, about 3 s in all, ending at full opacity.
                val alphaAnimation: Animation = AlphaAnimation(1.0f, 0.0f)
                alphaAnimation.setDuration(500)
                alphaAnimation.setRepeatMode(Animation.REVERSE)
                alphaAnimation.setRepeatCount(5)
                binding.o2TextEmojiGuide.startAnimation(alphaAnimation)

            } else {
                binding.o2TextEmojiGuide.visibility = View.GONE
            }
        }
    }

    /**
     * Swaps the main text for getItemTextByMode(mItem, true), using the same fallback as
     * updateMainContent, then speaks the display content. With translationEngine on, items of
     * display type 4 are not spoken.
     */
    fun onClickWordContainer() {
        val placeholder = mItem?.getItemData()?.getSummaryOrContent() ?: ""
        val displayText = UiUtil.getItemTextByMode(mItem, true) ?: placeholder
        binding.o2TextMainWord.text = TagsHandler.buildSpannable(displayText, true)

        val translationEngine = AppManager.getInstance().getConstants().translationEngine
        if (translationEngine) {
            val itemData = mItem?.getItemData()
            // 표시 타입 4는 재생하지 않음
            if (itemData?.getDisplayType() != 4) {
                TTSManager.getInstance().speak(arrayOf(mItem?.getDisplayContent()))
            }
        } else {
            TTSManager.getInstance().speak(arrayOf(mItem?.getDisplayContent()))
        }

    }

    /**
     * setFlagThree runs on Dispatchers.Default with the current mIsOpenDetail value, and
     * showDetailUi then runs on the main thread. lifecycleScope cancels both steps if the fragment
     * is destroyed first.
     */
    fun showDetail(){
        lifecycleScope.launch(Dispatchers.Default) {
            DataManager.getInstance().setFlagThree(this@Word2Fragment.mIsOpenDetail)
            withContext(Dispatchers.Main){
                super.showDetailUi(this@Word2Fragment)
            }
        }
    }

    // 이미지 로드
    fun loadImage(imgView: ImageView, address: String){
        // Nothing loads when there is no current activity. The URL is built the same way as for
        // the photo button.
        var activity = AppManager.getInstance().getCurrentActivity()
        if(activity == null ) return
        var formattedUrl = if (address.contains("img.example/img/number/number001-number.jpg")) {
            address
        } else {
            "https://img.example/img/$address"
        }
        CLog.logDebug("DEVLOG_HANJA", "URL :: " + formattedUrl)
        try {
            // The request uses the application as its Glide context, so it is not tied to this
            // fragment's lifecycle; that is why the callbacks use _binding?.
            Glide.with(BaseApplication2.getInstance2())
                .load(formattedUrl)
                .fitCenter()
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The photo button appears only once an image has loaded, so it stays
                        // unusable for items whose image fails.
                        _binding?.o2PhotoViewBtn?.visibility = View.VISIBLE // 사진 아이콘 보여주기 (이미지 성공)

                        val itemManager = LannoVikItemManger.getInstance()
                        // Preloads the neighbouring items at this view's current size, which is 0
                        // if the view has not been laid out yet.
                        itemManager.preloadPrevAsync(imgView.getWidth(), imgView.getHeight())
                        itemManager.preloadNextAsync(imgView.getWidth(), imgView.getHeight())

                        // Returning false lets Glide carry on and put the drawable into imgView.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false leaves failure handling to Glide, which shows any error
                        // placeholder on the target.
                        _binding?.o2PhotoViewBtn?.visibility = View.GONE // 사진 아이콘 가려주기 (이미지 실패)
                        return false
                    }
                })
                .into(imgView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
