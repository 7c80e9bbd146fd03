/*
 * Tells whether a state asks for the Infinity tutorial.
 */
package lib.lannovik.games

internal object InfinityStateFilter {

    fun accept(state: CrossWordViewModel.State): Boolean =
        state.showInfinityTutorial
}
