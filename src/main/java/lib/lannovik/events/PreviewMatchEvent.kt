package lib.lannovik.events

/** Opens the preview matching game (the words coming up next); fromDelivery when a delivery asked for it. */
class PreviewMatchEvent(val fromDelivery: Boolean = false)
