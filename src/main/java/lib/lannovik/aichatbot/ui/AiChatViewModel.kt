/*
 * Drives an AI chat screen with Orbit MVI, turning each intent from onIntent into reductions of
 * AiChatState and one-off AiChatSideEffect posts. At start it streams stored settings into state
 * and loads recent study cards. It then shows a first-run guide, stores a read-only preset
 * situation, or has the model generate one, while a long-lived collector follows the current
 * situation's id and feeds that situation's stored chats into the chat history. Situation replies
 * stream as '|'-terminated fields that are split into title, role, three question parts and three
 * recommend parts, either written into currentSituation as each field closes or built into a list
 * of proposals. The two held jobs are cancelled and joined before a replacement starts, so only
 * one stream writes each target, and two helpers enqueue chats and situations as ChatBotWorker
 * work.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import lib.page.core.BaseApplication2
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.lannovik.R
import lib.lannovik.aichat.data.GptApiRemoteRepository
import lib.lannovik.aichat.data.model.ChatRequestModel
import lib.lannovik.aichat.data.model.MessageModel
import lib.lannovik.aichat.data.network.GptApiRemoteSource
import lib.lannovik.aichat.data.network.GptConnection
import lib.lannovik.aichatbot.data.database.AiChat
import lib.lannovik.aichatbot.data.database.AiSituation
import lib.lannovik.aichatbot.data.preferences.ChatSettingsPreferencesRepository
import lib.lannovik.aichatbot.data.preferences.CustomSituationPreferences
import lib.lannovik.aichatbot.data.preferences.FitSituationSettings
import lib.lannovik.aichatbot.data.ui.CommonChat
import lib.lannovik.aichatbot.data.ui.SentenceSource
import lib.lannovik.aichatbot.data.ui.StudyHistory
import lib.lannovik.aichatbot.data.ui.Toggleable
import lib.lannovik.aichatbot.repository.AiChatRepository
import lib.lannovik.aichatbot.util.ChatBotWorker
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.DateReview
import lib.lannovik.data.user.ReviewItem
import lib.lannovik.data.user.SettingDataManager
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.Syntax
import org.orbitmvi.orbit.viewmodel.container

/**
 * apiKey defaults to GptConnection.promptChatApiKey and is passed unchanged to every
 * fetchGptResponse call in this class.
 */
