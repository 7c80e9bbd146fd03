package lib.page.core

import android.app.ForegroundServiceStartNotAllowedException
import android.os.Build

/** Tells whether an exception from startForegroundService is the API 31+ "start not allowed" one. */
object ForegroundServiceCheck {
    @JvmStatic
    fun isStartNotAllowed(ex: Throwable?): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ex is ForegroundServiceStartNotAllowedException
}
