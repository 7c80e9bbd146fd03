/*
 * Shows one study item at a time in a swappable child fragment, surrounded by navigation,
 * favorite, category, repeat, game and chatbot controls. The item controller from ItemFragment
 * drives the content: each item it delivers reaches updateContent, which stores mItem, syncs both
 * favorite stars, picks an inner fragment by item type and refreshes the category label and the
 * repeat button. In cover mode a bottom sheet lies over the content; setCover sizes it after
 * layout from the inner fragment's mainBottom, and the slide navigator reports start, finish and
 * cancel through onSlideChange. Category screens return through activity-result contracts
 * registered in onCreate, and their results are handled on the IO dispatcher. Tutorials, tooltips
 * and permission prompts are each gated by counters kept in SharedPreferenceManager.
 */
package lib.lannovik.learning

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.lifecycle.withStarted
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import lib.page.core.BaseActivity2
import lib.page.core.SharedPreferenceManager
import lib.page.core.permission.NotiPermissionGuideView
import lib.page.core.permissions.CommonPermissionBottomSheetDialog
import lib.page.core.ui.slidetounlock.ISimpleSlideListener
import lib.page.core.unlock.UnlockUiBinder
import lib.page.core.unlock.UnlockUiPolicy
import lib.page.core.user.UserBindingAdapter
import lib.page.core.user.UserContent
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.ToastUtil2
import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.BaseItemController
import lib.lannovik.ItemFragment
import lib.lannovik.LearnLevelButtons
import lib.lannovik.MainActivity
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.aichatbot.AiActivity
import lib.lannovik.category.CategoryItem
import lib.lannovik.category.DialogCategory
import lib.lannovik.category.SelectCategoryResult
import lib.lannovik.category.SelectCategoryActivity
import lib.lannovik.hanja.ui.HanjaCategoryActivity
import androidx.core.app.ActivityOptionsCompat
import lib.lannovik.dailyfeed.DailyFeedManager
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemData3
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.EditedDataManager
import lib.lannovik.data.user.EditedItems
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.databinding.FragmentLearnBinding
import lib.lannovik.delivery.matching.DialogMatchPicker
import lib.lannovik.delivery.matching.MatchingGameActivity
import lib.lannovik.events.GuideEvent
import lib.lannovik.events.HanjaSettingsEvent
import lib.lannovik.events.PreviewMatchEvent
import lib.lannovik.games.bindLottieViews
import lib.lannovik.games.chooseGameActivity
import lib.lannovik.hanja.HanjaSetting
import lib.lannovik.learning.contentlist.DialogContentList2
import lib.lannovik.learning.inner.BaseInnerFragment
import lib.lannovik.learning.inner.ExamFragment
import lib.lannovik.learning.inner.HanjaFragment
import lib.lannovik.learning.inner.HanjaImageFragment
import lib.lannovik.learning.inner.PatternFragment
import lib.lannovik.learning.inner.SentenceFragment
import lib.lannovik.learning.inner.Word2Fragment
import lib.lannovik.learning.inner.WordFragment
import lib.lannovik.learning.inner.WordImageFragment
import lib.lannovik.lockservice.CongratulationReceiver
import lib.lannovik.popup.DialogExamGuide
import lib.lannovik.popup.DialogGoogleBackupRemind
import lib.lannovik.popup.DialogRequestModalOverlay
import lib.lannovik.userdelivery.MyMemoDeliverySettingActivity
import lib.lannovik.utils.Extensions
import lib.lannovik.utils.UiUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

/**
 * Implements ISimpleSlideListener because onCreateView passes this fragment to the learn navigator
 * as its slider listener, so unlock gestures arrive in onSlideChange.
 */
