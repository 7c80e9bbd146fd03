/*
 * Sets up the application process and keeps process-wide ad state: a map of full-screen ad dialogs
 * keyed by action string, plus a single cached banner. onCreate sets the shared context, installs
 * the debug and audit hooks, and reads the install referrer once. Two seconds later, on the
 * process lifecycle scope, it applies the ad SDK privacy settings and initializes MobileAds. A
 * full-screen ad goes through fetchAd, which marks the action's AdfullFetchModel as fetching,
 * reads Remote Config, and resolves a waterfall with resolveInterstitialAds or resolveOpenAds;
 * loadAd then stores a new AdFullDialog and its start time in adFullMap. isAdPendingOrFresh,
 * reloadStaleAds and adFullStatusSnapshot compare that time against a refresh window in minutes
 * kept in SharedPreferences, and fetchAd does nothing until MobileAds reports it is initialized.
 */
package lib.page.core

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.util.Base64
import android.util.Log
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.libraries.ads.mobile.sdk.MobileAds
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationStatus
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.moloco.sdk.publisher.privacy.MolocoPrivacy
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lib.page.core.ad.AdActivityTransition
import lib.page.core.ad.AdTapAudit
import lib.page.core.ad.DebugAdConfig
import lib.page.core.ad.DebugLogOverlay
import lib.page.core.ad.banner.AbstractBanner
import lib.page.core.ad.dialog.AdFullDialog
import lib.page.core.ad.dialog.nativefull.NativeAdmobFull
import lib.page.core.config.ExtraOpenAdConfg
import lib.page.core.config.InterstitialAdConfig
import lib.page.core.config.NativeFullAdConfig
import lib.page.core.util.AdMobInit
import lib.page.core.util.CLog
import lib.page.core.util.CNRSApplication
import lib.page.core.util.EventLogger
import lib.page.core.util.FirebaseOpenAdConfig
import lib.page.core.util.InstallReferrerManager
import lib.page.core.util.ToastUtil2

/**
 * Application 진입점. 디버그 오버레이 / 광고 탭 감사 / 액티비티 전환 가드 설치와
 * 전면 광고 캐시, 배너 캐시, 광고 SDK 초기화를 담당한다.
 */
