// Stand-in for the missing classes of the Pangle LINE (Five) adapter (com.bytedance.sdk.openadsdk.mediation.adapter.line), not served by any registry.
package com.bytedance.sdk.openadsdk.mediation.adapter.line;

import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerSize;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerUtils;
import java.util.Arrays;

public final class LineAdsAdapterUtils {
    private LineAdsAdapterUtils() {}

    /** Five custom layouts take any size, so the listed ones are only the preferred sizes. */
    public static PAGMBannerUtils.PAGMBannerCollection getBannerSizeCollections() {
        return new PAGMBannerUtils.PAGMBannerCollection(Arrays.asList(new PAGMBannerSize(320, 50), new PAGMBannerSize(300, 250)), true);
    }
}
