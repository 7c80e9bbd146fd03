package lib.page.core.weather

import android.location.Location

/** A GPS fix from LocationUtils.getLocation. */
class LocationEvent(val location: Location) {
    val latitude: Double get() = location.latitude
    val longitude: Double get() = location.longitude
}

/** Sample coordinates used when neither GPS nor the IP lookup gives a place. */
class SampleLocationEvent(val latitude: Double, val longitude: Double)

/** A place from the IP lookup. */
class GeoIpLocationEvent(val latitude: Double, val longitude: Double)

/** Asks WeatherActivity for the location permission (its denial count decides how). */
class PermissionLocationEvent

/** Asks WeatherActivity for the system permission request directly. */
class CallPermissionLocationEvent

/** The °C/°F setting changed. */
class TempTypeChangeEvent
