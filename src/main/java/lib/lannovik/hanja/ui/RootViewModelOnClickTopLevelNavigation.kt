/*
 * Logs a tab-specific click event for the chosen top-level destination, then posts a side effect
 * asking the root screen to navigate there.
 */
package lib.lannovik.hanja.ui

import lib.page.core.util.EventLogger
import org.orbitmvi.orbit.syntax.Syntax

private class RootViewModelOnClickTopLevelNavigation(
    private val syntax: Syntax<RootViewModel.State, RootViewModel.SideEffect>,
    private val navigation: TopLevelNavigation
) {

    suspend operator fun invoke() {
        when (navigation) {
            TopLevelNavigation.Category -> EventLogger.sendEventLog("category_click_tab_category")
            TopLevelNavigation.My -> EventLogger.sendEventLog("category_click_tab_my")
        }
        // Navigation is posted only after the matching analytics event has been sent.
        syntax.postSideEffect(RootViewModel.SideEffect.NavigateToTopLevelNavigation(navigation))
    }

}
