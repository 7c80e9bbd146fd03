// Stand-in for the Amazon Publisher Services DTB SDK (com.amazon.device.ads), not served by any registry: no network, requests succeed at once.
package com.amazon.device.ads;

import android.os.Bundle;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DTBAdResponse {
    public Map<String, List<String>> getDefaultDisplayAdsRequestCustomParams() { return new HashMap<>(); }
    public Bundle getRenderingBundle() { return new Bundle(); }
}
