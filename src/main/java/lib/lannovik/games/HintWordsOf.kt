/*
 * Extracts the word list from a hint-word state, the first step of collectHintWords.
 */
package lib.lannovik.games

internal suspend fun hintWordsOf(state: HintWordsViewModel.State): List<HintWord> = state.words
