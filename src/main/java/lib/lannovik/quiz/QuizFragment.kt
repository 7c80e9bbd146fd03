/*
 * Runs the quiz screen as a fragment. It injects its item controller, presenter, quiz block and
 * result block through a component built from a module that wraps the fragment. It then registers
 * with the controller as a subscriber so the current category or learn-level item is delivered.
 * Two activity-result launchers open a category picker: a Hanja screen or the general one. When a
 * result comes back, they save the choice on the IO dispatcher, move the controller, switch the
 * study mode and update the header on the main thread. The binding lives in a nullable field that
 * is cleared when the view is destroyed, so asynchronous view updates must check it.
 */
package lib.lannovik.quiz

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed

import javax.inject.Inject

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import lib.page.core.BaseFragment
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.lannovik.AppManager
import lib.lannovik.BaseItemController
import lib.lannovik.R
import lib.lannovik.category.SelectCategoryActivity
import lib.lannovik.category.SelectCategoryResult
import lib.lannovik.dailyfeed.DailyFeedManager
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.EditedItems
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.databinding.FragmentQuizBinding
import lib.lannovik.events.ModeChangeEvent
import lib.lannovik.games.isGameAvailable
import lib.lannovik.hanja.ui.HanjaCategoryActivity
import lib.lannovik.quiz.quiz.QuizBlock
import lib.lannovik.quiz.result3.ResultBlock3
import lib.lannovik.utils.Extensions

import com.google.android.play.core.ktx.launchReview
import com.google.android.play.core.ktx.requestReview
import com.google.android.play.core.review.ReviewManagerFactory

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit

import org.greenrobot.eventbus.EventBus

/**
 * Acts as the presenter's View; onPause and onResume forward to the presenter, and the controller
 * reaches the fragment through addSubscriber.
 */
class QuizFragment : BaseFragment(), QuizFragmentPresenter.View {

    /**
     * Moves between categories, items and learn levels; it is injected, so it is usable only after
     * setComponent has run in onCreate.
     */
    @Inject
    internal lateinit var mItemContoller: ItemController

    @Inject
    lateinit var mPresenter: QuizFragmentPresenter

    @Inject
    internal lateinit var mQuizBlock: QuizBlock

    @Inject
    internal lateinit var mResultBlock3: ResultBlock3

    /**
     * Null from onDestroyView until the next onCreateView; coroutines that outlive the view read
     * this field and return when it is null.
     */
    var _binding: FragmentQuizBinding? = null

    /**
     * Throws if _binding is null, so use it only while a view exists or the binding from onCreate
     * is still held.
     */
    val binding: FragmentQuizBinding
        get() = _binding!!

    private var mBaseView: View? = null

    private var mCode: Int = 0

    /**
     * Set only through setCurrentItem; read through currentItem, which guards the uninitialised
     * state.
     */
    private lateinit var mCurrentItem3: Item3

    internal lateinit var selectCategoryActivityContract: ActivityResultLauncher<Intent>
    internal lateinit var categoryActivityContract: ActivityResultLauncher<Intent>

    /**
     * onViewCreated watches this count, and the in-app review prompt can fire once it reaches 3.
     */
    val correctCount = MutableStateFlow(0)

    /**
     * Returns null until setCurrentItem has been called at least once, instead of throwing like a
     * raw lateinit read.
     */
    val currentItem: Item3? get() {
        if (::mCurrentItem3.isInitialized) {
            return mCurrentItem3
        }
        return null
    }

    private fun initialize() {
        setComponent()
    }

    private fun setComponent() {
        DaggerQuizComponent.newBuilder()
            .setQuizModule(QuizModule(this))
            .build()
            .inject(this)
    }

    fun initView() {
    }

    /**
     * Closes the quiz navigator first, then finishes whatever activity AppManager reports as
     * current; if it reports null, only the navigator is closed.
     */
    fun closeAppInQuizResult() {
        mQuizBlock.navigator.close()
        AppManager.instance.currentActivity?.finish()
    }

