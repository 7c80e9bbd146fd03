package lib.lannovik.learnstatistics

/** An item looked up on a day (search popup), with its word, for the statistics screen. */
data class itemIdAndWord(val itemId: Int, val word: String)

/** A looked-up word of the day with its first meaning, as a chip of the statistics screen. */
data class itemReportRecycler(val itemId: Int, val word: String, val mean: String)
