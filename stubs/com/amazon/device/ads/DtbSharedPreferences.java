// Stand-in for the Amazon Publisher Services DTB SDK (com.amazon.device.ads), not served by any registry: no network, requests succeed at once.
package com.amazon.device.ads;

/** The SDK settings store; the stand-in receives no config from a server, so nothing is stored. */
public final class DtbSharedPreferences {
    private static final DtbSharedPreferences INSTANCE = new DtbSharedPreferences();

    private DtbSharedPreferences() {}

    public static DtbSharedPreferences getInstance() { return INSTANCE; }

    public String getEventMetricConfig() { return null; }
}
