/*
 * Runs the header, banner, option bar and action buttons of a QuizFragment's quiz area, and keeps
 * them in step with the current item and the stored settings. attachFragment must run first: it
 * takes the fragment's layout, registers for EventBus events, loads the remote-config banner,
 * applies the theme, registers the activity-result launcher and wires the click listeners. For
 * each item, showItem shows the layout for the current quiz type, rebinds that layout's option
 * bar, and refreshes the category labels and the repeat button. setQuizBlock must be called before
 * reset or the quiz/card toggle is used. unregister (or clear) ends the EventBus subscription.
 */
package lib.lannovik.quiz.quiz

import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.LayoutDirection
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.page.core.BaseActivity2
import lib.page.core.BaseApplication2
import lib.page.core.SharedPreferenceManager
import lib.page.core.user.UserContent
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.ToastUtil2
import lib.page.core.util.ViewExtensions.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik._deprecate.CommonData
import lib.lannovik.aichatbot.AiActivity
import lib.lannovik.dailyfeed.DailyFeedManager
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.EditedDataManager
import lib.lannovik.data.user.EditedItems
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.databinding.LayoutQuizCoordinatorFrameBinding
import lib.lannovik.databinding.LayoutQuizOptionBinding
import lib.lannovik.delivery.matching.DialogMatchPicker
import lib.lannovik.delivery.matching.DogTouchBtnEvent
import lib.lannovik.delivery.matching.MatchingGameActivity
import lib.lannovik.events.PreviewMatchEvent
import lib.lannovik.games.animateButtons
import lib.lannovik.games.startChooseGameActivity
import lib.lannovik.learning.contentlist.DialogContentList2
import lib.lannovik.moreinfo.dao.PreferenceUtils
import lib.lannovik.popup.DialogGoogleBackupRemind
import lib.lannovik.popup.DialogQuizChange
import lib.lannovik.quiz.QuizFragment
import lib.lannovik.quiz.QuizUtil
import lib.lannovik.utils.Extensions
import lib.lannovik.utils.FirebaseIconConfig
import lib.lannovik.utils.UiUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds no state of its own beyond view references and cached config values; everything persistent
 * lives in QuizUtil, CommonData, DataManager, PreferenceUtils and the other managers it calls.
 */
class Container {

    /**
     * Replaced on every loadRemoteConfig call and null until the first one.
     */
    private var remoteConfig: FirebaseRemoteConfig? = null


    /**
     * Assigned in attachFragment from the fragment's fieldQuiz binding; any method that touches
     * views before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding : LayoutQuizCoordinatorFrameBinding

    /**
     * Only setQuizBlock assigns this; reset() and the quiz/card toggle click read it and throw if
     * it was never set.
     */
    private lateinit var quizBlock: QuizBlock


    /**
     * Result of the last loadRemoteConfig: false when the config is missing, fails to parse or has
     * an empty field, and in that case updateCoupangBanner hides all three banner views.
     */
    private var isIconShown = false

    // 원격 설정의 txt_want_day / txt_max_count 값
    private var txtWantDay    : Int = 0
    /**
     * txtWantDay is copied into PreferenceUtils on every banner update, and txtMaxCount is the
     * icon count written back when a new day is detected.
     */
    private var txtMaxCount   : Int = 0

    /**
     * Set only by attachFragment's cast; onMessageEvent checks isInitialized before using it.
     */
    private lateinit var quizFragment: QuizFragment
    /**
     * Filled by registerResultLauncher during attachFragment, so attachFragment must run while the
     * fragment is still early enough in its lifecycle to register for results.
     */
    lateinit var resultLauncher: ActivityResultLauncher<Intent>

    /**
     * These option-bar references are repointed by bindOptionView each time updateQuizType shows a
     * layout, so they always refer to the bar of the layout last bound; until then they are null
     * and every ?. call on them does nothing.
     */
    var quizButtonLayout: View? = null
    private var difficultyLayout: View? = null
    private var easyIcon: ImageView? = null
    private var normalIcon: ImageView? = null
    private var hardIcon: ImageView? = null

    private var switchLayout: View? = null
    var switchButton: ImageButton? = null
    private var quizModeButton: ImageButton? = null
    private var difficultyButton: Button? = null

    var iconImg  : String = ""   //배너 이미지 url
    /**
     * Clicks on either banner view open this only when it is not empty.
     */
    var iconUrl  : String = ""   //배너 타겟 url
    var iconText : String = ""   //배너 텍스트 문구


    /**
     * Runs either directly from the category click or as the callback after the repeat-off dialog.
     */
    private fun selectCategory() {
        quizFragment.launchSelectCategory()
    }

    /**
     * 구글 백업 유도 팝업
     */
    private fun checkGoogleBackupRemind() {
        // 저장한 단어 수가 일일목표설정값 초과 + 900단어 미만일 경우(구글백업알림) -> 해당 팝업 띄운다.
        quizFragment.lifecycleScope.launch(Dispatchers.Default) {
            // Counting runs on Dispatchers.Default; only the UI call hops back to Main, inside the
            // fragment's lifecycleScope, so it is dropped if the fragment is destroyed first.
            val rowCount = EditedDataManager.countEditedRows()
            // With a daily goal of 30, counts 31 through 899 show the reminder; a count of 30 or
            // 900 does not.
            if(rowCount > DataManager.getDailyGoal() && rowCount < 900){
                withContext(Dispatchers.Main){
                    // The fragment gets this container so it can drive the reminder UI itself.
                    quizFragment.googleBackupRemindUi(this@Container)
                }
            }
        }
    }

