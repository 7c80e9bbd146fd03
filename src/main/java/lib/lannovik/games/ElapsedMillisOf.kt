/*
 * Reads the elapsed milliseconds out of a hint-word state unchanged.
 */
package lib.lannovik.games

internal suspend fun elapsedMillisOf(state: HintWordsViewModel.State): Long = state.elapsedMillis
