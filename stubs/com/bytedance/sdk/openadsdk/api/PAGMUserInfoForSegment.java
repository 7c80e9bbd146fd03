// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk.api), not served by any registry: no network, init succeeds, loads succeed at once.
package com.bytedance.sdk.openadsdk.api;

import java.util.Map;

/** Segment info set by the app; nothing is set here, so every field is empty. */
public class PAGMUserInfoForSegment {
    public String getUserId() { return null; }
    public String getChannel() { return null; }
    public String getSubChannel() { return null; }
    public int getAge() { return 0; }
    public String getGender() { return null; }
    public String getUserValueGroup() { return null; }
    public Map<String, String> getCustomInfos() { return null; }
}
