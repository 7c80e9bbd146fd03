// Stand-in for the Pangle mediation adapter API (com.bytedance.sdk.openadsdk.mediation.adapter), not served by any registry; the adapters under com/bytedance build on it.
package com.bytedance.sdk.openadsdk.mediation.adapter.banner;

import android.os.Bundle;
import java.util.List;

public final class PAGMBannerUtils {
    private PAGMBannerUtils() {}

    /** The banner sizes a network supports; adaptive says whether it also takes sizes in between. */
    public static class PAGMBannerCollection {
        private final List<PAGMBannerSize> sizes;
        private final boolean adaptive;

        public PAGMBannerCollection(List<PAGMBannerSize> sizes, boolean adaptive) {
            this.sizes = sizes;
            this.adaptive = adaptive;
        }

        public List<PAGMBannerSize> getSizes() { return sizes; }
        public boolean isAdaptive() { return adaptive; }
    }

    /**
     * The supported size for the requested one: the same size if the network lists it, else the
     * largest listed size that fits inside it; null when none fits.
     */
    public static PAGMBannerSize mappingSize(Bundle serverParameters, PAGMBannerSize requested, PAGMBannerCollection collection) {
        if (requested == null || collection == null || collection.getSizes() == null) return null;
        PAGMBannerSize best = null;
        for (PAGMBannerSize size : collection.getSizes()) {
            if (size.getWidth() == requested.getWidth() && size.getHeight() == requested.getHeight()) return size;
            boolean fits = size.getWidth() <= requested.getWidth() && size.getHeight() <= requested.getHeight();
            if (fits && (best == null || size.getWidth() * size.getHeight() > best.getWidth() * best.getHeight())) best = size;
        }
        return best;
    }
}
