/*
 * Converts game categories into InfinityWordLevel entries for a level list, and marks the selected
 * entry using the category id given at construction.
 */
package lib.lannovik.games

import lib.lannovik.games.infinity.InfinityWordLevel

class CategoryListMapper(private val selectedCategoryId: Int) :
    suspend (List<GameCategory>) -> List<InfinityWordLevel> {

    override suspend fun invoke(categories: List<GameCategory>): List<InfinityWordLevel> {
        // Each category maps to one entry, in order. A Beginner entry is selected only when
        // selectedCategoryId is -1. A Normal entry is selected when its id equals
        // selectedCategoryId, so with 7 only the Normal whose id is 7 is marked. The other boolean
        // flags start false.
        return categories.map { category ->
            when (category) {
                is GameCategory.Beginner ->
                    InfinityWordLevel.Beginner(
                        category.id,
                        category.name,
                        selectedCategoryId == -1,
                        false,
                        false,
                        category.categories,
                        -1,
                        false,
                        0L,
                    )

                is GameCategory.Normal ->
                    InfinityWordLevel.Normal(
                        category.id,
                        category.name,
                        selectedCategoryId == category.id,
                        false,
                        false,
                        -1,
                        false,
                        0L
                    )
            }
        }
    }
}
