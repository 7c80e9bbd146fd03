// Stand-in for the MobileFuse SDK (com.mobilefuse.sdk), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.mobilefuse.sdk;

public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) { this.errorMessage = errorMessage; }

    public int getErrorCode() { return 0; }
    public String getErrorMessage() { return errorMessage; }
}
