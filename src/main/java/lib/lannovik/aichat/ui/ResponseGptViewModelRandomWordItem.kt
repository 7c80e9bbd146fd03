/*
 * Emits items from the given item's category, fetched through the shared manager instance, as the
 * random word list.
 */
package lib.lannovik.aichat.ui

import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.Item3

suspend fun ResponseGptViewModel.handleRandomWordItem(item: Item3) {
	val randomItems = LannoVikItemManger.instance.getItemsByCategory(item.categoryId,3)
	_randomWordList.emit(randomItems)
}
