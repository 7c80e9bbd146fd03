package lib.page.core.events

import android.app.Activity

/** Pauses the banners of [activity] other than [banner] (null: all of them). */
class AdPauseEvent(@JvmField val activity: Activity, @JvmField val banner: Any?)
