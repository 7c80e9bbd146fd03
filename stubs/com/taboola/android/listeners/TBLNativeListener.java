// Stand-in for the Taboola Android SDK (com.taboola.android), not served by any registry: no network, a fetch returns one plain "Ad" recommendation at once.
package com.taboola.android.listeners;

public abstract class TBLNativeListener {
    /** Returning true keeps the default click handling. */
    public boolean onItemClick(String placementName, String itemId, String clickUrl, boolean isOrganic, String customData) { return true; }
}