    /**
     * Called once, as the last step of attachFragment; every listener goes through
     * onThrottleClick, and the last one starts the animated game and chatbot buttons in a
     * coroutine.
     */
    private fun initListener() {
        binding.containerQuizContent.buttonSimpleActionbar.onThrottleClick {
            // Reads the stored flag once, so both the saved mode and the quiz block's visibility
            // are set to the same negated value.
            val isShown = CommonData.isQuizShown()
            setQuizShown(!isShown)
            quizBlock.setVisible(!isShown)
        }


        binding.containerQuizContent.buttonFavoriteQuiz.onThrottleClick {
            toggleFavorite()
        }

        // 매칭 게임 버튼 클릭
        binding.containerQuizContent.btnMatchGame.onThrottleClick {
            // A new picker is built on each click; its callback runs with the chosen type when the
            // dialog is dismissed.
            val picker = DialogMatchPicker()
            picker.setOnDismissIndex { type ->
                when (type) {
                    DialogMatchPicker.TYPE.TYPE_PREV_MATCH -> {
                        //이전 MATCH
                        EventLogger.sendEventLog("prev_match_from_user")
                        // The previous-match path only posts an event; whatever subscribes to
                        // PreviewMatchEvent does the work.
                        EventBus.getDefault().post(PreviewMatchEvent(true))
                    }
                    DialogMatchPicker.TYPE.TYPE_REVIEW_MATCH -> {
                        //최근 MATCH
                        // 게임 도움말 다이얼로그 카운트
                        SharedPreferenceManager.putInt("SHOW_GAME_DIALOG_POPUP_COUNT", 15)
                        // 이달의 history 데이터를 가져 올 수 없는 경우
                        if (DataManager.getMonthHistoryPairs().isNullOrEmpty()) {
                            EventLogger.sendEventLog("match_empty_msg_from_main")
                            ToastUtil2.message(R.string.matching_game_history_empty_msg, Toast.LENGTH_LONG)
                        } else {
                            try {
                                EventLogger.sendEventLog("match_from_user")
                                // The intent is built from the picker's activity and started
                                // through the picker itself; any exception from this launch is
                                // printed and sent to Crashlytics instead of propagating.
                                Intent(picker.activity, MatchingGameActivity::class.java).also {
                                    it.putExtra("from_icon", true)
                                    picker.startActivity(it)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }
                        }
                    }
                }
            }
            // Shown through the fragment's child manager, so the picker's lifetime is tied to
            // quizFragment.
            picker.show(quizFragment.childFragmentManager, "MatchPicker")
        }

        binding.containerQuizContent.buttonCoupang.onThrottleClick {
            // The stored icon count is cleared on every tap, even when iconUrl is empty and
            // nothing opens.
            PreferenceUtils.clearIconCount()
            if (iconUrl!="") {
                AppManager.openUrl(iconUrl)
            }
        }

        // The notice text behaves exactly like the banner image: clear the count, then open the
        // URL if one is set.
        binding.containerQuizContent.notiCoupang.onThrottleClick {
            PreferenceUtils.clearIconCount()
            if (iconUrl!="") {
                AppManager.openUrl(iconUrl)
            }
        }

        binding.containerQuizContent.groupCategory.onThrottleClick {
            // When repeat is switched on but not active, the user is asked to turn it off first
            // and category selection only runs from that dialog's callback.
            if (DailyFeedManager.getInstance().isRepeatOn() && !DailyFeedManager.isRepeatActive()) {
                DailyFeedManager.showRepeatOffDialog { selectCategory() }
            } else {
                selectCategory()
            }
        }

        binding.containerQuizContent.groupCategoryPosition.onThrottleClick {
            // Only a BaseActivity2 host can show the content list; with any other host, or none,
            // the click does nothing.
            val activity = quizFragment.activity
            if (activity is BaseActivity2) {
                val dialogContentList2 = DialogContentList2(activity).withQuizFragment(quizFragment)
                dialogContentList2.show()
            }
        }


        binding.containerQuizContent.btnRepeat.onThrottleClick {
            showRepeatSettings()
        }

        // Opens the saved-word list filtered to the wrong-answer level.
        binding.containerQuizContent.btnWrongNote.onThrottleClick {
            EventLogger.sendEventLog("action_click_wordlist")
            val bundle = Bundle()
            bundle.putInt("edit_level", EditedItems.Level.wrongLevel)
            AppManager.openEditedList(bundle)
        }

        // The empty CoroutineExceptionHandler swallows any failure from the button animation
        // setup, and the coroutine is cancelled with the fragment's lifecycle.
        quizFragment.lifecycleScope.launch(CoroutineExceptionHandler{ _, _ -> }) {
            initListenerBlock(quizFragment, this@Container)
        }

        // Uses the root view's context, so the chatbot can start even when the fragment's activity
        // reference is not read.
        binding.btnStartAiChatbot.onThrottleClick {
            EventLogger.sendEventLog("ai_chat_btn_main_click")
            Intent(binding.root.context, AiActivity::class.java).also {
                binding.root.context.startActivity(it)
            }
        }
        binding.btnPlayGame.onThrottleClick {
            // A null activity (fragment detached) makes the click a no-op.
            quizFragment.activity?.startChooseGameActivity(false)
        }

    }

    /**
     * The inner launch is a separate coroutine in lifecycleScope with its own empty handler; join
     * waits for it to end but does not rethrow its failure to the caller.
     */
    private suspend fun initListenerBlock(quizFragment: QuizFragment, container: Container) {
        quizFragment.lifecycleScope.launch(CoroutineExceptionHandler{ _, _ -> }) {
            quizFragment.lifecycleBlock(container, quizFragment)
        }.join()
    }

    /**
     * Hands the fragment's lifecycle and the four game/chatbot views to animateButtons, along with
     * a callback that reanchors the game button whenever that helper reports a side.
     */
    private suspend fun QuizFragment.lifecycleBlock(container: Container, quizFragment: QuizFragment) {
        lifecycle.animateButtons(quizFragment.requireContext(), container.binding.btnPlayGame, container.binding.btnStartAiChatbot, container.binding.aiChatbotLottie, container.binding.aiChatbotButton, { isShotGameLeft ->
            // 게임 버튼을 좌/우측 하단으로 이동
            runCatching {
                val params = container.binding.btnPlayGame.layoutParams as ConstraintLayout.LayoutParams
                // true pins the button's end to the parent's end; false pins its start to the
                // parent's start. Every other horizontal constraint is unset, so only one
                // horizontal anchor remains.
                if(isShotGameLeft) {
                    params.startToStart = ConstraintLayout.LayoutParams.UNSET
                    params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    params.startToEnd = ConstraintLayout.LayoutParams.UNSET
                    params.endToStart = ConstraintLayout.LayoutParams.UNSET
                } else {
                    params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    params.endToEnd = ConstraintLayout.LayoutParams.UNSET
                    params.startToEnd = ConstraintLayout.LayoutParams.UNSET
                    params.endToStart = ConstraintLayout.LayoutParams.UNSET
                }
                // Vertically, the button is bottom-aligned with the navigator in both cases.
                params.bottomToBottom = container.binding.navigator.root.id
                // Assigning layoutParams back requests a new layout, which applies the edited
                // constraints.
                container.binding.btnPlayGame.layoutParams = params
            }.exceptionOrNull()?.let {
                if (it is CancellationException) {
                    throw it
                }
            }
        })
    }


    /**
     * Only a RESULT_OK result does anything; it shows a top toast, and only while the fragment
     * still has a context.
     */
    fun registerResultLauncher() {
        resultLauncher = quizFragment.registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    val saveContent = if (data != null) Extensions.getSerializableExtraCompat(data, "user_content", UserContent::class.java) else null
                if(quizFragment.context != null) {
                    ToastUtil2.messageTop(R.string.my_delivery_edit_save_toast, Toast.LENGTH_SHORT)
                }
            }
        }
    }




    /**
     * Throws ClassCastException for a fragment that is not a QuizFragment, and needs that
     * fragment's binding to exist already. Registering with EventBus twice for the same instance
     * throws, so each call needs an unregister before the next. The icon updates here run before
     * any bindOptionView, so on a first attach the option fields are null and those calls change
     * nothing.
     */
    fun attachFragment(fragment: Fragment) {
        this.quizFragment = (fragment as QuizFragment)
        this.binding = this.quizFragment.binding.fieldQuiz
        EventBus.getDefault().register(this)
        QuizUtil.apply {
            updateDifficultyIcons(getDifficulty())
            updateSwitchIcon(getSwitchMode())
        }
        setQuizShown(CommonData.isQuizShown())
        // Reads remote config synchronously here, so the banner reflects whatever config values
        // are already active.
        updateCoupangBanner()
        updateMatchButtonIcon()
        applyTheme()
        // Registering the launcher is kept ahead of initListener so the launcher exists before any
        // listener can fire.
        registerResultLauncher()
        initListener()
    }

    /**
     * Only a BaseActivity2 host gets the dialog; its listener applies repeat, reloads items
     * through the fragment's controller, and redraws the repeat button.
     */
    fun showRepeatSettings() {
        EventLogger.sendEventLog("action_click_repeat")
        val activity = quizFragment.activity
        if (activity is BaseActivity2) {
            DailyFeedManager.showRepeatSettingDialog(activity, object : DailyFeedManager.DialogRepeatSettingListener {
                override fun onApply() {
                    DailyFeedManager.getInstance().applyRepeat()
                }

                override fun onReload() {
                    quizFragment.mItemContoller.reloadItems()
                }

                override fun onUpdateButton() {
                    if (DailyFeedManager.getInstance().isRepeatOn()) {
                        val alphaIndex = DailyFeedManager.getInstance().getLastCount()
                        // If getLastCount returns 3, the button reads "3" and is shown selected;
                        // when repeat is off, it is blank and unselected.
                        binding.containerQuizContent.btnRepeat.text = alphaIndex.toString()
                        binding.containerQuizContent.btnRepeat.isSelected = true
                    } else {
                        binding.containerQuizContent.btnRepeat.text = ""
                        binding.containerQuizContent.btnRepeat.isSelected = false
                    }
                }
            })
        }
    }

    private fun updateMatchButtonIcon() {
        // The idle icon comes from the theme; playNudgeAnimation later swaps in the active icon.
        binding.containerQuizContent.btnMatchGame.setImageResource(ThemeManager.getMatchGameIcon())
    }

    /**
     * fetchAndActivate is started but not awaited, so the getString below reads the values active
     * at that moment, not the ones being fetched.
     */
    private fun loadRemoteConfig(){
        try {

            remoteConfig = FirebaseRemoteConfig.getInstance()

            val configSettings = FirebaseRemoteConfigSettings.Builder().build()

            remoteConfig!!.setConfigSettingsAsync(configSettings)
            remoteConfig!!.fetchAndActivate()

            // The key is the app code followed by "_icon", so each app build reads its own banner
            // entry.
            val configName = AppManager.getConstants().appCode+"_icon"

            val configjson = remoteConfig!!.getString(configName)
            CLog.d("qa_log", "quiz bannerConfigure    " + configjson)
            var content = ""
            for (i in configjson.indices) {
                content += configjson[i]
            }
            CLog.d("qa_log", "quizconfigName   ::   [$configName]   내용 ::  $content")
            // Malformed JSON throws here and lands in the catch below, which hides the banner; a
            // null result takes the else branch.
            val adConfig =  Gson().fromJson(content, FirebaseIconConfig::class.java)


            if (adConfig != null) {
                CLog.d(
                    "qa_log",
                    "quiz adConfig.is_show_icon   " + adConfig.isShowIcon
                            + "\nadConfig.icon_img   " + adConfig.iconImg
                            + "\nadConfig.icon_url   " + adConfig.iconUrl
                            + "\nadConfig.icon_txt     " + adConfig.iconTxt
                            + "\nadConfig.txt_want_day     " + adConfig.txtWantDay
                            + "\nadConfig.txt_max_count    " + adConfig.txtMaxCount
                )


                isIconShown = adConfig.isShowIcon
                // A missing image, URL or text field throws NullPointerException here; the catch
                // then sets isIconShown back to false even though the line above may have set it
                // to true.
                iconImg = adConfig.iconImg!!
                iconUrl = adConfig.iconUrl!!
                iconText = adConfig.iconTxt!!
                txtWantDay = adConfig.txtWantDay
                txtMaxCount = adConfig.txtMaxCount


                // When the config says not to show the icon, the stored icon preferences are reset
                // so a later enabled config starts from defaults.
                if(!isIconShown) {
                    PreferenceUtils.resetIconConfig()
                }

            } else {
                isIconShown = false
                PreferenceUtils.resetIconConfig()
            }

        } catch (e: Exception) {
            // Every failure in this method ends the same way: banner disabled and icon preferences
            // reset.
            Log.d("MainActionbar", "FirebaseRemoteConfig  error   :::   $e")
            isIconShown = false
            PreferenceUtils.resetIconConfig()
        }

    }





    /**
     * Example: with txtMaxCount 5 and a stored count of 1, a day number later than the stored last
     * day resets the count to 5, so the image shows. If the count stays below 2, the image and
     * notice are hidden while the banner field itself stays visible.
     */
    private fun updateCoupangBanner() {

        loadRemoteConfig()

        // A count below 2 is cleared before the daily check below.
        if(PreferenceUtils.getIconCount()<2) {
            PreferenceUtils.clearIconCount()
        }

        CLog.d("qa_log", "isShowicon   $isIconShown")


        if(!isIconShown) {
            binding.containerQuizContent.buttonCoupang.visibility = View.GONE
            binding.containerQuizContent.notiCoupang.visibility = View.GONE
            binding.containerQuizContent.coupangField.visibility = View.GONE
            return
        } else {
            binding.containerQuizContent.coupangField.visibility = View.VISIBLE
            // Glide is bound to the fragment's lifecycle; the transparent placeholder, error and
            // fallback leave an empty button when the URL is blank or fails to load.
            Glide.with(quizFragment).load(iconImg)
                .placeholder(R.drawable.transparent)
                .error(R.drawable.transparent)
                .fallback(R.drawable.transparent)
                .into(binding.containerQuizContent.buttonCoupang)

            // The notice text gets one trailing space after the configured text.
            binding.containerQuizContent.notiCoupang.text = "$iconText "

            // Together with the check below, this leaves the stored want-day equal to txtWantDay
            // after this block in every case.
            if (PreferenceUtils.getWantDay() == 0) {
                PreferenceUtils.setWantDay(txtWantDay)
            }

            PreferenceUtils.setConfigWantDay(txtWantDay)
            PreferenceUtils.setConfigMaxCount(txtMaxCount)

            if (PreferenceUtils.getWantDay() != txtWantDay) {
                PreferenceUtils.setWantDay(txtWantDay)
            }


            if (PreferenceUtils.getIconCount() < txtMaxCount) {
                // An 8-digit yyyyMMdd value fits in Int, and comparing these values as integers
                // orders days chronologically.
                val today = SimpleDateFormat("yyyyMMdd").format(Date())
                val maxDate = today.toInt()
                val todayDate = PreferenceUtils.getLastDay().toInt()

                if(maxDate > todayDate){
                    // Only the count is reset here; the stored last day is not changed by this
                    // method.
                    PreferenceUtils.setIconCount(txtMaxCount)
                }
            }




            if(PreferenceUtils.getIconCount()<2){
                binding.containerQuizContent.buttonCoupang.visibility = View.GONE
                binding.containerQuizContent.notiCoupang.visibility = View.GONE

            } else {
                binding.containerQuizContent.buttonCoupang.visibility = View.VISIBLE

                CLog.d("PreferenceUtils.showAdCoupang()   " + PreferenceUtils.showAdCoupang())
                if(PreferenceUtils.showAdCoupang()) {
                    CLog.d("binding.containerQuizContent.notiCoupang.visibility = View.VISIBLE")
                    binding.containerQuizContent.notiCoupang.visibility = View.VISIBLE

                    // Hide the notice after 7000 ms
                    Handler().postDelayed({
                        binding.containerQuizContent.notiCoupang.visibility = View.GONE
                    }, 7000)
                }
                else {
                    binding.containerQuizContent.notiCoupang.visibility = View.GONE
                }

            }
        }

    }

    fun setFavoriteSelected(sel: Boolean) {
        binding.containerQuizContent.buttonFavoriteQuiz.isSelected = sel
    }
    /**
     * The star-item check and the favorite lookup run on Dispatchers.Default; the fragment applies
     * the result on Main while its lifecycleScope is alive.
     */
    fun setFavoriteIcon(item: Item3) {

        quizFragment.lifecycleScope.launch(Dispatchers.Default) {
            val isStar = item.getItemIdValue() == AppManager.getConstants().starItemId
            val midAdded = EditedDataManager.hasItem(EditedItems.Level.favoriteLevel, item.getItemIdValue())
            
            withContext(Dispatchers.Main){
                quizFragment.favoriteIconUi(this@Container, isStar, midAdded)
            }
        }
    }


    /**
     * Shows the form of the quiz type the item was just bound to, with its option bar and titles, and the default
     * bottom buttons: the last item's result closes.
     */
    fun showItem(item: Item3?) {
        // Takes the type and the current item from QuizUtil and quizFragment.
        updateQuizType()
        // Every item shown puts the result block's container back into its retry state.
        quizFragment.mResultBlock3.container.switchState(lib.lannovik.quiz.result3.Container.STATE_RETRY)
    }

    fun updateFavorite() {
        // Does nothing when the fragment has no current item.
        quizFragment.currentItem?.let { setFavoriteIcon(it) }
    }

    /**
     * Requires setQuizBlock to have been called first.
     */
    fun reset() = quizBlock.mWordSub.resetSubs()

    fun setQuizBlock(quizSub: QuizBlock) {
        this.quizBlock = quizSub
    }

    /**
     * 퀴즈(True) / 카드(False) 여부 설정
     * @param isShow :Boolean
     */
    fun setQuizShown(isShow: Boolean) {
        CommonData.setQuizShown(isShow)
    }

    fun showGoogleBackupRemind() {
        DialogGoogleBackupRemind().show()
    }

    /**
     * Example: SPELLING shows the difficulty bar, while ORDERING_SPELLING and ORDERING_EXAM hide
     * it. It must run after bindOptionView so difficultyLayout refers to the visible bar.
     */
    private fun updateButtonLayoutVisibility() {
        when (QuizUtil.getQuizType()) {
            QuizUtil.TYPE.SPELLING,
            QuizUtil.TYPE.ORDERING_WORD_SPELLING,
            QuizUtil.TYPE.ORDERING_SENTENCE,
            QuizUtil.TYPE.ORDERING_PATTERN -> {
                difficultyLayout?.visibility = View.VISIBLE
            }
            else -> {
                difficultyLayout?.visibility = View.GONE
            }
        }
    }

    fun setFavoriteVisible(show: Boolean) {
        binding.containerQuizContent.buttonFavoriteQuiz.visibility =  (if(show) View.VISIBLE else View.GONE)
    }

    /**
     * Only the two choice types show the switch bar; every other type hides it.
     */
    private fun updateSwitchLayoutVisibility() {
        when (QuizUtil.getQuizType()) {
            QuizUtil.TYPE.x1CHOICE,
            QuizUtil.TYPE.x1CHOICE_SWITCH -> {
                switchLayout?.visibility = View.VISIBLE
            }
            else -> {
                switchLayout?.visibility = View.GONE
            }
        }
    }

    /**
     * Old listeners are removed first so repeated nudges do not stack callbacks. When the start
     * clip ends, the match icon switches to the active icon and the end clip plays from frame 0;
     * when the end clip finishes, it hides itself.
     */
    private fun playNudgeAnimation() {
        binding.containerQuizContent.lottiPrevNudgeStart.removeAllAnimatorListeners()
        binding.containerQuizContent.lottiPrevNudgeEnd.removeAllAnimatorListeners()
        binding.containerQuizContent.lottiPrevNudgeStart.addAnimatorListener(object: Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                binding.containerQuizContent.btnMatchGame.setImageResource(ThemeManager.getMatchGameActiveIcon())
                binding.containerQuizContent.lottiPrevNudgeStart.visibility = View.GONE
                binding.containerQuizContent.lottiPrevNudgeEnd.progress = 0f
                binding.containerQuizContent.lottiPrevNudgeEnd.visibility = View.VISIBLE
                binding.containerQuizContent.lottiPrevNudgeEnd.playAnimation()
            }
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
        binding.containerQuizContent.lottiPrevNudgeEnd.addAnimatorListener(object: Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                binding.containerQuizContent.lottiPrevNudgeEnd.visibility = View.GONE
            }
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
        binding.containerQuizContent.lottiPrevNudgeStart.progress = 0f
        binding.containerQuizContent.lottiPrevNudgeStart.visibility = View.VISIBLE
        binding.containerQuizContent.lottiPrevNudgeStart.playAnimation()
    }

    /**
     * Every icon is reset to the base color before the selected one gets the point color, so
     * exactly one is highlighted once the icons are bound.
     */
    fun updateDifficultyIcons(diffi: QuizUtil.Difficulty) {
        easyIcon?.setColorFilter(ThemeManager.getOptionIconColor()) // 기본 색상으로 설정
        normalIcon?.setColorFilter(ThemeManager.getOptionIconColor()) // 기본 색상으로 설정
        hardIcon?.setColorFilter(ThemeManager.getOptionIconColor()) // 기본 색상으로 설정

        when (diffi) {
            QuizUtil.Difficulty.EASY -> easyIcon?.setColorFilter(ThemeManager.getPointColor())
            QuizUtil.Difficulty.NORMAL -> normalIcon?.setColorFilter(ThemeManager.getPointColor())
            QuizUtil.Difficulty.HARD -> hardIcon?.setColorFilter(ThemeManager.getPointColor())
        }
    }

    /**
     * toggleFavorite's result tells whether the item is now a favorite; nothing happens without a
     * current item.
     */
    private fun toggleFavorite() {
        val currentItem = quizFragment.currentItem
        if (currentItem != null) {
            applyFavorite(EditedDataManager.toggleFavorite(currentItem))
        }
    }

    private fun applyFavorite(isAdd: Boolean) {
        UiUtil.enableTouchScale(binding.containerQuizContent.buttonFavoriteQuiz)
        setFavoriteSelected(isAdd)
        if(isAdd) {
            ToastUtil2.messageTop(R.string.bookmark_saved, Toast.LENGTH_SHORT)
            // Only adding a favorite can lead to the backup reminder.
            checkGoogleBackupRemind()
        } else {
            ToastUtil2.messageTop(R.string.bookmark_delete, Toast.LENGTH_SHORT)
        }
    }


    /**
     * Repeat is offered only for a planned order in a category session; in any other case it is
     * hidden and forced off, which the text below then reflects.
     */
    private fun updateRepeatButton() {
        if (SettingDataManager.isPlannedOrder() && DataManager.getSessionId() == EditedItems.Type.categoryType) {
            binding.containerQuizContent.btnRepeat.visibility = View.VISIBLE
        } else {
            binding.containerQuizContent.btnRepeat.visibility = View.GONE
            DailyFeedManager.getInstance().setRepeatOn(false)
        }

        if (DailyFeedManager.getInstance().isRepeatOn()) {
            val alphaIndex = DailyFeedManager.getInstance().getLastCount()
            binding.containerQuizContent.btnRepeat.text = alphaIndex.toString()
            binding.containerQuizContent.btnRepeat.isSelected = true
        } else {
            binding.containerQuizContent.btnRepeat.text = ""
            binding.containerQuizContent.btnRepeat.isSelected = false
        }
    }

    /**
     * 터치 이벤트 처리 (cancel / match / prev_match)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DogTouchBtnEvent) {
        CLog.d("bus_log", "good! bus 받음")
        // Actions other than the three strings are ignored; "match" and "prev_match" both play the
        // same nudge on the activity's lifecycleScope.
        if (this::quizFragment.isInitialized) {
            if(event.action == "cancel") {
                binding.containerQuizContent.lottiPrevNudgeStart.cancelAnimation()
                binding.containerQuizContent.lottiPrevNudgeEnd.cancelAnimation()
                binding.containerQuizContent.lottiPrevNudgeEnd.progress = 0f
                binding.containerQuizContent.lottiPrevNudgeStart.progress = 0f
            } else if(event.action == "match") {
                quizFragment.activity?.lifecycleScope?.launch(Dispatchers.Main) {
                    playNudgeAnimation()
                }
            } else if (event.action == "prev_match") {
                quizFragment.activity?.lifecycleScope?.launch(Dispatchers.Main) {
                    playNudgeAnimation()
                }
            }
        }
    }

    /**
     * Runs on every updateQuizType, so the fields and click listeners move to the newly shown
     * layout's option bar, and the background follows the dark or light theme.
     */
    fun bindOptionView(fieldQuizOption: LayoutQuizOptionBinding) {
        quizButtonLayout = fieldQuizOption.layoutButtonQuiz
        difficultyLayout = fieldQuizOption.layoutButtonDifficulty
        easyIcon = fieldQuizOption.iconDifficultyEasy
        normalIcon = fieldQuizOption.iconDifficultyNormal
        hardIcon = fieldQuizOption.iconDifficultyHard

        switchLayout = fieldQuizOption.layoutButtonSwitch
        switchButton = fieldQuizOption.buttonSwitch

        // 다크 모드에 따라 리소스 선택
        val drawableRes = if (ThemeManager.isDarkTheme()) {
            R.drawable.bg_quiz_option_dark
        } else {
            R.drawable.bg_quiz_option
        }

        // 배경 설정
        quizButtonLayout?.setBackgroundResource(drawableRes)
        difficultyLayout?.setBackgroundResource(drawableRes)
        switchLayout?.setBackgroundResource(drawableRes)

        quizModeButton = fieldQuizOption.buttonQuizMode
        difficultyButton = fieldQuizOption.buttonDifficulty

        // setOnClickListener for difficulty button
        difficultyButton?.onThrottleClick {
            // Difficulty cycles EASY → NORMAL → HARD → EASY; the current item is then shown again
            // with the new setting.
            QuizUtil.apply {
                val currentDifficulty = getDifficulty()
                val newDifficulty = when (currentDifficulty) {
                    QuizUtil.Difficulty.EASY -> QuizUtil.Difficulty.NORMAL
                    QuizUtil.Difficulty.NORMAL -> QuizUtil.Difficulty.HARD
                    QuizUtil.Difficulty.HARD -> QuizUtil.Difficulty.EASY
                }
                setDifficulty(newDifficulty)
                updateDifficultyIcons(newDifficulty)
                quizFragment.mItemContoller.showItem(quizFragment.currentItem, true)
            }
        }

        // setOnClickListener for switch button
        switchButton?.onThrottleClick {
            rotateSwitchButton()
        }

        quizModeButton?.onThrottleClick {
            EventLogger.sendEventLog("action_click_mode_change")
            DialogQuizChange(quizFragment.activity as BaseActivity2).show()
        }
    }

    /**
     * The button is disabled for the length of the rotation so a second tap cannot start another
     * one. At the end, the mode cycles NORMAL → SWITCH → RANDOM → NORMAL, and the old tint is
     * cleared before the new icon is set.
     */
    private fun rotateSwitchButton() {
        val rotateAnimation = AnimationUtils.loadAnimation(
            BaseApplication2.getAppContext(),
            R.anim.rotate_180
        )
        rotateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                switchButton?.isEnabled = false
            }

            override fun onAnimationEnd(animation: Animation) {
                switchButton?.isEnabled = true
                switchButton?.clearColorFilter()
                var newSwitchMode = QuizUtil.getSwitchMode()
                newSwitchMode = when(newSwitchMode){
                    QuizUtil.SwitchMode.NORMAL -> QuizUtil.SwitchMode.SWITCH
                    QuizUtil.SwitchMode.SWITCH -> QuizUtil.SwitchMode.RANDOM
                    QuizUtil.SwitchMode.RANDOM -> QuizUtil.SwitchMode.NORMAL
                }
                QuizUtil.setSwitchMode(newSwitchMode)
                updateSwitchIcon(newSwitchMode)
                quizFragment.mItemContoller.refreshSwitchItem(quizFragment.currentItem)
            }



            override fun onAnimationRepeat(animation: Animation) {}
        })
        switchButton?.startAnimation(rotateAnimation)

    }
    /**
     * NORMAL and SWITCH share one drawable and differ only by SWITCH's point-color tint; this
     * method sets a tint but never removes one.
     */
    fun updateSwitchIcon(mode: QuizUtil.SwitchMode){
        when(mode){
          QuizUtil.SwitchMode.NORMAL -> switchButton?.setImageResource(R.drawable.switching_icon)

          QuizUtil.SwitchMode.SWITCH -> {
              switchButton?.setImageResource(R.drawable.switching_icon)
              switchButton?.setColorFilter(ThemeManager.getPointColor())
          }
          QuizUtil.SwitchMode.RANDOM -> switchButton?.setImageResource(R.drawable.random_icon)

        }
    }

    /**
     * Applies theme drawables and text colors, then mirrors the repeat and wrong-note buttons in
     * RTL.
     */
    private fun applyTheme() {
        binding.containerQuizContent.buttonFavoriteQuiz.setImageDrawable(ThemeManager.getFavoriteDrawable())
        binding.containerQuizContent.buttonSimpleActionbar.setImageResource(ThemeManager.getSimpleActionbarIcon())
        binding.bgQuiz.setBackground(ThemeManager.getQuizBackground())
        binding.containerQuizContent.btnRepeat.setBackgroundResource(ThemeManager.getRepeatButtonBackground())
        // Default text color
        val color = quizFragment.getResources().getColor(if(ThemeManager.isDarkTheme()) R.color.category_index_title_dark else R.color.category_index_title_light, null)
        binding.containerQuizContent.textCategory.setTextColor(color)
        binding.containerQuizContent.textCategoryPosition.setTextColor(color)
        binding.containerQuizContent.btnRepeat.setTextColor(color)

        binding.containerQuizContent.btnWrongNote.setImageResource(if(ThemeManager.isDarkTheme()) R.drawable.icon_wronglist_dark else R.drawable.icon_wronglist_light)
        binding.containerQuizContent.imgCategory.setImageResource(ThemeManager.getCategoryIcon())
        binding.containerQuizContent.imgCategoryPosition.setImageResource(ThemeManager.getCategoryIcon())

        binding.containerQuizContent.groupCategory.setBackgroundResource(ThemeManager.getCategoryBackground())
        binding.containerQuizContent.groupCategoryPosition.setBackgroundResource(ThemeManager.getCategoryBackground())

        // Layout direction is reliable only after layout; if layout is still pending, a one-shot
        // listener mirrors the buttons on the next layout pass.
        if (binding.root.isLaidOut && !binding.root.isLayoutRequested) {
            // If root is already laid out, mirror the repeat and wrong-note buttons directly
            if (binding.root.layoutDirection == LayoutDirection.RTL) {
                binding.containerQuizContent.btnRepeat.scaleX = -1f
                binding.containerQuizContent.btnWrongNote.scaleX = -1f
            }
        } else {
            // If root is not laid out yet, add a temporary OnLayoutChangeListener
            binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int,
                                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Remove the listener immediately to prevent multiple callbacks
                    view.removeOnLayoutChangeListener(this)

                    // After the root is laid out, mirror the buttons if root is in RTL
                    if (binding.root.layoutDirection == LayoutDirection.RTL) {
                        binding.containerQuizContent.btnRepeat.scaleX = -1f
                        binding.containerQuizContent.btnWrongNote.scaleX = -1f
                    }
                }
            })
        }
    }

    /**
     * All seven type layouts are hidden first, so only the branch taken is left visible.
     * ORDERING_SPELLING and ORDERING_WORD_SPELLING share one layout; the sentence, pattern and
     * exam types hide the quiz-mode button bar.
     */
    private fun updateQuizType() {
        val type = QuizUtil.getQuizType()
        binding.containerQuizContent.layoutQuizType4x1.root.visibility = View.GONE
        binding.containerQuizContent.layoutQuizType4x1Switch.root.visibility = View.GONE
        binding.containerQuizContent.layoutQuizTypeSpelling.root.visibility = View.GONE
        binding.containerQuizContent.layoutQuizTypeOrderingSentence.root.visibility = View.GONE
        binding.containerQuizContent.layoutQuizTypeOrderingWordSpelling.root.visibility = View.GONE
        binding.containerQuizContent.layoutQuizTypeOrderingPattern.root.visibility = View.GONE
        binding.containerQuizContent.layoutQuizType5x1ExamSwitch.root.visibility = View.GONE
        when (type) {
            QuizUtil.TYPE.x1CHOICE -> {
                binding.containerQuizContent.layoutQuizType4x1.root.visibility = View.VISIBLE
                bindOptionView(binding.containerQuizContent.layoutQuizType4x1.fieldQuizOption)
                quizButtonLayout?.visibility = View.VISIBLE
            }
            QuizUtil.TYPE.x1CHOICE_SWITCH -> {
                binding.containerQuizContent.layoutQuizType4x1Switch.root.visibility = View.VISIBLE
                bindOptionView(binding.containerQuizContent.layoutQuizType4x1Switch.fieldQuizOption)
                quizButtonLayout?.visibility = View.VISIBLE
            }
            QuizUtil.TYPE.SPELLING -> {
                binding.containerQuizContent.layoutQuizTypeSpelling.root.visibility = View.VISIBLE
                bindOptionView(binding.containerQuizContent.layoutQuizTypeSpelling.fieldQuizOption)
                quizButtonLayout?.visibility = View.VISIBLE
            }
            QuizUtil.TYPE.ORDERING_SPELLING, QuizUtil.TYPE.ORDERING_WORD_SPELLING -> {
                binding.containerQuizContent.layoutQuizTypeOrderingWordSpelling.root.visibility = View.VISIBLE
                bindOptionView(binding.containerQuizContent.layoutQuizTypeOrderingWordSpelling.fieldQuizOption)
                quizButtonLayout?.visibility = View.VISIBLE
            }
            QuizUtil.TYPE.ORDERING_SENTENCE -> {
                binding.containerQuizContent.layoutQuizTypeOrderingSentence.root.visibility = View.VISIBLE
                bindOptionView(binding.containerQuizContent.layoutQuizTypeOrderingSentence.fieldQuizOption)
                quizButtonLayout?.visibility = View.GONE
            }
            QuizUtil.TYPE.ORDERING_PATTERN -> {
                binding.containerQuizContent.layoutQuizTypeOrderingPattern.root.visibility = View.VISIBLE
                bindOptionView(binding.containerQuizContent.layoutQuizTypeOrderingPattern.fieldQuizOption)
                quizButtonLayout?.visibility = View.GONE
            }
            QuizUtil.TYPE.ORDERING_EXAM -> {
                binding.containerQuizContent.layoutQuizType5x1ExamSwitch.root.visibility = View.VISIBLE
                bindOptionView(binding.containerQuizContent.layoutQuizType5x1ExamSwitch.fieldQuizOption)
                quizButtonLayout?.visibility = View.GONE
            }
        }


        // These two run after bindOptionView so they act on the bar that was just bound.
        updateButtonLayoutVisibility()
        updateSwitchLayoutVisibility()

        updateDifficultyIcons(QuizUtil.getDifficulty())

        val item = quizFragment.currentItem
        if (item != null) {
            // The category labels are only touched when there is a current item.
            binding.containerQuizContent.textCategory.setCompoundDrawablePadding(UiUtil.dpToPx(5))

            // In a category session, the label shows the category's own image, found by resource
            // name; an id of 0 means no such drawable, and any failure while loading it is
            // ignored.
            if (DataManager.getSessionId() == EditedItems.Type.categoryType) {

                val index = LannoVikItemManger.findItemPosition(
                    item.getCategoryId(),
                    item.getItemIdValue()
                )

                val imgName: String? = item.category.imageName
                if (imgName != null) {
                    val id =
                        binding.root.resources.getIdentifier(
                            imgName,
                            "drawable",
                            binding.root.context.packageName
                        )
                    try{
                        if(id > 0) {
                            val d = ResourcesCompat.getDrawable(
                                binding.root.resources,
                                id,
                                binding.root.context.theme
                            )
                            // setCompoundDrawablesRelative draws using the drawable's bounds, so a
                            // 22dp square is set first.
                            d?.setBounds(0, 0, UiUtil.dpToPx(22), UiUtil.dpToPx(22))
                            binding.containerQuizContent.textCategory.setCompoundDrawablesRelative(d, null,null,null)
                        }
                    } catch (e: Throwable) {

                    }
                } else {
                    binding.containerQuizContent.textCategory.setCompoundDrawablesRelative(null, null,null,null)
                }
                binding.containerQuizContent.textCategory.setText(item.category.title)
                // 현재 folder(카테고리) 내 아이템의 인덱스 정보를 제공
                binding.containerQuizContent.textCategoryPosition.text = String.format(
                    Locale.US, "%d/%d", index, item.category.itemCount
                )
            } else { // 단어장
                // Known levels get a title and icon; any other level gets a null title and the
                // mixed-level icon.
                val editLevel = DataManager.editLevels.toInt()
                val editName: String? = when (editLevel) {
                    4 -> quizFragment.getString(R.string.dialog_category_toplevel_unknown_uncertain_title) // 미암기 + 헷갈림 (혼합 단어장)
                    1 -> quizFragment.getString(R.string.dialog_category_toplevel_unknown_title)  // 미암기
                    2 -> quizFragment.getString(R.string.dialog_category_toplevel_uncertain_title)  // 헷갈림
                    3 -> quizFragment.getString(R.string.dialog_category_toplevel_learned_title)  // 암기
                    EditedItems.Level.favoriteLevel -> quizFragment.getString(R.string.favorite_text) // 즐겨찾기-북마크
                    EditedItems.Level.wrongLevel -> quizFragment.getString(R.string.wrong_text)  // 오답
                    else -> null
                }

                val drawableRes: Int = when (editLevel) {
                    4 -> R.drawable.ic_learn_level_unknown_uncertain  // 미암기 + 헷갈림 (혼합 단어장)
                    1 -> R.drawable.ic_learn_level_unknown  // 미암기
                    2 -> R.drawable.ic_learn_level_uncertain  // 헷갈림
                    3 -> R.drawable.ic_learn_level_learned  // 암기
                    EditedItems.Level.favoriteLevel -> R.drawable.ic_learn_level_favorite // 즐겨찾기-북마크
                    EditedItems.Level.wrongLevel -> R.drawable.ic_learn_level_wrong  // 오답
                    else -> R.drawable.ic_learn_level_unknown_uncertain
                }
                val drawable = ResourcesCompat.getDrawable(
                    binding.root.resources,
                    drawableRes,
                    binding.root.context?.theme
                )

                drawable?.setBounds(0, 0, UiUtil.dpToPx(22), UiUtil.dpToPx(22))
                binding.containerQuizContent.textCategory.setCompoundDrawablesRelative(drawable, null,null,null)


                // The edit index is zero-based, so 0 of 12 saved words reads "1/12".
                if (editLevel > 0) { // 저장한 단어
                    val index = DataManager.getEditIndex()
                    val size = EditedDataManager.getItemIds().size
                    binding.containerQuizContent.textCategory.text = editName
                    binding.containerQuizContent.textCategoryPosition.text = String.format(
                        Locale.US, "%d/%d", index+1, size
                    )
                }
            }
        }
        // The repeat button is refreshed for every item, including when there is no current item.
        updateRepeatButton()
    }

    /**
     * EventBus only logs a warning when unregistering an instance that is not registered, so
     * repeated clear calls do not throw.
     */
    fun clear() = unregister()

    fun unregister() {
        EventBus.getDefault().unregister(this)
    }

}
