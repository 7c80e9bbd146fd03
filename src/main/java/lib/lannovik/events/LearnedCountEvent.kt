package lib.lannovik.events

/** The learned-item counts changed. */
class LearnedCountEvent
