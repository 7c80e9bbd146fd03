/*
 * Decides whether to show the tutorial: never once the flag stored under TUTORIAL_GUIDE_COMPLETE
 * is true, and otherwise only within an hour of first install.
 */
package lib.lannovik.utils

import android.content.pm.PackageManager

import lib.page.core.SharedPreferenceManager

class TutorialUtils {
    companion object {
        private val completeKey = "TUTORIAL_GUIDE_COMPLETE";
        fun getCompleteKey():String{
            return completeKey;
        }

        fun shouldShowTutorial(packageManager: PackageManager, packageName: String): Boolean {
            if (SharedPreferenceManager.getBoolean(getCompleteKey(),false)) {
                return false
            }

            val installTime = packageManager.getPackageInfo(packageName, 0).firstInstallTime
            val currentTime = System.currentTimeMillis()
            val oneHourInMillis = 60 * 60 * 1000L
            // Installed 40 minutes ago gives 2,400,000 ms, under 3,600,000, so the result is true.
            return currentTime - installTime < oneHourInMillis
        }    }
}
