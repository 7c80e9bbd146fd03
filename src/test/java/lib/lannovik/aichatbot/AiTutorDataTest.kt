/*
 * Checks the AI tutor's stores through AiChatRepository, ChatSettingsPreferencesRepository and
 * SettingViewModel. The stores are preset situations from the bundled read-only database, chats
 * and recent situations, the favourite flag, and the tone, level and translation settings. Each
 * test builds its own repository or settings object on the Robolectric application.
 */
package lib.lannovik.aichatbot

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import lib.lannovik.aichat.data.network.GptApiRemoteSource
import lib.lannovik.aichatbot.data.database.AiChat
import lib.lannovik.aichatbot.data.database.AiSituation
import lib.lannovik.aichatbot.data.database.SituationType
import lib.lannovik.aichatbot.data.preferences.ChatApiSetting
import lib.lannovik.aichatbot.data.preferences.ChatSettingsPreferencesRepository
import lib.lannovik.aichatbot.database.readonly.ReadOnlyAiChatDatabase
import lib.lannovik.aichatbot.database.user.AiChatbotDatabase
import lib.lannovik.aichatbot.repository.AiChatRepository
import lib.lannovik.aichatbot.repository.GetStringUseCase
import lib.lannovik.aichatbot.ui.SettingViewModel
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The AI tutor's stores: preset situations, favourites and chat history, tone and level. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AiTutorDataTest {
    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Builds a repository from the user database, the read-only database and a remote source.
     * These tests never use the network.
     */
    private fun repository() = AiChatRepository(
        AiChatbotDatabase.getDatabase(app).aiChatbotDao(),
        ReadOnlyAiChatDatabase.getDatabase(app).readOnlyAiChatbotDao,
        GptApiRemoteSource(),
    )

    @Test
    fun aPresetSituationComesFromTheBundledDatabaseAndChatsBuildItsHistory() = runBlocking {
        val repository = repository()
        // A preset read from the bundled database becomes an AiSituation of type Preset.
        val preset = repository.getReadOnlySituation().toSituation()
        assertEquals(SituationType.Preset, preset.type)
        assertTrue(preset.title, preset.title in listOf("Ordering at a cafe", "Checking in at a hotel", "Asking for directions"))

        val id = repository.insertSituation(preset)
        repository.insertChat(AiChat(situationId = id, userSideChat = "A latte, please.", aiSideChat = "Sure!"))
        repository.incrementChatCount(id)
        // After one chat and a count of 1, the situation is not yet in the recent list.
        assertTrue(repository.observeRecentSituations().first().none { it.id == id })
        repository.insertChat(AiChat(situationId = id, userSideChat = "How much is it?", aiSideChat = "Four dollars."))
        repository.incrementChatCount(id)

        assertEquals(listOf("A latte, please.", "How much is it?"), repository.observeChats(id).first().map { it.userSideChat })
        // After the second chat, the count is 2 and the situation shows up in the recent list.
        assertTrue(repository.observeRecentSituations().first().any { it.id == id && it.chatCount == 2 })
    }

    @Test
    fun aFavouriteSituationIsListedUntilItIsToggledOff() = runBlocking {
        val repository = repository()
        val id = repository.insertSituation(AiSituation(title = "At the bank", role = "Clerk", question = "How can I help?", recommend = "★Open an account"))
        // The current row is read back first and then toggled. observeSituation gives null for an
        // unknown id, and !! then fails the test.
        repository.toggleSituationFlag(repository.observeSituation(id).first()!!)
        assertTrue(repository.observeSituations().first().any { it.id == id })
        repository.toggleSituationFlag(repository.observeSituation(id).first()!!)
        assertTrue(repository.observeSituations().first().none { it.id == id })
    }

    @Test
    fun theTutorsToneAndLevelAreKept() = runBlocking {
        val settings = ChatSettingsPreferencesRepository(app)
        // With nothing stored, the settings come back as level 1 and tone 1.
        assertEquals(ChatApiSetting(level = 1, tone = 1), settings.getChatApiSetting().first())
        settings.updateChatApiSetting(ChatApiSetting(level = 3, tone = 2))
        assertEquals(ChatApiSetting(level = 3, tone = 2), settings.getChatApiSetting().first())
    }

    @Test
    fun theChatSettingsSheetTogglesTheTranslation() = runBlocking {
        val settings = ChatSettingsPreferencesRepository(app)
        // The starting value is read first, so the check holds whichever value an earlier test
        // left behind.
        val before = settings.getChatSettings().first().showTranslation
        val vm = SettingViewModel(settings, GetStringUseCase(app))
        vm.onIntent(SettingViewModel.Intent.ToggleChatSetting(SettingViewModel.ChatSettingProperty.Translation))
        // Waits until the view model's state shows the change before the stored value is read, so
        // the store is not read too early.
        withTimeout(5000) { vm.container.stateFlow.first { it.chatSetting.translation != before } }
        assertEquals(!before, settings.getChatSettings().first().showTranslation)
    }
}
