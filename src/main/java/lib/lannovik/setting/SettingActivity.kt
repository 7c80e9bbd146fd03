/*
 * Hosts the settings screen. It inflates one ActivitySettingBinding and hands it to section
 * helpers (delivery, learning info, mode, support, general, pronunciation, others, app info), each
 * of which fills and wires its own rows. Before those helpers run, getPopup sets up a review
 * popup. That popup's visibility, the close controls and the back navigation all depend on the
 * CLICK_ICON intent extra. onResume refreshes counts and the permission warning rows, EventBus
 * subscribers update the ad status label and learned counts, and an IO coroutine reads a Remote
 * Config prompt to decide whether the AI history row shows.
 */
package lib.lannovik.setting

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import java.text.DecimalFormat
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await
import lib.page.core.BaseApplication2
import lib.page.core.SharedPreferenceManager
import lib.page.core.ad.BannerManager
import lib.page.core.events.AppOpenAdEvent
import lib.page.core.util.CLog
import lib.page.core.util.TextUtil
import lib.page.core.util.Utils
import lib.page.core.util.ViewExtensions.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.LockScreenActivity2
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.aichat.data.model.FirebasePromptModel
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemDataWord
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.EditedDataManager
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.databinding.ActivitySettingBinding
import lib.lannovik.databinding.PopupReviewItemBinding
import lib.lannovik.events.LearnedCountEvent
import lib.lannovik.games.isGameFeatureEnabled
import lib.lannovik.setting.appinfo.AppInfoSub
import lib.lannovik.setting.general.DialogTheme
import lib.lannovik.setting.general.GeneralSub
import lib.lannovik.setting.general.ThemeSelectListener
import lib.lannovik.setting.others.OthersSub
import lib.lannovik.setting.pronunciation.PronunciationSub
import lib.lannovik.setting.support.SupportSub
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.content.Context
import android.os.PowerManager

class SettingActivity : LockScreenActivity2() {
    val TAG = "gmlgmldus"

    private var isOpenAD = false
    var canOpenAdEvent = true

    /**
     * Level codes matched against ItemModel.level in ItemAdapter. UNKNOWN_UNCERTAIN has no branch
     * of its own, so it and any other unlisted value fall to the combined unknown-uncertain
     * branch.
     */
    companion object {
        const val UNKNOWN = 1
        const val UNCERTAIN = 2
        const val UNKNOWN_UNCERTAIN = 3
        const val FAVORITE = 5
    }

    private lateinit var binding : ActivitySettingBinding
    /**
     * The section helpers are assigned only in onCreate, so onResume, onCountRefresh and resetUi
     * depend on onCreate having run first.
     */
    lateinit var mDeliverySub : DeliverySub
    lateinit var mLearnInfoSub : LearnInfoSub
    lateinit var mSelectMode : SelectModeSub
    lateinit var mSupportSub : SupportSub
    lateinit var mGeneralSub : GeneralSub
    lateinit var mPronunciationSub : PronunciationSub
    lateinit var mOthersSub : OthersSub
    lateinit var mAppInfoSub : AppInfoSub

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ThemeManager.applyStatusBarDark(this)

        CLog.e("onCreate")

        // getPopup, applyTheme and initListener run before any section helper is built, and all of
        // them work on this single binding.
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        getPopup()
        applyTheme()
        initListener()

        mDeliverySub = DeliverySub(binding)
        mLearnInfoSub = LearnInfoSub(binding)
        mSelectMode = SelectModeSub(binding)
        mSupportSub = SupportSub(binding)
        mGeneralSub = GeneralSub(binding)
        // The theme row is filled here rather than by a helper. Its click opens the theme dialog
        // without the bubble.
        binding.itemTheme.textItemSettingTitle.setText(R.string.setting_theme_title)
        binding.itemTheme.textItemSettingSummary.visibility = View.GONE
        binding.itemTheme.root.onThrottleClick {
            showDialogTheme()
        }
        mPronunciationSub = PronunciationSub(binding)
        mOthersSub = OthersSub(binding)
        mAppInfoSub = AppInfoSub(binding)

