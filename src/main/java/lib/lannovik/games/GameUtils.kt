/*
 * Groups stateless UI and device helpers in one object. replaceTagsWithIcons turns tagged text
 * into icon spans, the format helpers turn numbers and millisecond counts into display strings,
 * and the device checks query system services on each call. getPerformanceTier builds on
 * getMediaPerformanceClass from the sibling file.
 */
package lib.lannovik.games

import android.app.KeyguardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt
import lib.page.core.BaseApplication2
import lib.lannovik.games.infinity.CenteredImageSpan

object GameUtils {

    /**
     * Exposed to Java as a plain static field of GameUtils rather than through a getter and
     * setter.
     */
    @JvmField
    var sentinel = -1

    fun isDeviceLocked(context: Context): Boolean {
        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        return keyguardManager.isKeyguardLocked
    }

    fun replaceTagsWithIcons(
        context: Context,
        text: String,
        word: String,
        iconResId: Int,
        size: Int = 48,
        iconColor: Int = Color.parseColor("#95dbf4")
    ): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        // Non-greedy, so each tag pair is matched on its own. Dot does not match line breaks, so a
        // tag whose content spans lines stays as plain text.
        val pattern = "<fg:sc>(.*?)</fg>".toRegex()
        var lastIndex = 0

        pattern.findAll(text).forEach { match ->
            val matchRange = match.range
            val tagContent = match.groups[1]?.value ?: ""

            // Plain text before the tag
            builder.append(text.substring(lastIndex, matchRange.first))

            // 1. Create a container for this specific tag's icons
            val iconGroup = SpannableStringBuilder()

            // Each character inside the tag becomes one icon, with single spaces between icons.
            // For example, "a<fg:sc>xy</fg>b" gives a, icon, space, icon, b, and an empty tag
            // vanishes. The drawable is fetched and tinted again for every character.
            tagContent.forEachIndexed { index, char ->
                val drawable = ContextCompat.getDrawable(context, iconResId)?.apply {
                    setBounds(0, 0, size, size)
                    setTint(iconColor)
                }

                drawable?.let {
                    val iconSpan = SpannableString("\uFFFC")
                    iconSpan.setSpan(
                        CenteredImageSpan(context, it.toBitmap(size, size)),
                        0,
                        1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    iconGroup.append(iconSpan)

                    // Add space only if it's not the last icon in the sequence
                    if (index != tagContent.lastIndex) {
                        iconGroup.append(" ")
                    }
                } ?: iconGroup.append(char) // No icon available: keep the original character
            }

            // 2. Append the group.
            builder.append(iconGroup)

            // match.range is inclusive, so the next plain segment starts one past the closing tag.
            lastIndex = matchRange.last + 1
        }

        if (lastIndex < text.length) {
            builder.append(text.substring(lastIndex))
        }

        return builder
    }

    /**
     * Converts digits 0-9 to Unicode Circled Numbers: 0, 1, 2, ... 9
     */
    fun circledNumber(number: Int): String {
        val circledChars = listOf('\u24EA', '\u2460', '\u2461', '\u2462', '\u2463', '\u2464', '\u2465', '\u2466', '\u2467', '\u2468')

        // Anything outside 0..9 throws IllegalArgumentException before the list is indexed.
        if (number < 0 || number > 9) {
            throw IllegalArgumentException("Number must be between 0 and 9.")
        }
        return circledChars[number].toString()
    }

    fun formatClock(timeMillis: Long): String {
        val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        // UTC keeps the value as a plain duration, but HH wraps at 24 hours, so 90,061,000 ms
        // gives 01:01:01.
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(Date(timeMillis))
    }

    fun formatOneDecimal(scaleValue: Double): String {
        // Uses the default locale, so the separator may be a comma. For example, 3.14159 gives
        // 3.1.
        return String.format("%.1f", scaleValue)
    }

    fun getPerformanceTier(context: Context): Int {
        val currentClass = getMediaPerformanceClass(context)
        return when {
            // Media performance class values are SDK codes. 33 or higher maps to 2, exactly 31
            // maps to 1, and everything else maps to 0, including 0 for undeclared or pre-S
            // devices.
            currentClass >= Build.VERSION_CODES.TIRAMISU -> 2
            currentClass == Build.VERSION_CODES.S -> 1
            else -> 0
        }
    }

    fun isNetworkAvailable(): Boolean {
        val context = BaseApplication2.getAppContext().applicationContext
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, counts as offline. Otherwise only Wi-Fi,
        // cellular or Ethernet transport counts.
        val network = connectivityManager.activeNetwork ?: return false
        val activeNetwork =
            connectivityManager.getNetworkCapabilities(network) ?: return false

        return activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }

    fun applyOutlineBackground(view: View, color: Int) {
        val background = GradientDrawable().apply {
            // The stroke width of 2 is raw pixels, while the radius is 40 dp scaled by density,
            // for example 110 px at density 2.75.
            setStroke(2, color)
            cornerRadius = 40f * view.context.resources.displayMetrics.density
            // 25.5 rounds to alpha 26 of 255, and the input color's own alpha is dropped for the
            // fill.
            setColor(Color.argb(25.5f.roundToInt(), Color.red(color), Color.green(color), Color.blue(color))) // 10% Fill
        }
        view.background = background
    }
}
