/*
 * Turns each extra of a chooser-result broadcast into a ChooseAppEvent carrying that app's label,
 * posted on the default EventBus; any failure is recorded to Crashlytics.
 */
package lib.lannovik.lockservice

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.greenrobot.eventbus.EventBus

class AppChooserReceiver : BroadcastReceiver()
{
    override fun onReceive(context: Context, intent: Intent) {
        try {
            val keySet = intent.extras!!.keySet()
            if (keySet != null) {
                for (key in keySet) {
                    // Each extra is cast to ComponentName. A value of another type, or a null
                    // caught by checkNotNull, throws and ends the whole loop through the catch.
                    val cn = intent.extras!!.get(key) as ComponentName?
                    val pm = context.packageManager
                    val ai = pm.getApplicationInfo(checkNotNull(cn).packageName, PackageManager.GET_META_DATA)
                    val applicationName = pm.getApplicationLabel(ai) as String
                    EventBus.getDefault().post(ChooseAppEvent(applicationName))
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

}
