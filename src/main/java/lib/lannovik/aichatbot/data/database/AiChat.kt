package lib.lannovik.aichatbot.data.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One turn of a situation's chat (the user's line and the AI's answer), or a log line (tone/level change). */
@Entity
data class AiChat(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val situationId: Long,
    val userSideChat: String = "",
    val aiSideChat: String = "",
    val recommend: String = "",
    val date: Long = System.currentTimeMillis(),
    val log: String = "",
    val type: ChatType = ChatType.Message,
    val original: String = "",
)
