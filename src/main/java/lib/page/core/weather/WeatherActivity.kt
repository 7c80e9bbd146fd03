/*
 * Shows a weather screen that chooses a location source, hosts the weather fragment and closes
 * with an optional native ad. onCreate uses GPS when a location permission is held. Otherwise it
 * asks an IP lookup service and falls back to a Remote Config sample point, then to a fixed
 * coordinate pair. Each path adds CurrentWeatherFragment at most once under WEATHER_TAG and
 * records locationType. Results come back as EventBus events (GPS, IP, sample) that set lat/lon,
 * resolve a street name through Geocoder and switch the bottom buttons. Refresh and the sample
 * button go through PermissionLocationEvent to the system request or a custom dialog, counted in
 * DENIED_LOCATION_PERMISSION, and finish stores the next delivery time.
 */
package lib.page.core.weather

import android.Manifest
import android.animation.Animator
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.location.Address
import android.location.Geocoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import lib.page.core.BaseActivity2
import lib.page.core.BaseApplication2
import lib.page.core.R
import lib.page.core.SharedPreferenceManager
import lib.page.core.config.BoxConfig
import lib.page.core.databinding.ActivityWeatherBinding
import lib.page.core.util.CLog
import lib.page.core.util.Utils
import lib.page.core.util.onThrottleClick
import lib.page.core.util.sendEventLog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The subscribers below receive only between onStart and onStop. The intent extras isDelivery,
 * from_box, bg_color, btn_bg_res, theme_color and checkbox_res pick delivery versus icon behaviour
 * and the theming.
 */
class WeatherActivity : BaseActivity2() {
    /**
     * Location source marker for the IP lookup, compared with locationType in refreshWeather. Its
     * value 0 differs from TYPE_SAMPLE (-1) and TYPE_GPS (1), so the three sources stay distinct.
     */
    var TYPE_GEO_IP = 0
        private set
    /**
     * True only when the screen was opened from the box and the preload preference is false. In
     * that case initView preloads, and completeWithAd shows, the ad under
     * BoxConfig.deliveryAfterBoxKey.
     */
    var afterAd = false
    lateinit var binding: ActivityWeatherBinding
    /**
     * Set from the from_box extra in onCreate before initView reads it. When it is true and
     * afterAd is false, completing closes the screen without an ad.
     */
    var fromBox = false
    /**
     * Kept so a CallPermissionLocationEvent can dismiss the dialog after launching the request;
     * stays null until showPermissionDialog runs.
     */
    var permissionDialog: DialogLocationPermission? = null
    val PERMISSION_TAG: String = "LOCATION_PERMISSION_FRAGMENT"
    /**
     * Tag of the single weather fragment. Each show method looks it up first, so only the first
     * call adds a fragment.
     */
    val WEATHER_TAG: String = "WEATHER_FRAGMENT"

    /**
     * Starts at -1, which equals TYPE_SAMPLE, so a refresh made before any source is chosen takes
     * the permission route.
     */
    var locationType = -1
    val TYPE_SAMPLE = -1
    val TYPE_GPS = 1

    /**
     * Map.getOrDefault needs API N, hence the annotation. The launcher is created during
     * construction because registerForActivityResult must run before the activity is started. Fine
     * is checked before coarse, and a missing key counts as not granted.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (permissions.getOrDefault(Manifest.permission.ACCESS_FINE_LOCATION, false)) {
                // A grant adds the GPS fragment if none exists and asks for a fresh fix, which
                // arrives as a LocationEvent. It then runs initView again, which preloads the ad
                // once more and binds the click listeners again.
                showCurrentWeather()
                LocationUtils.getLocation(this)
                sendEventLog("granted_permission_location")
                initView()
            } else if (permissions.getOrDefault(Manifest.permission.ACCESS_COARSE_LOCATION, false)) {
                showCurrentWeather()
                LocationUtils.getLocation(this)
                sendEventLog("granted_permission_location")
                initView()
            } else {
                // Trace: the first denial reads 0 and stores 1, the second reads 1 and stores 2,
                // and the third reads 2 and takes the settings branch. showLocationPermission uses
                // the same count to switch to the custom dialog.
                val deniedLocationPermission =
                    SharedPreferenceManager.getInt("DENIED_LOCATION_PERMISSION", 0)
                if (deniedLocationPermission < 2) {
                    SharedPreferenceManager.putInt(
                        "DENIED_LOCATION_PERMISSION",
                        deniedLocationPermission + 1
                    )
                    Toast.makeText(
                        this,
                        getString(R.string.new_weather_permision),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    sendEventLog("denied_permission_location")
                } else {
                    // Permission was denied too often: open the app's system settings page instead
                    CLog.d("DEV_WEATHER", "PERMISSION 거절했음")
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data =
                        Uri.fromParts(
                            "package",
                            BaseApplication2.appContext.packageName,
                            null
                        )
                    // The package URI opens this app's own details page, and the flags keep that
                    // page out of history and recents.
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    startActivity(intent)
                }
            }
        }
    /**
     * -1.0 means no location yet; each location event handler overwrites both before calling
     * getAddress.
     */
    var lon: Double = -1.0
    var lat: Double = -1.0
    /**
     * Both stay -1 when the theme_color and checkbox_res extras are absent. The delivery-time
     * dialog is themed only when themeColor is set, and checkBoxRes is then passed as it is, even
     * if it is -1.
     */
    var themeColor: Int = -1
    var checkBoxRes: Int = -1
    /**
     * Preference key that both complete buttons reset to 0.
     */
    var typeName = "weather_delivery_count"

