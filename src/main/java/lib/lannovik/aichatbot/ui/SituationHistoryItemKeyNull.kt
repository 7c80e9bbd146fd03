package lib.lannovik.aichatbot.ui

// Always yields null, so every item shares the same type.
object SituationHistoryItemKeyNull : (Any?) -> Nothing? {

    /**
     * The Nothing? return type lets this fit any (AiSituation) -> Any? slot.
     */
    override fun invoke(item: Any?): Nothing? = null
}