    /**
     * The outer withResumed waits for the fragment to resume and the inner one for its view
     * lifecycle, so the picker opens only while both are resumed. useAnimation affects only the
     * Hanja screen.
     */
    fun launchSelectCategory(useAnimation: Boolean = false) {
        lifecycleScope.launch {
            lifecycle.withResumed {
                viewLifecycleOwner.lifecycleScope.launch {
                    viewLifecycleOwner.lifecycle.withResumed {
                        // Hanja apps open their own category screen
                        if (AppManager.instance.constants.isHanja) {
                            // Results from this screen go to categoryActivityContract, whose
                            // learn-level branch moves the controller rather than rewriting the
                            // header.
                            val intent = Intent(requireContext(), HanjaCategoryActivity::class.java)
                            if (useAnimation) {
                                val options = ActivityOptionsCompat.makeCustomAnimation(
                                    requireContext(),
                                    R.anim.fade_in,
                                    R.anim.fade_out
                                )
                                categoryActivityContract.launch(intent, options)
                            } else {
                                categoryActivityContract.launch(intent)
                            }
                        } else {
                            // Results from this screen go to selectCategoryActivityContract, whose
                            // learn-level branch rewrites the header.
                            val intent = Intent(requireContext(), SelectCategoryActivity::class.java)
                            selectCategoryActivityContract.launch(intent)
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CLog.v("onCreate")

        // The binding is inflated in onCreate, not in onCreateView, so the setup here can use it
        // before a view exists. onCreateView returns this same root, or inflates a new one after
        // the view was destroyed.
        _binding = FragmentQuizBinding.inflate(LayoutInflater.from(activity))

        // The play-game button is shown only when isGameAvailable accepts this app's name;
        // onCreateView repeats this for a re-inflated binding.
        _binding?.fieldQuiz?.btnPlayGame?.visibility = if (isGameAvailable(AppManager.instance.constants.appName))
            View.VISIBLE else View.GONE

        // The fragment's hash code is sent with the event so that log entries from different
        // instances can be told apart.
        EventLogger.sendEventLog("ai_chat_btn_main_show", bundleOf("fragment" to "quiz", "hash" to hashCode().toString()))
        initialize()

        // Registered during creation, as the Activity Result API requires registration before the
        // fragment is started; only RESULT_OK results are handled.
        selectCategoryActivityContract = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // From API 33 the typed getParcelableExtra is used; older versions use the untyped
                // overload. A missing extra gives null and lands in the null branch.
                val result: SelectCategoryResult? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.data?.getParcelableExtra("result", SelectCategoryResult::class.java)
                } else {
                    it.data?.getParcelableExtra("result")
                }
                // The saves and item lookups run on the IO dispatcher; controller moves and view
                // writes switch back to Main.
                lifecycleScope.launch(Dispatchers.IO) {
                    when (result) {
                        is SelectCategoryResult.Study -> {
                            val categories = result.items
                            val item: Item3
                            // first() throws on an empty list, so the picker must return at least
                            // one category.
                            val firstItem = categories.first()

                            // Rebuilding the list as the first id plus the rest keeps the same ids
                            // in the same order.
                            DataManager.instance.saveCategoryIds(listOf(firstItem) + categories.drop(1).toList())

                            // Without a last-viewed item the coroutine ends here, so the mode
                            // switch and header update are skipped.
                            item = LannoVikItemManger.instance.getLastViewedItem() ?: return@launch

                            LannoVikItemManger.instance.setCurrentItem(item)
                            DailyFeedManager.setRepeatActive(false)

                            withContext(Dispatchers.Main) {
                                subscribeCategory(BaseItemController.Move.CURRENT)
                            }

                            // Example: mode "card", pick an exam item, then "card" is saved under
                            // BFR_STUDY_MODE and the mode becomes "quiz". A later non-exam pick
                            // restores "card". If the mode is already "quiz", the saved value is
                            // left alone.
                            if (item.type == Item3.TYPE.EXAM) {
                                if (SettingDataManager.instance.studyMode != "quiz") {
                                    SharedPreferenceManager.putString("BFR_STUDY_MODE", SettingDataManager.instance.studyMode)
                                }
                                SettingDataManager.instance.setStudyMode("quiz", false)
                                EventBus.getDefault().post(ModeChangeEvent())
                            } else {
                                // Falls back to the current mode when nothing was saved, so a
                                // non-exam pick leaves the mode unchanged.
                                val beforeMode = SharedPreferenceManager.getString("BFR_STUDY_MODE", SettingDataManager.instance.studyMode)
                                SettingDataManager.instance.setStudyMode(beforeMode)
                                EventBus.getDefault().post(ModeChangeEvent())
                            }

                            withContext(Dispatchers.Main) {
                                // The view may have been destroyed while the IO work ran; in that
                                // case the header update is dropped.
                                val binding = _binding ?: return@withContext
                                // With an empty name the header keeps its old text and only a log
                                // line is written; the mode icon changes only when a mode is
                                // present.
                                if (result.name.isNotEmpty() == true) {
                                    binding.fieldQuiz.containerQuizContent.fieldCategoryTitle.text = result.name
                                    binding.fieldQuiz.containerQuizContent.fieldLearnModeDescription.text = result.description
                                    val learnMode = result.mode
                                    CLog.e(" ========================= result.mode : $learnMode")
                                    if (learnMode != null) {
                                        binding.fieldQuiz.containerQuizContent.imageLearnMode.setImageResource(learnMode.icon)
                                    }
                                } else {
                                    CLog.e("result name is empty")
                                }
                            }
                        }
                        is SelectCategoryResult.LearnLevel -> {
                            // The level is stored as a string and repeat is turned off. The header
                            // shows fixed learning-level strings, but the controller is not moved
                            // here.
                            DataManager.instance.setEditLevel(result.level.toString())
                            DailyFeedManager.instance.setRepeatOn(false)
                            withContext(Dispatchers.Main) {
                                val binding = _binding ?: return@withContext
                                binding.fieldQuiz.containerQuizContent.fieldCategoryTitle.text = getString(R.string.browse_learning_level)
                                binding.fieldQuiz.containerQuizContent.fieldLearnModeDescription.text = getString(R.string.only_learning_term)
                            }
                        }
                        // Reached when the extra is missing or cannot be read; nothing is changed.
                        null -> {
                        }
                    }
                }
            }
        }
        // Same handling as the other launcher for study results. For a learn level it moves the
        // controller to the current level item and writes no header text.
        categoryActivityContract = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {

                val result: SelectCategoryResult? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.data?.getParcelableExtra("result", SelectCategoryResult::class.java)
                } else {
                    it.data?.getParcelableExtra("result")
                }
                lifecycleScope.launch(Dispatchers.IO) {
                    when (result) {
                        is SelectCategoryResult.Study -> {
                            val categories = result.items
                            val item: Item3
                            val firstItem = categories.first()

                            DataManager.instance.saveCategoryIds(listOf(firstItem) + categories.drop(1).toList())

                            item = LannoVikItemManger.instance.getLastViewedItem() ?: return@launch

                            LannoVikItemManger.instance.setCurrentItem(item)
                            DailyFeedManager.setRepeatActive(false)

                            withContext(Dispatchers.Main) {
                                subscribeCategory(BaseItemController.Move.CURRENT)
                            }

                            if (item.type == Item3.TYPE.EXAM) {
                                if (SettingDataManager.instance.studyMode != "quiz") {
                                    SharedPreferenceManager.putString("BFR_STUDY_MODE", SettingDataManager.instance.studyMode)
                                }
                                SettingDataManager.instance.setStudyMode("quiz", false)
                                EventBus.getDefault().post(ModeChangeEvent())
                            } else {
                                val beforeMode = SharedPreferenceManager.getString("BFR_STUDY_MODE", SettingDataManager.instance.studyMode)
                                SettingDataManager.instance.setStudyMode(beforeMode)
                                EventBus.getDefault().post(ModeChangeEvent())
                            }

                            withContext(Dispatchers.Main) {
                                val binding = _binding ?: return@withContext
                                if (result.name.isNotEmpty() == true) {
                                    binding.fieldQuiz.containerQuizContent.fieldCategoryTitle.text = result.name
                                    binding.fieldQuiz.containerQuizContent.fieldLearnModeDescription.text = result.description
                                    val mode = result.mode
                                    CLog.e(" ========================= result.mode : $mode")
                                    if (mode != null) {
                                        binding.fieldQuiz.containerQuizContent.imageLearnMode.setImageResource(mode.icon)
                                    }
                                } else {
                                    CLog.e("result name is empty")
                                }
                            }
                        }
                        is SelectCategoryResult.LearnLevel -> {
                            DataManager.instance.setEditLevel(result.level.toString())
                            // This call is made from inside the IO coroutine, not from a Main
                            // block like the category move above.
                            subscribeLearnLevel(BaseItemController.Move.CURRENT)
                            DailyFeedManager.instance.setRepeatOn(false)

                            withContext(Dispatchers.Main) {
                            }
                        }
                        null -> {
                        }
                    }
                }
            }
        }

        // Requires injection, so it stays after initialize; it subscribes and loads the current
        // category or learn-level item.
        subscribeCurrent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // On the first call this reuses the binding inflated in onCreate. After onDestroyView has
        // cleared it, a new binding is inflated against the container and the game button
        // visibility is set again.
        if (_binding == null) {
            _binding = FragmentQuizBinding.inflate(inflater, container, false)
            binding.fieldQuiz.btnPlayGame.visibility = if (isGameAvailable(AppManager.instance.constants.appName))
                View.VISIBLE else View.GONE
        }
        mBaseView = binding.root
        return  binding.root
    }

