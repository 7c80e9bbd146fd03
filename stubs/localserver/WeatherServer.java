/*
 * Serves made-up weather JSON built from the place and time in each request. answer routes by path
 * suffix, and the current, 3-hourly and daily shapes all draw their numbers from celsius and
 * skyOf, so the same lat, lon and time always give the same answer.
 */
package localserver;

import com.google.gson.Gson;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the OpenWeatherMap 2.5 API (data/2.5/weather, data/2.5/forecast,
 * data/2.5/forecast/daily) and the ip-api.com lookup (/json) that lib.page.core.weather.WeatherConnection
 * calls. The app reaches it when the system property {@link #PROPERTY} holds this server's url().
 *
 * Weather is computed from the request: the place (lat, lon) and the time (now, or the "now"
 * property in epoch seconds). The temperature falls with latitude, follows the season of the
 * place's hemisphere and the local solar hour (warmest at 15:00); the sky is chosen from the place
 * and the day. Units follow the "units" parameter (metric, imperial, or Kelvin otherwise).
 * The IP lookup of a loopback client answers "fail"/"reserved range" as the real service does,
 * unless the property PROPERTY + ".geoip" gives "lat,lon".
 */
public class WeatherServer extends LocalServer {
    public static final String PROPERTY = "localserver.weather";

    private static final String[][] SKIES = {
            {"800", "Clear", "clear sky", "01"}, {"801", "Clouds", "few clouds", "02"},
            {"803", "Clouds", "broken clouds", "04"}, {"500", "Rain", "light rain", "10"},
            {"600", "Snow", "light snow", "13"}};

    private final Gson gson = new Gson();

    @Override
    protected String answer(String path, Map<String, String> query) {
        if (path.endsWith("/json")) return gson.toJson(geoIp());
        if (!query.containsKey("lat") || !query.containsKey("lon")) return null;
        double lat = Double.parseDouble(query.get("lat"));
        double lon = Double.parseDouble(query.get("lon"));
        String units = query.getOrDefault("units", "standard");
        // The time can be pinned with the localserver.weather.now property, in epoch seconds; the
        // real OpenWeatherMap API always answers for the present moment.
        long now = Long.getLong(PROPERTY + ".now", System.currentTimeMillis() / 1000);
        if (path.endsWith("/data/2.5/weather")) return gson.toJson(current(lat, lon, now, units));
        if (path.endsWith("/data/2.5/forecast")) {
            int cnt = Integer.parseInt(query.getOrDefault("cnt", "40"));
            List<Object> list = new ArrayList<>();
            long start = now - now % 10800 + 10800;
            for (int i = 0; i < cnt; i++) {
                long t = start + i * 10800L;
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("dt", t);
                e.put("main", main(lat, lon, t, units));
                e.put("weather", List.of(sky(lat, lon, t)));
                e.put("pop", pop(lat, lon, t));
                list.add(e);
            }
            return gson.toJson(Map.of("cod", "200", "cnt", cnt, "list", list, "city", city(lat, lon)));
        }
        if (path.endsWith("/data/2.5/forecast/daily")) {
            int cnt = Integer.parseInt(query.getOrDefault("cnt", "7"));
            List<Object> list = new ArrayList<>();
            long noon = now - Math.floorMod(now + offset(lon), 86400L) + 43200;
            for (int i = 0; i < cnt; i++) {
                long t = noon + i * 86400L;
                double day = celsius(lat, lon, t);
                Map<String, Object> temp = new LinkedHashMap<>();
                temp.put("day", convert(day, units));
                temp.put("min", convert(celsius(lat, lon, t - 9 * 3600), units));
                temp.put("max", convert(celsius(lat, lon, t + 3 * 3600), units));
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("dt", t);
                e.put("temp", temp);
                e.put("weather", List.of(sky(lat, lon, t)));
                e.put("pop", pop(lat, lon, t));
                list.add(e);
            }
            return gson.toJson(Map.of("cod", "200", "cnt", cnt, "list", list, "city", city(lat, lon)));
        }
        return null;
    }

    Map<String, Object> geoIp() {
        String place = System.getProperty(PROPERTY + ".geoip");
        Map<String, Object> m = new LinkedHashMap<>();
        if (place == null || !place.contains(",")) {
            m.put("status", "fail");
            m.put("message", "reserved range");
            m.put("query", "127.0.0.1");
            return m;
        }
        String[] p = place.split(",");
        m.put("status", "success");
        m.put("lat", Double.parseDouble(p[0].trim()));
        m.put("lon", Double.parseDouble(p[1].trim()));
        m.put("query", "127.0.0.1");
        return m;
    }

    Map<String, Object> current(double lat, double lon, long now, String units) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("coord", Map.of("lat", lat, "lon", lon));
        m.put("weather", List.of(sky(lat, lon, now)));
        m.put("main", main(lat, lon, now, units));
        m.put("wind", Map.of("speed", 1.5 + Math.abs(lat) / 20, "deg", (int) Math.floorMod((long) (lon * 7), 360L)));
        m.put("dt", now);
        m.put("timezone", offset(lon));
        m.put("name", city(lat, lon).get("name"));
        m.put("cod", 200);
        return m;
    }

    private Map<String, Object> main(double lat, double lon, long t, String units) {
        double c = celsius(lat, lon, t);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("temp", convert(c, units));
        m.put("feels_like", convert(c - 1, units));
        m.put("temp_min", convert(celsius(lat, lon, t - hoursSince(lon, t, 5) * 3600L), units));
        m.put("temp_max", convert(celsius(lat, lon, t - hoursSince(lon, t, 15) * 3600L), units));
        // Pressure is fixed at 1013 hPa here, while the OpenWeatherMap API reports the measured
        // pressure of the place.
        m.put("pressure", 1013);
        m.put("humidity", 40 + (int) Math.floorMod((long) (lat * 13 + lon), 50L));
        return m;
    }

    private Map<String, Object> city(double lat, double lon) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", String.format(Locale.US, "%.2f,%.2f", lat, lon));
        m.put("timezone", offset(lon));
        return m;
    }

    /** Solar time offset of the place in seconds, in whole hours. */
    static int offset(double lon) {
        // The timezone comes from longitude alone, rounded to whole hours, unlike the
        // OpenWeatherMap API, which gives the civil time zone offset of the place.
        return (int) Math.round(lon / 15) * 3600;
    }

    private static int hoursSince(double lon, long t, int hour) {
        int local = localTime(lon, t).getHour();
        return Math.floorMod(local - hour, 24);
    }

    private static ZonedDateTime localTime(double lon, long t) {
        return Instant.ofEpochSecond(t).atZone(ZoneOffset.ofTotalSeconds(offset(lon)));
    }

    /** 28 °C at the equator, 0.45 °C less per degree of latitude; ±(|lat|/4) °C over the year; ±5 °C over the day. */
    static double celsius(double lat, double lon, long t) {
        ZonedDateTime local = localTime(lon, t);
        double season = Math.cos(2 * Math.PI * (local.getDayOfYear() - 196) / 365.0) * Math.abs(lat) / 4;
        if (lat < 0) season = -season;
        double day = Math.cos(2 * Math.PI * (local.getHour() + local.getMinute() / 60.0 - 15) / 24.0) * 5;
        return Math.round((28 - 0.45 * Math.abs(lat) + season + day) * 10) / 10.0;
    }

    static double convert(double celsius, String units) {
        if ("metric".equals(units)) return celsius;
        if ("imperial".equals(units)) return Math.round((celsius * 1.8 + 32) * 10) / 10.0;
        return Math.round((celsius + 273.15) * 100) / 100.0;
    }

    private static String[] skyOf(double lat, double lon, long t) {
        long day = Math.floorDiv(t + offset(lon), 86400L);
        int i = (int) Math.floorMod((long) (lat * 31) * 7 + (long) (lon * 17) + day * 3, 4L);
        String[] s = SKIES[i];
        if (i == 3 && celsius(lat, lon, t) < 0) s = SKIES[4];
        return s;
    }

    private static Map<String, Object> sky(double lat, double lon, long t) {
        String[] s = skyOf(lat, lon, t);
        int hour = localTime(lon, t).getHour();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", Integer.parseInt(s[0]));
        m.put("main", s[1]);
        m.put("description", s[2]);
        m.put("icon", s[3] + (hour >= 6 && hour < 18 ? "d" : "n"));
        return m;
    }

    private static double pop(double lat, double lon, long t) {
        String main = skyOf(lat, lon, t)[1];
        return "Rain".equals(main) || "Snow".equals(main) ? 0.8 : "Clouds".equals(main) ? 0.2 : 0.0;
    }

    /** Starts a server for the start command: prints its url and keeps running. */
    public static void main(String[] args) throws Exception {
        WeatherServer server = new WeatherServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
    }
}
