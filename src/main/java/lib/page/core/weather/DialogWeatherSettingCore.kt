/*
 * Weather delivery settings dialog with three controls: an enable checkbox, a delivery-time row
 * that opens DialogTimeWeather, and a Celsius/Fahrenheit toggle, each written to
 * SharedPreferenceManager. setThemeColor and setCheckboxRes must be called before the dialog is
 * created, since onCreate calls initSetting, which reads them once. The delivery time is stored
 * both as an "HH:mm" string and as epoch millis of the next arrival. A time already past today is
 * moved to tomorrow. A unit change posts TempTypeChangeEvent on the default EventBus so other
 * screens can refresh.
 */
package lib.page.core.weather

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import android.text.format.DateUtils
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import lib.core.CoreBaseDialog
import lib.page.core.R
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.CLog
import lib.page.core.util.Utils
import lib.page.core.util.onThrottleClick
import org.greenrobot.eventbus.EventBus

class DialogWeatherSettingCore(context: Context) : CoreBaseDialog(context) {
    var mContext: Context = context
    lateinit var text_c: TextView
    lateinit var text_f: TextView
    var mThemeColor: Int = -1
    var mCheckBoxRes: Int = -1
    var check_permission: CheckBox? = null
    var button_done: Button? = null
    var layout_title: LinearLayout? = null
    var layout_time_mother: LinearLayout? = null
    var layout_setting: LinearLayout? = null
    var text_time_permission: TextView? = null

    /**
     * Receives the new time as zero-padded "HH:mm", e.g. "07:05".
     */
    var onTimeChangedToWeather: ((time: String) -> Unit)? = null

    /**
     * The var above already generates a JVM setter with this name and signature, so this one is
     * renamed to avoid a declaration clash.
     */
    @JvmName("assignOnTimeChangedToWeather")
    fun setOnTimeChangedToWeather(onTimeChangedToWeather: (time: String) -> Unit) {
        this.onTimeChangedToWeather = onTimeChangedToWeather
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_weather_setting_core)
        button_done = this.findViewById(R.id.button_done)
        layout_title = this.findViewById(R.id.layout_title)
        layout_time_mother = this.findViewById(R.id.layout_time_mother)
        layout_setting = this.findViewById(R.id.layout_setting)
        text_time_permission = this.findViewById(R.id.text_time_permission)
        text_c = findViewById(R.id.text_c)
        text_f = findViewById(R.id.text_f)
        check_permission = this.findViewById(R.id.check_permission)

