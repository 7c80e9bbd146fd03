// Stand-in for Unity Ads (com.unity3d.ads, com.unity3d.services), not served by any registry (unity-ads is not served; only LevelPlay mediation is): no network.
package com.unity3d.ads.metadata;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

/** Privacy and other metadata for the SDK; the stand-in keeps the values and does nothing with them. */
public class MetaData {
    private final Map<String, Object> values = new HashMap<>();

    public MetaData(Context context) {}

    public boolean set(String key, Object value) {
        values.put(key, value);
        return true;
    }

    public void commit() {}
}