        binding.itemGameInviteBanner.visibility = if (AppManager.instance.constants.appName.isGameFeatureEnabled()) View.VISIBLE else View.GONE

        // The AI button is shown only when Remote Config holds a prompt for this app
        lifecycleScope.launch(Dispatchers.IO) {
            // Every failure collapses to false: a missing or empty prompt (the mapping yields
            // null), or JSON that Gson cannot parse into FirebasePromptModel. A failed fetch is
            // ignored, as the cards' AI buttons do, so the activated or default prompt is read.
            val showAiBtn = runCatching {
                val mRemoteConfig = FirebaseRemoteConfig.getInstance()
                withContext(Dispatchers.IO) {
                    runCatching { mRemoteConfig.fetchAndActivate().await() }
                }
                mRemoteConfig
            }.mapCatching {  mRemoteConfig ->
                val pkgNames = BaseApplication2.getAppContext().packageName.split(".")
                val pkgName = pkgNames[pkgNames.size - 1]
                val prompt = mRemoteConfig.getString("gpt_prompt_${pkgName}_v2")

                if(prompt.isNullOrEmpty().not()) Gson().fromJson(prompt, FirebasePromptModel::class.java) else null
            }.getOrNull() != null

            // Switches to the main thread for the visibility change, since views must not be
            // changed from the IO dispatcher.
            withContext(Dispatchers.Main) {
                showAiButton(this@SettingActivity, showAiBtn)
            }
        }

