package lib.lannovik.games

import lib.page.core.SharedPreferenceManager

/**
 * The time-attack new-season banner of the delivery screens (shown by [newSeasonBanner] while
 * SHOW_NEW_SEASON_BANNER_UNTIL lies ahead): closing or tapping it ends its showing.
 */
object GameStatusUtil {
    /** The player closed the banner: it stays hidden. */
    fun closeBanner() = SharedPreferenceManager.putLong("SHOW_NEW_SEASON_BANNER_UNTIL", System.currentTimeMillis())

    /** The player tapped the banner and goes to the new season: the banner's work is done. */
    fun markBannerTapped() {
        SharedPreferenceManager.putLong("SHOW_NEW_SEASON_BANNER_UNTIL", System.currentTimeMillis())
        SharedPreferenceManager.putBoolean("HAS_PLAYED_NEW_SEASON_BEFORE", true)
    }
}
