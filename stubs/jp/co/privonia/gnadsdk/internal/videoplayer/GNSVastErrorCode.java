// Stand-in for a missing class of the GN ad SDK (jp.co.privonia.gnadsdk), not served by any registry; the SDK pieces in the first commit use it.
package jp.co.privonia.gnadsdk.internal.videoplayer;

public final class GNSVastErrorCode {
    private static final int UNDEFINED_ERROR = 900;

    private GNSVastErrorCode() {}

    /** The VAST error code for an SDK error: codes already in the VAST range (100-999) stay, any other is 900 (undefined error). */
    public static int getVastErrorCode(int errorCode) {
        return errorCode >= 100 && errorCode <= 999 ? errorCode : UNDEFINED_ERROR;
    }
}
