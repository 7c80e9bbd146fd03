package lib.page.core.ad

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import lib.page.core.BaseActivity2
import lib.page.core.util.CLog
import java.util.Collections
import java.util.WeakHashMap

/**
 * 광고로 열린 외부 액티비티의 시스템 열림/닫힘 애니메이션을 무력화.
 *
 * - 열림 애니메이션: suppression 활성 시 onActivityCreated 에서 0ms 로 즉시 고정.
 * - 닫힘 애니메이션: API 34+ 는 overrideActivityTransition, API 33 이하는 onActivityPaused/Finishing 에서 overridePendingTransition(0,0).
 *
 * 대상: lib.* 아닌 모든 액티비티. BaseActivity2 는 제외.
 *
 * 공식 lifecycle 콜백 + overrideActivityTransition / overridePendingTransition 사용.
 */
object AdActivityTransition {

    /**
     * Volatile so that a flag set from any thread is seen by the lifecycle callbacks.
     */
    @Volatile
    private var suppressing = false

    /** API 33 이하에서 suppression 활성 중 생성된 액티비티. */
    private val suppressedActivities: MutableSet<Activity> =
        Collections.newSetFromMap(WeakHashMap<Activity, Boolean>())

    fun enableSuppression() {
        suppressing = true
    }

    fun disableSuppression() {
        suppressing = false
    }

    fun install(app: Application) {
        // Repeated calls do nothing, so the callbacks are registered only once.
        if (installed) return
        installed = true
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // The flag is read when the activity is created. Activities created after
                // disableSuppression keep the system open animation.
                if (!suppressing || !isExternalActivity(activity)) return
                CLog.v("AdActivityTransition", "suppress open anim: ${activity.javaClass.name}")
                // runCatching keeps a failing override from breaking the external activity's
                // creation.
                runCatching {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        // 직접 override 로 완전 0ms 즉시 매칭.
                        activity.overrideActivityTransition(
                            Activity.OVERRIDE_TRANSITION_OPEN, 0, 0
                        )
                        // close 도 동시 처리
                        activity.overrideActivityTransition(
                            Activity.OVERRIDE_TRANSITION_CLOSE, 0, 0
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        activity.overridePendingTransition(0, 0)
                        suppressedActivities.add(activity)
                    }
                }
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}

            override fun onActivityPaused(activity: Activity) {
                // API 34+ 는 overrideActivityTransition(CLOSE, 0,0) 가 onActivityCreated 에서 이미 적용.
                // 33 이하는 여기서 close 애니 무력화.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return
                // Only finishing activities are handled, so a pause caused by another screen
                // opening on top keeps its animation. As on API 34+, only external activities
                // created while suppression was active lose their close animation.
                if (!activity.isFinishing || !isExternalActivity(activity) ||
                    activity !in suppressedActivities
                ) return
                CLog.v("AdActivityTransition", "suppress close anim: ${activity.javaClass.name}")
                runCatching {
                    @Suppress("DEPRECATION")
                    activity.overridePendingTransition(0, 0)
                }
            }

            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    private var installed = false

    /** BaseActivity2 와 lib.* 액티비티는 제외. 나머지 모두 외부 액티비티로 간주. */
    private fun isExternalActivity(activity: Activity): Boolean {
        // Any class outside the "lib." package counts as external, including third-party ad
        // activities, unless it extends BaseActivity2.
        return activity !is BaseActivity2 &&
            !activity.javaClass.name.startsWith("lib.")
    }
}
