/*
 * Returns a fresh AdData.Builder on each call; nothing is shared between calls.
 */
package lib.page.core;

import android.adservices.common.AdData;

public abstract class AdDataBuilderFactory {
    public static AdData.Builder newBuilder() {
        return new AdData.Builder();
    }
}
