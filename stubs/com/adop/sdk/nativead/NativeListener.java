// Stand-in for the Bidmad / ADOP SDK (com.adop.sdk, ad.helper.openbidding), not served by any registry: no network, init succeeds, loads succeed at once with a plain "Ad" placeholder.
package com.adop.sdk.nativead;

import com.adop.sdk.BMAdInfo;

public abstract class NativeListener {
    public void onLoadAd(BMAdInfo info) {}
    public void onLoadFailAd(BMAdInfo info, int errorCode, String message) {}
    public void onClickAd(BMAdInfo info) {}
}
