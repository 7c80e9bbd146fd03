/*
 * Renders the settings bottom sheet as a navigation destination. The activity's banner ad
 * controller is paused while the sheet is in composition and restarted when the sheet leaves. The
 * sheet's callbacks either pop the back stack or navigate to the SituationHistory route.
 */
package lib.lannovik.aichatbot.ui

import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import lib.page.core.BaseActivity2

internal class AiChatSettingSheetContent(
    private val navController: NavHostController,
) {
    @Composable
    fun renderSettingBottomSheet(backStackEntry: NavBackStackEntry) {
        // 배너 광고 관리
        val activity = LocalActivity.current
        // Keyed on the activity, so the pause runs once on entry and the restart in onDispose runs
        // when the sheet leaves composition or the activity changes. Hosts that are not
        // BaseActivity2 skip both steps.
        DisposableEffect(activity) {
            if (activity is BaseActivity2) {
                activity.adController?.pause()
            }
            onDispose {
                if (activity is BaseActivity2) {
                    activity.adController?.start(activity)
                }
            }
        }

        // 설정 BottomSheet 구성
        val context = LocalContext.current
        val viewModel: SettingViewModel = viewModel(factory = SettingViewModelFactory(context))
        SettingModalBottomSheetScreen(
            viewModel = viewModel,
            onPopBackStack = { navController.popBackStack() },
            onSituationHistoryClick = { navController.navigate(SituationHistory) },
        )
    }
}
