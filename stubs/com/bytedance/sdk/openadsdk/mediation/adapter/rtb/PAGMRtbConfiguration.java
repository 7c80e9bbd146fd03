// Stand-in for the Pangle mediation adapter API (com.bytedance.sdk.openadsdk.mediation.adapter), not served by any registry; the adapters under com/bytedance build on it.
package com.bytedance.sdk.openadsdk.mediation.adapter.rtb;

import android.content.Context;

public class PAGMRtbConfiguration {
    private final Context context;

    public PAGMRtbConfiguration(Context context) { this.context = context; }

    public Context getContext() { return context; }
}
