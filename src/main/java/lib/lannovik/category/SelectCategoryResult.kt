package lib.lannovik.category

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the category screens hand back under the "result" extra: categories to study, or a learn level. */
sealed class SelectCategoryResult : Parcelable {

    /** srsType is true once the first category has progress. */
    @Parcelize
    data class Study @JvmOverloads constructor(
        val category: List<Int>,
        val srsType: Boolean,
        /** The title, description and learn-mode icon the quiz tab shows; empty when the picker gives none. */
        val name: String = "",
        val description: String = "",
        val mode: LearnMode? = null,
    ) : SelectCategoryResult() {
        val categoryIds: List<Int> get() = category
        val items: List<Int> get() = category
    }

    @Parcelize
    data class LearnLevel(val level: Int) : SelectCategoryResult()

    @Parcelize
    data class LearnMode(val icon: Int) : Parcelable
}
