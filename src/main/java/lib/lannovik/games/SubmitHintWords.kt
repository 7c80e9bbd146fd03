/*
 * Passes a hint-word list on to the adapter through its submitList method.
 */
package lib.lannovik.games

internal suspend fun submitHintWords(adapter: HintWordAdapter, list: List<HintWord>) {
    adapter.submitList(list)
}
