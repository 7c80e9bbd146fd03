package lib.lannovik.utils

import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import lib.page.core.util.EventRecordStore
import lib.lannovik.data.user.SettingDataManager

/**
 * The device-config hook EventMirrorUploadWorker runs before each upload: one "device_config"
 * record with the settings that decide what the lock screen and notifications can do.
 */
object DeviceConfigCollector {
    fun collect(context: Context) {
        EventRecordStore.record(
            "device_config", bundleOf(
                "sdk" to Build.VERSION.SDK_INT.toString(),
                "study_mode" to SettingDataManager.studyMode,
                "overlay" to Settings.canDrawOverlays(context).toString(),
                "notifications" to NotificationManagerCompat.from(context).areNotificationsEnabled().toString()
            )
        )
    }
}
