// Stand-in for a missing class of the GN ad SDK (jp.co.privonia.gnadsdk), not served by any registry; the SDK pieces in the first commit use it.
package jp.co.privonia.gnadsdk.common;

/** An SDK error: code, message and, for errors of an ad network, its name and ad source id. */
public class GNSException extends Exception {
    private final int code;
    private final String adNetworkName;
    private final String adSourceId;

    public GNSException(int code) { this(null, code, null, null); }

    public GNSException(int code, String message) { this(null, code, message, null); }

    public GNSException(String adNetworkName, int code) { this(adNetworkName, code, null, null); }

    public GNSException(String adNetworkName, int code, String message, String adSourceId) {
        super(message != null ? message : "GNS error " + code);
        this.code = code;
        this.adNetworkName = adNetworkName;
        this.adSourceId = adSourceId;
    }

    public int getCode() { return code; }
    public String getAdNetworkName() { return adNetworkName; }
    public String getAdSourceId() { return adSourceId; }
}
