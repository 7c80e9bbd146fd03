/*
 * Reads the Time Attack tutorial flag from a state as a nullable value.
 */
package lib.lannovik.games

internal object TimeAttackStateFilter {

    fun accept(state: CrossWordViewModel.State): Boolean? =
        state.showTimeAttackTutorial
}
