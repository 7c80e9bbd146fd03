package lib.page.core.events

import android.app.Activity

/** Pauses the rectangle ads of [activity] other than [ad] (null: all of them). */
class RectAdPauseEvent(@JvmField val activity: Activity, @JvmField val ad: Any?)
