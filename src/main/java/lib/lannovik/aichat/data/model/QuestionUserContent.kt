/*
 * Persists a question and its response as a Room row and is Parcelable; the three @Ignore fields
 * live only in memory and are never stored.
 */
package lib.lannovik.aichat.data.model

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Entity
@Parcelize
data class QuestionUserContent(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var date: Long = System.currentTimeMillis(),
    var question: String? = "",
    var response: String? = "",
    var dataEnable: Boolean = true,
    var groupId: Int = 0,
    var contentId: Int = 0,
    var meaning: String = "",
    var sentenceSpan: String = "",

    @Ignore var isEditMode: Boolean?= null,
    @Ignore var groupState: GroupState?= null,
    @Ignore var isFirst: Boolean?= null,
) : Parcelable {
    fun isExampleSentence(): Boolean {
        // Any non-whitespace character in sentenceSpan counts, so "" or "  " returns false.
        return !sentenceSpan.isBlank()
    }
}
