/*
 * Runs a matching round in which each row pairs an item's content with a meaning, and tapping one
 * of each side hands the picks to MatchingViewModel. onCreate binds the layout, gets the view
 * model, restores settings, attaches the content observer, the click handlers and the event-flow
 * collector, then loads problems either from a JSON intent extra or from
 * viewModel.getRandomData(). Every content change makes observeContent rebuild the rows, so
 * inflateviewList, problemCount and the content list share the same row indices.
 * isUserOnResponseSound gates both SoundPool clips and text-to-speech. The done and complete paths
 * log an event named after the launch source, show an ad and finish with a delivery_done result.
 */
package lib.lannovik.delivery.matching

import lib.lannovik.delivery.others.createCountForCommonMistakes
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
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.ToastUtil2
import lib.page.core.util.Utils
import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.LockScreenActivity2
import lib.lannovik.R
import lib.lannovik.aichatbot.AiActivity
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.user.EditedDataManager
import lib.lannovik.databinding.ActivityMatchingGameBinding
import lib.lannovik.databinding.ItemMatchingGameBinding
import lib.lannovik.databinding.ItemMatchingHintBinding
import lib.lannovik.delivery.others.DeliveryOthersActivity
import lib.lannovik.editedlist.ContentPopupActivity
import lib.lannovik.games.AlphaCrossActivity
import lib.lannovik.games.setupBottomButtons
import lib.lannovik.games.openChooseGame
import lib.lannovik.games.GameStatusUtil
import lib.lannovik.games.showNewSeasonBanner
import lib.lannovik.moreinfo.dao.PreferenceUtils
import lib.lannovik.setting.others.DialogDeliverySetting
import lib.lannovik.utils.Extensions
import lib.lannovik.utils.Extensions.repeatOnStarted
import lib.lannovik.utils.SyncedCounter
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil
import org.greenrobot.eventbus.EventBus
import java.util.Calendar

/**
 * Screen for one matching round. binding and viewModel are only usable after onCreate has assigned
 * them, and most methods here read both.
 */
class MatchingGameActivity : LockScreenActivity2() {
    /**
     * Keys under which the two user toggles of this screen are kept in SharedPreferenceManager.
     */
    companion object {
        // preference key for the response sound setting
        private val USER_SETTING_RESPONSE_MATCHING_GAME = "USER_SETTING_RESPONSE_MATCHING_GAME"
        // preference key for the "my list" checkbox
        val USER_SETTING_MYLIST_VISBIBLE = "USER_SETTING_MYLIST_VISBIBLE"
    }

    // bindings of the inflated problem rows
    var inflateviewList = arrayListOf<ItemMatchingGameBinding>()
    /**
     * Press animation, loaded in initView; it stays null until then.
     */
    var selectAnim: Animation? = null
    /**
     * Wrong-answer animation, loaded in initView next to selectAnim; it stays null until then.
     */
    var wrongAnim: Animation? = null
    // number of problems currently shown
    var problemCount = 0
    /**
     * Read once when the activity is constructed, defaulting to on. It is flipped and persisted by
     * btnResponseSound and checked before every clip or speech request.
     */
    var isUserOnResponseSound: Boolean =
        SharedPreferenceManager.getBoolean(USER_SETTING_RESPONSE_MATCHING_GAME, true)
    /**
     * Filled on the first doVibrate call; nothing else assigns it.
     */
    var vibrator: Vibrator? = null

    lateinit var binding: ActivityMatchingGameBinding
    lateinit var viewModel: MatchingViewModel

