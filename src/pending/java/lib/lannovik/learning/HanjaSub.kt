/*
 * Drives the Hanja study card inside a LearningFragment: it wires views, shows or hides parts of
 * the card and runs a stroke-writing mode. bind hooks the card to the fragment's views and
 * registers it on EventBus, and updateContent fills a new item, then re-applies every hide flag.
 * The apply*Visibility methods read hide flags from SharedPreferenceManager and toggle views, and
 * settings events from EventBus re-run them on the main thread. While a quiz or write mode is
 * active, the outer scroll view is locked, and resetQuiz or the close button unlocks it. bind must
 * run before the other methods, and unregisterEventBus undoes its registration.
 */
package lib.lannovik.learning

import android.util.TypedValue
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import lib.page.core.BaseApplication2
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.TextUtil
import lib.page.core.util.onThrottleClick
import lib.lannovik.ActionBar
import lib.lannovik.AppManager
import lib.lannovik.BaseHanjaSub
import lib.lannovik.MainActivity
import lib.lannovik.ThemeManager
import lib.lannovik.data.data3.InfoboxData
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemDataWord
import lib.lannovik.data.user.DataManager
import lib.lannovik.events.GuideEvent
import lib.lannovik.events.HanjaSettingsEvent
import lib.lannovik.events.HanjaSettingsInitEvent
import lib.lannovik.events.InfoboxSizeEvent
import lib.lannovik.hanja.HanjaSetting
import lib.lannovik.hanja.applyWriteBackground
import lib.lannovik.utils.LockableScrollView
import lib.lannovik.utils.UiUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Holds the state for one card: the owning fragment, the shared scroll view, the learn-level
 * buttons and whether the detail word section is open.
 */
class HanjaSub : BaseHanjaSub() {

    /**
     * Set only in bind; showDetail, updateContent and the settings buttons all read it, so using
     * them before bind throws UninitializedPropertyAccessException.
     */
    private lateinit var mBaseFragment: LearningFragment
    /**
     * Locked while a quiz or write mode is active, so drawing strokes does not scroll the page;
     * resetQuiz and the write close button unlock it.
     */
    lateinit var mainScroll: LockableScrollView

    /**
     * Stays null when the fragment's activity is not a MainActivity.
     */
    private var actionBar: ActionBar? = null

    /**
     * Together with buttonLearn and buttonFavorite, shown or hidden as a group by
     * applyLearnedVisibility.
     */
    lateinit var buttonUnknown: LinearLayout
    lateinit var buttonLearn: LinearLayout
    lateinit var buttonFavorite: ImageButton
    /**
     * Decides whether refreshContent shows the detail word section; showDetail copies it to
     * DataManager before asking the fragment to open the detail item.
     */
    var showDetailWord: Boolean = true

    /**
     * The hide flag defaults to false, so the meaning is visible unless the user chose to hide it;
     * when hidden, the show button takes its place.
     */
    fun applyMeanVisibility() {
        val isHidden = SharedPreferenceManager.getBoolean(HanjaSetting.hideMeanHanja, false)
        val layout = binding.hanja1TextMeanHanja ?: return
        if (!isHidden) {
            layout.visibility = View.VISIBLE
            binding.hanja1MeanShowBtn.visibility = View.GONE
        } else {
            layout.visibility = View.GONE
            binding.hanja1MeanShowBtn.visibility = View.VISIBLE
        }
    }

    /**
     * The stroke count and the exam info share one flag and always appear or disappear together.
     */
    fun applyStrokeVisibility() {
        val isHidden = SharedPreferenceManager.getBoolean(HanjaSetting.hideStrokeHanja, false)
        val layout = binding.hanja1StrokeCount ?: return
        if (!isHidden) {
            layout.visibility = View.VISIBLE
            binding.hanja1ExamInfo.visibility = View.VISIBLE
            binding.hanja1StrokeShowBtn.visibility = View.GONE
        } else {
            layout.visibility = View.GONE
            binding.hanja1ExamInfo.visibility = View.GONE
            binding.hanja1StrokeShowBtn.visibility = View.VISIBLE
        }
    }

