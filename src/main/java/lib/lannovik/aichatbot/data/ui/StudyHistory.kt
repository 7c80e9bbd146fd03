package lib.lannovik.aichatbot.data.ui

import kotlinx.collections.immutable.ImmutableList

/** A recently studied card offered to the tutor: the review item's id, the card's text and tags. */
data class StudyHistory(
    val seq: Long,
    val content: String,
    val tags: ImmutableList<String>,
) {
    val id: Long get() = seq
    val title: String get() = content
    val description: String get() = tags.joinToString(", ")
}
