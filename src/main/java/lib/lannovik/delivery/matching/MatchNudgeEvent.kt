package lib.lannovik.delivery.matching

/** Posted when a matching game ("match" or "prev_match") is played, so the main screen drops its nudge. */
class MatchNudgeEvent(val type: String)
