// Stand-in for the Bigo Ads SDK (sg.bigo.ads), not served by any registry: no network, init succeeds, loads succeed at once with a plain "Ad" placeholder.
package sg.bigo.ads.api;

public class InterstitialAdLoader extends AdLoader<InterstitialAd, InterstitialAdRequest> {
    private InterstitialAdLoader(AdLoadListener<InterstitialAd> listener) { super(listener); }

    @Override protected InterstitialAd newAd() { return new InterstitialAd(); }

    public static class Builder extends AdLoader.Builder<InterstitialAd, InterstitialAdLoader> {
        @Override public InterstitialAdLoader build() { return new InterstitialAdLoader(listener); }
    }
}
