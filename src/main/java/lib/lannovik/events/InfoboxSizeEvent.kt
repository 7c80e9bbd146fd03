package lib.lannovik.events

/** The infobox text size setting changed. */
class InfoboxSizeEvent
