// Stand-in for a missing class of the GN ad SDK (jp.co.privonia.gnadsdk), not served by any registry; the SDK pieces in the first commit use it.
package jp.co.privonia.gnadsdk.rewardvideo;

/** A failed reward-video load as the app sees it: network name, code and message. */
public class GNSVideoRewardException extends Exception {
    private final String adNetworkName;
    private final int code;

    public GNSVideoRewardException(String adNetworkName, int code, String message) {
        super(message);
        this.adNetworkName = adNetworkName;
        this.code = code;
    }

    public String getAdNetworkName() { return adNetworkName; }
    public int getCode() { return code; }
}
