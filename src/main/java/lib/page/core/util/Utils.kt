/*
 * Static helpers for a lock screen feature: runtime permission and device checks, dp-to-pixel
 * conversion, and bitmap helpers that draw text onto drawables. getLockScreenStatus ties them
 * together. It reads boolean flags through SharedPreferenceManager, logs an event for each outcome
 * and returns the first onboarding step still pending. Callers are expected to call it again after
 * each step, since some steps are only passed by flags it stores itself. The tutorial_complete key
 * is shared by isSawTutorial, setSawTutorial and getLockScreenStatus.
 */
package lib.page.core.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Display

import androidx.core.content.ContextCompat

import java.util.Locale

import kotlin.jvm.JvmStatic

import lib.page.core.BaseApplication2
import lib.page.core.SharedPreferenceManager

class Utils {
    companion object {
        val CONST_COMMON_LOCKSCREEN_PERMISSION = "common_lockscreen_permission_granted"
        /**
         * Read by getLockScreenStatus to skip the manufacturer step; nothing here sets it, so on
         * matching devices that step keeps returning until the flag is stored elsewhere.
         */
        val CONST_CHINA_LOCKSCREEN_PERMISSION = "lockscreen_permission_granted"
        /**
         * Stored as true by getLockScreenStatus together with tutorial_complete; once true, the
         * restricted permission step is never returned again.
         */
        val CONST_ONETIME_REQUEST_DONE = "onetime_request_done"
        val CONST_ONETIME_LOCATION_REQUEST_DONE = "onetime_location_request_done"
        /**
         * 비비바이블 선택창
         */
        val CONST_BIBLE_SELECT_REQUEST_DONE = "KEY_BIBLE_REQUEST_DONE"
        val CONST_ONETIME_CATEGORY = "onetime_category_done"

        /**
         * Returns isLowRamDevice only when the compatible_android_go preference is true, whose
         * default is BaseApplication2.DEBUG; otherwise, or if the lookup throws, it returns false.
         */
        fun checkAndroidGo(): Boolean {
            if (SharedPreferenceManager.getBoolean("compatible_android_go", BaseApplication2.DEBUG)) {
                try {
                    val activityManager: ActivityManager =
                        BaseApplication2.getAppContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    val isLowRamDevice =
                        activityManager.isLowRamDevice
                    if (isLowRamDevice) {
                        // The reg_check_go flag makes the USE_ANDROID_GO event fire once per
                        // stored preferences, not on each call.
                        if (!SharedPreferenceManager.getBoolean("reg_check_go", false)) {
                            SharedPreferenceManager.putBoolean("reg_check_go", true)
                            EventLogger.sendEventLog("USE_ANDROID_GO")
                        }
                    }
                    CLog.d("JHCHOI_ANDROID", "IS GO EDITION :: $isLowRamDevice")
                    return isLowRamDevice
                } catch (e: Exception) {
                }
            }
            return false
        }

        private fun pxToDp(px: Float): Float {
            val displayMetrics: DisplayMetrics =
                BaseApplication2.getAppContext().resources.displayMetrics
            return px / (displayMetrics.densityDpi / 160f)
        }

        /**
         * Draws the drawable stretched to the full width x height into a new ARGB_8888 bitmap, or
         * returns null if the resource resolves to no drawable; width and height must be positive
         * or createBitmap throws.
         */
        fun getBitmapFromVectorDrawable(
            context: Context, drawableId: Int, width: Int, height: Int
        ): Bitmap? {
            var drawable = ContextCompat.getDrawable(context, drawableId)
            if (drawable != null) {
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)

                return bitmap
            } else {
                return null
            }
        }

