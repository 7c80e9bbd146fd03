// Stand-in for the Pangle mediation adapter API (com.bytedance.sdk.openadsdk.mediation.adapter), not served by any registry; the adapters under com/bytedance build on it.
package com.bytedance.sdk.openadsdk.mediation.adapter;

public interface PAGMAdLoadCallback<T> {
    void onSuccess(T ad);
    void onFailure(PAGMErrorModel error);
}
