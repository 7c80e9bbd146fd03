/*
 * Builds the learn level rows shown on the list screen and stores them in the view model state. It
 * counts items at levels 1, 2 and 3 and at the favourite and wrong levels. The five data rows are
 * interleaved with separators that carry the levels on either side. A row is marked current only
 * in a learn-level session whose stored edit level matches it.
 */
package lib.lannovik.hanja.ui

import kotlinx.collections.immutable.toImmutableList
import lib.lannovik.R
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.EditedDataManager
import lib.lannovik.data.user.EditedItems
import lib.lannovik.hanja.data.LearnLevel
import org.orbitmvi.orbit.syntax.Syntax

class ContainerLoader {
    suspend operator fun invoke(container: Syntax<MyListViewModel.State, MyListViewModel.SideEffect>) {
        val unknownList = EditedDataManager.countItemsAtLevel(1)
        val uncertainList = EditedDataManager.countItemsAtLevel(2)
        val learnedList = EditedDataManager.countItemsAtLevel(3)
        val keepLevelCount = EditedDataManager.countItemsAtLevel(EditedItems.Level.favoriteLevel)
        val wrongCount = EditedDataManager.countItemsAtLevel(EditedItems.Level.wrongLevel)
        val sessionType = DataManager.getSessionId()
        val learnStatus = DataManager.getEditLevels()
        val items = listOf(
            LearnLevel.Data(
                1, R.string.dialog_category_toplevel_unknown_title,
                R.drawable.ic_learn_level_unknown, unknownList
            ),
            LearnLevel.Separator(1, 2),
            LearnLevel.Data(
                2, R.string.dialog_category_toplevel_uncertain_title,
                R.drawable.ic_learn_level_uncertain, uncertainList
            ),
            LearnLevel.Separator(2, 3),
            LearnLevel.Data(
                3, R.string.dialog_category_toplevel_learned_title,
                R.drawable.ic_learn_level_learned, learnedList
            ),
            LearnLevel.Separator(3, EditedItems.Level.favoriteLevel),
            LearnLevel.Data(
                EditedItems.Level.favoriteLevel, R.string.favorite_text,
                R.drawable.ic_learn_level_favorite, keepLevelCount
            ),
            LearnLevel.Separator(EditedItems.Level.favoriteLevel, EditedItems.Level.wrongLevel),
            LearnLevel.Data(EditedItems.Level.wrongLevel, R.string.wrong_text, R.drawable.ic_learn_level_wrong, wrongCount),
        ).map {
            // The stored edit level is compared to level.toString(). With a learn-level session
            // and a stored "2", only the level 2 row gets isCurrent; any other session type leaves
            // every row unmarked.
            when (it) {
                is LearnLevel.Data -> it.copy(isCurrent = sessionType == EditedItems.Type.learnLevel && learnStatus == it.level.toString())
                is LearnLevel.Separator -> it
            }
        }.toImmutableList()
        // Only learnLevels is replaced; copy keeps every other state field as it was.
        container.reduce {
            state.copy(learnLevels = items)
        }
    }
}
