// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk.api), not served by any registry: no network, init succeeds, loads succeed at once.
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {
    public static class Builder {
        public Builder appId(String appId) { return this; }
        public Builder supportMultiProcess(boolean support) { return this; }
        public Builder debugLog(boolean debug) { return this; }
        public PAGConfig build() { return new PAGConfig(); }
    }
}
