package lib.lannovik.hanja.ui

import androidx.lifecycle.ViewModel
import lib.lannovik.category.SelectCategoryResult
import lib.page.core.util.EventLogger
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container

/**
 * The hanja category screen's shell: tab clicks, back and the chosen result become side effects
 * that HanjaCategoryApp carries out (navigate, finish, finish with the "result" extra).
 */
class RootViewModel : ViewModel(), ContainerHost<RootViewModel.State, RootViewModel.SideEffect> {
    override val container = container<State, SideEffect>(State())

    data class State(val topLevelNavigation: TopLevelNavigation = TopLevelNavigation.Category)

    sealed class SideEffect {
        data class NavigateToTopLevelNavigation(val topLevelNavigation: TopLevelNavigation) : SideEffect()
        data object NavigateToBack : SideEffect()
        data class SetResultAndFinish(val result: SelectCategoryResult) : SideEffect()
    }

    fun onClickCategory(navigation: TopLevelNavigation) = intent {
        when (navigation) {
            TopLevelNavigation.Category -> EventLogger.sendEventLog("category_click_tab_category")
            TopLevelNavigation.My -> EventLogger.sendEventLog("category_click_tab_my")
        }
        postSideEffect(SideEffect.NavigateToTopLevelNavigation(navigation))
    }

    fun onClickBack() = intent {
        postSideEffect(SideEffect.NavigateToBack)
    }

    fun onSubmitSelectCategoryResult(result: SelectCategoryResult) = intent {
        postSideEffect(SideEffect.SetResultAndFinish(result))
    }

    /** A category chosen by its id (as text) is studied from its start. */
    fun onSubmitSelectCategoryResult(categoryId: String) {
        categoryId.toIntOrNull()?.let { onSubmitSelectCategoryResult(SelectCategoryResult.Study(listOf(it), false)) }
    }
}
