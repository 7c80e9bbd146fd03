/*
 * Builds the query URL for a banner ad request from an app ID and a map of optional device and app
 * parameters, then fetches and parses the response on an AsyncTask. Setters store only non-empty
 * values in params under fixed keys, and buildRequestUrl or refreshUrl must run afterwards for
 * those changes to reach requestUrl, which the task reads as it stands. load starts an APITask
 * only while no load is in progress. The task fetches the advertising ID once, performs the HTTP
 * request and lets GNBanner.parseBanners update the shared banners list. It then reports the list
 * or a failure to the listener on the main thread.
 */
package jp.co.privonia.gnadsdk.banner;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.co.privonia.gnadsdk.common.GNAdLogger;
import jp.co.privonia.gnadsdk.common.GNSException;
import jp.co.privonia.gnadsdk.common.GNSHttpConnection;

class GNAdLoader {
	/**
	 * When true, getBaseUrl returns customUrl instead of the built-in endpoint; set it before
	 * setBaseUrl, which ignores values while this is false.
	 */
	public boolean customUrlEnabled = false;
	public String customUrl = null;
	public String appId = null;
	public String requestUrl;
	/**
	 * Query parameters keyed by their wire names; values are URL-encoded when the URL is built but
	 * keys are not, and calling a setter again overwrites the same key.
	 */
	public final HashMap params;
	/**
	 * Reused across loads: parseBanners updates, appends and trims this list in place, and the
	 * same list object is handed to the listener.
	 */
	public ArrayList banners;
	/**
	 * Set by load and cleared in APITask.onPostExecute, so overlapping requests are not started.
	 */
	public boolean loading;
	public final GNAdLogger logger;
	/**
	 * Last accepted coordinates, compared by setGeoLocation to detect a change; both start empty.
	 */
	public String latitude;
	public String longitude;
	/**
	 * Set after the first advertising ID attempt whether it succeeded or not, so the lookup runs
	 * only once per loader.
	 */
	public boolean adIdFetched;
	public Context context;
	public String userAgent;
	/**
	 * Remembered from the last buildRequestUrl call so refreshUrl rebuilds with the same ad_blank
	 * choice.
	 */
	public boolean adBlank;

	public GNAdLoader(GNAdLogger logger, Context context) {
		customUrlEnabled = false;
		customUrl = null;
		appId = null;
		params = new HashMap();
		banners = null;
		requestUrl = "";
		loading = false;
		latitude = "";
		longitude = "";
		adIdFetched = false;
		this.context = null;
		userAgent = null;
		adBlank = false;
		this.logger = logger;
		banners = new ArrayList();
		this.context = context;
	}

	/**
	 * These static accessors take the loader as an argument so APITask can read and update loader
	 * state.
	 */
	public static GNAdLogger getLogger(GNAdLoader adLoader) {
		return adLoader.logger;
	}

	public static boolean setLoading(GNAdLoader adLoader, boolean newLoading) {
		return adLoader.loading = newLoading;
	}

	public static boolean isAdIdFetched(GNAdLoader adLoader) {
		return adLoader.adIdFetched;
	}

	public static String getRequestUrl(GNAdLoader adLoader) {
		return adLoader.requestUrl;
	}

	public static String getUserAgent(GNAdLoader adLoader) {
		return adLoader.userAgent;
	}

	public void setCarrier(String carrier) {
		if (carrier != null && carrier.length() > 0)
			params.put("carrie", carrier);
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		if (appId == null || appId.isEmpty()) {
			throw new IllegalArgumentException("Invalid App ID: " + appId + " [E002]");
		} else {
			this.appId = appId;
			return;
		}
	}

	public void setLocale(String localeId) {
		if (localeId != null && localeId.length() > 0)
			params.put("lan", localeId);
	}

	public void setDeviceModel(String deviceModel) {
		if (deviceModel != null && deviceModel.length() > 0)
			params.put("dv_model", deviceModel);
	}

	public void setAppName(String appName) {
		if (appName != null && appName.length() > 0)
			params.put("ap_name", appName);
	}

	public String getAppName() {
		return (String) params.get("ap_name");
	}

	public void setAppAdId(String appAdId) {
		if (appAdId != null && appAdId.length() > 0)
			params.put("a_adid", appAdId);
	}

	public void setIAdId(String advertisingId) {
		if (advertisingId != null && advertisingId.length() > 0)
			params.put("i_adid", advertisingId);
	}