    /**
     * Picks the exit. The box-with-ad path shows the box ad, the box path without an ad closes at
     * once, and icon or delivery launches show the delivery_weather_complete ad. The keys must
     * match those preloaded in initView, and finish runs from onClose.
     */
    private fun completeWithAd() {
        if (afterAd) {
            showNativeAd(BoxConfig.deliveryAfterBoxKey, onClose = {
                finish()
            })
        } else if (fromBox) {
            finish()
        } else {
            showNativeAd("delivery_weather_complete", onClose = {
                finish()
            })
        }
    }

    /**
     * Applies only to non-delivery launches: with either location permission it makes sure the GPS
     * fragment exists and returns true. Delivery launches, a null intent or missing permission
     * return false with no side effects.
     */
    fun checkLocationPermission(): Boolean {
        val intent = getIntent()
        if (intent != null && !intent.getBooleanExtra("isDelivery", false)) {
            val permissionFine = Manifest.permission.ACCESS_FINE_LOCATION
            val permissionCoarse = Manifest.permission.ACCESS_COARSE_LOCATION
            val fineResult = ContextCompat.checkSelfPermission(this, permissionFine)
            val coarseResult = ContextCompat.checkSelfPermission(this, permissionCoarse)
            if (fineResult == PackageManager.PERMISSION_GRANTED || coarseResult == PackageManager.PERMISSION_GRANTED) {
                showCurrentWeather()
                return true
            }
        }
        return false
    }

    override fun finish() {
        // dateOnly takes tomorrow's calendar date, and formatter parses it joined with the stored
        // HH:mm in the default time zone.
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
        val dateOnly = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val c = Calendar.getInstance()
        // Adding 24 hours makes the stored arrive time tomorrow at the chosen clock time, even
        // when that time has not yet passed today.
        c.add(Calendar.HOUR_OF_DAY, 24)
        val date = c.time

        // The interval time falls back to DEFAULT_WEATHER_TIME, which has no 09:00 default here.
        // If neither is saved, the joined text ends in "null", parse throws, the failure is
        // recorded and no arrive time is written.
        val defaultTime: String? =
            SharedPreferenceManager.getString("DEFAULT_WEATHER_TIME", null)
        val arriveTime: String? = SharedPreferenceManager.getString(
            DialogWeatherSettingCore.WEATHER_DELIVERY_INTERVAL_TIME,
            defaultTime
        )
        if (getIntent().getBooleanExtra("isDelivery", false)) {
            // Next delivery: tomorrow at the configured time
            kotlin.runCatching {
                // Example: an arriveTime of "07:30" gives tomorrow's date followed by " 07:30",
                // and its epoch millis go to WEATHER_DELIVERY_ARRIVE_TIME.
                val time = formatter.parse(dateOnly.format(date) + " " + arriveTime)
                SharedPreferenceManager.putLong(
                    DialogWeatherSettingCore.WEATHER_DELIVERY_ARRIVE_TIME,
                    time.time
                )
            }.onFailure {
                FirebaseCrashlytics.getInstance().recordException(it)
            }
        }
        // Every exit passes through here, including the onClose callbacks of completeWithAd, and
        // each one reports RESULT_OK with delivery_done set.
        val i = Intent()
        i.putExtra("delivery_done", true)
        setResult(RESULT_OK, i)
        super.finish()
    }

