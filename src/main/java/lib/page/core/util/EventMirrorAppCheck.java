/*
 * Installs the Firebase App Check provider only from the app's main process, and at most once as
 * long as installs succeed. A static AtomicBoolean records the install. It is claimed before the
 * attempt and released if the attempt throws, so a later call can try again.
 */
package lib.page.core.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.google.firebase.appcheck.FirebaseAppCheck;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Firebase App Check 설치 유틸리티.
 * <p>
 * {@code isTokenAutoRefreshEnabled=false} 로 자동 갱신을 비활성화한 상태로 provider 를 설치합니다.
 * <p>
 * 멱등 보장: 여러 번 호출되더라도 메인 프로세스에서 최초 1회만 install 됩니다.
 */
public final class EventMirrorAppCheck {

    private static final String TAG = "EventMirrorAppCheck";
    private static final AtomicBoolean INITIALIZED = new AtomicBoolean(false);

    private EventMirrorAppCheck() {}

    /**
     * 멱등. 이미 설치되었거나 메인 프로세스가 아니면 no-op.
     */
    public static void ensureInstalled(Context context) {
        // The process test comes first so other processes never claim the flag.
        if (!isMainProcess(context)) {
            return;
        }
        // compareAndSet lets exactly one concurrent caller through.
        if (!INITIALIZED.compareAndSet(false, true)) {
            return;
        }
        try {
            FirebaseAppCheck.getInstance()
                    .installAppCheckProviderFactory(
                            EventMirrorAppCheckProviderFactory.create(),
                            /* isTokenAutoRefreshEnabled = */ false);
            CLog.d(TAG, "provider installed; auto refresh disabled");
        } catch (Throwable t) {
            INITIALIZED.set(false);
            // Only the exception's class name is logged.
            CLog.w(TAG, "provider install failed: " + t.getClass().getSimpleName());
        }
    }

    private static boolean isMainProcess(Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28 the process name is read directly; the main process is named after the
            // package.
            return ctx.getPackageName().equals(Application.getProcessName());
        }
        try {
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procs =
                    am != null ? am.getRunningAppProcesses() : null;
            // Without a process list the process is taken to be main, and the same holds when the
            // pid is not found or a call throws.
            if (procs == null) {
                return true;
            }
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo p : procs) {
                if (p.pid == myPid) {
                    return ctx.getPackageName().equals(p.processName);
                }
            }
        } catch (Throwable ignore) {
        }
        return true;
    }
}
