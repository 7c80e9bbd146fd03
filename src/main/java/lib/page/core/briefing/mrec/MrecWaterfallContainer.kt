package lib.page.core.briefing.mrec

import android.content.Context
import android.widget.FrameLayout

/**
 * Holds the 300x250 ad of a briefing list row. No MREC source is wired to the briefing, so a load
 * reports failure (after the caller has set LOADING) and the row collapses.
 */
open class MrecWaterfallContainer(context: Context) : FrameLayout(context) {
    private var disposed = false

    fun load(onLoaded: () -> Unit, onFailed: () -> Unit) {
        post { if (!disposed) onFailed() }
    }

    fun dispose() {
        disposed = true
        removeAllViews()
    }
}

class MrecWaterfallContainerV2(context: Context) : MrecWaterfallContainer(context)
