// Stand-in for Amazon Publisher Services (com.amazon.aps), not served by any registry: no network; logging and metrics are dropped.
package com.amazon.aps.bidder.adapter;

import android.content.Context;
import com.amazon.aps.bidder.listeners.ApsBidderSDKInitializationListener;
import java.util.Map;

/**
 * Base of a bidder adapter. The member names are those the first-commit adapter
 * (ApsMobileFuseAdapter) overrides: f destroys the ads, g gives the SDK version, h the bid
 * parameters, i initialises the SDK.
 */
public abstract class ApsBidderAdapter {
    public abstract void f();
    public abstract String g();
    public abstract Map h();
    public abstract void i(Context context, ApsBidderSDKInitializationListener listener);
}
