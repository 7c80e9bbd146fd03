// Stand-in for the legacy Google Mobile Ads API (com.google.android.gms.ads, play-services-ads-api), not served by any registry: no network, init succeeds, loads succeed at once.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }
    public String getMessage() { return message; }
}