        // Both the system back and the close button (through initListener) reach this callback.
        // When not opened from the icon, it first shows the close_setting native ad, whose onClose
        // opens main for delivery and finishes. When opened from the icon, it goes straight to
        // main in lock mode.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                CLog.d("JDOE", "SETTING ONBACKPRESSED")
                if(!intent.getBooleanExtra("CLICK_ICON", false)) {
                    this@SettingActivity.showNativeAd("close_setting", onClose = { _ ->
                        AppManager.instance.openMainForDelivery(this@SettingActivity, true)
                        finish()
                    })
                } else {
                    AppManager.instance.openMainInLockMode(this@SettingActivity)
                    finish()
                }
            }
        })
    }

    public override fun onResume() {
        super.onResume()

        AppManager.instance.onActivityResumed(this)
        // Level counts are refreshed on every resume. The learned count is refreshed by the
        // LearnedCountEvent subscriber and by resetUi.
        mLearnInfoSub.updateLearnLevelCount()

        getAdController()?.setContainerColor(ThemeManager.getThemeHeaderColor())

        // The open-ad status label shows only when the BannerManager.statusFail preference is
        // true. onAppOpenEvent writes to it only while it is visible.
        val isShowStatus = SharedPreferenceManager.getBoolean(BannerManager.statusFail, false)
        binding.openAdStatus.visibility = if (isShowStatus) View.VISIBLE else View.GONE

        // On Android S and above, the call alert row shows while READ_PHONE_STATE is not granted.
        // Below S its visibility is not set here.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val permission = ContextCompat.checkSelfPermission(
                binding.root.context,
                Manifest.permission.READ_PHONE_STATE
            )

            binding.itemCallAlert.root.visibility = if(permission != PackageManager.PERMISSION_GRANTED) View.VISIBLE else View.GONE
        }

        // The battery caution row is hidden only when the required-permission check passes and the
        // app is exempt from battery optimisation. If either is false, the row shows.
        binding.itemCautionBattery.root.visibility = if(Utils.isRequirePermissionOK(binding.root.context) && this.isIgnoringBatteryOptimizations()) View.GONE else View.VISIBLE

        // The extra is removed before the dialog opens, so later resumes with the same intent do
        // not open the theme dialog again.
        if(intent?.getBooleanExtra("SHOW_THEME_DIALOG", false) == true) {
            intent.removeExtra("SHOW_THEME_DIALOG")
            showDialogTheme(true)
        }
    }

    private fun applyTheme() {
        binding.buttonClose.background = ThemeManager.getPressedStateDrawable()
        TextUtil.applyFontFromAsset(binding.buttonClose, "font/Quicksand-Bold.ttf")

        binding.btnLockscreenContainer.setBackgroundColor(ThemeManager.getThemeHeaderColor())
        binding.itemBannerUnderline.setBackgroundColor(ThemeManager.getDividerListColor())

        ThemeManager.applyItemSettingBg(binding.itemGameInviteBanner)
        if(ThemeManager.isDarkTheme()) { binding.itemGameInviteBanner.applyDarkTheme() }
    }

    public override fun onStart() {
        super.onStart()
    }

    /**
     * Close goes through the back dispatcher so it takes the same ad and navigation path as the
     * system back.
     */
    fun initListener() {
        binding.buttonClose.onThrottleClick {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Sets up the lock-screen button and the review popup. CLICK_ICON decides which close control
     * shows and whether the popup is open from the start. The close_setting ad is preloaded only
     * when CLICK_ICON is false, the same case in which the back handler shows it.
     */
    fun getPopup() {
        binding.btnLockscreen.onThrottleClick {
            finish()
            AppManager.instance.openMainInLockMode(this@SettingActivity)
        }

        // SRC_IN colour filters keep the drawables' shapes and alpha but paint them in the theme
        // colours.
        binding.popupSlideMain.popupTitle.background.setColorFilter(PorterDuffColorFilter(ThemeManager.getThemeHeaderColor(), PorterDuff.Mode.SRC_IN))
        binding.popupSlideMain.emptyUncertain.visibility = if(AppManager.instance.constants.hideUncertain) View.GONE else View.VISIBLE
        setReviewContents()
        setCountText()

        binding.popupSlideMain.popupMain.background.setColorFilter(PorterDuffColorFilter(ThemeManager.getContentBgColor(), PorterDuff.Mode.SRC_IN))
        binding.popupSlideMain.btnStart.background = ThemeManager.getStartButtonDrawable()
        CLog.d("JDOE", "btnStartLockscreen :: ${binding.popupSlideMain.btnStart.visibility}")

        // Tapping the area outside the popup hides both the popup and the dim layer.
        binding.popupSlideMain.mainField.onThrottleClick {
            binding.popupSlideMain.root.visibility = View.GONE
            binding.popupDim.visibility = View.GONE
        }

        binding.popupSlideMain.btnStart.onThrottleClick {
            finish()
            AppManager.instance.openMainInLockMode(this@SettingActivity)
        }

        // Swallows clicks so they don't reach mainField and close the popup
        binding.popupSlideMain.popupMain.onThrottleClick {

        }

        if(intent.getBooleanExtra("CLICK_ICON", false)) {
            binding.btnLockscreenContainer.visibility = View.VISIBLE
            binding.buttonClose.visibility = View.GONE

            binding.popupSlideMain.root.visibility = View.VISIBLE
            binding.popupDim.visibility = View.VISIBLE
        } else {
            binding.btnLockscreenContainer.visibility = View.GONE
            binding.buttonClose.visibility = View.VISIBLE

            binding.popupSlideMain.root.visibility = View.GONE
            binding.popupDim.visibility = View.GONE

            preloadAd("close_setting")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppOpenEvent(event: AppOpenAdEvent) {
        // Status -1, 0, 1 and 2 become IDLE, FAIL, LOADED and SHOW under the event's label; any
        // other value leaves the text empty. Status 2 also asks the ad controller to remove its
        // banner on pause.
        var status = ""

        when (event.status) {
            -1 -> {
                status = event.label + "\nIDLE"
            }

            0 -> {
                status = event.label + "\nFAIL"
            }

            1 -> {
                status = event.label + "\nLOADED"
            }

            2 -> {
                getAdController()?.removeBannerOnPause()
                status = event.label + "\nSHOW"
            }
        }

        // The text is set only while the label is visible, which onResume ties to the statusFail
        // preference.
        if(binding.openAdStatus != null && binding.openAdStatus.visibility == View.VISIBLE)
            binding.openAdStatus?.setText(status)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCountRefresh(ev: LearnedCountEvent) {
        mLearnInfoSub.updateLearnCount()
    }

    public fun resetUi() {
        // Refreshes counts, reloads settings, categories and the item database, then recreate()
        // rebuilds the activity so every helper starts again from the reloaded data.
        mLearnInfoSub.updateLearnCount()
        mLearnInfoSub.updateLearnLevelCount()

        SettingDataManager.reloadSettings()
        LannoVikItemManger.loadCategoriesFromConfig()
        LannoVikItemManger.resetDatabase()

        recreate()
    }

    fun setCountText() {
        // The pattern groups thousands, so 12345 shows as 12,345 in an English locale. Both counts
        // are converted to Int before formatting.
        val df = DecimalFormat("###,###")
        var count = DataManager.sumDataOne
        binding.popupSlideMain.todayCount.text = df.format(count.toInt())

        count = DataManager.queryData1Text()
        binding.popupSlideMain.yesterdayCount.text = df.format(count.toInt())
    }

    fun setReviewContents() {
        // Asks for at most KEY_REVIEW_POPUP_ITEM_LIMIT items, 3 when unset. An empty result shows
        // the empty panel, with themed text colours, instead of the list.
        val limit = SharedPreferenceManager.getInt("KEY_REVIEW_POPUP_ITEM_LIMIT", 3)
        val contents = EditedDataManager.getItemModels(limit)

        CLog.d("JDOE", "REVIEW CONTENTS :: ${contents.size}")

        if(contents.size > 0) {
            binding.popupSlideMain.empty.visibility = View.GONE
            binding.popupSlideMain.listField.apply {
                layoutManager = LinearLayoutManager(this@SettingActivity)
                adapter = ItemAdapter(contents)
            }

            binding.popupSlideMain.listField.visibility = View.VISIBLE
        } else {
            binding.popupSlideMain.listField.visibility = View.GONE
            binding.popupSlideMain.empty.visibility = View.VISIBLE

            binding.popupSlideMain.emptyTitle.setTextColor(ThemeManager.getSettingTitleThemedColor())
            binding.popupSlideMain.emptyFavorite.setTextColor(ThemeManager.getSettingTitleThemedColor())
            binding.popupSlideMain.emptyUnknown.setTextColor(ThemeManager.getSettingTitleThemedColor())
            binding.popupSlideMain.emptyUncertain.setTextColor(ThemeManager.getSettingTitleThemedColor())
        }
    }

    /**
     * Fills one popup row per review item. A row returns early, left unfilled, when its item id no
     * longer resolves or the item's content is null.
     */
    inner class ItemAdapter(val list : ArrayList<EditedDataManager.ItemModel>) : RecyclerView.Adapter<ItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(
                    DataBindingUtil.inflate(LayoutInflater.from(
                            parent.context),
                            R.layout.popup_review_item,
                            parent,
                            false))
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val data = list[position]
            val item = LannoVikItemManger.findItemById(data.itemId) ?: return
            val text = item.content
            if (text == null) return

            CLog.d("JDOE", "POPUP ITEM :: ${item.content}")

            val binding : PopupReviewItemBinding = holder.itemBinding
            val bundle = Bundle()

            // Each level picks the title, both icons and the stage string put in the bundle. For
            // example, level 2 gives the uncertain title and report_uncertain_popup, while 3 falls
            // to the else branch and gives report_popup.
            when (data.level) {
                UNKNOWN -> {
                    binding.title.setText(R.string.dialog_category_toplevel_unknown_title)
                    binding.iconField.setImageResource(R.drawable.category_dontknow_icon)
                    binding.iconField2.setImageResource(R.drawable.category_dontknow_icon)

                    bundle.putString("stage", "report_unknown_popup")
                }

                UNCERTAIN -> {
                    binding.title.setText(R.string.dialog_category_toplevel_uncertain_title)
                    binding.iconField.setImageResource(R.drawable.category_confused_icon)
                    binding.iconField2.setImageResource(R.drawable.category_confused_icon)

                    bundle.putString("stage", "report_uncertain_popup")
                }

                FAVORITE -> {
                    binding.title.setText(R.string.favorite_text)
                    // The bookmark icon is tinted with the theme header colour, and the same
                    // drawable instance is set on both image views.
                    val icon = ContextCompat.getDrawable(BaseApplication2.getAppContext(), R.drawable.category_bookmark_icon)
                    icon?.setColorFilter(PorterDuffColorFilter(ThemeManager.getThemeHeaderColor(), PorterDuff.Mode.SRC_IN))

                    binding.iconField.setImageDrawable(icon)
                    binding.iconField2.setImageDrawable(icon)

                    bundle.putString("stage", "report_favorite_popup")
                }

                else -> {
                    binding.title.setText(R.string.dialog_category_toplevel_unknown_uncertain_title)
                    val icon = ContextCompat.getDrawable(BaseApplication2.getAppContext(), R.drawable.noti_category_both_icon)
                    binding.iconField.setImageDrawable(icon)
                    binding.iconField2.setImageDrawable(icon)

                    bundle.putString("stage", "report_popup")
                }
            }

            binding.textMainContent.text = TagsHandler.buildSpannable(text, true)
            binding.textMainContent.setTextColor(ThemeManager.getSecondaryColor())

            val type = item.type
            binding.textMean.setTextColor(ThemeManager.getTextNorColor())
            // WORD items show their numbered meanings. EXAM items show only the first example; an
            // exception there is recorded to Crashlytics and textMean is left unchanged. Other
            // types show all their examples, numbered.
            if (type == Item3.TYPE.WORD) {
                binding.textMean.text = TagsHandler.buildSpannable(
                        UiUtil.getNumberingTextForPopup((item.itemData as ItemDataWord).meanings),
                        true
                )
            } else if (type == Item3.TYPE.EXAM) {
                try {
                    binding.textMean.text = item.itemData.examples[0]
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            } else {
                binding.textMean.text =  TagsHandler.buildSpannable(
                        UiUtil.getNumberingTextForPopup(item.itemData.examples),
                        true
                )
            }

            // The bundle already holds the stage chosen above. The item id, icon and title are
            // added when the row is clicked, before openContentPopup.
            holder.itemBinding.root.onThrottleClick {
                bundle.putInt("item_id", item.itemIdValue)
                bundle.putInt("icon", R.drawable.search_white)
                bundle.putInt("title", R.string.title_review)
                AppManager.instance.openContentPopup(bundle)
            }
        }
    }

    inner class ItemViewHolder(val itemBinding : PopupReviewItemBinding) : RecyclerView.ViewHolder(itemBinding.root)

    fun showDialogTheme(isShowBubble: Boolean = false) {
        /**
         * A selected theme is stored and the app relaunched through AppManager; a null type
         * changes nothing. isShowBubble is passed to the dialog along with the listener.
         */
        val dialogTheme = DialogTheme.newInstance()
        dialogTheme.setListener(object : ThemeSelectListener {
            override fun action(type: String?) {
                type?.let {
                    SettingDataManager.setThemeType(type)
                    AppManager.instance.relaunch(this@SettingActivity)
                }
            }
        }, isShowBubble)
        dialogTheme.show(supportFragmentManager, "DialogTheme")
    }

    /** The AI history row is shown only when the app's AI prompt is configured (gpt_prompt_<pkg>_v2). */
    fun showAiButton(activity: SettingActivity, show: Boolean) {
        activity.binding.itemAiHistory.root.visibility = if (show) View.VISIBLE else View.GONE
    }
}

/**
 * Returns false when the PowerManager service cannot be obtained, which makes onResume show the
 * battery caution row.
 */
fun Context.isIgnoringBatteryOptimizations(): Boolean {
    val powerManager = ContextCompat.getSystemService(this, PowerManager::class.java)
    return powerManager?.isIgnoringBatteryOptimizations(packageName) ?: false
}
