/*
 * Holds the state of one banner ad request: its parameters, context, listener, logger and a
 * loading flag. The static helpers give the fetching Runnable access to the request and logger and
 * let it deliver results. createViews turns parsed banners into GNAdView objects. notifySuccess
 * and notifyFailure clear loading before calling the listener, if one is set.
 */
package jp.co.privonia.gnadsdk.banner;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

import jp.co.privonia.gnadsdk.common.GNAdLogger;
import jp.co.privonia.gnadsdk.common.GNRequest;

/**
 * Requests banner ads and creates ad views for them.
 */
public class GNAdViewRequest {
	/**
	 * Information about request parameters
	 */
	public GNRequest request;
	public Context context;
	public GNAdViewRequestListener listener;
	public GNAdLogger logger;
	public boolean loading;

	public static GNRequest getRequest(GNAdViewRequest adViewRequest)
	{
		return adViewRequest.request;
	}

	public static void deliverViews(GNAdViewRequest adViewRequest, GNAdView[] values)
	{
		adViewRequest.notifySuccess(values);
	}

	public static GNAdView[] buildViews(GNAdViewRequest adViewRequest, ArrayList values)
	{
		return adViewRequest.createViews(values);
	}

	public static GNAdLogger getLogger(GNAdViewRequest adViewRequest)
	{
		return adViewRequest.logger;
	}

	public static void triggerFailure(GNAdViewRequest adViewRequest)
	{
		adViewRequest.notifyFailure();
	}

	public final void notifyFailure() {
		loading = false;
		logger.warn("GNAdViewRequest", "load Failed!");
		if (listener != null)
			listener.onFailure();
	}

	public final void notifySuccess(GNAdView adViews[]) {
		loading = false;
		logger.debug("GNAdViewRequest", "load Success");
		if (listener != null)
			listener.onSuccess(adViews);
	}

	/**
	 * Return Ad Listener
	 * @return the request listener, or null if none is set.
	 */
	public GNAdViewRequestListener getListener() {
		return listener;
	}

	/**
	 * Each banner gets its own 320x50 view with tap-and-flick touch handling, keyed by the
	 * banner's zone ID and using this request's log priority. The for loop adds each view to the
	 * list in its update step, after the body has set that view up.
	 */
	public final GNAdView[] createViews(ArrayList values) {
		ArrayList adViews = new ArrayList();
		GNBanner banner;
		GNAdView adView;
		for (Iterator iterator = values.iterator(); iterator.hasNext(); adViews.add(adView)) {
			banner = (GNBanner) iterator.next();
			adView = new GNAdView(context, GNAdSize.W320H50, GNTouchType.TAP_AND_FLICK);
			// The server's cycle is overwritten on the banner object itself before the view's
			// controller receives it.
			banner.refreshInterval = 0;
			adView.setAppId(banner.zoneId);
			adView.setLogPriority(logger.getPriority());
			adView.adController.setBanner(banner);
			adView.adViewRequest = this;
		}

		return (GNAdView[]) adViews.toArray(new GNAdView[adViews.size()]);
	}

}
