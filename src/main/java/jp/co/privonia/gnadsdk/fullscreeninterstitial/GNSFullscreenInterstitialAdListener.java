package jp.co.privonia.gnadsdk.fullscreeninterstitial;

import jp.co.privonia.gnadsdk.common.GNSException;

/**
 * フルスクリーンインタースティシャルライフサイクルリスナー
 */
public interface GNSFullscreenInterstitialAdListener {

    /**
     * 広告のロードが完了した時点で返却されます
     */
    void onLoaded();

    /**
     * 広告のロードに失敗した時点で返却されます
     * @param exception
     */
    void onLoadFailed(GNSException exception);

    /**
     * 広告が表示された時に返却されます
     * @param adName
     */
    void onShown(String adName);

    /**
     * 広告が閉じられた時に返却されます
     */
    void onClosed(String adName);

}
