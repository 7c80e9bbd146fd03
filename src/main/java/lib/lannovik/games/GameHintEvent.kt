package lib.lannovik.games

/**
 * Posted on the EventBus when a hint is used or earned: [type] says which hint, [source] which
 * screen asked, [isReward] whether it came from a rewarded ad.
 */
class GameHintEvent(
    val type: Type,
    val source: String?,
    val isReward: Boolean,
) {
    enum class Type { POINT_HINT, LINE_HINT }
}
