/*
 * Drives the word card inside a LearningFragment. bindFragment must run first, since it fills the
 * lateinit fragment and button references, attaches the word container, registers on the EventBus
 * and installs click listeners; unregisterBus undoes that registration. bindItem shows an item and
 * schedules a container refresh. bindExtraInfo and updateButtonSelection switch the detail area
 * and the more-button by unknownMode, and updateHanjaButtons reacts both to theming and to
 * SHOW_LEARNED setting events.
 */
package lib.lannovik.learning

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.LinearLayout

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import lib.page.core.BaseApplication2
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.CLog
import lib.page.core.util.TextUtil
import lib.page.core.util.ViewExtensions
import lib.lannovik.AppManager
import lib.lannovik.BaseWordSub2
import lib.lannovik.data.data3.InfoboxData
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemDataWord
import lib.lannovik.data.user.DataManager
import lib.lannovik.events.HanjaSettingsEvent
import lib.lannovik.hanja.HanjaSetting
import lib.lannovik.hanja.HanjaSetting2
import lib.lannovik.utils.UiUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WordSub2 : BaseWordSub2() {
    lateinit var mBaseFragment: LearningFragment
    lateinit var unknownBtn: LinearLayout
    lateinit var learnedBtn: LinearLayout
    /**
     * Defaults to true, which makes bindExtraInfo show the detail layout and makes
     * updateButtonSelection mark the more-button selected and hide textMore.
     */
    var unknownMode = true

    override fun setClickListeners() {
        super.setClickListeners()
        ViewExtensions.onThrottleClick(buttonMore) {
            showDetail()
        }
        // Clicks on the main layout are consumed without action
        ViewExtensions.onThrottleClick(layoutMain) {
        }
    }

    fun bindFragment(fragment: LearningFragment) {
        this.unknownBtn = fragment.binding.containerLearningContent.fieldLearnlevelButtons.buttonUnknown
        this.learnedBtn = fragment.binding.containerLearningContent.fieldLearnlevelButtons.buttonLearned

        this.mBaseFragment = fragment
        super.setContainer(fragment.binding.containerLearningContent.layoutContent.containerWord2 )
        EventBus.getDefault().register(this)
        setClickListeners()
    }

    /*
     보기 화면 모드
     */
    fun showDetail(){
        // Stores the unknownMode flag on the IO dispatcher, then refreshes the fragment container
        // on the main thread. Nothing is launched when the fragment has no activity.
        this.mBaseFragment.activity?.lifecycleScope?.launch(Dispatchers.IO) {
            DataManager.setFlagThree(this@WordSub2.isUnknownMode())
            withContext(Dispatchers.Main) {
                this@WordSub2.mBaseFragment.mContainer.refresh()
            }
        }
    }

    fun isUnknownMode(): Boolean {
        return unknownMode
    }

    override fun bindItem(item: Item3) {
        super.bindItem(item)

        // The refresh is posted to layoutMain so it runs later on the UI queue rather than inside
        // bindItem.
        this.layoutMain.post {
            this.mBaseFragment.mContainer.refresh()
        }
        if ( BaseApplication2.getInstance().isInitialized ) {
            // The button is hidden but still gets a listener. The listener builds a HanjaSetting2
            // from the item's main content, first example, phonetic, joined meanings and synonyms,
            // and the first two infobox values.
            this.hanjaSettingBtn2.visibility = View.GONE
            ViewExtensions.onThrottleClick(this.hanjaSettingBtn2) {
                val setting = HanjaSetting2.newInstance(
                    this.item.itemData.mainContent,
                    this.item.itemData.examples[0] as String,
                    this.item.itemData.phonetic,
                    UiUtil.list2Text( (this.item.itemData as ItemDataWord).meanings ),
                    UiUtil.list2Text( this.item.itemData.synonyms ),
                    getInfoboxValue(0),
                    getInfoboxValue(1)
                )
                val activity = this.mBaseFragment.requireActivity()
                if (activity != null) {
                    // commitAllowingStateLoss lets the fragment be added even after the activity's
                    // state has been saved.
                    activity.supportFragmentManager?.beginTransaction()?.add(setting, "HANJA_SETTING")?.commitAllowingStateLoss()
                }
            }
        }
    }



    override fun bindExtraInfo() {
        // Special items hide the detail area and return before the example-guide logic runs.
        if ( this.isSpecialItem() ) {
            this.layoutDetail.visibility = View.GONE
            return
        }

        if ( unknownMode ) {
            this.layoutDetail.visibility = View.VISIBLE

            this.updateExampleView()
            this.bindInfobox()
        } else {
            this.layoutDetail.visibility = View.GONE
        }

        /*
         예문 가이드 표시
         */
        if ( !( AppManager.getConstants().isHanjaEnabled() ) && SharedPreferenceManager.getInt("example_new_guide_count", 0)  < 10 && AppManager.getConstants().isShowExampleGuide() ) {
            // The counter lives in shared preferences and rises on each showing, so the guide
            // appears on at most ten binds in total, across app runs.
            SharedPreferenceManager.setInt("example_new_guide_count", SharedPreferenceManager.getInt("example_new_guide_count", 0) + 1)

            this.textEmojiGuide.visibility = View.VISIBLE

            // Fades from opaque to clear in 500 ms. With repeatCount 5 and REVERSE it plays six
            // passes (3 s) that end back at full opacity.
            val animation = AlphaAnimation(1.0f, 0.0f)
            animation.duration = 500
            animation.repeatMode = Animation.REVERSE
            animation.repeatCount = 5
            this.textEmojiGuide.startAnimation(animation)

        } else {
            this.textEmojiGuide.visibility = View.GONE
        }
    }

    fun updateButtonSelection() {
        if ( this.isSpecialItem() ) {
            this.buttonMore.visibility = View.GONE
            return
        }

        if ( unknownMode ) {
            this.buttonMore.visibility = View.VISIBLE
            this.buttonMore.setSelected(true)
            this.textMore.visibility = View.GONE
        } else {
            this.buttonMore.visibility = View.VISIBLE
            this.buttonMore.setSelected(false)
            this.textMore.visibility = View.VISIBLE
        }
    }

    override fun applyTheme() {
        super.applyTheme()
        TextUtil.applyFontFromAsset(this.textMore, "font/Quicksand-Bold.ttf")
        this.updateHanjaButtons()
    }

    fun getInfoboxValue(index: Int) : Int {
        // Reads the first infobox's value at index as an Int. Any failure, such as no infobox or
        // too few values, gives -1; for example, index 1 with values 4 and 9 gives 9.
        try {
            val infobox = item.itemData.infoboxes[0] as InfoboxData
            return infobox.values[index].toInt()
        } catch (e: Exception) {
        }
        return -1
    }


    /**
     * Requires bindFragment to have run, since unknownBtn and learnedBtn are lateinit; applyTheme
     * also calls this.
     */
    fun updateHanjaButtons() {

        // When the show-learned setting is on, both buttons become INVISIBLE and keep their space.
        // With Hanja disabled, their visibility is not touched.
        val showLearned = SharedPreferenceManager.getBoolean(HanjaSetting.getShowLearnedKey(), false)

        if ( AppManager.getConstants().isHanjaEnabled() ) {
            if (!showLearned) {
                this.unknownBtn.visibility = View.VISIBLE
            } else {
                this.unknownBtn.visibility = View.INVISIBLE
            }

            if (!showLearned) {
                this.learnedBtn.visibility = View.VISIBLE
            } else {
                this.learnedBtn.visibility = View.INVISIBLE
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHanjaSettingEvent(event: HanjaSettingsEvent) {
        CLog.d("DEV_HANJA", "SETTINGS EVENT :: " + event.getType())
        // Only SHOW_LEARNED has an effect. Because the subscriber runs on the main thread, it can
        // change views directly.
        when(event.getType()) {
            HanjaSettingsEvent.Companion.HanjaSettingsType.SHOW_LEARNED -> {
                this.updateHanjaButtons()
            }
            else -> {
            }
        }
    }

    fun unregisterBus() {
        // Pairs with the registration in bindFragment.
        EventBus.getDefault().unregister(this)
    }
}
