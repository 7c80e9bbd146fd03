package lib.page.core.util

/** Top-level form of [EventLogger.sendEventLog]. */
fun sendEventLog(event: String) = EventLogger.sendEventLog(event)
