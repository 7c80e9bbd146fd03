/*
 * Reads the best score straight from a crossword view model state.
 */
package lib.lannovik.games

internal fun CrossWordViewModel.State.bestScoreOf(): Int = this.bestScore
