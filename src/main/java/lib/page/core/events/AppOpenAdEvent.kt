package lib.page.core.events

/**
 * App-open ad state for [event] (the ad key or a label such as "not_ready"):
 * -1 idle, 0 load failed, 1 loaded, 2 shown, 3 dismissed, 4 not ready.
 */
class AppOpenAdEvent(@JvmField val event: String, @JvmField val type: Int) {
    val label: String get() = event
    val status: Int get() = type

    var isConsumed = false
        private set

    /** Marks the event as handled. */
    fun consume() {
        isConsumed = true
    }
}
