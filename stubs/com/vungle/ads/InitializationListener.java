// Stand-in for the Vungle / Liftoff Monetize SDK (com.vungle.ads), not served by any registry: no network, loads succeed at once.
package com.vungle.ads;

public interface InitializationListener {
    void onSuccess();
    void onError(VungleError error);
}
