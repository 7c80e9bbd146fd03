package lib.lannovik.learnstatistics

/**
 * The texts of the learning statistics of one day: date is the shown date, the counts are of that
 * day, the totals since installation and the diffs their change over the day ("+3", "0", "-1").
 * unknown/uncertain/known are the learn levels 1/2/3; the layout reads them as curious/confuse/known.
 */
data class StaticsData(
    var date: String,
    var todayTotal: String,
    var studyCount: String,
    var quizCount: String,
    var reviewCount: String,
    var searchCount: String,
    var deliveryCount: String,
    var launchCount: String,
    var unknownTotal: String,
    var unknownDiff: String,
    var uncertainTotal: String,
    var uncertainDiff: String,
    var knownTotal: String,
    var knownDiff: String,
    var bookmarkTotal: String,
    var bookmarkDiff: String,
    var wrongTotal: String,
    var wrongDiff: String,
    var reviewTotal: String,
) {
    fun getSubtitle() = date
    fun getCuriousTotal() = unknownTotal
    fun getCuriousChange() = unknownDiff
    fun getConfuseTotal() = uncertainTotal
    fun getConfuseChange() = uncertainDiff
    fun getKnownChange() = knownDiff
    fun getBookmarkChange() = bookmarkDiff
    fun getWronglistTotal() = wrongTotal
    fun getWronglistChange() = wrongDiff
}
