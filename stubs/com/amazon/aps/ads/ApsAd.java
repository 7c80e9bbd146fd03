// Stand-in for Amazon Publisher Services (com.amazon.aps), not served by any registry: no network; logging and metrics are dropped.
package com.amazon.aps.ads;

import com.amazon.aps.ads.model.ApsAdFormat;
import org.json.JSONObject;

/** A won bid handed to a bidder adapter: its format, the bidder extras and the controller of its view. */
public class ApsAd {
    private final ApsAdFormat apsAdFormat;
    private final JSONObject bridgingBidderExtra;
    private final ApsAdController adController = new ApsAdController();

    public ApsAd(ApsAdFormat apsAdFormat, JSONObject bridgingBidderExtra) {
        this.apsAdFormat = apsAdFormat;
        this.bridgingBidderExtra = bridgingBidderExtra;
    }

    public ApsAdFormat getApsAdFormat() { return apsAdFormat; }
    public JSONObject getBridgingBidderExtra() { return bridgingBidderExtra; }
    public ApsAdController getAdController() { return adController; }
}
