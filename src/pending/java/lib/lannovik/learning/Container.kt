/*
 * Hosts the learning screen's content controls for a LearningFragment and wires them to the rest
 * of the app. bind() must run first: it fills the lateinit fragment and binding fields, attaches
 * every click handler, applies theme and ad-icon state, and registers the result launcher. After
 * that the fragment calls the public methods as its state changes. Shared state lives in the
 * fields: fabOpen tracks whether the memo menu is open, and the remote-config icon fields feed
 * both updateCoupangAd and the icon click handlers. Event-bus and coroutine callbacks come back
 * through onMessageEvent, setFavoriteIcon and checkGoogleBackupRemind, which do their view work on
 * the main thread.
 */
package lib.lannovik.learning

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.page.core.SharedPreferenceManager
import lib.page.core.user.UserContent
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.ToastUtil2
import lib.page.core.util.ViewExtensions
import lib.page.core.weather.WeatherActivity
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik._deprecate.CommonData
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.EditedDataManager
import lib.lannovik.data.user.EditedItems
import lib.lannovik.databinding.FragmentLearningBinding
import lib.lannovik.databinding.LayoutLearningCoordinatorFrameBinding
import lib.lannovik.delivery.matching.DogTouchBtnEvent
import lib.lannovik.delivery.matching.MatchingGameActivity
import lib.lannovik.events.PreviewMatchEvent
import lib.lannovik.games.ChooseGameActivity
import lib.lannovik.hanja.HanjaSetting
import lib.lannovik.moreinfo.dao.PreferenceUtils
import lib.lannovik.popup.DialogGoogleBackupRemind
import lib.lannovik.userdelivery.MemoDeliveryActivity
import lib.lannovik.userdelivery.MyMemoDeliverySettingActivity
import lib.lannovik.userdelivery.UserEditActivity
import lib.lannovik.utils.Extensions
import lib.lannovik.utils.FirebaseIconConfig
import lib.lannovik.utils.UiUtil
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Open so that subclasses can override initListener, bind, setCoverVisible and applyTheme. Most
 * other methods read contentBinding directly, so calling them before bind() throws
 * UninitializedPropertyAccessException.
 */
open class Container {

    /**
     * Set only by bind(), from its Fragment argument cast to LearningFragment.
     */
    lateinit var mFragment: LearningFragment
    lateinit var binding: FragmentLearningBinding
    /**
     * The fragment's containerLearningContent binding. Almost every view this class touches is
     * reached through it or its layoutContent child.
     */
    lateinit var contentBinding: LayoutLearningCoordinatorFrameBinding
    /**
     * Stays null until fetchRemoteConfig runs. After that it holds the shared FirebaseRemoteConfig
     * instance.
     */
    var remoteConfig: FirebaseRemoteConfig? = null
    /**
     * Filled by fetchRemoteConfig. The default false keeps the icon button and its notice hidden
     * if the fetch fails.
     */
    var showIcon: Boolean = false
    var txtWantDay: Int = 0
    /**
     * Upper bound from remote config. updateCoupangAd compares the stored click counter against it
     * before resetting the counter on a new day.
     */
    var maxCount: Int = 0

    /**
     * True while the four memo rows are expanded. The btnFabMother handler flips it on every
     * click, and hideFabMenu only ever sets it from true to false.
     */
    var fabOpen: Boolean = false
    /**
     * Assigned in registerResultLauncher. startUserEdit launches through it, so it must be
     * registered before any add button is clicked.
     */
    lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    var iconImg: String = ""
    /**
     * Filled from remote config. The buttonCoupang handler may also refill it from PreferenceUtils
     * when it is still empty.
     */
    var iconUrl: String = ""
    var iconText: String = ""

