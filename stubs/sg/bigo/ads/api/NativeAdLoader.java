// Stand-in for the Bigo Ads SDK (sg.bigo.ads), not served by any registry: no network, init succeeds, loads succeed at once with a plain "Ad" placeholder.
package sg.bigo.ads.api;

public class NativeAdLoader extends AdLoader<NativeAd, NativeAdRequest> {
    private NativeAdLoader(AdLoadListener<NativeAd> listener) { super(listener); }

    @Override protected NativeAd newAd() { return new NativeAd(); }

    public static class Builder extends AdLoader.Builder<NativeAd, NativeAdLoader> {
        @Override public NativeAdLoader build() { return new NativeAdLoader(listener); }
    }
}
