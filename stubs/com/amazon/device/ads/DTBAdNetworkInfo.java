// Stand-in for the Amazon Publisher Services DTB SDK (com.amazon.device.ads), not served by any registry: no network, requests succeed at once.
package com.amazon.device.ads;

public class DTBAdNetworkInfo {
    private final DTBAdNetwork network;
    public DTBAdNetworkInfo(DTBAdNetwork network) { this.network = network; }
    public DTBAdNetwork getAdNetwork() { return network; }
}