        /**
         * Checks run in a fixed order and the first unmet one wins: the non-restricted
         * permissions, then the restricted one-time permission request, the select step, the
         * manufacturer step, and finally complete.
         */
        fun getLockScreenStatus(
            context: Context,
            hasRestrict: Boolean = true,
            isNotiRequested: Boolean = false,
            hasTutorial: Boolean = true
        ): Utils.LockPermissionStatus {
            // Notification is checked before overlay; isNotiRequested lets a caller skip a
            // notification already asked for, so denied notification with overlay granted falls
            // through.
            if (!hasRestrict) {
                if (!hasNotiPermission(context) && !isNotiRequested) {
                    EventLogger.sendEventLog("PERMISSION_NO_RESTRICT_STATUS_NOTI")
                    return Utils.LockPermissionStatus.STATUS_NOTI
                }
                if (!hasOverlay(context)) {
                    EventLogger.sendEventLog("PERMISSION_NO_RESTRICT_STATUS_OVERLAY")
                    return Utils.LockPermissionStatus.STATUS_OVERLAY
                }
            }
            // hasTutorial false forces this check even after the tutorial was seen, but only until
            // CONST_ONETIME_REQUEST_DONE is stored; nothing is stored when it returns.
            if ((!isSawTutorial() || !hasTutorial) && hasRestrict) {
                if (!SharedPreferenceManager.getBoolean(CONST_ONETIME_REQUEST_DONE, false)) {
                    CLog.i("JDI_0417","Request Permission")
                    if (!hasNotiPermission(context) || !hasOverlay(context)) {
                        EventLogger.sendEventLog("PERMISSION_RESTRICT_STATUS_PERMISSION")
                        return Utils.LockPermissionStatus.STATUS_PERMISSION
                    }
                }
            }
            // Reached only after the permission step passed or was skipped. Example: on the first
            // call overlay is missing, so STATUS_PERMISSION is returned; after it is granted, the
            // next call stores both flags, and later calls skip that step even if the permission
            // is revoked.
            if (!isSawTutorial()) {
                SharedPreferenceManager.putBoolean(CONST_ONETIME_REQUEST_DONE, true)
                setSawTutorial()
            }
            if (!SharedPreferenceManager.getBoolean(CONST_BIBLE_SELECT_REQUEST_DONE, false)){
                val packageName = context.packageName
                // The select step applies only when the package name contains the checked
                // substring.
                if(packageName.contains("bitbible")){
                    EventLogger.sendEventLog("PERMISSION_STATUS_BIBLE_SELECT")
                    return Utils.LockPermissionStatus.STATUS_BIBLE_SELECT
                }
            }

            if (!SharedPreferenceManager.getBoolean(CONST_CHINA_LOCKSCREEN_PERMISSION, false)) {
                // Uppercasing with Locale.ROOT keeps the match independent of the device locale's
                // casing rules.
                when(Build.MANUFACTURER.uppercase(Locale.ROOT)) {
                    "XIAOMI" -> {
                        EventLogger.sendEventLog("PERMISSION_STATUS_XIAOMI_OS")
                        return LockPermissionStatus.STATUS_XIAOMI_OS
                    }
                    "HUAWEI" -> {
                        EventLogger.sendEventLog("PERMISSION_STATUS_HUAWEI_OS")
                        return LockPermissionStatus.STATUS_HUAWEI_OS
                    }
                    else -> {

                    }
                }

            }

            // Reached when no earlier step applies; the complete event is logged on each such
            // call.
            EventLogger.sendEventLog("PERMISSION_STATUS_COMPLETE")
            return Utils.LockPermissionStatus.STATUS_COMPLETE
        }

