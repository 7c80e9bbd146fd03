/*
 * Fragment showing the current weather in four views built in code and added to the data-binding
 * root. loadWeather requests the weather for a pair of coordinates through Retrofit. Each response
 * is kept in weather, passed to storeDay and, while the fragment is attached, shown. Coordinates
 * come from the place factories' arguments once the view exists, or from a LocationEvent on the
 * EventBus, which the fragment listens to only between onStart and onStop. A TempTypeChangeEvent
 * redraws the kept weather.
 */
package lib.page.core.weather

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import lib.page.core.BaseFragment
import lib.page.core.R
import lib.page.core.SharedPreferenceManager
import lib.page.core.databinding.FragmentWeatherBinding
import lib.page.core.util.CLog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The current weather in WeatherActivity's container (tag WEATHER_FRAGMENT). newInstance() waits
 * for a GPS LocationEvent; the IP and sample instances load their coordinates at once. The
 * temperature shows in the unit of WEATHER_USER_SETTING_IS_CELSIUS (LocationUtils.getTemp).
 * Each load keeps today's summary and, on the first load of a new day, moves the previous day's
 * into YESTERDAY_WEATHER ("yyyyMMdd:temp:max:min", read by ForecastWeatherFragment).
 */
class CurrentWeatherFragment : BaseFragment() {
    /** Posted when WeatherActivity's setting guide should hide. */
    class GuideHideEvent

    lateinit var binding: FragmentWeatherBinding
    private lateinit var tempField: TextView
    private lateinit var descField: TextView
    private lateinit var rangeField: TextView
    private lateinit var iconField: ImageView
    /**
     * The last weather received, kept so a unit change can redraw without a new request; null
     * until the first response.
     */
    var weather: CurrentWeatherModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_weather, container, false)
        val column = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
        }
        iconField = ImageView(requireContext())
        tempField = TextView(requireContext()).apply { textSize = 48f }
        descField = TextView(requireContext())
        rangeField = TextView(requireContext())
        listOf(iconField, tempField, descField, rangeField).forEach { column.addView(it) }
        (binding.root as ViewGroup).addView(column)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts only after onCreateView, so the lateinit fields exist by the time a
        // response reaches show.
        arguments?.takeIf { it.containsKey("lat") }?.let { loadWeather(it.getDouble("lat"), it.getDouble("lon")) }
    }

    override fun onStart() {
        super.onStart()
        // The isRegistered check avoids EventBus throwing on a second register of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocationEvent(event: LocationEvent) {
        loadWeather(event.latitude, event.longitude)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTempTypeChangeEvent(event: TempTypeChangeEvent) {
        weather?.let { show(it) }
    }

    fun loadWeather(lat: Double, lon: Double) {
        val key = SharedPreferenceManager.getString("KEY_OPEN_WEATHER_MAP", null)
        WeatherConnection.conn.create(WeatherConnection.OpenWeatherService::class.java)
            .getCurrentWeather(lat, lon, key)
            .enqueue(object : Callback<CurrentWeatherModel?> {
                override fun onResponse(call: Call<CurrentWeatherModel?>, response: Response<CurrentWeatherModel?>) {
                    // A response without a body, such as an error status, is ignored, and failures
                    // are only logged, so the views keep their last values.
                    val body = response.body() ?: return
                    weather = body
                    storeDay(body)
                    // The callback can arrive after the fragment was removed; storeDay still runs
                    // then, but the views are only touched while it is added.
                    if (isAdded) show(body)
                }

                override fun onFailure(call: Call<CurrentWeatherModel?>, t: Throwable) {
                    CLog.d("DEV_WEATHER", "weather failed :: ${t.message}")
                }
            })
    }

    fun show(model: CurrentWeatherModel) {
        // Celsius is the default when no setting was saved, and any other stored value shows F.
        val unit = if (SharedPreferenceManager.getInt("WEATHER_USER_SETTING_IS_CELSIUS", LocationUtils.TEMP_CELSIUS)
            == LocationUtils.TEMP_CELSIUS) "C" else "F"
        tempField.text = "${LocationUtils.getTemp(model.main.temp)}°$unit"
        descField.text = model.weather.firstOrNull()?.description ?: ""
        rangeField.text = "${LocationUtils.getTemp(model.main.temp_max)}° / ${LocationUtils.getTemp(model.main.temp_min)}°"
        // The drawable name is w plus the first condition's icon code, falling back to 01d when
        // the condition list is empty.
        iconField.setImageResource(WeatherConnection.getDrawableResourceByName("w${model.weather.firstOrNull()?.getIcon() ?: "01d"}"))
        LocationUtils.getCurrentDate(model.timezone)
    }

    companion object {
        fun newInstance(): CurrentWeatherFragment = CurrentWeatherFragment()

        fun newInstanceGeoIp(lat: Double, lon: Double): CurrentWeatherFragment = withPlace(lat, lon, "geo_ip")

        fun newInstanceSample(lat: Double, lon: Double): CurrentWeatherFragment = withPlace(lat, lon, "sample")

        private fun withPlace(lat: Double, lon: Double, source: String) = CurrentWeatherFragment().apply {
            arguments = Bundle().apply {
                putDouble("lat", lat)
                putDouble("lon", lon)
                putString("source", source)
            }
        }

        /**
         * Keeps today's "yyyyMMdd:temp:max:min" under TODAY_WEATHER; when the kept day is the day
         * before today, it becomes YESTERDAY_WEATHER, and an older one clears it.
         */
        fun storeDay(model: CurrentWeatherModel, now: Date = Date()) {
            // Locale.US keeps the digits ASCII, so the stored day compares as text with later
            // formatted days.
            val format = SimpleDateFormat("yyyyMMdd", Locale.US)
            val today = format.format(now)
            val kept = SharedPreferenceManager.getString("TODAY_WEATHER", null)
            val keptDay = kept?.substringBefore(":")
            // When the kept day is today, YESTERDAY_WEATHER is untouched and only today's summary
            // is overwritten, so repeated loads within a day keep the same yesterday. With nothing
            // kept yet, no yesterday is set before the write.
            if (keptDay != null && keptDay != today) {
                // Calendar subtracts the day in the default time zone, so month and year
                // boundaries roll over correctly.
                val yesterday = format.format(Calendar.getInstance().apply { time = now; add(Calendar.DATE, -1) }.time)
                if (keptDay == yesterday) {
                    SharedPreferenceManager.putString("YESTERDAY_WEATHER", kept)
                } else {
                    SharedPreferenceManager.remove("YESTERDAY_WEATHER")
                }
            }
            val main = model.main
            // The temperatures are stored as converted at this moment, each with a degree sign, so
            // they stay in the unit in effect when saved.
            SharedPreferenceManager.putString(
                "TODAY_WEATHER",
                "$today:${LocationUtils.getTemp(main.temp)}°:${LocationUtils.getTemp(main.temp_max)}°:${LocationUtils.getTemp(main.temp_min)}°"
            )
        }
    }
}
