// Stand-in for the Bigo Ads SDK (sg.bigo.ads), not served by any registry: no network, init succeeds, loads succeed at once with a plain "Ad" placeholder.
package sg.bigo.ads.api;

public class SplashAdLoader extends AdLoader<SplashAd, SplashAdRequest> {
    private SplashAdLoader(AdLoadListener<SplashAd> listener) { super(listener); }

    @Override protected SplashAd newAd() { return new SplashAd(); }

    public static class Builder extends AdLoader.Builder<SplashAd, SplashAdLoader> {
        @Override public SplashAdLoader build() { return new SplashAdLoader(listener); }
    }
}
