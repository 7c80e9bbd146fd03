/*
 * Renders the sort-order bottom sheet over the situation history screen, pausing the banner ad
 * while it is shown and restarting it on dispose. It reads and writes the sort order of the
 * SituationHistoryViewModel owned by the SituationHistory back stack entry. A choice made here is
 * therefore seen by the history screen without passing results through navigation. This requires
 * the SituationHistory entry to be on the back stack whenever the sheet opens.
 */
package lib.lannovik.aichatbot.ui

import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import lib.page.core.BaseActivity2
import lib.lannovik.aichat.data.network.GptApiRemoteSource
import lib.lannovik.aichatbot.data.preferences.ChatSettingsPreferencesRepository
import lib.lannovik.aichatbot.database.readonly.ReadOnlyAiChatDatabase
import lib.lannovik.aichatbot.database.user.AiChatbotDatabase
import lib.lannovik.aichatbot.repository.AiChatRepository

internal class AiChatSortOrderSheetContent(
    private val navController: NavHostController,
) {
    @Composable
    fun renderSortOrderSheet(backStackEntry: NavBackStackEntry) {
        // 배너 광고 관리
        val activity = LocalActivity.current
        DisposableEffect(activity) {
            if (activity is BaseActivity2) {
                activity.adController?.pause()
            }
            onDispose {
                // 바텀시트가 사라질 때 배너 광고 재개
                if (activity is BaseActivity2) {
                    activity.adController?.start(activity)
                }
            }
        }

        // 현재 ViewModel 가져오기 (SituationHistoryScreen에서 사용하는 것과 동일)
        val context = LocalContext.current
        val viewModel: SituationHistoryViewModel = viewModel(
            viewModelStoreOwner = remember(backStackEntry) {
                navController.getBackStackEntry(SituationHistory)
            },
            factory = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // 1. User Database 생성 및 Dao 가져오기
                    val userDatabase = AiChatbotDatabase.getDatabase(context)
                    val userDao = userDatabase.aiChatbotDao()

                    // 2. ReadOnly Database 생성 및 Dao 가져오기
                    val readOnlyDatabase = ReadOnlyAiChatDatabase.getDatabase(context)
                    val readOnlyDao = readOnlyDatabase.readOnlyAiChatbotDao

                    // 3. 두 Dao를 주입하는 단일 Repository 생성
                    val aiRepository =
                        AiChatRepository(userDao, readOnlyDao, GptApiRemoteSource())
                    val settingsRepository =
                        ChatSettingsPreferencesRepository(context)
                    return SituationHistoryViewModel(aiRepository, settingsRepository) as T
                }
            }
        )

        // 현재 정렬 설정 가져오기
        val currentSortOrder = viewModel.sortOrder.collectAsState().value

        // BottomSheet 구성
        SortOrderBottomSheetScreen(
            currentSortOrder = currentSortOrder,
            onDismiss = { navController.popBackStack() },
            onSelectSortOrder = { sortOrder -> viewModel.setSortOrder(sortOrder) }
        )
    }
}
