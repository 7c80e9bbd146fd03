package lib.lannovik.games

/**
 * The games config as asset score.json or Remote Config games_config holds it: one [GameConfig]
 * a game.
 */
data class GamesConfig(
    val commonMistakes: GameConfig = GameConfig(),
    val timeAttack: GameConfig = GameConfig(),
    val infinite: GameConfig = GameConfig(),
    val waddle: GameConfig = GameConfig(),
) {
    /** The result screen reads the common-mistakes game's settings. */
    fun loadConfig(): GameConfig = commonMistakes
}

/** One game's settings, in seconds: the continue offer promises [plusSeconds], its watched ad gives [continueTime]; the two agree. */
data class GameConfig(
    val rewardAdId: String = "",
    val adType: String = "",
    val plusSeconds: Int = 30,
    val continueTime: Int = 30,
) {
    fun adType(): String = adType
    fun plusSeconds(): Int = plusSeconds
    fun continueTime(): Int = continueTime
}
