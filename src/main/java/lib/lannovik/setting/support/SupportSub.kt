/*
 * Builds the support section of the settings screen by working only through the passed
 * ActivitySettingBinding. The init block fills each item's icon and text, hides items whose
 * condition fails, wires click handlers that log events, open URLs, share the app or ask for
 * permissions, and finally applies theme colors. Banner data for the shortcut item comes from a
 * Firebase Remote Config JSON string that Gson parses into the banner fields. updateShortcutItem
 * then reads those fields to pick the item's visibility, image and text. The init order matters:
 * the shortcut setup reads showBanner and shortcutImageUrl, so it must run after loadRemoteConfig
 * has set them.
 */
package lib.lannovik.setting.support

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson

import lib.page.core.BaseActivity2
import lib.page.core.BaseApplication2
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.Utils
import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.ThemeManager.applySettingItemStyle
import lib.lannovik.ThemeManager.getColorStateListFromModel
import lib.lannovik.ThemeManager.getDividerListColor
import lib.lannovik.ThemeManager.getSettingSummaryColor
import lib.lannovik.databinding.ActivitySettingBinding
import lib.lannovik.setting.SettingActivity
import lib.lannovik.setting.isIgnoringBatteryOptimizations
import lib.lannovik.utils.FirebaseBannerConfig

/**
 * Has no views of its own, so every change goes through the binding, which must already be
 * inflated when this is constructed.
 */
class SupportSub(val binding: ActivitySettingBinding) {

    /**
     * Set by loadRemoteConfig to the shared Remote Config instance; it stays null if that call
     * throws before the assignment.
     */
    var remoteConfig: FirebaseRemoteConfig? = null
    /**
     * Decides whether updateShortcutItem shows the shortcut item; it is false by default and set
     * to false on any config or parse failure.
     */
    var showBanner: Boolean = false
    /**
     * Opened by openBannerUrl when the shortcut is clicked; while it is empty the click does
     * nothing.
     */
    var bannerUrl: String = ""
    var bannerText: String = ""
    /**
     * When non-empty, updateShortcutItem loads this image as the shortcut row's background and
     * drops its title and icons.
     */
    var shortcutImageUrl: String = ""

    init {
        // Listeners come first, config before the shortcut setup that reads it, and theming last
        // so it colors items that are already filled.
        setupClickListeners()
        loadRemoteConfig()
        setupCautionBatteryItem()
        setupOtherLanguagesItem()
        setupShareItem()
        setupFeedbackItem()
        setupGoPlaystoreItem()
        setupTutorialItem()
        setupShortcutItem()
        setupCallAlertItem()
        applyTheme()
    }


    /**
     * Each handler gets the clicked view and uses its context to start activities. A listener is
     * attached even to items that setup later hides. The call alert item sets its own listener in
     * setupCallAlertItem.
     */
    fun setupClickListeners() {
        binding.itemCautionBattery.root.onThrottleClick { requestSettingPermission(it) }
        binding.itemOtherLanguages.root.onThrottleClick { openOtherLanguagesUrl(it) }
        binding.itemShare.root.onThrottleClick { shareApp(it) }
        binding.itemFeedback.root.onThrottleClick { openVoiceOfCustomerUrl(it) }
        binding.itemShortcut.root.onThrottleClick { openBannerUrl(it) }
        binding.itemGoPlaystore.root.onThrottleClick { openGoogleUrl(it) }
        binding.itemTutorial.root.onThrottleClick { openAppManager(it) }
    }

    /**
     * Fills and themes the call alert item in one place because applyTheme does not cover it; the
     * title gets the model color state list on top of the shared item style.
     */
    fun setupCallAlertItem() {
        with(binding.itemCallAlert) {
            imageItemSettingIcon.setImageResource(R.drawable.ic_call_permission)
            textItemSettingTitle.setText(R.string.title_call_permission)
            textItemSettingSummary.setText(R.string.sub_title_call_permission_in_setting)
            // Apply theme for this item
            ThemeManager.applySettingItemStyle(root, textItemSettingTitle)
            textItemSettingTitle.setTextColor(ThemeManager.getColorStateListFromModel())
            textItemSettingSummary.setTextColor(ThemeManager.getSettingSummaryColor())
            underline.setBackgroundColor(ThemeManager.getDividerListColor())
            root.onThrottleClick { requestCallPermission(it) }
        }
    }

