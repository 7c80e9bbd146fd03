// Stand-in for the public API of the Lorrera ad SDK (com.lorrera.sdk), not served by any registry (the first commit holds only pieces of it): no network, loads succeed at once with a plain "Ad" placeholder.
package com.lorrera.sdk;

public final class Key {
    private Key() {}

    /** What closed or was clicked in an interstitial. */
    public enum INTERSTITIAL_KEYCODE { ADCLICK, CLOSE_AD, CLOSE_APP, SKIP_AD }
}
