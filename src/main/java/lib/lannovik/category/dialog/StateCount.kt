/*
 * Reads the count from a view model state as a Long.
 */
package lib.lannovik.category.dialog

internal fun CategoryItemsViewModel.State.toCount(): Long = this.count
