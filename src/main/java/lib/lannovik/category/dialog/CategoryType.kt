package lib.lannovik.category.dialog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Which list the items dialog pages: a content category (with its item count) or a learn level. */
sealed class CategoryType : Parcelable {
    abstract val categoryId: Int
    val id: Int get() = categoryId

    fun createPagingSource() = CategoryItemPagingSource(this)

    @Parcelize
    data class Study(override val categoryId: Int, val count: Int) : CategoryType() {
        val itemCount: Int get() = count
    }

    @Parcelize
    data class My(override val categoryId: Int) : CategoryType()
}
