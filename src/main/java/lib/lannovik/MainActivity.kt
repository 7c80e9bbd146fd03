package lib.lannovik

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.events.PreviewMatchEvent
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.onThrottleClick
import lib.page.core.weather.WeatherActivity
import lib.page.core.weather.DialogWeatherSettingCore
import lib.lannovik.moreinfo.dao.PreferenceUtils
import lib.lannovik.delivery.DeliveryAlarmManager
import lib.lannovik.data.user.DateReview
import lib.lannovik.events.ModeChangeEvent
import lib.lannovik.databinding.ActivityMainBinding
import lib.lannovik.delivery.matching.MatchingGameActivity
import lib.lannovik.delivery.preview.PreviewMatchingActivity
import lib.lannovik.delivery.review.ReviewActivity
import lib.lannovik.learning.LearnFragment
import lib.lannovik.learnstatistics.LearnStatisticsActivity
import lib.lannovik.quiz.QuizFragment
import lib.lannovik.search.SearchDrawerFragment
import lib.lannovik.userdelivery.MemoDeliveryActivity
import androidx.lifecycle.withResumed
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The main screen: the action bar over the learn tab or the quiz tab, picked by AppManager.resolveMode()
 * through MainViewModel and TabFlowCollector. Opened from the splash, the lock-screen service and the
 * notifications; the daily popups (MainActivityCheckDailyPopup.kt) open over it from a delivery notification.
 */
class MainActivity : LockScreenActivity2() {

    companion object {
        // Preference keys that LearnFragment, DialogRenew and ResurrectionReceiver read and write.
        const val categoryGuideCount = "CATEGORY_GUIDE_COUNT"
        @JvmStatic fun getCategoryGuideCount() = categoryGuideCount
        @JvmStatic fun getMainGuideRenewer() = "MAIN_GUIDE_RENEWER"
        @JvmStatic fun getMainGuideRenewerComplete() = "MAIN_GUIDE_RENEWER_COMPLETE"
    }

    lateinit var binding: ActivityMainBinding

    // Set by DaggerMainComponent (MainModule).
    lateinit var mainActivityPresenter: MainActivityPresenter
    lateinit var mActionBar: ActionBar
    lateinit var mLearnFragment: LearnFragment
    lateinit var mQuizFragment: QuizFragment

    private val viewModel: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        DaggerMainComponent.builder().setModule(MainModule(this)).build().inject(this)
        AppManager.setActivity(this)
        mActionBar.setActivity(this)
        mActionBar.updateTime()
        binding.fieldRestrictMode.btnClose.onThrottleClick { binding.fieldRestrictMode.root.visibility = View.GONE }