    // result of the hint popup
    private var activityResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // The content popup may have changed the item's level or favorite flag, so every row's
        // status icons are redrawn on return. This relies on each row's textMatchContent tag
        // holding the Int item id set in inflateProblemLayout.
        inflateviewList.forEach { updateButtons(it, it.textMatchContent.tag as Int) }
    }
    // result of the wrong answer popup
    val activityResultForWrong = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Same icon refresh as after the hint popup. The wrong-answer result is then recorded on
        // the Default dispatcher so the main thread is not blocked.
        inflateviewList.forEach { updateButtons(it, it.textMatchContent.tag as Int) }
        lifecycleScope.launch(Dispatchers.Default) {
            recordWrongAnswerResult(this@MatchingGameActivity)
        }
    }

    /**
     * Created by prepareSoundPool, released and set to null in onDestroy. Every play goes through
     * ?. so a missing pool plays nothing.
     */
    var soundPool: SoundPool? = null
    /**
     * Sample ids in load order: 0 match_right_clear, 1 match_wrong_answer, 2 match_right_answer3,
     * 3 match_click. Callers of PlaySoundpoolsWithCororutine pass these positions, for example 3
     * for a button tap.
     */
    var soundIds = arrayListOf<Int>()

    /**
     * Builds a pool for media-usage sonification that plays at most four clips at once, then loads
     * the four clips. Any exception is swallowed, which can leave the pool null or soundIds
     * shorter than four.
     */
    fun prepareSoundPool() {
        try {
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()

            // Specify the maximum number of simultaneous audio streams
            soundPool = SoundPool.Builder()
                .setAudioAttributes(audioAttributes)
                .setMaxStreams(4)
                .build()
            // The add order fixes the index meaning used by every play call, so reordering these
            // lines changes which clip each caller hears.
            soundIds.add(soundPool!!.load(this, R.raw.match_right_clear, 1))
            soundIds.add(soundPool!!.load(this, R.raw.match_wrong_answer, 1))
            soundIds.add(soundPool!!.load(this, R.raw.match_right_answer3, 1))
            soundIds.add(soundPool!!.load(this, R.raw.match_click, 1))
        } catch (_: Exception) {
        }
    }

    /**
     * Does nothing when response sound is off. Otherwise speakTts runs on the Default dispatcher
     * within the activity's lifecycle scope.
     */
    fun playTTSWithCoroutine(ttsData: String) {
        if (isUserOnResponseSound) {
            lifecycleScope.launch(Dispatchers.Default)
            {
                speakTts(ttsData)
            }
        }
    }

    /**
     * soundIndex is a position in soundIds, not a SoundPool sample id. Playback uses full left and
     * right volume, no loop and normal rate, on a background coroutine.
     */
    fun PlaySoundpoolsWithCororutine(soundIndex: Int) {
        if (isUserOnResponseSound) {
            lifecycleScope.launch(Dispatchers.Default)
            {
                soundPool?.play(soundIds[soundIndex], 1F, 1F, 0, 0, 1F)
            }
        }
    }

    /**
     * Only a count of zero counts as solved; an empty content list also leaves problemCount at 0.
     */
    fun checkSolveAllProblem(): Boolean {
        return problemCount == 0
    }

    /**
     * Called once from onCreate after binding and viewModel exist.
     */
    private fun initView() {
        initSettingTime()
        userSoundSetting()
        // Each solve count from the view model is shown with a plus sign, for example 4 becomes
        // "+4".
        viewModel.solveCount.observe(this) {
            binding.txtScreenReviewCount.text = "+$it"
        }
        // The saved checkbox state is applied before checkboxListener attaches its listener, so
        // restoring it does not run the show and hide logic or write the preference again.
        binding.checkMatchGame.isChecked =
            SharedPreferenceManager.getBoolean(USER_SETTING_MYLIST_VISBIBLE, false)
        checkboxListener()

        // animations for pressed game buttons
        selectAnim = AnimationUtils.loadAnimation(this, R.anim.match_select_ani)
        wrongAnim = AnimationUtils.loadAnimation(this, R.anim.match_wrong_ani)

        // Counts one more opening of the game for the shared reset badge.
        SyncedCounter.incrementQuizGameResetBadge()
        checkPhoneCallPermission()
    }

    /**
     * The saved preference follows the box. Checking it reveals the my-list buttons only on solved
     * rows; unchecking hides them on all rows.
     */
    fun checkboxListener() {
        binding.checkMatchGame.setOnCheckedChangeListener { _, isChecked ->
            SharedPreferenceManager.setBoolean(USER_SETTING_MYLIST_VISBIBLE, isChecked)

            if (isChecked) {
                // A row counts as solved when its index appears in viewModel.solvedIndexList. Rows
                // inflated later start hidden no matter how the box is set.
                inflateviewList.forEachIndexed { index, itemMatchingGameBinding ->
                    // only solved problems
                    if (viewModel.solvedIndexList.indexOf(index) != -1)
                    {
                        CLog.d("DEVLOG", "\ub110\uc774 \uc544\ub2cc \ud47c \ubb38\uc81c\uc784")
                        itemMatchingGameBinding.layoutMylistBtnMother.visibility = View.VISIBLE
                    }
                }
            } else {
                inflateviewList.forEach {
                    it.layoutMylistBtnMother.visibility = View.GONE
                }
            }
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
     * Wires every button on the screen, then starts the bottom-button setup coroutine.
     * onThrottleClick is used for each button.
     */
    fun clickListener() {

        binding.btnHint.onThrottleClick {
            showHintDialog()//let's hint
        }

        // wrong answer hint mode
        binding.textDelivery.onThrottleClick {
            // Shows the hint panel and marks the delivery text as active before the wrong-answer
            // hint is built off the main thread.
            binding.layoutHintDialog.visibility = View.VISIBLE
            binding.textDelivery.isSelected = true
            lifecycleScope.launch(Dispatchers.Default) {
                showWrongAnswerHint(this@MatchingGameActivity)
            }
        }

        binding.btnSwitch.onThrottleClick {
            // Requests a new random set. The content observer then tears down and rebuilds all
            // rows.
            viewModel.getRandomData()//let's make problem
        }

        // delivery interval setting popup
        binding.btnSetting.onThrottleClick {
            val dialogDeliverySetting = DialogDeliverySetting()
            dialogDeliverySetting.show(supportFragmentManager, "DialogSettingReview")
            // After the user changes the interval, the hour label is recomputed from the new
            // preference.
            dialogDeliverySetting.settingDoneListener = { initSettingTime() }
        }

        binding.containerBottom.btnPlayGame.onThrottleClick {
            openChooseGame(this)
            EventLogger.sendEventLog("start_game_from_match_game")
        }

        // finish the matching game
        binding.containerBottom.txtBtnDone.onThrottleClick { _ ->
            val event = if (intent.getBooleanExtra("from_delivery", false)) {
                // move the next delivery time past the current time
                while (PreferenceUtils.getNextMatchingGameTime() <= System.currentTimeMillis()) {
                    PreferenceUtils.setNextMatchingGameTime(
                        (PreferenceUtils.getNextMatchingGameTime()) + PreferenceUtils.getMatchingGameInterval().toLong()
                    )
                }

                "delivery_match_done"
            } else {
                if (intent.getBooleanExtra("from_noti", false)) {
                    "noti_match_done"
                } else {
                    if (intent.getBooleanExtra("from_icon", false)) {
                        "icon_match_done"
                    } else {
                        "match_done"
                    }
                }
            }
            EventLogger.sendEventLog(event)

            // The activity finishes only from the ad callback, so it closes after the done ad
            // flow.
            showNativeAd("match_done", R.raw.matching_game_postpone, null, "") {
                finish()
            }
        }

        // response sound setting
        binding.btnResponseSound.onThrottleClick {
            // The new state is stored right away, so it also applies to the next session through
            // the field initializer.
            isUserOnResponseSound = !isUserOnResponseSound
            SharedPreferenceManager.setBoolean(USER_SETTING_RESPONSE_MATCHING_GAME, isUserOnResponseSound)
            // Walks every content index, indexing inflateviewList in parallel. For solved rows it
            // replaces the content button's click handler.
            for (index in viewModel.content.value!!.indices) {
                val v = inflateviewList[index]
                if (viewModel.solvedIndexList.indexOf(index) != -1) {
                    v.btnMatchContent.onThrottleClick {
                        // This replacement handler selects by the row's visible content text
                        // rather than by the meaning used in inflateProblemLayout.
                        viewModel.nowSelectContentWord = v.textMatchContent.text as String
                        viewModel.userDoingSelectBtn(index, null)
                        PlaySoundpoolsWithCororutine(3)
                        var usedWord = v.textMatchContent.text.toString()
                        // If the tag maps to a known item, its displayContent is spoken instead of
                        // the stripped visible text.
                        if (v.textMatchContent.tag is Int) {
                            val item = LannoVikItemManger.findItemById(v.textMatchContent.tag as Int)
                            if (item != null) {
                                usedWord = item.displayContent
                            }
                        }
                        if (!AppManager.constants.disableTts) {
                            playTTSWithCoroutine(usedWord)
                        }
                    }
                }
            }
            userSoundSetting()
        }

        binding.containerBottom.sliderThumb.onThrottleClick {
            // show AI chatbot
            EventLogger.sendEventLog("ai_chat_btn_delivery_click")
            startActivity(Intent(this, AiActivity::class.java))
        }

        // Failures in the setup coroutine are only logged through the handler, so they do not
        // crash the screen.
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            CLog.e(throwable.toString())
        }) {
            setupBottomButtons(lifecycle,
                this@MatchingGameActivity,
                binding.containerBottom.btnPlayGame,
                binding.containerBottom.sliderThumb,
                binding.containerBottom.aiChatbotLottie,
                binding.containerBottom.aiChatbotButton,
                { isAiActivated -> updateLayoutForSlider(isAiActivated) }
            ) {
                // The common-mistakes count is read off the main thread before any view is
                // touched.
                val count = withContext(Dispatchers.Default) {
                    createCountForCommonMistakes()
                }

                binding.containerBottom.pulse.visibility = View.GONE
                // The tooltip appears only on the third, fourth and fifth setups counted. For
                // example, count 4 shows it and stores 5, while count 6 skips it and stores 7.
                if (count in 3..5) {
                    binding.containerBottom.tooltip.visibility = View.VISIBLE
                    try {
                        // Keeps the tooltip up for 5 seconds. Cancellation here is caught so the
                        // finally block still runs.
                        delay(5000)
                    } catch (cancel: kotlinx.coroutines.CancellationException) {
                    } finally {
                        // NonCancellable lets the tooltip be hidden even when the scope was
                        // cancelled during the delay.
                        withContext(NonCancellable) {
                            resetTooltipState(this@MatchingGameActivity)
                        }
                    }

                }
                // Persists the count read above plus one, whether or not the tooltip was shown.
                withContext(Dispatchers.Default) { incrementCommonMistakesCount(count) }
            }
        }
    }

    // arranges the bottom buttons depending on the slider state
    private fun updateLayoutForSlider(isAiActivated: Boolean) {
        binding.containerBottom.run {
            // With AI active the order is slider thumb, done and play game, with play game held
            // 16dp from the end. The tooltip is pushed fully right and imageView13 placed at 0.82.
            if (isAiActivated) {
                sliderThumb.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    bottomToBottom = btnDone.id
                    endToEnd = -1
                    startToEnd = -1
                    endToStart = btnDone.id
                    startToStart = 0
                }
                btnDone.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    endToStart = btnPlayGame.id
                    startToEnd = sliderThumb.id
                    topToTop = 0
                }
                btnPlayGame.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    bottomToBottom = btnDone.id
                    endToStart = -1
                    startToStart = -1
                    endToEnd = 0
                    startToEnd = btnDone.id
                    topToTop = btnDone.id
                    marginEnd = UiUtil.dpToPx(16)
                    marginStart = 0
                }
                tooltip.updateLayoutParams<ConstraintLayout.LayoutParams> { horizontalBias = 1f }
                imageView13.updateLayoutParams<ConstraintLayout.LayoutParams> { horizontalBias = 0.82f }
            } else {
                // With AI inactive the order mirrors to play game, done and slider thumb, with
                // play game 16dp from the start. The tooltip is fully left and imageView13 is at
                // 0.18.
                sliderThumb.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    bottomToBottom = btnDone.id
                    endToEnd = 0
                    startToEnd = btnDone.id
                    endToStart = -1
                    startToStart = -1
                }
                btnDone.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    endToStart = sliderThumb.id
                    startToEnd = btnPlayGame.id
                    topToTop = 0
                }
                btnPlayGame.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    bottomToBottom = btnDone.id
                    endToStart = btnDone.id
                    startToStart = 0
                    endToEnd = -1
                    startToEnd = -1
                    topToTop = btnDone.id
                    marginEnd = 0
                    marginStart = UiUtil.dpToPx(16)
                }
                tooltip.updateLayoutParams<ConstraintLayout.LayoutParams> { horizontalBias = 0f }
                imageView13.updateLayoutParams<ConstraintLayout.LayoutParams> { horizontalBias = 0.18f }
            }
        }
    }

    /**
     * Looks up the vibrator through VibratorManager on Android 12 and later, or through the older
     * service otherwise. It then vibrates for 500 ms, using a one-shot VibrationEffect on Android
     * 8 and later and the legacy duration call below that.
     */
    fun doVibrate() {
        vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
        } else {
            getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }

        // Vibrate for 500 milliseconds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator!!.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator!!.vibrate(500)
        }
    }

    /**
     * Every exit goes through here, so the caller always gets RESULT_OK with delivery_done set to
     * true. This includes the empty-content and back paths.
     */
    override fun finish() {
        var intent = Intent()
        intent.putExtra("delivery_done", true)
        setResult(RESULT_OK, intent)
        super.finish()
    }

    /**
     * Completion path after all pairs are matched. The event name follows the same source order as
     * the done button, using complete instead of done, and the next delivery time is advanced the
     * same way.
     */
    fun finishMatchingGame() {
        val event = if (intent.getBooleanExtra("from_delivery", false)) {
            // move the next delivery time past the current time
            while (PreferenceUtils.getNextMatchingGameTime() <= System.currentTimeMillis()) {
                PreferenceUtils.setNextMatchingGameTime(
                    (PreferenceUtils.getNextMatchingGameTime()) + PreferenceUtils.getMatchingGameInterval().toLong()
                )
            }

            "delivery_match_complete"
        } else {
            if (intent.getBooleanExtra("from_noti", false)) {
                "noti_match_complete"
            } else {
                if (intent.getBooleanExtra("from_icon", false)) {
                    "icon_match_complete"
                } else {
                    "match_complete"
                }
            }
        }
        EventLogger.sendEventLog(event)
        // Passes an empty string to the speech path, which only runs when response sound is on.
        playTTSWithCoroutine("")
        showNativeAd(
            "match_complete",
            R.raw.match_finish_lottie,
            null,
            ""
        ) {
            // After the completion ad, a MatchNudgeEvent tagged "match" is posted on the default
            // EventBus before the activity closes.
            EventBus.getDefault().post(MatchNudgeEvent("match"))
            finish()
        }
    }

    fun getEventFlow() {
        // Collects the view model's event flow only while the activity is at least started. Each
        // event is handed to a MatchingGameEventCollector bound to this activity.
        repeatOnStarted {
            viewModel.flowEvent.collect(MatchingGameEventCollector(this@MatchingGameActivity))
        }
    }

    /**
     * Builds one equal-weight hint cell with a 5dp end gap, laid out left to right. Its label is
     * the item's content and a tap opens the content popup for that item id with stage
     * random_game_wrong.
     */
    fun inflateHintLayout(
        shuffledMainContent: MatchingGameData?,
        index: Int,
    ): ItemMatchingHintBinding {
        return ItemMatchingHintBinding.inflate(layoutInflater).apply {
            root.layoutDirection = View.LAYOUT_DIRECTION_LTR
            var lparam = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            lparam.weight = 1f
            lparam.setMargins(0, 0, UiUtil.dpToPx(5), 0)
            rootLayout.layoutParams = lparam

            // When shuffledMainContent is null, the safe call yields null and toString shows the
            // text "null".
            textIndex.text = shuffledMainContent?.content.toString()
            rootLayout.onThrottleClick {
                shuffledMainContent?.itemId?.let {
                    val selectedId = it

                    val bundle = Bundle()
                    bundle.putInt("item_id", selectedId)
                    bundle.putInt("icon", R.drawable.menu_bookmark_icon)
                    bundle.putString("stage", "random_game_wrong")
                    AppManager.openContentPopup(bundle)
                }
            }
        }
    }

    /**
     * Builds one problem row. The left button shows the shuffled item at this index and the right
     * button shows the meaning of gamedata, so the two columns are ordered independently. Every
     * handler captures the row index and the item id idx.
     */
    fun inflateProblemLayout(
        gamedata: MatchingGameData,
        shuffledMainContent: MatchingGameData?,
        index: Int
    ): ItemMatchingGameBinding {
        ItemMatchingGameBinding.inflate(layoutInflater).apply {
            root.layoutDirection = View.LAYOUT_DIRECTION_LTR

            //leftmargin set to dp
            (btnMatchContent.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                UiUtil.dpToPx(10),
                UiUtil.dpToPx(8),
                0,
                0
            )
            (btnMatchMean.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                0,
                UiUtil.dpToPx(8),
                UiUtil.dpToPx(10),
                0
            )

            // My-list buttons start hidden; checkboxListener is what reveals them on solved rows.
            layoutMylistBtnMother.visibility = View.GONE

            // idx stays 0 and the content text stays empty when no shuffled item exists for this
            // index. In that case the tag is also never set.
            var contentText = ""
            var idx = 0
            if (shuffledMainContent != null) {
                idx = shuffledMainContent.itemId
                contentText = TagsHandler.stripTags(shuffledMainContent.content)
                textMatchContent.text = contentText
                // The tag keeps the item id so the popup result handlers and the sound toggle can
                // find the item again from the view.
                textMatchContent.tag = shuffledMainContent.itemId
                updateButtons(this, shuffledMainContent.itemId)
            }
            // For languages flagged as big, the meaning text gets 0.8 line spacing so the taller
            // script fits the button.
            if (viewModel.getBigLanguage()) {
                textMatchMean.setLineSpacing(0f, 0.8f)
            }

            // With speech disabled the meaning is shown as a stripped plain string; otherwise it
            // is built as a plain Spanned.
            textMatchMean.text = if (AppManager.constants.disableTts) {
                TagsHandler.stripTags(gamedata.meaning)
            } else {
                TagsHandler.buildPlainSpanned(gamedata.meaning)
            }

            // The four listeners receive this row's binding so they can act on the row when an
            // animation ends.
            lottieContent2.addAnimatorListener(SecondContentLottieEndListener(this))
            lottieContent.addAnimatorListener(ContentLottieEndListener(this@apply, this@MatchingGameActivity))
            lottieMean.addAnimatorListener(MeanLottieEndListener(this@apply, this@MatchingGameActivity))
            lottieMean2.addAnimatorListener(SecondMeanLottieEndListener(this))

            btnMatchContent.onThrottleClick {
                // Both content animations are rewound to 0 so a repeated tap replays from the
                // start.
                lottieContent.progress = 0f
                lottieContent2.progress = 0f
                lottieContent.visibility = View.VISIBLE
                startAnimationWithCoroutine(lottieContent)
                PlaySoundpoolsWithCororutine(3)

                // tts
                val item = LannoVikItemManger.findItemById(idx)
                // Speech prefers the item's displayContent and falls back to the stripped text
                // when the item id is unknown.
                val usedWord = item?.displayContent ?: contentText

                if (!AppManager.constants.disableTts) {
                    playTTSWithCoroutine(usedWord)
                }

                // Stores the shuffled item's meaning, not its content, so the content pick and the
                // meaning pick are both meaning strings that the view model can compare.
                viewModel.nowSelectContentWord = (
                    shuffledMainContent?.meaning?.trim()
                )
                //set userdoing on meaning and content
                viewModel.userDoingSelectBtn(index, null)
            }

            btnMatchMean.onThrottleClick {
                // Rewinds both meaning animations so a repeated tap replays from the start.
                lottieMean.progress = 0f
                lottieMean2.progress = 0f
                lottieMean.visibility = View.VISIBLE

                startAnimationWithCoroutine(lottieMean)
                PlaySoundpoolsWithCororutine(3)
                // The meaning of this row's gamedata is trimmed so it lines up with the trimmed
                // value stored by the content side.
                viewModel.nowSelectMeanWord = (
                    gamedata.meaning?.trim()
                )

                //set userdoing on meaning and content
                viewModel.userDoingSelectBtn(null, index)
            }
            // Levels follow updateButtons: 1 unknown, 2 uncertain, 3 known. A selected icon means
            // the item already has this level, so countItem is called and the event is logged as a
            // delete; otherwise the item is saved at this level. An unknown id saves nothing.
            btnMatchContentUnknown.onThrottleClick {
                CLog.e("1111")
                UiUtil.enableTouchScale(imgMatchContentUnknown)
                if (imgMatchContentUnknown.isSelected) {
                    CLog.e("2222")
                    EditedDataManager.countItem(1, idx)
                    EventLogger.sendEventLog("action_click_delete_unknown")
                } else {
                    CLog.e("3333")
                    val item = LannoVikItemManger.findItemById(idx)
                    item?.let {
                        EditedDataManager.saveItem(1, it)
                        EventLogger.sendEventLog("action_click_add_unknown")
                    }
                }
                // Redraws all four icons because saving one level can clear another.
                updateButtons(this, idx)
            }
            // Same flow as the unknown button, using level 2.
            btnMatchContentUncertain.onThrottleClick {
                UiUtil.enableTouchScale(imgMatchContentUncertain)
                if (imgMatchContentUncertain.isSelected) {
                    EditedDataManager.countItem(2, idx)
                    EventLogger.sendEventLog("action_click_delete_uncertain")
                } else {
                    val item = LannoVikItemManger.findItemById(idx)
                    item?.let {
                        EditedDataManager.saveItem(2, it)
                        EventLogger.sendEventLog("action_click_add_uncertain")
                    }
                }
                updateButtons(this, idx)
            }
            // Same flow as the unknown button, using level 3.
            btnMatchContentKnown.onThrottleClick {
                UiUtil.enableTouchScale(imgMatchContentKnown)
                if (imgMatchContentKnown.isSelected) {
                    EditedDataManager.countItem(3, idx)
                    EventLogger.sendEventLog("action_click_delete_learned")
                } else {
                    val item = LannoVikItemManger.findItemById(idx)
                    item?.let {
                        EditedDataManager.saveItem(3, it)
                        EventLogger.sendEventLog("action_click_add_learned")
                    }
                }
                updateButtons(this, idx)
            }
            // toggleFavorite returns the new state, and that value drives the icon directly. An
            // unknown item id leaves the icon unchanged.
            btnMatchContentBookmark.onThrottleClick {
                val item = LannoVikItemManger.findItemById(idx)
                if (item != null) {
                    val isFavorite = EditedDataManager.toggleFavorite(item)
                    UiUtil.enableTouchScale(imgMatchContentBookmark)
                    imgMatchContentBookmark.isSelected = isFavorite
                }
            }

            return this
        }
    }

    // shows the delivery interval in hours
    fun initSettingTime() {
        // The interval is divided by ONE_HOUR with integer division, so any part of an hour is
        // dropped. For example, 2.5 hours shows as 2.
        val nextDeliveryTime = PreferenceUtils.getMatchingGameInterval().toLong() / DeliveryOthersActivity.ONE_HOUR
        // Exactly one hour uses the singular string; every other value, including 0, uses the
        // plural one.
        if (nextDeliveryTime.toInt() == 1) {
            binding.txtDeliveryTime.text = this.resources.getString(
                R.string.one_hour_repeat_setence,
                PreferenceUtils.getMatchingGameInterval().toLong() / DeliveryOthersActivity.ONE_HOUR,
            )
        } else {
            binding.txtDeliveryTime.text = this.resources.getString(
                R.string.hour_repeat_setence,
                PreferenceUtils.getMatchingGameInterval().toLong() / DeliveryOthersActivity.ONE_HOUR,
            )
        }
    }

    /**
     * Rebuilds the whole problem area on every content emission.
     */
    fun observeContent() {
        viewModel.content.observe(this) {
            // An empty list logs an event, closes the screen and shows a toast. The rebuild below
            // still runs and inflates no rows.
            if (it.size == 0) {
                EventLogger.sendEventLog("no_history_month_time")
                finish()
                ToastUtil2.message(R.string.matching_game_history_empty_msg, Toast.LENGTH_SHORT)
            }
            // Old rows are removed from the layout and the list before new ones are added, so
            // inflateviewList indices always match the current content.
            inflateviewList.forEach { view ->
                binding.layoutMainProblem.removeView(view.root)
            }
            inflateviewList.clear()
            problemCount = 0
            val shuffledMainContent = viewModel.shuffledMainContent
            for (i in 0 until it.size) {
                problemCount += 1

                // Row i pairs content item i with shuffled item i. A shorter or null shuffled list
                // gives null, which leaves that row's content side empty.
                val v = inflateProblemLayout(it[i], shuffledMainContent.value?.get(i), i)
                inflateviewList.add(v)
                binding.layoutMainProblem.addView(v.root)
            }
        }
    }

    /**
     * The order matters here: binding and viewModel are assigned before initView, the observers
     * and the click handlers use them. Data is requested only after the observer exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
            binding =
                DataBindingUtil.setContentView(this, R.layout.activity_matching_game)
            binding.lifecycleOwner = this
            viewModel = ViewModelProvider(this)[MatchingViewModel::class.java]
            initView()
            observeContent()
            clickListener()
            getEventFlow()


            EventLogger.sendEventLog("ai_chat_btn_delivery_show")

            // problems passed in by the notification
            if (intent.getBooleanExtra("from_noti", false)) {
                val datajson = intent.getStringExtra("data")

                if (datajson != null) {
                    EventLogger.sendEventLog("match_from_noti")
                    val type = object : TypeToken<List<MatchingGameData?>?>() {}.type
                    val problems = Gson().fromJson<List<MatchingGameData>>(datajson, type)
                    viewModel.updateContent(problems as ArrayList<MatchingGameData>)
                }
            } else {
               viewModel.getRandomData()
            }
            // Sounds load after content is requested, and ads for both the done and complete
            // placements are preloaded.
            prepareSoundPool()
            preloadAds()
            // The banner callbacks show it, hide it, wire its close button and wire its body tap.
            // The close and tap state is saved off the main thread, and a tap opens
            // AlphaCrossActivity.
            showNewSeasonBanner(
                lifecycleScope,
                this@MatchingGameActivity,
                { binding.gameTimeAttackNewSeasonBanner.root.visibility = View.VISIBLE },
                { binding.gameTimeAttackNewSeasonBanner.root.visibility = View.GONE },
                {
                    binding.gameTimeAttackNewSeasonBanner.close.onThrottleClick {
                        EventLogger.sendEventLog("time_attack_new_season_banner_close")
                        lifecycleScope.launch(Dispatchers.Default) {
                            GameStatusUtil.closeBanner()
                        }
                        binding.gameTimeAttackNewSeasonBanner.root.visibility = View.GONE
                    }
                },
                {
                    binding.gameTimeAttackNewSeasonBanner.root.onThrottleClick {
                        EventLogger.sendEventLog("time_attack_new_season_banner_click")
                        lifecycleScope.launch(Dispatchers.Default) {
                            GameStatusUtil.markBannerTapped()
                        }
                        binding.gameTimeAttackNewSeasonBanner.root.visibility = View.GONE
                        startActivity(Intent(this@MatchingGameActivity, AlphaCrossActivity::class.java))
                    }
                }
            )
            updateBannerBottom(binding.fieldRoot, binding.adView.root.id, binding.fieldContent.id)


        // Back presses go through MatchingGameBackCallback rather than the default finish.
        onBackPressedDispatcher.addCallback(this, MatchingGameBackCallback())
    }

    /**
     * Without overlay permission a restrict panel appears on each resume, unless ONETIME_FREE_PASS
     * is set. That flag is consumed here, so it skips the panel exactly once.
     */
    override fun onResume() {
        super.onResume()
        if (!Utils.hasOverlay(this@MatchingGameActivity)) {
            if (SharedPreferenceManager.getBoolean("ONETIME_FREE_PASS", false)) {
                SharedPreferenceManager.setBoolean("ONETIME_FREE_PASS", false)
            } else {
                EventLogger.sendEventLog("show_restrict")
                binding.fieldRestrictMode.root.visibility = View.VISIBLE
                binding.fieldRestrictMode.textDesc.text =
                    this@MatchingGameActivity.resources.getString(lib.page.core.R.string.txt_restrict_action_msg) + "  >"

                binding.fieldRestrictMode.root.onThrottleClick {
                    EventLogger.sendEventLog("click_restrict")
                    this@MatchingGameActivity.startPermissionRequest(MatchingGameActivity::class.java.name, false, false, false, true)
                }
                binding.fieldRestrictMode.btnClose.onThrottleClick {
                    // The pass is set before the permission request starts, so the resume that
                    // follows returning from it does not show the panel again.
                    SharedPreferenceManager.setBoolean("ONETIME_FREE_PASS", true)
                    EventLogger.sendEventLog("click_restrict_close")
                    binding.fieldRestrictMode.root.visibility = View.GONE
                    this@MatchingGameActivity.startPermissionRequest(MatchingGameActivity::class.java.name, false, false, false, true)
                }
            }
        } else {
            binding.fieldRestrictMode.root.visibility = View.GONE
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        EventLogger.sendEventLog("match_leave")
    }

    /**
     * Clears the stored sample ids and releases the pool. Later play calls then find a null pool
     * and do nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        for (i in soundIds.indices){
            soundIds[i] = 0
        }
        soundPool?.release()
        soundPool = null
    }

    /**
     * Both placements are warmed early because the done button and finishMatchingGame each show
     * one of them.
     */
    fun preloadAds() {
        preloadAd("match_done")
        preloadAd("match_complete")
    }

    /**
     * Only acts when the is_delivery extra is present. It sets the next delivery time to now plus
     * the interval in whole hours; for example, an interval of 2 × ONE_HOUR gives two hours from
     * now.
     */
    fun saveNextDelivery() {
        if (intent.hasExtra("is_delivery")) {
            val hourRepeat = (PreferenceUtils.getMatchingGameInterval().toLong() / DeliveryOthersActivity.ONE_HOUR).toInt()
            val calendar = Calendar.getInstance()
            calendar.add(
                Calendar.HOUR,
                hourRepeat
            )
            CLog.d("DEVLOG", "calendar.timeInMillis " + calendar.timeInMillis)
            PreferenceUtils.setNextMatchingGameTime(calendar.timeInMillis)
        }
    }

    /**
     * The dialog lists the shuffled items. On dismiss it returns an id string, which is parsed
     * with toInt, and the content popup is opened through activityResult so all row icons are
     * refreshed afterwards.
     */
    fun showHintDialog() {
        val dialog = DialogMatchHint(viewModel.shuffledMainContent.value)
        dialog.addDismissListener {
            val selectedId = it.toInt()

            val bundle = Bundle()
            bundle.putInt("item_id", selectedId)
            bundle.putInt("icon", R.drawable.menu_bookmark_icon)
            bundle.putString("stage", "random_game_hint")
            val intent = Intent(this, ContentPopupActivity::class.java)
            intent.putExtras(bundle)
            activityResult.launch(intent)
        }
        dialog.show(supportFragmentManager, "DialogMatchHintSelect")
    }

    /**
     * Launches on the IO dispatcher, and runStartedAnimation is run through repeatOnStarted so it
     * only plays while the activity is started.
     */
    fun startAnimationWithCoroutine(animation: LottieAnimationView) {
        lifecycleScope.launch(Dispatchers.IO) {
            this@MatchingGameActivity.repeatOnStarted {
                runStartedAnimation(animation)//for lottie animation
            }
        }
    }

    /**
     * Clears all four icons first, so a level outside 1 to 3 leaves none of the level icons
     * selected. At most one level icon is then set, and the bookmark icon is set independently
     * from the favorite state.
     */
    fun updateButtons(view: ItemMatchingGameBinding, itemId: Int) {
        view.imgMatchContentUncertain.isSelected = false
        view.imgMatchContentBookmark.isSelected = false
        view.imgMatchContentKnown.isSelected = false
        view.imgMatchContentUnknown.isSelected = false

        when (EditedDataManager.getLevelOfItem(itemId)) {
            1 -> {
                view.imgMatchContentUnknown.isSelected = true
            }

            2 -> {
                view.imgMatchContentUncertain.isSelected = true
            }

            3 -> {
                view.imgMatchContentKnown.isSelected = true
            }

            else -> {}
        }
        view.imgMatchContentBookmark.isSelected = EditedDataManager.isFavorite(itemId)
    }


    /** Hides the common-mistakes tooltip after its 5 seconds. */
    private fun resetTooltipState(activity: MatchingGameActivity) {
        activity.binding.containerBottom.tooltip.visibility = View.GONE
    }

    /** Counts this setup of the bottom buttons. */
    private fun incrementCommonMistakesCount(count: Int) =
        SharedPreferenceManager.putInt(DeliveryOthersActivity.KEY_CREATE_COUNT_FOR_COMMON_MISTAKES, count + 1)
}
