/*
 * Toggles the selection of the normal categories under a clicked header, then recomputes header
 * check states and selected counts, stores the list in the view model and sends a count animation
 * event. A header id of -1 stands for all categories. The work happens on a mutable copy of the
 * current list, so indexed replacements stay private until the final state update.
 */
package lib.lannovik.category

import kotlinx.coroutines.flow.update

/**
 * カテゴリのホルダーを選択 or 選択解除
 */
suspend fun onClickHeader(header: Category.Header, model: SelectCategoryViewModel) {
    // Only an Unchecked header selects its items; Checked or Indeterminate clears them, so
    // clicking an Indeterminate header deselects everything under it.
    val afterState = header.state == TriState.Unchecked
    val targetItems =
        model._state.value.categories.filterIsInstance<Category.Normal>()
            .filter { header.id == -1 || it.headerId == header.id }
    val categories =
        model._state.value.categories.map {
            when (it) {
                Category.Banner -> it
                is Category.Header -> it.copy()
                is Category.Normal -> it.copy()
            }
        }.toMutableList()

    val afterChanges =
        categories.filterIsInstance<Category.Normal>()
            .filter {
                targetItems.map { c -> c.categoryId }
                    .contains(it.categoryId)
            }
            .map { it.copy(selected = afterState) }
    afterChanges.forEach {
        // Matches by categoryId; if two entries share an id, only the first is replaced.
        val list = categories.indexOfFirst { c -> c is Category.Normal && it.categoryId == c.categoryId }
        if (list != -1) {
            categories[list] = it
        }
    }

    // ヘッダに対する選択状態の変更
    val headerIndex = categories.indexOfFirst { it is Category.Header && it.id == header.id }
    if (headerIndex != -1) {
        // Recomputed from the updated list, so it reflects the new selections.
        val targetItems = categories.filterIsInstance<Category.Normal>().filter { header.id == -1 || it.headerId == header.id }
        val state = when {
            // An empty group counts as Checked. With 3 items and 1 selected, the state is
            // Indeterminate and the count is 1.
            targetItems.isEmpty() || targetItems.all { it.isSelected } -> TriState.Checked
            targetItems.any { it.isSelected } -> TriState.Indeterminate
            else -> TriState.Unchecked
        }
        val count = targetItems.count { it.isSelected}
        // Builds on the header argument, not on the list element at that index.
        categories[headerIndex] = header.copy(state = state, count = count)
    }

    // The -1 header is refreshed on every click, but its count is not changed.
    val allHeaderIndex = categories.indexOfFirst { it is Category.Header && it.id == -1 }
    if (allHeaderIndex != -1 && categories[allHeaderIndex] is Category.Header) {
        val item = categories[allHeaderIndex] as Category.Header

        // 全カテゴリの選択状態を取得
        val allCategories = categories.filterIsInstance<Category.Normal>()
        // すべて選択されていれば TriState.Checked、一部だけ選択されていれば TriState.Indeterminate、すべて未選択なら TriState.Unchecked
        val state = when {
            allCategories.isEmpty() || allCategories.all { it.isSelected } -> TriState.Checked
            allCategories.any { it.isSelected } -> TriState.Indeterminate
            else -> TriState.Unchecked
        }
        categories[allHeaderIndex] = item.copy(state = state)

        // 全体のヘッダがクリックされた場合は各ヘッダも更新する
        if (header.id == -1) {
            categories.mapIndexedNotNull { index, category ->
                if (category is Category.Header && category.id != -1) {
                    index to category
                } else {
                    null
                }
            }.forEach { (index, header) ->
                val targetItems = categories.filterIsInstance<Category.Normal>().filter { it.headerId == header.id }
                val state = when {
                    targetItems.isEmpty() || targetItems.all { it.isSelected } -> TriState.Checked
                    targetItems.any { it.isSelected } -> TriState.Indeterminate
                    else -> TriState.Unchecked
                }
                val select = targetItems.count { it.isSelected }
                categories[index] = header.copy(state = state, count = select)
            }
        }
    }

    // State is updated before the event is sent, so the event carries the same list as the state.
    model._state.update { it.copy(categories = categories) }
    model._event.send(SelectCategoryViewModel.Event.AnimateCount(afterState, categories, model._state.value.currentTab))
}
