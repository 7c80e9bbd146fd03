/*
 * Routes analytics events to three places: each send method writes a one-line label to
 * DebugLogOverlay, records the event in EventRecordStore (sendEvent only when mirror is true), and
 * then, if the analytics getter yields an instance, logs it to Firebase Analytics. The
 * sendEventLog and sendAddEventLog variants add the stored user type to the event name, pass it
 * through sanitizeEventName, and merge in baseBundle's device, permission, referrer and page-count
 * fields. Creating the object starts a collector that lasts for the process and drains
 * sampled-event batches through sendEventLog. checkInstallLog sends one retention event per
 * install-age bucket and remembers the bucket's threshold in preferences.
 */
package lib.page.core.util

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.core.os.bundleOf
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import lib.page.core.BaseApplication2
import lib.page.core.SharedPreferenceManager
import lib.page.core.ad.BannerManager
import lib.page.core.ad.DebugLogOverlay

object EventLogger {

    /**
     * Used as a preference key and as a bundle key; the stored value chooses the name suffix and
     * the bundle field.
     */
    const val KEY_USER_TYPE = "overlay_user_type"
    private const val KEY_SDK_INT = "SDK_INT"
    private const val KEY_ANDROID_GO = "IS_ANDROID_GO"
    private const val KEY_DEVICE_MANUFACTURER = "DEVICE_MANUFACTURER"
    private const val KEY_MSG = "MSG"
    private const val APP_PAGE_COUNT = "page_count"
    /**
     * Preference key holding the millisecond threshold of the last retention event sent, or 0 when
     * none has been sent.
     */
    private const val PREF_GAP = "pref_gap"

    val FIELD_PERMISSION_OVERLAY = "FIELD_PERMISSION_OVERLAY"
    val FIELD_PERMISSION_NOTIFICATION = "FIELD_PERMISSION_NOTIFICATION"

    /**
     * These four are read once, when the object is created; an empty string is the default when
     * nothing is stored. They are vars, so later assignments change what baseBundle sends.
     */
    var installRefererSource: String? = SharedPreferenceManager.getString("install_referrer_source", "")
    var installRefererCompaign: String? = SharedPreferenceManager.getString("install_referrer_campaign", "")
    var installRefererContent: String? = SharedPreferenceManager.getString("install_referrer_content", "")
    var installRefererTerm: String? = SharedPreferenceManager.getString("install_referrer_term", "")

    val FIELD_INSTALL_REFERRER_SOURCE = "FIELD_INSTALL_REFERRER_SOURCE"
    val FIELD_INSTALL_REFERRER_CAMPAIGN = "FIELD_INSTALL_REFERRER_CAMPAIGN"
    val FIELD_INSTALL_REFERRER_CONTENT = "FIELD_INSTALL_REFERRER_CONTENT"
    val FIELD_INSTALL_REFERRER_TERM = "FIELD_INSTALL_REFERRER_TERM"

