// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk.api), not served by any registry: no network, init succeeds, loads succeed at once.
package com.bytedance.sdk.openadsdk.api;

import android.content.Context;

public class PAGRequest {
    public Context getContext() { return null; }
}
