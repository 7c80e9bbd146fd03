/*
 * Holds one briefing news article as an immutable Parcelable value, so it can travel in a Bundle
 * or Intent.
 */
package lib.page.core.briefing

import android.os.Parcelable
import com.google.firebase.Timestamp
import kotlinx.parcelize.Parcelize

/**
 * Every parameter has a default; toArticle in BriefingRepository sets date and timeSlot from the
 * document path.
 */
@Parcelize
data class BriefingArticle(
    val id: String = "",
    val title: String = "",
    val summary: String = "",
    val originalUrl: String = "",
    val imageUrl: String = "",
    val source: String = "",
    val publishedAt: Timestamp? = null,

    val category: String = "",
    val categoryCode: String = "",

    val bulletPoints: List<String> = emptyList(),
    val tags: List<String> = emptyList(),
    val relatedQuestions: List<String> = emptyList(),
    val importanceScore: Double = 0.0,
    val createdAt: Timestamp? = null,

    val date: String = "",
    val timeSlot: String = ""
) : Parcelable
