package lib.page.core.events

import android.app.Activity

/** The page [activity] paused: its rectangle ads pause. */
class RectPagePauseEvent(@JvmField val activity: Activity)
