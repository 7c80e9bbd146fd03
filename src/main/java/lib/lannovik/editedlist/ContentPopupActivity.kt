/*
 * Shows a lock-screen popup for one learning item, hosts a LearnFragment for the item's content,
 * and lets the user step through the item ids passed in the intent. onCreate reads the intent in
 * initialize, wires the click listeners and commits the fragment. onResume then pushes currentItem
 * into the fragment and refreshes the previous/next buttons. Every exit goes through close(),
 * which sets a result and, for most stages, shows a native ad before finishing. An EventBus
 * subscription, live between onStart and onStop, opens the example game when a quiz event arrives
 * unconfirmed.
 */
package lib.lannovik.editedlist

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.LockScreenActivity2
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.databinding.ActivityContentPopupBinding
import lib.lannovik.delivery.review.ReviewActivity
import lib.lannovik.events.ExampleQuizEvent
import lib.lannovik.learning.LearnFragment
import lib.lannovik.quiz.ExampleGameActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Reads the extras "list", "icon", "title", "item_id", "type", "extra_text", "stage", "is_noti"
 * and "noti_type". When no item matches the id, currentItem stays null and onResume skips all
 * content updates.
 */
open class ContentPopupActivity : LockScreenActivity2() {
    lateinit var binding: ActivityContentPopupBinding
    /**
     * 현재 컨텐츠.
     */
    var currentItem: Item3? = null
        private set

    /**
     * Filled by parsingData, which stores -1 for a missing extra, so initialize applies the icon
     * and title only when both ids are positive.
     */
    private var mIconId = 0
    private var mTitleId = 0
    private var mExtraText: String? = null

    /**
     * Created in onCreate after initialize has run, which is why updateContent reaches it through
     * a safe call.
     */
    var learnFragment: LearnFragment? = null
    /**
     * Ad placement name passed to preloadAd and showNativeAd; initialize resets it to
     * "review_item_popup" and the game stages replace it.
     */
    var action: String = "review_item_popup"
    var learnedUntill = "KEY_LEAREND_UNTILL"

    /**
     * Ordered item ids from the "list" extra; the current item's index in it picks which arrows
     * show and which id a step loads.
     */
    private val mContentList: MutableList<Int> = ArrayList()
    /**
     * Item last written to history, so repeated updateContent calls for the same item, such as one
     * on each onResume, add no duplicate entry.
     */
    var historyItem: Item3? = null



    private fun applyTheme() {
        binding.layoutTitle.background = ThemeManager.getDialogTitleBg()
        binding.layoutButtons.setBackgroundResource(ThemeManager.getDialogButtonBg())
        ThemeManager.applyDialogButtonStyle(binding.buttonClose)
        binding.fieldClose.setBackgroundResource(ThemeManager.getDialogButtonBg())
        binding.textClose.setTextColor(ThemeManager.getDialogButtonTextColors())
        ThemeManager.applyPrevButtonStyle(binding.buttonPrev)
        ThemeManager.applyNextButtonStyle(binding.buttonNext)
        // The card's previous/next have no word of their own: the worded Back/Next of the learn screen's row.
        binding.buttonPrev.setImageResource(if (ThemeManager.isDarkTheme()) R.drawable.button_prev_dark else R.drawable.button_prev_light)
        binding.buttonNext.setImageResource(if (ThemeManager.isDarkTheme()) R.drawable.button_next_dark else R.drawable.button_next_light)
    }

