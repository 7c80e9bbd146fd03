/*
 * Callbacks for a video player's ready, play, close and error events.
 */
package jp.co.privonia.gnadsdk.internal.videoplayer;

import jp.co.privonia.gnadsdk.common.GNSException;

public interface GNSVastVideoPlayerListener {
	void onReady();
	void onPlay();
	void onClose();
	void onError(GNSException exception);
}
