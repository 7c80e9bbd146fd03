// Stand-in for the Mezzo Media AdMan SDK (com.mmc.man), not served by any registry: no network, a request succeeds at once with a plain "Ad" banner.
package com.mmc.man;

public interface AdListener {
    void onAdSuccessCode(Object view, String id, String type, String status, String jsonDataString);
    void onAdFailCode(Object view, String id, String type, String status, String jsonData);
    void onAdErrorCode(Object view, String id, String type, String status, String failingUrl);
    void onAdEvent(Object view, String id, String type, String status, String jsonData);
    void onPermissionSetting(Object view, String permission);
}
