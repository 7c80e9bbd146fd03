package lib.page.core.events

import android.app.Activity

/** The page [activity] is destroyed: its banners are released. */
class AdDestoryEvent(@JvmField val activity: Activity)