        // The mode sent by MainViewModel opens the quiz tab or the learn tab.
        lifecycleScope.launch {
            viewModel.getStudyModeEventFlow.flowWithLifecycle(lifecycle).collect(TabFlowCollector(this@MainActivity))
        }
        if (savedInstanceState == null) handleIntent(intent)
        // The review and daily-content alarms are set from the first main screen on, not only from the delivery settings.
        DeliveryAlarmManager.scheduleAlarms(this)
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /** A mode picked in the action bar or the category screens: the tab is chosen again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModeChange(event: ModeChangeEvent) {
        viewModel.fetchStudyMode()
    }

    override fun onResume() {
        super.onResume()
        // Started while the app is in the foreground, so the service can go to the foreground at once.
        AppManager.startLockScreenService("main")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    /**
     * Notification extras open their screen over the main screen; a delivery notification starts the daily popups.
     */
    private fun handleIntent(intent: Intent) {
        when {
            intent.getBooleanExtra("from_match", false) ->
                startActivity(Intent(this, MatchingGameActivity::class.java).putExtra("from_noti", true).putExtra("data", intent.getStringExtra("data")))
            intent.getStringExtra("is_review") == "1" ->
                startActivity(Intent(this, ReviewActivity::class.java).putExtra("type", intent.getStringExtra("type")?.toIntOrNull() ?: -1).putExtra("from_noti", true))
            intent.hasExtra("category_code") -> lifecycleScope.launch { suspendCheckDailyPopup() }
            intent.getBooleanExtra("noti_setting", false) -> AppManager.openSettings(this, "noti_setting")
            // The congratulation notice: its dialog shows over this screen once it is the current activity.
            intent.getBooleanExtra("congratulation", false) -> lifecycleScope.launch { withResumed { showDialogCongratulation(true) } }
            // The full-screen notice stands in for the lock screen while drawing over other apps is
            // not allowed: the lock screen's popup asks for it.
            intent.action == "fullscreen_activity" ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) showUseLockScreenPopupOverQ() else showUseLockScreenPopupUnderP()
        }
    }

    /**
     * Without the overlay permission the restricted-mode banner shows; a tap on it asks for the
     * permission (the lock screen needs it).
     */
    fun setRestrictModeIfNeeded() {
        val restricted = !Settings.canDrawOverlays(this)
        binding.fieldRestrictMode.root.visibility = if (restricted) View.VISIBLE else View.GONE
        if (restricted) {
            binding.fieldRestrictMode.root.onThrottleClick { startPermissionRequest(MainActivity::class.java.name, isRestrictMode = true) }
        }
    }

    fun showLearnFragment() = showTab(mLearnFragment)

    fun showQuizFragment() = showTab(mQuizFragment)

    /** A tab already shown stays; the learn tab then covers its card or not for the mode (LearnFragment.setCover). */
    private fun showTab(fragment: Fragment) {
        if (fragment.isAdded) {
            (fragment as? LearnFragment)?.showSelectedMode()
            return
        }
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss()
    }

    /**
     * Prev/next (BottomNavigator) ask for the study mode again: a random mode picks the next card's mode, and the
     * tab and the cover follow it (a set mode, cover too, stays as it is).
     */
    fun applyStudyMode() = viewModel.fetchStudyMode()

    /**
     * The action bar's search button (AppManager.toggleMainSearch) shows the search drawer over the screen.
     */
    fun showSearch(isShow: Boolean) {
        binding.fieldSearch.visibility = if (isShow) View.VISIBLE else View.GONE
        if (isShow && supportFragmentManager.findFragmentById(R.id.field_search) == null) {
            supportFragmentManager.beginTransaction().replace(R.id.field_search, SearchDrawerFragment()).commitAllowingStateLoss()
        }
    }

    /**
     * True while the notification-permission guide that LearnFragment shows is on screen.
     */
    fun isPermissionOnboardingInProgress() =
        binding.fieldNotiHelper.visibility == View.VISIBLE || binding.fieldNotiBottomHelper.visibility == View.VISIBLE

    /**
     * A daily popup without a schedule of its own opens at most once a day: the day it last opened is kept under its name.
     */
    private fun showOncePerDay(name: String, open: () -> Unit): Boolean {
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        if (SharedPreferenceManager.getString("daily_popup_$name", "") == today) return false
        SharedPreferenceManager.putString("daily_popup_$name", today)
        open()
        return true
    }

    fun showDailyDelivery() = showOncePerDay("delivery") { mActionBar.binding.btnDelivery.performClick() }

    fun showMyMemoDelivery() = showOncePerDay("memo") { startActivity(Intent(this, MemoDeliveryActivity::class.java)) }

    /**
     * The matching games open while turned on in the delivery settings, once their next time has come: the settings
     * set it from the chosen interval, and a game opened from here moves it on when done.
     */
    private fun showWhenDue(enabled: Boolean, nextTime: Long, intent: Intent): Boolean {
        if (!enabled || nextTime > System.currentTimeMillis()) return false
        startActivity(intent)
        return true
    }

    fun showMatchGame() = showWhenDue(PreferenceUtils.getMatchingGameEnabled(), PreferenceUtils.getNextMatchingGameTime(),
        Intent(this, MatchingGameActivity::class.java).putExtra("from_delivery", true))

    fun showPreviewMatchGame() = showWhenDue(PreferenceUtils.getPreviewMatchingGameEnabled(), PreferenceUtils.getPreviewMatchingGameNextTime(),
        previewMatchIntent(true))

    /** The preview game shows the words from the current card on (cur_idx); without it the game has no words. */
    private fun previewMatchIntent(fromDelivery: Boolean): Intent {
        val intent = Intent(this, PreviewMatchingActivity::class.java).putExtra("from_delivery", fromDelivery)
        LannoVikItemManger.currentItem?.let { intent.putExtra("cur_idx", it.itemIdValue) }
        return intent
    }

    /** The match picker of the learn card and the quiz, and the delivery dialog, ask for the preview game. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPreviewMatch(event: PreviewMatchEvent) {
        startActivity(previewMatchIntent(event.fromDelivery))
    }

    /** The weather opens only while its delivery is turned on in the weather settings. */
    fun showDeliveryWeather() = SharedPreferenceManager.getBoolean(DialogWeatherSettingCore.WEATHER_DELIVERY_ENABLED, DialogWeatherSettingCore.WEATHER_DEFAULT_BOOLEAN) &&
        showOncePerDay("weather") { startActivity(Intent(this, WeatherActivity::class.java).putExtra("isDelivery", true)) }

    fun showDailyReport() = showOncePerDay("report") { startActivity(Intent(this, LearnStatisticsActivity::class.java)) }

    /**
     * Opens today's review only when there are review items.
     */
    suspend fun showDailyReview(): Boolean {
        val reviews = withContext(Dispatchers.IO) { fetchReviewList() }
        return reviews.isNotEmpty() && showOncePerDay("review") {
            startActivity(Intent(this, ReviewActivity::class.java).putExtra("type", DateReview.getTypeOne()))
        }
    }

    /**
     * Shows the first daily popup available; true when one was shown.
     */
    suspend fun suspendCheckDailyPopup(): Boolean {
        val shown = Ref.BooleanRef()
        checkDailyPopup(shown)
        return shown.element
    }
}
