/*
 * Builds the flows that SelectCategoryViewModel collects and the functions its clicks run. Each
 * map function wraps the state flow in a new flow and hands every state to a collector that emits
 * into it. The filter functions do the same for lists. The click functions forward to the action
 * helpers together with the model. addCategoryWork and cancelCategoryWork send their results
 * through _event.
 */
package lib.lannovik.category

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlin.jvm.internal.Ref
import lib.lannovik.R

/*
 * The view model's flows and click work, joined to the collector and action pieces beside it.
 */

/** A tab position from selectedTab becomes the state's current page. */
internal fun tabCollector(model: SelectCategoryViewModel) = FlowCollector<Int> { position ->
    model._state.update { it.copy(currentTab = SelectCategoryViewPagerAdapter.Page.values()[position]) }
}

/**
 * Cold: nothing is read from the state flow until this flow is collected, and each collector
 * starts its own collection.
 */
internal fun StateFlow<SelectCategoryViewModel.State>.mapStatePage(): Flow<SelectCategoryViewPagerAdapter.Page> =
    flow { this@mapStatePage.collect(PageMapCollector(this)) }

internal fun pageCollector(model: SelectCategoryViewModel): suspend (SelectCategoryViewPagerAdapter.Page) -> Unit =
    { page -> PageAnimator(model)(page) }

@Suppress("UNCHECKED_CAST")
internal fun StateFlow<SelectCategoryViewModel.State>.mapStateSelected(): Flow<List<Category>> =
    flow { this@mapStateSelected.collect(SelectedCategoriesMapCollector(this as FlowCollector<Any?>)) }

internal fun Flow<List<Category>>.filterSelectedFlow(): Flow<List<Category>> =
    flow { this@filterSelectedFlow.collect(NonEmptyCategoriesCollector(this)) }

/** Numbers the lists, so only the first one starts the count animation. */
internal fun emitCollector(model: SelectCategoryViewModel, changed: Ref.BooleanRef): FlowCollector<List<Category>> {
    val collector = CategoriesCollector(model, changed)
    // The counter lives in the returned collector, so each call of emitCollector starts again at
    // 0. Lists arrive as (0, first), (1, second) and so on.
    var index = 0
    return FlowCollector { list -> collector.emitCategories(IndexedValue(index++, list)) }
}

internal fun StateFlow<SelectCategoryViewModel.State>.mapStateLevels(): Flow<List<LearnLevel>> =
    flow { this@mapStateLevels.collect(LearnLevelsMapCollector(this)) }

internal fun Flow<List<LearnLevel>>.filterLevelFlow(): Flow<List<LearnLevel>> =
    flow { this@filterLevelFlow.collect(NonEmptyLearnLevelsCollector(this)) }

internal fun levelCollector(model: SelectCategoryViewModel, changed: Ref.BooleanRef): suspend (List<LearnLevel>) -> Unit {
    val collector = LearnLevelsCollector(model, changed)
    return { list -> collector(list) }
}

internal fun StateFlow<SelectCategoryViewModel.State>.mapStateCategories(): Flow<List<Category>> =
    flow { this@mapStateCategories.collect(CategoriesMapCollector(this)) }

internal suspend fun headerClickWork(header: Category.Header, model: SelectCategoryViewModel) =
    onClickHeader(header, model)

/**
 * coroutineScope returns only after any children the action launches have finished.
 */
internal suspend fun categoryClickWork(category: Category.Normal, model: SelectCategoryViewModel) =
    coroutineScope { CategoryClickAction(category, model)(this) }

internal suspend fun learnLevelClickWork(learnLevel: LearnLevel.Normal, model: SelectCategoryViewModel) =
    onClickLearnLevel(learnLevel, model)

internal suspend fun myListItemCountWork(itemCount: Int, model: SelectCategoryViewModel, learnLevel: Int) =
    onClickMyListItemCount(itemCount, model, learnLevel)

/** Adds the selected categories: they go back as the result; with none selected a snackbar asks for one. */
internal suspend fun SelectCategoryViewModel.addCategoryWork() {
    // Only checked Normal rows count; headers and the banner are dropped.
    val selected = _state.value.categories.filterIsInstance<Category.Normal>().filter { it.selected }
    if (selected.isEmpty()) {
        _event.send(SelectCategoryViewModel.Event.ShowSnackbar(R.string.srt_category_toast))
    } else {
        // The ids keep list order, and srsType comes from the first selected category only.
        // Progress 0 then 30 gives false; progress 30 then 0 gives true.
        _event.send(SelectCategoryViewModel.Event.OnClickOk(SelectCategoryResult.Study(selected.map { it.categoryId }, selected.first().progress > 0)))
    }
}

internal suspend fun SelectCategoryViewModel.cancelCategoryWork() {
    _event.send(SelectCategoryViewModel.Event.OnClickCancel)
}
