// Stand-in for the Maticoo (zMaticoo) ads SDK (com.maticoo.sdk), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.maticoo.sdk.core;

import com.zmaticoo.sdk.flow.model.ComponentError;

public interface InitCallback {
    void onSuccess();
    void onError(ComponentError error);
}
