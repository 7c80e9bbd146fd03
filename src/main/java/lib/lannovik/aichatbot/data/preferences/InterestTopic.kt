package lib.lannovik.aichatbot.data.preferences

/** Interest topics offered for a custom (fit) situation. */
enum class InterestTopic {
    DAILY, TRAVEL, BUSINESS, STUDY, SHOPPING, RELATIONSHIP, HEALTH, CULTURE, HOBBY, FINANCE;

    companion object {
        fun all(): List<InterestTopic> = entries
    }
}
