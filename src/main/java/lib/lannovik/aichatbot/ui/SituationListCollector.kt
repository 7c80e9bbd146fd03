/*
 * Turns a stream of chat completion chunks into AiSituation entries added to the state's
 * situationList. All parsing state sits in Ref holders passed in by the caller, so it lasts across
 * emit calls. These hold the situation being filled, the field index, the pending field text, the
 * raw transcript, and counters for the ◈ and ■ markers. Each character is routed by marker: ■
 * switches capture, ★ ends a field and ◈ ends a situation.
 */
package lib.lannovik.aichatbot.ui

import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import lib.page.core.util.CLog
import lib.lannovik.aichat.data.model.ChatGPTResponse
import lib.lannovik.aichat.util.ResponseFormat
import lib.lannovik.aichat.util.Status
import lib.lannovik.aichatbot.data.database.AiSituation
import org.orbitmvi.orbit.syntax.Syntax

/**
 * 상황 목록을 수집하는 클래스
 */
internal class SituationListCollector(
    private val ref: Ref.ObjectRef<AiSituation>,
    private val viewModel: AiChatViewModel,
    private val counterRef: Ref.IntRef,
    private val builderRef: Ref.ObjectRef<StringBuilder>,
    private val syntax: Syntax<AiChatState, AiChatSideEffect>,
    private val contentRef: Ref.ObjectRef<StringBuilder>,
    private val diamondRef: Ref.IntRef,
    private val stopRef: Ref.IntRef
) : FlowCollector<ResponseFormat<ChatGPTResponse>> {
    override suspend fun emit(value: ResponseFormat<ChatGPTResponse>) = processResponseFormat(value)

    /**
     * Chunks with no data or no first-choice delta content are skipped, and ERROR, LOADING and
     * UNAUTHORIZED change nothing.
     */
    suspend fun processResponseFormat(value: ResponseFormat<ChatGPTResponse>) {
        when (value.status) {
            Status.SUCCESS -> {
                val data = value.data ?: return
                val content = data.choices?.getOrNull(0)?.delta?.content ?: return
                contentRef.element.append(content)
                content.forEach { c ->
                    if (c == '◈') {
                        // Only every other ◈ closes a situation: from 0, the first ◈ makes the
                        // count 1 and closes it, and the next makes it 2, which resets it to 0.
                        diamondRef.element++
                        if (diamondRef.element == 1) {
                            // The text after the last ★ is trimmed, stripped of "==" and stored
                            // with the current counter, not an incremented one. The counter and
                            // buffer are then reset for the next situation.
                            ref.element = viewModel.handleTmpStrMakeAiSituation(counterRef.element, StringBuilder(builderRef.element.toString().trim().replace("==", "")), ref.element)
                            counterRef.element = 0
                            builderRef.element.clear()

                            // list 에 추가
                            if (ref.element.title.isNotEmpty()) {
                                syntax.reduce {
                                    state.copy(
                                        situationList = (state.situationList.toMutableList() + ref.element).toImmutableList(),
                                    )
                                }
                            }

                            // A blank situation follows so the next fields are not merged into the
                            // one just listed.
                            ref.element = AiSituation(
                                title = "",
                                role = "",
                                question = "",
                                recommend = ""
                            )
                        } else diamondRef.element = 0
                    } else if (c == '■') {
                        CLog.w("GHLEE", "stopCount ${stopRef.element}")
                        // Capture is on only at 2: each ■ steps 2 to 1 (off), and 1 to 0, which
                        // wraps to 2 (on).
                        stopRef.element--
                        if (stopRef.element == 0) stopRef.element = 2
                    } else if (stopRef.element == 2) {
                        if (c == '★') {
                            // The counter rises before the call, so after a reset the first field
                            // is passed as 1.
                            counterRef.element++
                            ref.element = viewModel.handleTmpStrMakeAiSituation(counterRef.element, builderRef.element, ref.element)
                            builderRef.element.clear()
                        } else {
                            builderRef.element.append(c)
                        }
                    }
                }
            }
            Status.ERROR -> {
                return
            }
            Status.LOADING -> {
                return
            }
            Status.END -> {
                // END flushes buffered text as a last field but adds the situation only while the
                // list dialog is shown and it has a title.
                ref.element = viewModel.handleTmpStrMakeAiSituation(counterRef.element, builderRef.element, ref.element)
                builderRef.element.clear()

                if (syntax.state.showSituationListDialog && ref.element.title.isNotEmpty()) {
                    syntax.reduce {
                        state.copy(
                            situationList = (state.situationList.toMutableList() + ref.element).toImmutableList(),
                        )
                    }
                }
                CLog.w("GHLEE", "end = ${contentRef.element}")
            }
            Status.UNAUTHORIZED -> {

            }
        }
    }
}
