/*
 * Accepts broadcasts but does nothing with them, since its onReceive body is empty.
 */
package lib.lannovik.lockservice

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class PhoneStatusReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
    }
}
