package lib.lannovik.aichatbot.data.database.readonly

import androidx.room.Entity
import androidx.room.PrimaryKey
import lib.lannovik.aichatbot.data.database.AiSituation
import lib.lannovik.aichatbot.data.database.SituationType

/** A preset situation shipped in the asset databases/readonly_aichat.db. */
@Entity
data class ReadOnlyAiSituation(
    @PrimaryKey val id: Long,
    val title: String,
    val role: String,
    val question: String,
    val recommend: String,
    val imageUrl: String,
) {
    /** A new user situation (id 0) made from this preset. */
    fun toSituation(): AiSituation = AiSituation(
        title = title,
        role = role,
        question = question,
        recommend = recommend,
        type = SituationType.Preset,
        imageUrl = imageUrl,
    )
}
