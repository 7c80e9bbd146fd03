package jp.co.privonia.gnadsdk.common;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Builds ad request URLs and keeps the request parameters.
 *
 */
public class GNRequest implements LocationListener {
	public Context context;

	public String placementId;

	public String zoneId;
	public String userAgent;
	public HashMap extraParams;

	public int appId;
	public String testBaseUrl;
	public String baseUrl;
	public String appUrl;
	public String appUrlSnapshot;
	public boolean testMode;

	public String lastLat;
	public String lastLng;

	// Logger
	public GNAdLogger logger;

	/**
	 * Method for generating ad request URL with a zone ID specified
	 *
	 * @param zoneId
	 * @return
	 */
	public String buildUrlForZone(String zoneId) {
		// Builds the live or test URL depending on testMode, with the SDK version fixed at 6.2.1.
		// Extra parameters are appended as raw strings without URL encoding, and HashMap iteration
		// order is unspecified, so their order in the URL can vary between calls.
		String url = this.getBaseUrl() + "?ver=6.2.1&zoneid=" + zoneId;
		// Build a URL by using Extra Parameters Map
		HashMap hashMap = this.extraParams;
		if (hashMap != null) {
			for (Iterator it = hashMap.entrySet().iterator(); it.hasNext(); ) {
				Map.Entry entry = (Map.Entry) it.next();
				// Keys and values must be Strings; any other type throws ClassCastException here.
				// Example: {"inters_cnt"="3"} appends "&inters_cnt=3".
				String param = (String) entry.getKey();
				String data = (String) entry.getValue();
				url += ("&" + param + "=" + data);
			}
		}
		return url;
	}

	/**
	 * Mediation用リクエストURLの作成
	 *
	 * @return
	 */
	public String buildYieldUrl() {
		// Uses the zoneId field rather than a parameter, and adds yield=1.
		String url = this.getBaseUrl() + "?ver=6.2.1&zoneid=" + zoneId + "&yield=1";
		// Extra Parameters Map からURL作成
		HashMap hashMap = this.extraParams;
		if (hashMap != null) {
			for (Iterator it = hashMap.entrySet().iterator(); it.hasNext(); ) {
				Map.Entry entry = (Map.Entry) it.next();
				String param = (String) entry.getKey();
				String data = (String) entry.getValue();
				url += ("&" + param + "=" + data);
			}
		}
		return url;
	}

	/**
	 * Method for building App Ad Request URL.
	 *
	 * @return App Ad Request URL
	 */
	public String buildAppUrl() {
		// appId is sent twice, as both zoneid and app_id.
		String url = this.getBaseUrl() + "?ver=6.2.1&zoneid=" + appId + "&app_id=" +
				appId + "&yield=1";
		// Building a URL by using the Extra Parameters Map
		HashMap hashMap = this.extraParams;
		if (hashMap != null) {
			// Parse all Extra Parameters
			Set entries = hashMap.entrySet();
			for (Iterator it = entries.iterator(); it.hasNext(); ) {
				Map.Entry entry = (Map.Entry) it.next();
				String param = (String) entry.getKey();
				String data = (String) entry.getValue();
				url += ("&" + param + "=" + data);
			}
		}
		// Also caches the result in appUrl, which getAppUrl reads after calling this.
		appUrl = url;
		return appUrl;
	}

	/**
	 * Method for generating ad request URL for the current zone
	 *
	 * @return
	 */
	public String buildZoneUrl() {
		String url = this.getBaseUrl() + "?ver=6.2.1&zoneid=" + zoneId;
		// Building an ad request URL by using Extra Parameters Map
		HashMap hashMap = this.extraParams;
		if (hashMap != null) {
			for (Iterator it = hashMap.entrySet().iterator(); it.hasNext(); ) {
				Map.Entry entry = (Map.Entry) it.next();
				String param = (String) entry.getKey();
				String data = (String) entry.getValue();
				url += ("&" + param + "=" + data);
			}
		}
		return url;
	}

