/*
 * AlarmReceiver accepts broadcasts and ignores them, since onReceive has an empty body.
 */
package lib.lannovik.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(ctx: Context, intent: Intent) {
    }
}