    /**
     * Reverse-geocodes up to 10 results and shows the first non-empty thoroughfare in areaName. It
     * also saves that name as CRR_ADDRESS so onResume can restore it. Nothing changes when no
     * result has a thoroughfare, and exceptions are swallowed.
     */
    fun getAddress(lat: Double, lon: Double) {
        try {
            val appContext: Context = BaseApplication2.appContext
            val geocoder =
                Geocoder(appContext, LocationUtils.getLocale(appContext))
            // API 33 and above use the listener form; older releases have only the blocking call,
            // so that call runs on its own thread.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                geocoder.getFromLocation(lat, lon, 10, object : Geocoder.GeocodeListener {
                    override fun onGeocode(addresses: MutableList<Address>) {
                        if (addresses.size == 0) {
                            return
                        }
                        for (address in addresses) {
                            CLog.d("DEV_WEATHER", "ADDR1 :: " + address.getAddressLine(0))
                            if (address.thoroughfare != null && address.thoroughfare.length > 0) {
                                // The view update is posted to the main thread, and the preference
                                // write that follows does not wait for it.
                                runOnUiThread(Runnable {
                                    binding.areaName.setText(
                                        address.thoroughfare
                                    )
                                })
                                SharedPreferenceManager.putString(
                                    "CRR_ADDRESS",
                                    address.thoroughfare
                                )
                                break
                            }
                        }
                    }
                })
            } else {
                // Blocking lookup that must stay off the main thread; the returned list may be
                // null.
                Thread {
                    try {
                        val list = geocoder.getFromLocation(lat, lon, 10)
                        if (list == null || list.size == 0) {
                            return@Thread
                        }
                        for (address in list) {
                            if (address.thoroughfare != null && address.thoroughfare.length > 0) {
                                CLog.d("DEV_WEATHER", "ADDR2 :: " + address.thoroughfare)
                                runOnUiThread(Runnable {
                                    binding.areaName.setText(
                                        address.thoroughfare
                                    )
                                })
                                SharedPreferenceManager.putString(
                                    "CRR_ADDRESS",
                                    address.thoroughfare
                                )
                                break
                            }
                        }
                    } catch (e: Exception) {
                    }
                }.start()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Posted from the timer thread in showGuide. MAIN mode delivers it on the main thread, so view
     * changes are allowed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getHideEvent(event: CurrentWeatherFragment.GuideHideEvent) {
        CLog.d("DEV_WEATHER", "HIDE_GUIDE")
        binding.settingGuide1.setVisibility(View.GONE)
        binding.settingGuidePointer.setVisibility(View.GONE)
    }

    /**
     * Only asks LocationUtils for a new fix; the result is handled as a LocationEvent by
     * getLocationEvent below.
     */
    fun getInterstitialAd() {
        LocationUtils.getLocation(this)
    }

    /**
     * GPS result: marks the source as GPS, resolves the address and shows the check button, so the
     * user can complete without being asked for permission.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getLocationEvent(event: LocationEvent) {
        locationType = TYPE_GPS
        lon = event.longitude
        lat = event.latitude
        getAddress(lat, lon)
        // The logged event names tell delivery launches apart from icon launches.
        if (getIntent().getBooleanExtra("isDelivery", false)) {
            sendEventLog("weather_user_location_delivery")
        } else {
            sendEventLog("weather_user_location_icon")
        }

        binding.btnPraySkip.setVisibility(View.GONE)
        binding.btnPrayCheck.setVisibility(View.VISIBLE)
        binding.btnPermissionCheck.setVisibility(View.GONE)
    }

    /**
     * Preloads the ad key that completeWithAd will later show, fills the delivery-time label and
     * binds the buttons. It runs from onCreate and again after a permission grant.
     */
    fun initView() {
        if (afterAd) {
            preloadAd(BoxConfig.deliveryAfterBoxKey)
        } else if (!fromBox) {
            preloadAd("delivery_weather_complete")
        }

        // Example: with no saved interval time and no DEFAULT_WEATHER_TIME, the label reads 09:00.
        val defaultTime = "09:00"
        binding.textWeatherDelivery.setText(
            SharedPreferenceManager.getString(
                DialogWeatherSettingCore.WEATHER_DELIVERY_INTERVAL_TIME,
                SharedPreferenceManager.getString(
                    "DEFAULT_WEATHER_TIME",
                    defaultTime
                )
            )
        )
        // Skip (sample location) and check (real location) both reset the counter under typeName
        // and leave through completeWithAd; only the logged event differs.
        binding.btnPraySkip.onThrottleClick {
            SharedPreferenceManager.putInt(typeName, 0)
            sendEventLog("weather_sample_complete")
            completeWithAd()
        }
        binding.btnPrayCheck.onThrottleClick {
            SharedPreferenceManager.putInt(typeName, 0)
            sendEventLog("weather_user_complete")
            completeWithAd()
        }
        // A time chosen in the dialog is pushed back into the label through the callback.
        binding.btnWeatherDelivery.onThrottleClick {
            val dialogWeatherSettingCore = DialogWeatherSettingCore(this)
            dialogWeatherSettingCore.setOnTimeChangedToWeather(
                onTimeChangedToWeather = {
                    binding.textWeatherDelivery.setText(it)
                }
            )
            if (themeColor != -1) {
                dialogWeatherSettingCore.setThemeColor(themeColor)
                dialogWeatherSettingCore.setCheckboxRes(checkBoxRes)
            }
            dialogWeatherSettingCore.show()
        }
        // Refresh clears LOCATION_GUIDE_VISIBLE and hides the location guide before refreshWeather
        // picks a path by locationType.
        binding.btnWeatherRefresh.onThrottleClick {
            sendEventLog("weather_press_addr")
            SharedPreferenceManager.putBoolean("LOCATION_GUIDE_VISIBLE", false)
            binding.locationGuide1.setVisibility(View.GONE)
            binding.locationGuidePointer.setVisibility(View.GONE)
            refreshWeather()
        }
        updateBannerBottom(
            binding.fieldRoot,
            binding.adView.root.id, binding.fieldContent.id
        )
    }


    /**
     * Order matters here. The binding must exist before any view access, the location path may add
     * the fragment, and fromBox and afterAd must be set before initView preloads the ad.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_weather)
        // Runs on first launch only: stores the unit from LocationUtils.getTempType so later reads
        // find a saved value instead of -1.
        val tempType =
            SharedPreferenceManager.getInt("WEATHER_USER_SETTING_IS_CELSIUS", -1)
        if (tempType == -1) {
            SharedPreferenceManager.putInt(
                "WEATHER_USER_SETTING_IS_CELSIUS",
                LocationUtils.getTempType()
            )
        }
        val permissionFine = Manifest.permission.ACCESS_FINE_LOCATION
        val permissionCoarse = Manifest.permission.ACCESS_COARSE_LOCATION
        val fineResult = ContextCompat.checkSelfPermission(this, permissionFine)
        val coarseResult = ContextCompat.checkSelfPermission(this, permissionCoarse)
        if (fineResult == PackageManager.PERMISSION_GRANTED || coarseResult == PackageManager.PERMISSION_GRANTED) {
            locationType = TYPE_GPS
            showCurrentWeather()
        } else {
            // No location permission: locate by IP, falling back to the sample location
            WeatherConnection.conn.create(WeatherConnection.OpenWeatherService::class.java).getGeoIp()
                .enqueue(object : Callback<IpApiModel?> {
                    // Retrofit delivers this on the main thread on Android. A body with status
                    // "success" uses the IP coordinates. Any other status, or an empty body, falls
                    // back to the Remote Config sample and then to the fixed pair, and each branch
                    // posts its event before adding the fragment.
                    override fun onResponse(
                        call: Call<IpApiModel?>,
                        response: Response<IpApiModel?>
                    ) {
                        val res = response.body()
                        if (res != null) {
                            if (res.status.equals("success")) {
                                sendEventLog("weather_get_geoIp")
                                // The event fills lat/lon and the buttons; showCurrentWeatherGeoIp
                                // then sets TYPE_GEO_IP, so a later refresh offers the permission
                                // request.
                                EventBus.getDefault().post(GeoIpLocationEvent(res.lat, res.lon))
                                showCurrentWeatherGeoIp(res.lat, res.lon)
                            } else {
                                // Sample fallback: showCurrentWeather(lat, lon) sets locationType
                                // to TYPE_SAMPLE.
                                val oc = openAdConfig
                                if (oc != null) {
                                    EventBus.getDefault().post(
                                        SampleLocationEvent(
                                            oc.weatherSampleLat, oc.weatherSampleLon
                                        )
                                    )
                                    showCurrentWeather(
                                        oc.weatherSampleLat,
                                        oc.weatherSampleLon
                                    )
                                } else {
                                    EventBus.getDefault().post(SampleLocationEvent(21.280693, -157.834549))
                                    showCurrentWeather(21.280693, -157.834549)
                                }
                            }
                        } else {
                            val oc = openAdConfig
                            if (oc != null) {
                                EventBus.getDefault().post(
                                    SampleLocationEvent(
                                        oc.weatherSampleLat, oc.weatherSampleLon
                                    )
                                )
                                showCurrentWeather(
                                    oc.weatherSampleLat,
                                    oc.weatherSampleLon
                                )
                            } else {
                                EventBus.getDefault().post(SampleLocationEvent(21.280693, -157.834549))
                                showCurrentWeather(21.280693, -157.834549)
                            }
                        }
                    }

                    // A network failure follows the same fallback chain as an unusable response.
                    override fun onFailure(call: Call<IpApiModel?>, t: Throwable) {
                        val oc = openAdConfig
                        if (oc != null) {
                            EventBus.getDefault().post(
                                SampleLocationEvent(
                                    oc.weatherSampleLat, oc.weatherSampleLon
                                )
                            )
                            showCurrentWeather(oc.weatherSampleLat, oc.weatherSampleLon)
                        } else {
                            EventBus.getDefault().post(SampleLocationEvent(21.280693, -157.834549))
                            showCurrentWeather(21.280693, -157.834549)
                        }
                    }
                })
        }
        // from_box alone skips the ad. afterAd also needs the preload preference to be false, and
        // that preference defaults to true, which keeps afterAd off.
        fromBox = getIntent().getBooleanExtra("from_box", false)
        afterAd = fromBox && !SharedPreferenceManager.getBoolean(BoxConfig.preloadKey, true)
        initView()
        val intent = getIntent()
        if (intent != null) {
            // Icon launches ask for a fresh fix right away; delivery launches rely on the
            // once-a-day check in onResume.
            if (!intent.getBooleanExtra("isDelivery", false)) {
                CLog.d("DEV_WEATHER", "ICON_CLICK")
                LocationUtils.getLocation(this)
            }
            // -1 marks an absent extra, so a colour int of -1 (opaque white) is treated as not
            // given.
            if (intent.getIntExtra("bg_color", -1) != -1) {
                binding.fieldRoot.setBackgroundColor(intent.getIntExtra("bg_color", -1))
            }
            if (intent.getIntExtra("btn_bg_res", -1) != -1) {
                binding.btnPrayCheck.setBackgroundResource(intent.getIntExtra("btn_bg_res", -1))
            }
            themeColor = intent.getIntExtra("theme_color", -1)
            checkBoxRes = intent.getIntExtra("checkbox_res", -1)
        }
        // Example: #323232 has red, green and blue of 50 each, so the bottom gradient runs from
        // argb(128,50,50,50) to argb(255,50,50,50). It applies only when theme_color was given and
        // the background is a GradientDrawable.
        if (themeColor != -1) {
            val drawable = binding.bottomGradient.getBackground()
            if (drawable is GradientDrawable) {
                val color = Color.parseColor("#323232")
                drawable.setColors(
                    intArrayOf(
                        Color.argb(
                            128,
                            Color.red(color), Color.green(color), Color.blue(
                                color
                            )
                        ), color
                    )
                )
            }
        }

        // An enabled callback with an empty body consumes system back presses, so back does
        // nothing here; the screen is left through the complete buttons.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }
        }

        onBackPressedDispatcher.addCallback(this, callback)
    }

    // The location events (GPS, IP, sample) and the permission events reach the screen while it is started.
    override fun onStart() {
        super.onStart()
        // register throws when the subscriber is already registered, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        // Events posted while the activity is stopped do not reach it.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Runs on every return to the screen, including returns from the settings and permission
     * screens launched here.
     */
    override fun onResume() {
        super.onResume()
        // Without overlay permission the restrict overlay is shown unless ONETIME_FREE_PASS is
        // set. Closing the overlay sets the pass, so the next resume skips the overlay once and
        // clears it. Example: close, go to the permission screen, come back and there is no
        // overlay; on the resume after that it shows again if permission is still missing.
        if (!Utils.hasOverlay(this)) {
            if (SharedPreferenceManager.getBoolean("ONETIME_FREE_PASS", false)) {
                SharedPreferenceManager.putBoolean("ONETIME_FREE_PASS", false)
            } else {
                sendEventLog("show_restrict")
                binding.fieldRestrictMode.getRoot().visibility = View.VISIBLE
                binding.fieldRestrictMode.getRoot().onThrottleClick {
                    sendEventLog("click_restrict")
                    startPermissionRequest(
                        WeatherActivity::class.javaObjectType.name, false, false, false, true
                    )
                }
                binding.fieldRestrictMode.btnClose.onThrottleClick {
                    SharedPreferenceManager.putBoolean("ONETIME_FREE_PASS", true)
                    sendEventLog("click_restrict_close")
                    binding.fieldRestrictMode.getRoot().visibility = View.GONE
                    startPermissionRequest(
                        WeatherActivity::class.javaObjectType.name, false, false, false, true
                    )
                }
            }
        } else {
            binding.fieldRestrictMode.getRoot().visibility = View.GONE
        }

        // Restores the last resolved street name before any new geocoding finishes.
        val address = SharedPreferenceManager.getString("CRR_ADDRESS", null)
        if (address != null) {
            binding.areaName.setText(address)
        }
        // The guide and refresh logic runs only while the screen is on.
        if (Utils.isScreenOn(this)) {
            val permissionFine = Manifest.permission.ACCESS_FINE_LOCATION
            val permissionCoarse = Manifest.permission.ACCESS_COARSE_LOCATION
            val fineResult = ContextCompat.checkSelfPermission(this, permissionFine)
            val coarseResult = ContextCompat.checkSelfPermission(this, permissionCoarse)

            showGuide(fineResult == PackageManager.PERMISSION_GRANTED || coarseResult == PackageManager.PERMISSION_GRANTED)

            CLog.d("DEV_WEATHER", "onResume!!")
            val intent = getIntent()
            if (intent != null) {
                // Delivery launches pass straight in. For icon launches, checkLocationPermission
                // runs and also adds the GPS fragment when permission is held; for delivery
                // launches it is never called.
                if (intent.getBooleanExtra("isDelivery", false) || checkLocationPermission()) {
                    // Day key in yyyyMMdd form; a value equal to the stored one means today's
                    // refresh has already happened.
                    val formatter = SimpleDateFormat("yyyyMMdd")
                    val deliveryTime =
                        formatter.format(Date(System.currentTimeMillis()))
                    val lastDate =
                        SharedPreferenceManager.getString("DELIVERY_WEATHER_DATE", null)
                    CLog.d(
                        "DEV_WEATHER",
                        "DILIVERY_TODAY :: " + deliveryTime + " :: " + lastDate
                    )
                    // The permission check is repeated, so a delivery launch without permission
                    // only logs and skips the refresh.
                    if ((fineResult == PackageManager.PERMISSION_GRANTED || coarseResult == PackageManager.PERMISSION_GRANTED)
                    ) {
                        // Refresh at most once per day
                        if ((lastDate == null || !lastDate.equals(deliveryTime))) {
                            showCurrentWeather()
                            SharedPreferenceManager.putString(
                                "DELIVERY_WEATHER_DATE",
                                deliveryTime
                            )
                            LocationUtils.getLocation(this)
                        }
                    }
                }
            }
        }
    }

    /**
     * Sample and IP sources, including the initial -1, post PermissionLocationEvent, which this
     * activity handles itself; the GPS source asks for a new fix.
     */
    fun refreshWeather() {
        CLog.d("DEV_WEATHER", "REFRESH_CLICK!! :: " + locationType)
        if (locationType == TYPE_SAMPLE || locationType == TYPE_GEO_IP) {
            sendEventLog("weather_press_permission_refresh")
            EventBus.getDefault().post(PermissionLocationEvent())
        } else {
            sendEventLog("weather_refresh_gps")
            getInterstitialAd()
        }
    }

    /**
     * Adds the GPS fragment if no weather fragment exists, leaving locationType untouched.
     * commitAllowingStateLoss lets it run from callbacks after the state is saved, but the
     * transaction can be lost if that state is restored.
     */
    fun showCurrentWeather() {
        val locationFragment = getSupportFragmentManager().findFragmentByTag(WEATHER_TAG)
        if (locationFragment == null) {
            val currentWeatherFragment = CurrentWeatherFragment.newInstance()
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_weather, currentWeatherFragment, WEATHER_TAG)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Sets TYPE_GEO_IP even when a fragment already exists and nothing is replaced.
     */
    fun showCurrentWeatherGeoIp(lat: Double, lon: Double) {
        locationType = TYPE_GEO_IP
        val locationFragment = getSupportFragmentManager().findFragmentByTag(WEATHER_TAG)
        if (locationFragment == null) {
            val currentWeatherFragment = CurrentWeatherFragment.newInstanceGeoIp(lat, lon)
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_weather, currentWeatherFragment, WEATHER_TAG)
                .commitAllowingStateLoss()
        }
    }

    /**
     * The first call ever plays the refresh animation guide. When it ends, or a tap cancels it,
     * the setting guide shows for 3000 ms, is hidden through GuideHideEvent, and without
     * permission the location guide follows. Later calls go straight to the location guide or
     * clear its flag.
     */
    fun showGuide(hasPermission: Boolean) {
        if (SharedPreferenceManager.getBoolean("FIRST_LOCATION_RECV2", true)) {
            SharedPreferenceManager.putBoolean("FIRST_LOCATION_RECV2", false)
            binding.refreshGuideLayout.setVisibility(View.VISIBLE)
            binding.refreshAnimation.setRepeatCount(4)
            binding.refreshAnimation.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    binding.refreshGuideLayout.setVisibility(View.GONE)
                    binding.settingGuide1.setVisibility(View.VISIBLE)
                    binding.settingGuidePointer.setVisibility(View.VISIBLE)
                    // The TimerTask runs on the timer's own thread, so view work goes through
                    // MAIN-mode EventBus delivery or runOnUiThread. cancel ends that thread after
                    // the single run.
                    val timer = Timer()
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            EventBus.getDefault().post(CurrentWeatherFragment.GuideHideEvent())
                            if (!hasPermission) {
                                runOnUiThread { showLocationGuide(hasPermission) }
                            } else {
                                SharedPreferenceManager.putBoolean(
                                    "LOCATION_GUIDE_VISIBLE",
                                    false
                                )
                            }
                            timer.cancel()
                        }
                    }, 3000)
                }

                // Reached when refreshGuideLayout is tapped, with the same follow-up as a natural
                // end.
                override fun onAnimationCancel(animation: Animator) {
                    binding.refreshGuideLayout.setVisibility(View.GONE)
                    binding.settingGuide1.setVisibility(View.VISIBLE)
                    binding.settingGuidePointer.setVisibility(View.VISIBLE)
                    val timer = Timer()
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            EventBus.getDefault().post(CurrentWeatherFragment.GuideHideEvent())
                            if (!hasPermission) {
                                runOnUiThread { showLocationGuide(hasPermission) }
                            } else {
                                SharedPreferenceManager.putBoolean(
                                    "LOCATION_GUIDE_VISIBLE",
                                    false
                                )
                            }
                            timer.cancel()
                        }
                    }, 3000)
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            // A tap cancels the animation, which leads to onAnimationCancel.
            binding.refreshGuideLayout.onThrottleClick { binding.refreshAnimation.cancelAnimation() }
            binding.refreshAnimation.playAnimation()
        } else if (!hasPermission) {
            showLocationGuide(hasPermission)
        } else {
            SharedPreferenceManager.putBoolean("LOCATION_GUIDE_VISIBLE", false)
        }
    }

    /**
     * Every call in this file passes false, so the guard always passes. The first call stamps
     * LOCATION_DENIED, and later calls measure from that stamp.
     */
    fun showLocationGuide(hasPermission: Boolean) {
        if (SharedPreferenceManager.getBoolean(
                "LOCATION_GUIDE_VISIBLE",
                true
            ) || !hasPermission
        ) {
            var deniedAt = SharedPreferenceManager.getLong("LOCATION_DENIED", -1L)
            if (deniedAt == -1L) {
                deniedAt = System.currentTimeMillis()
                SharedPreferenceManager.putLong("LOCATION_DENIED", deniedAt)
            }
            // Show the location guide for ten days after the first denial
            val deniedTime: Long = System.currentTimeMillis() - deniedAt
            // 1000*60*60*24*10 = 864,000,000 ms; once that has passed, the flag is cleared and the
            // guide stays hidden.
            if (deniedTime < 1000L * 60L * 60L * 24L * 10L) {
                SharedPreferenceManager.putBoolean("LOCATION_GUIDE_VISIBLE", true)
                binding.locationGuide1.setVisibility(View.VISIBLE)
                binding.locationGuidePointer.setVisibility(View.VISIBLE)
            } else {
                SharedPreferenceManager.putBoolean("LOCATION_GUIDE_VISIBLE", false)
            }
        }
    }

    /**
     * Reached from refresh and from the sample button. Below two denials it launches the system
     * request; from two on it shows the custom dialog, whose allow button tries the request again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showLocationPermission(event: PermissionLocationEvent) {
        val deniedLocationPermission =
            SharedPreferenceManager.getInt("DENIED_LOCATION_PERMISSION", 0)
        if (deniedLocationPermission < 2) {
            // The request is launched only at API N or above. Below N, nothing happens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locationPermissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )
            }
        } else {
            showPermissionDialog()
        }
    }

    /**
     * Each call creates a new dialog and replaces the reference. The allow button launches the
     * system request, and if no activity handles it, it opens the app list settings instead.
     */
    fun showPermissionDialog() {
        permissionDialog = DialogLocationPermission(this)
        permissionDialog!!.setOnClickAllowBtn {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    locationPermissionLauncher.launch(
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        )
                    )
                }
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                startActivity(Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS)) // 위에 처럼 강제로 설정 화면으로 안넘어가고 installed app 화면으로 넘어감
                return@setOnClickAllowBtn
            }
        }
        permissionDialog?.show()
    }

    /**
     * Sample path: sets TYPE_SAMPLE and adds the sample fragment only when none exists.
     */
    fun showCurrentWeather(lat: Double, lon: Double) {
        locationType = TYPE_SAMPLE
        val locationFragment = getSupportFragmentManager().findFragmentByTag(WEATHER_TAG)
        if (locationFragment == null) {
            val currentWeatherFragment = CurrentWeatherFragment.newInstanceSample(lat, lon)
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_weather, currentWeatherFragment, WEATHER_TAG)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Launches the system request directly without checking the denial count, then closes the
     * custom dialog if one was created.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showLocationPermission(event: CallPermissionLocationEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locationPermissionLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }
        if (permissionDialog != null) {
            permissionDialog!!.dismiss()
        }
    }

    /**
     * Sample location: the bottom offers skip and a permission button that posts
     * PermissionLocationEvent. locationType is set by showCurrentWeather(lat, lon), not here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getLocationEvent(event: SampleLocationEvent) {
        lon = event.longitude
        lat = event.latitude
        getAddress(lat, lon)
        if (getIntent().getBooleanExtra("isDelivery", false)) {
            sendEventLog("weather_sample_location_delivery")
        } else {
            sendEventLog("weather_sample_location_icon")
        }
        binding.btnPraySkip.setVisibility(View.VISIBLE)
        binding.btnPrayCheck.setVisibility(View.GONE)
        binding.btnPermissionCheck.setVisibility(View.VISIBLE)
        binding.btnPermissionCheck.onThrottleClick {
            sendEventLog("weather_press_sample_bottom_btn")
            EventBus.getDefault().post(PermissionLocationEvent())
        }
    }

    /**
     * IP location: shows the same buttons as GPS but logs under the sample event names.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getLocationEvent(event: GeoIpLocationEvent) {
        lon = event.longitude
        lat = event.latitude
        getAddress(lat, lon)
        if (getIntent().getBooleanExtra("isDelivery", false)) {
            sendEventLog("weather_sample_location_delivery")
        } else {
            sendEventLog("weather_sample_location_icon")
        }
        binding.btnPraySkip.setVisibility(View.GONE)
        binding.btnPrayCheck.setVisibility(View.VISIBLE)
        binding.btnPermissionCheck.setVisibility(View.GONE)
    }

    /** The sample place of the weather delivery when no location is known (Remote Config "<app>_open_ad"). */
    private val openAdConfig: lib.page.core.util.FirebaseOpenAdConfig? by lazy {
        // Evaluated once on first use and cached. For example, package x.y.weather reads
        // weather_open_ad. Any exception during lookup or parsing yields null, and callers then
        // use the fixed coordinate pair.
        runCatching {
            com.google.gson.Gson().fromJson(
                com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("${packageName.substringAfterLast('.')}_open_ad"),
                lib.page.core.util.FirebaseOpenAdConfig::class.java)
        }.getOrNull()
    }
}
