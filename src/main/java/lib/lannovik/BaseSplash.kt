/*
 * A launch screen shows an app-open ad when one is configured and then moves on to the main flow.
 * onCreate registers for AppOpenAdEvent, parses the open-ad settings from a remote-config JSON
 * string and either asks the application to show the ad or posts a type-4 "not ready" event. Ad
 * fail, dismiss and not-ready events all call next(), where isRunning lets only the first call
 * continue. That call loads the default category list from Firestore within two seconds when it is
 * still blank, then starts onboarding or the main screen and finishes.
 */
package lib.lannovik

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.tasks.await
import lib.page.core.BaseApplication2
import lib.page.core.SharedPreferenceManager
import lib.page.core.events.AppOpenAdEvent
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.FirebaseOpenAdConfig
import lib.page.core.util.Utils
import lib.page.core.util.ViewExtensions
import lib.lannovik.data.user.DataManager
import lib.lannovik.hanja.onboard.OnBoardingActivity
import lib.lannovik.lockservice.ScreenService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class BaseSplash : FragmentActivity() {

    private var mNotiDialog: BaseDialog? = null
    private var mLockDialog: BaseDialog? = null
    private var openAdConfig: FirebaseOpenAdConfig? = null
    /**
     * Set to true before the coroutine starts, so later fail, dismiss or not-ready events do
     * nothing; nothing in this class sets it back to false.
     */
    var isRunning = false
    /**
     * Runs only once, guarded by a saved flag, and takes the first id of a comma list, e.g.
     * "21,22,23" gives 21; for "" or "x,1" the first piece is not a number, so defaultSize is
     * used.
     */
    private fun applyCategoryToProgress(categories: String) {
        try {
            val alreadyApplied = SharedPreferenceManager.getBoolean("defaultCategoryApplied", false)
            if (alreadyApplied) {
                CLog.e("FIRESTORE", "applyCategoryToProgress skipped: already applied")
                return
            }

            val defaultCategories = AppManager.constants
            // The precedence matches getLocalDefaultCategoryIds: a non-empty emptyList first, then
            // flagR with a "jp" or "kr" appName prefix (51), then the beginner ids, then
            // defaultCategoryIds.
            val defaultSize = when {
                defaultCategories.emptyList!!.isNotEmpty() ->
                    defaultCategories.emptyList[0] as Int

                defaultCategories.flagR() ->
                    when (defaultCategories.appName.substring(0, 2)) {
                        "jp", "kr" -> 51
                        else -> defaultCategories.defaultCategoryIdsBeginner[0]
                    }

                else ->
                    defaultCategories.defaultCategoryIds[0]
            }

            // parse "21,22,23" -> 21
            val firstId: Int = categories
                .split(",")
                .firstOrNull()
                ?.trim()
                ?.toIntOrNull() ?: defaultSize

            DataManager.updateCurrentCategory(categories, firstId, 0)


            // The flag is saved only after updateCurrentCategory returns, so an exception leaves
            // it unset and the next launch tries again.
            SharedPreferenceManager.setBoolean("defaultCategoryApplied", true)
            CLog.e("FIRESTORE", "applyCategoryToProgress: $categories, firstId: $firstId")

        } catch (e: Exception) {
            CLog.e("FIRESTORE", "applyCategoryToProgress error: $e")
        }
    }

    /**
     * Builds the fallback comma list in the same branch order, e.g. a "kr" appName with flagR
     * gives "51,52,53,54,55", whose first id equals the 51 chosen above.
     */
    private fun getLocalDefaultCategoryIds(): String {
        val defaultCategories = AppManager.constants
        return defaultCategories.let {
            when {
                it.emptyList!!.isNotEmpty() ->
                    it.emptyList.joinToString(",")

                it.flagR() ->
                    when (it.appName.substring(0, 2)) {
                        "jp", "kr" -> "51,52,53,54,55"
                        else -> it.defaultCategoryIdsBeginner.joinToString(",")
                    }

                else ->
                    it.defaultCategoryIds.joinToString(",")
            }
        }
    }

    private fun goMain() {
        // First run (no tutorial seen yet, which an update marks as seen): onboarding, which
        // marks it seen and opens the main screen when it ends.
        val intent = Intent(this, if (Utils.isSawTutorial()) MainActivity::class.java else OnBoardingActivity::class.java)
        // The splash calls finish() right after, so back navigation does not return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra(ScreenService.startActivityTypeKey, ScreenService.typeSecond)
        intent.putExtra("extra_note_user_action", true)
        startActivity(intent)
        finish()
    }
    /**
     * Sets only the in-memory value; unlike the Firestore path it neither saves the list nor calls
     * applyCategoryToProgress.
     */
    private fun setDefaultFallback() {
        val categories = getLocalDefaultCategoryIds()
        AppManager.constants.defaultCategoriesFromFirestore = categories
    }
    /**
     * Runs on the IO dispatcher under a 2000 ms limit. Errors from the fetch or the mapping step
     * reach onFailure, and the timeout ends in the outer catch; both paths fall back to the local
     * list, so the value is filled when next() calls goMain.
     */
    private suspend fun waitDefaultCategory() {
        withContext(Dispatchers.IO) {
            try {
                withTimeout(2000L) {
                    val db = FirebaseFirestore.getInstance()
                    runCatching {
                        // the document is named after the last segment of the package name
                        val docRef = db.collection("default_category")
                            .document(this@BaseSplash.packageName.split(".").last())
                        docRef.get().await()
                    }.mapCatching { documentSnapshot ->
                        val categories = if (documentSnapshot.exists()) {
                            documentSnapshot.getString("categories")
                                ?: getLocalDefaultCategoryIds()
                        } else {
                            getLocalDefaultCategoryIds()
                        }
                        CLog.e("FIRESTORE", "categories \n $categories")
                        AppManager.constants.defaultCategoriesFromFirestore = categories
                        // categories를 로컬에 저장
                        SharedPreferenceManager.putString("defaultCategoriesFromFirestore", categories)
                        applyCategoryToProgress(categories)
                    }.onFailure { e ->
                        CLog.e("FIRESTORE", "Error getting document \n $e")
                        setDefaultFallback()
                    }
                }
            } catch (e: Exception) {
                CLog.w("FIRESTORE", "timeout catch")
                setDefaultFallback()
            }
        }
    }

    /**
     * An ad is requested only when multiUnit has a non-empty list. A null config, a null or empty
     * list, or an exception posts type 4, which onAppOpenEvent turns into next().
     */
    fun getOpenAD() {

        try {
            ViewExtensions.setAdPageAndTimeReset("BaseSplash[getOpenAD]")
            val adUnit = openAdConfig?.multiUnit
            if (adUnit != null) {
                CLog.i("ad Unit : $adUnit")

                if (adUnit.list?.isNotEmpty() == true) {
                    (application as BaseApplication2).showAppOpenAd(
                        this,
                        { Log.d("OPEN_AD", "onShowAdComplete") },
                        adUnit
                    )
                    return
                }
            }
            EventBus.getDefault().post(AppOpenAdEvent("", 4))
        } catch (e: Exception) {
            EventBus.getDefault().post(AppOpenAdEvent("", 4))
            CLog.d("OPEN_AD", "onShowAdComplete error  $e")
        }
    }

    /**
     * The key is the last package segment plus "_open_ad". The value is read from the current
     * remote-config instance without a fetch here. If anything throws, getOpenAD runs from the
     * catch and again from onCreate; the second type-4 event is ignored because isRunning is
     * already true.
     */
    fun initOpenAdConfig() {
        try {
            val config = FirebaseRemoteConfig.getInstance()

            val settings = FirebaseRemoteConfigSettings.Builder().build()

            config.setConfigSettingsAsync(settings)

            var packageName = BaseApplication2.getAppContext().packageName
            val parsedPackageArray = packageName.split(".")
            val last = parsedPackageArray[parsedPackageArray.size - 1]
            last.replace("2", "")

            val configName = "${last}_open_ad"

            val appHandleParamsJson = config.getString(configName)
            CLog.d("REMOTE_CONFIG", "openAdConfigure    ${appHandleParamsJson.length}")
            val gson = Gson()
            openAdConfig =
                gson.fromJson(appHandleParamsJson, FirebaseOpenAdConfig::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            getOpenAD()
        }
    }
    fun next() {
        CLog.v("calledNext()")
        if (!isRunning) {

            isRunning = true

            // lifecycleScope ties the wait to this activity, so destroying it before the fetch
            // ends cancels the coroutine and goMain never runs.
            lifecycleScope.launch{
                val categories = AppManager.constants.defaultCategoriesFromFirestore
                // A value that is already set in this process skips the network fetch and
                // navigates right away.
                if (categories.isBlank()) {
                    waitDefaultCategory()
                    CLog.e("FIRESTORE", "goMain")
                }
                goMain()
            }
        }
    }

    /**
     * Types -1, 1 and 2 only log or count. Types 0, 3 and 4 call next(). Delivery on the main
     * thread lets next() launch its coroutine from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppOpenEvent(event: AppOpenAdEvent) {
        when (event.type) {
            -1 -> {
                CLog.d("AD_EVENT", "IDLE")
                event.event
            }
            0 -> {
                CLog.d("AD_EVENT", "FAIL")
                event.event
                EventLogger.sendEventLog("overlay_app_open_event_fail")
                next()
            }
            1 -> {
                CLog.d("AD_EVENT", "LOADED")
                event.event
                EventLogger.sendEventLog("overlay_app_open_event_Load")
            }
            2 -> {
                CLog.d("AD_EVENT", "SHOW")
                CLog.d("OPEN_AD_APP_OPEN", "EVENT SHOW!!")
                ViewExtensions.resetPageCountOnly("BaseSplash[AppOpenShow]")
                event.event
                EventLogger.sendEventLog("overlay_app_open_event_show")
            }
            3 -> {
                CLog.d("AD_EVENT", "DISMISS")
                EventLogger.sendEventLog("overlay_app_open_event_dismiss")
                next()
            }
            4 -> {
                CLog.d("AD_EVENT", "NOTREADY")
                next()
            }
        }
    }

    /**
     * installSplashScreen has to run before super.onCreate. The register call comes before
     * getOpenAD because a type-4 post from the main thread is delivered at once, and it would be
     * lost if the activity were not yet registered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        with(androidx.core.splashscreen.SplashScreen) { installSplashScreen() }

        super.onCreate(savedInstanceState)
        EventLogger.sendEventLog("APP_START_FROM_ICON")

        AppManager.setActivity(this)

        EventBus.getDefault().register(this)
        initOpenAdConfig()

        getOpenAD()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so a destroyed splash receives no further ad
        // events.
        EventBus.getDefault().unregister(this)
    }
}
