/*
 * Sends one user chat message to the AI and records the reply, running as an Orbit intent body
 * over `AiChatState`. The flow is: validate the input, then clear the field and enter the
 * responding state. Next it builds a GPT request from the level, tone, today's review items, the
 * chat history and the current situation. It collects the whole streamed reply, splits it into
 * parts and saves the result as an `AiChat`. Every exit path resets `isAiResponding` and
 * `pendingUserMessage` through one of the companion reducers, so the loading state never stays on.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.ui.text.input.TextFieldValue
import lib.page.core.util.EventLogger
import lib.lannovik.R
import lib.lannovik.aichat.data.model.ChatRequestModel
import lib.lannovik.aichat.data.model.MessageModel
import lib.lannovik.aichatbot.data.database.AiChat
import lib.lannovik.aichatbot.data.database.ChatType
import lib.lannovik.aichatbot.data.ui.CommonChat
import lib.lannovik.aichatbot.data.ui.toAssistantContent
import lib.lannovik.aichatbot.ui.components.InfoState
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.DateReview
import lib.lannovik.data.user.SettingDataManager
import org.orbitmvi.orbit.syntax.IntentContext
import org.orbitmvi.orbit.syntax.Syntax

/**
 * Implements a suspend function type, so an instance can be passed where a `Syntax` block is
 * expected; `viewModel` supplies the repository, API key, per-situation response ids and the
 * Firestore save.
 */
