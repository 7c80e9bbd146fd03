// Stand-in for Amazon Publisher Services (com.amazon.aps), not served by any registry: no network; logging and metrics are dropped.
package com.amazon.aps.bidder.listeners;

import com.amazon.aps.bidder.status.ApsBidderSDKInitializationStatus;

public interface ApsBidderSDKInitializationListener {
    void OnInitializationComplete(ApsBidderSDKInitializationStatus status, String message);
}
