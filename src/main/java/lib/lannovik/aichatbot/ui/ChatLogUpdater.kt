/*
 * Stores a chat list as chatHistory in the Orbit state, first rewriting a trailing Log entry so
 * its original holds the text of the latest non-log entry. invoke checks the last element and
 * picks the reduce path; the companion extensions build the new state inside reduce.
 */
package lib.lannovik.aichatbot.ui

import kotlinx.collections.immutable.toPersistentList
import lib.page.core.util.CLog
import lib.lannovik.aichatbot.data.ui.CommonChat
import org.orbitmvi.orbit.syntax.IntentContext
import org.orbitmvi.orbit.syntax.Syntax

internal class ChatLogUpdater(
    private val syntax: Syntax<AiChatState, AiChatSideEffect>
) {
    companion object {
        fun IntentContext<AiChatState>.withUpdatedChats(result: List<CommonChat>): AiChatState {
            return state.copy(
                chatHistory = result.toPersistentList()
            )
        }

        fun IntentContext<AiChatState>.withChats(result: List<CommonChat>): AiChatState {
            return state.copy(
                chatHistory = result.toPersistentList()
            )
        }
    }

    suspend operator fun invoke(chats: List<CommonChat>) {
        val lastItem = chats.lastOrNull()
        if (lastItem is CommonChat.Log) {
            // 업데이트해야하는 경우
            val withoutLogChat = chats.filter {
                it !is CommonChat.Log
            }.lastOrNull()
            // A Chat gives its fullText and a Situation its text. If no such entry exists, for
            // example when the list holds only logs, original becomes an empty string.
            val context = when (withoutLogChat) {
                is CommonChat.Chat -> withoutLogChat.sentence.fullText
                is CommonChat.Situation -> withoutLogChat.sentence.text
                else -> ""
            }
            val updatedLog = lastItem.copy(
                chat = lastItem.chat.copy(
                    original = context
                )
            )
            // Only the last slot is replaced, so earlier entries keep their order.
            val result = chats.toMutableList()
            result[result.lastIndex] = updatedLog

            CLog.logError("JDOE", "result $updatedLog")
            syntax.reduce {
                withUpdatedChats(result)
            }
        } else {
            // An empty list or a non-log tail is stored unchanged.
            syntax.reduce {
                withChats(chats)
            }
        }
    }
}
