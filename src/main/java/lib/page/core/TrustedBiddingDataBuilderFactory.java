/*
 * Returns a fresh, empty TrustedBiddingData.Builder on each call for the caller to configure and
 * build.
 */
package lib.page.core;

import android.adservices.customaudience.TrustedBiddingData;

public abstract class TrustedBiddingDataBuilderFactory {
    public static TrustedBiddingData.Builder newBuilder() {
        return new TrustedBiddingData.Builder();
    }
}