    /**
     * Resets every view to the default review layout before the stage branch, so an activity
     * reused through onNewIntent does not keep the previous stage's layout.
     */
    private fun initialize() {
        parsingData()

        if (mIconId > 0 && mTitleId > 0) {
            binding.icon.setImageResource(mIconId)
            binding.title.text = getString(mTitleId)
        }
        binding.dialogLottie.playAnimation()

        applyTheme()

        action = "review_item_popup"
        binding.icon.visibility = View.VISIBLE
        binding.buttonClose.visibility = View.VISIBLE
        binding.fieldClose.clearAnimation()
        binding.fieldClose.visibility = View.GONE
        binding.layoutButtons.visibility = View.VISIBLE
        binding.layoutOverlayButtons.visibility = View.GONE
        binding.btnDelivery.visibility = View.VISIBLE

        // A missing or unknown stage keeps the default layout set above.
        if (intent.getStringExtra("stage") != null) {
            when (intent.getStringExtra("stage")) {
                "overlay" -> {
                    val currentData = DataManager.getDeliveryBundle(this)
                    // A missing "count" reads as 0, which hides the delivery button below.
                    val remain = currentData.getInt("count", 0)
                    val nextStr = currentData.getString("name", "")
                    CLog.w("Overlay Remain : $remain, nextStr : $nextStr, today : ${DataManager.sumDataOne}")

                    binding.btnStudy.setBackgroundResource(ThemeManager.getDialogButtonBg())
                    binding.btnDelivery.setBackgroundResource(ThemeManager.getDialogButtonBg())

                    binding.txtNextDelivery.text = "($nextStr)"
                    binding.txtDeliveryCount.text = remain.toString() + ""
                    binding.txtTodayCount.text =
                        "(" + getString(R.string.count_today_study) + " " + DataManager.sumDataOne + ")"
                    binding.layoutButtons.visibility = View.GONE
                    binding.layoutOverlayButtons.visibility = View.VISIBLE

                    if (remain == 0) {
                        binding.btnDelivery.visibility = View.GONE
                    }
                }

                "preview_game_correct" -> {
                    EventLogger.sendEventLog("preview_game_correct")
                    action = "preview_game_correct"
                    binding.icon.visibility = View.GONE
                    binding.title.text = getString(R.string.title_preview_matching_game)
                    binding.title.setTypeface(null, Typeface.BOLD)

                    binding.buttonClose.visibility = View.GONE
                    binding.fieldClose.visibility = View.VISIBLE
                    val fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.match_hint_alpha)
                    binding.fieldClose.startAnimation(fadeInAnim)
                }

                "random_game_hint" -> {
                    EventLogger.sendEventLog("match_hint")
                    action = "match_continue_hint"
                    binding.icon.visibility = View.GONE
                    binding.title.text = getString(R.string.matching_game_popup_title_hint)

                    binding.buttonClose.visibility = View.GONE
                    binding.fieldClose.visibility = View.VISIBLE
                    val fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.match_hint_alpha)
                    binding.fieldClose.startAnimation(fadeInAnim)
                }

                "random_game_wrong" -> {

                    EventLogger.sendEventLog("match_wrong")
                    action = "match_continue"
                    binding.icon.visibility = View.GONE
                    binding.title.text = getString(R.string.matching_game_popup_wrong_title)

                    // Runs after applyTheme, so it overrides the themed title background for this
                    // stage only.
                    binding.layoutTitle.setBackgroundColor(Color.parseColor("#ff7878"))
                    binding.buttonClose.visibility = View.GONE
                    binding.fieldClose.visibility = View.VISIBLE
                    val fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.match_hint_alpha)
                    binding.fieldClose.startAnimation(fadeInAnim)
                }
            }
        }

        // A null extra text leaves the TextView empty.
        binding.textExtraInfo.text = mExtraText

        // Preloads with the same action string that close later passes to showNativeAd.
        preloadAd(action)
    }

    /**
     * Clears the list first, so a new intent replaces the ids rather than appending to them. If
     * the "list" cast throws, the error is logged and the list stays empty, which hides both
     * arrows.
     */
    private fun parsingData() {
        val intent = intent

        mContentList.clear()
        if (intent.hasExtra("list")) {
            try {
                mContentList.addAll(intent.getSerializableExtra("list") as List<Int>)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        mIconId = intent.getIntExtra("icon", -1)
        mTitleId = intent.getIntExtra("title", -1)
        val itemId = intent.getIntExtra("item_id", -1)
        mExtraText = intent.getStringExtra("extra_text")

        // The type extra picks the lookup: 2 uses getItemByNewId, and anything else, including a
        // missing type (-1), uses findItemById.
        currentItem = if (intent.getIntExtra("type", -1) == 2)
            LannoVikItemManger.getItemByNewId(itemId)
        else
            LannoVikItemManger.findItemById(itemId)
    }

    /**
     * Acts only for notification launches: a given noti_type opens ReviewActivity with that type,
     * and without one the main screen opens in lock mode.
     */
    private fun nextStep() {
        if (intent.getBooleanExtra("is_noti", false)) {
            val notiType = intent.getIntExtra("noti_type", -1)
            if (notiType != -1) {
                val i: Intent = Intent(this, ReviewActivity::class.java)
                i.putExtra("type", notiType)
                i.putExtra("is_noti", true)
                startActivity(i)
            } else {
                AppManager.openMainInLockMode(this)
            }
        }
    }

    private fun updateContent() {
        // History is written only when the item changed and a stage extra exists; exceptions from
        // addHistory are swallowed so the fragment and buttons still refresh.
        if (historyItem == null || historyItem != currentItem) {
            historyItem = currentItem
            if (intent.getStringExtra("stage") != null) {
                try {
                    DataManager.addHistory(
                        intent.getStringExtra("stage"),
                        "popup",
                        currentItem
                    )
                } catch (e: Exception) {
                }
            }
        }
        val item = currentItem

        if (item != null) {
            learnFragment?.updateContent(item)
            updateUi()
        }
    }

    private fun updatePreNextButton() {
        val cntContent = mContentList.size

        // With no ids or a single id both arrows are GONE, and an edge index uses INVISIBLE, which
        // keeps its layout space. For the list [5, 8, 9], current id 5 gives idx 0 and hides prev,
        // current 9 gives idx 2 and hides next, and current 8 shows both. An id not in the list
        // gives -1 and hides prev.
        if (cntContent == 0) {
            binding.buttonPrev.visibility = View.GONE
            binding.buttonNext.visibility = View.GONE
        } else {
            val idx = mContentList.indexOf(currentItem?.getItemIdValue())

            binding.buttonPrev.visibility = View.VISIBLE
            binding.buttonNext.visibility = View.VISIBLE
            if (cntContent == 1) {
                binding.buttonPrev.visibility = View.GONE
                binding.buttonNext.visibility = View.GONE
            } else if (idx <= 0) {
                binding.buttonPrev.visibility = View.INVISIBLE
            } else if (idx == cntContent - 1) {
                binding.buttonNext.visibility = View.INVISIBLE
            }
        }

        // The swap setting mirrors the button row by forcing right-to-left layout.
        if (SettingDataManager.buttonSwap) {
            binding.layoutButtons.layoutDirection = View.LAYOUT_DIRECTION_RTL
        } else {
            binding.layoutButtons.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }
    }

    private fun updateUi() {
        updatePreNextButton()
    }

    private fun showContent() {
    }


    fun initListener() {
        // Loads the neighbouring id with findItemById whatever the "type" extra was, then records
        // history and refreshes the fragment and buttons through updateContent.
        binding.buttonPrev.onThrottleClick {
            val idx = mContentList.indexOf(currentItem?.getItemIdValue())
            val prevItemId = mContentList.get(idx - 1)

            currentItem = LannoVikItemManger.findItemById(prevItemId)

            showContent()
            updateContent()

            binding.dialogLottie.playAnimation()
        }
        binding.buttonNext.onThrottleClick {
            val idx = mContentList.indexOf(currentItem?.getItemIdValue())
            val nextItemId = mContentList[idx + 1]

            currentItem = LannoVikItemManger.findItemById(nextItemId)

            showContent()
            updateContent()

            binding.dialogLottie?.playAnimation()
        }
        binding.buttonClose.onThrottleClick {
            close()
        }

        binding.fieldClose.onThrottleClick {
            close()
        }
        binding.btnStudy.onThrottleClick {

            AppManager.openMainForDelivery(this, true)
            finish()
        }
        binding.btnDelivery.onThrottleClick {
            AppManager.openMainInLockMode(this)
            finish()
        }
    }

    /**
     * The result code is set before any branch, so every stage returns it. "preview_game_correct"
     * finishes at once without an ad or nextStep. The other stages finish and call nextStep inside
     * the ad callback. Only "random_game_wrong" passes a lottie resource; the others pass -1.
     */
    fun close() {
        setResult(1020)
        if (intent.getStringExtra("stage") == "random_game_wrong") {
            EventLogger.sendEventLog("match_wrong_continue")
            showNativeAd(
                action,
                R.raw.match_wrong_end_lottie,
                null,
                "",
                false
            ) { _: String ->
                finish()
                nextStep()
            }

        } else if (intent.getStringExtra("stage") == "random_game_hint") {
            EventLogger.sendEventLog("match_hint_continue")
            showNativeAd(action, -1, null, "", false) { _: String ->
                finish()
                nextStep()
            }

        } else if (intent.getStringExtra("stage") == "preview_game_correct") {

            finish()
        } else {
            showNativeAd(action, -1, null, "", false) { _: String ->
                finish()
                nextStep()
            }
        }
    }

    /**
     * Delivered on the main thread, and only while the activity is registered between onStart and
     * onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun coverEvent(event: ExampleQuizEvent) {
        CLog.w("ExampleQuizEvent")
        if (!event.isConfirmed()) {
            // 게임 확인을 안눌렀으면.
            val i = Intent(
                this, ExampleGameActivity::class.java
            )

            // Hands over the current item's id so the game opens on the same item.
            i.putExtra("item_id", currentItem?.getItemIdValue())

            startActivity(i)
        }
    }


    override fun onStart() {
        super.onStart()
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The start event is logged only when no "noti_type" extra is present.
        if (intent.getIntExtra("noti_type", -1) == -1) {
            EventLogger.sendEventLog("content_popup_start")
        }

        binding = ActivityContentPopupBinding.inflate(
            layoutInflater
        )
        setContentView(binding.getRoot())

        initialize()
        initListener()

        // The fragment flags it as opened from the popup. setPopupMode runs in runOnCommit so it
        // is called only after the replace has taken effect.
        learnFragment = LearnFragment().apply {
            arguments = bundleOf("from_popup" to true)
        }

        supportFragmentManager
            .beginTransaction()
            .apply {
                learnFragment?.let {
                    replace(R.id.fragment_container, it)
                }
                runOnCommit(Runnable { learnFragment?.setPopupMode() })
            }
            .commitAllowingStateLoss()

        CLog.d("GHLEE", "contentPopup ACtivity create")


        // Back goes through close, so the result code and the ad flow match the close buttons.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                close()

            }
        })
    }


    /**
     * setIntent must come before initialize so that parsingData reads the new extras. Listeners
     * and the fragment are kept, and the following onResume pushes the new item.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        initialize()
    }


    /**
     * Reapplies the current item to the fragment on every resume; the history write is skipped
     * when the item is unchanged.
     */
    override fun onResume() {
        super.onResume()

        AppManager.onResumeActivity(this)

        if (currentItem != null) {
            showContent()
            updateContent()
        }
    }
}
