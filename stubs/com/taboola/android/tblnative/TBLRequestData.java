// Stand-in for the Taboola Android SDK (com.taboola.android), not served by any registry: no network, a fetch returns one plain "Ad" recommendation at once.
package com.taboola.android.tblnative;

public class TBLRequestData {
    public TBLRequestData setRecCount(int count) { return this; }
    public TBLRequestData setAvailable(boolean available) { return this; }
}
