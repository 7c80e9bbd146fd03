package com.chartboost.core

/**
 * Logging level that the ChartboostCore SDK will print.
 */
enum class ChartboostCoreLogLevel(val value: Int) {
    /**
     * All logging disabled.
     */
    DISABLED(0),

    /**
     * Log only ERROR events.
     */
    ERROR(1),

    /**
     * Log ERROR and WARNING events.
     */
    WARNING(2),

    /**
     * Log ERROR, WARNING, and INFO events.
     */
    INFO(3),

    /**
     * Log all events but VERBOSE events.
     */
    DEBUG(4),

    /**
     * Log all events.
     */
    VERBOSE(5);

    /**
     * Unmatched values fall back to VERBOSE rather than DISABLED. For example, fromInt(7) and
     * fromInt(-1) both return VERBOSE.
     */
    companion object {
        /**
         * Retrieve the associated [ChartboostCoreLogLevel] for the given int. If no associated
         * [ChartboostCoreLogLevel] is found or [logLevelInt] is null default to [VERBOSE].
         */
        fun fromInt(logLevelInt: Int?) =
            ChartboostCoreLogLevel.values().firstOrNull { logLevelInt != null && it.value == logLevelInt } ?: VERBOSE
    }
}
