// Stand-in for the missing classes of the Pangle DT Exchange adapter (com.bytedance.sdk.openadsdk.mediation.adapter.dtexchange), not served by any registry; it drives the served Fyber Marketplace SDK.
package com.bytedance.sdk.openadsdk.mediation.adapter.dtexchange;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;

public final class DTExchangeAdapterUtils {
    private DTExchangeAdapterUtils() {}

    /** An error of the adapter itself. */
    public static PAGMErrorModel getAdapterError(int code) {
        return new PAGMErrorModel(code, "dtexchange adapter error " + code);
    }

    /** An error reported by the Fyber Marketplace SDK. */
    public static PAGMErrorModel getAdapterError(InneractiveErrorCode errorCode) {
        return new PAGMErrorModel(errorCode.ordinal(), errorCode.toString());
    }

    /** Mute status 1 mutes video ads, 0 unmutes them, -1 (not set) leaves the SDK setting. */
    public static void setMuteAudioStatus(PAGMAdConfiguration configuration) {
        int muteStatus = configuration.getMuteStatus();
        if (muteStatus != -1) InneractiveAdManager.setMuteVideo(muteStatus == 1);
    }
}
