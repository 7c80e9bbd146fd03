/*
 * Fetches banner ads for a GNAdViewRequest and hands the outcome to the handler's thread. run
 * builds the yield URL from the request, downloads it, and turns each ads entry with a non-empty
 * js_tag into a GNBanner that carries its own zone ID. It then posts a Runnable that builds and
 * delivers ad views when at least one banner was parsed, and reports a failure otherwise.
 */
package jp.co.privonia.gnadsdk.banner;

import android.os.Handler;

import java.net.URLDecoder;
import java.util.ArrayList;

import jp.co.privonia.gnadsdk.common.GNUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GNAdViewRequest$1 implements Runnable {
	public Handler handler;
	public GNAdViewRequest adViewRequest;

	public void run() {
		final ArrayList banners;
		banners = new ArrayList();
		try {
			String url = GNAdViewRequest.getRequest(adViewRequest).buildYieldUrl();
			GNAdViewRequest.getLogger(adViewRequest).debug("GNAdViewRequest", (new StringBuilder()).append("willStartLoadURL : ").append(url).toString());
			String content = GNUtil.fetchUrl(url, 10, GNUtil.getUserAgent(null));
			GNAdViewRequest.getLogger(adViewRequest).debug("GNAdViewRequest", (new StringBuilder()).append("didReceiveResponse : ").append(content).toString());
			// A null response, a parse error or any exception leaves the list empty or partial;
			// only an empty list leads to failure.
			if (content != null) {
				try {
					JSONArray adAry = (new JSONObject(content)).getJSONArray("ads");
					// A JSONException on one entry ends the loop, but banners already added are
					// kept.
					for (int i = 0, len = adAry.length(); i < len; i++) {
						JSONObject adObj  = adAry.getJSONObject(i);
						String zoneId = adObj.getString("zoneid");
						int cycle = adObj.getInt("cycle");
						int browserType = adObj.getInt("browser_type");
						boolean detectBlank = adObj.getBoolean("detectblank");
						String jsTag = URLDecoder.decode(adObj.getString("js_tag"), "UTF-8");
						// Checked before wrapping, because the wrapped page is never empty.
						boolean hasTag = jsTag.length() >= 1;
						jsTag = String.format("<html><head><style type=\"text/css\">html, body{height: 100%%;} body{padding: 0px; margin: 0px;}img{width:100%%; height: auto;} </style></head><body>%s</body></html>", new Object[] {
							jsTag
						});
						if (hasTag) {
							GNBanner banner = new GNBanner(zoneId, cycle, browserType, jsTag, detectBlank);
							banners.add(banner);
							GNAdViewRequest.getLogger(adViewRequest).debug("GNAdViewRequest", (new StringBuilder()).append("zoneid=").append(zoneId).toString());
							GNAdViewRequest.getLogger(adViewRequest).debug("GNAdViewRequest", (new StringBuilder()).append("Ad content is: ").append(adObj).toString());
						}
					}
				} catch (JSONException e) {
					GNAdViewRequest.getLogger(adViewRequest).warn("GNAdViewRequest", (new StringBuilder()).append("json parse error : ").append(e.toString()).toString());
				}
			}
		} catch (Exception e) {
			GNAdViewRequest.getLogger(adViewRequest).error("GNAdViewRequest", "load error:", e);
		}
		// Posting moves view creation and the listener calls onto the handler's thread; banners is
		// final so the posted Runnable can read it.
		handler.post(new Runnable() {

			public void run() {
				if (banners.size() > 0) {
					GNAdViewRequest.deliverViews(adViewRequest, GNAdViewRequest.buildViews(adViewRequest, banners));
				} else {
					GNAdViewRequest.getLogger(adViewRequest).warn("GNAdViewRequest", "GNAdViewRequest: There is no valid banner ad.");
					GNAdViewRequest.triggerFailure(adViewRequest);
				}
			}

		});
	}
}
