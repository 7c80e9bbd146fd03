// Stand-in for the PubMatic OpenWrap SDK (com.pubmatic.sdk), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.pubmatic.sdk.common;

public class POBError {
    private final int errorCode;
    private final String errorMessage;

    public POBError(int errorCode, String errorMessage) { this.errorCode = errorCode; this.errorMessage = errorMessage; }

    public int getErrorCode() { return errorCode; }
    public String getErrorMessage() { return errorMessage; }

    @Override public String toString() { return errorCode + ": " + errorMessage; }
}
