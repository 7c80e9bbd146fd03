/*
 * Stateless static helpers for the Mintegral adapter. They hold the server-parameter keys and
 * adapter error codes, and build error models. They also give the supported banner sizes, resolve
 * the mute status, forward consent to the Mintegral SDK and read the close-button flag. No method
 * depends on another having been called first.
 */
package com.bytedance.sdk.openadsdk.mediation.adapter.mintegral;

import android.os.BaseBundle;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerSize;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.util.PAGMLog;
import com.mbridge.msdk.out.MBridgeSDKFactory;

import java.util.ArrayList;
import java.util.List;

public class MintegralAdapterUtils {
    public static final String TAG = "mintegral_in_pangle";

    public static final String KEY_APP_KEY = "app_key";
    public static final String KEY_APP_ID = "app_id";
    /**
     * The same "adn_slot_id" key is read by the Line rewarded adapter as its slot id.
     */
    public static final String KEY_AD_UNIT_ID = "adn_slot_id";
    public static final String KEY_PLACEMENT_ID = "adn_unit_id";

    /**
     * Code 100 marks errors that come from the Mintegral SDK (see getAdnError), while 101 to 108
     * are for the adapter's own checks.
     */
    public static final int ERROR_ADN_MINTEGRAL_SDK = 100;
    public static final int ERROR_INVALID_APP_KEY = 101;
    public static final int ERROR_INVALID_APP_ID = 102;
    public static final int ERROR_INVALID_AD_UNIT_ID = 103;
    public static final int ERROR_INVALID_BANNER_SIZE = 104;
    public static final int ERROR_NO_FILL = 105;
    public static final int ERROR_INVALID_CONTEXT = 106;
    public static final int ERROR_BIDDING_TOKEN_IS_VALID = 107;
    public static final int ERROR_ADN_INTERNAL_THROWABLE = 108;

    /**
     * The given code is always kept, and only the message is looked up; codes without a case,
     * including 100 and 108, get the generic default message.
     */
    public static PAGMErrorModel getAdapterError(int errorCode) {
        String message;
        switch (errorCode) {
            case ERROR_INVALID_APP_KEY:
                message = "invalid app key";
                break;
            case ERROR_INVALID_APP_ID:
                message = "invalid app id";
                break;
            case ERROR_INVALID_AD_UNIT_ID:
                message = "invalid adUnit id";
                break;
            case ERROR_INVALID_BANNER_SIZE:
                message = "invalid banner size";
                break;
            case ERROR_NO_FILL:
                message = "Mintegral SDK failed to return a native ad";
                break;
            case ERROR_INVALID_CONTEXT:
                message = "Context might be null";
                break;
            case ERROR_BIDDING_TOKEN_IS_VALID:
                message = "bidding token is valid";
                break;
            default:
                message = "Mintegral Adapter error Code: ";
                break;
        }
        return new PAGMErrorModel(errorCode, message);
    }

    public static PAGMErrorModel getAdnError(String exMsg) {
        // Every SDK message is wrapped with code 100, whatever its text.
        return new PAGMErrorModel(ERROR_ADN_MINTEGRAL_SDK, exMsg);
    }

    public static PAGMBannerUtils.PAGMBannerCollection getBannerSizeCollection() {
        // The sizes are kept in this order: 320x90, then 300x250, then 320x50; the true flag is
        // passed to the collection as given.
        List<PAGMBannerSize> sizes = new ArrayList<>(3);
        sizes.add(new PAGMBannerSize(320, 90));
        sizes.add(new PAGMBannerSize(300, 250));
        sizes.add(new PAGMBannerSize(320, 50));

        return new PAGMBannerUtils.PAGMBannerCollection(sizes, true);
    }


    /**
     * An explicit mute status wins. For example, a status of 0 returns 0 whatever the extras say;
     * -1 with "mintegral_mute_audio" set to 1 returns 1; -1 without that key returns -1. The
     * configuration must not be null.
     */
    public static int getMuteAudioStatus(PAGMAdConfiguration adConfiguration) {
        BaseBundle mediationExtra = adConfiguration.getMediationExtras();
        int muteStatus = adConfiguration.getMuteStatus();

        // Fall back to the Mintegral-specific extra when no mute status was set
        if (muteStatus == -1 && mediationExtra != null && mediationExtra.containsKey("mintegral_mute_audio")) {
            muteStatus = mediationExtra.getInt("mintegral_mute_audio");
        }


        PAGMLog.e(TAG, "mintegral muteStatus is : ", muteStatus);

        return muteStatus;
    }

    public static void setPAConsent(int consentType) {
        PAGMLog.d(TAG, "getPAConsent", consentType);

        // 0 and 1 are the only consent values passed on; 0 enables do-not-track
        if (consentType == 0 || consentType == 1) {
            MBridgeSDKFactory.getMBridgeSDK().setDoNotTrackStatus(consentType == 0);
        }
    }


    public static boolean showCloseButton(Bundle serverParameters) {
        // A null bundle or a missing "mintegral_show_close_btn" key both give false.
        if (serverParameters == null) {
            return false;
        }
        return serverParameters.getBoolean("mintegral_show_close_btn", false);
    }

}
