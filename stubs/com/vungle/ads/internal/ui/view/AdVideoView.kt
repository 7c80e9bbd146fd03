// Stand-in for the Vungle / Liftoff Monetize SDK (com.vungle.ads), not served by any registry: no network, loads succeed at once.
package com.vungle.ads.internal.ui.view

import android.content.Context
import android.media.MediaPlayer
import android.widget.FrameLayout
import java.util.concurrent.atomic.AtomicBoolean

/** The video player view of a full-screen ad; the stand-in plays nothing, so it never becomes active. */
class AdVideoView(context: Context) : FrameLayout(context) {
    val isPlaybackActive = AtomicBoolean(false)
    var mediaPlayer: MediaPlayer? = null
    var isStopped = false

    /** Moves the progress display to the current position (nothing plays here). */
    fun updateProgress() {}
}