open class BaseApplication : BaseApplication2() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()

        // appContext2 is lateinit, so any companion method that reads it, such as loadAdOrDebug or
        // the callback in fetchAd, throws UninitializedPropertyAccessException if it runs before
        // this assignment.
        appContext2 = appContext
        ToastUtil2.setContext(appContext2)

        // 디버그 오버레이 / 광고 탭 감사 / 액티비티 전환 가드 설치
        DebugLogOverlay.install(this)
        AdTapAudit.install(this)
        AdActivityTransition.install(this)

        // The OAuth web client id is copied from resources into the companion so other code can
        // read it without a Context.
        webClientId = appContext2.getString(R.string.default_web_client_id)

        // 서명 키 해시 로깅 (디버그/릴리즈 모두 호출)
        logSigningKeyHash(this)

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        // 설치 referrer 정보 확인 및 수집 (최초 1회)
        if (SharedPreferenceManager.getBoolean("is_check_install_referrer", true)) {
            initInstallReferrer()
            SharedPreferenceManager.putBoolean("is_check_install_referrer", false)
        }

        // 프로세스 스코프에서 2초 뒤 광고 SDK 초기화
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            // ProcessLifecycleOwner's scope lives as long as the process, so this delayed start is
            // not cancelled when an activity finishes.
            delay(2000)

            // 이미 광고 SDK 초기화를 거쳤다면 멈춤
            if (MobileAds.isInitialized) return@launch

            // One try covers every SDK step. If any step throws, the stack trace is printed and
            // MobileAds stays uninitialized, and fetchAd then returns early for every action.
            try {
                val mb = MBridgeSDKFactory.getMBridgeSDK()

                // 1. 동의 상태를 '동의함(1)'으로 설정
                mb.setConsentStatus(this@BaseApplication, 1)

                // 2. DO_NOT_TRACK(추적 제한) 상태를 '해제(False)'로 설정
                mb.setDoNotTrackStatus(this@BaseApplication, false)

                // Moloco 개인정보 설정 전달
                val molocoSettings = MolocoPrivacy.PrivacySettings(true, false, true)
                // Both privacy calls are made before MobileAds.initialize is called below.
                MolocoPrivacy.setPrivacy(molocoSettings)

                val appIdName = getString(R.string.admob_app_id)

                val initializationConfig = InitializationConfig.Builder(appIdName).build()
                // The completion callback does not inspect status: it logs success and then
                // applies the global mute from AdMobInit.
                MobileAds.initialize(
                    this@BaseApplication,
                    initializationConfig
                ) { status: InitializationStatus? ->
                    CLog.i("JDI", "AdMob Next-Gen Init Success")
                    AdMobInit.applyGlobalMute()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // ---- startActivity hook (광고 탭 감사용으로 intent 전달) ----
    override fun startActivity(intent: Intent) {
        // Every activity launch made through the Application context is reported to AdTapAudit
        // before it is started; the overload below does the same.
        AdTapAudit.reportTapIntent(intent)
        super.startActivity(intent)
    }

    override fun startActivity(intent: Intent, options: Bundle?) {
        AdTapAudit.reportTapIntent(intent)
        super.startActivity(intent, options)
    }

    /**
     * 설치 referrer 정보 초기화
     */
    fun initInstallReferrer() {
        // Any exception from the manager is logged and swallowed, and onCreate still clears the
        // first-run flag afterwards.
        try {
            val installReferrerManager = InstallReferrerManager.getInstance(this)
            // The referrer result is handed to the companion's handleInstallReferrer together with
            // this application and the same manager, so the URL parsing runs in that manager.
            installReferrerManager.getReferrerInfo { referrerInfo ->
                handleInstallReferrer(this, installReferrerManager, referrerInfo)
            }
        } catch (e: Exception) {
            CLog.e("InstallReferrer", "Error initializing install referrer: ${e.message}")
        }
    }

    /**
     * 설치 referrer 정보 저장 처리 (현재는 로그만 남김)
     */
    fun saveReferrerInfo(referrerInfo: InstallReferrerManager.ReferrerData) {
        try {
            // Only a log line is written here; nothing from referrerInfo is stored by this method.
            CLog.d("InstallReferrer", "Referrer info saved to preferences")
        } catch (e: Exception) {
            CLog.e("InstallReferrer", "Error saving referrer info: ${e.message}")
        }
    }

    companion object {
        /** The application context, as BaseApplication2 holds it; the ad modules read it under this class. */
        fun getAppContext(): Context = BaseApplication2.getAppContext()

        lateinit var appContext2: Context
        var emptyText: String = ""

        var webClientId: String = ""

        @JvmField var defaultLocale: Locale = Locale("en")
        var languageCode: String = "en"
        var lastAdAction: String = ""

        /**
         * The suffix is appended to the package code to form a Remote Config key; for example,
         * pkgCode sample gives sample_app_ad_config.
         */
        val adConfigSuffix = "_app_ad_config"
        var cnrsMode : CNRSApplication = CNRSApplication.Unspecified
        /** The companion itself and its application mode, as the briefing screens read them. */
        val companionInstance get() = this
        fun getCnrsApplication(): CNRSApplication = cnrsMode

        /** The AI news briefing is on in this app (its screens load only when it is). */
        @JvmStatic fun isBriefingEnabled(): Boolean = true
        var adEnabled: Boolean = true

        /**
         * This SharedPreferences key holds the full-screen refresh window in minutes.
         * fetchNativeAdConfig writes it, and readers fall back to defaultTimeout (30) when it is
         * absent.
         */
        val nativeRefreshTimeKey = "key_nativead_refresh_time"
        /**
         * This is the number of milliseconds per minute; every minute count in this companion is
         * multiplied by it.
         */
        val refreshIntervalMillis: Long = 60_000L // 1분
        val defaultTimeout: Int = 30 // 네이티브 전용 Timeout
        /**
         * There is one model per action string. The empty string is a valid key, and
         * adFullStatusSnapshot labels it (default).
         */
        val adFullMap = HashMap<String, AdfullFetchModel>()

        /**
         * 특정 actionId에 대해 네이티브 다이얼로그가 로딩 중이거나 최근 로딩됐는지 확인
         */
        fun isAdPendingOrFresh(action: String): Boolean {
            // The method answers "is loading needed": true means a fetch is running or the cached
            // dialog is still inside its window, so callers should not load again.
            val model = adFullMap[action]
            val isLoading = model?.isFetching
            val adfullDialog = model?.dialog
            CLog.w(
                "JDI_AD", "JDI_AD isLoading nativeDialog, action = $action, " +
                        "isFetching = $isLoading, dialog = $adfullDialog"
            )
            // SharedPreferences에서 갱신 주기(분) 조회
            val refreshTime: Int = SharedPreferenceManager.getInt(nativeRefreshTimeKey, defaultTimeout)
            // An active fetch wins, whatever dialog the model holds.
            if (model != null && model.isFetching) {
                CLog.v("JDI_AD", "AdfullDialog 로딩 중 isLoading true")
                return true
            } else if (model?.dialog != null) {
                // 다이얼로그가 있는데 로딩 Flag 가 false 인 경우만 여기로 옴
                CLog.v("JDI_AD", "AdfullDialog 로드된 광고 있음, 시간 체크 중")
                // For example, with a stored window of 30, longTimeOut is 30 × 60,000 = 1,800,000
                // ms, so a dialog loaded 31 minutes ago is stale and returns false, while one
                // loaded 29 minutes ago returns true. A NativeAdmobFull module uses 60 minutes,
                // which is 3,600,000 ms.
                val loadTime = model.loadTime
                val dialog = model.dialog
                // NativeAdmobFull 일 경우는 60분, 아닌 경우는 저장된 갱신 주기(분)
                val isAdmobFull = dialog?.adModule is NativeAdmobFull
                val dynamicRefreshTime = if (isAdmobFull) 60 else refreshTime
                val longTimeOut = dynamicRefreshTime * refreshIntervalMillis
                CLog.w("timeGap : ${System.currentTimeMillis() - loadTime}, longTimeOut : $longTimeOut")
                // A loadTime of 0 or less never counts as expired, so such a model reports true as
                // long as it has a dialog.
                if (loadTime > 0 && (System.currentTimeMillis() - loadTime) > longTimeOut) {
                    CLog.v("JDI_AD", "isLoading false")
                    return false
                }
                return true
            }
            // If there is no model, or a model with no dialog and no fetch running, the answer is
            // false.
            return false
        }

        @JvmStatic
        fun isMainProcess(context: Context): Boolean {
            // A null process list yields false.
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Only the entry whose pid matches this process is checked, and it must be named
            // exactly as the package. A secondary process has a different name and gets false.
            val pid = Process.myPid()
            for (process in am.runningAppProcesses ?: emptyList()) {
                if (process.pid == pid) {
                    return process.processName == context.packageName
                }
            }
            return false
        }

        /**
         * Any existing dialog for the action is replaced by the new one; destroying the old module
         * is left to clearAd. isFetching is not touched here.
         */
        fun loadAd(context: Context, action: String, adList: List<FirebaseOpenAdConfig.KeysetModel>, activityContext: Context?) {
            CLog.d("LoadAd Start : $action")
            val newDialog = AdFullDialog.newInstance()

            // 광고 로드 시작 시간 기록
            val currentTime = System.currentTimeMillis()

            // AdMap 에 모델이 없으면 새로 등록
            if (adFullMap[action] == null) {
                CLog.v("Put AdMap : $action")
                val model = AdfullFetchModel()
                model.action = action
                adFullMap[action] = model
            }

            adFullMap[action]?.dialog = newDialog
            // The load time is stamped when loading starts, not when it finishes, so freshness
            // windows count from the request.
            adFullMap[action]?.loadTime = currentTime

            newDialog.load(context, adList, action, activityContext)
        }

        fun loadAdOrDebug(action: String, adList: List<FirebaseOpenAdConfig.KeysetModel>) {
            // A non-null debug keyset replaces the whole waterfall and is loaded as a one-item
            // list.
            val debugKeyset = DebugAdConfig.buildAdKeyset()
            if (debugKeyset != null) {
                CLog.d("AD_DEBUG", "force load -> type=${debugKeyset.type}, keys=${debugKeyset.keySet}")
                loadAd(appContext2, action, listOf(debugKeyset), BaseApplication2.getCurrentActivity())
                return
            }
            // With an empty list nothing is loaded, and the model keeps its previous dialog and
            // time.
            if (adList.isNotEmpty()) {
                loadAd(appContext2, action, adList, BaseApplication2.getCurrentActivity())
            }
        }

        /**
         * Each signer certificate is hashed with a fresh MessageDigest, and the digest is logged
         * twice: in Base64 and as uppercase hex.
         */
        fun logSigningKeyHash(context : Context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    val packageInfo = context.packageManager.getPackageInfo(
                        context.packageName, PackageManager.GET_SIGNING_CERTIFICATES
                    )
                    val signingInfo = packageInfo.signingInfo
                    // API 28(Pie) 이상에서는 여러 개의 서명을 가질 수 있으므로 배열에서 꺼냅니다.
                    signingInfo?.apkContentsSigners?.forEach { signature ->
                        val md = MessageDigest.getInstance("SHA-1")
                        md.update(signature.toByteArray())
                        val digest = md.digest()
                        // 1. 기존 Base64 형식 유지
                        Log.e("KEY HASH (SHA-256):", Base64.encodeToString(digest, Base64.DEFAULT))

                        // 2. Hex 형식 추가 출력
                        val hexHash = toHexString(digest)
                        Log.e("KEY HASH Hex (SHA-256):", hexHash.uppercase())
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.e("My tag", e.message.toString())
                } catch (e: NoSuchAlgorithmException) {
                    Log.e("My tag", e.message.toString())
                }
            } else {
                // Below API 28, the else arms of the inner version checks take effect, so
                // GET_SIGNATURES and the deprecated signatures array are used.
                try {
                    // API 28 미만(Pie 미만) 버전 처리
                    val packageInfo = context.packageManager.getPackageInfo(
                        context.packageName,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) PackageManager.GET_SIGNING_CERTIFICATES else PackageManager.GET_SIGNATURES
                    )
                    val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        packageInfo.signingInfo?.apkContentsSigners
                    } else {
                        @Suppress("DEPRECATION")
                        packageInfo.signatures
                    }

                    signatures?.forEachIndexed { _, signature ->
                        val md = MessageDigest.getInstance("SHA-1")
                        md.update(signature.toByteArray())
                        val digest = md.digest()
                        // 1. 기존 Base64 형식 유지
                        Log.e("MY KEY HASH:", Base64.encodeToString(digest, Base64.DEFAULT))

                        // 2. 다른 형식 추가 (Hex)
                        val hexHash = toHexString(digest)
                        Log.e("MY KEY HASH Hex:", hexHash ?: "")
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.e("My tag", e.message!!)
                } catch (e: NoSuchAlgorithmException) {
                    Log.e("My tag", e.message!!)
                }
            }
        }

        /**
         * 원격 설정에서 네이티브 광고 설정을 가져옵니다.
         */
        fun fetchNativeAdConfig(rc: FirebaseRemoteConfig, pkgCode: String) {
            // A malformed JSON value throws from Gson. Inside fetchAd, that exception is caught by
            // its try, so the waterfall is not resolved.
            val nativeAdConfig = Gson().fromJson(
                rc.getString("${pkgCode}$adConfigSuffix"),
                NativeFullAdConfig::class.java
            )
            // SharedPreferences에 갱신 주기 저장
            SharedPreferenceManager.putInt(
                nativeRefreshTimeKey,
                nativeAdConfig?.adRefreshTime ?: defaultTimeout
            )
            CLog.d(
                "fetchNativeAdConfig :: " +
                        "addComplete : $nativeAdConfig"
            )
        }

        fun showAd(manager: FragmentManager, action: String, listener: AdFullDialog.OnAdListener) {
            CLog.d("ShowAd")
            // When the action has no model or no dialog, the listener gets onFail at once.
            adFullMap[action]?.dialog?.show(manager, listener) ?: run {
                CLog.w("adFullMap[action] is null : $action")
                listener.onFail()
            }
        }

        fun reloadStaleAds() {
            // The window is read once per pass. For example, a stored value of 30 gives 1,800,000
            // ms.
            val refreshTime: Int = SharedPreferenceManager.getInt(nativeRefreshTimeKey, defaultTimeout)
            val refreshWindow = refreshTime * refreshIntervalMillis
            val now = System.currentTimeMillis()

            // clearAd only changes fields of existing entries, and fetchAd finds the model already
            // present, so adFullMap is not structurally modified during this iteration.
            adFullMap.forEach { (action, model) ->
                val loadTime = model.loadTime
                val diff = now - loadTime

                // NativeAdmobFull 일 경우는 60분, 아닌 경우는 저장된 갱신 주기(분)
                val isAdmobFull = model.dialog?.adModule is NativeAdmobFull
                // For example, with a window of 30 minutes, a non-NativeAdmobFull ad loaded 45
                // minutes ago has diff 2,700,000 > 1,800,000 and is reloaded; a NativeAdmobFull
                // one loaded at the same time is kept until 60 minutes.
                val required = if (isAdmobFull) 60 * refreshIntervalMillis else refreshWindow

                CLog.v("JDI_25", "action: $action, timeGap : $diff, refreshTime : $required")

                // Models that never reached loadAd have a loadTime of 0 and are skipped.
                if (loadTime <= 0 || diff <= required) return@forEach

                            // 로드 중복 방지
                            if (!model.isFetching) {
                                CLog.v("reload Start : $action")
                                // clearAd destroys the module and calls fetchAd. If MobileAds is
                                // not initialized, that call returns early and leaves the model
                                // with no dialog.
                                clearAd(true, action)
                            }
            }
        }

        fun adFullStatusSnapshot(): List<Triple<String, String, Boolean>> {
            val refreshTime = SharedPreferenceManager.getInt(nativeRefreshTimeKey, defaultTimeout)
            // Each entry becomes (label, status, loaded), and the list is sorted by label.
            return adFullMap.map { (action, model) ->
                val now = System.currentTimeMillis()
                val dialog = model.dialog
                val isLoaded = dialog?.adModule?.isLoaded() == true
                // Age is whole minutes, truncated. For example, a load 125,000 ms ago gives 2, and
                // a model with no load time gives -1.
                val ageMin = if (model.loadTime > 0) (now - model.loadTime) / refreshIntervalMillis else -1
                val limitMin = if (dialog?.adModule is NativeAdmobFull) 60L else refreshTime.toLong()
                // 로딩 중엔 age/limit 표시 안 함
                val status = when {
                    model.isFetching -> "loading…"
                    isLoaded -> {
                        val loadedType = dialog?.loadedType?.takeIf { it.isNotEmpty() } ?: "loaded"
                        val age = if (ageMin >= 0) " ${ageMin}m/${limitMin}m" else ""
                        "$loadedType$age"
                    }
                    dialog != null -> "none"
                    else -> "-"
                }
                Triple(action.ifEmpty { "(default)" }, status, isLoaded)
            }.sortedBy { it.first }
        }

        /**
         * 원격 설정에서 interstitial_ad 블록을 우선 파싱하고, 없으면 open_ad 구조로 폴백한다.
         */
        fun resolveInterstitialAds(rc: FirebaseRemoteConfig, pkgCode: String, action: String): List<FirebaseOpenAdConfig.KeysetModel> {
            val interstitialKey = "${pkgCode}_interstitial_ad"
            val interstitialConfig = Gson().fromJson(rc.getString(interstitialKey), InterstitialAdConfig::class.java)
            // Once the interstitial config has a non-null adList, its result is returned even if
            // it is empty for this action; the open_ad fallback is used only when that block is
            // missing or has no list.
            if (interstitialConfig?.adList != null) {
                val interstitials = interstitialConfig.getAdsForAction(action).orEmpty()
                CLog.d("fetchNativeAdConfig :: $interstitialKey waterfall=${interstitials.size}, action=$action")
                return interstitials
            }
            return resolveOpenAds(rc, pkgCode, action)
        }

        fun resolveOpenAds(rc: FirebaseRemoteConfig, pkgCode: String, action: String): List<FirebaseOpenAdConfig.KeysetModel> {
            val adConfig = Gson().fromJson(
                rc.getString("${pkgCode}_open_ad"),
                FirebaseOpenAdConfig::class.java
            )
            val interstitionNativeAd = adConfig?.interstitionNativeAd
            // action 이 빈 문자열인 경우 기본 keyset 중 gpt_* 키가 아닌 첫 번째 키를 사용
            val keysetModel = if (action == "") {
                val defaultKeys = interstitionNativeAd?.keyset
                    ?.filterKeys { key -> key !in listOf(
                        "gpt_consulting",
                        "gpt_weather_talk",
                        "gpt_question"
                    ) }
                val firstNonDemoKey = defaultKeys?.keys?.firstOrNull()
                firstNonDemoKey?.let { interstitionNativeAd?.keyset?.get(it) }
            } else {
                interstitionNativeAd?.keyset?.get(action)
            }
            // With no matching keyset, the result is empty and no top or extra lists are added
            // either.
            if (keysetModel == null) return emptyList()

            // When ad_unit_id is absent, the text null is logged.
            CLog.e("fetch Admob : adKey : " + keysetModel.keySet["ad_unit_id"].toString())

            val adList = mutableListOf<FirebaseOpenAdConfig.KeysetModel>()

            // 톱 리스트
            addExtraOpenAds(rc, pkgCode, adList, "_top_open_ad")

            // 일반 리스트
            if (interstitionNativeAd?.enable != false) {
                adList.add(keysetModel)
            }

            // Extra 리스트
            addExtraOpenAds(rc, pkgCode, adList, "_extra_open_ad")
            addExtraOpenAds(rc, pkgCode, adList, "_extra2_open_ad")

            return adList
        }

        fun addExtraOpenAds(rc: FirebaseRemoteConfig, pkgCode: String, list: MutableList<FirebaseOpenAdConfig.KeysetModel>, suffix: String) {
            val config = Gson().fromJson(rc.getString("${pkgCode}$suffix"), ExtraOpenAdConfg::class.java)
            // Entries are appended in getAdList order. A null config or a null list adds nothing.
            config?.getAdList()?.let { list.addAll(it) }
        }

        fun toHexString(bytes: ByteArray): String {
            val hexString = StringBuilder()
            for (b in bytes) {
                // 1. 각 바이트를 16진수(Hex)로 변환
                // 2. %02x를 사용하여 한 자리 숫자 앞에 0 자동 추가
                hexString.append(String.format("%02x", b))
            }
            return hexString.toString()
        }

        /**
         * A single banner is shared process-wide. Only cacheBanner stamps bannerCacheTime and
         * clears the dirty flag; setCachedBanner just swaps the reference.
         */
        @JvmField var cachedBanner: AbstractBanner? = null
        @JvmField var bannerDirty = false
        // The names the banner modules read and write them by.
        @get:JvmName("bannerDirtyNow") val isBannerDirty get() = bannerDirty
        fun isBannerDirty() = bannerDirty
        fun setBannerDirty(dirty: Boolean) { bannerDirty = dirty }
        fun getCachedBanner() = cachedBanner
        fun setCachedBanner(banner: AbstractBanner?) { cachedBanner = banner }
        var bannerCacheTime = 0L

        fun cacheBanner(banner: AbstractBanner?) {
            cachedBanner = banner
            bannerCacheTime = System.currentTimeMillis()
            bannerDirty = false
            CLog.d("JDI_AD", "Banner cached: ${banner?.adType}")
        }

        fun isBannerStale() : Boolean {
            //30분 재 로딩
            val bannerRefreshTime = 30 * 60 * 1000L
            // The window is 30 × 60 × 1000 = 1,800,000 ms. After clearBannerCache resets the time
            // to 0, this returns true immediately.
            return System.currentTimeMillis() - bannerCacheTime > bannerRefreshTime
        }

        fun clearBannerCache() {
            // The old banner's onRelease is called before the reference is dropped.
            cachedBanner?.onRelease()
            cachedBanner = null
            bannerCacheTime = 0L
            bannerDirty = false
            CLog.d("JDI_AD", "Banner cache cleared")
        }

        /** Told by AdFullDialog when no full-screen ad is left to load for [action]: its fetch is over. */
        fun setFullAdAvailable(available: Boolean, action: String) {
            // Only false has an effect; true, or an action with no model, changes nothing.
            if (!available) adFullMap[action]?.isFetching = false
        }

        fun clearAd(fetchStart : Boolean, action: String) {
            CLog.e("@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ClearAd : $fetchStart")
            // With no model for the action, every clearing step is a no-op, but fetchAd below
            // still creates a model.
            adFullMap[action]?.dialog?.adModule?.destroy()
            adFullMap[action]?.dialog?.adModule = null
            adFullMap[action]?.dialog = null
            adFullMap[action]?.isFetching = false
            if(fetchStart){
                // fetchAd sets isFetching back to true, so the false above only lasts when
                // fetchStart is false or MobileAds is not initialized.
                fetchAd(action)
            }
        }

        fun dismissAllAds() {
            CLog.d("DismissAd")
            try {
                // Dialogs are only dismissed; they stay in adFullMap, and any Throwable stops the
                // loop for the remaining entries.
                adFullMap.values.forEach { model ->
                    val dialog = model.dialog
                    if (dialog != null) {
                        if (dialog.isAdded) {
                            dialog.dismissAllowingStateLoss() // 상태 저장 중이어도 크래시 방지
                        } else {
                            Log.w("AdDismiss", "Dialog not added: skip dismiss")
                        }
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        fun hasAdFullModel(action: String): Boolean {
            // This is true once fetchAd or loadAd has created an entry, even when that entry has
            // no dialog.
            return adFullMap.containsKey(action)
        }

        fun fetchAd(action : String) {
            if(!MobileAds.isInitialized) {
                return
            }
            var model = adFullMap[action]
            if (model == null) {
                model = AdfullFetchModel()
                model.action = action
                model.isFetching = true
                CLog.v("JDI_AD", "JDI_AD isFetching : ${model.isFetching}")
                adFullMap[action] = model

            }
            // The flag is raised before the asynchronous Remote Config call, so isAdPendingOrFresh
            // reports true while it is in flight.
            model.isFetching = true
            CLog.d("JDI_25", "fetchNativeAdConfig action = $action")

            val rc = FirebaseRemoteConfig.getInstance()
            val settings = FirebaseRemoteConfigSettings.Builder()
                .build()
            rc.setConfigSettingsAsync(settings)

            //원격 설정 가져오기
            rc.fetchAndActivate().addOnCompleteListener { task ->

                try {
                    val pkgName = appContext2.packageName
                    // The last segment of the package name is the code; for example,
                    // com.example.sample gives sample.
                    val pkgCode = pkgName.split(".").let { it[it.size - 1] }

                    fetchNativeAdConfig(rc, pkgCode)
                    val adList = resolveInterstitialAds(rc, pkgCode, action)
                    CLog.v("adList Size : ${adList.size}")

                    loadAdOrDebug(action, adList)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // The flag is cleared once loadAdOrDebug returns or throws, and also when
                    // parsing fails before that.
                    adFullMap[action]?.isFetching = false
                }
            }
        }

        fun handleInstallReferrer(application: BaseApplication, installReferrerManager: InstallReferrerManager, referrerInfo: InstallReferrerManager.ReferrerData?) {
            // Referrer 정보 처리
            if (referrerInfo != null) {
                CLog.d("InstallReferrer", "Install Referrer URL: ${referrerInfo.installReferrer}")

                // Referrer 정보 저장
                application.saveReferrerInfo(referrerInfo)

                // category_code 및 utm 파라미터 추출
                val categoryCode = installReferrerManager.extractCategoryCode(referrerInfo.installReferrer)
                val source = installReferrerManager.extractReferrerStr(referrerInfo.installReferrer, "utm_source")
                val compaign = installReferrerManager.extractReferrerStr(referrerInfo.installReferrer, "utm_campaign")
                val content = installReferrerManager.extractReferrerStr(referrerInfo.installReferrer, "utm_content")
                val term = installReferrerManager.extractReferrerStr(referrerInfo.installReferrer, "utm_term")

                // Each utm value is saved to SharedPreferences and mirrored into EventLogger only
                // when it is non-null, so an earlier saved value is kept when a parameter is
                // missing.
                if(source != null) {
                    SharedPreferenceManager.putString("install_referrer_source", source)
                    EventLogger.installRefererSource = source
                }
                if(compaign != null) {
                    SharedPreferenceManager.putString("install_referrer_campaign", compaign)
                    EventLogger.installRefererCompaign = compaign
                }
                if(content != null) {
                    SharedPreferenceManager.putString("install_referrer_content", content)
                    EventLogger.installRefererContent = content
                }
                if(term != null) {
                    SharedPreferenceManager.putString("install_referrer_term", term)
                    EventLogger.installRefererTerm = term
                }
                CLog.e("InstallReferrer", "source = $source")
                CLog.e("InstallReferrer", "compaign = $compaign")
                CLog.e("InstallReferrer", "content = $content")
                // The category code is only logged; it is neither stored nor passed to
                // EventLogger.
                if (categoryCode != null) {
                    CLog.d("InstallReferrer", "Found category_code: $categoryCode")
                }

            } else {
                CLog.w("InstallReferrer", "Failed to get install referrer info")
            }
        }
    }
}
