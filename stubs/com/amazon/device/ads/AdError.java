// Stand-in for the Amazon Publisher Services DTB SDK (com.amazon.device.ads), not served by any registry: no network, requests succeed at once.
package com.amazon.device.ads;

public class AdError {
    public enum ErrorCode { NO_ERROR, NETWORK_ERROR, NETWORK_TIMEOUT, NO_FILL, INTERNAL_ERROR, REQUEST_ERROR }

    private final ErrorCode code;
    private final String message;

    public AdError(ErrorCode code, String message) { this.code = code; this.message = message; }

    public ErrorCode getCode() { return code; }
    public String getMessage() { return message; }
}