    private fun requestCallPermission(view: View) {
        // The binding's context must be a BaseActivity2, or the cast on the next line throws; true
        // is passed to checkPhoneCallPermission after logging.
        EventLogger.sendEventLog("click_call_permission_request")
        (binding.root.context as BaseActivity2).checkPhoneCallPermission(true)
    }

    /**
     * The item stays visible whenever either check fails and is hidden only when the required
     * permissions pass and the app ignores battery optimizations. For example, permissions OK but
     * not exempt leaves it visible. The check runs only when this method is called.
     */
    fun setupCautionBatteryItem() {
        binding.itemCautionBattery.root.visibility =
            if (Utils.isRequirePermissionOK(binding.root.context) && binding.root.context.isIgnoringBatteryOptimizations()) {
                View.GONE
            } else View.VISIBLE

        with(binding.itemCautionBattery) {
            imageItemSettingIcon.setImageResource(R.drawable.ic_importance)
            textItemSettingTitle.setText(R.string.label_notice_lockscreen_require)
            textItemSettingSummary.setText(R.string.txt_click_to_allow_permission)
        }
    }

    fun setupGoPlaystoreItem() {
        with(binding.itemGoPlaystore) {
            imageItemSettingIcon.setImageResource(R.drawable.setting_rating)
            textItemSettingTitle.setText(R.string.setting_go_google_play_title)
            textItemSettingSummary.setText(R.string.setting_go_google_play_description)
        }
    }

    fun setupFeedbackItem() {
        with(binding.itemFeedback) {
            imageItemSettingIcon.setImageResource(R.drawable.setting_send)
            textItemSettingTitle.setText(R.string.title_voice_of_customer)
            textItemSettingSummary.setText(R.string.des_voice_of_customer)
        }
    }

    fun setupShareItem() {
        with(binding.itemShare) {
            imageItemSettingIcon.setImageResource(R.drawable.setting_share)
            textItemSettingTitle.setText(R.string.title_share)
            textItemSettingSummary.setText(R.string.des_share)
        }
    }

    fun setupOtherLanguagesItem() {
        // Reads the URL resource up front; when it is empty the whole row is hidden and its texts
        // are never set.
        val otherUrl = BaseApplication2.getAppContext()
            .resources.getString(R.string.url_other_languages)
        if (TextUtils.isEmpty(otherUrl)) {
            binding.itemOtherLanguages.root.visibility = View.GONE
        } else {
            with(binding.itemOtherLanguages) {
                imageItemSettingIcon.setImageResource(R.drawable.setting_otherlanguages)
                textItemSettingTitle.setText(R.string.title_other_language)
                textItemSettingSummary.setText(R.string.des_other_language)
            }
        }
    }

    fun setupTutorialItem() {
        with(binding.itemTutorial) {
            imageItemSettingIcon.setImageResource(R.drawable.setting_tutorial)
            textItemSettingTitle.setText(R.string.title_guide)
            // The tutorial row shows only a title; its summary is hidden, though
            // applyTutorialTheme still colors it.
            textItemSettingSummary.visibility = View.GONE
        }
    }

    /**
     * Starts the row hidden with its divider colored, then lets updateShortcutItem choose
     * visibility and content from the banner fields, so loadRemoteConfig must have run first.
     */
    fun setupShortcutItem() {
        binding.itemShortcut.run {
            underline.setBackgroundColor(ThemeManager.getDividerListColor())
            root.visibility = View.GONE
        }
        updateShortcutItem()
    }

