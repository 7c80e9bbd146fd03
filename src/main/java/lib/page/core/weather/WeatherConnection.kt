package lib.page.core.weather

import lib.page.core.R
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The weather calls (OpenWeatherMap 2.5, metric units; LocationUtils.getTemp turns Celsius into the
 * user's unit) and the IP location lookup (ip-api.com) that WeatherActivity and
 * CurrentWeatherFragment make. The key is the pref KEY_OPEN_WEATHER_MAP that BaseApplication2
 * writes from Remote Config. The system property "localserver.weather" points both calls at one
 * other server (the local replacement in stubs/localserver/WeatherServer).
 */
object WeatherConnection {
    private val server: String? = System.getProperty("localserver.weather")
    val BASE_URL: String = server?.let { "$it/" } ?: "https://api.openweathermap.org/"
    val GEO_IP_URL: String = server?.let { "$it/json" } ?: "http://ip-api.com/json"

    val conn: Retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    interface OpenWeatherService {
        @GET
        fun getGeoIp(@Url url: String = GEO_IP_URL): Call<IpApiModel?>

        @GET("data/2.5/weather")
        fun getCurrentWeather(
            @Query("lat") lat: Double, @Query("lon") lon: Double, @Query("appid") appid: String?,
            @Query("units") units: String = "metric", @Query("lang") lang: String? = null
        ): Call<CurrentWeatherModel?>

        @GET("data/2.5/forecast")
        fun getHourlyForecast(
            @Query("lat") lat: Double, @Query("lon") lon: Double, @Query("appid") appid: String?,
            @Query("units") units: String = "metric", @Query("cnt") cnt: Int = 8
        ): Call<HourlyForecastModel?>

        @GET("data/2.5/forecast/daily")
        fun getDailyForecast(
            @Query("lat") lat: Double, @Query("lon") lon: Double, @Query("appid") appid: String?,
            @Query("units") units: String = "metric", @Query("cnt") cnt: Int = 7
        ): Call<DailyForecastModel?>
    }

    /** "w" + an OpenWeatherMap icon code ("w01d"); the plain weather icon when no such drawable exists. */
    fun getDrawableResourceByName(name: String): Int =
        runCatching { R.drawable::class.java.getField(name).getInt(null) }.getOrDefault(R.drawable.ic_weather)
}