class LearnFragment : ItemFragment(),
    ISimpleSlideListener {

    companion object {
        /**
         * Argument key read in onCreateView. When it is true, the instance skips the controller
         * resume in onResume, the cover refresh after child replacements, and the repeat button
         * update.
         */
        const val ARG_FROM_POPUP = "from_popup"
    }

    /**
     * Coroutine of the running flip tutorial. startFlipAnimation cancels the previous job before
     * storing a new one, so this fragment runs at most one tutorial coroutine at a time.
     */
    var flipJob: Job? = null

    /**
     * Set from ARG_FROM_POPUP in onCreateView and forced to true by setPopupMode. When true,
     * updateRepeat returns early and replaceFragment does not call setCover.
     */
    var fromPopup = false

    /**
     * Non-null only from onCreateView until onDestroyView. Coroutines and callbacks that can
     * outlive the view test this field before they touch any view.
     */
    var _binding: FragmentLearnBinding? = null

    /**
     * Throws a NullPointerException when read outside the view's lifetime, so late callbacks must
     * check _binding first.
     */
    val binding: FragmentLearnBinding get() = _binding!!

    /**
     * Registered in onCreate; showCategoryDialogAfterStart launches it for the non-hanja category
     * screen, and a RESULT_OK reply goes to handleSelectedCategory.
     */
    private lateinit var selectCategoryActivityContract: ActivityResultLauncher<Intent>
    /**
     * Launched for the hanja category screen, optionally with a fade transition; a RESULT_OK reply
     * goes to handleHanjaCategory.
     */
    private lateinit var hanjaCategoryActivityContract: ActivityResultLauncher<Intent>
    /**
     * Assigned by initResultLauncher from onViewCreated; a RESULT_OK reply shows the saved toast.
     */
    lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    /**
     * Created in onCreateView on the level-button row, and given each new item in updateContent.
     */
    var learnLevelButtons: LearnLevelButtons? = null

    /**
     * Behavior of the cover sheet, taken from layoutCover in onCreateView and null before that.
     * setCover sets its peek height and state, and setPopupMode hides it.
     */
    var mBottomSheetBehavior: BottomSheetBehavior<*>? = null

    /**
     * Preference key of a counter that grows by one on each finished slide; setTextTodayCount
     * shows it with a plus sign.
     */
    val learnedUntill = "KEY_LEAREND_UNTILL"

    var permissionDialog: CommonPermissionBottomSheetDialog? = null
    /**
     * The overlay modal now open. updateContent creates a new one only while this is null, and the
     * dismiss listener clears it, so this fragment opens no second modal while one is showing.
     */
    var requestModalOverlay: DialogRequestModalOverlay? = null
        private set
    var wasRestrict = false
    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * constructed. Either answer logs an event and sets ONE_TIME_ALARM_REQUEST_DONE. That flag
     * stops showSelectedMode from asking again and lets startFlipAnimation proceed. The answer
     * then hides the permission guide on a MainActivity host.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            EventLogger.sendEventLog("onboarding_noti_allow")
        } else {
            EventLogger.sendEventLog("onboarding_noti_disallow")
        }
        // Permission request finished (Success or Fail) -> Don't ask next time
        SharedPreferenceManager.putBoolean(
            "ONE_TIME_ALARM_REQUEST_DONE",
            true
        )
        // hide noti permission field
        val activity = activity as? MainActivity
        activity?.binding?.let { binding ->
            NotiPermissionGuideView.hideBoth(binding.fieldNotiHelper, binding.fieldNotiBottomHelper)
        }
    }

    /**
     * Starts at 1. onViewCreated collects it after distinctUntilChanged, so only a changed count
     * refreshes the today bubble.
     */
    val studyCount: MutableStateFlow<Int> = MutableStateFlow(1)

    /**
     * Keeps the navigator's theme and its prev/next buttons in step with the cover sheet's state.
     */
    val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                val isVisible = (binding.layoutCover.root.visibility == View.VISIBLE)
                CLog.w("onStateChange: Visible :: $isVisible")
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_COLLAPSED -> {
                        // An expanded sheet is set straight back to collapsed, so the sheet rests
                        // at the peek height from setCover rather than fully open.
                        mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                        CLog.e("newState : STATE_EXPANDED")
                        binding.learnNavigator.setPrevNextEnable(true)
                        binding.learnNavigator.setNavTheme(true)
                    }
                    BottomSheetBehavior.STATE_SETTLING -> {
                        CLog.w("newState : STATE_SETTILING")
                        binding.learnNavigator.setNavTheme(true)
                        binding.learnNavigator.setPrevNextEnable(true)
                    }
                    // Hidden turns the navigator theme off but leaves prev/next as they are;
                    // updateContent disables them when an item loads while the sheet is hidden.
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        CLog.e("newState : STATE_HIDDEN")
                        binding.learnNavigator.setNavTheme(false)

                    }
                    BottomSheetBehavior.STATE_HALF_EXPANDED -> CLog.e("newState : STATE_HALF_EXPANDED")
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                CLog.e("newState : onSlide  $slideOffset, bottomShit : ${bottomSheet.isEnabled}, dragable : $${mBottomSheetBehavior?.isDraggable}")
            }
        }

    /**
     * Read once when the fragment is built: true when the guide counter is already 5 or more.
     * actionGuideEvent sets it on the first category_show, so the animated guide plays at most
     * once per instance.
     */
    var categoryGuideShow: Boolean =
        SharedPreferenceManager.getInt(MainActivity.categoryGuideCount, 0) >= 5

    /**
     * Wires the click handlers. onCreateView calls this after mBottomSheetBehavior is assigned, so
     * the sheet callback added here attaches to the live behavior rather than to null.
     */
    private fun initListener() {
        binding.btnPlayGame.onThrottleClick { view: View ->
            EventLogger.sendEventLog("click_to_games")
            binding.tooltip.visibility = View.GONE
            val context: Context = view.context
            context.chooseGameActivity()
        }
        binding.btnMatchGame.onThrottleClick {
            val pickerDlg = DialogMatchPicker()
            // The picker reports the user's choice on dismiss. Preview posts a PreviewMatchEvent
            // for another subscriber to handle. Review opens the matching game only when the month
            // history has entries; otherwise a long toast is shown.
            pickerDlg.setOnDismissIndex { userSel: DialogMatchPicker.TYPE ->
                when (userSel) {
                    DialogMatchPicker.TYPE.TYPE_PREV_MATCH -> {
                        EventLogger.sendEventLog("prev_match_from_user")
                        EventBus.getDefault().post(PreviewMatchEvent(true))
                    }
                    DialogMatchPicker.TYPE.TYPE_REVIEW_MATCH -> {
                        // Writes 15 to the game dialog counter before checking history, so it is
                        // stored on both branches.
                        SharedPreferenceManager.putInt("SHOW_GAME_DIALOG_POPUP_COUNT", 15)
                        // A null history counts as empty, which leads to the toast branch.
                        val isNotEmpty =
                            DataManager.monthHistoryPairs?.isNotEmpty() ?: false

                        if (isNotEmpty) {
                            try {
                                EventLogger.sendEventLog("match_from_user")
                                // Starts from the picker dialog's own activity; any failure is
                                // printed and recorded to Crashlytics instead of crashing.
                                val i = Intent(pickerDlg.activity, MatchingGameActivity::class.java)
                                i.putExtra("from_icon", true)
                                pickerDlg.startActivity(i)

                            } catch (e: Exception) {
                                e.printStackTrace()
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }
                        } else {
                            EventLogger.sendEventLog("match_empty_msg_from_main")
                            ToastUtil2.message(R.string.matching_game_history_empty_msg, Toast.LENGTH_LONG)
                        }
                    }
                }
            }
            pickerDlg.show(childFragmentManager, "MatchPicker")
        }

        binding.popupFavorite.onThrottleClick { actionFavorite() }
        binding.buttonFavorite.onThrottleClick { actionFavorite() }
        mBottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallback)
        // A tap writes 3 to TOOLTIP_SHOW_COUNT, the limit showCategoryTooltip checks, so the
        // tooltip is not offered again; the guide is hidden immediately.
        binding.groupCategory.onThrottleClick {
            SharedPreferenceManager.putInt("TOOLTIP_SHOW_COUNT", 3)
            binding.fieldCategoryGuide.visibility = View.GONE

            // With repeat on, ask before opening the category dialog.
            if (DailyFeedManager.instance.isRepeatOn) {
                // Cancelling leaves repeat mode on and opens nothing; confirming opens the
                // category screen.
                DailyFeedManager.showRepeatOffDialog(object : DailyFeedManager.RepeatOffConfirmListener {
                    override fun onConfirm() {
                        categoryDialogShow()
                    }
                    override fun onCancel() {
                        // stay in repeat mode
                    }
                })
            } else {
                categoryDialogShow()
            }
        }
        binding.groupCategoryPosition.onThrottleClick {
            // Only a BaseActivity2 host can show the content list, which is bound to this
            // fragment; other hosts ignore the tap.
            val base = activity as? BaseActivity2
            base?.let {
                DialogContentList2(it).withLearnFragment(this)
                    .show()
            }
        }
        binding.btnRepeat.onThrottleClick {
            onRepeatClick()
        }
        binding.btnStartAiChatbot.onThrottleClick {
            EventLogger.sendEventLog("ai_chat_btn_main_click")
            startActivity(Intent(requireContext(), AiActivity::class.java))
        }
    }

    /** Toggles the current item's favorite; shared by the top & popup bookmarks. */
    private fun actionFavorite() {
        mItem?.let {
            // toggleFavorite returns the new state, and both stars take it, so they never
            // disagree.
            val isFav = EditedDataManager.toggleFavorite(it)
            UiUtil.enableTouchScale(binding.buttonFavorite)
            binding.buttonFavorite.isSelected = isFav
            binding.popupFavorite.isSelected = isFav
            if (isFav) {
                ToastUtil2.messageTop(R.string.bookmark_saved, Toast.LENGTH_SHORT)
                // The edited-row count and total are read on IO. The code then switches back to
                // Main for updateFavoriteLevel, which receives this fragment.
                lifecycleScope.launch(Dispatchers.IO) {
                    val h = EditedDataManager.countEditedRows()
                    val v = DataManager.totalItemCount
                    withContext(Dispatchers.Main) {
                        updateFavoriteLevel(h, v, this@LearnFragment)
                    }
                }
            } else {
                // Removing a favorite only shows a toast; the favorite level is not recomputed.
                ToastUtil2.messageTop(R.string.bookmark_delete, Toast.LENGTH_SHORT)
            }
        }
    }

    /**
     * Registers the launcher for an edit screen. Only a RESULT_OK reply shows the saved toast, and
     * only while the fragment is still attached to an activity.
     */
    fun initResultLauncher() {
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val bundle = result.data
                    if (bundle != null) {
                        val userContent = Extensions.run { bundle.getSerializableExtraCompat(
                            "user_content",
                            UserContent::class.java
                        ) }
                    }

                    if (activity != null) {
                        ToastUtil2.messageTop(
                            R.string.my_delivery_edit_save_toast, Toast.LENGTH_SHORT
                        )
                    }
                }
            }
    }

    /**
     * Opens the repeat setting dialog and needs a BaseActivity2 host. Confirm restarts the daily
     * feed, cancel reloads the current item, and reset copies the repeat state onto the button.
     */
    private fun onRepeatClick() {
        EventLogger.sendEventLog("action_click_repeat")
        val base = activity as? BaseActivity2
        base?.let {
            DailyFeedManager.showRepeatSettingDialog(it, object : DailyFeedManager.DialogRepeatSettingListener {
                override fun onConfirm() {
                    DailyFeedManager.instance.resetAndLoadNext()
                }

                override fun onCancel() {
                    mItemController.reload()
                }

                // With repeat on, the button shows lastCount and is selected; for example, a
                // lastCount of 3 shows "3". With repeat off, the text is cleared and the button is
                // deselected, the same rule updateRepeat applies.
                override fun onReset() {
                    if (DailyFeedManager.instance.isRepeatOn) {
                        val g = DailyFeedManager.instance.lastCount
                        binding.btnRepeat.text = g.toString()
                        binding.btnRepeat.isSelected = true
                    } else {
                        binding.btnRepeat.text = ""
                        binding.btnRepeat.isSelected = false
                    }
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CLog.v("onCreate")
        // Logs the chatbot button display with this instance's hash code, which distinguishes
        // instances in the event log.
        EventLogger.sendEventLog("ai_chat_btn_main_show", bundleOf("fragment" to "learn", "hash" to hashCode().toString()))
        // Both contracts read the parcelable result with the typed getter on API 33 and later, and
        // with the older untyped getter before that. Any result code other than RESULT_OK, such as
        // a cancelled screen, is ignored.
        selectCategoryActivityContract = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val `in` = result.data

                val selResult: SelectCategoryResult?
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    selResult = `in`?.getParcelableExtra(
                        "result",
                        SelectCategoryResult::class.java
                    )
                } else {
                    selResult = `in`?.getParcelableExtra("result")
                }

                // Runs in the fragment's lifecycleScope rather than the view's, so a result
                // delivered while the view is being rebuilt is still handled.
                lifecycleScope.launch(Dispatchers.IO) {
                    handleSelectedCategory(selResult)
                }
            }
        }

        hanjaCategoryActivityContract = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val `in` = result.data

                val selResult: SelectCategoryResult?
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    selResult = `in`?.getParcelableExtra(
                        "result",
                        SelectCategoryResult::class.java
                    )
                } else {
                    selResult = `in`?.getParcelableExtra("result")
                }

                lifecycleScope.launch(Dispatchers.IO) {
                    handleHanjaCategory(selResult)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registering here and unregistering in onDestroyView limits event delivery to the time a
        // binding exists, because the handlers use binding.
        EventBus.getDefault().register(this)

        val args = arguments
        // Missing arguments mean the instance is not a popup.
        fromPopup = args != null && args.getBoolean(ARG_FROM_POPUP, false)

        _binding = FragmentLearnBinding.inflate(inflater, container, false)
        // The navigator moves items through the shared controller and sends slide states back to
        // this fragment.
        binding.learnNavigator.setItemController(mItemController)
        binding.learnNavigator.setSliderListener(this)
        learnLevelButtons = LearnLevelButtons()
        learnLevelButtons!!.init(binding.fieldLearnlevelButtons)

        // BottomSheetBehavior.from throws if the cover root is not a CoordinatorLayout child with
        // a bottom sheet behavior.
        mBottomSheetBehavior = BottomSheetBehavior.from(binding.layoutCover.root)

        initListener()

        // Sets the cover's initial visibility for the current mode; in cover mode the peek height
        // is computed later in a posted task.
        setCover()

        return binding.root
    }

    /**
     * Detaches the sheet callback and EventBus before the binding is dropped, so no callback
     * reaches a cleared binding. EventBus is unregistered only when this fragment is still
     * registered.
     */
    override fun onDestroyView() {
        mBottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        _binding = null
        super.onDestroyView()
    }

    /**
     * Runs the same detaching again when the fragment itself is destroyed, not only its view.
     */
    override fun onDestroy() {
        super.onDestroy()
        mBottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
        EventBus.getDefault().unregister(this)
        _binding = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHanjaSettingEvent(event: HanjaSettingsEvent) {
        CLog.d("DEV_HANJA", "SETTINGS EVENT :: " + event.type)
        when (event.type) {

            HanjaSettingsEvent.Companion.HanjaSettingsType.SHOW_LEARNED -> {
                showLearned()
            }
            else -> {

            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A popup instance leaves the controller alone on resume.
        if (!fromPopup)
            mItemController.resume()
    }

    /**
     * START shows the today bubble with its counts and memo. FINISH logs the unlock, saves the
     * next item, grows the counter and unlocks. CANCEL hides the bubble and restores the stacking
     * order.
     */
    override fun onSlideChange(slideState: ISimpleSlideListener.SLIDE_STATE) {
        when (slideState) {
            ISimpleSlideListener.SLIDE_STATE.STATE_START -> {
                binding.bubbleTodayCount.root.visibility = View.VISIBLE
                // Re-raise above the cover sheet so the bubble isn't drawn under the unlock UI.
                binding.bubbleTodayCount.root.bringToFront()
                setTextTodayCount()
                UiUtil.showTodayRecord(
                    binding.bubbleTodayCount.onlyBubbleLayout,
                    binding.bubbleTodayCount.fieldMyMemo,
                    0
                )
                // 오늘의 기록이 보여질 때 사용자 메모 바인딩
                UserBindingAdapter.bindMyMemo(
                    binding.bubbleTodayCount.fieldMyMemo,
                    SharedPreferenceManager.getBoolean(
                        MyMemoDeliverySettingActivity.getKeyMyMemoBubbleKey(), true
                    ),
                    (activity as? BaseActivity2)?.mUserContent
                )
            }

            ISimpleSlideListener.SLIDE_STATE.STATE_FINISH -> {
                CongratulationReceiver.dismissCongratulation()

                val activity = activity
                // The tap or slide label comes from UnlockUiPolicy. Without an activity, the event
                // is logged as a slide.
                val tap = activity != null && UnlockUiPolicy.isTapUnlock(activity)
                EventLogger.sendEventLog(if (tap) "action_tap_unlock" else "action_slide_unlock")
                saveNextItem()

                // This counter appears as "+ n" in the today bubble on the next slide start.
                SharedPreferenceManager.increment(learnedUntill)

                if (activity != null) {
                    UnlockUiBinder.unlockOrFinish(activity)
                }
            }

            ISimpleSlideListener.SLIDE_STATE.STATE_CANCEL -> {
                binding.bubbleTodayCount.root.visibility = View.GONE
                UiUtil.animateDisappearTodayRecord(
                    binding.bubbleTodayCount.onlyBubbleLayout,
                    binding.bubbleTodayCount.fieldMyMemo,
                    0
                )
                // bringToFront moves a view to the end of its parent's drawing order. Raising the
                // cover and then the navigator keeps the navigator above the cover and undoes the
                // bubble's raise from START.
                binding.layoutCover.root.bringToFront()
                binding.learnNavigator.bringToFront()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies the theme first, so the views are styled before the first item binds.
        applyTheme()

        // Clear any stale child fragments
        val tx = childFragmentManager.beginTransaction()
        for (f in childFragmentManager.fragments) {
            tx.remove(f)
        }
        tx.commitNowAllowingStateLoss()

        val activity = activity

        // Only a MainActivity host loads the current item here; other hosts get no automatic load
        // from this method.
        if (activity as? MainActivity != null) {
            mItemController.load(BaseItemController.Move.CURRENT)
        }

        initResultLauncher()

        // 한자 체크 여부
        showLearned()

        viewLifecycleOwner.lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
        }) {
            // bindLottieViews receives the lifecycle, the views that may be null, a callback that
            // places the game button, and a callback for the loaded chatbot animation.
            viewLifecycleOwner.lifecycle.bindLottieViews(
                context = requireContext(),
                btnPlayGame = _binding?.btnPlayGame,
                btnStartAiChatbot = _binding?.btnStartAiChatbot,
                aiChatbotLottie = _binding?.aiChatbotLottie,
                aiChatbotButton = _binding?.aiChatbotButton,
                setLayoutParams = { alignEnd: Boolean ->
                    runCatching {
                        val btnPlayGame = binding.btnPlayGame
                        val tooltip = binding.tooltip
                        val imageView13 = binding.imageView13
                        // alignEnd pins the game button to the parent's end, right-aligns the
                        // tooltip above it and sets imageView13's bias to 0.91. The other branch
                        // mirrors this to the start with a bias of 0.09, so the two biases sum to
                        // 1.
                        if (alignEnd) {
                            btnPlayGame.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                startToStart = ConstraintLayout.LayoutParams.UNSET
                                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                                startToEnd = ConstraintLayout.LayoutParams.UNSET
                                endToStart = ConstraintLayout.LayoutParams.UNSET
                                bottomToBottom = binding.fieldLearnlevelButtons.root.id
                            }
                            tooltip.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                startToStart = ConstraintLayout.LayoutParams.UNSET
                                endToEnd = btnPlayGame.id
                                bottomToTop = btnPlayGame.id
                            }
                            imageView13.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                horizontalBias = 0.91f
                            }
                        } else {
                            btnPlayGame.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                                endToEnd = ConstraintLayout.LayoutParams.UNSET
                                startToEnd = ConstraintLayout.LayoutParams.UNSET
                                endToStart = ConstraintLayout.LayoutParams.UNSET
                                bottomToBottom = binding.fieldLearnlevelButtons.root.id
                            }
                            tooltip.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                startToStart = btnPlayGame.id
                                endToEnd = ConstraintLayout.LayoutParams.UNSET
                                bottomToTop = btnPlayGame.id
                            }
                            imageView13.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                horizontalBias = 0.09f
                            }
                        }
                    }.exceptionOrNull()?.let { if (it is CancellationException) throw it }
                },
                onComposed = { composition -> this@LearnFragment.onLottieReady(composition) }
            )
        }

        // flowWithLifecycle collects only while the view is STARTED and restarts the upstream on
        // each start, so the current count is emitted again after a stop. collectLatest drops work
        // for a count that a newer one has replaced.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
        }) {
            studyCount
                .onEach { c -> CLog.v("studyCount : $c") }
                .distinctUntilChanged()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .flowOn(Dispatchers.IO)
                .collectLatest { c ->
                    onStudyCountChanged(c)
                }
        }

        // Sort pill taps
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
        }) {
            // The flow emits one value read from preferences per collection. Because
            // flowWithLifecycle collects it again on every STARTED, the tooltip is offered on each
            // start whatever the stored count is.
            flow { emit(SharedPreferenceManager.getInt("CATEGORY_SORT_CLICK_COUNT", 0)) }
                .onEach { count -> CLog.v("CATEGORY_SORT_CLICK_COUNT : $count") }
                .onEach { count -> CLog.v("sort click : $count") }
                .distinctUntilChanged()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .flowOn(Dispatchers.IO)
                .collectLatest {
                    observeSortClicks()
                }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun actionGuideEvent(event: GuideEvent) {
        CLog.e("Event : " + event.type)
        if (event.type == "category_show") {
            if (!this.categoryGuideShow) {
                this.categoryGuideShow = true

                val showCount =
                    SharedPreferenceManager.getInt(MainActivity.categoryGuideCount, 0)
                if (showCount < 5) {
                    if (AppManager.constants.hasHanja) {
                        binding.textCategoryTooltip.text =
                            getString(R.string.hanja_tooltip_str)
                    }
                    binding.fieldCategoryGuide.visibility = View.VISIBLE
                    EventLogger.sendEventLog("show_category_guide")
                    // Moves from 20 px above into place. With REVERSE mode and 10 repeats it makes
                    // 11 passes of 500 ms, about 5.5 s, before onAnimationEnd hides the guide.
                    val animation =
                        TranslateAnimation(0f, 0f, -20f, 0f)
                    animation.duration =
                        500 // 애니메이션 지속 시간 (밀리초 단위)
                    animation.repeatMode =
                        Animation.REVERSE // 반대 방향으로 반복 모드 설정
                    animation.repeatCount =
                        10 // 반복 횟수 설정
                    binding.fieldCategoryGuide.startAnimation(animation)

                    // Stores one more showing; for example, 4 becomes 5, after which the field
                    // initializer marks the guide as shown and this branch no longer runs.
                    SharedPreferenceManager.putInt(
                        MainActivity.categoryGuideCount,
                        showCount + 1
                    )

                    // onAnimationEnd 이벤트 리스너 추가
                    animation.setAnimationListener(object :
                        Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {}
                        override fun onAnimationEnd(animation: Animation) {
                            // 애니메이션이 끝났을 때 Visibility를 GONE으로 설정
                            binding.fieldCategoryGuide.visibility = View.GONE
                        }

                        override fun onAnimationRepeat(animation: Animation) {}
                    })
                }
            } else {
                binding.fieldCategoryGuide.visibility = View.GONE
            }
        } else if (event.type == "category_clicked") {
            CLog.e("Category Clicked")
            try {
                val animation: Animation? =
                    binding.fieldCategoryGuide.animation
                animation?.cancel()
            } catch (e: Exception) {
            }
            binding.fieldCategoryGuide.visibility = View.GONE
        }
    }

    fun applyTheme() {
        // doOnLayout waits until the root is laid out and its layout direction is resolved. In RTL
        // the repeat button and the guide are mirrored with scaleX.
        binding.root.doOnLayout {
            if (binding.root.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                binding.btnRepeat.scaleX = -1f
                binding.fieldCategoryGuide.scaleX = -1f
            }
        }

        ThemeManager.isThemeEnabled()
        val background: Drawable? = ThemeManager.getBackgroundDrawable()
        // Theme drawables and colors are applied on every call, so calling this again restyles the
        // screen in place.
        binding.bgLearning.background = background

        binding.layoutCover.root.setBackgroundResource(ThemeManager.getCoverRes())
        // 오늘의 성공 버블 텍스트 색상
        binding.bubbleTodayCount.textBubbleTodayCount.setTextColor(
            ThemeManager.getThemeHeaderColor()
        )

        // Favorite
        binding.buttonFavorite.setImageDrawable(ThemeManager.getFavoriteIconDrawable())
        binding.popupFavorite.setImageDrawable(ThemeManager.getFavoriteIconDrawable())

        // 카테고리 선택 및 반복 버튼 테마 적용
        binding.imgCategory.setImageResource(ThemeManager.getSpinnerRes())
        binding.imgCategoryPosition.setImageResource(ThemeManager.getSpinnerRes())
        binding.btnRepeat.setBackgroundResource(ThemeManager.getRepeatSelectorRes())
        binding.groupCategory.setBackgroundResource(ThemeManager.getCategoryPillRes())
        binding.groupCategoryPosition.setBackgroundResource(ThemeManager.getCategoryPillRes())
        // Category text color depends only on whether the theme is dark; the same color is used
        // for the category, position and repeat texts.
        val categoryTextColor = resources.getColor(
            if (ThemeManager.isDarkTheme()) R.color.category_index_title_dark
            else R.color.category_index_title_light, null)
        binding.textCategory.setTextColor(categoryTextColor)
        binding.textCategoryPosition.setTextColor(categoryTextColor)
        binding.btnRepeat.setTextColor(categoryTextColor)
    }

    /**
     * In cover mode the sheet's peek height is computed after the next layout as root height minus
     * (category text height + inner mainBottom + container top). For example, a 2000 root, 60
     * text, 900 mainBottom and 200 top give 840. Other modes hide both the cover and the sheet.
     */
    fun setCover() {
        CLog.e("setCover : " + AppManager.mode)
        if (AppManager.mode == "cover") {
            binding.layoutCover.root.visibility = View.VISIBLE

            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                throwable.printStackTrace()
            }) {
                // Posting waits until the views are measured; the task runs only if the binding
                // still exists, the root is attached and the view is not destroyed.
                binding.root.post {
                    if (_binding != null && binding.root.isAttachedToWindow
                        && viewLifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED
                    ) {
                        CLog.e("Cover Post")
                        try {
                            // A child that is not a BaseInnerFragment, or no child at all, counts
                            // as a mainBottom of 0.
                            val mainBottom = (childFragmentManager.findFragmentById(binding.fragmentContainer.id)
                                    as? BaseInnerFragment)?.mainBottom ?: 0
                            val peekHeight = binding.root.height -
                                    (binding.textCategory.height + mainBottom + binding.fragmentContainer.top)
                            CLog.e(
                                "binding.root.height : " + binding.root.height + ", bottom : " + mainBottom +
                                        ", textBottom,Height : " + binding.textCategory.bottom + ", " +
                                        binding.textCategory.height + ", " + binding.fragmentContainer.top
                            )
                            mBottomSheetBehavior?.peekHeight = peekHeight
                            // Collapsing after setting the peek makes the sheet settle at the new
                            // height at once.
                            mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } else {
            binding.layoutCover.root.visibility = View.GONE
            mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * Posts category_clicked to stop a running guide and stores 5 in the guide counter so the
     * guide is never shown again. It then waits for the first view lifecycle owner and opens the
     * category screen once that view is started.
     */
    fun categoryDialogShow(ignorePermission: Boolean = false, flip: Boolean = false) {
        // 카테고리 리스트를 오픈한다.
        EventLogger.sendEventLog("action_click_category")
        EventBus.getDefault().post(GuideEvent("category_clicked"))
        SharedPreferenceManager.putInt(MainActivity.categoryGuideCount, 5)

        lifecycleScope.launch {
            // Wait for the view lifecycle owner before opening the dialog.
            val owner = viewLifecycleOwnerLiveData.asFlow().firstOrNull()
            owner?.lifecycleScope?.launch {
                showCategoryDialogAfterStart(flip)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Suspends until the view is started.
            viewLifecycleOwner.lifecycle.withStarted { }
        }
    }

    /**
     * Delegates to learnFragmentSelectCategory with this fragment; the contract callback calls it
     * on the IO dispatcher.
     */
    private suspend fun handleSelectedCategory(result: SelectCategoryResult?) = learnFragmentSelectCategory(result, this)

    /**
     * Delegates to learnFragmentHanjaCategory with this fragment, also on IO.
     */
    private suspend fun handleHanjaCategory(result: SelectCategoryResult?) = learnFragmentHanjaCategory(result, this)

    /** Shows the current item again after the study list changed. */
    fun reloadLearnItem() {
        mItemController.reload()
    }

    /** After a category choice (exam items study as a quiz) or a mode pick the study mode may have changed: the cover follows it. */
    fun showSelectedMode(result: SelectCategoryResult? = null) {
        if (_binding == null) return
        setCover()
        mItem?.let { updateItemPosInfo(it) }
        // The notification request follows the first category choice (its result says not to ask again); a tab shown
        // again passes no result and asks nothing (a second request would end the pending one at once).
        if (result != null && !SharedPreferenceManager.getBoolean("ONE_TIME_ALARM_REQUEST_DONE", false)) categorySelAfterNotiRequest()
    }

    /** The study count moved: the today-count bubble shows it. */
    private suspend fun onStudyCountChanged(count: Int) = withContext(Dispatchers.Main) {
        CLog.v("onStudyCountChanged : $count")
        // The check covers a collection that is still running as the view is destroyed.
        if (_binding != null) setTextTodayCount()
    }

    /** Each start offers the category tooltip, which counts its own showings. */
    private suspend fun observeSortClicks() = withContext(Dispatchers.Main) {
        if (_binding != null) showCategoryTooltip()
    }

    /** Opens the category screen (the hanja one in hanja editions); its result comes back through the contracts above. */
    private suspend fun showCategoryDialogAfterStart(flip: Boolean) {
        // Suspends until the view is STARTED. If the view is destroyed first, withStarted throws
        // and no screen is launched.
        viewLifecycleOwner.lifecycle.withStarted { }
        if (AppManager.instance.constants.isHanja) {
            val intent = Intent(requireContext(), HanjaCategoryActivity::class.java)
            // The fade transition is used only for the hanja screen and only when flip is
            // requested; the regular category screen always opens with the default transition.
            if (flip) {
                hanjaCategoryActivityContract.launch(intent, ActivityOptionsCompat.makeCustomAnimation(requireContext(), R.anim.fade_in, R.anim.fade_out))
            } else {
                hanjaCategoryActivityContract.launch(intent)
            }
        } else {
            selectCategoryActivityContract.launch(Intent(requireContext(), SelectCategoryActivity::class.java))
        }
    }

    /**
     * A null dialog, which happens when there was no activity, shows nothing.
     */
    private fun bindCategoryDialog(dlg: DialogCategory?) {
        dlg?.show(childFragmentManager, "DialogCategory")
    }

    /**
     * Builds a DialogCategory with level and category listeners. The BooleanRef captured by the
     * dismiss lambda records whether a category was picked. After a pick that the dialog reports
     * as changed, the exam guide is shown once, ever, on the activity.
     */
    private fun showCategoryDialogInHanja() {
        viewLifecycleOwner.lifecycleScope.launch {
            val activity = activity
            val dlg: DialogCategory? = activity?.let {
                val ref = Ref.BooleanRef()
                DialogCategory().apply {
                    setLearnLevelListener(object : DialogCategory.LevelSelectListener {
                        override fun onLevelSelected(inPopup: Boolean, level: Int) {
                            // Level picks made inside a popup are ignored here.
                            if (inPopup)
                                return

                            EventLogger.sendEventLog("action_learned_level")
                            EditedDataManager.setEditLevel(level)

                            // Each level or category pick is saved to edited data and then synced
                            // with the item being played.
                            syncWithPlayingItem(this@LearnFragment)
                        }

                        override fun onLevelCountFinished(
                            level: Int,
                            count: Int
                        ) {
                        }
                    })
                    setCategoryListener(object : DialogCategory.CategorySelectListener {
                        override fun onCategorySelected(category: CategoryItem) {
                            EventLogger.sendEventLog("action_selected_category")
                            EditedDataManager.setEditCategoryItem(category)
                            ref.element = true

                            syncWithPlayingItem(this@LearnFragment)
                        }

                        override fun onDismiss(checked: Boolean) {
                            // Every dismissal reloads the current item, whatever checked says.
                            mItemController.load(BaseItemController.Move.CURRENT)
                        }
                    })
                    setOnDismiss { hasChanged ->
                        if (ref.element && hasChanged) {
                            if (!SharedPreferenceManager.getBoolean(
                                    "IS_FIRST_POPUP_DIALOG_EXAM_GUIDE",
                                    false
                                )
                            ) {
                                DialogExamGuide(it).show()
                                SharedPreferenceManager.putBoolean(
                                    "IS_FIRST_POPUP_DIALOG_EXAM_GUIDE",
                                    true
                                )
                            }
                        }
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch() {
                bindCategoryDialog(dlg)
            }
        }
    }


    private fun categorySelAfterNotiRequest() {
        // Only a MainActivity host shows the guide and asks; other hosts skip both.
        val activity = activity as? MainActivity ?: return

        // Skip when the system would show a rationale
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                activity, Manifest.permission.POST_NOTIFICATIONS
            )
        ) {
            return
        }

        // Android 13+ only
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            EventLogger.sendEventLog("onboarding_notiguide_show")
            NotiPermissionGuideView.showByManufacturer(activity.binding.fieldNotiHelper, activity.binding.fieldNotiBottomHelper)
            try {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } catch (e: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Offsets the guide below the card by mainBottom plus the category text height. It waits 2 s,
     * loads the animation on IO, shows it with a bold phrase, and stops it 2 s later. Each stop
     * lowers COMPLETE_SLIDE_TUTORIAL from its default of 3, so the guide appears at most three
     * times.
     */
    private fun startFlipAnimation() {
        flipJob?.cancel()
        flipJob = viewLifecycleOwner.lifecycleScope.launch {
            val mainBottom = (childFragmentManager.findFragmentById(binding.fragmentContainer.id)
                    as? BaseInnerFragment)?.mainBottom ?: 0
            var topMargin = mainBottom
            CLog.v("mainBottom : " + mainBottom + ", " + binding.textCategory.height)
            topMargin += binding.textCategory.height
            CLog.v("mainBottom2 : $topMargin")
            // Skipped when the tutorial count is used up, the guide is already showing, or the
            // notification request has not finished yet.
            if (SharedPreferenceManager.getInt("COMPLETE_SLIDE_TUTORIAL", 3) <= 0
                || binding.animFlipGuide.visibility != View.GONE
                || !SharedPreferenceManager.getBoolean("ONE_TIME_ALARM_REQUEST_DONE", false)
            ) {
                return@launch
            }
            delay(2000)
            (binding.animSlideBg.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(0, topMargin, 0, 0)
            runCatching {
                withContext(Dispatchers.IO) {
                    // A failed load leaves value null; the !! then throws inside runCatching, so
                    // onSuccess is skipped and no guide appears.
                    LottieCompositionFactory.fromRawResSync(requireContext(), R.raw.flip_guide).value!!
                }
            }.onSuccess { composition ->
                runCatching {
                    if (_binding != null) {
                        binding.animFlipGuide.setComposition(composition)
                        binding.animFlipGuide.visibility = View.VISIBLE
                        binding.animFlipGuide.playAnimation()
                        binding.animSlideBg.visibility = View.VISIBLE
                        binding.textFlipGuide.visibility = View.VISIBLE
                        val guideText = getString(R.string.txt_slide_tutorial)
                        val boldText = getString(R.string.txt_up_down)
                        val spannable = SpannableString(guideText)
                        // The bold span covers the phrase where it is found; for example, a
                        // 4-character phrase at index 10 spans 10 to 14. Errors from setSpan are
                        // caught by the surrounding runCatching.
                        val start = guideText.indexOf(boldText)
                        val end = boldText.length + start
                        spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        binding.textFlipGuide.text = spannable
                    }
                }
            }
            delay(2000)
            // Stops the guide only if it is still visible, so a guide already stopped by the user
            // is not counted twice.
            if (binding.animFlipGuide.visibility == View.VISIBLE) {
                stopFlipAnim()
            }
        }
    }

    /**
     * On a flip, NEXT slides the container up and PRE slides it down, and the flip-more guide is
     * stopped. The controller then moves within the category, with or without a flip.
     */
    fun subscribeCategory(move: BaseItemController.Move, isFlip: Boolean = false) {
        if (isFlip) {
            when (move) {
                BaseItemController.Move.NEXT -> {
                    EventLogger.sendEventLog("flip_next")
                    binding.fragmentContainer.startAnimation(
                        AnimationUtils.loadAnimation(
                            binding.fragmentContainer.context,
                            R.anim.slideup_nofill
                        )
                    )
                }

                BaseItemController.Move.PRE -> {
                    EventLogger.sendEventLog("flip_prev")
                    binding.fragmentContainer.startAnimation(
                        AnimationUtils.loadAnimation(
                            binding.fragmentContainer.context,
                            R.anim.slidedown_nofill
                        )
                    )
                }

                else -> {}
            }
            stopFlipMoreAnim()
        }

        mItemController.moveCategory(move)
    }

    /**
     * Plays the same flip animations as subscribeCategory, then moves the controller by learn
     * level; the flip-more guide is left as it is.
     */
    fun subscribeLearnLevel(
        move: BaseItemController.Move,
        isFlip: Boolean = false
    ) {
        if (isFlip) {
            when (move) {
                BaseItemController.Move.NEXT -> {
                    EventLogger.sendEventLog("flip_next")
                    binding.fragmentContainer.startAnimation(
                        AnimationUtils.loadAnimation(
                            binding.fragmentContainer.context,
                            R.anim.slideup_nofill
                        )
                    )
                }

                BaseItemController.Move.PRE -> {
                    EventLogger.sendEventLog("flip_prev")
                    binding.fragmentContainer.startAnimation(
                        AnimationUtils.loadAnimation(
                            binding.fragmentContainer.context,
                            R.anim.slidedown_nofill
                        )
                    )
                }

                else -> {
                }
            }
        }
        mItemController.moveLearnLevel(move)
    }


    override fun updateContent(item: Item3?) {
        // Offer the overlay permission modal once the fragment is resumed
        lifecycleScope.launch {
            lifecycle.withResumed {
                if (requestModalOverlay == null) {
                    val main = activity as? MainActivity
                    if (main == null || !main.isPermissionOnboardingInProgress()) {
                        if (!SharedPreferenceManager.getBoolean(DialogRequestModalOverlay.prefKey, false)
                            && !Settings.canDrawOverlays(activity)
                        ) {
                            runCatching {
                                // Each card shown without the overlay counts towards the modal.
                                SharedPreferenceManager.increment("OVERLAY_MODAL_GUIDE_CNT")
                                // The counter grows by one with every qualifying card and the
                                // modal opens once it exceeds 4; from 0, the fifth card is the
                                // first to show it.
                                if (SharedPreferenceManager.getInt("OVERLAY_MODAL_GUIDE_CNT", 0) > 4) {
                                    val overlay = DialogRequestModalOverlay.newInstance()
                                    requestModalOverlay = overlay
                                    overlay.setOnDismissListener {
                                        requestModalOverlay = null
                                        CLog.v("Modal dismissed : " + overlay.tag)
                                        // On dismiss the slot is cleared first, so a later card
                                        // may open a new modal; the result then goes to
                                        // PermissionResultHandler.
                                        PermissionResultHandler(overlay)(it)
                                    }
                                    overlay.show(childFragmentManager, "Modal")
                                }
                            }.exceptionOrNull()?.printStackTrace()
                        }
                    }
                }
            }
        }

        // 진행도만큼 자동으로 다시 플립 가능하게 보완
        if (SharedPreferenceManager.getBoolean("NO_ELEMENT_BEFORE", false)) {
            // The flag is consumed before loading the next item, so it triggers only one extra
            // load.
            SharedPreferenceManager.putBoolean("NO_ELEMENT_BEFORE", false)
            mItemController.load(BaseItemController.Move.NEXT)
        }

        CLog.i(
            "updateContent : " + item?.itemIdValue + ", type : " + item?.type + ", uiType : " +
                    item?.itemData?.displayType + ", fromPopup : "
        )

        mItem = item
        mItem?.let {
            learnLevelButtons?.setCategoryItem(it)


            // Star: Favorite/Bookmark
            val isFav =
                EditedDataManager.existsInLevel(EditedItems.Level.favoriteLevel, it.itemIdValue)
            binding.buttonFavorite.isSelected = isFav
            binding.popupFavorite.isSelected = isFav

            if (AppManager.mode == "cover") {
                binding.layoutCover.root.visibility = View.VISIBLE

                val state = mBottomSheetBehavior?.state
                // Both branches update the inner fragment; a hidden sheet also disables prev/next.
                // setCover then recomputes the peek height for the new content.
                if (state == null || state != BottomSheetBehavior.STATE_HIDDEN) {
                    updateInnerFragment(it)
                } else {
                    binding.learnNavigator.setPrevNextEnable(false)
                    updateInnerFragment(it)
                }
                setCover()
            } else {
                binding.layoutCover.root.visibility = View.GONE
                updateInnerFragment(it)
            }
            updateItemPosInfo(it)
            updateRepeat()
        }
    }

    fun updateInnerFragment(item: Item3?) {
        // WORD items become a WordFragment unless the edition has hanja. In that case the display
        // type selects hanja, hanja image or word2, with WordFragment as the default. A null item
        // or an unlisted type leaves the container unchanged.
        when (item?.type) {
            Item3.TYPE.WORD -> {
                if (!AppManager.constants.hasHanja)
                    applyFragment(WordFragment::class.java, item)
                else {
                    if (item.itemData?.displayType == ItemData3.uiTypeHanja) {
                        applyFragment(HanjaFragment::class.java, item)
                    } else if (item.itemData?.displayType == ItemData3.uiTypeHanjaImage) {
                        applyFragment(HanjaImageFragment::class.java, item)
                    } else if (item.itemData?.displayType == ItemData3.uiTypeWord2) {
                        applyFragment(Word2Fragment::class.java, item)
                    } else {
                        applyFragment(WordFragment::class.java, item)
                    }
                }
            }

            Item3.TYPE.ELEMENTRY -> {
                applyFragment(WordImageFragment::class.java, item)
            }

            Item3.TYPE.SENTENCE -> {
                applyFragment(SentenceFragment::class.java, item)
            }

            Item3.TYPE.PATTERN -> {
                applyFragment(PatternFragment::class.java, item)
            }

            Item3.TYPE.EXAM -> {
                applyFragment(ExamFragment::class.java, item)
            }

            Item3.TYPE.HANJA -> {
                applyFragment(HanjaFragment::class.java, item)
            }

            else -> {
            }
        }
    }

    private fun applyFragment(clazz: Class<*>, item: Item3?) {
        // Reuses the inner fragment only when its class matches exactly and it is added; the item
        // is then updated in place. Otherwise a new fragment replaces it.
        val currentFragment = childFragmentManager.findFragmentById(binding.fragmentContainer.id)

        // 현재 프래그먼트가 동일 클래스이면 업데이트만 수행
        if (currentFragment != null
            && currentFragment.javaClass == clazz
            && currentFragment.isAdded
        ) {
            (currentFragment as? BaseInnerFragment)?.updateContent(item)
        } else {
            // 새로운 프래그먼트 생성해야 하는 경우
            createNewFragment(clazz, item)
        }
    }

    private fun createNewFragment(clazz: Class<*>, item: Item3?) {
        // Checks run in order and the first type that clazz is or extends wins. A class extending
        // an earlier entry would therefore be built as that earlier type. A class that matches
        // nothing creates no fragment.
        when {
            WordFragment::class.java.isAssignableFrom(clazz) -> {
                val fragment = WordFragment.newInstance(item)
                replaceFragment(fragment)
            }
            WordImageFragment::class.java.isAssignableFrom(clazz) -> {
                val fragment =
                    WordImageFragment.newInstance(item)
                replaceFragment(fragment)
            }

            SentenceFragment::class.java.isAssignableFrom(clazz) -> {
                val fragment =
                    SentenceFragment.newInstance(item)
                replaceFragment(fragment)
            }

            ExamFragment::class.java.isAssignableFrom(clazz) -> {
                val fragment =
                    ExamFragment.newInstance(item)
                replaceFragment(fragment)
            }

            PatternFragment::class.java.isAssignableFrom(clazz) -> {
                val fragment =
                    PatternFragment.newInstance(item)
                replaceFragment(fragment)
            }

            HanjaFragment::class.java.isAssignableFrom(clazz) -> {
                val fragment =
                    HanjaFragment.newInstance(item)
                replaceFragment(fragment)
            }

            HanjaImageFragment::class.java.isAssignableFrom(clazz) -> {
                val fragment =
                    HanjaImageFragment.newInstance(item)
                replaceFragment(fragment)
            }

            Word2Fragment::class.java.isAssignableFrom(clazz) -> {
                val fragment = Word2Fragment.newInstance(item)
                replaceFragment(fragment)
            }
        }
    }

    private fun replaceFragment(fragment: Fragment) {
        // commitAllowingStateLoss lets the replacement run even after state has been saved; such a
        // change is not kept across a restore. runOnCommit calls setCover once the new child is in
        // place, so the peek height uses its mainBottom; popups skip this.
        childFragmentManager.beginTransaction()
            .replace(binding.fragmentContainer.id, fragment)
            .runOnCommit() {
                if (!fromPopup) {
                    setCover()
                }
            }
            .commitAllowingStateLoss()
    }

    fun updateItemPosInfo(item: Item3) {
        // In a category session the label is the category title with an optional flag icon, and
        // the position is "item position/item count". Other sessions show a level label and icon.
        if (DataManager.sessionId == EditedItems.Type.categoryType) {
            val itemPos: Int = LannoVikItemManger.findItemPosition(
                item.categoryId, item.itemIdValue
            )
            val flagAfBet = item.category.flagName
            if (flagAfBet != null) {
                runCatching {
                    // getIdentifier returns 0 for an unknown name; the icon is then left
                    // unchanged. A found flag is drawn at 22 dp with 5 dp padding.
                    val drawableResId =
                        resources.getIdentifier(flagAfBet, "drawable", context?.packageName)
                    if (drawableResId > 0) {
                        val flagDrawable: Drawable? = ResourcesCompat.getDrawable(
                            resources, drawableResId, context?.theme
                        )
                        flagDrawable?.setBounds(
                            0,
                            0,
                            UiUtil.dpToPx(22),
                            UiUtil.dpToPx(22)
                        )

                        binding.textCategory.setCompoundDrawablesRelative(flagDrawable, null, null, null)
                        binding.textCategory.compoundDrawablePadding = UiUtil.dpToPx(5)
                    }
                }
            } else {
                // Remove icon if no flag
                binding.textCategory.setCompoundDrawablesRelative(null, null, null, null)
            }

            binding.textCategory.text = item.category.title
            binding.textCategoryPosition.text = String.format(
                Locale.US, "%d/%d", itemPos, item.category.itemCount
            )
        } else {
            // Levels 1 to 4 and the favorite and wrong levels each have a label and icon. Any
            // other level has no label and uses the unknown-or-uncertain icon.
            val editLevel = DataManager.editLevels.toInt()
            val label: String?
            when (editLevel) {
                4 -> {
                    label = resources.getString(R.string.dialog_category_toplevel_unknown_uncertain_title)
                }
                1 -> label = resources.getString(R.string.dialog_category_toplevel_unknown_title)
                2 -> label =
                    resources.getString(R.string.dialog_category_toplevel_uncertain_title)
                3 -> label =
                    resources.getString(R.string.dialog_category_toplevel_learned_title)
                else -> if (editLevel == EditedItems.Level.favoriteLevel) {
                    label = resources.getString(R.string.favorite_text)
                } else {
                    if (editLevel == EditedItems.Level.wrongLevel) {
                        label = resources.getString(R.string.wrong_text)
                    } else {
                        label = null
                    }
                }
            }

            val icRes = when (editLevel) {
                4 -> R.drawable.ic_learn_level_unknown_uncertain
                1 -> R.drawable.ic_learn_level_unknown
                2 -> R.drawable.ic_learn_level_uncertain
                3 -> R.drawable.ic_learn_level_learned
                else -> when (editLevel) {
                    EditedItems.Level.favoriteLevel -> R.drawable.ic_learn_level_favorite
                    EditedItems.Level.wrongLevel -> R.drawable.ic_learn_level_wrong
                    else -> R.drawable.ic_learn_level_unknown_uncertain
                }
            }
            val drawable: Drawable? = ResourcesCompat.getDrawable(resources, icRes, context?.theme)
            drawable?.setBounds(
                0,
                0,
                UiUtil.dpToPx(22),
                UiUtil.dpToPx(22)
            )
            binding.textCategory.setCompoundDrawablesRelative(drawable, null, null, null)
            binding.textCategory.compoundDrawablePadding = UiUtil.dpToPx(5)

            // The label and position are written only for a level above 0, for example editIndex 4
            // with 20 ids gives "5/20". Otherwise the previous text stays.
            if (editLevel > 0) {
                val index = DataManager.editIndex
                val total: Int = EditedDataManager.itemIds.size
                val position = String.format(Locale.US, "%d/%d", index + 1, total)

                binding.textCategory.text = label
                binding.textCategoryPosition.text = position
            }
        }
    }

    /**
     * Repeat is offered only with planned order in a category session. Otherwise the button is
     * hidden and repeat is switched off, and the button then shows the resulting state.
     */
    fun updateRepeat() {
        if (fromPopup) {
            return
        }

        if (SettingDataManager.isPlannedOrder() && (DataManager.sessionId == EditedItems.Type.categoryType) // 좋아하는 단어(favorite)나 오답노트(wrong)에서는 반복을 사용할 수 없도록 방어
            ) {
            binding.btnRepeat.visibility = View.VISIBLE
        } else {
            binding.btnRepeat.visibility = View.GONE
            DailyFeedManager.instance.setRepeatOn(false)
        }

        if (DailyFeedManager.instance.isRepeatOn) {
            val g = DailyFeedManager.instance.lastCount
            binding.btnRepeat.text = g.toString()
            binding.btnRepeat.isSelected = true
        } else {
            binding.btnRepeat.text = ""
            binding.btnRepeat.isSelected = false
        }
    }

    /**
     * Hides the cover, navigator, guide, main group and action buttons. It shows the popup star,
     * removes the container's bottom margin, hides the sheet and marks the instance as a popup.
     */
    fun setPopupMode() {
        binding.layoutCover.root.visibility = View.GONE
        binding.learnNavigator.visibility = View.GONE
        binding.fieldCategoryGuide.visibility = View.GONE
        binding.bgLearning.setBackgroundColor(getResources().getColor(if (ThemeManager.isDarkTheme()) R.color.bg_main_content_dark else R.color.bg_main_content_light, null))
        binding.groupMain.visibility = View.GONE
        binding.btnRepeat.visibility = View.GONE
        binding.btnPlayGame.visibility = View.GONE
        binding.btnStartAiChatbot.visibility = View.GONE
        binding.popupFavorite.visibility = View.VISIBLE

        // The existing params object is changed in place; the cast assumes a ConstraintLayout
        // parent.
        val params = binding.fragmentContainer.layoutParams as ConstraintLayout.LayoutParams
        params.bottomMargin = 0
        mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        fromPopup = true

        // Hide tooltip if it's showing
        binding.tooltip.visibility = View.GONE
    }

    /**
     * Shows today's count and the finished-slide counter as "+ n", both formatted by UiUtil.
     */
    internal fun setTextTodayCount() {
        val todayCount = DataManager.todayCount
        binding.bubbleTodayCount.textBubbleTodayCount.text = UiUtil.formatNumber(todayCount.toInt())
        binding.bubbleTodayCount.textBubbleUntillCount.text =
            "+ " + UiUtil.formatNumber(SharedPreferenceManager.getInt(learnedUntill, 0))
    }

    /**
     * Waits until the fragment is resumed, then builds and shows the hanja category dialog in the
     * view's scope.
     */
    fun showCategoryDialog() {
        lifecycleScope.launch {
            lifecycle.withResumed {
                viewLifecycleOwner.lifecycleScope.launch {
                    showCategoryDialogInHanja()
                }
            }
        }
    }

    /**
     * Shown only when the main screen has been counted more than 10 times and the tooltip fewer
     * than 3 times. For example, with tooltip 2 and main 11 it shows, stores 3 and hides after 5
     * s. A category tap sets 3 directly.
     */
    fun showCategoryTooltip() {
        lifecycleScope.launch {
            val tooltipShowCount = SharedPreferenceManager.getInt("TOOLTIP_SHOW_COUNT", 0)
            val mainShowCount = SharedPreferenceManager.getInt("MAIN_SHOW_COUNT", 0)
            CLog.e("tooltipShowCount : $tooltipShowCount")
            if (tooltipShowCount >= 3) {
                return@launch
            }
            lifecycleScope.launch {
                CLog.v("category tooltip : $tooltipShowCount")
            }
            if (mainShowCount > 10 && tooltipShowCount < 3) {
                binding.fieldCategoryGuide.visibility = View.VISIBLE
                if (AppManager.constants.hasHanja) {
                    binding.textCategoryTooltip.text = getString(R.string.hanja_tooltip_str)
                }
                SharedPreferenceManager.putInt("TOOLTIP_SHOW_COUNT", tooltipShowCount + 1)
                delay(5000)
                binding.fieldCategoryGuide.visibility = View.GONE
            }
        }
    }

    fun showDialogGoogleBackupRemind() {
        DialogGoogleBackupRemind().show()
    }

    /**
     * Starts at once if the root is already laid out. Otherwise a one-shot layout listener removes
     * itself and then starts, so startFlipAnimation reads measured heights.
     */
    fun showFlipTutorial() {
        CLog.v("showFlipTutorial")
        if (binding.root.isLaidOut) {
            startFlipAnimation()
        } else {
            binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    startFlipAnimation()
                }
            })
        }
    }

    /** The chatbot button's animation is loaded: it is set on its view and played. */
    private fun onLottieReady(composition: LottieComposition) {
        _binding?.aiChatbotLottie?.setComposition(composition)
        _binding?.aiChatbotLottie?.playAnimation()
    }

    /**
     * Affects only hanja editions: turning on "show learned" hides the unknown and learned buttons
     * and the favorite star, and turning it off shows them again.
     */
    fun showLearned() {
        val showLearned = SharedPreferenceManager.getBoolean(HanjaSetting.showLearnedKey, false)
        if (AppManager.constants.hasHanja) {
            binding.fieldLearnlevelButtons.buttonUnknown.visibility = if (!showLearned) View.VISIBLE else View.GONE
            binding.fieldLearnlevelButtons.buttonLearned.visibility = if (!showLearned) View.VISIBLE else View.GONE
            binding.buttonFavorite.visibility = if (showLearned) View.GONE else View.VISIBLE
        }
    }

    /**
     * Runs only while the view is STARTED. COMPLETE_FLIP_MORE defaults to 10 and each stop lowers
     * it, so the guide appears at most ten times. Its views are shown before the animation loads;
     * if loading fails, they stay visible without an animation.
     */
    fun startFlipMoreAnim() {
        viewLifecycleOwner.lifecycleScope.launch {
            if (!viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                return@launch
            }
            val completed = SharedPreferenceManager.getInt("COMPLETE_FLIP_MORE", 10) <= 0
            CLog.v("111 : $completed")
            if (completed || binding.animFlipMoreGuide.visibility != View.GONE) {
                return@launch
            }
            CLog.v("222")
            binding.animFlipMoreGuide.visibility = View.VISIBLE
            binding.textFlipMoreGuide.visibility = View.VISIBLE
            runCatching {
                withContext(Dispatchers.IO) {
                    LottieCompositionFactory.fromRawResSync(requireContext(), R.raw.flip_more_guide).value!!
                }
            }.onSuccess { composition ->
                binding.animFlipMoreGuide.setComposition(composition)
                binding.animFlipMoreGuide.playAnimation()
            }
        }
    }

    /**
     * Acts only while the guide is visible: one showing is counted, for example 3 becomes 2, and
     * the animation, text and background are hidden.
     */
    fun stopFlipAnim() {
        if (binding.animFlipGuide.visibility == View.VISIBLE) {
            SharedPreferenceManager.putInt(
                "COMPLETE_SLIDE_TUTORIAL",
                SharedPreferenceManager.getInt("COMPLETE_SLIDE_TUTORIAL", 3) - 1
            )
            binding.animFlipGuide.cancelAnimation()
            binding.animFlipGuide.clearAnimation()
            binding.animFlipGuide.visibility = View.GONE
            binding.textFlipGuide.visibility = View.GONE
            binding.animSlideBg.visibility = View.GONE
        }
    }

    /**
     * Acts only while the guide is visible and the view is STARTED: it counts one showing, for
     * example 10 becomes 9, and hides the guide and its text.
     */
    fun stopFlipMoreAnim() {
        CLog.w("stop more scroll")
        if (binding.animFlipMoreGuide.visibility == View.VISIBLE) {
            viewLifecycleOwner.lifecycleScope.launch {
                if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    SharedPreferenceManager.putInt(
                        "COMPLETE_FLIP_MORE",
                        SharedPreferenceManager.getInt("COMPLETE_FLIP_MORE", 10) - 1
                    )
                    binding.animFlipMoreGuide.clearAnimation()
                    binding.animFlipMoreGuide.visibility = View.GONE
                    binding.textFlipMoreGuide.visibility = View.GONE
                }
            }
        }
    }
}