    // Sends one representative per flushed batch for every sampled event name that reached its batch size.
    init {
        // The empty handler discards any exception thrown by the setup. The process lifecycle
        // scope keeps the collector running for the whole process.
        ProcessLifecycleOwner.get().lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> }) {
            val context = BaseApplication2.appContext!!
            val repository = SampledEventRepository(context)
            // distinctUntilChanged skips an emission equal to the one before it, so an unchanged
            // list of names does not start another drain.
            repository.observeReachedNames(10)
                .flowOn(Dispatchers.IO)
                .distinctUntilChanged()
                .onEach { names ->
                    for (name in names) {
                        // Drains one name fully before moving to the next: each pass flushes a
                        // batch of 10 and sends its representative. A null result breaks to the
                        // next name, and cancellation ends the loop.
                        while (isActive) {
                            val rep = withContext(Dispatchers.IO) {
                                repository.flushOneBatchRepresentative(name, 10)
                            } ?: break
                            // Going through sendEventLog means the representative also gets the
                            // user-type suffix and the base fields. A null params value becomes an
                            // empty bundle.
                            sendEventLog(name, rep.params ?: bundleOf())
                        }
                    }
                }
                .catch { }
                .flowOn(Dispatchers.Default)
                .launchIn(this)
        }
    }

    /**
     * Evaluated on every access. When it returns null, callers still log to the overlay and the
     * record store but skip Firebase.
     */
    private val analytics
        get() =
            if (BannerManager.isFirebaseAllowed())
                FirebaseAnalytics.getInstance(BaseApplication2.appContext)
            else null

    /**
     * Extras are copied first, so any extra that shares a key with a fixed field is overwritten.
     * For example, an extra "SDK_INT"=1 is replaced by the device's SDK level.
     */
    private fun baseBundle(userType: Int, extras: Bundle? = null): Bundle =
        Bundle().apply {
            extras?.let { putAll(it) }
            putBoolean(KEY_ANDROID_GO, Utils.checkAndroidGo())
            putString(KEY_DEVICE_MANUFACTURER, Build.MANUFACTURER)

            // If appContext is null, the two permission fields are left out entirely rather than
            // set to false.
            BaseApplication2.appContext?.let { ctx ->
                putBoolean(FIELD_PERMISSION_OVERLAY, Settings.canDrawOverlays(ctx))
                putBoolean(FIELD_PERMISSION_NOTIFICATION, Utils.hasNotiPermission(ctx))
            }

            putString(FIELD_INSTALL_REFERRER_SOURCE, installRefererSource)
            putString(FIELD_INSTALL_REFERRER_CAMPAIGN, installRefererCompaign)
            putString(FIELD_INSTALL_REFERRER_CONTENT, installRefererContent)
            putString(FIELD_INSTALL_REFERRER_TERM, installRefererTerm)

            putInt(KEY_SDK_INT, Build.VERSION.SDK_INT)

            // A userType of -1, which currentUserType returns when nothing is stored, omits the
            // field.
            if (userType >= 0) putInt(KEY_USER_TYPE, userType)
            putInt(APP_PAGE_COUNT, SharedPreferenceManager.getInt(ViewExtensions.PAGE_COUNT, 0))
        }

    private fun currentUserType(): Int =
        SharedPreferenceManager.getInt(KEY_USER_TYPE, -1)

    /**
     * Example: base "open" with user type 2 becomes "open_2"; with -1 it stays "open". The
     * sanitize step runs after the suffix is added.
     */
    private fun buildEventName(base: String, userType: Int): String =
        sanitizeEventName(if (userType >= 0) "${base}_${userType}" else base)

    // 디버그 오버레이에 찍을 한 줄: 이벤트명 + unit + source. 아무것도 없으면 이벤트명만.
    private fun overlayLabel(event: String, data: Bundle?): String {
        // The unit comes from "unit" unless it is blank or "none", then from "ad_unit_name", then
        // from "ad_type".
        val unit = data?.getString("unit")?.takeIf { it.isNotBlank() && it != "none" }
            ?: data?.getString("ad_unit_name")?.takeIf { it.isNotBlank() }
            ?: data?.getString("ad_type")?.takeIf { it.isNotBlank() }
        // A non-blank ad_source is used as is, a present but blank one becomes "?", and a missing
        // one is omitted. Example: event "click", unit "banner", source "" gives "click (banner)
        // src=?".
        val source = data?.getString("ad_source")?.takeIf { it.isNotBlank() } ?: data?.getString("ad_source")?.let { "?" }
        return buildString {
            append(event)
            if (unit != null) append(" (${unit})")
            if (source != null) append(" src=$source")
        }
    }

    private fun sanitizeEventName(name: String): String {
        // Non-ASCII letters are replaced here too, so the letter check below sees only ASCII or
        // "_".
        var result = name.replace(Regex("[^A-Za-z0-9_]"), "_")
        if (result.isEmpty()) result = "event"
        // Example: "2nd-view" becomes "2nd_view", then "e_2nd_view" because it starts with a
        // digit.
        if (!result[0].isLetter()) result = "e_$result"
        val lower = result.lowercase()
        if (lower.startsWith("firebase_") || lower.startsWith("google_") || lower.startsWith("ga_")) {
            result = "e_$result"
        }
        // Truncation happens after the prefixes are added, so a prefixed name can lose characters
        // from its end.
        if (result.length > 40) result = result.substring(0, 40)
        return result
    }

    @JvmStatic
    @JvmOverloads
    fun sendEvent(event: String, bundle: Bundle?, mirror: Boolean = true) {
        DebugLogOverlay.logEvent(overlayLabel(event, bundle))
        if (mirror) EventRecordStore.record(event, bundle)
        val a = analytics ?: return

        val eventName = event
        CLog.logDebug("JHCHOI_EVENT", "EVENT :: $eventName")
        a.logEvent(eventName, bundle ?: Bundle())
    }

    @JvmStatic
    @JvmOverloads
    fun sendEventDirect(event: String, data: Bundle? = null) {
        DebugLogOverlay.logEvent(overlayLabel(event, data))
        EventRecordStore.record(event, data)
        runCatching {
            FirebaseAnalytics.getInstance(BaseApplication2.appContext)
                .logEvent(event, data ?: Bundle())
        }
    }

    @JvmStatic
    fun sendEventLog(event: String, data: Bundle) {
        DebugLogOverlay.logEvent(overlayLabel(event, data))
        val userType = currentUserType()
        val eventName = buildEventName(event, userType)
        EventRecordStore.record(eventName, data)
        val a = analytics ?: run {
            CLog.logVerbose("sendEventLog : $event")
            return
        }
        val bundle = baseBundle(userType, data)
        CLog.logDebug("JHCHOI_EVENT", "ACTION :: $eventName")
        a.logEvent(eventName, bundle)
    }

    @JvmStatic
    fun sendEventLog(event: String, errorMsg: String?) {
        DebugLogOverlay.logEvent("$event msg=$errorMsg")
        val userType = currentUserType()
        val eventName = buildEventName(event, userType)
        val bundle = Bundle().apply {
            // The message is cut to at most 490 characters before it is recorded or sent.
            putString(KEY_MSG, errorMsg?.take(490))
        }
        EventRecordStore.record(eventName, bundle)
        val a = analytics ?: run {
            CLog.logVerbose("sendEventLog : $event, msg=$errorMsg")
            return
        }
        val finalBundle = baseBundle(userType, bundle)
        CLog.logDebug("JHCHOI_EVENT", "ACTION :: $eventName , msg=$errorMsg")
        a.logEvent(eventName, finalBundle)
    }

    @JvmStatic
    fun sendEventLog(event: String) {
        DebugLogOverlay.logEvent(event)
        val userType = currentUserType()
        val eventName = buildEventName(event, userType)
        EventRecordStore.record(eventName)
        val a = analytics ?: run {
            CLog.logError("sendEventLog : $event")
            return
        }
        val bundle = baseBundle(userType)
        CLog.logDebug("JHCHOI_EVENT", "ACTION :: $eventName")
        a.logEvent(eventName, bundle)
    }

    @JvmStatic
    fun sendAddEventLog(event: String, isPlus: Boolean) {
        DebugLogOverlay.logEvent("$event ${if (isPlus) "+1" else "-1"}")
        val userType = currentUserType()
        val eventName = buildEventName(event, userType)
        val param = Bundle().apply { putInt("value", if (isPlus) 1 else -1) }
        EventRecordStore.record(eventName, param)
        val a = analytics ?: return
        val bundle = baseBundle(userType, param)
        CLog.logDebug("JHCHOI_EVENT", "Add ACTION :: $eventName, isPlus=$isPlus")
        a.logEvent(eventName, bundle)
    }

    @JvmStatic
    fun sendOneTimeAddEventLog(event: String, isPlus: Boolean) {
        DebugLogOverlay.logEvent("$event ${if (isPlus) "+1" else "+0"}")
        val userType = currentUserType()
        val param = Bundle().apply { putInt("value", if (isPlus) 1 else 0) }
        EventRecordStore.record(event, param)
        val a = analytics ?: return
        val bundle = baseBundle(userType, param)
        CLog.logDebug("JHCHOI_EVENT", "OneTime Add ACTION :: $event, isPlus=$isPlus")
        a.logEvent(event, bundle)
    }

    @JvmStatic
    fun sendAddEventLog(event: String, amount: Int) {
        DebugLogOverlay.logEvent("$event amount=$amount")
        val userType = currentUserType()
        val eventName = buildEventName(event, userType)
        val param = Bundle().apply { putInt("value", amount) }
        EventRecordStore.record(eventName, param)
        val a = analytics ?: return
        val bundle = baseBundle(userType, param)
        CLog.logDebug("JHCHOI_EVENT", "Add ACTION :: $eventName, amount=$amount")
        a.logEvent(eventName, bundle)
    }

    //region 유예기간 기반 사용자 분석 : 리텐션

    fun checkInstallLog(context: Context) {
        try {
            val pInfo =
                context.packageManager.getPackageInfo(context.packageName, 0)
            // Milliseconds since first install. A device clock set earlier than the install time
            // makes this negative, so no mark matches.
            val installGap = System.currentTimeMillis() - pInfo.firstInstallTime
            val lastMarked = SharedPreferenceManager.getLong(PREF_GAP, 0L)

            // Thresholds are in ascending order. The 2-week and 3-week marks share one event name,
            // so that name can be sent twice.
            val marks = listOf(
                DAY to EVT_1_3,
                DAY * 3 to EVT_1_7,
                WEEK * 1 to EVT_7_2W,
                WEEK * 2 to EVT_2W_3W,
                WEEK * 3 to EVT_2W_3W, // 2~3주 구간
                WEEK * 4 to EVT_OVER_MONTH
            )

            CLog.logWarn("installGap : $installGap, lastMarked=$lastMarked")

            // 1) installGap 이 포함할 수 있는 "가장 높은" 마일스톤 하나만 전송
            //    (예: 2.5주는 3주를 아직 못넘었으므로 2주 마일스톤()으로 전송)
            val best = marks.filter { (threshold, _) -> installGap >= threshold }
                .maxByOrNull { (threshold, _) -> threshold }

            // Example: a gap of 10 days passes DAY, 3 days and WEEK, so the best mark is WEEK with
            // install_day_week_to_2week. It is sent if lastMarked is below 7 days. Buckets crossed
            // while the app was not run are never sent. Below 1 day, best is null.
            if (best != null) {
                val (threshold, eventName) = best
                // 2) 아직 이 threshold 를 mark 한 적 없을 때만
                if (lastMarked < threshold) {
                    sendEventLog(eventName)
                    // Storing the threshold rather than the event name makes later calls in the
                    // same bucket fail the lastMarked check.
                    SharedPreferenceManager.putLong(PREF_GAP, threshold)
                    CLog.logWarn("Retention fired: $eventName , mark=$threshold")
                }
            }

        } catch (e: Exception) {
            // Covers failures such as getPackageInfo not finding the package; in that case nothing
            // is sent or stored.
            e.printStackTrace()
            CLog.logError("JDI_1019", e.message)
        }
    }

    /**
     * These are initialized in declaration order when the object is created: 86,400,000 ms per day
     * and 604,800,000 ms per week.
     */
    private val DAY = TimeUnit.DAYS.toMillis(1)
    private val WEEK = DAY * 7

    /**
     * These names pass through sendEventLog, so the user-type suffix is added when a type is
     * stored.
     */
    private const val EVT_1_3 = "install_day_1_to_3"
    private const val EVT_1_7 = "install_day_3_to_week"
    private const val EVT_7_2W = "install_day_week_to_2week"
    private const val EVT_2W_3W = "install_day_2week_to_3week"
    private const val EVT_OVER_MONTH = "install_day_over_month"
    //endregion
}
