// Stand-in for the InMobi SDK 10/11 API (com.inmobi), written because the only served artifact (inmobi-ads 7.2.7) lacks what the code calls: no network, init succeeds, loads succeed at once.
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    public enum StatusCode { INTERNAL_ERROR }

    private final StatusCode statusCode;
    private final String message;

    public InMobiAdRequestStatus(StatusCode statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public StatusCode getStatusCode() { return statusCode; }
    public String getMessage() { return message; }
}
