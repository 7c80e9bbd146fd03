// Stand-in for the missing classes of the Pangle Vungle adapter (com.bytedance.sdk.openadsdk.mediation.adapter.vungle), not served by any registry.
package com.bytedance.sdk.openadsdk.mediation.adapter.vungle.ad;

import java.util.HashMap;
import java.util.Map;

/** Extra media info of a Vungle ad for the mediation; the stand-in SDK has none. */
final class MediaExtra {
    private MediaExtra() {}

    static Map<String, Object> extra(Object ad) { return new HashMap<>(); }
}
