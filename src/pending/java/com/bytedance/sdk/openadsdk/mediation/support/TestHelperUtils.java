/*
 * Adds a test identifier to URLs, but only when debugging is on and the session marks the app as
 * both allowed and a test app. The query parameter name comes from a Base64 constant decoded on
 * first use, and the value is the session UUID.
 */
package com.bytedance.sdk.openadsdk.mediation.support;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.bytedance.sdk.component.utils.DebugUtils;
import com.bytedance.sdk.openadsdk.mediation.runtime.SessionInfo;
import com.bytedance.sdk.openadsdk.monitor.ErrorReporter;

public class TestHelperUtils {
    private static String anyDoorParamName;

    /**
     * All three checks must pass, and the session is consulted only when debugging is on.
     */
    public static boolean isTestEnabled() {
        if (!DebugUtils.isDebugEnabled())
            return false;
        if (!SessionInfo.getInstance().isAllowedApp())
            return false;
        return SessionInfo.getInstance().isTestApp();
    }

    public static String getAnyDoorParamName() {
        // Decoded lazily and cached, but the cache is kept only when the decoded name is
        // non-empty.
        if (TextUtils.isEmpty(anyDoorParamName)) {
            anyDoorParamName = new String(
                    Base64.decode("", Base64.DEFAULT));
        }
        return anyDoorParamName;
    }

    /**
     * Returns url unchanged when testing is off, the session has no UUID, or building the new URI
     * throws. Otherwise it logs the UUID and appends it as query parameters.
     */
    public static String appendAnyDoorId(String url) {
        try {
            if (!isTestEnabled())
                return url;
            String anyDoorParamVal = SessionInfo.getInstance().getUuid();
            if (TextUtils.isEmpty(anyDoorParamVal))
                return url;
            Log.d("TestHelperUtils", "AnyDoorId=" + anyDoorParamVal);
            return Uri.parse(url).buildUpon()
                    .appendQueryParameter(getAnyDoorParamName(), anyDoorParamVal)
                    .appendQueryParameter("", "")
                    .toString();
        } catch (Throwable ex) {
            ErrorReporter.report(ex, "", "", "", 73);
        }
        return url;
    }
}
