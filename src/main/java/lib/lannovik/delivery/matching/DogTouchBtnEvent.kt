package lib.lannovik.delivery.matching

/** Tells the learn and quiz containers to play ("start") or stop ("cancel") the game-button nudge. */
class DogTouchBtnEvent(private val type: String) {
    fun type(): String = type
    val action: String get() = type
}
