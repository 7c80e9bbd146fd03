// Stand-in for the Bigo Ads SDK (sg.bigo.ads), not served by any registry: no network, init succeeds, loads succeed at once with a plain "Ad" placeholder.
package sg.bigo.ads.api;

public class AdConfig {
    public static class Builder {
        public Builder setAppId(String appId) { return this; }
        public Builder setDebug(boolean debug) { return this; }
        public AdConfig build() { return new AdConfig(); }
    }
}
