/*
 * Holds one banner ad's HTML and display settings and turns an ad server JSON response into a list
 * of them. parseBanners reads the ads array, wraps each decoded js_tag in a full-height HTML page
 * and feeds it to init, reusing existing list entries where it can. init clamps the refresh cycle
 * and then scans the HTML for tag-type markers. These markers classify the ad as having no type,
 * as a YDN tag, or as a mediation tag whose JSON settings parseMediation extracts.
 */
package jp.co.privonia.gnadsdk.banner;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import jp.co.privonia.gnadsdk.common.GNSException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GNBanner {
	public int refreshInterval; // 更新サイクル（ミリ秒）
	public GNBrowserType browserType; // 遷移先ページの表示方法
	public String html; // 広告のHTML
	public boolean detectBlank;
	public String zoneId;
	public String className;//mediation にするならクラス名(フルパス)
	public String adapterParameter;//mediation なら引数
	public String label;
	public int adType;// 0:無し、1:YDN、2:メディエーション
	public int adapterType;// 0:無し、3:AdMob

	public GNBanner(String zoneId, int refreshInterval, int browserType, String html, boolean detectBlank) {
		this.className = "";
		this.adapterParameter = "";
		this.label = "";
		this.adType = 0;
		this.adapterType = 0;
		this.zoneId = zoneId;
		init(refreshInterval, browserType, html, detectBlank);
	}

	public GNBanner(int refreshInterval, int browserType, String html, boolean detectBlank) {
		this.className = "";
		this.adapterParameter = "";
		this.label = "";
		this.adType = 0;
		this.adapterType = 0;
		init(refreshInterval, browserType, html, detectBlank);
	}

	/**
	 * Mutates and returns the given list: entries below the old size are re-initialised, extra ads
	 * are appended and surplus entries are removed from the end. For example, a list of 3 and a
	 * response with 1 ad updates index 0, then removes indices 2 and 1. Malformed JSON gives error
	 * 30002 and an empty ads array gives 30003.
	 */
	public static ArrayList parseBanners(String data, ArrayList banners) throws GNSException {
		int length;
		JSONArray adAry;
		try {
			adAry = (new JSONObject(data)).getJSONArray("ads");
		} catch (JSONException e) {
			throw new GNSException(30002, e.getMessage());
		}
		if ((length = adAry.length()) < 1)
			throw new GNSException(30003);
		int cnt = banners.size();
		try {
			for (int i = 0; i < length; i++) {
				JSONObject adObj = adAry.getJSONObject(i);
				String jsTag = URLDecoder.decode(adObj.getString("js_tag"), "UTF-8");
				// The doubled percent signs escape % for String.format; the tag goes into the body
				// of a page with zero margins and full-width images.
				jsTag = String.format("<html><head><style type=\"text/css\">html, body{height: 100%%;} body{padding: 0px; margin: 0px;}img{width:100%%; height: auto;} </style></head><body>%s</body></html>", new Object[] {
					jsTag
				});
				int cycle = adObj.getInt("cycle");
				int browser = adObj.getInt("browser_type");
				boolean detectBlank = adObj.getBoolean("detectblank");
				if (i < cnt) {
					GNBanner banner = (GNBanner) banners.get(i);
					banner.init(cycle, browser, jsTag, detectBlank);
				} else {
					banners.add(new GNBanner(cycle, browser, jsTag, detectBlank));
				}
			}

			for (; cnt > length; cnt--)
				banners.remove(cnt - 1);

			return banners;
		} catch (JSONException e) {
			throw new GNSException(30002, e.getMessage());
		} catch (UnsupportedEncodingException e) {
			throw new GNSException(30002, e.getMessage());
		}
	}

	public String getAdapterClass() {
		return className;
	}

	public void setAdapterType(int adapterType) {
		this.adapterType = adapterType;
	}

	/**
	 * The cycle arrives in seconds: values below 0 become 0, 1 to 14 become 15 and values over 120
	 * become 120. It is then stored in milliseconds, so 10 becomes 15000 and 0 stays 0.
	 */
	public final void init(int refreshInterval, int browserType, String html, boolean detectBlank) {
		if (refreshInterval < 0)
			refreshInterval = 0;
		else if (refreshInterval > 0 && refreshInterval < 15)
			refreshInterval = 15;
		else if (refreshInterval > 120)
			refreshInterval = 120;

		this.refreshInterval = refreshInterval > 0 ? refreshInterval * 1000 : 0;
		this.browserType = GNBrowserType.fromValue(browserType);
		this.html = html;
		this.detectBlank = detectBlank;

		// Mediation fields are reset so a reused banner does not keep the values from its previous
		// ad.
		className = "";
		adapterParameter = "";
		label = "";
		adType = 0;
		adapterType = 0;
		int offset = html.indexOf("privonia_sdk_tagtype_");
		if (offset != -1) {
			// The YDN marker is checked first, so it wins when both markers appear after the first
			// tag-type marker.
			if (html.indexOf("privonia_sdk_tagtype_ydn", offset) != -1) {
				setAdType(1);
				setAdapterType(0);
			} else if (html.indexOf("privonia_sdk_tagtype_mediation", offset) != -1) {
				parseMediation(html);
			}
		}
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public void setAdType(int flag) {
		adType = flag;
	}

	public void setAdapterParameter(String json) {
		adapterParameter = json;
	}

	public String getAdapterParameter() {
		return adapterParameter;
	}

	public final void parseMediation(String html) {
		String splitTag = "privonia_sdk_tagtype_mediation";
		// The mediation JSON sits between the first and second marker; with fewer than two markers
		// the split yields at most two parts and nothing is parsed.
		String parts[] = html.split(splitTag);
		if (parts.length > 2) {
			String jsonRaw = parts[1];
			String json = null;
			try {
				json = URLDecoder.decode(jsonRaw, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				Log.w("GNBanner", "error: urldecode mediation json!");
			}

			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(json);
			} catch (JSONException e) {
				Log.w("GNBanner", "error: new mediation json object!");
			}

			// Missing keys leave the empty defaults set by init. Any parsed object marks the ad as
			// mediation (2), and adapterType becomes 3 only for the exact adapter class name
			// checked below.
			if (jsonObject != null) {
				try {
					className = jsonObject.getString("class");
				} catch (JSONException e) {}
				try {
					setAdapterParameter(jsonObject.getString("parameter"));
				} catch (JSONException e) {}
				try {
					setLabel(jsonObject.getString("label"));
				} catch (JSONException e) {}
				setAdType(2);
				if (className.equals("jp.co.privonia.gnadsdk.mediation.GNAdMediationAdmobAdapter"))
					setAdapterType(3);
				else
					setAdapterType(0);
			}
		}
	}

	public int getAdapterType() {
		return adapterType;
	}

	public int getAdType() {
		return this.adType;
	}
}