	/**
	 * A user who has limited ad tracking is sent ad_track=0; otherwise ad_track=1 is sent.
	 */
	public void setAdTracking(boolean isTrackingLimited) {
		if (isTrackingLimited)
			params.put("ad_track", "0");
		else
			params.put("ad_track", "1");
	}

	public String getApId() {
		return (String) params.get("ap_id");
	}

	public void setApId(String apId) {
		if (apId != null && apId.length() > 0)
			params.put("ap_id", apId);
	}

	public String getLocation() {
		return (String) params.get("Location");
	}

	public void setLocation(String location) {
		if (location != null && location.length() > 0)
			params.put("Location", location);
	}

	public void setGender(int genderId) {
		params.put("GenderID", String.valueOf(genderId));
	}

	/**
	 * Returns 0 when no gender has been set, otherwise parses back the string that setGender
	 * stored.
	 */
	public int getGender() {
		String value = (String) params.get("GenderID");
		return value == null ? 0 : Integer.valueOf(value).intValue();
	}

	public void setGeneration(int generationId) {
		params.put("GenerationID", String.valueOf(generationId));
	}

	public int getGeneration() {
		String value = (String) params.get("GenerationID");
		return value == null ? 0 : Integer.valueOf(value).intValue();
	}

	public void setLocaleId(String locale) {
		// Only codes of exactly two characters are stored; anything else leaves the previous value
		// in place.
		if (locale != null && locale.length() == 2)
			params.put("LocaleID", locale);
	}

	public String getLocaleId() {
		return (String) params.get("LocaleID");
	}

