/*
 * Builds an AiSituation from a streamed chat completion. For each SUCCESS chunk, the first
 * choice's delta text is appended to a full buffer and scanned for marker characters that switch
 * capture mode and count fields; captured text goes to the view model's handleTmpStr. On END the
 * remaining text is flushed, the situation is saved and its id is put into state. Chat count and
 * Firestore are updated last. The Ref holders keep counters and buffers across successive emits.
 */
package lib.lannovik.aichatbot.ui

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import lib.page.core.util.CLog
import lib.lannovik.aichat.data.model.ChatGPTResponse
import lib.lannovik.aichat.util.ResponseFormat
import lib.lannovik.aichat.util.Status
import lib.lannovik.aichatbot.data.database.AiSituation
import org.orbitmvi.orbit.syntax.IntentContext
import org.orbitmvi.orbit.syntax.Syntax

private class InnerFetchSituationCollector(
    private val viewModel: AiChatViewModel,
    private val starCount: Ref.IntRef,
    private val tmpBuffer: Ref.ObjectRef<StringBuilder>,
    private val syntax: Syntax<AiChatState, AiChatSideEffect>,
    private val fullBuffer: Ref.ObjectRef<StringBuilder>,
    private val modeFlag: Ref.IntRef
) : FlowCollector<ResponseFormat<ChatGPTResponse>> {

    override suspend fun emit(value: ResponseFormat<ChatGPTResponse>) = handleFormat(value)

    private suspend fun handleFormat(format: ResponseFormat<ChatGPTResponse>) {
        when (format.status) {
            Status.SUCCESS -> {
                // Only the first choice's delta is read; a chunk with no choices or null content
                // adds nothing.
                val content = format.data
                    ?.choices?.getOrNull(0)
                    ?.delta?.content

                if (content != null) {
                    fullBuffer.element.append(content)

                    // Marker characters in the stream switch modes and delimit chunks
                    for (c in content) {
                        when {
                            c == '◈' -> {
                                starCount.element = 0
                            }

                            c == '■' -> {
                                // Toggles between 1 and 2 when starting at either: 2 becomes 1,
                                // then 1 drops to 0 and wraps to 2.
                                modeFlag.element--
                                if (modeFlag.element == 0) modeFlag.element = 2
                            }

                            // Only mode 2 captures text; in other modes plain characters and '★'
                            // are dropped, while the two markers above still apply.
                            modeFlag.element == 2 -> {
                                // Each '★' closes a field: the third '★' after a '◈' passes count
                                // 3 with the buffered text.
                                if (c == '★') {
                                    starCount.element++
                                    viewModel.handleTmpStr(
                                        starCount.element,
                                        tmpBuffer.element,
                                        syntax
                                    )
                                } else {
                                    tmpBuffer.element.append(c)
                                }
                            }
                        }
                    }
                }
            }

            // These statuses leave buffers and state untouched.
            Status.ERROR, Status.UNAUTHORIZED, Status.LOADING -> {

            }

            Status.END -> {
                // Flushes text captured after the last '★', using the current count.
                viewModel.handleTmpStr(starCount.element, tmpBuffer.element, syntax)
                val tempData = syntax.state.currentSituation
                // Inserting before reduce lets the state's situation carry the id returned by the
                // repository.
                val insertedId = viewModel.repository.insertSituation(tempData)
                val resultData = tempData.copy(id = insertedId)
                syntax.reduce { reduceWithSituation(resultData) }
                CLog.d(
                    "DEBUG_TAG",
                    syntax.state.currentSituation.toString()
                )
                resultData?.id?.let {
                    viewModel.repository.incrementChatCount(it)
                }
                viewModel.saveSituationFirestore(resultData)
            }
        }
    }

    companion object {
        /**
         * Stores the situation and clears the loading flag in one state copy.
         */
        fun IntentContext<AiChatState>.reduceWithSituation(data: AiSituation): AiChatState {
            return this.state.copy(
                currentSituation =  data,
                isLoading = false
            )
        }
    }

}