    /**
     * The card for the current item never shows the more-word button; otherwise the button is
     * selected while showDetailWord is true, and the more-word text shows only when it is false.
     */
    fun applyMoreWordVisibility() {
        if (isCurrentItem) {
            binding.hanja1ButtonMoreWord.visibility = View.GONE
            return
        }

        if (showDetailWord) {
            binding.hanja1ButtonMoreWord.visibility = View.VISIBLE
            binding.hanja1ButtonMoreWord.isSelected = true // showDetailWord true일 때
            binding.hanja1TextMoreWord.visibility = View.GONE // showDetailWord에 따라 visibility 설정
        } else {
            binding.hanja1ButtonMoreWord.visibility = View.VISIBLE
            binding.hanja1ButtonMoreWord.isSelected = false
            binding.hanja1TextMoreWord.visibility = View.VISIBLE // showDetailWord에 따라 visibility 설정
        }
    }

    /**
     * The base theme runs first, so this font is set last.
     */
    override fun applyTheme() {
        super.applyTheme()
        TextUtil.applyFontFromAsset(binding.hanja1TextMoreWord, "font/Quicksand-Bold.ttf")
    }

    /**
     * Pairs with register in bind; bind cannot be called again without this, because EventBus
     * rejects a subscriber that is already registered.
     */
    fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Reads entry position of the first infobox's values as an Int. Any failure (no infobox, a
     * null or short values list, a non-number) yields -1; e.g. values [3, 12] give 12 for position
     * 1 and -1 for position 5.
     */
    fun getInfoboxValue(position: Int): Int {
        return try{
            ((currentItem.model.infoboxes.get(0) as InfoboxData).values?.get(position) as Number).toInt()
        } catch (e: Exception) {
            -1
        }
    }

    override fun bindClicks() {
        super.bindClicks()

        // Opens the detail item through showDetail.
        binding.hanja1ButtonMoreWord.onThrottleClick {
            showDetail()
        }

        // Toggles the stored grid mode between 0 and 1: 0 becomes 1, and 1 or any other value
        // becomes 0. The new mode is applied before it is saved.
        binding.hanja1WriteShowBtn.onThrottleClick {
            val res = SharedPreferenceManager.getInt("QUIZ_GRID_MODE", 0)
            var newM = res + 1
            if(newM > 1){
                newM = 0
            }
            cycleGridModeValue(newM);
            SharedPreferenceManager.putInt("QUIZ_GRID_MODE", newM)
        }
        // Re-applies the stored mode without changing it.
        binding.hanja1WriteClearBtn.onThrottleClick {
            val mode = SharedPreferenceManager.getInt("QUIZ_GRID_MODE", 0)
            CLog.d("JHCHOI_HANJA", "MODE :: ${mode}")
            cycleGridModeValue(mode);
        }

        binding.hanja1LayoutMainWord.onThrottleClick {
            onMainWordClick()
        }
    }

    /**
     * The base class loads the quiz first, then page scrolling is locked so strokes are not taken
     * as scrolls.
     */
    override fun loadQuiz(hanzi: String) {
        super.loadQuiz(hanzi)
        mainScroll.isScrollingEnabled = false
    }

    override fun loadQuiz(hanzi: String, size: Int, field: WebView) {
        super.loadQuiz(hanzi, size, field)
        mainScroll.isScrollingEnabled = false
    }

    override fun loadQuizHidden(hanzi: String, size: Int, field: WebView) {
        super.loadQuizHidden(hanzi, size, field)
        mainScroll.isScrollingEnabled = false
    }

    /**
     * Re-enables the scrolling that the loadQuiz overloads lock.
     */
    override fun resetQuiz() {
        mainScroll.isScrollingEnabled = true
    }

    /**
     * Handles InfoboxSizeEvent, and updateContent also calls it directly. It loads InfoBoxModel,
     * sets text sizes in sp and the meaning height in dp, then refreshes the infobox so it picks
     * up the new sizes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHanjaFontSettingEvent(event: InfoboxSizeEvent) {
        CLog.v("JDI_0808", "InfoboxSizeEvent : ${position}")
        val config = InfoBoxModel().apply { load() }

        binding.hanja1TextMeanHanja.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.meanTextSize())
        // New LayoutParams replace the old ones, so only width MATCH_PARENT and the configured
        // height remain; any earlier margins or weight are dropped.
        binding.hanja1TextMeanHanja.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            UiUtil.dpToPx(config.meanHeight()),

        )
        binding.hanja1StrokeCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.strokeTextSize())
        binding.hanja1ExamInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.examInfoTextSize())
        infobox.refresh()
    }

    /**
     * Each settings type re-runs the one apply method it concerns; types not listed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHanjaSettingEvent(event: HanjaSettingsEvent) {
        CLog.d("JHCHOI_HANJA", "SETTINGS EVENT :: ${event.type}")
          when (event.type) {
              HanjaSettingsEvent.Companion.HanjaSettingsType.SHOW_HANJA -> {
                  applyHanjaVisibility()
              }
              HanjaSettingsEvent.Companion.HanjaSettingsType.SHOW_REDI -> {
                  applyStrokeVisibility()
              }
              HanjaSettingsEvent.Companion.HanjaSettingsType.SHOW_MEAN -> {
                  applyMeanVisibility()
              }
              HanjaSettingsEvent.Companion.HanjaSettingsType.SHOW_INFO -> {
                  applyInfoVisibility()
              }
              HanjaSettingsEvent.Companion.HanjaSettingsType.SHOW_IMG -> {
                  applyImageVisibility()
              }

              HanjaSettingsEvent.Companion.HanjaSettingsType.SHOW_LEARNED -> {
                  applyLearnedVisibility()
              }
              HanjaSettingsEvent.Companion.HanjaSettingsType.SHOW_GRID -> {
                  applyGridVisibility()
              }
            else -> {}
        }

    }

    /**
     * Re-applies all seven hide settings, then posts InfoboxSizeEvent, which reaches
     * onHanjaFontSettingEvent on every registered HanjaSub, this one included.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHanjaSettingEvent(event: HanjaSettingsInitEvent) {
        applyHanjaVisibility()
        applyStrokeVisibility()
        applyMeanVisibility()
        applyInfoVisibility()
        applyImageVisibility()
        applyLearnedVisibility()
        applyGridVisibility()
        EventBus.getDefault().post(InfoboxSizeEvent())
    }

    /**
     * The base onCreate runs on the hanja container before any view lookups. Registration comes
     * last, so events arrive only after every lateinit field is set.
     */
    fun bind(fragment: LearningFragment) {
        mBaseFragment = fragment

        super.onCreate(fragment.binding.containerLearningContent.layoutContent.containerHanja);

        mainScroll = fragment.binding.containerLearningContent.layoutContent.contentScroll

        actionBar = (fragment.activity as? MainActivity)?.mActionBar
        buttonUnknown = fragment.binding.containerLearningContent.fieldLearnlevelButtons.buttonUnknown
        buttonFavorite = fragment.binding.containerLearningContent.layoutContent.buttonFavorite
        buttonLearn = fragment.binding.containerLearningContent.fieldLearnlevelButtons.buttonLearned

        EventBus.getDefault().register(this)

    }

    /**
     * Writes the flag on the IO dispatcher, then switches to Main to open the detail item. It uses
     * the fragment's lifecycleScope, so the work is cancelled if the fragment is destroyed.
     */
    fun showDetail() {

        mBaseFragment.lifecycleScope.launch(Dispatchers.IO) {
            DataManager.instance.flagThree = showDetailWord
            withContext(Dispatchers.Main) {
                mBaseFragment.showDetailItem(this@HanjaSub);
            }
        }
    }

    /**
     * The grid flag defaults to true, so grids start hidden; INVISIBLE keeps their space and the
     * card layout does not shift.
     */
    fun applyGridVisibility() {
        val isHidden = SharedPreferenceManager.getBoolean(HanjaSetting.hideGridHanja, true)
        val grids = binding.hanja1BgGrid ?: return
        if (!isHidden) {
            grids.visibility = View.VISIBLE
            binding.hanja1WriteBgGrid.visibility = View.VISIBLE
        } else {
            grids.visibility = View.INVISIBLE
            binding.hanja1WriteBgGrid.visibility = View.INVISIBLE
        }
    }

    /**
     * Does nothing while there is no current view.
     */
    fun applyHanjaVisibility() {
        val isHidden = SharedPreferenceManager.getBoolean(HanjaSetting.hideHanja, false)
        val web = currentView ?: return
        if (!isHidden) {
            web.visibility = View.VISIBLE
            binding.hanja1ShowBtn.visibility = View.GONE
        } else {
            web.visibility = View.GONE
            binding.hanja1ShowBtn.visibility = View.VISIBLE
        }
    }

    /**
     * INVISIBLE rather than GONE, so the background image keeps its space.
     */
    fun applyImageVisibility() {
        val isHidden = SharedPreferenceManager.getBoolean(HanjaSetting.hideImgHanja, false)
        val image = binding.hanja1Background ?: return
        if (!isHidden) {
            image.visibility = View.VISIBLE
        } else {
            image.visibility = View.INVISIBLE
        }
    }

    /**
     * Showing goes through refreshInfobox, which checks the same flag again; hiding empties the
     * infobox layout.
     */
    fun applyInfoVisibility() {
        val isHidden = SharedPreferenceManager.getBoolean(HanjaSetting.hideInfoHanja, false)

        if (!isHidden) {
            refreshInfobox()
            binding.hanja1InfoShowBtn.visibility = View.GONE
        } else {
            infobox.layout.removeAllViews()
            binding.hanja1InfoShowBtn.visibility = View.VISIBLE
        }
    }

    /**
     * Takes effect only when the app constants enable learn-level buttons; otherwise these three
     * buttons keep their current visibility.
     */
    fun applyLearnedVisibility() {
        val isHidden = SharedPreferenceManager.getBoolean(HanjaSetting.hideSelectHanja, false)

        if (AppManager.instance.getConstants().useLearnLevelButtons) {
            buttonUnknown?.apply {
                visibility = if (!isHidden) View.VISIBLE else View.INVISIBLE
            }

            buttonLearn?.apply {
                visibility = if (!isHidden) View.VISIBLE else View.INVISIBLE
            }

            buttonFavorite?.apply {
                visibility = if (!isHidden) View.VISIBLE else View.INVISIBLE
            }

        }
    }

    /**
     * Order matters: the base class fills the item, sizes are applied, a container refresh is
     * posted, click listeners are attached and hide flags are re-applied last. Info visibility is
     * not re-applied here; refreshInfobox covers it.
     */
    override fun updateContent(item: Item3) {
        CLog.v("JDI_0808", "updateContent : $this")
        val s0 = System.currentTimeMillis();
        super.updateContent(item)
        onHanjaFontSettingEvent(InfoboxSizeEvent())

        // Posted so the container refresh runs after the main word layout has been laid out.
        binding.hanja1LayoutMainWord.post {

            // hanja 사이즈 셋팅 - formatting
            this.mBaseFragment.mContainer.refreshLearningContainer()

        }

        // Sets GONE or VISIBLE here, but applyGridVisibility below sets the same view again, to
        // INVISIBLE or VISIBLE.
        if (SharedPreferenceManager.getBoolean(HanjaSetting.hideGridHanja, true)) {
            binding.hanja1WriteBgGrid.visibility = View.GONE
        } else {
            binding.hanja1WriteBgGrid.visibility = View.VISIBLE
        }

        // Listeners are attached only once the application reports it is initialized; each update
        // replaces the earlier listeners.
        if(BaseApplication2.getInstance().isInitialized){

            //write mode
            binding.hanja1MainWriteBtn.onThrottleClick {

                // 스크롤 최상단으로 이동
                mainScroll.fullScroll(View.FOCUS_UP)
                // Scrolls to the top and locks scrolling, then swaps the main layout for the write
                // layout and re-applies the saved grid mode.
                mainScroll.isScrollingEnabled = false

                binding.hanja1MainLayout.visibility = View.GONE
                binding.hanja1WriteBackground.applyWriteBackground()
                binding.hanja1WriteLayout.visibility = View.VISIBLE
                binding.hanja1MainDivider1.visibility = View.GONE
                binding.containerHanjaInfobox.visibility = View.GONE

                cycleGridModeValue(SharedPreferenceManager.getInt("QUIZ_GRID_MODE", 0))

                EventBus.getDefault().post(GuideEvent("category_clicked"))
                EventLogger.sendEventLog("click_hanja_write")
            }

            // Opens the settings dialog for the current item. This assumes the model is an
            // ItemDataWord and has at least one example, or the click throws; missing infobox
            // values are passed as -1.
            binding.hanja1Setting.onThrottleClick {

                HanjaSetting.newInstance(
                    currentItem.model.examples.get(0),
                    currentItem.model.phonetic,
                    UiUtil.list2Text((currentItem.model as ItemDataWord).meanings),
                    UiUtil.list2Text(currentItem.model.synonyms),
                    getInfoboxValue(0),
                    getInfoboxValue(1)
                ).also { settingDialog ->
                    mBaseFragment.requireActivity().supportFragmentManager
                        ?.beginTransaction()
                        ?.add(settingDialog, "HANJA_SETTING")
                        ?.commitAllowingStateLoss()
                }
            }

            // Does the same as the first settings button.
            binding.hanja1Setting2.onThrottleClick {
                HanjaSetting.newInstance(
                    currentItem.model.examples.get(0),
                    currentItem.model.phonetic,
                    UiUtil.list2Text((currentItem.model as ItemDataWord).meanings),
                    UiUtil.list2Text(currentItem.model.synonyms),
                    getInfoboxValue(0),
                    getInfoboxValue(1)
                ).also { settingDialog ->
                    mBaseFragment.requireActivity().supportFragmentManager
                        ?.beginTransaction()
                        ?.add(settingDialog, "HANJA_SETTING")
                        ?.commitAllowingStateLoss()
                }
            }

            // Undoes write mode: unlocks scrolling and restores the main layout, divider and
            // infobox.
            binding.hanja1WriteCloseBtn.onThrottleClick {
                mainScroll.isScrollingEnabled = true
                binding.hanja1MainLayout.visibility = View.VISIBLE
                binding.hanja1MainDivider1.visibility = View.VISIBLE
                binding.hanja1WriteLayout.visibility = View.GONE
                binding.containerHanjaInfobox.visibility = View.VISIBLE
            }

            // Swaps in the stop button, then plays the stroke animation for the current character
            // at size 300 in the theme's normal content color.
            binding.hanja1WriteAnimation.onThrottleClick {

                binding.hanja1StopAnimation.visibility = View.VISIBLE
                binding.hanja1WriteAnimation.visibility = View.GONE

                val char = currentItem.content
                val theme: String = ThemeManager.getMainContentNormalColorString()
                loadAnimationRedical(char, 300, theme, binding.hanja1WriteField);
            }

            // Re-applying the stored grid mode stops the animation, then the buttons swap back.
            binding.hanja1StopAnimation.onThrottleClick {
                cycleGridModeValue(SharedPreferenceManager.getInt("QUIZ_GRID_MODE", 0))
                binding.hanja1StopAnimation.visibility = View.GONE
                binding.hanja1WriteAnimation.visibility = View.VISIBLE
            }

            // Reveals one time: the flag is cleared, applied and set back to true. The saved
            // setting stays hidden, and the next apply call, such as the next update or settings
            // event, hides it again.
            binding.hanja1ShowBtn.onThrottleClick {
                SharedPreferenceManager.putBoolean(HanjaSetting.hideHanja, false)
                applyHanjaVisibility()
                SharedPreferenceManager.putBoolean(HanjaSetting.hideHanja, true)
            }

            // Works like the hanja reveal above, for stroke count and exam info.
            binding.hanja1StrokeShowBtn.onThrottleClick {
                SharedPreferenceManager.putBoolean(HanjaSetting.hideStrokeHanja, false)
                applyStrokeVisibility()
                SharedPreferenceManager.putBoolean(HanjaSetting.hideStrokeHanja, true)
            }

            // Works like the hanja reveal above, for the meaning text.
            binding.hanja1MeanShowBtn.onThrottleClick {
                SharedPreferenceManager.putBoolean(HanjaSetting.hideMeanHanja, false)
                applyMeanVisibility()
                SharedPreferenceManager.putBoolean(HanjaSetting.hideMeanHanja, true)
            }

            // Works like the hanja reveal above, for the infobox.
            binding.hanja1InfoShowBtn.onThrottleClick {
                SharedPreferenceManager.putBoolean(HanjaSetting.hideInfoHanja, false)
                applyInfoVisibility()
                SharedPreferenceManager.putBoolean(HanjaSetting.hideInfoHanja, true)
            }
        }


        applyHanjaVisibility()
        applyImageVisibility()
        applyGridVisibility()
        applyLearnedVisibility()
        applyMeanVisibility()
        applyStrokeVisibility()
        CLog.d("JHCHOI_LOADING", "LOADED_TIME :: ${System.currentTimeMillis() - s0}");
    }

    /**
     * The card for the current item never shows the detail word section. Otherwise it is shown and
     * refreshed only while showDetailWord is true.
     */
    override fun refreshContent() {
        val s0 = System.currentTimeMillis()
        if (isCurrentItem) {
            binding.hanja1LayoutDetailWord.visibility = View.GONE
            return
        }

        if (showDetailWord) {
            binding.hanja1LayoutDetailWord.visibility = View.VISIBLE // showDetailWord에 따라 visibility 설정
            updateExampleSection() // 단어 정보 갱신
            CLog.d("JHCHOI_LOADING", "LOADED_TIME2 :: ${System.currentTimeMillis() - s0}")
            refreshInfobox()
        } else {
            binding.hanja1LayoutDetailWord.visibility = View.GONE
        }
        CLog.d("JHCHOI_LOADING", "LOADED_TIME3 :: ${System.currentTimeMillis() - s0}")

        // 새 가이드 애니메이션
        if (
            SharedPreferenceManager.getInt("example_new_guide_count", 0) < 10
            && AppManager.instance.getConstants().useExampleGuide
        ) {
            SharedPreferenceManager.putInt(
                "example_new_guide_count",
                SharedPreferenceManager.getInt("example_new_guide_count", 0) + 1
            )
            binding.hanja1TextEmojiGuide.visibility = View.VISIBLE
            // Six 500 ms runs that reverse each time, so the guide blinks three times in about
            // 3000 ms and ends fully visible.
            val alphaAnimation = AlphaAnimation(1.0f, 0.0f).apply {
                duration = 500
                repeatMode = Animation.REVERSE
                repeatCount = 5
            }
            binding.hanja1TextEmojiGuide.startAnimation(alphaAnimation)
        } else {
            binding.hanja1TextEmojiGuide.visibility = View.GONE
        }

    }

    /**
     * Calls the base refresh only while info is not hidden; when hidden, it empties the layout and
     * shows the reveal button instead.
     */
    override fun refreshInfobox() {
        if (!SharedPreferenceManager.getBoolean(HanjaSetting.hideInfoHanja, false)) {
            binding.hanja1InfoShowBtn.visibility = View.GONE
            super.refreshInfobox()
        } else {
            binding.hanja1InfoShowBtn.visibility = View.VISIBLE
            infobox.layout.removeAllViews()
        }
    }
}
