// Stand-in for the Bigo Ads SDK (sg.bigo.ads), not served by any registry: no network, init succeeds, loads succeed at once with a plain "Ad" placeholder.
package sg.bigo.ads.api;

/** Base of the Bigo ads: an ad never expires here. */
public abstract class Ad {
    protected AdInteractionListener interactionListener;

    public void setAdInteractionListener(AdInteractionListener listener) { interactionListener = listener; }
    public boolean isExpired() { return false; }
    public void destroy() { interactionListener = null; }

    /** Full-screen show: impression, then close (the placeholder earns no reward). */
    protected void showPlaceholder() {
        if (interactionListener == null) return;
        interactionListener.onAdImpression();
        interactionListener.onAdClosed();
    }
}