internal class AiChatViewModelSendMessage(
    private val inputText: String?,
    private val viewModel: AiChatViewModel
) : suspend (Syntax<AiChatState, AiChatSideEffect>) -> Unit {
    override suspend fun invoke(syntax: Syntax<AiChatState, AiChatSideEffect>) {
        with(syntax) {
            // 입력 텍스트 업데이트
            inputText?.let { text ->
                if (text.isNotEmpty()) {
                    // Only non-empty text replaces the field; a null or empty `inputText` sends
                    // whatever `currentUserInput` already holds.
                    reduce { setInputText(text, this) }
                }
            }

            // 현재 상태에서 입력 텍스트 가져오기
            val userText = state.currentUserInput.text.trim()
            // Input that is only whitespace trims to empty and shows a hint toast before any
            // loading state is set, so nothing needs resetting.
            if (userText.isEmpty()) {
                postSideEffect(AiChatSideEffect.ShowToast(msgResId = R.string.txt_ai_chat_input_hint))
                return
            }

            // 현재 상황 저장
            val currentSituation = state.currentSituation

            // 사용자 메시지를 입력 필드에서 진행하는 메시지로 표시
            reduce { setInputTextAndLoading(userText, this) }

            // Any exception from the request, the stream, the database or Firestore lands in the
            // catch. The field was already cleared by `setInputTextAndLoading`, so the error path
            // does not put the typed text back.
            try {
                // API 요청 메시지 구성
                val messageRequestList = mutableListOf<MessageModel>()

                // 오늘 복습한 학습 내용 문자열 구성
                val todayLearningItem = SettingDataManager.instance.getReviewItem(DateReview.today)

                val todayLearningItemStringBuilder = StringBuilder()
                // The learning history is filled only when today's review entry exists and `isOk`
                // is true. Otherwise it is empty, and "Learning history:\n" is followed directly
                // by "Message:".
                if (todayLearningItem != null && todayLearningItem.isOk) {
                    val wbcItem = DataManager.instance.getReviewItem(todayLearningItem.reviewId, DateReview.today)
                    val items = DataManager.instance.getIntervalReviewItems(wbcItem, 0, 10)
                    items.forEach { reviewItem ->
                        val item = LannoVikItemManger.instance.findItemById(reviewItem.getItemId())
                        // Review items whose id `findItemById` cannot resolve are skipped without
                        // notice.
                        if (item != null) {
                            // Each line is the content, a space, the meanings and a trailing
                            // space, then a newline. One meaning gives "apple"; two give "[fruit,
                            // tree]" through `joinOrToString`.
                            todayLearningItemStringBuilder
                                .append(item.getContent() + " ")
                                .append(item.getItemData().getMeanings().joinOrToString() + " ")
                                .append("\n")
                        }
                    }
                }

                val todayLearningItemString = todayLearningItemStringBuilder.toString()

                val chatHistory = state.chatHistory
                // Only `CommonChat.Chat` entries count; other history entries are ignored both
                // here and in the replay below.
                val chatCount = chatHistory.count { it is CommonChat.Chat }
                // 채팅 내역을 메시지로 변환
                if (chatCount == 0) {
                    // With no prior chats, the request is a single user message carrying the
                    // header and the new text.
                    val content = buildString {
                        append("Level: ${state.chatApiSetting.level}\n")
                        append("Tone: ${state.chatApiSetting.tone}\n")
                        append("Learning history:\n${todayLearningItemString}")
                        append("Message: $userText")
                    }
                    val message = MessageModel("user", content)
                    messageRequestList.add(message)
                } else {
                    // Each past chat is replayed as a user/assistant pair. Its header is rebuilt
                    // from the current level, tone and today's history, not from the values in
                    // effect at the time. For example, two past chats plus the new input produce
                    // five messages.
                    chatHistory.forEach { chat ->
                        when (chat) {
                            is CommonChat.Chat -> {
                                val content = buildString {
                                    append("Level: ${state.chatApiSetting.level}\n")
                                    append("Tone: ${state.chatApiSetting.tone}\n")
                                    append("Learning history:\n${todayLearningItemString}")
                                    append("Message: ${chat.aiChat.userInputMessage}")
                                }
                                val message = MessageModel("user", content)
                                messageRequestList.add(message)
                                val message2 = MessageModel("assistant", chat.toAssistantContent())
                                messageRequestList.add(message2)

                            }

                            else -> {}
                        }
                    }
                    val currentContent = buildString {
                        append("Level: ${state.chatApiSetting.level}\n")
                        append("Tone: ${state.chatApiSetting.tone}\n")
                        append("Learning history:\n${todayLearningItemString}")
                        append("Message: $userText")
                    }
                    messageRequestList.add(MessageModel("user", currentContent))
                }


                // The lambda adds the situation description, the AI role and the first non-empty
                // ★-separated segment of `situationInfo`. If there is no segment, `getOrNull`
                // yields null and the literal "null" is interpolated.
                val chatRequest = ChatRequestModel.getAiChatbotTwoPrompt(
                    { currentMessage ->
                        // 상황 정보 추가
                        val situationInfoArr = state.currentSituation.situationInfo.split("★").map { it.trim() }
                            .filter { it.isNotEmpty() }

                        buildString {
                            append("$currentMessage\n")
                            append(
                                """
                                Situation: ${state.currentSituation.description}
                                AI Role: ${state.currentSituation.aiRole}
                                AI's first message: ${situationInfoArr.getOrNull(0)}
                            """.trimIndent()
                            )
                        }
                    },
                    messageRequestList.toList(),
                )

                // 이전 response id와 모드를 이어받는다.
                val previousResponse = viewModel.lastResponseIdBySituation[currentSituation.id]
                // Earlier responses are chained only for positive situation ids with a stored
                // pair, whose first element is the response id and second the mode.
                if (currentSituation.id > 0 && previousResponse != null) {
                    chatRequest.previousResponseId = previousResponse.first
                    chatRequest.previousResponseMode = previousResponse.second
                }

                // The stream is fully collected before anything is parsed, so the UI gets no
                // partial text while the reply arrives.
                val stream = viewModel.repository.fetchGptResponse(viewModel.apiKey, chatRequest)
                val composing = StringBuilder()
                // 스트리밍 응답 누적
                stream.collect { chunk ->
                    composing.append(chunk)
                }

                val responseMessage = composing.toString()

                // A blank reply clears the responding state and shows an error without writing
                // anything to the database.
                if (responseMessage.isBlank()) {
                    reduce { resetState(this) }
                    postSideEffect(AiChatSideEffect.ShowError(msgResId = R.string.txt_ai_chat_send_error))
                    return
                }

                // Part 구분자로 분할
                val split =
                    responseMessage.split(Regex("""(?m)^\s*■\s*[Pp]art\s*\d+\s*■\s*"""))
                        .filter { it.isNotBlank() }
                        .map { it.trim() }
                        .map { viewModel.collapseDegenerateRepeats(it) }

                // The reply was split on lines such as "■ Part 2 ■", with blank pieces dropped.
                // Index 0 becomes the correction, 1 the reply and 2 the feedback, and missing
                // parts become "". Any non-blank text before the first marker takes index 0 and
                // shifts the rest by one.
                val newAiChatMessageEntity = AiChat(
                    situationId = currentSituation.id,
                    correction = split.getOrNull(0) ?: "",
                    reply = split.getOrNull(1) ?: "",
                    additionalFeedback = split.getOrNull(2) ?: "",
                    type = ChatType.Message,
                    userInputMessage = userText
                )

                // The fourth ★ segment of the correction picks the analytics event. Correction,
                // History and Tip are checked in that order and the first match wins. With fewer
                // than four segments, the "nothing" event is sent.
                val sisTag = newAiChatMessageEntity.correction.split("★")
                    .map { it.trim() }
                    .filter { it.isNotEmpty() }

                when {
                    sisTag.getOrNull(3)?.replace("★", "")?.trim()
                        ?.contains(InfoState.Correction.label) == true ->
                        EventLogger.sendEventLog("ai_chat_user_message_with_error_show")

                    sisTag.getOrNull(3)?.replace("★", "")?.trim()
                        ?.contains(InfoState.History.label) == true ->
                        EventLogger.sendEventLog("ai_chat_user_message_with_learned_show")

                    sisTag.getOrNull(3)?.replace("★", "")?.trim()
                        ?.contains(InfoState.Tip.label) == true ->
                        EventLogger.sendEventLog("ai_chat_user_message_with_tip_show")

                    else -> {
                        EventLogger.sendEventLog("ai_chat_user_message_with_nothing_show")
                    }
                }

                // 메시지 항목으로 상태 업데이트 및 DB에 저장
                val newMessageId = viewModel.repository.insertChat(
                    newAiChatMessageEntity
                )
                // The chat count is incremented only for positive situation ids, the same
                // condition used for response chaining.
                if (currentSituation.id > 0) {
                    viewModel.repository.incrementChatCount(currentSituation.id)
                }
                // Marks the saved message for animation; an insert id of 42 gives "Chat-42".
                reduce { setChatTitle(newMessageId, this) }

                postSideEffect(
                    AiChatSideEffect.ScrollToBottom()
                )

                // The copy carries the id assigned by the database. This runs after the state
                // update and scroll, so an exception here still shows an error although the
                // message is already stored and displayed.
                viewModel.saveChatFirestore(newAiChatMessageEntity.copy(id = newMessageId))
            } catch (e: Exception) {
                // 에러 상태 초기화
                reduce { resetStateOnError(this) }

                // 에러 메시지 표시
                val errorMessage = e.message
                // The raw exception message is shown when present; otherwise the generic
                // send-error string is used.
                if (errorMessage != null) {
                    postSideEffect(AiChatSideEffect.ShowError(message = errorMessage))
                } else {
                    postSideEffect(AiChatSideEffect.ShowError(msgResId = R.string.txt_ai_chat_send_error))
                }
            }
        }
    }

    companion object {
        /**
         * A single element is cast to `String`; any other size uses `List.toString`, so an empty
         * list gives "[]".
         */
        private fun List<*>.joinOrToString(): String {
            return if (this.size == 1) {
                this[0] as String
            } else {
                this.toString()
            }
        }

        /**
         * Leaves `currentUserInput` untouched, which after `setInputTextAndLoading` is already
         * empty.
         */
        private fun resetState(syntax: IntentContext<AiChatState>): AiChatState {
            return syntax.state.copy(
                isAiResponding = false,
                pendingUserMessage = ""
            )
        }

        /**
         * Ends the responding state on success and sets the id the UI uses to animate the new
         * message.
         */
        private fun setChatTitle(
            newMessageId: Long,
            syntax: IntentContext<AiChatState>
        ): AiChatState {
            return syntax.state.copy(
                isAiResponding = false,
                pendingUserMessage = "",
                lastAnimatedMessageId = "Chat-$newMessageId"
            )
        }

        /**
         * Has the same effect as `resetState`, but is used only from the exception path.
         */
        private fun resetStateOnError(syntax: IntentContext<AiChatState>): AiChatState {
            return syntax.state.copy(
                isAiResponding = false,
                pendingUserMessage = ""
            )
        }

        private fun setInputText(
            text: String,
            syn: IntentContext<AiChatState>
        ) = syn.state.copy(
            currentUserInput = TextFieldValue(text)
        )

        /**
         * Moves the text out of the field into `pendingUserMessage` and sets `isAiResponding`;
         * every later exit path must undo this.
         */
        private fun setInputTextAndLoading(
            text: String,
            syn: IntentContext<AiChatState>
        ) = syn.state.copy(
            currentUserInput = TextFieldValue(""),
            isAiResponding = true,
            pendingUserMessage = text  // 사용자 메시지를 진행 중 입력으로 설정
        )
    }
}
