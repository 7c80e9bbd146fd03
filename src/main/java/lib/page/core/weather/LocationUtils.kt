/*
 * Stateless helpers for the weather screens: they format Unix-second timestamps as date and time
 * strings for a given UTC offset, map weekday abbreviations, wind degrees and PM readings to
 * string and color resources, convert temperature and speed units, and fetch the device location.
 * Every date formatter takes its zone from getTimeZone, so a null offset means the device zone.
 * Weekday names are always produced in US English so that convertDayOfWeek and
 * convertDayOfWeekColor can match them. getLocation returns nothing; its result arrives as a
 * LocationEvent posted to the default EventBus.
 */
package lib.page.core.weather

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationServices
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs
import kotlin.math.roundToInt
import lib.page.core.BaseApplication2
import lib.page.core.R
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.CLog
import org.greenrobot.eventbus.EventBus

/**
 * getLocation checks the location permissions itself at runtime; the annotation only silences lint
 * for the location calls it makes.
 */
@SuppressLint("MissingPermission")
class LocationUtils {
    companion object {
        /**
         * These unit codes are what getTemp compares against the stored
         * "WEATHER_USER_SETTING_IS_CELSIUS" value, and what getTempType returns.
         */
        const val TEMP_CELSIUS = 0
        const val TEMP_FAHRENHEIT = 1

        const val SPEED_MS = 0
        const val SPEED_MPH = 1

        private const val MIN_DISTANCE_CHANGE_FOR_UPDATES = 10L
        private const val MIN_TIME_BW_UPDATES = 60 * 1000L * 1

        /**
         * Besides returning the current time, each call overwrites the saved
         * "CRR_WEATHER_UPDATE_TIME" preference with the same string.
         */
        fun getCurrentDate(timezoneOffsetSec: Int? = null): String {
            val date = Date()
            val sdf = SimpleDateFormat("MM.dd. HH:mm", Locale("en", "US"))
            sdf.timeZone = getTimeZone(timezoneOffsetSec)
            val format = sdf.format(date)
            SharedPreferenceManager.putString("CRR_WEATHER_UPDATE_TIME", format)
            CLog.d("DEV_WEATHER", "CRR1 :: $format")
            return format
        }

        fun convertDate(utc: Int, timezoneOffsetSec: Int? = null): String {
            // utc is in seconds; it is widened to Long before multiplying by 1000 so the
            // millisecond value cannot overflow Int.
            val d = Date(utc.toLong() * 1000)
            // The fixed en-US locale keeps EEE as English abbreviations such as Mon, in the form
            // convertDayOfWeek and convertDayOfWeekColor match.
            val sdf = SimpleDateFormat("MM/dd:EEE", Locale("en", "US"))
            sdf.timeZone = getTimeZone(timezoneOffsetSec)
            return sdf.format(d)
        }

        fun convertDateTime(utc: Int, timezoneOffsetSec: Int? = null): String {
            val d = Date(utc.toLong() * 1000)
            val sdf = SimpleDateFormat("MM.dd. HH:mm", Locale("en", "US"))
            sdf.timeZone = getTimeZone(timezoneOffsetSec)
            return sdf.format(d)
        }

        fun convertTime(utc: Int, timezoneOffsetSec: Int? = null): String {
            val d = Date(utc.toLong() * 1000)
            // No locale is passed here, so the device's default locale formats the digits; HH
            // gives a 24-hour clock.
            val sdf = SimpleDateFormat("HH:mm")
            sdf.timeZone = getTimeZone(timezoneOffsetSec)
            return sdf.format(d)
        }

        /**
         * Matching ignores case, so "mon" and "MON" both work; any other text gives "?". A null
         * context falls back to the application context.
         */
        fun convertDayOfWeek(eee: String, context: Context? = null): String {
            val safeContext = context ?: BaseApplication2.getAppContext()
            return when (eee.uppercase()) {
                "MON" -> safeContext.getString(R.string.w_mon)
                "TUE" -> safeContext.getString(R.string.w_tue)
                "WED" -> safeContext.getString(R.string.w_wed)
                "THU" -> safeContext.getString(R.string.w_thu)
                "FRI" -> safeContext.getString(R.string.w_fri)
                "SAT" -> safeContext.getString(R.string.w_sat)
                "SUN" -> safeContext.getString(R.string.w_sun)
                else -> "?"
            }
        }

        /**
         * Saturday and Sunday get their own colors; every other input, unknown text included, gets
         * the normal color. Unlike the PM helpers, this returns a resolved color, not a resource
         * ID.
         */
        fun convertDayOfWeekColor(eee: String): Int {
            return ContextCompat.getColor(
                BaseApplication2.getAppContext(),
                when (eee.uppercase()) {
                    "SAT" -> R.color.weather_day_sat_color
                    "SUN" -> R.color.weather_day_sun_color
                    else -> R.color.weather_day_nor_color
                }
            )
        }

        /**
         * A null context gives the JVM default locale; otherwise the first entry of the context's
         * configured locale list is used.
         */
        private fun getCurrentLocale(context: Context? = null): Locale {
            if (context == null) {
                return Locale.getDefault()
            }

            val configuration = context.resources.configuration
            return configuration.locales.get(0)
        }

        /**
         * Languages whose dates put the day before the month; they are compared with the locale's
         * lowercased language code.
         */
        private val DAY_FIRST_LANGUAGES = setOf(
            "de",
            "es",
            "fr",
            "id",
            "in",
            "pt",
            "vi",
            "tr",
            "th",
            "ru"
        )

        fun isDayFirstDateLocale(context: Context? = null): Boolean {
            val locale = getCurrentLocale(context)
            return DAY_FIRST_LANGUAGES.contains(locale.language.lowercase())
        }

        /**
         *
         * @param utc UTC time in seconds
         * @param timezoneOffsetSec timezone offset in seconds
         */
        fun convertDateByLocale(utc: Int, timezoneOffsetSec: Int? = null, context: Context? = null): String {
            val localeDayFirst = isDayFirstDateLocale(context)
            // For example, a French locale picks "dd/MM:EEE" and an English one "MM/dd:EEE"; the
            // weekday stays English either way because the formatter's locale is fixed.
            val template = if (localeDayFirst) "dd/MM:EEE" else "MM/dd:EEE"
            val sdf = SimpleDateFormat(template, Locale("en", "US"))
            sdf.timeZone = getTimeZone(timezoneOffsetSec)
            return sdf.format(Date(utc.toLong() * 1000))
        }

        fun getTimeZone(timezoneOffsetSec: Int? = null): TimeZone {
            if (timezoneOffsetSec != null) {
                // Worked example: 19800 seconds gives min = 330, hour = 5 and minuteOffset = 30,
                // which formats as "GMT+05:30". For -12600, min = -210, hour = -3 and abs(-210 %
                // 60) = 30 give "GMT-03:30".
                val min = timezoneOffsetSec / 60

                val hour = min / 60

                val minuteOffset = abs(min % 60)
                // %+03d always prints a sign and pads the hour to two digits, which gives the
                // "GMT+hh:mm" form TimeZone parses.
                val gmt = String.format("GMT%+03d:%02d", hour, minuteOffset)
                return TimeZone.getTimeZone(gmt)
            }

            return TimeZone.getDefault()
        }

        fun convertDegreeToCardinalDirection(
            directionInDegrees: Int,
            context: Context? = null,
        ): String? {
            val safeContext = context ?: BaseApplication2.getAppContext()
            // The degree is matched as a Double against closed 22.5-degree sectors, and the first
            // branch listed wins where two sectors share an end. Whole degrees never land exactly
            // on a shared end. North covers both ends of the circle: 350 and 5 give N, and 34
            // gives NE. Values below 0 or above 360 give "?".
            return when (directionInDegrees.toDouble()) {
                in 348.75..360.0, in 0.0..11.25 -> safeContext.getString(R.string.direction_n) //"N"
                in 11.25..33.75 -> safeContext.getString(R.string.direction_nne) //"NNE"
                in 33.75..56.25 -> safeContext.getString(R.string.direction_ne) //"NE"
                in 56.25..78.75 -> safeContext.getString(R.string.direction_ene) //"ENE"
                in 78.75..101.25 -> safeContext.getString(R.string.direction_e) //"E"
                in 101.25..123.75 -> safeContext.getString(R.string.direction_ese) //"ESE"
                in 123.75..146.25 -> safeContext.getString(R.string.direction_se) //"SE"
                in 146.25..168.75 -> safeContext.getString(R.string.direction_sse) //"SSE"
                in 168.75..191.25 -> safeContext.getString(R.string.direction_s) //"S"
                in 191.25..213.75 -> safeContext.getString(R.string.direction_ssw) //"SSW"
                in 213.75..236.25 -> safeContext.getString(R.string.direction_sw) //"SW"
                in 236.25..258.75 -> safeContext.getString(R.string.direction_wsw) //"WSW"
                in 258.75..281.25 -> safeContext.getString(R.string.direction_w) //"W"
                in 281.25..303.75 -> safeContext.getString(R.string.direction_wnw) //"WNW"
                in 303.75..326.25 -> safeContext.getString(R.string.direction_nw) //"NW"
                in 326.25..348.75 -> safeContext.getString(R.string.direction_nnw) //"NNW"
                else -> "?"
            }
        }

        fun convertMeterToMPH(meter: Double): Double {
            // Scales by 2.237, matching the SPEED_MS/SPEED_MPH pair; 10.0 becomes 22.37.
            // convertMPHToMeter divides by the same factor to undo it.
            return meter * 2.237
        }

        fun convertMPHToMeter(mile: Double): Double {
            return mile / 2.237
        }

        fun convertTempCtoF(tempC: Double): Double {
            // 20.0 °C gives 1.8 * 20 + 32 = 68.0 °F.
            return 1.8 * tempC + 32
        }

        fun convertTempFtoC(tempF: Double): Double {
            return (tempF - 32) / 1.8
        }

        /**
         * value is taken as Celsius. The stored setting defaults to TEMP_CELSIUS, so 21.4 gives 21
         * unless Fahrenheit is saved; in that case 70.52 is computed and rounded to 71.
         */
        fun getTemp(value: Double): Int {
            return if (TEMP_CELSIUS == SharedPreferenceManager.getInt(
                    "WEATHER_USER_SETTING_IS_CELSIUS", TEMP_CELSIUS
                )
            ) {
                value.roundToInt()
            } else {
                convertTempCtoF(value).roundToInt()
            }
        }

        /**
         * Returns a color resource ID, not a color; for example, 45.0 maps to pm_grade_normal and
         * 200.0 to pm_grade_too_bad. Negative readings fall to the else branch.
         */
        fun getPm10GradeColor(pm10: Double): Int {
            return when {
                pm10 >= 0.0 && pm10 < 31.0 -> R.color.pm_grade_good
                pm10 >= 31.0 && pm10 < 80.0 -> R.color.pm_grade_normal
                pm10 >= 81.0 && pm10 < 151.0 -> R.color.pm_grade_bad
                pm10 >= 151.0 -> R.color.pm_grade_too_bad
                else -> R.color.pm_grade_normal
            }
        }

        /**
         * Uses the same bands as getPm10GradeColor but returns the string resource ID for the
         * grade label.
         */
        fun getPm10GradeText(pm10: Double): Int {
            return when {
                pm10 >= 0.0 && pm10 < 31.0 -> R.string.air_good
                pm10 >= 31.0 && pm10 < 80.0 -> R.string.air_normal
                pm10 >= 81.0 && pm10 < 151.0 -> R.string.air_bad
                pm10 >= 151.0 -> R.string.air_very_bad
                else -> R.string.air_normal
            }
        }

        /**
         * Bands are 0–16 good, 16–36 normal, 36–76 bad and 76 or more very bad, with upper bounds
         * exclusive; 40.0 maps to pm_grade_bad, and negatives fall to normal.
         */
        fun getPm25GradeColor(pm25: Double): Int {
            return when {
                pm25 >= 0.0 && pm25 < 16.0 -> R.color.pm_grade_good
                pm25 >= 16.0 && pm25 < 36.0 -> R.color.pm_grade_normal
                pm25 >= 36.0 && pm25 < 76.0 -> R.color.pm_grade_bad
                pm25 >= 76.0 -> R.color.pm_grade_too_bad
                else -> R.color.pm_grade_normal
            }
        }

        fun getPm25GradeText(pm25: Double): Int {
            return when {
                pm25 >= 0.0 && pm25 < 16.0 -> R.string.air_good
                pm25 >= 16.0 && pm25 < 36.0 -> R.string.air_normal
                pm25 >= 36.0 && pm25 < 76.0 -> R.string.air_bad
                pm25 >= 76.0 -> R.string.air_very_bad
                else -> R.string.air_normal
            }
        }

        /**
         * Same lookup as getCurrentLocale, but public and with a required context, so it never
         * falls back to the JVM default.
         */
        fun getLocale(context: Context): Locale {
            val configuration = context.resources.configuration
            return configuration.locales.get(0)
        }

        fun getLocation(context: Context) {
            // The lookup goes ahead if either fine or coarse permission is granted; with neither,
            // nothing is posted.
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                != PackageManager.PERMISSION_GRANTED
            ) {

            } else {
                val mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
                // The fused client returns a cached fix asynchronously and may deliver null when
                // none is cached.
                mFusedLocationClient.lastLocation
                    .addOnSuccessListener { location ->
                        try {
                            // With a null location this property access throws, which sends
                            // control to the network-provider fallback in the catch.
                            CLog.d(
                                "DEV_WEATHER", "LON :: ${location.longitude}, LAT :: ${location.latitude}"
                            )
                            EventBus.getDefault().post(LocationEvent(location!!))
                        } catch (e: java.lang.Exception) {
                            // Fall back to the last location known to the network provider
                            val locationManager =
                                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                            // The network provider's cached fix is posted only when it exists, so
                            // a call can finish without any event.
                            var networkLocation =
                                locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                            if (networkLocation != null) {
                                EventBus.getDefault().post(LocationEvent(networkLocation!!))
                            }
                        }
                    }
            }
        }


        /**
         * Returns the region code of the app context's first configured locale, for example "US";
         * a locale with no region lands in the Celsius branch of getTempType.
         */
        fun getCountry(): String {
            val configuration =
                BaseApplication2.getAppContext().resources.configuration
            val locale = configuration.locales.get(0)
            locale.displayCountry
            val country = locale.country
            locale.language
            return country
        }

        fun getTempType(): Int {
            // Locale.ROOT keeps the uppercase mapping independent of the device language.
            return when (getCountry().uppercase(Locale.ROOT)) {
                "AS", "FM", "GU", "MP", "PR", "PW", "US", "VI" -> {
                    TEMP_FAHRENHEIT
                }
                else -> {
                    TEMP_CELSIUS
                }
            }
        }
    }
}
