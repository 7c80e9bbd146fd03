// Stand-in for the Maticoo (zMaticoo) ads SDK (com.maticoo.sdk), not served by any registry: no network, loads succeed at once with a plain "Ad" placeholder.
package com.maticoo.sdk.ad.banner;

import android.view.View;
import com.zmaticoo.sdk.base.common.MaticooIds;
import com.zmaticoo.sdk.flow.model.ComponentError;

public interface BannerAdListener {
    default void onBannerAdReady(MaticooIds ids, View view) {}
    default void onBannerAdFailed(MaticooIds ids, ComponentError error) {}
    default void onBannerAdClicked(MaticooIds ids) {}
    default void onBannerAdShow(MaticooIds ids) {}
    default void onBannerAdShowFailed(MaticooIds ids, ComponentError error) {}
    default void onBannerAdClosed(MaticooIds ids) {}
    default void onBannerAdLeaveApp(MaticooIds ids) {}
}
