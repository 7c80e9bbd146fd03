// Stand-in for the Bigo Ads SDK (sg.bigo.ads), not served by any registry: no network, init succeeds, loads succeed at once with a plain "Ad" placeholder.
package sg.bigo.ads.api;

public class SplashAdRequest extends AdRequest {
    public static class Builder extends AdRequest.Builder<Builder, SplashAdRequest> {
        public Builder withAppLogo(int logoResId) { return this; }
        public Builder withAppName(String appName) { return this; }
        @Override public SplashAdRequest build() { return new SplashAdRequest(); }
    }
}
