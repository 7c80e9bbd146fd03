/*
 * Holds the custom situation request model and a helper that maps an InterestTopic to its
 * localized label through string resources. FitSituationSettings is the value that
 * CustomSituationPreferences stores and emits. Its computed properties give other names to the
 * same four fields.
 */
package lib.lannovik.aichatbot.data.preferences

import android.content.Context
import lib.lannovik.R

// Localized display label of an interest topic.
fun InterestTopic.displayName(context: Context): String =
        when (this) {
            // The when is used as an expression and has no else branch, so the code compiles only
            // while every topic has a label here.
            InterestTopic.DAILY -> context.getString(R.string.topic_daily)
            InterestTopic.TRAVEL -> context.getString(R.string.topic_travel)
            InterestTopic.BUSINESS -> context.getString(R.string.topic_business)
            InterestTopic.STUDY -> context.getString(R.string.topic_study)
            InterestTopic.SHOPPING -> context.getString(R.string.topic_shopping)
            InterestTopic.RELATIONSHIP -> context.getString(R.string.topic_relationship)
            InterestTopic.HEALTH -> context.getString(R.string.topic_health)
            InterestTopic.CULTURE -> context.getString(R.string.topic_culture)
            InterestTopic.HOBBY -> context.getString(R.string.topic_hobby)
            InterestTopic.FINANCE -> context.getString(R.string.topic_finance)
        }

/** The custom (fit) situation request: on/off, personalised from the learning history, the situation and its details. */
data class FitSituationSettings(
        val enabled: Boolean = true,
        val personalized: Boolean = false,
        val situation: String = "",
        val detail: String = "",
) {
        /**
         * These getters hold no state of their own, so equality, copy and persistence depend only
         * on the four constructor fields.
         */
        val topic: String get() = situation
        val additionalInfo: String get() = detail
        val includeHistory: Boolean get() = personalized
        val includeFavorites: Boolean get() = enabled
        /**
         * Whitespace-only text counts as empty and the two flags are ignored, so situation "  "
         * with detail "" gives true.
         */
        val isEmpty: Boolean get() = situation.isBlank() && detail.isBlank()
}
