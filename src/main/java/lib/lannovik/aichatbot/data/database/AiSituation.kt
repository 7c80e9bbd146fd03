package lib.lannovik.aichatbot.data.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A role-play situation of the AI tutor: its title, the AI's role, the opening question and reply hints. */
@Entity
data class AiSituation(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val title: String,
    val role: String,
    val question: String,
    val recommend: String,
    val isFavorite: Boolean = false,
    val chatCount: Int = 0,
    val updateDate: Long = System.currentTimeMillis(),
    val type: SituationType = SituationType.Normal,
    val imageUrl: String = "",
)