        @Deprecated("Use getPixel(context, dp: Float) or getPixel(dp)")
        fun getPixel(context: Context, dp: Int): Int {
            // applyDimension multiplies dp by the display density and toInt truncates; for
            // example, 10.3 dp at density 1.5 gives 15.45, which becomes 15.
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(),
                context.resources.displayMetrics
            ).toInt()
        }

        /**
         * Same conversion, but fractional dp keeps its precision; for example, 10.5 dp at density
         * 2.0 gives exactly 21.
         */
        fun getPixel(context: Context, dp: Float): Int {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.resources.displayMetrics
            ).toInt()
        }

        /**
         * Uses the application context's display metrics, so callers need no Context of their own.
         */
        fun getPixel(dp: Int): Int {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(),
                BaseApplication2.getAppContext().resources.displayMetrics
            ).toInt()
        }

        fun goToXiaomiPermissions(context: Context) {
            val packageManager = context.packageManager
            // Opens the permission editor only if the checked package is installed; the extra
            // names this app's package. An ActivityNotFoundException is printed and swallowed,
            // while other exceptions propagate.
            packageManager.getInstalledApplications(0).forEach { app ->
                app.run {
                    if (packageName == "com.miui.securitycenter") {
                        try {
                            val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                            intent.setClassName(
                                "com.miui.securitycenter",
                                "com.miui.permcenter.permissions.PermissionsEditorActivity"
                            )
                            intent.putExtra("extra_pkgname", context.packageName)
                            context.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        fun hasBattery(context: Context): Boolean {
            val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            // True when this app is exempt from battery optimizations; isRequireAllPermissionOK
            // depends on it.
            return pm.isIgnoringBatteryOptimizations(context.packageName)
        }

        fun hasNotiPermission(context: Context): Boolean {
            // Below API 33 notifications need no runtime permission, so it reports granted.
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                true
            } else {
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            }
        }

        fun hasOverlay(context: Context): Boolean {
            // Overlay permission is checked only above API 28; at API 28 and below this returns
            // true.
            return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                Settings.canDrawOverlays(context)
            } else {
                true
            }
        }

        fun hasPhone(context: Context): Boolean {
            return ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        }

        /**
         * Returns true for the same two manufacturers that getLockScreenStatus sends to an extra
         * step, so the two lists must be kept in sync.
         */
        @JvmStatic
        fun isLockPermissionRequired(): Boolean =
            when (Build.MANUFACTURER.uppercase(Locale.ROOT)) {
                "XIAOMI", "HUAWEI" -> true
                else -> false
            }

        /**
         * Same check as isLockPermissionRequired plus one more manufacturer.
         */
        @JvmStatic
        fun isMotorolaOrXiaomiOrHuawei(): Boolean {
            val manufacturer = Build.MANUFACTURER.uppercase(Locale.ROOT)
            return when(manufacturer) {
                "XIAOMI", "HUAWEI", "MOTOROLA" -> true
                else -> false
            }
        }

        fun isBatterySaveMode(context: Context): Boolean {
            val powerManager: PowerManager =
                context.getSystemService(Context.POWER_SERVICE) as PowerManager
            return powerManager.isPowerSaveMode
        }

        fun isRequireAllPermissionOK(context: Context): Boolean {
            // Stricter than isRequirePermissionOK: it also requires the battery optimization
            // exemption.
            return hasNotiPermission(context) && hasOverlay(context) && hasBattery(context)
        }

        fun isRequirePermissionOK(context: Context): Boolean {
            return hasNotiPermission(context) && hasOverlay(context)
        }

        fun isSawTutorial(): Boolean {
            return SharedPreferenceManager.getBoolean("tutorial_complete", false)
        }

        @SuppressLint
        fun isScreenOn(context: Context): Boolean {
            val dm = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
            val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager

            var anyDisplayOn = false
            // Any display not in STATE_OFF counts, so doze states also count as on; the result
            // also needs the device to be interactive.
            for (display in dm.displays) {
                if (display.state != Display.STATE_OFF) anyDisplayOn = true
            }

            return anyDisplayOn && pm.isInteractive
        }

        /**
         * Counts only overlay and notification, so the range is 0 to 2 and it is 0 exactly when
         * isRequirePermissionOK is true.
         */
        fun remainPermissionCount(context: Context): Int {
            var value = 0
            if (!hasOverlay(context)) value++
            if (!hasNotiPermission(context)) value++
            return value
        }

        fun setSawTutorial() {
            SharedPreferenceManager.putBoolean("tutorial_complete", true)
        }

        fun writeOnDrawable(drawableId: Int, text: String, textSize: Int): Bitmap? {
            // Decoded bitmaps may be immutable, and Canvas needs a mutable one, hence the mutable
            // ARGB_8888 copy.
            val bm =
                BitmapFactory.decodeResource(BaseApplication2.getAppContext().resources, drawableId).copy(
                    Bitmap.Config.ARGB_8888, true
                )

            val paint = Paint()
            paint.style = Paint.Style.FILL
            paint.color = Color.parseColor("#7e7e7e")
            paint.textSize = textSize.toFloat()
            paint.textAlign = Paint.Align.CENTER

            val canvas = Canvas(bm)
            // The y value is the text baseline, so this sets the baseline 5 px below the vertical
            // middle rather than centering the glyphs.
            canvas.drawText(text, bm.width / 2f, bm.height / 2f + 5, paint)

            return bm
        }

        fun writeOnVectorDrawable(
            drawableId: Int, text: String, textSize: Int
        ): Bitmap? {
            val paint = Paint()
            paint.style = Paint.Style.FILL
            paint.color = Color.parseColor("#7e7e7e")
            paint.textSize = textSize.toFloat()
            paint.textAlign = Paint.Align.CENTER

            var bounds = Rect()
            // The bitmap is sized from the text: for example, 40 px of measured width and 20 px of
            // bounds height give a 60 x 34 bitmap. Empty text gives width 0, and createBitmap
            // throws.
            val widthPadding = (paint.measureText(text) * 1.5).toInt()
            paint.getTextBounds(text, 0, text.length, bounds)
            val heightPadding = (bounds.height().toFloat() * 1.7).toInt()
            val bm = getBitmapFromVectorDrawable(
                context = BaseApplication2.getAppContext(),
                drawableId = drawableId,
                width = widthPadding,
                height = heightPadding
            )?.copy(
                Bitmap.Config.ARGB_8888, true
            )

            // When the drawable did not resolve, bm and canvas are null, nothing is drawn and null
            // is returned.
            var canvas = bm?.let { Canvas(bm) }

            // Center the text horizontally and vertically on the canvas
            val x = (canvas?.width?.div(2))?.toFloat() ?: 0f
            // Since ascent is negative, subtracting the midpoint of descent and ascent moves the
            // baseline down; for example, ascent -30 and descent 8 give y = height/2 + 11, which
            // centers the glyph box.
            val y = (canvas?.height?.div(2))?.minus(
                (paint.descent() + paint.ascent()) / 2
            ) ?: 0f

            canvas?.drawText(text, x, y, paint)

            return bm
        }

    }

    /**
     * The order of checks in getLockScreenStatus, not the order of these constants, decides which
     * step is reported first.
     */
    enum class LockPermissionStatus {
        STATUS_TUTORIAL,
        STATUS_PERMISSION,
        STATUS_BIBLE_SELECT,
        STATUS_OVERLAY,
        STATUS_NOTI,
        STATUS_XIAOMI_OS,
        STATUS_HUAWEI_OS,
        STATUS_COMPLETE
    }
}
