// Stand-in for the PubMatic OpenWrap SDK (com.pubmatic.sdk), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.pubmatic.sdk.common;

public class OpenWrapSDKInitializer {
    public interface Listener {
        void onSuccess();
        void onFailure(POBError error);
    }
}
