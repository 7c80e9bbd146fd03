package com.bytedance.sdk.openadsdk.mediation.adapter.unity;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerSize;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerUtils;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;
import com.unity3d.services.banners.BannerErrorInfo;

import java.util.ArrayList;

/**
 * Static helpers that convert Unity Ads banner sizes, error values and privacy settings into the
 * mediation layer's form.
 */
public class UnityAdsAdapterUtils {

    public static final String KEY_APP_KEY = "app_id";
    public static final String KEY_PLACEMENT_ID = "adn_slot_id";
    public static int ERROR_INVALID_SERVER_PARAMETERS = 1;
    public static int ERROR_INVALID_ACTIVITY = 2;
    public static int ERROR_BANNER_SIZE_MISMATCH = 3;


    /**
     * Return a {@link PAGMBannerUtils.PAGMBannerCollection} of the banner sizes supported by the Unity Ads SDK.
     */
    public static PAGMBannerUtils.PAGMBannerCollection getBannerSizeCollections() {
        ArrayList<PAGMBannerSize> bannerSizes = new ArrayList<PAGMBannerSize>();

        bannerSizes.add(new PAGMBannerSize(320, 50));
        bannerSizes.add(new PAGMBannerSize(300, 250));
        bannerSizes.add(new PAGMBannerSize(728, 90));
        bannerSizes.add(new PAGMBannerSize(468, 60));

        return new PAGMBannerUtils.PAGMBannerCollection(bannerSizes, true);
    }

    /**
     * Convert the errorCode of {@link BannerErrorInfo} to the mediation-defined error code.
     */
    public static int getMediationErrorCode(BannerErrorInfo errorInfo) {
        // Banner errors map into the 2xx range. Any errorCode not listed here falls back to 200. A
        // null errorInfo throws NullPointerException before the switch runs.
        switch (errorInfo.errorCode) {
            case UNKNOWN:
                return 201;
            case NATIVE_ERROR:
                return 202;
            case WEBVIEW_ERROR:
                return 203;
            case NO_FILL:
                return 204;
            default:
                return 200;
        }
    }

    /**
     * Update the privacy status for UnityAds. A value of -1 means the setting is not set.
     */
    public static void updatePrivacyConsent(Context context, int doNotSell, int paConsent, int gdprConsent) {
        // Each setting is committed on its own, so a setting of -1 leaves that key untouched while
        // the others are still written.
        MetaData privacyMetaData = new MetaData(context);
        if (gdprConsent != -1) {
            // Only gdprConsent 1 sends true. Any other value except -1, such as 0, sends false.
            privacyMetaData.set("gdpr.consent", gdprConsent == 1);
            privacyMetaData.commit();
        }
        if (paConsent != -1) {
            // Only paConsent 1 sends true. Any other value except -1, such as 0, sends false.
            privacyMetaData.set("privacy.consent", paConsent == 1);
            privacyMetaData.commit();
        }
        if (doNotSell != -1) {
            // doNotSell 1 marks the user as non-behavioral, and any other value except -1 clears
            // it.
            privacyMetaData.set("user.nonbehavioral", doNotSell == 1);
            privacyMetaData.commit();
        }
    }

    /**
     * Convert the error of initializing UnityAds to the mediation-defined error code.
     */
    public static int getMediationErrorCode(UnityAds.UnityAdsInitializationError initializationError) {
        // Initialization errors map into the 3xx range, with 300 as the fallback for unlisted
        // values.
        switch (initializationError) {
            case INTERNAL_ERROR:
                return 301;
            case INVALID_ARGUMENT:
                return 302;
            case AD_BLOCKER_DETECTED:
                return 303;
            default:
                return 300;
        }
    }

    /**
     * Convert the error of loading UnityAds to the mediation-defined error code.
     */
    public static int getMediationErrorCode(UnityAds.UnityAdsLoadError error) {
        // Load errors map into the 4xx range. The order here does not follow the numbers:
        // INITIALIZE_FAILED is 401 and INTERNAL_ERROR is 402. Unlisted values give 400.
        switch (error) {
            case INTERNAL_ERROR:
                return 402;
            case INVALID_ARGUMENT:
                return 403;
            case INITIALIZE_FAILED:
                return 401;
            case TIMEOUT:
                return 405;
            case NO_FILL:
                return 404;
            default:
                return 400;
        }
    }

    /**
     * Convert the error of showing UnityAds to the mediation-defined error code.
     */
    public static int getMediationErrorCode(UnityAds.UnityAdsShowError error) {
        // Show errors map into the 5xx range, with 500 as the fallback.
        switch (error) {
            case NOT_INITIALIZED:
                return 501;
            case NOT_READY:
                return 502;
            case VIDEO_PLAYER_ERROR:
                return 503;
            case INVALID_ARGUMENT:
                return 504;
            case NO_CONNECTION:
                return 505;
            case ALREADY_SHOWING:
                return 506;
            case INTERNAL_ERROR:
                return 507;
            default:
                return 500;
        }
    }
}