  /**
   * Tears down the quiz and result containers when the fragment itself is destroyed; any exception
   * from either call is swallowed, so destruction continues.
   */
  override fun onDestroy() {
        CLog.e("onDestory")
        super.onDestroy()
        try {
            mQuizBlock.container.clear()
            mResultBlock3.container.release()
        } catch (ignore: Exception) {
            // do nothing
        }
    }

    override fun onDestroyView() {
        CLog.e("onDestoryView")
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding detached views; the next
        // onCreateView inflates a new one.
        _binding = null
    }

    override fun onPause() {
        super.onPause()

        mPresenter.pause()
    }

    /**
     * Resumes the presenter, asks the controller to refresh the current item, then makes the quiz
     * background visible.
     */
    override fun onResume() {
        super.onResume()

        mPresenter.resume()
        mItemContoller.refreshCurrentItem()

        CLog.e("onResume")
        showQuizUi(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CLog.e("onViewCreated")
        // The empty handler swallows any exception from the review flow, so a failure ends this
        // collection silently.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }) {
            // Emits only when crossing the threshold. Example: counts 0, 1, 2 give one false; 3
            // gives true; 4 and 5 emit nothing. flowWithLifecycle pauses collection while the view
            // is below STARTED.
            correctCount.map { item ->
                item >= 3
            }
            .distinctUntilChanged()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .flowOn(Dispatchers.IO)
            .collectLatest { item ->
                val packageInfo = Extensions.getPackageInfoCompat(
                    requireContext().packageManager,
                    requireContext().packageName,
                    0
                )

                // The install time is converted to a calendar date in the device's zone before
                // days are counted.
                val firstInstallDate = Instant.ofEpochMilli(packageInfo.firstInstallTime)
                    .atZone(ZoneId.systemDefault())
                    .toLocalDate()

                val currentDate = LocalDate.now()

                // Counts whole calendar days. Example: installed on day D, this is false on D+2
                // and true from D+3.
                val isThreeDaysSinceInstall =
                    ChronoUnit.DAYS.between(
                        firstInstallDate,
                        currentDate
                    ) >= 3

                // Defaults to true and is set to false after one launch, so the prompt is
                // attempted at most once per stored preferences.
                val isRequest = SharedPreferenceManager.getBoolean("SHOULD_REQUEST_REVIEW", true)

                // The false emission also reaches here but fails the check; all three conditions
                // must hold.
                if (isThreeDaysSinceInstall && item && isRequest) {
                    // 인앱 리뷰 창을 보여주세요.
                    val reviewManager = ReviewManagerFactory.create(
                        requireContext()
                    )
                    val activity = requireActivity()
                    val reviewInfo = reviewManager.requestReview()
                    reviewManager.launchReview(activity, reviewInfo)
                    SharedPreferenceManager.putBoolean("SHOULD_REQUEST_REVIEW", false)
                }
            }
        }
    }

