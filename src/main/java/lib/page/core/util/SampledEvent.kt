package lib.page.core.util

import android.os.Bundle
import androidx.room.Entity
import androidx.room.PrimaryKey

/** One sampled analytics event waiting in sampled_event.db until its batch is flushed. */
@Entity
data class SampledEvent(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val eventName: String,
    val timestamp: Long = System.currentTimeMillis(),
    val params: Bundle? = null,
)