    /**
     * Attaches a click handler to every control in contentBinding: the memo menu toggle and its
     * rows, the game, preview-match, weather, favorite, icon-ad, cover and simple-actionbar
     * buttons. The lambdas read fabOpen and the icon fields when clicked, not when attached.
     */
    open fun initListener() {
        /* 내 전달함 메뉴 열기/닫기 */
        ViewExtensions.onThrottleClick(contentBinding.btnFabMother) {
            // 내 전달함 가이드 완료로 저장하고 내 전달함 메뉴가 보이게
            SharedPreferenceManager.putBoolean(MyMemoDeliverySettingActivity.getMyMemoMainGuideDone(), true)
            // The rows are made visible before either animation starts. The slide-in needs them
            // shown, and on close the animation2 listener hides them again once the slide-out
            // ends.
            contentBinding.fieldMylist.visibility = View.VISIBLE
            contentBinding.fieldWish.visibility = View.VISIBLE
            contentBinding.fieldTodo.visibility = View.VISIBLE
            contentBinding.fieldNote.visibility = View.VISIBLE

            // Loaded fresh on every click. Only the closing animation2 gets a listener, so after
            // opening the rows simply stay visible.
            val animation: Animation = AnimationUtils.loadAnimation(
                mFragment.context,
                R.anim.from_bottom_ani
            )
            val animation2: Animation =
                AnimationUtils.loadAnimation(mFragment.context, R.anim.to_bottom_ani)
            val animation_shake: Animation =
                AnimationUtils.loadAnimation(mFragment.context, R.anim.ani_floating_mother)
            val params: ConstraintLayout.LayoutParams =
                contentBinding.fieldFabMother.getLayoutParams() as ConstraintLayout.LayoutParams
            // Hides all four rows only after the slide-out finishes. Hiding them at once would cut
            // the closing animation short.
            animation2.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    contentBinding.fieldTodo.visibility = View.GONE
                    contentBinding.fieldMylist.visibility = View.GONE
                    contentBinding.fieldWish.visibility = View.GONE
                    contentBinding.fieldNote.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation) {

                }
            })

            // fabOpen holds the state before this click. True means the menu is open, so this
            // branch closes it: margin back to 0, default background and icon, slide-out, and
            // rotation of the row icons from 180 to 0 degrees.
            if (fabOpen) {
                params.marginStart = UiUtil.dpToPx(0)
                contentBinding.fieldFabMother.setBackgroundResource(
                    ThemeManager.getMemoFloatingBtnBg()
                )
                contentBinding.btnFabMother.setImageResource(R.drawable.icon_memo_delivery)
                contentBinding.fieldMylist.startAnimation(animation2)
                contentBinding.fieldWish.startAnimation(animation2)
                contentBinding.fieldTodo.startAnimation(animation2)
                contentBinding.fieldNote.startAnimation(animation2)

                ObjectAnimator.ofFloat(
                    contentBinding.imgMylist,
                    View.ROTATION,
                    180f,
                    0f
                )
                    .start()
                ObjectAnimator.ofFloat(contentBinding.imgWish, View.ROTATION, 180f, 0f)
                    .start()
                ObjectAnimator.ofFloat(contentBinding.imgTodo, View.ROTATION, 180f, 0f)
                    .start()
                ObjectAnimator.ofFloat(contentBinding.imgNote, View.ROTATION, 180f, 0f)
                    .start()
            } else {
                // Opening branch: the mother button shifts 10dp, switches to the themed background
                // and the close icon, shakes, and all four rows slide in.
                params.marginStart = UiUtil.dpToPx(10)
                contentBinding.fieldFabMother.setBackgroundResource(R.drawable.bg_floating_theme)
                contentBinding.btnFabMother.setImageResource(R.drawable.ic_memo_close)
                contentBinding.btnFabMother.startAnimation(animation_shake)
                contentBinding.fieldMylist.startAnimation(animation)
                contentBinding.fieldWish.startAnimation(animation)
                contentBinding.fieldTodo.startAnimation(animation)
                contentBinding.fieldNote.startAnimation(animation)
            }

            // The LayoutParams object is assigned back to the view so that the changed margin is
            // applied.
            contentBinding.fieldFabMother.layoutParams = params
            // Flipped last, so both branches above test the state from before the click.
            fabOpen = !fabOpen
        }

        // 나의 목표 클릭
        ViewExtensions.onThrottleClick(contentBinding.fieldMylist) { v ->
            startMemoDelivery(v.context, "goal")
            hideFabMenu()
        }

        // 나의 목표 추가
        ViewExtensions.onThrottleClick(contentBinding.btnMylistAdd) { v ->
            startUserEdit(v.context, "goal")
            hideFabMenu()
        }

        //나의 희망사항
        ViewExtensions.onThrottleClick(contentBinding.fieldWish) { v ->
            startMemoDelivery(v.context, "wish")
            hideFabMenu()
        }

        //나의 희망사항 추가
        ViewExtensions.onThrottleClick(contentBinding.btnWishAdd) { v ->
            startUserEdit(v.context, "wish")
            hideFabMenu()
        }

        // 할 일 목록
        ViewExtensions.onThrottleClick(contentBinding.fieldTodo) { v ->
            startMemoDelivery(v.context, "todo")
            hideFabMenu()
        }

        // 할 일 추가
        ViewExtensions.onThrottleClick(contentBinding.btnTodoAdd) { v ->
            startUserEdit(v.context, "todo")
            hideFabMenu()
        }

        //메모
        ViewExtensions.onThrottleClick(contentBinding.fieldNote) { v ->
            startMemoDelivery(v.context, "note")
            hideFabMenu()
        }

        //메모 추가
        ViewExtensions.onThrottleClick(contentBinding.btnNoteAdd) { v ->
            startUserEdit(v.context, "note")
            hideFabMenu()
        }

        // Stores 15 as the help-bubble count. isGameHelpVisible only shows the bubble while that
        // count is below 15, so one visit to the game stops the bubble for good.
        ViewExtensions.onThrottleClick(contentBinding.layoutContent.buttonGame) { v ->
            SharedPreferenceManager.putInt("SHOW_GAME_DIALOG_POPUP_COUNT", 15)
            // A null or empty monthHistoryPairs shows a toast instead of opening the game.
            if (DataManager.instance.monthHistoryPairs.isNullOrEmpty()) {
                EventLogger.sendEventLog("match_empty_msg_from_main")
                ToastUtil2.message(R.string.matching_game_history_empty_msg, Toast.LENGTH_LONG)
            } else {
                try {
                    EventLogger.sendEventLog("match_from_user")
                    // The intent needs mFragment.activity, so nothing starts until bind() has set
                    // the fragment.
                    if (::mFragment.isInitialized) {
                        val intent = Intent(mFragment.activity, MatchingGameActivity::class.java)
                        intent.putExtra("from_icon", true)
                        mFragment.startActivity(intent)
                    }
                } catch (e: Exception) {
                    // A failure to start the activity is printed and recorded to Crashlytics
                    // rather than rethrown, so the click handler never crashes the screen.
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }

        ViewExtensions.onThrottleClick(contentBinding.layoutContent.btnMatchGame) {
            // Logs the event, then posts PreviewMatchEvent(true) to the default EventBus. Whatever
            // subscribes to that event carries out the preview.
            EventLogger.sendEventLog("prev_match_from_user")
            EventBus.getDefault().post(PreviewMatchEvent(true))
        }

        ViewExtensions.onThrottleClick(contentBinding.fieldWeather) { v ->

            val intent = Intent(v.context, WeatherActivity::class.java)
            // The weather screen receives its colors and resources as extras, all read from
            // ThemeManager at click time except the fixed background color.
            intent.putExtra("bg_color", Color.parseColor("#1d2125"))
            intent.putExtra(
                "btn_bg_res",
                ThemeManager.getRoundColorButtonRes()
            )
            intent.putExtra(
                "theme_color",
                ThemeManager.getThemeHeaderColor()
            )
            intent.putExtra(
                "checkbox_res",
                ThemeManager.getCheckboxThemeRes()
            )
            // The game chooser is passed as a class-name string, not a Class object, so
            // WeatherActivity receives only its fully qualified name.
            intent.putExtra(
                "chooseGameClass",
                ChooseGameActivity::class.java.name
            )
            v.context.startActivity(intent)
        }

        ViewExtensions.onThrottleClick(contentBinding.layoutContent.buttonFavorite) {
            toggleBookmark()
        }

        // Every click increments the stored counter. If remote config has not filled iconUrl, the
        // URL saved by fetchRemoteConfig is used. When both are empty, no URL is opened, though
        // the counter has still gone up.
        ViewExtensions.onThrottleClick(contentBinding.layoutContent.buttonCoupang) { _ ->
            PreferenceUtils.increaseCoupangCount()
            if (iconUrl == "") {
                iconUrl = PreferenceUtils.getCoupangUrl()
            }
            if (iconUrl != "") {
                AppManager.instance.openUrl(iconUrl)
            }
        }

        // Unlike buttonCoupang above, this notice opens only the in-memory iconUrl and has no
        // fallback to the stored URL.
        ViewExtensions.onThrottleClick(contentBinding.layoutContent.notiCoupang) { _ ->
            PreferenceUtils.increaseCoupangCount()
            if (iconUrl != "") {
                AppManager.instance.openUrl(iconUrl)
            }
        }

        // The empty handler lets the cover layer take touches, so the controls under it get no
        // clicks while setCoverVisible(true) is in effect.
        ViewExtensions.onThrottleClick(contentBinding.layoutCover.root) {
            // 화면 터치해도 아무 반응 없게
        }

        ViewExtensions.onThrottleClick(contentBinding.layoutContent.buttonSimpleActionbar) {
            // Inverts the stored action-bar flag, writes it back through setActionbarVisible, and
            // then hands the same value to the fragment.
            val isShow = !CommonData.isActionbarVisible()
            setActionbarVisible(isShow)
            mFragment.showSimpleActionBar(isShow)
        }
    }

    /* ───── 결과 수신 런처 ───── */
    fun registerResultLauncher() {
        // AndroidX only accepts this registration before the fragment's lifecycle passes CREATED.
        // That is why bind(), which reaches this through initViews, must be called early.
        activityResultLauncher = mFragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { res ->
            if (res.resultCode == Activity.RESULT_OK) {
                val saved = res.data?.let {
                    Extensions.getSerializableExtraCompat(it, "user_content", UserContent::class.java)
                }
                if(mFragment.context != null) {
                    ToastUtil2.messageTop( R.string.my_delivery_edit_save_toast, 0)
                }
            }
        }
    }

    /**
     * Runs once, from bind(). It applies the stored action-bar flag, the ad icon, the theme, the
     * game icon and the help bubble, and registers the result launcher last.
     */
    fun initViews() {
        // Writes the already stored flag back unchanged. This keeps the setActionbarVisible path
        // the single writer of that flag.
        setActionbarVisible(CommonData.isActionbarVisible())

        updateCoupangAd()
        applyTheme()
        updateGameIcon()
        isGameHelpVisible()
        contentBinding.fieldFabMother.setBackgroundResource(ThemeManager.getMemoFloatingBtnBg())
        Extensions.applyTouchEffect(contentBinding.btnFabMother)

        registerResultLauncher()
    }

    /**
     * Throws ClassCastException for any Fragment that is not a LearningFragment.
     */
    open fun bind(fragment: Fragment) {
        this.mFragment = fragment as LearningFragment
        this.binding = this.mFragment.binding
        this.contentBinding =  this.mFragment.binding.containerLearningContent

        // Listeners and views are set up only after both bindings are assigned, because each of
        // them reads contentBinding.
        initListener()
        initViews()
    }


    /**
     * Shows the game help bubble at most 15 times and at least five hours (18,000,000 ms) apart.
     * For example, if it was last shown 4 hours ago, 14,400,000 ms is not greater than 18,000,000,
     * so nothing happens. A stored time of 0 means it shows on the first run.
     */
    fun isGameHelpVisible() {
        if (SharedPreferenceManager.getInt("SHOW_GAME_DIALOG_POPUP_COUNT", 0) < 15) {
            val beforeTime = SharedPreferenceManager.getLong("SHOW_GAME_DIALOG_POPUP_TIME", 0L)
            val curTime = System.currentTimeMillis()
            if(curTime - beforeTime > 1000 * 60 * 60 * 5){
                // 최대 15번, 5시간마다 표시
                contentBinding.layoutContent.bubbleGameHelp.visibility = View.VISIBLE
                // The count and time are saved when the coroutine starts, not at the end. An
                // interrupted demo still counts toward the 15.
                if (::mFragment.isInitialized) {
                    mFragment.activity?.lifecycleScope?.launch(Dispatchers.Main) {
                        SharedPreferenceManager.putInt("SHOW_GAME_DIALOG_POPUP_COUNT", SharedPreferenceManager.getInt("SHOW_GAME_DIALOG_POPUP_COUNT", 0) + 1)
                        SharedPreferenceManager.putLong("SHOW_GAME_DIALOG_POPUP_TIME", curTime)
                        try {
                            // The four steps run in order on Dispatchers.Default. Between them,
                            // the main thread shows buttonGameMother and selects buttonGame, then
                            // reverses both, twice, so the button blinks twice before the bubble
                            // is hidden.
                            withContext(Dispatchers.Default) { gameHelpStep1() }
                            contentBinding.layoutContent.buttonGameMother.visibility = View.VISIBLE
                            contentBinding.layoutContent.buttonGame.isSelected = true
                            withContext(Dispatchers.Default) { gameHelpStep2() }
                            contentBinding.layoutContent.buttonGameMother.visibility = View.INVISIBLE
                            contentBinding.layoutContent.buttonGame.isSelected = false
                            withContext(Dispatchers.Default) { gameHelpStep3() }
                            contentBinding.layoutContent.buttonGameMother.visibility = View.VISIBLE
                            contentBinding.layoutContent.buttonGame.isSelected = true
                            withContext(Dispatchers.Default) { gameHelpStep4() }
                            contentBinding.layoutContent.buttonGameMother.visibility = View.INVISIBLE
                            contentBinding.layoutContent.buttonGame.isSelected = false
                            contentBinding.layoutContent.bubbleGameHelp.visibility = View.GONE
                        } catch (e: Exception) {
                        }
                    }
                } else {
                    // Without a fragment there is no lifecycleScope to run the demo. The bubble
                    // that was just made visible is hidden again, and the game button is left
                    // unselected.
                    contentBinding.layoutContent.bubbleGameHelp.visibility = View.GONE
                    contentBinding.layoutContent.buttonGameMother.visibility = View.INVISIBLE
                    contentBinding.layoutContent.buttonGame.isSelected = false
                }
            }
        }
    }

    /** 메모 추가 액티비티 실행 */
    fun startUserEdit(context: Context, type : String) {
        // Launches through activityResultLauncher, so a saved edit comes back to the callback in
        // registerResultLauncher, which shows the save toast.
        val intent = Intent(context, UserEditActivity::class.java)
        intent.putExtra("type", type)
        activityResultLauncher.launch(intent)
        hideFabMenu()
    }

    /** 메모 전달함 액티비티 실행 */
    fun startMemoDelivery(context: Context, type : String) {
        EventLogger.sendEventLog("my_delivery_click_$type")
        val intent = Intent(context, MemoDeliveryActivity::class.java)
        intent.putExtra("type", type)
        // Started directly from the given context, without a result launcher, so nothing returns
        // from this screen.
        context.startActivity(intent)
        hideFabMenu()
    }

    /**
     * Does nothing until the fragment is bound. "cancel" stops all four nudge animations and
     * rewinds them to frame 0. "match" and "prev_match" play the matching nudge on the main
     * thread. Any other type is ignored.
     */
    fun onMessageEvent(event: DogTouchBtnEvent) {
        CLog.d("JDOE", "good! bus 받음")
        if (::mFragment.isInitialized) {
            if (event.type() == "cancel") {
                contentBinding.layoutContent.lottiNudgeStart?.cancelAnimation()
                contentBinding.layoutContent.lottiNudgeEnd?.cancelAnimation()
                contentBinding.layoutContent.lottiPrevNudgeStart?.cancelAnimation()
                contentBinding.layoutContent.lottiPrevNudgeEnd?.cancelAnimation()
                contentBinding.layoutContent.lottiNudgeEnd?.progress = 0f
                contentBinding.layoutContent.lottiNudgeStart?.progress = 0f
                contentBinding.layoutContent.lottiPrevNudgeEnd?.progress = 0f
                contentBinding.layoutContent.lottiPrevNudgeStart?.progress = 0f
            } else if (event.type() == "match") {
                mFragment.activity?.lifecycleScope?.launch(Dispatchers.Main) {
                    playGameNudge()
                }
            } else if (event.type() == "prev_match") {
                mFragment.activity?.lifecycleScope?.launch(Dispatchers.Main) {
                    playPrevNudge()
                }
            }
        }
    }

    fun scrollToTop() {
        // Scrolls the content ScrollView to its top edge.
        contentBinding.layoutContent.contentScroll.fullScroll(View.FOCUS_UP)
    }

    fun setFavoriteSelected(sel: Boolean) {
        contentBinding.layoutContent.buttonFavorite.isSelected = sel
    }

    fun setFavoriteIcon(item: Item3) {
        // Reads the stored favorite id and the edited-favorites level off the main thread. Only
        // the final updateFavoriteIcon call switches back to Main.
        mFragment.lifecycleScope.launch(Dispatchers.Default) {
            val favored = item.itemIdValue == AppManager.instance.constants.getFavoriteItemId()
            val edited =
                EditedDataManager.existsInLevel(EditedItems.Level.instance.favoriteLevel(), item.itemIdValue)
            withContext(Dispatchers.Main) {
                updateFavoriteIcon(this@Container, favored, edited)
            }
        }
    }

    fun updateGameIcon() {
        // Also reapplied at the end of each nudge, which swaps the icon back from the nudge
        // version.
        contentBinding.layoutContent.buttonGame.setImageResource(ThemeManager.getMatchGameIconRes())
    }

    /**
     * Reads the "<prefix>_icon" key as JSON into FirebaseIconConfig and copies its fields into
     * this object. A null parse result, or any exception, including a missing image, URL or text
     * field hitting "!!", ends with showIcon false and the stored ad disabled.
     */
    fun fetchRemoteConfig() {
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance()

            val configSettings: FirebaseRemoteConfigSettings =
                FirebaseRemoteConfigSettings.Builder()
                    .build()
            // The settings are built with no custom options, so the SDK defaults apply.
            remoteConfig!!.setConfigSettingsAsync(configSettings)

            // fetchAndActivate completes asynchronously. The getString call below reads whatever
            // values are active at that moment, and a fresh fetch only takes effect on a later
            // call.
            remoteConfig!!.fetchAndActivate()

            val configName = AppManager.instance.constants.getRemoteConfigPrefix() + "_icon"
            val configStr: String = remoteConfig!!.getString(configName)
            CLog.d("jroe", "bannerConfigure    $configStr")

            /* 원래 json 값 */
            var adIconConfig2: String = ""
            for (i in 0 until configStr.length) {
                adIconConfig2 += configStr[i]
            }

            CLog.d("jroe", "configName   ::   [$configName]" + "   내용 ::  " + adIconConfig2)

            // Gson을 통해 JSON 데이터를 객체로 변환
            val adConfig = Gson().fromJson(adIconConfig2, FirebaseIconConfig::class.java)

            // Gson returns null for an empty string, which happens when the key has no value. That
            // case goes to the else branch.
            if (adConfig != null) {
                CLog.d(
                    "jroe",
                    "adConfig.is_show_icon   " + adConfig.isShowIcon +
                            "\nadConfig.icon_img   " + adConfig.iconImg +
                            "\nadConfig.icon_url   " + adConfig.iconUrl +
                            "\nadConfig.icon_txt     " + adConfig.iconTxt +
                            "\nadConfig.txt_want_day     " + adConfig.txtWantDay +
                            "\nadConfig.txt_max_count    " + adConfig.txtMaxCount
                )

                showIcon = adConfig.isShowIcon
                iconImg = adConfig.iconImg!!
                iconUrl = adConfig.iconUrl!!
                iconText = adConfig.iconTxt!!
                txtWantDay = adConfig.txtWantDay
                maxCount = adConfig.txtMaxCount
                // Saved so that the buttonCoupang handler can still open the URL when iconUrl is
                // empty later.
                PreferenceUtils.setCoupangUrl(iconUrl)
                // icon 표시 여부
                if (!showIcon) {
                    // A config that says not to show the icon also disables the stored ad,
                    // matching the failure paths below.
                    PreferenceUtils.disableCoupang()
                }
            } else {
                showIcon = false
                PreferenceUtils.disableCoupang()
            }
        } catch (ex: java.lang.Exception) {
            Log.d("MainActionbar", "FirebaseRemoteConfig  error   :::   $ex")
            showIcon = false
            PreferenceUtils.disableCoupang()
        }
    }

    /**
     * Fetches config, then decides whether the ad icon and its notice are shown. Each call bumps
     * the stored counter by one while it is below 2, and the icon appears only once the counter
     * reaches 2. So from 0, the first call hides it (0 to 1) and the next call can show it (1 to
     * 2).
     */
    fun updateCoupangAd() {
        fetchRemoteConfig()
        if (PreferenceUtils.getCoupangCount() < 2) {
            PreferenceUtils.increaseCoupangCount()
        }
        CLog.d("jroe", "isShowicon   $showIcon")
        if (!showIcon) { // 1. 광고 아이템 보이는지 여부 체크
            contentBinding.layoutContent.buttonCoupang.visibility = View.GONE
            contentBinding.layoutContent.notiCoupang.visibility = View.GONE
            return
        }

        // Placeholder, error and fallback are all transparent, so a failed or null image URL
        // leaves the button blank instead of showing a broken image.
        Glide.with(mFragment).load(iconImg).placeholder(R.drawable.transparent)
            .error(R.drawable.transparent).fallback(R.drawable.transparent)
            .into(contentBinding.layoutContent.buttonCoupang)

        contentBinding.layoutContent.notiCoupang.text = "$iconText "
        // A stored value of 0 means it has never been set, so the remote value is stored first.
        // Afterwards it is overwritten whenever it differs from the remote one.
        if (PreferenceUtils.getTxtWantDay() == 0) { // TXT_WANT_DAY가 아직 설정되지 않았다면
            PreferenceUtils.setTxtWantDay(txtWantDay)
        }
        PreferenceUtils.updateWantDay(txtWantDay)
        PreferenceUtils.setMaxCount(maxCount)
        if (PreferenceUtils.getTxtWantDay() != txtWantDay) {
            PreferenceUtils.setTxtWantDay(txtWantDay)
        }
        // The "yyyyMMdd" format gives eight digits in year, month, day order, so comparing them as
        // integers orders days by date. A later day resets the counter via
        // resetCoupangCount(maxCount). Both strings must be numeric, since toInt() throws on
        // anything else.
        if (PreferenceUtils.getCoupangCount() < maxCount) { // 날짜가 바뀐 경우
            val sdf = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
            val now: String = sdf.format(Date())
            val lastDay: String = PreferenceUtils.getLastDay()
            if (now.toInt() > lastDay.toInt()) {
                PreferenceUtils.resetCoupangCount(maxCount)
            }
        }
        // Uses the same threshold of 2 as the bump at the top of this method.
        if (PreferenceUtils.getCoupangCount() < 2) {
            contentBinding.layoutContent.buttonCoupang.visibility = View.GONE
            contentBinding.layoutContent.notiCoupang.visibility = View.GONE
        } else {
            contentBinding.layoutContent.buttonCoupang.visibility = View.VISIBLE
            CLog.d("PreferenceUtils.showAdCoupang()   " + PreferenceUtils.showAdCoupang())
            if (PreferenceUtils.showAdCoupang()) {
                CLog.d("contentBinding.layoutContent.notiCoupang.visibility = View.VISIBLE")
                contentBinding.layoutContent.notiCoupang.visibility = View.VISIBLE
                // The notice stays visible for 7000 ms and is then hidden through a Handler on the
                // calling thread's Looper.
                Handler().postDelayed({
                    contentBinding.layoutContent.notiCoupang.visibility =
                        View.GONE
                }, 7000)
            } else {
                contentBinding.layoutContent.notiCoupang.visibility = View.GONE
            }
        }
    }

    fun  setActionbarVisible (isShow: Boolean) {
        // CommonData holds the flag. This method only stores it, and the fragment's own call
        // changes the action bar itself.
        CommonData.setActionbarVisible(isShow)
    }

    /**
     * Hides all seven content containers, then shows at most one, chosen from the current item's
     * type. WORD items go to containerHanja for display type 2, to containerWord2 for 4, and to
     * containerWord otherwise. A null item or an unlisted type leaves everything hidden.
     */
    fun updateContentVisibility() {

        contentBinding.layoutContent.containerWordImage.root.visibility = View.GONE
        contentBinding.layoutContent.containerWord.root.visibility = View.GONE
        contentBinding.layoutContent.containerSentence.root.visibility = View.GONE
        contentBinding.layoutContent.containerPattern.root.visibility = View.GONE
        contentBinding.layoutContent.containerExam.root.visibility = View.GONE
        contentBinding.layoutContent.containerHanja.root.visibility = View.GONE
        contentBinding.layoutContent.containerWord2.root.visibility = View.GONE

        val item = mFragment.getCurrentItem()
        if (null != item) {
            // 타입에 의한 visibility 조정
            when (item.getType()) {
                Item3.TYPE.ELEMENTRY -> contentBinding.layoutContent.containerWordImage.root.visibility = View.VISIBLE
                Item3.TYPE.WORD -> if (item.getItemData().getDisplayType() == 2)
                    contentBinding.layoutContent.containerHanja.root.visibility =
                        View.VISIBLE
                else if (item.getItemData().getDisplayType() == 4)
                    contentBinding.layoutContent.containerWord2.root.visibility =
                        View.VISIBLE
                else contentBinding.layoutContent.containerWord.root.visibility =
                    View.VISIBLE
                Item3.TYPE.SENTENCE -> contentBinding.layoutContent.containerSentence.root.visibility = View.VISIBLE
                Item3.TYPE.PATTERN -> contentBinding.layoutContent.containerPattern.root.visibility = View.VISIBLE
                Item3.TYPE.EXAM -> contentBinding.layoutContent.containerExam.root.visibility = View.VISIBLE
                else -> {}
            }
        }
    }

    /**
     * With the cover visible, its empty click handler takes touches over the content area.
     */
    open fun setCoverVisible(isShow: Boolean) {
        if(isShow) {
            contentBinding.layoutCover.root.visibility = View.VISIBLE
        } else {
            contentBinding.layoutCover.root.visibility = View.GONE
        }
    }

    fun showGoogleBackupRemind() {
        DialogGoogleBackupRemind().show()
    }

    fun updateFavoriteVisibility(show: Boolean) {
        // The user's hidden-favorite preference overrides the caller. show=true still results in
        // GONE while that preference is true.
        val hidden = SharedPreferenceManager.getBoolean(HanjaSetting.favoriteHiddenKey(), false)
        contentBinding.layoutContent.buttonFavorite.visibility =
            if (show && !hidden) View.VISIBLE else View.GONE
    }

    /**
     * Clears old listeners first, so repeated nudges do not stack callbacks. The game icon then
     * swaps to its nudge version and lottiNudgeStart plays from frame 0. When it ends, the icon is
     * restored and lottiNudgeEnd plays, and that view hides itself when done. The safe calls let
     * the chain be skipped where the layout lacks these views.
     */
    fun playGameNudge() {
        contentBinding.layoutContent.lottiNudgeStart?.removeAllAnimatorListeners()
        contentBinding.layoutContent.lottiNudgeEnd?.removeAllAnimatorListeners()

        contentBinding.layoutContent.lottiNudgeStart?.addAnimatorListener(object :
            Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {

            }

            override fun onAnimationEnd(p0: Animator) {
                contentBinding.layoutContent.buttonGame.setImageResource(ThemeManager.getMatchGameIconRes())
                contentBinding.layoutContent.lottiNudgeStart?.visibility = View.GONE
                contentBinding.layoutContent.lottiNudgeEnd?.progress = 0f
                contentBinding.layoutContent.lottiNudgeEnd?.visibility = View.VISIBLE
                contentBinding.layoutContent.lottiNudgeEnd?.playAnimation()
            }

            override fun onAnimationCancel(p0: Animator) {

            }

            override fun onAnimationRepeat(p0: Animator) {

            }
        })
        contentBinding.layoutContent.lottiNudgeEnd?.addAnimatorListener(object :
            Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {

            }

            override fun onAnimationEnd(p0: Animator) {
                contentBinding.layoutContent.lottiNudgeEnd?.visibility = View.GONE
            }

            override fun onAnimationCancel(p0: Animator) {

            }

            override fun onAnimationRepeat(p0: Animator) {

            }

        })
        contentBinding.layoutContent.lottiNudgeStart?.progress = 0f
        contentBinding.layoutContent.lottiNudgeStart?.visibility = View.VISIBLE
        contentBinding.layoutContent.buttonGame.setImageResource(ThemeManager.getMatchGameNudgeIconRes())
        contentBinding.layoutContent.lottiNudgeStart?.playAnimation()
    }

    /**
     * Same two-stage chain as playGameNudge, using the preview-match Lottie views. It also swaps
     * buttonGame's icon to the nudge version and restores it when the first stage ends.
     */
    fun playPrevNudge() {
        contentBinding.layoutContent.lottiPrevNudgeStart?.removeAllAnimatorListeners()
        contentBinding.layoutContent.lottiPrevNudgeEnd?.removeAllAnimatorListeners()

        contentBinding.layoutContent.lottiPrevNudgeStart?.addAnimatorListener(object :
            Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {

            }

            override fun onAnimationEnd(p0: Animator) {
                contentBinding.layoutContent.buttonGame.setImageResource(ThemeManager.getMatchGameIconRes())
                contentBinding.layoutContent.lottiPrevNudgeStart?.visibility = View.GONE
                contentBinding.layoutContent.lottiPrevNudgeEnd?.progress = 0f
                contentBinding.layoutContent.lottiPrevNudgeEnd?.visibility = View.VISIBLE
                contentBinding.layoutContent.lottiPrevNudgeEnd?.playAnimation()
            }

            override fun onAnimationCancel(p0: Animator) {

            }

            override fun onAnimationRepeat(p0: Animator) {

            }
        })
        contentBinding.layoutContent.lottiPrevNudgeEnd?.addAnimatorListener(object :
            Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {

            }

            override fun onAnimationEnd(p0: Animator) {
                contentBinding.layoutContent.lottiPrevNudgeEnd?.visibility = View.GONE
            }

            override fun onAnimationCancel(p0: Animator) {

            }

            override fun onAnimationRepeat(p0: Animator) {

            }

        })
        contentBinding.layoutContent.lottiPrevNudgeStart?.progress = 0f
        contentBinding.layoutContent.lottiPrevNudgeStart?.visibility = View.VISIBLE
        contentBinding.layoutContent.buttonGame.setImageResource(ThemeManager.getMatchGameNudgeIconRes())
        contentBinding.layoutContent.lottiPrevNudgeStart?.playAnimation()
    }

    fun toggleBookmark() {
        val currentItem = mFragment.getCurrentItem()
        if(currentItem != null){
            // toggleFavorite's result is passed on as isAdd: true when the item became a favorite.
            // No current item means no change and no toast.
            onBookmarkChanged(EditedDataManager.toggleFavorite(currentItem))
        }
    }

    /**
     * Reapplies theme resources to the content views. The detail background is set first and then
     * replaced when the theme is enabled. When showFloatingButtons is off, the memo and weather
     * buttons are hidden, and nothing in this class shows them again.
     */
    open fun applyTheme() {
        contentBinding.layoutContent.buttonFavorite.setImageDrawable(ThemeManager.getFavoriteIconDrawable())
        contentBinding.layoutContent.buttonSimpleActionbar.setImageResource(ThemeManager.getSimpleActionbarIconRes())
        contentBinding.layoutContent.notiCoupang.setTextColor(ThemeManager.getDefaultTextColorList())
        binding.containerLearningContent.root.background = ThemeManager.getDetailBgDrawable()
        contentBinding.fieldFabMother.setBackgroundResource(ThemeManager.getMemoFloatingBtnBg())
        contentBinding.fieldWeather.setBackgroundResource(if (ThemeManager.isDarkTheme()) R.drawable.bg_weather_floating_btn_dark else R.drawable.bg_weather_floating_btn)
        if (ThemeManager.isThemeEnabled()) {
            binding.containerLearningContent.root.setBackgroundResource(R.drawable.content_bg)
        } else {
            binding.containerLearningContent.root.background = ThemeManager.getDetailBgDrawable()
        }

        if (AppManager.instance.constants.showFloatingButtons) {
            contentBinding.fieldFabMother.setBackgroundResource(ThemeManager.getMemoFloatingBtnBg())
        } else {
            contentBinding.fieldFabMother.visibility = View.GONE
        }

        if (AppManager.instance.constants.showFloatingButtons) {
            contentBinding.fieldWeather.setBackgroundResource(if (ThemeManager.isDarkTheme()) R.drawable.bg_weather_floating_btn_dark else R.drawable.bg_weather_floating_btn)
        } else {
            contentBinding.fieldWeather.visibility = View.GONE
        }
    }

    /**
     * Adding a favorite also starts the backup-reminder check. Removing one only shows the delete
     * toast.
     */
    fun onBookmarkChanged(isAdd: Boolean) {
        UiUtil.enableTouchScale(contentBinding.layoutContent.buttonFavorite)
        setFavoriteSelected(isAdd)
        if (isAdd) {
            ToastUtil2.messageTop(R.string.bookmark_saved, 0)
            checkGoogleBackupRemind()
        } else {
            ToastUtil2.messageTop(R.string.bookmark_delete, 0)
        }
    }


    fun checkGoogleBackupRemind() {
        // Counts edited rows off the main thread, then passes the count and dailyGoal to
        // remindGoogleBackup on Main.
        mFragment.lifecycleScope.launch(Dispatchers.Default) {
            val count = EditedDataManager.countEditedRows()
            val needed = DataManager.instance.dailyGoal
            withContext(Dispatchers.Main) {
                remindGoogleBackup(count, needed, this@Container)
            }
        }
    }

    /** FAB 접기 애니메이션 */
    fun hideFabMenu() {
        // Does nothing when the menu is already closed, so callers can call it whenever they like.
        // The body repeats the closing branch of the btnFabMother toggle.
        if (fabOpen) {
            val params = contentBinding.fieldFabMother.layoutParams as ConstraintLayout.LayoutParams
            params.marginStart = UiUtil.dpToPx(0)
            contentBinding.fieldFabMother.layoutParams = params
            contentBinding.fieldFabMother.setBackgroundResource(ThemeManager.getMemoFloatingBtnBg())

            val close: Animation = AnimationUtils.loadAnimation(mFragment.context, R.anim.to_bottom_ani)
            close.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(p0: Animation) {}

                override fun onAnimationEnd(p0: Animation) {
                    contentBinding.fieldTodo.visibility = View.GONE
                    contentBinding.fieldMylist.visibility = View.GONE
                    contentBinding.fieldWish.visibility = View.GONE
                    contentBinding.fieldNote.visibility = View.GONE
                }

                override fun onAnimationRepeat(p0: Animation) {}
            })

            contentBinding.btnFabMother.setImageResource(R.drawable.icon_memo_delivery)
            contentBinding.fieldMylist.startAnimation(close)
            contentBinding.fieldWish.startAnimation(close)
            contentBinding.fieldTodo.startAnimation(close)
            contentBinding.fieldNote.startAnimation(close)

            ObjectAnimator.ofFloat(contentBinding.imgMylist, View.ROTATION, 180f, 0f).start()
            ObjectAnimator.ofFloat(contentBinding.imgWish, View.ROTATION, 180f, 0f).start()
            ObjectAnimator.ofFloat(contentBinding.imgTodo, View.ROTATION, 180f, 0f).start()
            ObjectAnimator.ofFloat(contentBinding.imgNote, View.ROTATION, 180f, 0f).start()

            // Always true before this line, so it leaves fabOpen false.
            fabOpen = !fabOpen
        }
    }
}

/**
 * Called on the main thread from setFavoriteIcon, with the results of both favorite checks.
 */
private fun updateFavoriteIcon(container: Container, favored: Boolean, edited: Boolean) {

}

/**
 * Called on the main thread from checkGoogleBackupRemind, with the edited-row count and the daily
 * goal.
 */
private fun remindGoogleBackup(count: Int, needed: Int, container: Container) {

}

/**
 * The last of the four help steps that isGameHelpVisible runs on Dispatchers.Default. It comes
 * just before the bubble is hidden.
 */
private fun gameHelpStep4() {

}

private fun gameHelpStep3() {

}

private fun gameHelpStep2() {

}

/**
 * The first help step. Its completion is what makes buttonGameMother visible for the first time.
 */
private fun gameHelpStep1() {

}
