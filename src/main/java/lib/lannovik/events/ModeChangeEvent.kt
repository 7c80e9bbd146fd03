package lib.lannovik.events

/** The study mode or the study list changed: the main screen shows its tab again. */
class ModeChangeEvent
