// Stand-in for the missing classes of the Pangle InMobi adapter (com.bytedance.sdk.openadsdk.mediation.adapter.inmobi), not served by any registry.
package com.bytedance.sdk.openadsdk.mediation.adapter.inmobi;

import android.os.Bundle;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;

public final class InmobiAdapterUtils {
    private InmobiAdapterUtils() {}

    /** An error of the adapter itself. */
    public static PAGMErrorModel getAdapterError(int code) {
        return new PAGMErrorModel(code, "inmobi adapter error " + code);
    }

    /** An InMobi error known by its code. */
    public static PAGMErrorModel getInmobiAdnError(int code) {
        return new PAGMErrorModel(code, "inmobi error " + code);
    }

    /** An error reported by the InMobi SDK. */
    public static PAGMErrorModel getInmobiAdnError(InMobiAdRequestStatus status) {
        return new PAGMErrorModel(status.getStatusCode().ordinal(), status.getMessage());
    }

    /** The InMobi placement id from server parameter adn_slot_id; 0 when absent or not a number. */
    public static long getPlacementId(Bundle serverParameters) {
        try {
            return Long.parseLong(serverParameters.getString("adn_slot_id", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The stand-in AdMetaInfo carries no bid, so there is no CPM to hand to the mediation. */
    public static void setCpmAfterAdLoaded(PAGMBaseAd ad, int biddingType, AdMetaInfo adMetaInfo) {}

    /** The InMobi stand-in serves no ads from a network, so the consent settings (-1 = not set) have nothing to govern. */
    public static void updatePrivacyStatus(int gdprConsent, int doNotSell, int childDirected) {}
}
