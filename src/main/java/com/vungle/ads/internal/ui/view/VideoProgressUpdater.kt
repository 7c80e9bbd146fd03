package com.vungle.ads.internal.ui.view

import java.lang.ref.WeakReference

/**
 * Updates the progress of the video view and reschedules itself every second while the video plays.
 */
class VideoProgressUpdater(adVideoView: AdVideoView) : Runnable {

    /**
     * Held weakly so queued posts don't keep the view alive; once it is collected, rescheduling
     * stops.
     */
    val videoViewRef = WeakReference(adVideoView)

    override fun run() {
        val videoView = videoViewRef.get() ?: return

        videoView.updateProgress()

        // If any check fails, the one-second loop ends.
        if (videoView.isPlaybackActive.get() &&
            videoView.mediaPlayer?.isPlaying == true &&
            !videoView.isStopped) {
            videoView.handler.postDelayed(this, 1000)
        }
    }
}
