/*
 * Models a flat list where Separator entries sit between Data entries, each either a Type header
 * or a Category row; @Immutable lets Compose treat all of them as stable.
 */
package lib.lannovik.hanja.data

import androidx.compose.runtime.Immutable

@Immutable
sealed class FlattenCategory {

    @Immutable
    data class Separator(
        val prevId: Int,
        val nextId: Int
    ) : FlattenCategory()

    @Immutable
    sealed class Data : FlattenCategory() {

        @Immutable
        data class Type(
            val typeId: Int,
            val title: String,
            val typePos: Int,
        ) : Data()

        @Immutable
        data class Category(
            val typeId: Int,
            val title: String,
            val typePos: Int,
            val id: Int,
            val pos: Int,
            val count: Int,
            val isDefault: Boolean,
            val icon: String,
            val description: String?,
            val isCurrent: Boolean = false
        ) : Data()
    }
}
