// Stand-in for the Pangle mediation adapter API (com.bytedance.sdk.openadsdk.mediation.adapter), not served by any registry; the adapters under com/bytedance build on it.
package com.bytedance.sdk.openadsdk.mediation.adapter;

import java.util.Map;

public abstract class PAGMBaseAd {
    public enum AdIsReadyStatus { AD_IS_READY, AD_IS_NOT_READY }

    public AdIsReadyStatus isReadyStatus() { return AdIsReadyStatus.AD_IS_READY; }
    public Map<String, Object> getMediaExtraInfo() { return null; }
    public String getReqId() { return null; }
}
