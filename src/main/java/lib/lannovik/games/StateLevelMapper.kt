/*
 * Extracts the level number from a CrossWordViewModel state.
 */
package lib.lannovik.games

class StateLevelMapper {
    operator fun invoke(state: CrossWordViewModel.State): Int = state.level
}