    /**
     * Reads the banner JSON stored under the app key followed by _banner, so an app key of abc
     * reads abc_banner. Its fields are copied into the banner properties.
     */
    fun loadRemoteConfig() {
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance()
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .build()

            remoteConfig!!.setConfigSettingsAsync(configSettings)

            remoteConfig!!.fetchAndActivate()

            val bannerConfigure =
                remoteConfig!!.getString("${AppManager.constants.getAppKey()}_banner")

            CLog.d("jdoe", "bannerConfigure    ${bannerConfigure.length}")

            // A null result takes the else branch, and malformed JSON throws into the catch. Both
            // paths end with showBanner false and leave the other banner fields unchanged.
            val adConfig: FirebaseBannerConfig? =
                Gson().fromJson(bannerConfigure, FirebaseBannerConfig::class.java)
            if (adConfig != null) {
                CLog.d(
                    "jdoe",
                    "adConfig != null    adConfig.is_show_banner   ${adConfig.isShowBanner}   bannerText    ${bannerText}    bannerUrl    ${bannerUrl}"
                )
                showBanner = adConfig.isShowBanner
                bannerText = adConfig.bannerText
                bannerUrl = adConfig.bannerUrl
                shortcutImageUrl = adConfig.bannerImg
            } else {
                CLog.d("jdoe", "adConfig = null")
                showBanner = false
            }
        } catch (e: Exception) {
            CLog.d("jdoe", "e   :::   ${e}")
            showBanner = false
        }
    }

    // Applies theme colors to the support section items
    fun applyTheme() {
        // Only the header and six items are themed here; the call alert and shortcut items get
        // their colors in their own setup methods.
        ThemeManager.applyTextViewTheme(binding.headerSupport)
        applyCautionBatteryTheme()
        applyOtherLanguagesTheme()
        applyShareTheme()
        applyFeedbackTheme()
        applyGoPlaystoreTheme()
        applyTutorialTheme()
    }

    /**
     * Applies the shared style to row and title, then the summary and divider colors; the sibling
     * apply methods repeat this pattern for their own items.
     */
    fun applyFeedbackTheme() {
        run {
            applySettingItemStyle(binding.itemFeedback.root, binding.itemFeedback.textItemSettingTitle)
            binding.itemFeedback.textItemSettingSummary.setTextColor(getSettingSummaryColor())
            binding.itemFeedback.underline.setBackgroundColor(getDividerListColor())
        }
    }

    fun applyGoPlaystoreTheme() {
        run {
            applySettingItemStyle(binding.itemGoPlaystore.root, binding.itemGoPlaystore.textItemSettingTitle)
            binding.itemGoPlaystore.textItemSettingSummary.setTextColor(getSettingSummaryColor())
            binding.itemGoPlaystore.underline.setBackgroundColor(getDividerListColor())
        }
    }

    fun applyOtherLanguagesTheme() {
        run {
            applySettingItemStyle(binding.itemOtherLanguages.root, binding.itemOtherLanguages.textItemSettingTitle)
            binding.itemOtherLanguages.textItemSettingSummary.setTextColor(getSettingSummaryColor())
            binding.itemOtherLanguages.underline.setBackgroundColor(getDividerListColor())
        }
    }

    fun applyShareTheme() {
        run {
            applySettingItemStyle(binding.itemShare.root, binding.itemShare.textItemSettingTitle)
            binding.itemShare.textItemSettingSummary.setTextColor(getSettingSummaryColor())
            binding.itemShare.underline.setBackgroundColor(getDividerListColor())
        }
    }

    fun applyTutorialTheme() {
        run {
            applySettingItemStyle(binding.itemTutorial.root, binding.itemTutorial.textItemSettingTitle)
            binding.itemTutorial.textItemSettingSummary.setTextColor(getSettingSummaryColor())
            binding.itemTutorial.underline.setBackgroundColor(getDividerListColor())
        }
    }

    /**
     * Unlike its siblings, this method also sets the title's color state list after the shared
     * style, matching the call alert item.
     */
    fun applyCautionBatteryTheme() {
        run {
            applySettingItemStyle(binding.itemCautionBattery.root, binding.itemCautionBattery.textItemSettingTitle)
            binding.itemCautionBattery.textItemSettingTitle.setTextColor(getColorStateListFromModel())
            binding.itemCautionBattery.textItemSettingSummary.setTextColor(getSettingSummaryColor())
            binding.itemCautionBattery.underline.setBackgroundColor(getDividerListColor())
        }
    }

    /**
     * Visibility follows showBanner alone, while the content depends on whether shortcutImageUrl
     * is set.
     */
    fun updateShortcutItem() {
        binding.run {
            if (showBanner) {
                itemShortcut.root.visibility = View.VISIBLE
            } else {
                itemShortcut.root.visibility = View.GONE
            }

            // Image mode: the loaded drawable replaces the row background, and on a failed load
            // Glide delivers the transparent error drawable. The title is cleared and both icons
            // are hidden so the image stands alone.
            if (shortcutImageUrl != "") {
                try {
                    Glide.with(root.context).load(shortcutImageUrl)
                        .error(R.drawable.transparent).into(object : SimpleTarget<Drawable>() {
                            override fun onResourceReady(
                                resource: Drawable,
                                transition: Transition<in Drawable>?
                            ) {
                                itemShortcut.root.background = resource
                            }
                        })
                } catch (e: Exception) {
                    // Exceptions thrown while starting the load are reported to Crashlytics
                    // instead of stopping the rest of this method.
                    FirebaseCrashlytics.getInstance().recordException(e)
                }

                itemShortcut.textItemSettingTitle.text = ""
                itemShortcut.imageItemSettingIcon.visibility = View.GONE
                itemShortcut.shortIcon.visibility = View.GONE
            } else {
                // Text mode: shows the default shortcut icon and uses the banner text as the
                // title, with no summary.
                itemShortcut.shortIcon.setImageResource(R.drawable.icon_shortcut)
                itemShortcut.shortIcon.visibility = View.VISIBLE

                itemShortcut.imageItemSettingIcon.visibility = View.VISIBLE
                itemShortcut.textItemSettingTitle.text = bannerText
                itemShortcut.textItemSettingSummary.visibility = View.GONE
            }

        }
    }


    private fun requestSettingPermission(view: View) {
        // The context must be a SettingActivity; the request passes this activity's class name and
        // fromSetting true.
        EventLogger.sendEventLog("click_setting_permission_request")
        (binding.root.context as SettingActivity).startPermissionRequest(
            SettingActivity::class.java.name,
            fromSetting = true
        )
    }

    private fun openOtherLanguagesUrl(view: View) {
        // Any failure, such as no app able to handle the URL, is caught and dropped, so the click
        // then does nothing.
        try {
            val url = BaseApplication2.getAppContext()
                .resources.getString(R.string.url_other_languages)
            val href = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // The new-task flag lets startActivity work even from a context that is not an
            // Activity; the other URL openers below set the same flag.
            href.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            view.context.startActivity(href)
        } catch (ignored: Exception) {
        }
    }

    private fun shareApp(view: View) {
        // Sends the google_url_3 string as plain text through a system chooser whose title is the
        // share prompt resource.
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        sendIntent.putExtra(
            Intent.EXTRA_TEXT, BaseApplication2.getAppContext().resources.getString(
                R.string.google_url_3
            )
        )
        view.context.startActivity(
            Intent.createChooser(
                sendIntent,
                BaseApplication2.getAppContext().resources.getString(R.string.select_app_for_share)
            )
        )
    }

    private fun openVoiceOfCustomerUrl(view: View) {
        val url = BaseApplication2.getAppContext().resources.getString(R.string.url_voice_of_customer)
        val href = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        href.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        view.context.startActivity(href)
    }

    private fun openBannerUrl(view: View) {
        // With no banner URL the click is ignored; otherwise the URL opens in whatever app handles
        // ACTION_VIEW for it.
        if (bannerUrl != "") {
            val href = Intent(Intent.ACTION_VIEW, Uri.parse(bannerUrl))
            href.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            view.context.startActivity(href)
        }
    }

    private fun openGoogleUrl(view: View) {
        // Opens the google_url_5 resource in the same way as the feedback URL.
        val url = BaseApplication2.getAppContext().resources.getString(R.string.google_url_5)
        val href = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        href.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        view.context.startActivity(href)
    }

    private fun openAppManager(view: View) {
        AppManager.openTutorial()
    }


}
