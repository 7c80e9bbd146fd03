/*
 * Callbacks through which a GNAdViewRequest reports its ad views or a failure.
 */
package jp.co.privonia.gnadsdk.banner;

public interface GNAdViewRequestListener {
	public abstract boolean onBeforeLoad(String adspotId);
	public abstract void onSuccess(GNAdView adView[]);
	public abstract void onFailure();
}