	/**
	 * Method for building a snapshot App Ad Request URL.
	 */
	public void buildAppUrlSnapshot() {
		String url = this.getBaseUrl() + "?ver=6.2.1&zoneid=" + appId + "&app_id=" +
				appId + "&yield=1";
		// Building a URL by using the Extra Parameters Map
		HashMap hashMap = this.extraParams;
		if (hashMap != null) {
			// Parse all Extra Parameters
			Set entries = hashMap.entrySet();
			for (Iterator it = entries.iterator(); it.hasNext(); ) {
				Map.Entry entry = (Map.Entry) it.next();
				String param = (String) entry.getKey();
				String data = (String) entry.getValue();
				url += ("&" + param + "=" + data);
			}
		}
		// Only stores the URL; getAppUrlSnapshot rebuilds it every time before returning it.
		appUrlSnapshot = url;
	}

	/**
	 * Getter for applicationContext
	 *
	 * @return
	 */
	public static Context getContext(GNRequest request) {
		return request.context;
	}

	/**
	 * Getter for logger
	 *
	 * @return
	 */
	public static GNAdLogger getLogger(GNRequest request) {
		return request.logger;
	}

	/**
	 * Getter for Extra Parameters
	 *
	 * @return
	 */
	public static HashMap getExtraParams(GNRequest request) {
		return request.extraParams;
	}

	/**
	 * Getter for User Agent/
	 *
	 * @return
	 */
	public String getUserAgent() {
		return userAgent;
	}

	/**
	 * Getter for App Ad Request URL
	 *
	 * @return
	 */
	public String getAppUrl() {
		// Rebuild the app URL
		this.buildAppUrl();
		return appUrl;
	}

	/**
	 * Method for getting an app URL snapshot
	 *
	 * @return App Ad Request URL
	 */
	public String getAppUrlSnapshot() {
		this.buildAppUrlSnapshot();
		return appUrlSnapshot;
	}

	/**
	 * Getter for baseUrl
	 */
	public final String getBaseUrl() {
		// logger must be set before any URL is built, or this throws NullPointerException.
		logger.logDebug("GNRequest", "BASE_URL testMode=" + this.testMode);
		if (this.testMode) {
			return this.testBaseUrl;
		} else {
			return this.baseUrl;
		}
	}

	/**
	 * Getter for Placement ID
	 * @return
	 */
	public String getPlacementId() {
		return placementId;
	}

	public void setIntersCount(int intersCount){
		// Negative counts are clamped to "0". extraParams must be non-null before this is called.
		if(intersCount >= 0){
			extraParams.put("inters_cnt", String.valueOf(intersCount));
		} else {
			extraParams.put("inters_cnt", "0");
		}
	}

	public void setIntersRan(int intersRan){
		// Negative values are clamped to "0", as in setIntersCount.
		if(intersRan >= 0){
			extraParams.put("inters_ran", String.valueOf(intersRan));
		} else {
			extraParams.put("inters_ran", "0");
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		// The coordinates are kept as their decimal string form, for example "35.68", and sent
		// unencoded as geo_lat and geo_lng.
		String lat = String.valueOf(location.getLatitude());
		String lng = String.valueOf(location.getLongitude());
		if (lat != null && lng != null) {
			if (lat.length() > 0 && lng.length() > 0) {
				// Writes only when either string differs from the last one. Latitude and longitude
				// are always updated together, so the cached pair always matches the parameters.
				if (!(lat.equals(this.lastLat) && lng.equals(this.lastLng))) {
					this.lastLat = lat;
					extraParams.put("geo_lat", lat);
					this.lastLng = lng;
					extraParams.put("geo_lng", lng);
				}
			}
		}
	}

	@Override
	public void onStatusChanged(String s, int i, Bundle bundle) {

	}

	@Override
	public void onProviderEnabled(String s) {

	}

	@Override
	public void onProviderDisabled(String s) {

	}
}
