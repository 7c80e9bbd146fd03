// Stand-in for the Bigo Ads SDK (sg.bigo.ads), not served by any registry: no network, init succeeds, loads succeed at once with a plain "Ad" placeholder.
package sg.bigo.ads.api;

public class BannerAdLoader extends AdLoader<BannerAd, BannerAdRequest> {
    private BannerAdLoader(AdLoadListener<BannerAd> listener) { super(listener); }

    @Override protected BannerAd newAd() { return new BannerAd(); }

    public static class Builder extends AdLoader.Builder<BannerAd, BannerAdLoader> {
        @Override public BannerAdLoader build() { return new BannerAdLoader(listener); }
    }
}
