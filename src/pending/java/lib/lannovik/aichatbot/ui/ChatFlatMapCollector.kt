/*
 * Builds the displayed chat history for one situation id and feeds it into the given collector.
 * ChatsFlowTransform merges and converts the situation and chat-row streams. The result is then
 * joined with a label derived from view-model state, so a new list is emitted whenever either side
 * changes.
 */
package lib.lannovik.aichatbot.ui

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapLatest
import lib.lannovik.aichatbot.data.ui.CommonChat
import org.orbitmvi.orbit.syntax.Syntax

/**
 * 대화 내역을 출력하는 메소드
 */
internal class ChatFlatMapCollector(
    private val model: AiChatViewModel,
    private val syntax: Syntax<AiChatState, AiChatSideEffect>
) {
    suspend fun collect(
        flowCollector: FlowCollector<List<CommonChat>>,
        value: Long
    ) {
        val chatsFlowTransform = ChatsFlowTransform(model, syntax)
        val situationFlow = model.repository.observeSituation(value)
            .filterNotNull()
            .distinctUntilChanged()
        val chatFlow = model.repository.observeChats(value)
            .distinctUntilChanged()

        val chatsFlow = combine(situationFlow, chatFlow) { situation, list ->
            chatsFlowTransform.invoke(situation, list)
        }

        val listenState = model.container.stateFlow
            .mapLatest {
                toggleableSettingsLabel(it)
            }.distinctUntilChanged()
        val flow =
            combine(chatsFlow, listenState) { chatHistory: List<CommonChat>, toggleableSettings: Int ->
                withLabel(value, chatHistory, toggleableSettings)
            }

        // This suspends while the combined flow runs.
        flowCollector.emitAll(flow)
    }
}