    /** After the slide: the quiz is done and the screen closes. */
    fun finishQuizUi(finish: Boolean) {
        // Passing false does nothing; only true saves and finishes through the navigator.
        if (finish) mQuizBlock.navigator.saveAndFinish()
    }

    fun googleBackupRemindUi(container: lib.lannovik.quiz.quiz.Container) = container.showGoogleBackupRemind()

    /** The star item has no favourite button; other items show whether they are favourites. */
    fun favoriteIconUi(container: lib.lannovik.quiz.quiz.Container, isStar: Boolean, isAdded: Boolean) {
        container.setFavoriteVisible(!isStar)
        container.setFavoriteSelected(isAdded)
    }

    /**
     * From here on, currentItem returns this item instead of null.
     */
    internal fun setCurrentItem(item: Item3) {
            this.mCurrentItem3 = item
    }

    /**
     * These three methods delegate to the controller, which decides which item the subscribed
     * fragment receives.
     */
    fun subscribeCategory(move: BaseItemController.Move) {
        mItemContoller.moveToCategory(move)
    }

    fun subscribeItem(move: BaseItemController.Move) {
        mItemContoller.moveToItem(move)
    }

    fun subscribeLearnLevel(move: BaseItemController.Move) {
        mItemContoller.moveToLearnLevel(move)
    }

