package lib.page.core.events

import android.app.Activity

/** The page [activity] paused: its banners pause. */
class PagePauseEvent(@JvmField val activity: Activity)
