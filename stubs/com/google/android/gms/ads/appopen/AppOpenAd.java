// Stand-in for the legacy Google Mobile Ads API (com.google.android.gms.ads, play-services-ads-api), not served by any registry: no network, init succeeds, loads succeed at once.
package com.google.android.gms.ads.appopen;

import com.google.android.gms.ads.ResponseInfo;

public class AppOpenAd {
    public ResponseInfo getResponseInfo() { return new ResponseInfo(); }
}
