/*
 * Holds the Gson-parsed answers of the IP lookup and the three OpenWeatherMap calls. Every
 * constructor parameter has a default, so a field missing from the JSON keeps its default value
 * instead of null. The forecast models reuse CurrentWeatherModel.Main and HourlyForecastModel.City
 * rather than declaring their own copies.
 */
package lib.page.core.weather

/** The ip-api.com answer WeatherActivity reads: status "success" with lat and lon. */
data class IpApiModel(
    var status: String? = null, var lat: Double = 0.0, var lon: Double = 0.0,
    var country: String? = null, var countryCode: String? = null, var city: String? = null
)

/** One OpenWeatherMap "weather" entry; the adapters read the icon code through getIcon(). */
class WeatherCondition(var id: Int = 0, var main: String? = null, var description: String? = null, private var icon: String? = null) {
    /**
     * Falls back to "01d" when the JSON has no icon, so callers always get a non-null code.
     */
    fun getIcon(): String = icon ?: "01d"
}

/** data/2.5/weather, metric. */
data class CurrentWeatherModel(
    var dt: Int = 0, var name: String? = null, var timezone: Int = 0,
    var weather: List<WeatherCondition> = emptyList(), var main: Main = Main(), var wind: Wind = Wind()
) {
    /**
     * Property names such as feels_like and temp_min match the JSON keys exactly, since Gson maps
     * by field name and no annotations rename them.
     */
    data class Main(
        var temp: Double = 0.0, var feels_like: Double = 0.0, var temp_min: Double = 0.0,
        var temp_max: Double = 0.0, var humidity: Int = 0, var pressure: Int = 0
    )
    data class Wind(var speed: Double = 0.0, var deg: Int = 0)
}

/** data/2.5/forecast: three-hourly entries. */
data class HourlyForecastModel(var list: ArrayList<WeatherModel> = ArrayList(), var city: City = City()) {
    data class WeatherModel(var dt: Int = 0, var main: CurrentWeatherModel.Main = CurrentWeatherModel.Main(), var weather: List<WeatherCondition> = emptyList(), var pop: Double = 0.0)
    data class City(var name: String? = null, var timezone: Int = 0)
}

/** data/2.5/forecast/daily: one entry a day. */
data class DailyForecastModel(var list: ArrayList<WeatherModel> = ArrayList(), var city: HourlyForecastModel.City = HourlyForecastModel.City()) {
    data class WeatherModel(var dt: Int = 0, var temp: Temp = Temp(), var weather: List<WeatherCondition> = emptyList(), var pop: Double = 0.0)
    data class Temp(var day: Double = 0.0, var min: Double = 0.0, var max: Double = 0.0)
}
