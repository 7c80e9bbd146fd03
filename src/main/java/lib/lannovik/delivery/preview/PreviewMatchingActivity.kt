/*
 * Runs a matching quiz in which each row pairs an item's content, shown on the left, with a
 * meaning, shown on the right. The left side of row i comes from shuffledMainContent[i] and the
 * right side from content[i], so the two columns are out of step. Taps on either side go to
 * PreviewViewModel, whose flowEvent is collected by EventFlowCollector. A daily three-heart
 * allowance is stored in SharedPreferenceManager. When problemCount returns to zero, the screen
 * plays the clear sound, shows a completion ad and finishes with an end_game_id result; the done
 * button finishes without that id.
 */
package lib.lannovik.delivery.preview

import lib.lannovik.delivery.others.createCountForCommonMistakes
import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.CLog
import lib.page.core.util.Utils
import lib.page.core.util.onThrottleClick
import lib.page.core.util.sendEventLog
import lib.lannovik.AppManager
import lib.lannovik.LockScreenActivity2
import lib.lannovik.R
import lib.lannovik.aichatbot.AiActivity
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.user.EditedDataManager
import lib.lannovik.databinding.ActivityPreviewMatchingGameBinding
import lib.lannovik.databinding.ItemMatchingGameBinding
import lib.lannovik.delivery.matching.DialogMatchHint
import lib.lannovik.delivery.matching.MatchNudgeEvent
import lib.lannovik.delivery.matching.MatchingGameData
import lib.lannovik.delivery.others.DeliveryOthersActivity
import lib.lannovik.delivery.matching.speakTts
import lib.lannovik.editedlist.ContentPopupActivity
import lib.lannovik.games.AlphaCrossActivity
import lib.lannovik.games.setupBottomButtons
import lib.lannovik.games.GameStatusUtil
import lib.lannovik.games.showNewSeasonBanner
import lib.lannovik.games.startChooseGameActivity
import lib.lannovik.moreinfo.dao.PreferenceUtils
import lib.lannovik.setting.others.DialogDeliverySetting
import lib.lannovik.utils.Extensions.repeatOnStarted
import lib.lannovik.utils.SyncedCounter
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil
import org.greenrobot.eventbus.EventBus

/**
 * Activity for the matching quiz, built on LockScreenActivity2. It calls ad, permission and banner
 * helpers that it inherits: preloadAd, showNativeAd, releaseAd, startPermissionRequest,
 * checkPhoneCallPermission and updateBannerBottom. The back button is swallowed, so the screen
 * closes only through the done button, the completion ad or an empty content list.
 */
class PreviewMatchingActivity : LockScreenActivity2() {

