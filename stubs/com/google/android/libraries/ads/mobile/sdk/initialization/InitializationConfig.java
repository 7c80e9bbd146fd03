// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk), not served by any registry: no network, loads succeed at once.
package com.google.android.libraries.ads.mobile.sdk.initialization;

public class InitializationConfig {
    public final String applicationId;

    private InitializationConfig(String applicationId) { this.applicationId = applicationId; }

    public static class Builder {
        private final String applicationId;
        public Builder(String applicationId) { this.applicationId = applicationId; }
        public InitializationConfig build() { return new InitializationConfig(applicationId); }
    }
}
