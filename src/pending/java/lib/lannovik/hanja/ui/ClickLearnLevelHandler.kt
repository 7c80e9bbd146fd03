/*
 * Handles a tap on a learn level row. A level with no items only posts a snackbar with the empty
 * message; otherwise the level is submitted as the chosen category result.
 */
package lib.lannovik.hanja.ui

import lib.lannovik.R
import lib.lannovik.category.SelectCategoryResult
import lib.lannovik.hanja.data.LearnLevel
import org.orbitmvi.orbit.syntax.Syntax

class ClickLearnLevelHandler(private val data: LearnLevel.Data) {

    suspend operator fun invoke(container: Syntax<MyListViewModel.State, MyListViewModel.SideEffect>) {
        if (data.count == 0) {
            container.postSideEffect(MyListViewModel.SideEffect.ShowSnackbar(R.string.empty_msg))
            return
        }
        container.postSideEffect(MyListViewModel.SideEffect.SubmitResult(SelectCategoryResult.LearnLevel(data.level)))

    }

}
