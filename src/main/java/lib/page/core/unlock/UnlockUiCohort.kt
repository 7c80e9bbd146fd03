package lib.page.core.unlock

/** Install cohort for the unlock UI: stored "new" → NEW, "legacy" → EXISTING, otherwise UNDECIDED. */
enum class UnlockUiCohort { NEW, EXISTING, UNDECIDED }
