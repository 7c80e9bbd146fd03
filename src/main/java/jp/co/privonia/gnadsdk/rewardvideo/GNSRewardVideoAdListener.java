/*
 * Callbacks that report the load, playback, reward and close events of a reward video ad to the
 * app.
 */
package jp.co.privonia.gnadsdk.rewardvideo;

public interface GNSRewardVideoAdListener {

    void onLoaded();

    void onLoadFailed(GNSVideoRewardException e);

    void onPlaybackStart(GNSVideoRewardData rewardData);

    void onRewarded(GNSVideoRewardData rewardData);

    void onClosed(GNSVideoRewardData rewardData);
}
