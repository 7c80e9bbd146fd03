// Stand-in for the missing classes of the Pangle LINE (Five) adapter (com.bytedance.sdk.openadsdk.mediation.adapter.line), not served by any registry.
package com.bytedance.sdk.openadsdk.mediation.adapter.line;

import com.five_corp.ad.FiveAdErrorCode;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;

/** Errors of the adapter itself (by code) and of the Five SDK, as the mediation reports them. */
public final class LineErrorWrapper {
    private static final int FIVE_SDK_ERROR = 10000;

    private LineErrorWrapper() {}

    public static PAGMErrorModel getAdapterErrorInfo(int code) {
        return new PAGMErrorModel(code, "line adapter error " + code);
    }

    public static PAGMErrorModel getMediationErrorInfo(FiveAdErrorCode errorCode) {
        return new PAGMErrorModel(FIVE_SDK_ERROR + errorCode.ordinal(), "five sdk error " + errorCode);
    }
}
