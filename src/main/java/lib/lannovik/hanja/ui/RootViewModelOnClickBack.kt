/*
 * Posts the navigate-back side effect through the given Orbit syntax, changing no state.
 */
package lib.lannovik.hanja.ui

import org.orbitmvi.orbit.syntax.Syntax

private class RootViewModelOnClickBack(private val syntax: Syntax<RootViewModel.State, RootViewModel.SideEffect>) {

    suspend operator fun invoke() {
        syntax.postSideEffect(RootViewModel.SideEffect.NavigateToBack)
    }

}
