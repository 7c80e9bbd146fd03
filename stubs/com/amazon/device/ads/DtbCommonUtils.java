// Stand-in for the Amazon Publisher Services DTB SDK (com.amazon.device.ads), not served by any registry: no network, requests succeed at once.
package com.amazon.device.ads;

import org.json.JSONObject;

public final class DtbCommonUtils {
    private DtbCommonUtils() {}

    public static boolean isNullOrEmpty(String value) { return value == null || value.isEmpty(); }
    public static boolean isNullOrEmpty(JSONObject value) { return value == null || value.length() == 0; }
}
