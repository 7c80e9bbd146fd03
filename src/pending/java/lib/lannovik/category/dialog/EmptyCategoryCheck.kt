/*
 * When countItemsAtLevel reports zero items for the My category, tells the shared view model and
 * swaps both lists for the empty-state layer with its prompt text.
 */
package lib.lannovik.category.dialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.lannovik.data.user.EditedDataManager

// 내카테고리 데이터 빈 상태 처리
private suspend fun CategoryItemsDialogFragment.showEmptyIfNoItems(categoryType: CategoryType.My) {
    val items = EditedDataManager.countItemsAtLevel(categoryType.categoryId)
    if (items == 0) {
        _sharedViewModel.showEmptyMessage()
        // The view changes run on the main thread, while the count query above runs on the
        // caller's dispatcher.
        withContext(Dispatchers.Main) {
            requireActivity().runOnUiThread {
                binding.fragmentCategoryItemsRecyclerview1.visible(false)
                binding.fragmentCategoryItemsRecyclerview2.visible(false)
                binding.recyclerviewEmptyLayer.root.visible(true)
                binding.recyclerviewEmptyLayer.text.text = "단어/문장이 없습니다. 내 카테고리에 단어/문장을 추가해 주세요."
            }
        }
    }
}
