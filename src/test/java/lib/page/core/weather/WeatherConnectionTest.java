/*
 * Checks the weather service interface of WeatherConnection against a local WeatherServer started
 * once for the class. The server's URL reaches the connection through a system property. Tests
 * cover current weather at two places and in two unit systems, hourly and daily forecasts, and the
 * geo-IP lookup.
 */
package lib.page.core.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import localserver.WeatherServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The weather calls WeatherActivity/CurrentWeatherFragment make, answered by the local weather server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WeatherConnectionTest {
    private static WeatherServer server;

    @BeforeClass
    public static void start() throws Exception {
        // Both properties are set before any test asks WeatherConnection for its service, and are
        // cleared in stop so other classes see neither.
        server = (WeatherServer) new WeatherServer().start();
        System.setProperty(WeatherServer.PROPERTY, server.url());
        System.setProperty(WeatherServer.PROPERTY + ".now", "1781596800"); // 2026-06-16 08:00 UTC
    }

    @AfterClass
    public static void stop() {
        System.clearProperty(WeatherServer.PROPERTY);
        System.clearProperty(WeatherServer.PROPERTY + ".now");
        server.stop();
    }

    private WeatherConnection.OpenWeatherService service() {
        // Guards that the connection's base URL came from the property, so the calls below reach
        // the local server.
        assertTrue(WeatherConnection.INSTANCE.getBASE_URL().startsWith(server.url()));
        return WeatherConnection.INSTANCE.getConn().create(WeatherConnection.OpenWeatherService.class);
    }

    @Test
    public void currentWeatherIsParsedAndFollowsThePlace() throws Exception {
        CurrentWeatherModel seoul = service().getCurrentWeather(37.57, 126.98, "key", "metric", null).execute().body();
        CurrentWeatherModel oslo = service().getCurrentWeather(59.91, 10.75, "key", "metric", null).execute().body();
        // 126.98 / 15 is about 8.47, which gives 8 whole hours, or 28800 seconds.
        assertEquals(8 * 3600, seoul.getTimezone()); // solar hours of 126.98°E
        assertFalse(seoul.getWeather().isEmpty());
        assertTrue(seoul.getMain().getTemp_min() <= seoul.getMain().getTemp_max());
        // June: further north is colder
        assertTrue(oslo.getMain().getTemp() < seoul.getMain().getTemp());
        // °F from the server equals the app's own conversion of °C
        CurrentWeatherModel seoulF = service().getCurrentWeather(37.57, 126.98, "key", "imperial", null).execute().body();
        // For 25 °C, 25 * 1.8 + 32 = 77, so both sides round to 77.
        assertEquals(Math.round(seoul.getMain().getTemp() * 1.8 + 32), Math.round(seoulF.getMain().getTemp()));
    }

    @Test
    public void forecastsAreParsed() throws Exception {
        HourlyForecastModel hourly = service().getHourlyForecast(37.57, 126.98, "key", "metric", 8).execute().body();
        assertEquals(8, hourly.getList().size());
        // The eight hourly entries are three hours apart: 10800 seconds between the first two.
        assertEquals(10800, hourly.getList().get(1).getDt() - hourly.getList().get(0).getDt());
        // The first entry's icon code, prefixed with w, must name a drawable the app ships.
        assertNotEquals(0, WeatherConnection.INSTANCE.getDrawableResourceByName("w" + hourly.getList().get(0).getWeather().get(0).getIcon()));
        DailyForecastModel daily = service().getDailyForecast(37.57, 126.98, "key", "metric", 7).execute().body();
        assertEquals(7, daily.getList().size());
        assertTrue(daily.getList().get(0).getTemp().getMin() < daily.getList().get(0).getTemp().getMax());
    }

    @Test
    public void loopbackGeoIpFailsSoTheActivityFallsBackToTheSample() throws Exception {
        IpApiModel ip = service().getGeoIp(WeatherConnection.INSTANCE.getGEO_IP_URL()).execute().body();
        // For the loopback address the server answers status fail, the case in which the activity
        // uses its sample place.
        assertEquals("fail", ip.getStatus());
    }
}
