// Stand-in for the Bigo Ads SDK (sg.bigo.ads), not served by any registry: no network, init succeeds, loads succeed at once with a plain "Ad" placeholder.
package sg.bigo.ads.api;

/** Loads ads of one kind: every request succeeds at once. */
public abstract class AdLoader<T extends Ad, R extends AdRequest> {
    private final AdLoadListener<T> listener;

    protected AdLoader(AdLoadListener<T> listener) { this.listener = listener; }

    protected abstract T newAd();

    public void loadAd(R request) {
        if (listener != null) listener.onAdLoaded(newAd());
    }

    public abstract static class Builder<T extends Ad, L> {
        protected AdLoadListener<T> listener;

        @SuppressWarnings("unchecked")
        public Builder<T, L> withAdLoadListener(AdLoadListener<T> listener) { this.listener = listener; return this; }

        public Builder<T, L> withExt(String ext) { return this; }

        public abstract L build();
    }
}
