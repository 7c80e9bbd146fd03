package lib.lannovik.events

/** A step of the first-run guide ("category_show", "category_clicked"). */
class GuideEvent(val type: String)
