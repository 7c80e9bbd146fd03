/*
 * Hands the category selection result to the root screen as a side effect that sets it as the
 * result and finishes.
 */
package lib.lannovik.hanja.ui

import lib.lannovik.category.SelectCategoryResult
import org.orbitmvi.orbit.syntax.Syntax

private class RootViewModelOnSubmitSelectCategoryResult(
    private val syntax: Syntax<RootViewModel.State, RootViewModel.SideEffect>,
    private val result: SelectCategoryResult
) {

    suspend operator fun invoke() {
        syntax.postSideEffect(RootViewModel.SideEffect.SetResultAndFinish(result))
    }

}
