/*
 * Builds the situation history destination. An inline factory creates a SituationHistoryViewModel,
 * wiring both databases' DAOs and a network source into one AiChatRepository. The screen's
 * callbacks become navigation calls and intents on the AiChatViewModel passed to the constructor.
 * Picking a situation and opening the custom-situation dialog both pop this destination before
 * sending their intent, so the AiChatViewModel handles them for the screen underneath. Toggling a
 * favourite sends an intent without leaving, and the sort button opens the SortOrderBottomSheet
 * route.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import lib.page.core.util.EventLogger
import lib.lannovik.aichat.data.network.GptApiRemoteSource
import lib.lannovik.aichatbot.data.database.AiSituation
import lib.lannovik.aichatbot.data.preferences.ChatSettingsPreferencesRepository
import lib.lannovik.aichatbot.database.readonly.ReadOnlyAiChatDatabase
import lib.lannovik.aichatbot.database.user.AiChatbotDatabase
import lib.lannovik.aichatbot.repository.AiChatRepository

internal class AiChatSituationHistoryContent(
    private val navController: NavHostController,
    private val aiChatViewModel: AiChatViewModel,
) {
    @Composable
    fun renderSituationHistory(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // SituationHistoryScreen용 ViewModel 구성
        val context = LocalContext.current
        // viewModel() calls the factory only when the current ViewModelStoreOwner, by default this
        // back stack entry, has no SituationHistoryViewModel yet. The databases and repository are
        // therefore built once per entry, not on each recomposition.
        val historyViewModel: SituationHistoryViewModel = viewModel(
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
                    // The unchecked cast holds only because this call site asks for
                    // SituationHistoryViewModel; the factory returns that type whatever modelClass
                    // is passed.
                    return SituationHistoryViewModel(aiRepository, settingsRepository) as T
                }
            }
        )

        // SituationHistoryScreen 구성
        SituationHistoryScreen(
            onBackClick = { closeSituationHistory(navController) },
            onSituationClick = { situation ->
                confirmSituationSelection(
                    navController = navController,
                    aiChatViewModel = aiChatViewModel,
                    selectedSituation = situation
                )
            },
            onToggleFavorite = { situation ->
                toggleFavoriteSituation(aiChatViewModel, situation)
            },
            onFetchSituation = {
                showCustomSituationDialog(
                    navController = navController,
                    aiChatViewModel = aiChatViewModel
                )
            },
            situationHistoryViewModel = historyViewModel,
            aiChatViewModel = aiChatViewModel,
            onSortClick = {
                navController.navigate(SortOrderBottomSheet)
            }
        )
    }

    companion object {
        private fun closeSituationHistory(navController: NavHostController) {
            // Logs a close event before popping; in this class the path is reached only from the
            // back button callback.
            EventLogger.sendEventLog("ai_chat_situation_history_close")
            navController.popBackStack()
        }

        /**
         * Pops the history screen first, then asks AiChatViewModel to switch to the picked
         * situation with isCreate set to false.
         */
        internal fun confirmSituationSelection(
            navController: NavHostController,
            aiChatViewModel: AiChatViewModel,
            selectedSituation: AiSituation,
        ) {
            navController.popBackStack()
            aiChatViewModel.onIntent(
                intent = AiChatIntent.ConfirmSituationChange(
                    situation = selectedSituation,
                    isCreate = false
                )
            )
        }

        /**
         * Sends only situation.id, so the situation is identified by id alone and the history
         * screen stays open.
         */
        internal fun toggleFavoriteSituation(
            aiChatViewModel: AiChatViewModel,
            situation: AiSituation,
        ) {
            aiChatViewModel.onIntent(AiChatIntent.ToggleFavorite(situation.id))
        }

        /**
         * Pops the history screen before requesting the dialog, so the dialog intent is sent after
         * navigation has been asked to return to the previous destination.
         */
        internal fun showCustomSituationDialog(
            navController: NavHostController,
            aiChatViewModel: AiChatViewModel,
        ) {
            navController.popBackStack()
            aiChatViewModel.onIntent(AiChatIntent.ShowCustomSituationDialog)
        }
    }
}
