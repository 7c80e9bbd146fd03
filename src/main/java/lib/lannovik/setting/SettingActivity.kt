package lib.lannovik.setting

import android.content.Context
import android.os.PowerManager
import androidx.core.content.ContextCompat

/**
 * Returns false when the PowerManager service is unavailable.
 */
fun Context.isIgnoringBatteryOptimizations(): Boolean {
    val powerManager = ContextCompat.getSystemService(this, PowerManager::class.java)
    return powerManager?.isIgnoringBatteryOptimizations(packageName) ?: false
}
