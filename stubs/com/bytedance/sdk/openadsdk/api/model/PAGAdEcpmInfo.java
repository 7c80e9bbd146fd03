// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk.api), not served by any registry: no network, init succeeds, loads succeed at once.
package com.bytedance.sdk.openadsdk.api.model;

/** eCPM of the winning ad; the stand-in has no auction, so every field is empty. */
public class PAGAdEcpmInfo {
    public String getCpm() { return null; }
    public String getRevenue() { return null; }
    public String getPrecision() { return null; }
    public String getCurrency() { return null; }
    public String getBiddingType() { return null; }
    public String getAdnName() { return null; }
    public String getAdUnit() { return null; }
}
