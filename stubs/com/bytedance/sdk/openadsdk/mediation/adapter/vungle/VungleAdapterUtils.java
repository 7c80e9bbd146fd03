// Stand-in for the missing classes of the Pangle Vungle adapter (com.bytedance.sdk.openadsdk.mediation.adapter.vungle), not served by any registry.
package com.bytedance.sdk.openadsdk.mediation.adapter.vungle;

import com.vungle.ads.VungleError;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;

public final class VungleAdapterUtils {
    private static int paConsent = -1;

    private VungleAdapterUtils() {}

    /** An error of the adapter itself. */
    public static PAGMErrorModel getAdapterError(int code) {
        return new PAGMErrorModel(code, "vungle adapter error " + code);
    }

    /** An error reported by the Vungle SDK. */
    public static PAGMErrorModel getAdnError(VungleError error) {
        return new PAGMErrorModel(error.getCode(), error.getErrorMessage());
    }

    /** Keeps the personalised-ads consent (-1 = not set) for the next requests. */
    public static void setPAConsent(int consent) {
        paConsent = consent;
    }
}
