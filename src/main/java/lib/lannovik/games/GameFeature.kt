package lib.lannovik.games

/**
 * The editions (app names) that carry the games: this app's edition "enth" and the editions the
 * games' own code names (the common-mistake languages of ApplyFlagsToState). A build of another
 * edition shows no game entry.
 */
private val gameEditions = setOf("enth", "enkr", "enfr", "entr", "entw", "enes")

/** Whether the games (hub, invite banner, new-season banner) belong to this edition. */
fun isGameFeatureEnabled(appName: String?): Boolean = appName != null && appName in gameEditions

@JvmName("isGameFeatureEnabledOf")
fun String?.isGameFeatureEnabled(): Boolean = isGameFeatureEnabled(this)

/** Whether the "play game" entries of the learn and quiz screens are shown. */
fun isGameAvailable(appName: String?): Boolean = isGameFeatureEnabled(appName)

/** Whether this edition is one of the game editions, whose onboarding page shows the games' art. */
fun String?.isInterBit(): Boolean = isGameFeatureEnabled(this)
