// Stand-in for the PubMatic OpenWrap SDK (com.pubmatic.sdk), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.pubmatic.sdk.common;

import java.util.List;

public class OpenWrapSDKConfig {
    public static class Builder {
        public Builder(String publisherId, List<Integer> profileIds) {}
        public OpenWrapSDKConfig build() { return new OpenWrapSDKConfig(); }
    }
}
