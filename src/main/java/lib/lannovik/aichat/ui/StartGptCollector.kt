/*
 * Consumes one streamed GPT reply and turns each event into updates on ResponseGptViewModel.
 * LOADING and the first SUCCESS become channel events. Each SUCCESS chunk then has the content of
 * its first choice appended to responseBuilder one character at a time and emitted through
 * bgTagHandler as chat text. END closes the tag handler, allows continuing, and hands the whole
 * gathered text to the worker and the stored history. UNAUTHORIZED asks the view model to start a
 * new request with a raised retry count.
 */
package lib.lannovik.aichat.ui

import android.text.SpannableStringBuilder
import androidx.work.Data
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import lib.page.core.util.CLog
import lib.lannovik.aichat.data.model.ChatGPTResponse
import lib.lannovik.aichat.data.model.ChatRequestModel
import lib.lannovik.aichat.util.ResponseFormat
import lib.lannovik.aichat.util.Status
import lib.lannovik.data.data3.Item3

/**
 * Collects one streamed GPT reply. responseBuilder gathers the full text, and isSuccess and isEnd are shared
 * refs, so the Success and End events fire at most once while the refs are reused.
 */
internal class StartGptCollector(
    private val isSuccess: Ref.BooleanRef,
    private val viewModel: ResponseGptViewModel,
    private val responseBuilder: StringBuilder,
    private val isEnd: Ref.BooleanRef,
    private val content: String,
    private val isContinue: Boolean,
    private val isReRequestTime: Int,
    private val prompt: ChatRequestModel
) : FlowCollector<ResponseFormat<ChatGPTResponse>> {
    override suspend fun emit(value: ResponseFormat<ChatGPTResponse>) {
        when (value.status) {
            Status.SUCCESS -> {
                if (!isSuccess.element) {
                    isSuccess.element = true
                    viewModel._eventChannel.send(ResponseGptViewModel.Event.Success)
                }
            }

            Status.END -> {
                // bgTagHandler is finished and continuing is enabled each time END arrives, even
                // when isEnd was already set by an earlier reply.
                viewModel.bgTagHandler.finish()
                viewModel._canShowContinue.emit(true)
                CLog.e("GHLEE", "tmp ${responseBuilder}")
                if (!isEnd.element) {
                    isEnd.element = true
                    viewModel._eventChannel.send(ResponseGptViewModel.Event.End)
                }

                // The item saved under "item" wins over the current item; when both are null,
                // content_id is recorded as "0".
                val item = viewModel.savedStateHandle.get<Item3>("item") ?: viewModel._curItem3.value
                CLog.e("example", "item ${item?.itemIdValue}")

                val inputData = Data.Builder()
                inputData.putString("content_id", (item?.itemIdValue ?: 0).toString())
                inputData.putString("explanation", responseBuilder.toString())
                if (isContinue) {
                    inputData.putString("question", content)
                }
                viewModel.recordGptWorker(inputData)
                viewModel.addAssistantList(content, responseBuilder.toString())
                // A continued chat stores the typed content as the question. Otherwise it stores
                // the current example sentence, falling back to the item's content, and the
                // meaning falls back to the item's first example.
                viewModel.insertQuestionUserContent(
                    item,
                    responseBuilder.toString(),
                    if (isContinue) content.toString() else viewModel.curExampleSentence?.value?.sentence ?: item?.content,
                    viewModel.curExampleSentence?.value?.mean ?: item?.itemData?.examples?.firstOrNull()
                )
                return
            }

            Status.LOADING -> {
                viewModel._eventChannel.send(ResponseGptViewModel.Event.Loading)
                return
            }

            Status.UNAUTHORIZED -> {
                CLog.e("GHLEE_STAR", "kkk isReRequestTime $isReRequestTime")
                // With counts 0, 1 and 2 a new request is made with the count raised by one, and
                // at 3 it stops, so at most three retries follow from here.
                if (isReRequestTime < 3) viewModel.requestGptApi(
                    content,
                    prompt,
                    isContinue,
                    isReRequestTime+1
                )
                return
            }

            else -> return
        }
        // Only a successful chunk is streamed out, one character at a time
        value.data?.choices?.getOrNull(0)?.delta?.content?.run {
            // Cancellation is checked before each character, so a cancelled collection stops
            // mid-chunk with responseBuilder holding only what was already shown.
            toCharArray().forEach {
                currentCoroutineContext().ensureActive()
                responseBuilder.append(it)
                viewModel._chatContent.emit(
                    SpannableStringBuilder(viewModel.bgTagHandler.processChar(it))
                )
            }
            // Waits 10 ms after each chunk, not after each character, to pace the streamed text.
            delay(10)
        }
    }
}
