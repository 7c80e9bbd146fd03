// Stand-in for Amazon Publisher Services (com.amazon.aps), not served by any registry: no network; logging and metrics are dropped.
package com.amazon.aps.ads;

import android.view.View;
import java.lang.ref.WeakReference;

/** Holds the view that renders an ad (set by the bidder adapters). */
public class ApsAdController {
    private WeakReference<? extends View> viewWeakReference;

    public void setViewWeakReference(WeakReference<? extends View> viewWeakReference) { this.viewWeakReference = viewWeakReference; }
}