    /**
     * Adds the fragment as a subscriber, then loads by category when editType equals
     * EditedItems.Type's code and by learn level otherwise.
     */
    fun subscribeCurrent() {
        mItemContoller.addSubscriber(this)
        if (DataManager.instance.editType == EditedItems.Type.instance.code()) {
            subscribeCategory(BaseItemController.Move.CURRENT)
        } else {
            subscribeLearnLevel(BaseItemController.Move.CURRENT)
        }
    }

    /**
     * Same choice as subscribeCurrent, but it advances to the next item.
     */
    fun subscribeNext() {
        mItemContoller.addSubscriber(this)
        if (DataManager.instance.editType == EditedItems.Type.instance.code()) {
            subscribeCategory(BaseItemController.Move.NEXT)
        } else {
            subscribeLearnLevel(BaseItemController.Move.NEXT)
        }
    }

    /**
     * Shows the category guide at most three times in total, counted in TOOLTIP_SHOW_COUNT, and
     * keeps the category badge in step with that count.
     */
    fun showCategoryTooltip() {
        lifecycleScope.launch {
            CLog.e("showCategoryTooltip")

            var tooltipShowCount = SharedPreferenceManager.getInt("TOOLTIP_SHOW_COUNT", 0)
            val mainShowCount = SharedPreferenceManager.getInt("MAIN_SHOW_COUNT", 0)

            // Once three tooltips have been shown, neither the badge watcher nor the guide is
            // started.
            if (tooltipShowCount >= 3){
            return@launch
            }
                // Collects for as long as lifecycleScope lives. It emits the count read above,
                // then each new value written under TOOLTIP_SHOW_COUNT, and updates the local
                // count as well. Example: count 2 shows the badge; writing 3 hides it.
                lifecycleScope.launch {
                    // Keeps the category badge in sync with the stored tooltip count
                    callbackFlow {
                        val prefs = SharedPreferenceManager.getPreferences()
                        val listener = SharedPreferences.OnSharedPreferenceChangeListener { changedPrefs, changedKey ->
                            when (changedKey) {
                                "TOOLTIP_SHOW_COUNT" -> {
                                    tooltipShowCount = changedPrefs.getInt(changedKey, 0)
                                    trySend(changedPrefs.getInt(changedKey, 0))
                                }
                            }
                        }
                        prefs.registerOnSharedPreferenceChangeListener(listener)
                        trySend(tooltipShowCount)
                        // Unregisters the listener when the collecting coroutine is cancelled, so
                        // preferences do not keep a reference to this fragment.
                        awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
                    }.collectLatest { count ->
                        binding.fieldQuiz.containerQuizContent.categoryBadge.visibility =
                            if (count < 3) View.VISIBLE else View.GONE
                    }
            }

            CLog.e("mainShowCount : $mainShowCount, tooltipShowCount : $tooltipShowCount")
            // Example: main count 11 and tooltip count 0 shows the guide and stores 1. A main
            // count of 10 never shows it.
            val showToolTip = mainShowCount > 10 && tooltipShowCount < 3
            CLog.d("SDSSD", "조건 $showToolTip ")
            if (showToolTip) {
                binding.fieldQuiz.containerQuizContent.fieldCategoryGuide.visibility = View.VISIBLE
                // This write triggers the listener above, which updates the badge and the local
                // count.
                SharedPreferenceManager.putInt("TOOLTIP_SHOW_COUNT", tooltipShowCount + 1)
                // The guide stays visible for five seconds. If lifecycleScope is cancelled during
                // the delay, the hide step does not run.
                delay(5000)
                binding.fieldQuiz.containerQuizContent.fieldCategoryGuide.visibility = View.GONE
            }
        }
    }

    @Deprecated("")
    fun showQuizUi(showQuizUi: Boolean) {
        // onResume calls this with true, so the quiz background is visible again after each
        // resume.
        mQuizBlock.setBackgroundVisible(showQuizUi)
    }
}
