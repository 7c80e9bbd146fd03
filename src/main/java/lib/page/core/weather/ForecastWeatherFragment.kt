/*
 * Shows a weather forecast screen. It parses an ad configuration from Firebase Remote Config,
 * reads latitude and longitude from the fragment arguments, and fills the yesterday-temperature
 * panel from shared preferences. onCreateView runs initAd and copies the arguments into lat and
 * lon. onViewCreated then runs initView, which relies on openAdConfig already being set, and
 * getForecast, which waits for the started state before touching the binding. Two nested
 * RecyclerView adapters bind hourly and daily forecast models to their item layouts.
 */
package lib.page.core.weather

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import lib.page.core.BaseApplication2
import lib.page.core.BaseFragment
import lib.page.core.R
import lib.page.core.SharedPreferenceManager
import lib.page.core.ad.nativead.rect.NativeAdmobView
import lib.page.core.databinding.FragmentForecastBinding
import lib.page.core.databinding.ItemWeatherDailyBinding
import lib.page.core.databinding.ItemWeatherHourlyBinding
import lib.page.core.util.CLog
import lib.page.core.util.FirebaseOpenAdConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ForecastWeatherFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentForecastBinding

    /**
     * Stays 0.0 when the fragment is built with the no-argument newInstance.
     */
    var lat = 0.0
    var lon = 0.0

    /**
     * Null until initAd parses the remote value; initView treats null as "no ad configured".
     */
    var openAdConfig: FirebaseOpenAdConfig? = null

    /**
     * The coroutine belongs to lifecycleScope and suspends until the fragment is at least STARTED,
     * so the binding exists when it runs. The coordinates passed in are only logged.
     */
    fun getForecast(lat: Double, lon: Double) {
        lifecycleScope.launchWhenStarted {
            CLog.d("startJob")
            // The stored value must split into at least four colon-separated parts, or indexing it
            // throws.
            SharedPreferenceManager.getString("YESTERDAY_WEATHER", null)?.let {
                // Stored as a colon-separated string: index 2 is the max, index 3 the min temperature
                val yesterdayParts = it.split(":")
                binding.apply {
                    minTempField.text = yesterdayParts[3]
                    maxTempField.text = yesterdayParts[2]
                }
            } ?: run {
                binding.apply {
                    yesterdayLayout.visibility = View.GONE
                }
            }

            try {
                CLog.d("WEATHER_LOG", "LAT :: $lat, LON :: $lon")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only default settings are applied and no fetch or activate is issued here, so getString
     * returns whichever values are already active.
     */
    fun initAd() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSetting =
            FirebaseRemoteConfigSettings.Builder()
                .build()
        remoteConfig.setConfigSettingsAsync(configSetting)
        // The last package segment names the config key: a package ending in ".weather2" gives
        // appNameId "weather2" and the key "weather2_open_ad".
        val packageNameParts = BaseApplication2.appContext.packageName.split(".")
        val appNameId = packageNameParts[packageNameParts.size - 1]

        val appName = appNameId.replace("2", "")
        val openAdConfigure = remoteConfig.getString("${appNameId}_open_ad")

        CLog.d("OPEN_AD", "openAdConfigure    ${openAdConfigure.length}")

        // Gson maps the JSON text onto FirebaseOpenAdConfig; initView reads its
        // interstitionNativeAd keyset.
        openAdConfig = Gson().fromJson(openAdConfigure, FirebaseOpenAdConfig::class.java)
    }

    fun initView() {
        binding.apply {
            // The hourly list scrolls sideways.
            hourlyForecastList.layoutManager = LinearLayoutManager(requireContext()).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            // The native ad is requested only when the "delivery_weather_mid" key exists, which is
            // what makes the !! on the next lookup hold.
            if (openAdConfig?.interstitionNativeAd?.keyset?.get("delivery_weather_mid") != null) {
                rectNativeAdView.loadAdWithListener(
                    "delivery_weather_mid",
                    openAdConfig?.interstitionNativeAd?.keyset?.get("delivery_weather_mid")!!,
                    object : NativeAdmobView.AdListenr {
                        // The listener's result alone decides the ad view's visibility.
                        override fun onLoaded() {
                            binding.rectNativeAdView.visibility = View.VISIBLE
                        }

                        override fun onFail() {
                            binding.rectNativeAdView.visibility = View.GONE
                        }
                    }
                )
            } else {
                rectNativeAdView.visibility = View.GONE
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; the fragment framework attaches the returned root itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_forecast, null, false
        )

        initAd()
        // Arguments exist only when the fragment is built with newInstance(lon, lat).
        arguments?.let {
            lat = it.getDouble("lat")
            lon = it.getDouble("lon")
        }
        return binding.root
    }

    override fun onDestroy() {
        // Pairs with the registration in onStart.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onStart() {
        // Registration lets the @Subscribe method below receive LocationEvent posts.
        EventBus.getDefault().register(this)
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

        getForecast(lat, lon)
    }

    @Subscribe
    public fun getLocationEvent(event: LocationEvent) {

    }

    companion object {
        /**
         * Takes lon before lat: newInstance(126.9, 37.5) stores lon = 126.9 and lat = 37.5.
         */
        fun newInstance(lon: Double, lat: Double) : ForecastWeatherFragment {
            val fragment = ForecastWeatherFragment()
            val bundle = Bundle()
            bundle.putDouble("lon", lon)
            bundle.putDouble("lat", lat)
            fragment.arguments = bundle
            return fragment
        }
        fun newInstance() : ForecastWeatherFragment {
            return ForecastWeatherFragment()
        }
    }

    /**
     * timezoneOffsetSec is handed unchanged to LocationUtils.convertTime for each item's
     * timestamp.
     */
    class HourlyAdapter(val list: ArrayList<HourlyForecastModel.WeatherModel>, private val timezoneOffsetSec: Int? = null) :
        RecyclerView.Adapter<HourlyAdapter.ViewHolder>() {
        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = list[position]
            holder.binding.apply {
                dateField.text = LocationUtils.convertTime(item.dt, timezoneOffsetSec)
                // The drawable name is "w" followed by the first weather entry's icon code, so
                // every item needs at least one weather entry.
                iconField.setImageResource(
                    WeatherConnection.getDrawableResourceByName("w${item!!.weather[0].getIcon()}")
                )

                // toInt truncates toward zero: 23.7 shows "23°" and -0.5 shows "0°".
                tempField.text = "${item.main.temp.toInt()}°"
                // pop is scaled by 100 and truncated, so 0.5 shows "50%".
                popField.text = "${(item.pop * 100).toInt()}%"
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding =
                ItemWeatherHourlyBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_weather_hourly,
                        parent,
                        false
                    )
                )
            return ViewHolder(binding)
        }

        /**
         * Keeps the item binding so onBindViewHolder can set fields without findViewById.
         */
        class ViewHolder(item: ItemWeatherHourlyBinding) :
            RecyclerView.ViewHolder(item.root) {
            val binding: ItemWeatherHourlyBinding = item
        }
    }

    class DailyAdapter(val list: ArrayList<DailyForecastModel.WeatherModel>, private val timezoneOffsetSec: Int? = null) :
        RecyclerView.Adapter<DailyAdapter.ViewHolder>() {
        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = list[position]


            // convertDate returns colon-joined text: part 0 is the date label and part 1 is the
            // day-of-week token used below.
            val dateList = LocationUtils.convertDate(item.dt, timezoneOffsetSec).split(":")
            holder.binding.apply {
                dateField.text = dateList[0]
                // The first row always reads "today", whatever date it holds.
                if (position != 0) {
                    dayField.text = LocationUtils.convertDayOfWeek(dateList[1])
                } else {
                    dayField.setText(R.string.w_today)
                }

                // The colour still comes from the day token on the first row, even though its
                // label is "today".
                dayField.setTextColor(LocationUtils.convertDayOfWeekColor(dateList[1]))
                dateField.setTextColor(LocationUtils.convertDayOfWeekColor(dateList[1]))


                iconField.setImageResource(
                    WeatherConnection.getDrawableResourceByName("w${item!!.weather[0].getIcon()}")
                )

                // Daily highs and lows are truncated to whole degrees the same way as hourly
                // temperatures.
                maxTempField.text = "${item.temp.max.toInt()}°"
                minTempField.text = "${item.temp.min.toInt()}°"

                popField.text = "${(item.pop * 100).toInt()}%"
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ItemWeatherDailyBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_weather_daily, parent, false)
            )
            return ViewHolder(binding)
        }

        /**
         * Holds the daily item binding for reuse across binds.
         */
        class ViewHolder(item: ItemWeatherDailyBinding) :
            RecyclerView.ViewHolder(item.root) {
            val binding: ItemWeatherDailyBinding = item
        }
    }
}
