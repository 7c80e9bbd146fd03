// Stand-in for the Bigo Ads SDK (sg.bigo.ads), not served by any registry: no network, init succeeds, loads succeed at once with a plain "Ad" placeholder.
package sg.bigo.ads.api;

public class NativeAdRequest extends AdRequest {
    public static class Builder extends AdRequest.Builder<Builder, NativeAdRequest> {
        @Override public NativeAdRequest build() { return new NativeAdRequest(); }
    }
}
