// Stand-in for the Amazon Publisher Services DTB SDK (com.amazon.device.ads), not served by any registry: no network, requests succeed at once.
package com.amazon.device.ads;

import android.content.res.Resources;

public final class DTBAdUtil {
    private DTBAdUtil() {}

    public static int pixelsToDeviceIndependenPixels(int pixels) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return density > 0 ? Math.round(pixels / density) : pixels;
    }
}