        initSetting()
    }

    fun initSetting() {
        // Formatters use Locale.US so the digits parse and format consistently. Today's date plus
        // an "HH:mm" string is parsed into a full timestamp.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
        val simpleDateFormatDate = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val dateformat: DateFormat =
            SimpleDateFormat("HH:mm", Locale.US)

        val weatherDeliveryTime = SharedPreferenceManager.getString("DEFAULT_WEATHER_TIME", "09:00")

        // The fallback is today at the default time and is computed even when a stored value
        // exists. Only its hour and minute are shown later, so an arrival time from an earlier day
        // still displays correctly.
        val weatherArriveTimeLong: Long = SharedPreferenceManager.getLong(
            WEATHER_DELIVERY_ARRIVE_TIME,
            simpleDateFormat.parse(simpleDateFormatDate.format(Date()) + " " + weatherDeliveryTime).getTime()
        )

        val weatherIsEnable: Boolean = SharedPreferenceManager.getBoolean(WEATHER_DELIVERY_ENABLED, WEATHER_DEFAULT_BOOLEAN)
        check_permission?.isChecked = weatherIsEnable

        // Unchecking only stores false. Checking recomputes the next arrival from the saved
        // interval time, or from the default time if none was saved.
        check_permission?.setOnCheckedChangeListener { buttonView, isChecked ->
            SharedPreferenceManager.putBoolean(WEATHER_DELIVERY_ENABLED, isChecked)

            if( isChecked ){
                val weatherDeliveryTime = SharedPreferenceManager.getString(WEATHER_DELIVERY_INTERVAL_TIME, SharedPreferenceManager.getString("DEFAULT_WEATHER_TIME", "09:00"))

                var weatherArriveTimeLong = simpleDateFormat.parse(simpleDateFormatDate.format(Date()) + " " + weatherDeliveryTime).getTime()

                // a time already passed today is scheduled for tomorrow
                if( weatherArriveTimeLong < System.currentTimeMillis() ){
                    // Example: at 10:30 with a 09:00 delivery time, today's 09:00 is already past,
                    // so 86,400,000 ms are added to reach tomorrow's 09:00.
                    weatherArriveTimeLong += DateUtils.DAY_IN_MILLIS
                }

                SharedPreferenceManager.putLong(WEATHER_DELIVERY_ARRIVE_TIME, weatherArriveTimeLong)
                // This flag is only ever set to true here, never cleared on uncheck.
                SharedPreferenceManager.putBoolean("USER_DELIVERY_ON",  true)
            }
        }

        // Applies only if setCheckboxRes was called before onCreate.
        if (mCheckBoxRes != -1) {
            //it is the checkbox drawable id you set
            check_permission?.setButtonDrawable(mCheckBoxRes)
        }

        button_done?.onThrottleClick(){
            dismiss()
        }

        var date = Date()
        date.setTime(weatherArriveTimeLong)
        var timeFormat = dateformat.format(date)

        text_time_permission?.text = timeFormat + " >"

        // Example: "07:05" gives refHour 7 and refMinute 5. The callback below updates both, so
        // reopening the picker shows the last choice.
        var refHour = timeFormat.split(':').get(0).toInt()
        var refMinute = timeFormat.split(':').get(1).toInt()

        layout_time_mother?.onThrottleClick(){
            DialogTimeWeather(
                mContext,
                refHour,
                refMinute,
                mThemeColor
            ).apply {
                // Stores the "HH:mm" string and recomputes the arrival millis whether or not
                // delivery is enabled, then notifies onTimeChangedToWeather.
                onTimeChanged = { hour: Int, minutes: Int ->
                    text_time_permission?.text = parseIntToHH(hour) + ":" + parseIntToHH(minutes) + " >"

                    refHour = hour
                    refMinute = minutes

                    var weatherArriveTimeLong = simpleDateFormat.parse(simpleDateFormatDate.format(Date()) + " " + parseIntToHH(hour) + ":" + parseIntToHH(minutes)).getTime()

                    SharedPreferenceManager.putString(WEATHER_DELIVERY_INTERVAL_TIME, parseIntToHH(hour) + ":" + parseIntToHH(minutes))

                    if( weatherArriveTimeLong < System.currentTimeMillis() ){
                        weatherArriveTimeLong += DateUtils.DAY_IN_MILLIS
                    }

                    SharedPreferenceManager.putLong(WEATHER_DELIVERY_ARRIVE_TIME, weatherArriveTimeLong)

                    onTimeChangedToWeather?.invoke(parseIntToHH(hour) + ":" + parseIntToHH(minutes))

                }
            }.show()
        }

        initToggleCelsius()

        if (mThemeColor != -1) {
            layout_title?.setBackgroundColor(mThemeColor)
        }
    }

    /**
     * Pads to two digits: 7 gives "07" and 12 gives "12". A null argument throws because of the
     * non-null assertion.
     */
    fun parseIntToHH(parseValue: Int?): String {
        return if (parseValue!! < 10) {
            "0" + parseValue
        } else {
            "" + parseValue
        }
    }

    /**
     * Must be called before the dialog is created to take effect.
     */
    fun setCheckboxRes(checkboxRes: Int) {
        this.mCheckBoxRes = checkboxRes
    }

    fun setThemeColor(themeColor: Int) {
        this.mThemeColor = themeColor
    }

    /**
     * -1 marks an unset preference. On first use the type comes from LocationUtils.getTempType()
     * and is stored, so later reads see the stored value. Any stored value other than TEMP_CELSIUS
     * shows Fahrenheit as selected.
     */
    fun initToggleCelsius() {
        var tempTypeInt: Int = SharedPreferenceManager.getInt(WEATHER_USER_SETTING_IS_CELSIUS, -1)
        if (tempTypeInt == -1) {
            tempTypeInt = LocationUtils.getTempType()
            SharedPreferenceManager.putInt(WEATHER_USER_SETTING_IS_CELSIUS, tempTypeInt)
        }
        if (SharedPreferenceManager.getInt(WEATHER_USER_SETTING_IS_CELSIUS, LocationUtils.TEMP_CELSIUS) == LocationUtils.TEMP_CELSIUS) {
            toggleOn(text_c)
            toggleOff(text_f)
        } else {
            toggleOn(text_f)
            toggleOff(text_c)
        }
        // Each click stores the unit, restyles both labels and posts the change event, even if
        // that unit was already selected.
        text_c.onThrottleClick(){
            SharedPreferenceManager.putInt(
                WEATHER_USER_SETTING_IS_CELSIUS,
                LocationUtils.TEMP_CELSIUS
            )
            toggleOn(text_c)
            toggleOff(text_f)
            EventBus.getDefault().post(TempTypeChangeEvent())
        }

        text_f.onThrottleClick(){
            SharedPreferenceManager.putInt(
                WEATHER_USER_SETTING_IS_CELSIUS,
                LocationUtils.TEMP_FAHRENHEIT
            )
            toggleOn(text_f)
            toggleOff(text_c)
            EventBus.getDefault().post(TempTypeChangeEvent())
        }
    }

    /**
     * Loads the selected-toggle drawable and recolors it with the theme color when one is set.
     * ShapeDrawable takes the color through its paint and GradientDrawable through setColor. Other
     * drawable types keep their own color.
     */
    fun toggleOn(txt: TextView) {
        val drawable: Drawable = txt.getResources()
            .getDrawable(R.drawable.bg_weather_toggle_select)

        if ( drawable is ShapeDrawable ) {
            if (mThemeColor != -1) {
                CLog.logError("" + mThemeColor)
                drawable.paint.color = mThemeColor
            }
        } else if ( drawable is GradientDrawable) {
            if (mThemeColor != -1) {
                drawable.setColor(mThemeColor)
            }
        }
        txt.background = drawable

        txt.setTextColor(Color.WHITE)

        // The right padding is 14 here versus 8 in toggleOff, so the selected label takes a
        // different width.
        val left = Utils.getPixel(txt.getContext(), 15f)
        val top = Utils.getPixel(txt.getContext(), 1.5f)
        val right = Utils.getPixel(txt.getContext(), 14f)
        val bottom = Utils.getPixel(txt.getContext(), 1.5f)
        txt.setPadding(left, top, right, bottom)
    }

    fun toggleOff(txt: TextView) {
        // Resource id 0 removes the background entirely.
        txt.setBackgroundResource(0)
        txt.setTextColor(Color.parseColor("#616161"))

        val left = Utils.getPixel(txt.getContext(), 15f)
        val top = Utils.getPixel(txt.getContext(), 1.5f)
        val right = Utils.getPixel(txt.getContext(), 8f)
        val bottom = Utils.getPixel(txt.getContext(), 1.5f)
        txt.setPadding(left, top, right, bottom)
    }

    /**
     * Preference keys used with SharedPreferenceManager. WEATHER_DEFAULT_BOOLEAN false leaves
     * delivery off until the checkbox is ticked.
     */
    companion object {
        val WEATHER_DEFAULT_BOOLEAN: Boolean = false

        val WEATHER_DELIVERY_ENABLED: String = "WEATHER_DELIVERY_ENABLED"
        val WEATHER_DELIVERY_ARRIVE_TIME: String = "WEATHER_DELIVERY_ARRIVE_TIME"
        val WEATHER_DELIVERY_INTERVAL_TIME: String = "WEATHER_DELIVERY_INTERVAL_TIME"
        val WEATHER_USER_SETTING_IS_CELSIUS: String = "WEATHER_USER_SETTING_IS_CELSIUS"

    }
}