    /**
     * Launched by the hint dialog's ContentPopupActivity. The result itself is ignored. On return,
     * every row's level and bookmark icons are re-read from EditedDataManager so that they show
     * any edits made in the popup.
     */
    private val activityResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        inflateviewList.forEach {
            // textMatchContent.tag holds the item id of the row's left side; inflateProblemLayout
            // sets it from the shuffled item.
            updateButtons(it, it.textMatchContent.tag as Int)
        }
    }

    /**
     * Same refresh as activityResult. After it, the game is checked for completion, so finishing
     * the last problem through this launcher goes straight to the completion flow.
     */
    internal val activityResultForCorrect = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        inflateviewList.forEach {
            updateButtons(it, it.textMatchContent.tag as Int)
        }

        //정답이 아니면 문제가 계속 남아있음.
        if (checkSolveAllProblem()) {
            // Index 0 is match_right_clear, because prepareSoundPool loads it first.
            PlaySoundpoolsWithCororutine(0)
            // The completion flow ends with checkEndGame, which finishes the activity with
            // end_game_id.
            continueWithAds()
        }
    }

    lateinit var viewModel: PreviewViewModel
    lateinit var binding: ActivityPreviewMatchingGameBinding
    var wrongAnim: Animation? = null
    var selectAnim: Animation? = null
    /**
     * One binding per row, in the same order as viewModel.content; observeContent clears and
     * rebuilds it on every emission, and its indices are the row indices passed to the ViewModel.
     */
    var inflateviewList: ArrayList<ItemMatchingGameBinding> = arrayListOf()
    /**
     * Set to the row count on each content emission; checkSolveAllProblem treats zero as all
     * solved.
     */
    var problemCount: Int = 0

    var vibrator: Vibrator? = null
    var soundPool: SoundPool? = null
    /**
     * Positions come from load order in prepareSoundPool: 0 clear, 1 wrong, 2 right answer, 3
     * click.
     */
    var soundIds: ArrayList<Int> = arrayListOf()//0 clear 1 wrong 2 right answer 3 click

    /**
     * Read once when the activity is constructed and changed afterwards only by btnResponseSound;
     * it gates both sound effects and TTS.
     */
    var isUserOnResponseSound = SharedPreferenceManager.getBoolean(USER_SETTING_RESPONSE_MATCHING_GAME, true)
    /**
     * When true, rows whose index is in viewModel.solvedIndexList show their mylist buttons.
     */
    var isUserOnVisibleMylistBtn = SharedPreferenceManager.getBoolean(USER_SETTING_MYLIST_VISBIBLE, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding and viewModel must exist before initView, which observes
        // viewModel.solveCount and writes to the binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_preview_matching_game)
        binding.lifecycleOwner = this
        viewModel = ViewModelProvider(this)[PreviewViewModel::class.java]

        initView()

        // The content observer is registered before any data is requested below, and it builds the
        // rows.
        observeContent()

        clickListener()

        getEventFlow()
        sendEventLog("ai_chat_btn_delivery_show")
        // Data is requested only when cur_idx is passed; without it, no rows are built by this
        // method.
        if (intent.hasExtra("cur_idx")) {
            val idx = intent.getIntExtra("cur_idx", 0)
            CLog.d("JDOE", "cur idx -> " + idx)
            viewModel.getPreviewMatchingData(idx)
        }
        prepareSoundPool()

        // Warms the three ad keys that the done button, the completion flow and the heart refill
        // show later.
        preloadAds()

        //배너 보여주기
        showNewSeasonBanner(lifecycleScope,
            this,
            { binding.gameTimeAttackNewSeasonBanner.root.visibility = View.VISIBLE }, { binding.gameTimeAttackNewSeasonBanner.root.visibility = View.GONE }, {
                // Third callback: wires the banner's close button. The dismissal is persisted off
                // the main thread and the banner is hidden at once.
                val root = binding.gameTimeAttackNewSeasonBanner.close
                root.onThrottleClick {
                    sendEventLog("time_attack_new_season_banner_close")
                    lifecycleScope.launch(Dispatchers.Default) {
                        GameStatusUtil.closeBanner()
                    }
                    binding.gameTimeAttackNewSeasonBanner.root.visibility = View.GONE
                }
            }) {
            // Trailing callback: a tap on the banner records the tap, hides the banner and opens
            // AlphaCrossActivity.
            val root = binding.gameTimeAttackNewSeasonBanner.root
            root.onThrottleClick {
                sendEventLog("time_attack_new_season_banner_click")
                lifecycleScope.launch(Dispatchers.Default) {
                    GameStatusUtil.markBannerTapped()
                }
                binding.gameTimeAttackNewSeasonBanner.root.visibility = View.GONE

                startActivity(Intent(this, AlphaCrossActivity::class.java))
            }
        }

        binding.fieldRoot.updateBannerBottom(binding.adView.root.id, binding.fieldContent.id)

        // An enabled callback that does nothing consumes every back press on this screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // back press is ignored on this screen
            }
        })
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()

        sendEventLog("preview_match_leave")
    }

    /**
     * The keys here must match the first argument of the showNativeAd calls in this class.
     */
    private fun preloadAds() {
        preloadAd("preview_match_complete")
        preloadAd("preview_match_done")
        preloadAd("preview_match_heal")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ids are zeroed rather than cleared, so soundIds keeps its size and indexing by position
        // does not go out of range.
        soundIds.indices.forEach { soundIds[it] = 0 }
        soundPool?.release()
        // PlaySoundpoolsWithCororutine uses soundPool?.play, so once this is null no sound is
        // played.
        soundPool = null
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on every resume because the interval can change in the settings dialog or in
        // other screens.
        initSettingTime()

        // The restrict banner appears only when the overlay check fails and no one-time pass is
        // pending. A pending pass is used up here, so it skips the banner exactly once.
        if (!Utils.hasOverlay(this)) {
            val isFree = SharedPreferenceManager.getBoolean("ONETIME_FREE_PASS", false)
            if (isFree) {
                SharedPreferenceManager.putBoolean("ONETIME_FREE_PASS", false)
            } else {
                sendEventLog("show_restrict")
                binding.fieldRestrictMode.root.visibility = View.VISIBLE
                binding.fieldRestrictMode.textDesc.text =
                        (resources.getString(lib.page.core.R.string.txt_restrict_action_msg) + "  " + ">")
                val root = binding.fieldRestrictMode.root
                root.onThrottleClick {
                    sendEventLog("click_restrict")

                    startPermissionRequest(
                            PreviewMatchingActivity::class.java.name,
                            isRestrictMode = true)
                }

                val btnClose = binding.fieldRestrictMode.btnClose
                btnClose.onThrottleClick {
                    // Example: the user taps close, the pass is stored and the permission screen
                    // opens. On return, onResume finds the pass, clears it and shows no banner.
                    // The next resume without overlay access shows the banner again.
                    SharedPreferenceManager.putBoolean("ONETIME_FREE_PASS", true)
                    sendEventLog("click_restrict_close")
                    binding.fieldRestrictMode.root.visibility = View.GONE

                    startPermissionRequest(
                            PreviewMatchingActivity::class.java.name,
                            isRestrictMode = true)
                }
            }
        } else {
            binding.fieldRestrictMode.root.visibility = View.GONE
        }
    }

    fun getEventFlow() {
        // Collection runs through repeatOnStarted, and each event is handled by EventFlowCollector
        // with this activity.
        repeatOnStarted {
            viewModel.flowEvent.collect(EventFlowCollector(this@PreviewMatchingActivity))
        }
    }

    /**
     * wrongIndex is passed straight to wrongEventOnMain; heartLottie supplies the remaining heart
     * count here.
     */
    fun wrongEvent(wrongIndex: Int) {
        sendEventLog("preview_match_wrong")
        lifecycleScope.launch(Dispatchers.Default) {
            // The 300 ms pause happens off the main thread before the UI reaction is dispatched to
            // Main.
            delay(300)
            withContext(Dispatchers.Main) {
                wrongEventOnMain(this@PreviewMatchingActivity, wrongIndex)
            }
            // The selection is reset only after wrongEventOnMain has returned, so that handler
            // still sees the current selection.
            viewModel.resetSelectVariable()
        }
    }

    /**
     * Refreshes the row icons on return, then passes a copy of the shuffled list to
     * onWrongResultCoroutine on a background dispatcher. If shuffledMainContent has no value, only
     * the refresh happens.
     */
    private val activityResultForWrong =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                //돌아올 때 udpate
                inflateviewList.forEach {
                    updateButtons(it, it.textMatchContent.tag as Int)
                }
                lifecycleScope.launch(Dispatchers.Default) {
                    val data = viewModel.shuffledMainContent.value
                    data?.let { shuffled ->
                        onWrongResultCoroutine(shuffled.toCollection(ArrayList<PreviewMatchingGameData>()))
                    }
                }
            }

    fun clickListener() {

        binding.btnHint.onThrottleClick {
            showHintDialog()
        }

        // Opens the hint layout and marks the title as selected, then runs highlightTextCoroutine
        // on the Default dispatcher.
        binding.textDelivery.onThrottleClick {
            binding.layoutHintDialog.visibility = View.VISIBLE
            binding.textDelivery.isSelected = true
            lifecycleScope.launch(Dispatchers.Default) {
                highlightTextCoroutine()
            }
        }

        binding.btnSetting.onThrottleClick {
            val dialog = DialogDeliverySetting()
            dialog.show(supportFragmentManager, "DialogSettingReview")
            // After the user confirms settings, the repeat text is recomputed from the stored
            // interval.
            dialog.settingDoneListener = {
                initSettingTime()
            }
        }

        binding.containerBottom.btnPlayGame.onThrottleClick {
            startChooseGameActivity(this)
            sendEventLog("start_game_from_preview_match")
        }


        binding.containerBottom.txtBtnDone.onThrottleClick {
            // The first true extra decides the log key, checked in order: from_delivery,
            // from_noti, from_icon, then the default.
            val eventKey =
                when {
                    intent.getBooleanExtra("from_delivery", false) -> {
                        // Moves the next scheduled time forward in steps of the interval until it
                        // is strictly later than now. Example: next 1000, now 4500, interval 1000
                        // gives 2000, 3000, 4000 and 5000, and the loop stops at 5000.
                        while (PreferenceUtils.getPreviewMatchingGameNextTime() <= System.currentTimeMillis()) {
                            PreferenceUtils.setPreviewMatchingGameNextTime(PreferenceUtils.getPreviewMatchingGameNextTime() + PreferenceUtils.getPreviewMatchingGameInterval().toLong())
                        }
                        "preview_delivery_match_done"
                    }
                    intent.getBooleanExtra("from_noti", false) -> {
                        "preview_noti_match_done"
                    }

                    intent.getBooleanExtra("from_icon", false) -> {
                        "preview_icon_match_done"
                    }
                    else -> {
                        "preview_match_done"
                    }
                }
            sendEventLog(eventKey)
            //광고 보여주고 , 종료
            showNativeAd(
                "preview_match_done",
                R.raw.matching_game_postpone,
                message = "",
                onClose = { finish(false) })
        }

        // Flips the flag and persists it in the same step, so the in-memory value and the stored
        // preference agree; the icon is then redrawn.
        binding.btnResponseSound.onThrottleClick {
            if (isUserOnResponseSound) {
                isUserOnResponseSound = false
                SharedPreferenceManager.putBoolean(
                    USER_SETTING_RESPONSE_MATCHING_GAME, false
                )
            } else {
                isUserOnResponseSound = true
                SharedPreferenceManager.putBoolean(
                    USER_SETTING_RESPONSE_MATCHING_GAME, true
                )
            }
            userSoundSetting()
        }

        binding.containerBottom.sliderThumb.onThrottleClick {
            sendEventLog("ai_chat_btn_delivery_click")
            //AI  사용하게 함.
            startActivity(Intent(this@PreviewMatchingActivity, AiActivity::class.java))
        }

        // Any exception thrown while the bottom buttons are being set up goes to this handler and
        // is discarded.
        lifecycleScope.launch(CoroutineExceptionHandler { _, _ ->
            // errors while setting up the AI button are ignored
        }) {
            setupBottomButtons(lifecycle,
                    this@PreviewMatchingActivity,
                    binding.containerBottom.btnPlayGame,
                    binding.containerBottom.sliderThumb,
                    binding.containerBottom.aiChatbotLottie,
                    binding.containerBottom.aiChatbotButton,
                    {
                        // The boolean received here chooses which of the two layouts
                        // arrangeBottomButtons applies.
                        arrangeBottomButtons(it)
                    },
                    {
                        //스와이프 모션 힌트 보여주기
                        val count = withContext(Dispatchers.Default) {
                            createCountForCommonMistakes()
                        }
                        binding.containerBottom.pulse.visibility = View.GONE
                        if (count in 3..5) {
                            binding.containerBottom.tooltip.visibility = View.VISIBLE
                            try {
                                // The tooltip stays up for 5 seconds. The finally block runs
                                // resetTooltip under NonCancellable, so the tooltip is hidden even
                                // if the scope is cancelled during the delay.
                                delay(5000)
                            } catch (e: CancellationException) {
                            } finally {
                                withContext(NonCancellable) {
                                    resetTooltip()
                                }
                            }
                        }
                        withContext(Dispatchers.Default) {
                            // Stores count + 1 under KEY_CREATE_COUNT_FOR_COMMON_MISTAKES.
                            // Example: a count of 2 shows no tooltip and stores 3.
                            incrementCommonMistakesCount(count)
                        }
                    }

            )
        }
    }

    /**
     * Reorders the three bottom controls. With AI enabled the order is slider, done, play game,
     * and play game gets a 16dp end margin. Otherwise the order is play game, done, slider, and
     * play game gets a 16dp start margin. Each branch UNSETs the constraints the other branch
     * sets, so constraints from the previous layout are not left behind.
     */
    private fun arrangeBottomButtons(aiFeatureEnabled: Boolean)
    {
        val sliderThumb = binding.containerBottom.sliderThumb
        val btnDone = binding.containerBottom.btnDone
        val btnPlayGame = binding.containerBottom.btnPlayGame
        val tooltip = binding.containerBottom.tooltip
        val ref = binding.containerBottom.imageView13
        if (aiFeatureEnabled) {
            sliderThumb.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomToBottom = btnDone.id
                endToEnd = ConstraintLayout.LayoutParams.UNSET
                startToEnd = ConstraintLayout.LayoutParams.UNSET
                endToStart = btnDone.id
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            }

            btnDone.updateLayoutParams<ConstraintLayout.LayoutParams> {
                endToStart = btnPlayGame.id
                startToEnd = sliderThumb.id
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            }

            btnPlayGame.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomToBottom = btnDone.id
                endToStart = ConstraintLayout.LayoutParams.UNSET
                startToStart = ConstraintLayout.LayoutParams.UNSET
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                startToEnd = btnDone.id
                topToTop = btnDone.id
                marginEnd = UiUtil.dpToPx(16)
                marginStart = 0
            }

            // A bias of 1.0 keeps the tooltip at the end side, next to the slider; the other
            // branch uses 0.0 for the start side.
            tooltip.updateLayoutParams<ConstraintLayout.LayoutParams> {
                horizontalBias = 1.0f
            }


            // Here the params are fetched, edited and assigned back; the reassignment is what
            // makes the view take the new bias.
            val layoutParams = ref.layoutParams as ConstraintLayout.LayoutParams
            // 0.82f 를 가진 constraint layout 요소
            layoutParams.horizontalBias = 0.82f
            ref.layoutParams = layoutParams
        } else {
            sliderThumb.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomToBottom = btnDone.id
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                startToEnd = btnDone.id
                endToStart = ConstraintLayout.LayoutParams.UNSET
                startToStart = ConstraintLayout.LayoutParams.UNSET
            }

            btnDone.updateLayoutParams<ConstraintLayout.LayoutParams> {
                endToStart = sliderThumb.id
                startToEnd = btnPlayGame.id
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            }

            btnPlayGame.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomToBottom = btnDone.id
                endToStart = btnDone.id
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.UNSET
                startToEnd = ConstraintLayout.LayoutParams.UNSET
                topToTop = btnDone.id
                marginEnd = 0
                marginStart = UiUtil.dpToPx(16)
            }

            tooltip.updateLayoutParams<ConstraintLayout.LayoutParams> {
                horizontalBias = 0.0f
            }


            val layoutParams = ref.layoutParams as ConstraintLayout.LayoutParams
            // 0.18f 를 가진 constraint layout 요소
            layoutParams.horizontalBias = 0.18f
            ref.layoutParams = layoutParams
        }
    }

    fun userSoundSetting() {
        if (isUserOnResponseSound) {
            binding.btnResponseSound.setImageResource(R.drawable.match_volume_btn)
        } else {
            binding.btnResponseSound.setImageResource(R.drawable.match_mute_volume_btn)
        }
    }

    /**
     * Builds the hint data in shuffled order; if shuffledMainContent has no value, the dialog gets
     * an empty list. The dismiss callback receives an item id, cast to Int, and opens that item's
     * popup through activityResult, so the rows are refreshed on return.
     */
    fun showHintDialog() {
        val dataset = ArrayList<MatchingGameData>()
        viewModel.shuffledMainContent.value?.forEach {
            dataset.add(MatchingGameData(it.content, it.mean, it.id))
        }

        val dialog = DialogMatchHint(dataset)
        dialog.addDismissListener {
            val bundle = Bundle()
            bundle.putInt("item_id", it as Int)
            bundle.putInt("icon", R.drawable.menu_bookmark_icon)
            bundle.putString("stage", "preview_game_correct")
            //do Popup..
            val intent = Intent(this, ContentPopupActivity::class.java)

            intent.putExtras(bundle)

            activityResult.launch(intent)
        }
        dialog.show(supportFragmentManager, "DialogMatchHintSelect")
    }

    fun checkboxListener() {
        // The choice is persisted and mirrored into isUserOnVisibleMylistBtn. Checking the box
        // reveals the buttons only on solved rows, matched by row index, while unchecking hides
        // them on every row.
        binding.checkMatchGame.setOnCheckedChangeListener { buttonView, isChecked ->
            SharedPreferenceManager.putBoolean(
                USER_SETTING_MYLIST_VISBIBLE, isChecked
            )
            isUserOnVisibleMylistBtn = isChecked
            if (isChecked) {
                inflateviewList.forEachIndexed { index, itemMatchingGameBinding ->
                    if (viewModel.solvedIndexList.indexOf(index) != -1) {
                        CLog.d("JDOE", "널이 아닌 푼 문제임")
                        itemMatchingGameBinding.layoutMylistBtnMother.visibility = View.VISIBLE
                    }
                }
            } else {
                inflateviewList.forEachIndexed { _, itemMatchingGameBinding ->
                    itemMatchingGameBinding.layoutMylistBtnMother.visibility = View.GONE
                }
            }
        }


    }

    /**
     * Posts a MatchNudgeEvent tagged prev_match, then finish(), which routes to finish(true) and
     * includes end_game_id.
     */
    fun checkEndGame() {
        EventBus.getDefault().post(
            MatchNudgeEvent("prev_match")
        )
        finish()
    }

    /**
     * A plain finish() call, including one from framework code, reports a completed game;
     * finish(false) must be called explicitly to leave without end_game_id.
     */
    override fun finish() {
        finish(true)
    }

    fun checkSolveAllProblem(): Boolean {
        return problemCount == 0
    }

    /**
     * Integer division by ONE_HOUR truncates. Example: an interval of 1.5 × ONE_HOUR gives 1 and
     * picks the singular string, while 2 × ONE_HOUR gives 2 and picks the plural string.
     */
    fun initSettingTime() {
        if ((PreferenceUtils.getPreviewMatchingGameInterval().toLong() / DeliveryOthersActivity.ONE_HOUR).toInt() == 1) {
            binding.txtDeliveryTime.text = resources.getString(
                R.string.one_hour_repeat_setence,
                PreferenceUtils.getPreviewMatchingGameInterval().toLong() / DeliveryOthersActivity.ONE_HOUR
            );
        } else {
            binding.txtDeliveryTime.text = resources.getString(
                R.string.hour_repeat_setence,
                PreferenceUtils.getPreviewMatchingGameInterval().toLong() / DeliveryOthersActivity.ONE_HOUR
            );
        }
    }

    /**
     * Hearts are refilled to 3 before the ad and again when it closes. The full-heart animation
     * then plays, and its end triggers wrongEvent(3). The ad key is released and preloaded again
     * so a later refill has an ad ready.
     */
    fun noHeartAd() {
        sendEventLog("preview_match_empty_heart")
        SharedPreferenceManager.putInt(USER_HEART_COUNT, 3)
        showNativeAd("preview_match_heal", R.raw.preview_three_wrong, message = "", onClose = {
            SharedPreferenceManager.putInt(USER_HEART_COUNT, 3)
            //3으로 바뀌도록.
            heartLottie(true, 3)

            releaseAd("preview_match_heal")
            preloadAd("preview_match_heal")
        })
    }

    /**
     * Each heart is filled when heartCount reaches its position. Values outside 0..3 match no
     * branch and leave the hearts as they were.
     */
    fun initHeart(heartCount: Int) {
        when (heartCount) {
            0 -> {
                binding.heart1.isSelected = false
                binding.heart2.isSelected = false
                binding.heart3.isSelected = false
            }
            1 -> {
                binding.heart1.isSelected = true
                binding.heart2.isSelected = false
                binding.heart3.isSelected = false
            }
            2 -> {
                binding.heart1.isSelected = true
                binding.heart2.isSelected = true
                binding.heart3.isSelected = false
            }
            3 -> {
                binding.heart1.isSelected = true
                binding.heart2.isSelected = true
                binding.heart3.isSelected = true
            }
        }
    }

    /**
     * Shows the dim layer with either the full-heart or the no-heart animation. Earlier listeners
     * are removed first so that only this call's end handler runs; it hides the overlay and calls
     * wrongEvent with heartCount.
     */
    fun heartLottie(isFull: Boolean, heartCount: Int) {
        binding.lottiePreviewMatch.visibility = View.VISIBLE
        binding.layoutDeem.visibility = View.VISIBLE
        binding.lottieWrongStart.visibility = View.GONE
        binding.lottiePreviewMatch.removeAllAnimatorListeners()

        if (isFull) {
            binding.lottiePreviewMatch.setAnimation(R.raw.preview_heart_full)
        } else {
            binding.lottiePreviewMatch.setAnimation(R.raw.preview_heart_unable)
        }

        binding.lottiePreviewMatch.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                binding.layoutDeem.visibility = View.GONE
                binding.lottiePreviewMatch.visibility = View.GONE

                wrongEvent(heartCount)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })

        startAnimationWithCoroutine(binding.lottiePreviewMatch)
    }

    fun continueWithAds() {
        // Uses the same key selection and the same advance of the next scheduled time as the done
        // button, but logs completion keys.
        val eventKey =
            when {
                intent.getBooleanExtra("from_delivery", false) -> {
                    while (PreferenceUtils.getPreviewMatchingGameNextTime() <= System.currentTimeMillis()) {
                        PreferenceUtils.setPreviewMatchingGameNextTime(PreferenceUtils.getPreviewMatchingGameNextTime() + PreferenceUtils.getPreviewMatchingGameInterval().toLong())
                    }
                    "delivery_preview_match_complete"
                }
                intent.getBooleanExtra("from_noti", false) -> {
                    "noti_preview_match_complete"
                }
                intent.getBooleanExtra("from_icon", false) -> {
                    "icon_preview_match_complete"
                }
                else -> {
                    "preview_match_complete"
                }
            }
        sendEventLog(eventKey)
        //끝내주는 녀석 티티에스로 재생.
        playTTSWithCoroutine("")
        showNativeAd(
            "preview_match_complete",
            R.raw.match_finish_lottie,
            message = "",
            onClose = { checkEndGame() })
    }

    /**
     * All four icons are cleared first so that no earlier level stays lit. Level 1 lights unknown,
     * 2 uncertain and 3 known; any other value lights none. The bookmark state comes separately
     * from isFavorite.
     */
    fun updateButtons(view: ItemMatchingGameBinding, itemId: Int) {
        view.imgMatchContentUncertain.isSelected = false
        view.imgMatchContentBookmark.isSelected = false
        view.imgMatchContentKnown.isSelected = false
        view.imgMatchContentUnknown.isSelected = false

        val selectedChoiceNum = EditedDataManager.getLevelOfItem(itemId)

        when (selectedChoiceNum) {
            1 -> {
                view.imgMatchContentUnknown.isSelected = true
            }
            2 -> {
                view.imgMatchContentUncertain.isSelected = true
            }
            3 -> {
                view.imgMatchContentKnown.isSelected = true
            }
        }
        //bookmark
        view.imgMatchContentBookmark.isSelected = EditedDataManager.isFavorite(itemId)
    }

    fun doVibrate() {
        // From API 31 (S) the vibrator is taken from VibratorManager; earlier versions use the
        // deprecated service lookup.
        vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            @Suppress("DEPRECATION") getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
        val VIBRATE_DURATION: Long = 500
        // From API 26 (O) a 500 ms one-shot at default amplitude is used; earlier versions use the
        // deprecated duration call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator!!.vibrate(VibrationEffect.createOneShot(VIBRATE_DURATION, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION") vibrator!!.vibrate(VIBRATE_DURATION)
        }
    }

    fun prepareSoundPool() {
        try {
            //사운드 프리로드
            val audioAttrib = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()

            // At most four sounds play at once. Each load adds a sound id in a fixed order, which
            // the callers' index numbers depend on.
            soundPool = SoundPool.Builder().setAudioAttributes(audioAttrib).setMaxStreams(4).build()

            soundIds.add(soundPool!!.load(this, R.raw.match_right_clear, 1))

            soundIds.add(soundPool!!.load(this, R.raw.match_wrong_answer, 1))

            soundIds.add(soundPool!!.load(this, R.raw.match_right_answer3, 1))

            soundIds.add(soundPool!!.load(this, R.raw.match_click, 1))
        } catch (e: Exception) {
        }
    }

    /**
     * soundIndex is an index into soundIds. Nothing plays while the response-sound setting is off.
     */
    fun PlaySoundpoolsWithCororutine(soundIndex: Int) {
        // Playback is posted to the Default dispatcher at full volume with no loop; a null
        // soundPool plays nothing.
        if (isUserOnResponseSound)
            lifecycleScope.launch(Dispatchers.Default) {
                soundPool?.play(soundIds[soundIndex], 1f, 1f, 0, 0, 1F)
            }
    }

    fun playTTSWithCoroutine(ttsData: String) {
        if (isUserOnResponseSound)
            lifecycleScope.launch(Dispatchers.Default) {
                speakTts(ttsData)
            }
    }

    /**
     * Playback is posted to Main in lifecycleScope, which lets the Lottie listeners start the next
     * animation from their callbacks.
     */
    fun startAnimationWithCoroutine(animation: LottieAnimationView) {
        lifecycleScope.launch(Dispatchers.Main) {
            animation.playAnimation()
        }
    }

    fun observeContent() {
        viewModel.content.observe(this) {
            // An empty list finishes the screen with finish(false) before any row is built.
            if (it.isEmpty()) {
                this@PreviewMatchingActivity.finish(false)
                return@observe
            }

            // Old rows, bindings and the count are all cleared before rebuilding, so repeated
            // emissions do not stack rows. Example: five items give five rows and problemCount 5.
            binding.layoutMainProblem.removeAllViews()
            inflateviewList.clear()
            problemCount = 0
            val shuffledMainContent = viewModel.shuffledMainContent
            it.indices.forEach { index ->
                problemCount++
                val holder = inflateProblemLayout(it[index], shuffledMainContent.value?.get(index), index)
                inflateviewList.add(holder)
                binding.layoutMainProblem.addView(holder.root)
            }

            //아이템 남은 개수 몇 개?
            if (viewModel.solveCount.value != 0) {
                val anim = AnimationUtils.loadAnimation(this, R.anim.ani_flag_wide_match_fast);
                anim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {

                    }

                    override fun onAnimationEnd(animation: Animation) {
                        binding.textItemCount.visibility = View.GONE

                    }

                    override fun onAnimationRepeat(animation: Animation) {

                    }
                });
                binding.textItemCount.visibility = View.VISIBLE
                binding.textItemCount.text =
                        getString(R.string.txt_next_word_count, it.size)
                binding.textItemCount.startAnimation(anim);
            }
        }
    }

    /**
     * Builds one row and wires its taps. id and mainQuestData stay 0 and empty when
     * shuffledMainContent is null, and every click handler below captures those values.
     */
    fun inflateProblemLayout(
        gamedata: PreviewMatchingGameData,
        shuffledMainContent: PreviewMatchingGameData?,
        index: Int
    ): ItemMatchingGameBinding {
        val holder = ItemMatchingGameBinding.inflate(layoutInflater)
        var mainQuestData = ""
        var id = 0

        // Layout direction is forced to left-to-right so the content stays left and the meaning
        // right under any locale.
        holder.root.layoutDirection = View.LAYOUT_DIRECTION_LTR
        (holder.btnMatchContent.layoutParams as ConstraintLayout.LayoutParams).setMargins(
            UiUtil.dpToPx(10),
            UiUtil.dpToPx(8),
            0,
            0
        )
        (holder.btnMatchMean.layoutParams as ConstraintLayout.LayoutParams).setMargins(
            0,
            UiUtil.dpToPx(8),
            UiUtil.dpToPx(10),
            0
        )
        // Hidden at first; checkboxListener is what reveals it for solved rows.
        holder.layoutMylistBtnMother.visibility = View.GONE

        if (shuffledMainContent != null) {
            id = shuffledMainContent.id
            mainQuestData = TagsHandler.stripTags(shuffledMainContent.content)
            holder.textMatchContent.text = mainQuestData
            holder.textMatchContent.tag = shuffledMainContent.id

            updateButtons(holder, shuffledMainContent.id)
            //카테고리
            holder.textMatchContentCategory.visibility = View.VISIBLE
            holder.textMatchContentCategory.text =
                "${shuffledMainContent.category} - ${shuffledMainContent.subcategory}"
        }
        // The tighter line spacing applies only when the ViewModel reports big language.
        if (viewModel.getBigLanguage()) {
            holder.textMatchMean.setLineSpacing(0f, 0.8f)
        }

        // When TTS is disabled the meaning is plain stripped text; otherwise it is the spanned
        // form built by TagsHandler.buildPlainSpanned.
        if (AppManager.instance.disableTts) holder.textMatchMean.text =
            TagsHandler.stripTags(gamedata.mean) else holder.textMatchMean.text =
            TagsHandler.buildPlainSpanned(gamedata.mean)

        // Animations are chained. A content tap plays lottieContent, and its end plays
        // lottieMean2. A meaning tap plays lottieMean, and its end plays lottieContent2, whose end
        // hides both lottieContent2 and lottieMean.
        holder.lottieContent2.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                holder.lottieContent2.visibility = View.GONE
                holder.lottieMean.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        holder.lottieContent.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                holder.lottieContent.visibility = View.GONE
                holder.lottieMean2.progress = 0f
                startAnimationWithCoroutine(holder.lottieMean2)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })


        holder.lottieMean.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                holder.lottieMean.visibility = View.GONE
                holder.lottieContent2.progress = 0f
                startAnimationWithCoroutine(holder.lottieContent2)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })

        holder.lottieMean2.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                holder.lottieMean2.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })

        // Resets and plays the content animation along with the click sound (index 3). It speaks
        // the item's displayContent when the item is found, and mainQuestData otherwise.
        holder.btnMatchContent.onThrottleClick {
            holder.lottieContent.progress = 0f
            holder.lottieContent2.progress = 0f

            holder.lottieContent.visibility = View.VISIBLE
            startAnimationWithCoroutine(holder.lottieContent)
            PlaySoundpoolsWithCororutine(3)

            var strDisplaySentence: String = mainQuestData

            LannoVikItemManger.getItemById(id)?.displayContent?.let { displayContent ->
                strDisplaySentence = displayContent;
            }

            if (!AppManager.instance.disableTts) {
                playTTSWithCoroutine(strDisplaySentence)
            }

            val mainContent = shuffledMainContent
            // The selection carries the left item's mean, which the ViewModel receives along with
            // the row index as the content side.
            viewModel.nowSelectContentWord = mainContent?.mean
            viewModel.userDoingSelectBtn(index, null)

        }

        // Marks this row's meaning as the right-side selection; the content argument is null.
        holder.btnMatchMean.onThrottleClick {
            holder.lottieMean.progress = 0f
            holder.lottieMean2.progress = 0f

            holder.lottieMean.visibility = View.VISIBLE
            startAnimationWithCoroutine(holder.lottieMean)
            PlaySoundpoolsWithCororutine(3)

            viewModel.nowSelectMeanWord = gamedata.mean
            viewModel.userDoingSelectBtn(null, index)
        }

        // Levels 1, 2 and 3 match the mapping in updateButtons. If the level is already lit,
        // countItem is called and logged as a delete; otherwise the item is saved at that level,
        // but only if it is found. The icons are then redrawn from EditedDataManager.
        holder.btnMatchContentUnknown.onThrottleClick {
            UiUtil.enableTouchScale(holder.imgMatchContentUnknown)
            if (holder.imgMatchContentUnknown.isSelected) {
                EditedDataManager.countItem(1, id)
                sendEventLog("action_click_delete_unknown")
            } else {
                //여기서 값을 집어넣어야함.
                val pureData = LannoVikItemManger.getItemById(id)
                if (pureData != null) {
                    EditedDataManager.saveItem(1, pureData)
                    sendEventLog("action_click_add_unknown")
                }
            }
            updateButtons(holder, id)
        }

        holder.btnMatchContentUncertain.onThrottleClick {
            UiUtil.enableTouchScale(holder.imgMatchContentUncertain)
            if (holder.imgMatchContentUncertain.isSelected) {
                EditedDataManager.countItem(2, id)
                sendEventLog("action_click_delete_uncertain")
            } else {
                //여기서 값을 집어넣어야함.
                val item = LannoVikItemManger.getItemById(id)
                if (item != null) {
                    EditedDataManager.saveItem(2, item)
                    sendEventLog("action_click_add_uncertain")
                }
            }
            updateButtons(holder, id)
        }

        holder.btnMatchContentKnown.onThrottleClick {
            UiUtil.enableTouchScale(holder.imgMatchContentKnown)
            if (holder.imgMatchContentKnown.isSelected) {
                EditedDataManager.countItem(3, id)
                sendEventLog("action_click_delete_learned")
            } else {
                //여기서 값을 집어넣어야함.
                val item = LannoVikItemManger.getItemById(id)
                if (item != null) {
                    EditedDataManager.saveItem(3, item)
                    sendEventLog("action_click_add_learned")
                }
            }
            updateButtons(holder, id)
        }

        // toggleFavorite returns the new state, which is applied directly; nothing happens if the
        // item is not found.
        holder.btnMatchContentBookmark.onThrottleClick {
            val item = LannoVikItemManger.getItemById(id)
            if (item != null) {
                val isSelecetd = EditedDataManager.toggleFavorite(item)
                UiUtil.enableTouchScale(holder.imgMatchContentBookmark)

                holder.imgMatchContentBookmark.isSelected = isSelecetd
            }

        }
        return holder
    }

    private fun initView() {
        initSettingTime()
        userSoundSetting()
        // The solved count is shown with a leading plus sign and updates as solveCount changes.
        viewModel.solveCount.observe(this) {
            binding.txtScreenReviewCount.text =
                    "+" + it
        }

        binding.checkMatchGame.isChecked = isUserOnVisibleMylistBtn

        checkboxListener()

        //first init
        selectAnim = AnimationUtils.loadAnimation(
            this, R.anim.match_select_ani
        )
        wrongAnim = AnimationUtils.loadAnimation(
            this, R.anim.match_wrong_ani
        )

        // The switch button is hidden and disabled on this screen.
        binding.btnSwitch.visibility = View.INVISIBLE
        binding.btnSwitch.isEnabled = false

        binding.layoutHeart.visibility = View.VISIBLE

        //하트 초기화
        val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val previousDate = SharedPreferenceManager.getString(LAST_HEART_TIME, "")
        CLog.d("JDOE", "dayformat.format(Date()) " + dayFormat.format(Date()))
        // With no stored day, or a day different from today, hearts reset to 3 and today is
        // stored. On the same day the stored count is kept.
        if (previousDate == "") {
            SharedPreferenceManager.putInt(USER_HEART_COUNT, 3)
            SharedPreferenceManager.putString(
                LAST_HEART_TIME, dayFormat.format(Date())
            )
        } else {
            val today = dayFormat.format(Date())
            if (today != previousDate) {
                SharedPreferenceManager.putString(
                    LAST_HEART_TIME, dayFormat.format(Date())
                )
                SharedPreferenceManager.putInt(USER_HEART_COUNT, 3)
            }

        }

        // Read after any reset, so the hearts drawn by initHeart reflect today's allowance.
        val mistakeCount = SharedPreferenceManager.getInt(USER_HEART_COUNT, 3)

        initHeart(mistakeCount)

        binding.imgDelivery.setImageResource(R.drawable.ic_preview_match)
        binding.textDelivery.text = resources.getString(R.string.title_preview_matching_game)

        //SyncedCount
        SyncedCounter.increase()

        checkPhoneCallPermission()
    }

    /**
     * Always returns RESULT_OK with delivery_done. end_game_id is added only when isEndGame is
     * true. super.finish() is called directly because this class's finish() override would
     * otherwise call back into this method.
     */
    fun finish(isEndGame: Boolean) {
        val intent = Intent()
        if (isEndGame) {
            intent.putExtra("end_game_id", viewModel.lastId)
        }
        intent.putExtra("delivery_done", true)

        setResult(RESULT_OK, intent)
        super.finish()
    }

    /**
     * Preference keys. USER_HEART_COUNT is not private, so it can be read outside this class.
     */
    companion object {
        private val USER_SETTING_RESPONSE_MATCHING_GAME = "USER_SETTING_RESPONSE_MATCHING_GAME"
        private val USER_SETTING_MYLIST_VISBIBLE = "USER_SETTING_MYLIST_VISBIBLE"
        val USER_HEART_COUNT = "USER_HEART_COUNT"
        private val LAST_HEART_TIME = "LAST_HEART_TIME"
    }



    /** Hides the common-mistakes tooltip after its 5 seconds. */
    private fun resetTooltip() {
        binding.containerBottom.tooltip.visibility = View.GONE
    }

    /** Counts this setup of the bottom buttons. */
    private fun incrementCommonMistakesCount(count: Int) =
        SharedPreferenceManager.putInt(DeliveryOthersActivity.KEY_CREATE_COUNT_FOR_COMMON_MISTAKES, count + 1)
}
