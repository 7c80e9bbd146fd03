// Stand-in for the missing classes of the Pangle Bigo adapter (com.bytedance.sdk.openadsdk.mediation.adapter.bigo), not served by any registry.
package com.bytedance.sdk.openadsdk.mediation.adapter.bigo;

import android.content.Context;
import android.os.Bundle;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerSize;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerUtils;
import java.util.Arrays;

public final class BigoAdapterUtils {
    private BigoAdapterUtils() {}

    /** An error of the adapter itself. */
    public static PAGMErrorModel getAdapterError(int code) {
        return new PAGMErrorModel(code, "bigo adapter error " + code);
    }

    /** The mediation info passed with each Bigo request (who mediates it). */
    public static String createPangleMediationInfo() {
        return "{\"mediationName\":\"pangle\"}";
    }

    /** The app logo resource for splash ads from mediation extra app_logo_id; null when absent. */
    public static Integer getAppLogoId(Bundle mediationExtras) {
        if (mediationExtras == null || !mediationExtras.containsKey("app_logo_id")) return null;
        return mediationExtras.getInt("app_logo_id");
    }

    /** The app name for splash ads from mediation extra app_name; null when absent. */
    public static String getAppName(Bundle mediationExtras) {
        return mediationExtras == null ? null : mediationExtras.getString("app_name");
    }

    /** Bigo banners come in 320x50 and 300x250 only. */
    public static PAGMBannerUtils.PAGMBannerCollection getBannerSizeCollection() {
        return new PAGMBannerUtils.PAGMBannerCollection(Arrays.asList(new PAGMBannerSize(320, 50), new PAGMBannerSize(300, 250)), false);
    }

    /** The mute status of the request: 1 muted, 0 sound on, -1 not set. */
    public static int getMuteAudioStatus(PAGMAdConfiguration configuration) {
        return configuration.getMuteStatus();
    }

    /** The Bigo stand-in serves no ads from a network, so the consent settings (-1 = not set) have nothing to govern. */
    public static void updatePrivacyStatus(Context context, int doNotSell, int gdprConsent) {}
}
