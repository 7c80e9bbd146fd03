package lib.lannovik.games

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import lib.lannovik.data.data3.Item3

/**
 * itemId identifies a row in list diffs; equality covers every field.
 */
@Parcelize
data class HintWord(
    val itemId: Int,
    val word: String,
    val learnLevel: Int = 0,
    val isFavorite: Boolean = false,
    val item3: Item3? = null
) : Parcelable {
    /** The word's content item, as the hint list row binds it. */
    val item: Item3? get() = item3
}
