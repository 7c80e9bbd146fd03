package jp.co.privonia.gnadsdk.internal.videoplayer;

/**
 * 動画再生デバイスの準備再試行処理タイマー
 * <pre>
 *  #preparedVideoPlayer を実行し、エラー発生時には将来の時刻に
 *  #preparedVideoPlayer を実行。再度、エラー時には次回の・・・（最大30回）
 * </pre>
 */
class GNSVastVideoPlayerPrepareRetryRunnable implements Runnable {
    /**
     *  Prepare 再試行動画再生プレイヤーView
     */
    public GNSVastVideoPlayerView playerView;

    public void run() {
        // On success the shared retry counter on the view is reset.
        try {
            playerView.preparedVideoPlayer();
            playerView.prepareRetryCount = 0;
        } catch (IllegalStateException err) {
            ++playerView.prepareRetryCount;
            playerView.logger.debug("GNSVastVideoPlayerView", "runPreparedVideoPlayerErrorCount = " + playerView.prepareRetryCount + "/30");
            // This retry task is reposted after 100 ms for failures 1 through 30. The 31st
            // failure only logs.
            if (playerView.prepareRetryCount <= 30) {
                playerView.handler.postDelayed(this, 100);
            } else {
                playerView.logger.error("GNSVastVideoPlayerView", "run PreparedVideoPlayer error");
                playerView.logger.error("GNSVastVideoPlayerView", err.getMessage());
            }
        }
    }
}