class AiChatViewModel(
    internal val repository: AiChatRepository,
    internal val chatSettingsPreferencesRepository: ChatSettingsPreferencesRepository,
    private val customSituationPreferences: CustomSituationPreferences,
    internal val apiKey: String = GptConnection.promptChatApiKey,
) : ViewModel(), ContainerHost<AiChatState, AiChatSideEffect> {

    /**
     * State starts from AiChatState() defaults; the collectors started in init fill in the
     * settings, study cards and chat history.
     */
    override val container: Container<AiChatState, AiChatSideEffect> = container(AiChatState())

    val messageList: MutableList<AiSituation> = mutableListOf()

    val gptApiRepository by lazy { GptApiRemoteRepository(GptApiRemoteSource()) }
    /**
     * Tag for how the next situation was started ("preset" until reassigned, then "start1",
     * "start2", "create" or the edit tag); it is set just before the fetch it describes, and
     * saveSituationFirestore writes it as the work input's "type".
     */
    var lastSituationType = "preset"
    /**
     * Keyed by situation id; clearChat and startSameSituation remove a situation's entry when they
     * delete that situation's chats.
     */
    internal val lastResponseIdBySituation = mutableMapOf<Long, Pair<String, String>>()

    /**
     * Holds the intent that is streaming a generated situation into currentSituation;
     * startNewSituation, confirmEditSituation and confirmSituationChange cancel and join it first,
     * so an older stream cannot overwrite the situation that replaces it.
     */
    private var fetchSituationJob: Job? = null
    /**
     * Holds the intent that streams proposals into currentSituationList; fetchCustomSituation and
     * dismissSituationListDialog cancel and join it, so two requests never append to the same list
     * and a closed dialog stops receiving entries.
     */
    private var requestSituationListJob: Job? = null

    /**
     * Routes each intent to its handler; most handlers return the Job of an Orbit intent, so the
     * Any result is just the launched work and callers need not use it.
     */
    fun onIntent(intent: AiChatIntent): Any =
        when (intent) {
            // Dialog Intents
            is AiChatIntent.ShowExitConfirm -> showExitConfirm()
            is AiChatIntent.DismissExitConfirm -> dismissExitConfirm()
            is AiChatIntent.ShowSituationChangeConfirm -> showSituationChangeConfirm(intent.situation)
            is AiChatIntent.DismissSituationChangeConfirm -> dismissSituationChangeConfirm()
            is AiChatIntent.ConfirmSituationChange -> confirmSituationChange(intent.situation, intent.isCreate)
            is AiChatIntent.ShowSelectNewChatDialog -> showNewChatDialog()
            is AiChatIntent.DismissNewChatDialog -> dismissNewChatDialog()
            is AiChatIntent.StartSameSituation -> startSameSituation()
            is AiChatIntent.StartNewSituation -> startNewSituation()
            is AiChatIntent.ShowCustomSituationDialog -> showCustomSituationDialog()
            is AiChatIntent.ShowCustomSituationDialogFromNewChat -> showCustomSituationDialogFromNewChat()
            is AiChatIntent.DismissCustomSituationDialog -> dismissCustomSituationDialog()
            is AiChatIntent.FetchCustomSituation -> fetchCustomSituation(intent.settings)
            is AiChatIntent.UpdateFitSituationConfig -> updateFitSituationConfig(intent.settings)
            is AiChatIntent.FetchSituation -> fetchSituation()

            // Chat Intents
            is AiChatIntent.UpdateUserInput -> updateUserInput(intent.textFieldValue)
            is AiChatIntent.SendMessage -> sendMessage()
            is AiChatIntent.ToggleInfo -> toggleInfo(intent.id, intent.toggleable, intent.sentenceSource, intent.forceValue)
            is AiChatIntent.ToggleFavorite -> toggleFavorite(intent.id)
            is AiChatIntent.ClearChat -> clearChat()
            is AiChatIntent.StartNewChat -> startNewChat()
            is AiChatIntent.NavigateBack -> navigateBack()
            is AiChatIntent.SendMessageViaRecommend -> sendMessage(intent.recommend)

            is AiChatIntent.DismissSituationListDialog -> dismissSituationListDialog()
            is AiChatIntent.ChangeCurrentSituation -> changeCurrentSituation(intent.situation)
            is AiChatIntent.ShowSettingModalBottomSheet -> showSettingModalBottomSheet()
            is AiChatIntent.SetFavoriteSituation -> setFavoriteSituation(intent.situation, intent.isFavorite, intent.index)
            is AiChatIntent.ChangeLevel -> changeLevel(intent.level, intent.ment)
            is AiChatIntent.ChangeTone -> ChangeTone(intent.tone, intent.ment)
            is AiChatIntent.SendOpinionWithClose -> sendOpinionWithClose(intent.opinion, intent.customOpinion)
            // Matched by equality rather than by a type check, unlike the neighbouring branches.
            AiChatIntent.ShowEditSituationDialog -> showSituationEditDialog()
            is AiChatIntent.DismissEditSituationDialog -> dismissSituationEditDialog(intent.isClickBtn)
            is AiChatIntent.ConfirmEditSituation -> confirmEditSituation(intent.text)
        }

    /** Leaving the situation history drops a situation-change confirmation it left open. */
    fun onSituationHistoryDisposed() {
        onIntent(AiChatIntent.DismissSituationChangeConfirm)
    }

    init {
        intent {
            // The current stored chat settings enter state here, and each later change is reduced
            // too.
            chatSettingsPreferencesRepository.getChatSettings().distinctUntilChanged()
                .collectLatest {
                    reduce {
                        state.copy(chatSettings = it)
                    }
                }
        }

        // Same pattern for the API setting, whose level and tone sendMessage, innerFetchSituation
        // and requestSituationList read from state.
        intent {
            chatSettingsPreferencesRepository.getChatApiSetting().distinctUntilChanged().collectLatest {
                reduce {
                    state.copy(chatApiSetting = it)
                }
            }
        }

        // Fit-situation settings reach state only through this collector; saveSettings calls
        // elsewhere in this class never reduce them directly.
        intent {
            customSituationPreferences.getSettingsFlow().collectLatest { settings ->
                reduce {
                    state.copy(fitSituationSettings = settings)
                }
            }
        }

        intent {
            // Moves the non-suspend load off the intent's dispatcher; it does not throw, because
            // loadRecentStudyCardsFromDB returns an empty list on failure.
            val recentStudy = withContext(Dispatchers.IO) {
                loadRecentStudyCardsFromDB()
            }

            reduce {
                // Review items that LannoVikItemManger cannot find are dropped, so the list can be
                // shorter than what was loaded. seq is the review item's id, not the word's id.
                val studyList = recentStudy.mapNotNull { reviewItem ->
                    LannoVikItemManger.findItemById(reviewItem.itemId)?.let { itemInfo ->
                        reviewItem._id.toLong() to itemInfo
                    }
                }.map { (seq, itemInfo) ->
                    StudyHistory(
                        seq = seq,
                        content = itemInfo.content,
                        tags = itemInfo.itemData.tags.toPersistentList()
                    )
                }
                state.copy(recentStudyCards = studyList.toPersistentList())
            }

            // Read once here, so the situation fetch launched next sees the stored level and tone
            // even if the collector started above has not reduced them yet.
            val initialApiSetting = chatSettingsPreferencesRepository.getChatApiSetting().first()
            reduce {
                state.copy(chatApiSetting = initialApiSetting)
            }

            // Launched as a nested intent so it runs beside the chat collector below instead of
            // delaying it; its Job is kept so a later situation change can cancel it.
            fetchSituationJob = intent {
                when {
                    // A count of 0 from getRecentBySituationChatCount posts the first-run guide,
                    // and no situation is fetched.
                    repository.getRecentBySituationChatCount() == 0 -> {
                        postSideEffect(AiChatSideEffect.ShowFirstGuide)
                    }

                    // Without fit-situation settings, the read-only preset is stored and shown
                    // instead of asking the model.
                    state.fitSituationSettings.isEmpty -> {
                        fetchReadOnlySituation()
                    }

                    else -> {
                        lastSituationType = "start1"
                        innerFetchSituation()
                    }
                }
            }

            // This collection does not complete, so it has to stay last in this intent. When
            // currentSituation's id changes, flatMapLatest drops the previous situation's chat
            // stream and observes the new one, and a null id gives an empty list;
            // distinctUntilChanged keeps unrelated reductions from restarting the observation.
            container.stateFlow
                .mapLatest { it.currentSituation?.id }
                .distinctUntilChanged()
                .flatMapLatest { situationId ->
                    if (situationId == null) {
                        flowOf(emptyList<AiChat>())
                    } else {
                        repository.observeChats(situationId)
                    }
                }.flowOn(Dispatchers.Default)
                .collectLatest { result ->
                    ChatLogUpdater(this)(ChatsFlowTransform(this@AiChatViewModel, this)(state.currentSituation, result))
                }
        }
    }

    /**
     * isLoading covers the repository read and the insert; the preset is stored as a new row, and
     * the returned id becomes the current situation's id so chats attach to it. Its chat count is
     * incremented once when it is shown.
     */
    private suspend fun Syntax<AiChatState, AiChatSideEffect>.fetchReadOnlySituation() {
        EventLogger.sendEventLog("ai_chat_preset_show")

        reduce {
            state.copy(isLoading = true)
        }

        val readOnlyAiSituation = repository.getReadOnlySituation().toSituation()
        val selectedTopicId = repository.insertSituation(readOnlyAiSituation)
        val newSituation = readOnlyAiSituation.copy(id = selectedTopicId)
        reduce {
            state.copy(isLoading = false, currentSituation = newSituation)
        }
        CLog.d("JDOE", state.currentSituation.toString())

        newSituation?.let { repository.incrementChatCount(it.id) }
    }

    /**
     * Starts a generation with no custom title and keeps its Job so the paths that switch
     * situations can cancel it.
     */
    private fun fetchSituation() {
        fetchSituationJob = intent {
            innerFetchSituation()
        }
    }

    /**
     * Each dialog toggle pairs a state flag with a side effect, so the screen can react either to
     * state or to the one-off event.
     */
    private fun showExitConfirm() = intent { reduce { state.copy(showExitConfirmDialog = true) }; postSideEffect(AiChatSideEffect.ShowExitConfirm) }

    private fun dismissExitConfirm() = intent { reduce { state.copy(showExitConfirmDialog = false) }; postSideEffect(AiChatSideEffect.DismissExitConfirm) }

    /**
     * The situation is kept as pendingChangeSituation so confirmSituationChange can still use it
     * when the confirm intent carries none.
     */
    private fun showSituationChangeConfirm(aiSituation: AiSituation) = intent {
        reduce {
            state.copy(
                pendingChangeSituation = aiSituation,
                showChangeSituationDialog = true,
            )
        }
        postSideEffect(
            AiChatSideEffect.ShowChangeSituationConfirm(
                aiSituation,
            ),
        )
    }

    private fun dismissSituationChangeConfirm() = intent { reduce { state.copy(showChangeSituationDialog = false, pendingChangeSituation = null) }; postSideEffect(AiChatSideEffect.DismissChangeSituationConfirm) }

    private fun confirmSituationChange(situation: AiSituation?, isCreate: Boolean) = intent {

        // Waits for the running generation to stop before switching; otherwise its remaining '|'
        // fields would keep rewriting currentSituation over the chosen one.
        fetchSituationJob?.cancelAndJoin()
        fetchSituationJob = null

        // Cleared because the cancelled fetch may have left isLoading set.
        reduce {
            state.copy(isLoading = false)
        }

        // Only the create path retags lastSituationType; otherwise the previous tag stays.
        if (isCreate) lastSituationType = "create"

        // A pending situation from the confirm dialog wins over the intent's argument; with
        // neither, nothing changes except that the dialogs close.
        val pendingSituation = state.pendingChangeSituation
        if (pendingSituation != null) {
            changeCurrentSituation(pendingSituation)
        } else if (situation != null) {
            changeCurrentSituation(situation)
        }
        // changeCurrentSituation runs as its own intent, so this closing reduce does not wait for
        // its insert.
        reduce {
            state.copy(
                showChangeSituationDialog = false,
                pendingChangeSituation = null,
                showSituationListDialog = false,
            )
        }
    }

    private fun showNewChatDialog() = intent { reduce { state.copy(showNewChatDialog = true) }; postSideEffect(AiChatSideEffect.ShowSelectNewChatDialog) }

    private fun dismissNewChatDialog() = intent { reduce { state.copy(showNewChatDialog = false) }; postSideEffect(AiChatSideEffect.DismissSelectNewChatDialog) }

    /**
     * Keeps the current situation but deletes its stored chats, and returns early when there is no
     * situation; the new-chat dialog is dismissed only when a response id was stored for it.
     */
    private fun startSameSituation() = intent {
        val situation = state.currentSituation ?: return@intent
        repository.deleteChatsBySituation(situation.id)
        lastResponseIdBySituation.remove(situation.id)?.let {
            dismissNewChatDialog()
        }
    }

    /**
     * Closes the new-chat dialog and tags the start, then cancels and joins any running generation
     * before launching a fresh one, so only one stream writes currentSituation.
     */
    private fun startNewSituation() = intent {
        dismissNewChatDialog()
        lastSituationType = "start2"

        fetchSituationJob?.cancelAndJoin()
        fetchSituationJob = intent { innerFetchSituation() }
    }

    private fun showCustomSituationDialog() = intent { reduce { state.copy(showCustomSituationDialog = true) }; postSideEffect(AiChatSideEffect.ShowCustomSituationDialog) }

    private fun dismissCustomSituationDialog() = intent { reduce { state.copy(showCustomSituationDialog = false) }; postSideEffect(AiChatSideEffect.DismissCustomSituationDialog) }

    /**
     * Swaps the two dialogs in one reduce and posts no side effect, unlike
     * showCustomSituationDialog.
     */
    private fun showCustomSituationDialogFromNewChat() = intent {
        reduce {
            state.copy(showCustomSituationDialog = true, showNewChatDialog = false)
        }
    }

    /**
     * Saves the settings, stops any earlier proposal stream, and opens the list dialog empty
     * before the new request starts, so proposals from two requests never mix.
     */
    private fun fetchCustomSituation(settings: FitSituationSettings) = intent {
        customSituationPreferences.saveSettings(settings)

        requestSituationListJob?.cancelAndJoin()
        requestSituationListJob = null

        reduce {
            state.copy(
                showSituationListDialog = true,
                currentSituationList = persistentListOf(),
                showCustomSituationDialog = false,
            )
        }

        requestSituationListJob = requestSituationList(settings)
    }

    private fun dismissSituationListDialog() = intent {

        // Cancelling ends the request's stream; requestSituationList rethrows the cancellation, so
        // no error toast appears, and the list, the dialog and the progress flag are reset here.
        requestSituationListJob?.cancelAndJoin()
        requestSituationListJob = null

        reduce {
            state.copy(showSituationListDialog = false, currentSituationList = persistentListOf(), isShowLoadingProgressSituation = false)
        }
    }

    private fun changeCurrentSituation(aiSituation: AiSituation) = intent {
        // A situation without an id (a proposal) is stored first and takes the returned id; a
        // stored one (from the history) keeps its id, so its chats show again and later chats
        // attach to its row.
        val newSituation = if (aiSituation.id > 0L) aiSituation else aiSituation.copy(id = repository.insertSituation(aiSituation.copy(id = 0)))

        // Proposals built by requestSituationList carry id -1, so they take the insert branch
        // above and get a fresh row id.
        reduce {
            state.copy(currentSituation = newSituation, showSituationListDialog = false)
        }

        dismissNewChatDialog()
    }

    private fun showSettingModalBottomSheet() = intent {
        reduce {
            state.copy(showBottomSheet = true)
        }
        // The screen opens the sheet on the side effect that the Syntax form posts.
        this.showSettingModalBottomSheet()
    }

    /**
     * The row is updated and the toast posted first; index must be a valid position in
     * currentSituationList for the replacement that follows, which lets the open dialog show the
     * new flag.
     */
    private fun setFavoriteSituation(situation: AiSituation, isFavorite: Boolean, index: Int) = intent {
        val updateSituation = situation.copy(isFavorite = isFavorite)
        repository.updateSituation(updateSituation)
        postSideEffect(AiChatSideEffect.ShowToast(messageResId = if (isFavorite) R.string.txt_ai_chat_add_favorite else R.string.txt_ai_chat_remove_favorite))
        val updateList = state.currentSituationList.toMutableList()
        updateList[index] = updateSituation

        reduce {
            state.copy(
                currentSituationList = updateList.toPersistentList(),
            )
        }
    }

    /**
     * Shows the message as a toast, stores the new level, closes the edit dialog without its
     * cancel event, then regenerates the situation in this same intent so the new level is used.
     */
    private fun changeLevel(level: Int, ment: String) = intent {
        postSideEffect(AiChatSideEffect.ShowToast(ment))
        val setting = state.chatApiSetting.copy(level = level)
        chatSettingsPreferencesRepository.updateChatApiSetting(setting)
        // The fetch below reads the state, which the stored setting's collector may not have reduced yet.
        reduce { state.copy(chatApiSetting = setting) }
        dismissSituationEditDialog(isClickBtn = false)
        innerFetchSituation()
    }

    /**
     * Same steps as changeLevel, applied to tone.
     */
    private fun ChangeTone(tone: Int, ment: String) = intent {
        postSideEffect(AiChatSideEffect.ShowToast(ment))
        val setting = state.chatApiSetting.copy(tone = tone)
        chatSettingsPreferencesRepository.updateChatApiSetting(setting)
        reduce { state.copy(chatApiSetting = setting) }
        dismissSituationEditDialog(isClickBtn = false)
        innerFetchSituation()
    }

    /**
     * Navigation back is posted first. The rest builds a text from the opinion, the custom
     * opinions joined with ';' (or else the current input) and the prior question, then logs it;
     * for example customOpinion [a, b] gives "UserInput: a;b".
     */
    private fun sendOpinionWithClose(opinion: SettingViewModel.Opinion, customOpinion: List<String> = emptyList()) = intent {
        val beforePrompt = state.currentSituation?.question ?: ""

        postSideEffect(AiChatSideEffect.NavigateBack)

        val opinionMessage = """
            Opinion: $opinion
            UserInput: ${if (customOpinion.isNotEmpty()) customOpinion.joinToString(";") else state.currentUserInput.text}
            BeforePrompt: $beforePrompt
            """.trimIndent()

        CLog.d("JDOE", "opinionMessage: $opinionMessage")
    }

    private fun showSituationEditDialog() = intent {
        reduce { state.copy(isShowEditSituation = true) }
    }

    /**
     * isClickBtn separates a user cancel, which is logged, from the closes made by changeLevel and
     * ChangeTone.
     */
    private fun dismissSituationEditDialog(isClickBtn: Boolean) = intent {
        reduce { state.copy(isShowEditSituation = false) }

        if (isClickBtn) {
            EventLogger.sendEventLog("ai_chat_situation_edit_cancel")
        }
    }

    /**
     * The edit text is passed as title, which innerFetchSituation adds to the prompt as a
     * "Custom:" line; the old generation is cancelled and joined before the new one starts.
     */
    private fun confirmEditSituation(text: String) = intent {
        reduce { state.copy(isShowEditSituation = false) }

        fetchSituationJob?.cancelAndJoin()

        lastSituationType = "custom "
        fetchSituationJob = intent { innerFetchSituation(text) }

        EventLogger.sendEventLog("ai_chat_situation_edit_confirm")
    }

    private fun toggleInfo(
        id: String,
        toggleable: Toggleable,
        sentenceSource: SentenceSource,
        forceValue: Boolean? = null,
    ) = intent {
        // forceValue wins; otherwise the panel closes only when it is already open for this same
        // id. Example: with "a" open, toggling "b" opens "b", and toggling "a" again closes it.
        val toggledValue = forceValue ?: !(state.mRecommendInfo.isOpen && state.mRecommendInfo.id == id)
        reduce {
            state.copy(mRecommendInfo = AiChatState.RecommendInfo(isOpen = toggledValue, id = id))
        }
    }

    private fun toggleFavorite(id: Long) = intent {
        try {
            // A missing row returns silently. The toast is chosen from the flag as it was before
            // toggling, so a row that was not a favorite gives the add message.
            val persisted = repository.observeSituation(id).first() ?: return@intent
            repository.toggleSituationFlag(persisted)
            postSideEffect(
                AiChatSideEffect.ShowToast(
                    messageResId = if (!persisted.isFavorite) R.string.txt_ai_chat_add_favorite else R.string.txt_ai_chat_remove_favorite,
                ),
            )
        } catch (e: Exception) {
            // Any failure in the read or the toggle posts this error side effect instead of a
            // toast.
            postSideEffect(AiChatSideEffect.ShowError(messageResId = R.string.txt_ai_chat_favorite_toggle_error))
        }
    }

    private fun clearChat() = intent {
        val customSituation = state.currentSituation ?: return@intent
        val situationId = customSituation.id
        try {
            // The stored chats are deleted first; if the delete throws, the response id and the
            // shown history stay as they were and the failure toast is shown.
            repository.deleteChatsBySituation(situationId)
            lastResponseIdBySituation.remove(situationId)
            reduce { state.copy(chatHistory = persistentListOf()) }
            postSideEffect(AiChatSideEffect.ShowToast(messageResId = R.string.txt_ai_chat_remove_message))
        } catch (e: Exception) {
            postSideEffect(AiChatSideEffect.ShowToast(messageResId = R.string.txt_ai_chat_remove_fail))
        }
    }

    /**
     * Only empties the shown history; unlike clearChat, stored chats are not deleted.
     */
    private fun startNewChat() = intent {
        reduce { state.copy(isLoading = false, chatHistory = persistentListOf()) }
    }

    private fun navigateBack() = intent {
        postSideEffect(AiChatSideEffect.NavigateBack)
    }

    private fun updateUserInput(textFieldValue: TextFieldValue) = intent {
        reduce { state.copy(currentUserInput = textFieldValue) }
    }

    /**
     * Only persists; state picks up the change through the settings collector in init.
     */
    private fun updateFitSituationConfig(settings: FitSituationSettings) = intent {
        customSituationPreferences.saveSettings(settings)
    }

    private fun sendMessage(recommend: String? = null) = intent {
        val message = recommend ?: state.currentUserInput.text
        // A blank message, or one sent while a reply is still streaming, is dropped, which keeps
        // one request at a time; a missing situation also drops it.
        if (message.isBlank() || state.isAiResponding) return@intent
        val currentSituation = state.currentSituation ?: return@intent

        EventLogger.sendEventLog("ai_chat_message_send")

        // The input is cleared before the request starts, so the same text cannot be sent twice.
        reduce {
            state.copy(
                currentUserInput = TextFieldValue(""),
                isAiResponding = true,
            )
        }
        postSideEffect(AiChatSideEffect.ScrollToBottom(true))

        val studyHistoryString = buildStudyHistoryString(state.recentStudyCards)
        val apiSetting = state.chatApiSetting

        // The prompt is a system message with study history and topic, then each earlier Chat as a
        // user/assistant pair in order, then the new message with level and tone. Example: two
        // earlier chats give 1 + 4 + 1 = 6 messages; other CommonChat kinds add nothing.
        val messages = mutableListOf<MessageModel>()
        messages.add(
            MessageModel(
                role = "system", content = """
                    Learning history: $studyHistoryString
                    Topic: ${state.fitSituationSettings.topic}
                """.trimIndent(),
            ),
        )
        state.chatHistory.filterIsInstance<CommonChat.Chat>().forEach { chat ->
            messages.add(MessageModel(role = "user", content = chat.userMessage.text))
            messages.add(MessageModel(role = "assistant", content = chat.aiMessage.text))
        }
        messages.add(
            MessageModel(
                role = "user", content = """
                    Level: ${apiSetting.level}
                    Tone: ${apiSetting.tone}
                    User: $message
                """.trimIndent(),
            ),
        )

        try {
            val chatRequestModel = ChatRequestModel.getAiChatbotPrompt(messages)
            var streamingText = ""

            // Chunks are concatenated, and each partial text is reduced into streamingAiMessage so
            // the screen can show the reply as it arrives.
            repository.fetchGptResponse(apiKey, chatRequestModel).collect { newChunk ->
                streamingText += newChunk
                reduce { state.copy(streamingAiMessage = streamingText) }
            }

            // Only the finished reply is stored, after collapseDegenerateRepeats; if the stream
            // fails, nothing is stored for this turn.
            repository.insertChat(
                currentSituation.id,
                message,
                collapseDegenerateRepeats(streamingText),
                emptyList<String>(),
            )
            // Each turn counts for the situation: two make it a situation talked in.
            if (currentSituation.id > 0) {
                repository.incrementChatCount(currentSituation.id)
            }
            postSideEffect(AiChatSideEffect.ScrollToBottom(true))
        } catch (e: Exception) {
            postSideEffect(AiChatSideEffect.ShowToast(messageResId = R.string.txt_ai_chat_send_error))
        } finally {
            // Runs after both success and failure, so the isAiResponding guard is lifted for the
            // next send.
            reduce { state.copy(isAiResponding = false) }
        }
    }

    /**
     * Each item becomes "seq content \n"; for example seq 12 with content "apple" gives "12 apple
     * \n", and an empty list adds no text.
     */
    private fun buildStudyHistoryString(studyHistory: List<StudyHistory>): String {
        return buildString {
            studyHistory.forEach { item ->
                append("${item.seq} ${item.content} \n")
            }
        }
    }

    // A word repeated four times in a row within a line is collapsed to a single occurrence.
    internal fun collapseDegenerateRepeats(text: String): String =
        text.lines().joinToString("\n") { line ->
            val words = line.split(" ")
            val result = ArrayList<String>(words.size)
            var previous: String? = null
            var count = 0
            // Blank words from doubled spaces are never counted as repeats, because each one
            // resets previous and count. Example: "ok ok ok ok ok go" adds three "ok", removes two
            // at the fourth, skips the fifth, and gives "ok go"; a run of three stays as it is.
            for (word in words) {
                if (!word.isBlank() && word == previous) {
                    count++
                } else {
                    previous = word
                    count = 1
                }
                if (count < 4) {
                    result.add(word)
                }
                // At the fourth copy, three copies sit at the end of result, so removing two
                // leaves one; later copies add nothing because count is then above 4.
                if (count == 4) {
                    result.removeAt(result.size - 1)
                    result.removeAt(result.size - 1)
                }
            }
            result.joinToString(" ")
        }

    /**
     * Fills the current situation from a streamed reply of '|'-terminated fields, updating state
     * as each field closes. The finished situation is stored under a new id, so the chat view
     * shows it and its chats attach to its row.
     */
    internal suspend fun Syntax<AiChatState, AiChatSideEffect>.innerFetchSituation(title: String? = null) {
        EventLogger.sendEventLog("ai_chat_ai_message_show")

        reduce {
            state.copy(isLoading = true)
        }

        try {
            // Study cards, settings and chat history are all read from state, which is why
            // changeLevel and ChangeTone reduce the new setting before calling this.
            val recentStudy = state.recentStudyCards
            val recentBySituationString = buildStudyHistoryString(recentStudy)

            CLog.d("JDOE", recentBySituationString)
            val apiSetting = state.chatApiSetting

            // Favorite titles enter the prompt only when includeFavorites is on, in the list's
            // toString form, for example "[Cafe, Airport]".
            val recentBySituation =
                if (state.fitSituationSettings.includeFavorites) repository.getSituations().map { it.title }.toString() else ""

            val chatHistory = mutableListOf<MessageModel>()

            chatHistory.add(
                MessageModel(
                    role = "system",
                    content = """
                        Learning history: $recentBySituationString
                        Topic: ${state.fitSituationSettings.topic}
                        Favorited Situations: $recentBySituation
                    """.trimIndent()
                )
            )

            // 1. 기존 User, Assistant 대화 내용 추가
            val conversationHistory = state.chatHistory
                .filterIsInstance<CommonChat.Chat>()
                .flatMap { chat ->
                    listOf(
                        MessageModel(role = "user", content = chat.userMessage.text),
                        MessageModel(role = "assistant", content = chat.aiMessage.text)
                    )
                }
            chatHistory.addAll(conversationHistory)

            // 2. 현재 API 설정 + 'custom' 타입의 사용자 메시지 추가
            chatHistory.add(
                MessageModel(
                    role = "user",
                    content = """
                        Level: ${apiSetting.level}
                        Tone: ${apiSetting.tone}
                        Number: 1
                        ${"Custom: $title".takeIf { !title.isNullOrEmpty() } ?: ""}
                    """.trimIndent()
                )
            )

            // 3. 최종 경량화된 프롬프트 생성
            val chatRequestModel = ChatRequestModel.getAiChatbotOnePrompt(chatHistory)

            var flag = 0
            var fullRawData = StringBuilder("")
            var tmpResult = StringBuilder()
            // contentLevel is the field that the next '|' closes, starting at the title (2);
            // handleTmpStr maps each level to its field.
            var contentLevel = 2

            repository.fetchGptResponse(apiKey, chatRequestModel)
                .collect { newChunk ->
                    for (k in newChunk) {
                        fullRawData.append(k)

                        // Each '|' closes a field. Example: "T|R|Q1|Q2|Q3|S1|S2|S3|" gives title
                        // T, role R, question "★Q1★Q2★Q3" and recommend "★S1★S2★S3"; characters
                        // after the last '|' never close a field and are dropped.
                        if (k == '|') {
                            flag = contentLevel
                            if (contentLevel == 2) {
                                // The first closed field ends the loading state, so the title
                                // shows while the rest of the reply streams.
                                reduce { state.copy(isLoading = false) }
                            }
                            // handleTmpStr clears tmpResult, so each field starts empty.
                            handleTmpStr(contentLevel, tmpResult, this)
                            contentLevel++
                            if (contentLevel > 9) {
                                fullRawData = StringBuilder()
                                tmpResult = StringBuilder()
                                contentLevel = 2
                            }
                        } else {
                            tmpResult.append(k)
                        }
                    }
                }
            // The streamed fields are copied into a situation with id 0 and stored as a new row,
            // and the returned id is reduced in so later chats attach to it; the reductions during
            // the stream kept the previous situation's id.
            val generated = state.currentSituation.let { AiSituation(0L, it.title, it.role, it.question, it.recommend) }
            val insertedId = repository.insertSituation(generated)
            reduce { state.copy(currentSituation = generated.copy(id = insertedId)) }
            reduce { state.copy(isAiResponding = false) }
            postSideEffect(AiChatSideEffect.ScrollToBottom())
        } catch (e: Exception) {
            // Any failure, including a missing currentSituation in handleTmpStr, clears both flags
            // and shows the exception's message, or the generic send error when it has none.
            reduce { state.copy(isAiResponding = false, isLoading = false) }
            e.message?.let { msg ->
                postSideEffect(AiChatSideEffect.ShowError(message = msg))
            } ?: run {
                postSideEffect(AiChatSideEffect.ShowError(messageResId = R.string.txt_ai_chat_send_error))
            }
        }
    }

    // contentLevel: 2 = title, 3 = role, 4..6 = question, 7..9 = recommend
    internal suspend fun handleTmpStr(contentLevel: Int, tmpResult: StringBuilder, syntax: Syntax<AiChatState, AiChatSideEffect>) {
        CLog.e("JDOE", "contentLevel ${contentLevel} : $tmpResult")
        // currentSituation must be set before the first field closes. Each field is written into a
        // copy and reduced at once, so the screen follows the stream field by field.
        var copiedAiSituation = syntax.state.currentSituation!!.copy()

        when (contentLevel) {
            2 -> {
                copiedAiSituation = copiedAiSituation.copy(title = tmpResult.toString().trim())
                syntax.reduce { state.copy(currentSituation = copiedAiSituation) }
            }

            3 -> {
                copiedAiSituation = copiedAiSituation.copy(role = tmpResult.toString().trim())
                syntax.reduce { state.copy(currentSituation = copiedAiSituation) }
            }

            // The first question segment replaces the previous question, as 7 does the recommend.
            // Segments 5 and 6 are appended to it, each prefixed with ★.
            4 -> {
                val question = "★${tmpResult.toString().trim()}"
                copiedAiSituation = copiedAiSituation.copy(question = question)
                syntax.reduce { state.copy(currentSituation = copiedAiSituation) }
            }

            5 -> {
                val question = "${copiedAiSituation.question}★${tmpResult.toString().trim()}"
                copiedAiSituation = copiedAiSituation.copy(question = question)
                syntax.reduce { state.copy(currentSituation = copiedAiSituation) }
            }

            6 -> {
                val question = "${copiedAiSituation.question}★${tmpResult.toString().trim()}"
                copiedAiSituation = copiedAiSituation.copy(question = question)
                syntax.reduce { state.copy(currentSituation = copiedAiSituation) }
            }

            7 -> {
                val recommend = "★${tmpResult.toString().trim()}"
                copiedAiSituation = copiedAiSituation.copy(recommend = recommend)
                syntax.reduce { state.copy(currentSituation = copiedAiSituation) }
            }

            8 -> {
                val recommend = "${copiedAiSituation.recommend}★${tmpResult.toString().trim()}"
                copiedAiSituation = copiedAiSituation.copy(recommend = recommend)
                syntax.reduce { state.copy(currentSituation = copiedAiSituation) }
            }

            9 -> {
                val recommend = "${copiedAiSituation.recommend}★${tmpResult.toString().trim()}"
                copiedAiSituation = copiedAiSituation.copy(recommend = recommend)
                syntax.reduce { state.copy(currentSituation = copiedAiSituation) }
            }
        }

        // Clearing here lets the caller reuse the same builder for the next field.
        tmpResult.clear()
    }

    /**
     * Builds proposals without touching state: it only returns the updated copy. Unlike
     * handleTmpStr, field 4 appends rather than replaces, so it relies on starting from an empty
     * situation. Example: from an empty question, fields Q1, Q2, Q3 give "★Q1★Q2★Q3".
     */
    internal suspend fun handleTmpStrMakeAiSituation(
        contentLevel: Int,
        tmpResult: StringBuilder,
        curAiSituation: AiSituation
    ): AiSituation {
        CLog.e("JDOE", "contentLevel $contentLevel : $tmpResult")
        var copiedAiSituation = curAiSituation

        when (contentLevel) {
            2 -> {
                copiedAiSituation = copiedAiSituation.copy(title = tmpResult.toString().trim())
            }

            3 -> {
                copiedAiSituation = copiedAiSituation.copy(role = tmpResult.toString().trim())
            }

            4 -> {
                val question = "${copiedAiSituation.question}★${tmpResult.toString().trim()}"
                CLog.e("JDOE", "question = $question")
                copiedAiSituation = copiedAiSituation.copy(question = question)

            }

            5, 6 -> {
                val question = "${copiedAiSituation.question}★${tmpResult.toString().trim()}"
                copiedAiSituation = copiedAiSituation.copy(question = question)
            }

            7, 8, 9 -> {
                val recommend = "${copiedAiSituation.recommend}★${tmpResult.toString().trim()}"
                copiedAiSituation = copiedAiSituation.copy(recommend = recommend)
            }
        }

        return copiedAiSituation
    }

    /**
     * Streams proposals into currentSituationList, appending each one as soon as its ninth field
     * closes, with isShowLoadingProgressSituation set for the whole request.
     */
    private fun requestSituationList(settings: FitSituationSettings) = intent {
        reduce {
            state.copy(isShowLoadingProgressSituation = true)
        }

        try {
            // Learning history is used only when includeHistory is on and today's review item
            // exists and is shown; otherwise it is empty. Each item that LannoVikItemManger finds
            // adds its content and tags on one line, and items it cannot find are skipped.
            val recentBySituation = if (settings.includeHistory) {
                val reviewItem = SettingDataManager.getReviewItem(DateReview.today())
                var history = ""
                val itemList = StringBuilder()
                if (reviewItem != null && reviewItem.isShow) {
                    val reviewList =
                        DataManager.getIntervalReviewItems(DataManager.getReviewItem(reviewItem.dateStr, DateReview.today()), 0, 10)
                    reviewList.forEach {
                        val wordModel = LannoVikItemManger.findItemById(it.itemId)
                        if (wordModel != null) {
                            itemList.append(wordModel.content + " " + wordModel.itemData.tags + " \n")
                        }
                    }
                    history = itemList.toString()
                }
                history
            } else {
                ""
            }
            // Favorite titles are included only with includeFavorites, in the same list toString
            // form as in innerFetchSituation.
            val recentCustomSituation = if (settings.includeFavorites) {
                repository.getSituations().map { it.title }.toString()
            } else {
                ""
            }

            val chatHistory = mutableListOf<MessageModel>()

            // 1. 시스템 역할 설정
            chatHistory.add(
                MessageModel(
                    role = "system",
                    content = """
                        Learning history:$recentBySituation
                        Favorited Situations:$recentCustomSituation
                        Topic: ${settings.topic}
                        Additional Info: ${settings.additionalInfo}
                    """.trimIndent()
                )
            )

            // 2. 현재 API 설정 사용자 메시지 추가
            chatHistory.add(
                MessageModel(
                    role = "user",
                    content = """
                        "Level: ${state.chatApiSetting.level}
                        Tone: ${state.chatApiSetting.tone}
                        Number: 10"
                    """.trimIndent()
                )
            )

            // 3. 최종 경량화된 프롬프트 생성
            val chatRequestModel = ChatRequestModel.getAiChatbotOnePrompt(chatHistory)

            var flag = 0
            var fullRawData = StringBuilder("")
            var situationCount = 0
            var tmpResult = StringBuilder()
            var contentLevel = 2
            var situationResult = AiSituation(-1, "", "", "", "")

            repository.fetchGptResponse(apiKey, chatRequestModel)
                .collect { newChunk ->
                    for (k in newChunk) {
                        fullRawData.append(k)

                        if (k == '|') {
                            flag = contentLevel
                            situationResult =
                                handleTmpStrMakeAiSituation(contentLevel, tmpResult, situationResult)
                            // A fresh builder for each field, since handleTmpStrMakeAiSituation
                            // does not clear the one it is given.
                            tmpResult = StringBuilder()
                            // The ninth field completes a proposal: it is appended with id -1, and
                            // the counter and the situation restart for the next one. Example: ten
                            // proposals take 80 '|' characters, and a proposal cut short when the
                            // stream ends is not added.
                            if (contentLevel >= 9) {
                                val completedSituation = situationResult
                                reduce {
                                    state.copy(
                                        currentSituationList = (state.currentSituationList + completedSituation).toPersistentList(),
                                        showSituationListDialog = true,
                                    )
                                }
                                situationCount++
                                fullRawData = StringBuilder()
                                contentLevel = 2
                                situationResult = AiSituation(-1, "", "", "", "")
                            } else {
                                contentLevel++
                            }
                        } else {
                            tmpResult.append(k)
                        }
                    }
                }
        } catch (e: CancellationException) {
            // Cancellation from cancelAndJoin is rethrown so it ends the intent instead of posting
            // the error side effect below.
            throw e
        } catch (e: Exception) {
            postSideEffect(AiChatSideEffect.ShowError(messageResId = R.string.txt_ai_chat_send_error))
        } finally {
            // Clears the progress indicator once the stream ends or fails.
            reduce {
                state.copy(isShowLoadingProgressSituation = false)
            }
        }
    }

    /**
     * Packs a chat into WorkManager input data and enqueues one ChatBotWorker run; isSituation is
     * false here and true in saveSituationFirestore, and besides it only id and recommend are keys
     * that both share.
     */
    internal fun saveChatFirestore(result: AiChat) {
        val builder = Data.Builder()
        builder.putBoolean("isSituation", false)
        builder.putLong("id", result.id)
        builder.putString("userSideChat", result.userSideChat)
        builder.putString("aiSideChat", result.aiSideChat)
        builder.putString("recommend", result.recommend)
        builder.putLong("situationId", result.situationId)
        builder.putString("original", result.original)
        val request = OneTimeWorkRequest.Builder(ChatBotWorker::class.java).setInputData(builder.build()).build()
        WorkManager.getInstance(BaseApplication2.appContext).enqueue(request)
    }

    /**
     * Same as saveChatFirestore for a situation, plus lastSituationType as "type", so the tag is
     * whatever start path ran last when this is called.
     */
    internal fun saveSituationFirestore(result: AiSituation) {
        val builder = Data.Builder()
        builder.putBoolean("isSituation", true)
        builder.putLong("id", result.id)
        builder.putString("title", result.title)
        builder.putString("role", result.role)
        builder.putString("question", result.question)
        builder.putString("recommend", result.recommend)
        builder.putString("type", lastSituationType)
        val request = OneTimeWorkRequest.Builder(ChatBotWorker::class.java).setInputData(builder.build()).build()
        WorkManager.getInstance(BaseApplication2.appContext).enqueue(request)
    }

    /**
     * 최근 공부한 단어 10개를 로드
     */
    private fun loadRecentStudyCardsFromDB(): List<ReviewItem.Item> {
        // Any failure is logged and gives an empty list, so the init intent goes on with no study
        // cards.
        return try {
            val date = DateReview.today()
            val reviewItems = DataManager.getIntervalReviewItems(DataManager.getTodayReviewItem(date), 0, 10)
            reviewItems
        } catch (e: Exception) {
            CLog.e("loadRecentStudyCards Error: ${e.message}")
            emptyList()
        }
    }

    private fun toggleChatSetting(chatSettingProperty: SettingViewModel.ChatSettingProperty) = intent {
    }
}
