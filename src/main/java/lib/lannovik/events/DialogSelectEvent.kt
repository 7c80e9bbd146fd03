package lib.lannovik.events

/** The delivery chosen in DialogSelectDelivery. */
class DialogSelectEvent(val key: Int)
