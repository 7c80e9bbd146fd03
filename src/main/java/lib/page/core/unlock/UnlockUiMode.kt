package lib.page.core.unlock

/** Unlock screen UI: tap-to-unlock or the legacy slide. */
enum class UnlockUiMode { TAP, SLIDE }