	/**
	 * Returns true only when both values are non-empty and at least one differs from the stored
	 * pair, e.g. moving from ("35.6","139.7") to ("35.6","139.8"). The URL is not rebuilt here, so
	 * callers need refreshUrl to send the new position.
	 */
	public boolean setGeoLocation(String lat, String lng) {
		if (lat != null && lng != null && lat.length() > 0 && lng.length() > 0) {
			boolean isLocationChanged = !lat.equals(latitude) || !lng.equals(longitude);
			if (!isLocationChanged)
				return false;
			latitude = lat;
			params.put("geo_lat", lat);
			longitude = lng;
			params.put("geo_lng", lng);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A call made while a request is running is dropped rather than queued; the new task captures
	 * appId as it is at this moment.
	 */
	public void load(GNAdLoadEventListener adLoaderEventListener) {
		if (!loading) {
			loading = true;
			(new APITask(adLoaderEventListener, appId)).execute(new Void[0]);
		}
	}

	public void refreshUrl() {
		buildRequestUrl(adBlank);
	}

	public final String getBaseUrl() {
		String baseUrl;
		// With custom URLs enabled but none set, the base is empty and the request URL starts with
		// "?".
		if (customUrlEnabled) {
			if (customUrl != null)
				baseUrl = customUrl;
			else
				baseUrl = "";
		} else {
			baseUrl = "https://a-mobile.genieesspv.jp/yie/ld/ms";
		}
		return baseUrl;
	}

	public final void setCustomUrlEnabled(boolean customUrlEnabled) {
		this.customUrlEnabled = customUrlEnabled;
	}

	public void setBaseUrl(String customUrl) {
		if (customUrlEnabled && customUrl != null && customUrl.length() > 0)
			this.customUrl = customUrl;
	}

	public void buildRequestUrl(boolean adBlank) {
		this.adBlank = adBlank;
		// appId fills both zoneid and app_id and is not URL-encoded; ad_blank=1 is appended only
		// when it is requested.
		requestUrl = getBaseUrl() + "?" + "ver=" + "6.2.1" + "&zoneid=" + appId + "&app_id=" + appId + "&yield=" + "1" + (adBlank ? "&ad_blank=1" : "");
		if (params != null) {
			// HashMap iteration order is unspecified, so the order of parameters in the URL may
			// differ between builds.
			for (Iterator iterator = params.entrySet().iterator(); iterator.hasNext();) {
				Map.Entry entry = (Map.Entry) iterator.next();
				requestUrl += "&" + (String) entry.getKey() + "=" + encodeParam((String) entry.getValue());
			}

		}
	}

	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	public void setUa(String ua) {
		if (ua != null && ua.length() > 0)
			params.put("ua", ua);
	}

	/**
	 * APITask sends this as the HTTP User-Agent header, unlike setUa, which adds a ua query
	 * parameter.
	 */
	public void setUserAgent(String userAgent) {
		if (userAgent != null && userAgent.length() > 0)
			this.userAgent = userAgent;
	}

	public ArrayList getBanners() {
		return banners;
	}

	/**
	 * Blocks while it queries Google Play services, so it must run off the main thread;
	 * fetchBanners calls it from doInBackground. Each failure is logged and skipped, which leaves
	 * the URL without i_adid and ad_track.
	 */
	public void fetchAdvertisingId() {
		AdvertisingIdClient.Info adInfo = null;
		try {
			adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
		} catch (IOException e) {
			logger.warn("GNAdLoader", e.toString());
		} catch (GooglePlayServicesNotAvailableException e) {
			logger.warn("GNAdLoader", e.toString());
		} catch (IllegalStateException e) {
			logger.warn("GNAdLoader", e.toString());
		} catch (GooglePlayServicesRepairableException e) {
			logger.warn("GNAdLoader", e.toString());
		} catch (Exception e) {
			logger.warn("GNAdLoader", e.toString());
		}
		if (adInfo != null) {
			String adId = adInfo.getId();
			boolean isTrackingLimited = adInfo.isLimitAdTrackingEnabled();
			if (adId != null && adId.length() > 0) {
				setIAdId(adId);
				setAdTracking(isTrackingLimited);
				// Rebuilds the URL so the new i_adid and ad_track values are part of the request
				// that follows.
				refreshUrl();
			}
		}
		adIdFetched = true;
	}

	/**
	 * One-shot background request; load creates a new task each time because an AsyncTask can
	 * execute only once.
	 */
	public class APITask extends AsyncTask<Void, Void, ArrayList<GNBanner>> {
		public GNAdLoadEventListener listener;
		public String appId;

		/**
		 * Returns the parsed banners, or null when the response cannot be parsed; an empty app ID
		 * instead throws GNSException(30001) up to doInBackground.
		 */
		public final ArrayList fetchBanners(String appId) throws GNSException {
			if (appId == null || "".equals(appId))
				throw new GNSException(30001);
			if (!isAdIdFetched(GNAdLoader.this))
				fetchAdvertisingId();
			String responseStr = "";
			getLogger(GNAdLoader.this).debug("GNAdLoader", (new StringBuilder()).append("willStartLoadURL : ").append(getRequestUrl(GNAdLoader.this)).toString());
			try {
				GNSHttpConnection request = new GNSHttpConnection();
				// Uses requestUrl as it was last built, so buildRequestUrl must have run before
				// this; the connect timeout is 1 s and the read timeout is 10 s.
				request.setUrl(getRequestUrl(GNAdLoader.this)).setConnectTimeout(1000).setReadTimeout(10000).setUserAgent(getUserAgent(GNAdLoader.this));
				request.connect();
				int statusCode = request.getStatusCode();
				if (statusCode == HttpURLConnection.HTTP_OK) {
					responseStr = request.getResponseBody();
					getLogger(GNAdLoader.this).debug("GNAdLoader", (new StringBuilder()).append("didReceiveResponse : ").append(responseStr).toString());
				} else {
					getLogger(GNAdLoader.this).warn("GNAdLoader", (new StringBuilder()).append("STATUS_CODE=").append(request.getStatusCode()).toString());
				}
				// Passes the loader's own list, which is updated in place and returned.
				return GNBanner.parseBanners(responseStr, getBanners());
			} catch (GNSException e) {
				getLogger(GNAdLoader.this).warn("GNAdLoader", e.getMessage());
			}
			return null;
		}

		@Override
		public ArrayList<GNBanner> doInBackground(Void... params) {
			try {
				return fetchBanners(appId);
			} catch (GNSException e) {
				getLogger(GNAdLoader.this).error("GNAdLoader", "Failed load Ad tag", e);
			}
			return null;
		}

		@Override
		public void onPostExecute(ArrayList<GNBanner> result) {
			if (listener != null) {
				setLoading(GNAdLoader.this, false);
				if (result != null)
					listener.onLoaded(result);
				else
					listener.onLoadFailed();
			}
		}

		public APITask(GNAdLoadEventListener listener, String appId) {
			this.listener = listener;
			this.appId = appId;
		}
	}

}
