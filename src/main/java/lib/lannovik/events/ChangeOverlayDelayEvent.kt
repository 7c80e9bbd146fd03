package lib.lannovik.events

/** The overlay delay setting changed. */
class ChangeOverlayDelayEvent
