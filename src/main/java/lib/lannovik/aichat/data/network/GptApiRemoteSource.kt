/*
 * Streams one chat reply for a ChatRequestModel as a Flow of ResponseFormat items, picking one of
 * three wire formats from the model name: Gemini streamGenerateContent, the GPT Responses API, or
 * the legacy chat endpoint. Each format walks the ordered mode list from GptEndpointConfig. DIRECT
 * is skipped when no API key is given, and the app auth, signature and package-name values are
 * attached only in WORKER mode. The first mode that returns a successful HTTP status has its
 * server-sent-event body read line by line, and the decoded chunks are emitted as success items,
 * with end items when the stream reports completion. If no mode succeeds, a single error item
 * names the failed endpoint, and the flow body runs on Dispatchers.IO.
 */
package lib.lannovik.aichat.data.network

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.json.Json
import lib.page.core.BaseApplication2
import lib.page.core.util.CLog
import lib.lannovik.aichat.data.model.ChatGPTResponse
import lib.lannovik.aichat.data.model.ChatRequestModel
import lib.lannovik.aichat.data.model.Choice
import lib.lannovik.aichat.data.model.Delta
import lib.lannovik.aichat.data.model.GeminiContent
import lib.lannovik.aichat.data.model.GeminiPart
import lib.lannovik.aichat.data.model.GeminiRequestModel
import lib.lannovik.aichat.data.model.GeminiStreamResponse
import lib.lannovik.aichat.data.model.GenerationConfig
import lib.lannovik.aichat.data.model.GptCompletedEvent
import lib.lannovik.aichat.data.model.GptInputContent
import lib.lannovik.aichat.data.model.GptInputMessage
import lib.lannovik.aichat.data.model.GptReasoning
import lib.lannovik.aichat.data.model.GptRequestModel
import lib.lannovik.aichat.data.model.GptTextDeltaEvent
import lib.lannovik.aichat.util.ResponseFormat

/**
 * Keeps no per-request state; its only field is the Json decoder, so every flow built by invoke
 * carries its own local variables.
 */
class GptApiRemoteSource {

    /**
     * ignoreUnknownKeys lets the legacy branch decode chunks whose JSON has fields that
     * ChatGPTResponse does not declare; without it such a line would throw and be emitted as an
     * error item instead of content.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Chosen by resolveProvider. Each value selects one branch of invoke, and each branch has its
     * own URL builder, request body and stream parser.
     */
    enum class AiProvider {
        GPT_LEGACY,
        GPT_RESPONSES,
        GEMINI,
    }

    /**
     * Returns a cold flow: nothing is sent until it is collected, and each collection runs the
     * whole mode chain again. Failures of a single mode are logged and the next mode is tried.
     * Failures while parsing one stream line become error items and reading continues. Any other
     * exception is logged and recorded, and the flow then ends without an error item. Cancellation
     * is rethrown.
     */
    suspend operator fun invoke(
        requestData: ChatRequestModel,
        apiKey: String,
    ): Flow<ResponseFormat<ChatGPTResponse>> =
        flow {
            try {
                // The first item every collector sees, before any network work starts.
                emit(ResponseFormat.loading(null))
                // Only the last six digits of the current time in milliseconds, so it is not
                // unique across requests; it serves only to tie this request's log lines together.
                val reqId = System.currentTimeMillis().toString().takeLast(6)
                val provider = resolveProvider(requestData.model)
                // Each branch follows the same pattern: resolve the chain, try the modes in order,
                // stop at the first successful status, then emit a final error if none succeeded.
                when (provider) {
                    AiProvider.GEMINI -> {
                        // The modes are tried in list order, and the first one with a successful
                        // status ends the loop.
                        val callChain = GptEndpointConfig.resolveCallChain()
                        CLog.i(
                            "AI_PROXY",
                            "req=$reqId provider=GEMINI start model=${requestData.model} callChain=$callChain",
                        )
                        // Set only after a mode returned a successful status and its body was
                        // read. Error items emitted while parsing the stream do not clear it.
                        var responseSucceeded = false
                        for (mode in callChain) {
                            val requestUrl = GptEndpointConfig.geminiUrlFor(mode, requestData.model)
                            // Gemini passes the key as it is, while the GPT branches wrap it as a
                            // Bearer value through directAuthorizationHeader. It is sent only in
                            // DIRECT mode and only when the key is non-blank.
                            val authorization =
                                if (mode == GptEndpointConfig.Mode.DIRECT && apiKey.isNotBlank()) {
                                    apiKey
                                } else {
                                    null
                                }
                            val appAuth =
                                if (mode == GptEndpointConfig.Mode.WORKER) {
                                    PROXY_APP_AUTH
                                } else {
                                    null
                                }
                            // The signature is passed only in WORKER mode and only when the
                            // constant is non-blank; otherwise null is passed.
                            val requestSig =
                                if (mode == GptEndpointConfig.Mode.WORKER &&
                                    PROXY_REQUEST_SIG.isNotBlank()
                                ) {
                                    PROXY_REQUEST_SIG
                                } else {
                                    null
                                }
                            val appId = workerAppId(mode)

                            // DIRECT without a key is skipped rather than called. If every mode is
                            // skipped, the loop ends with responseSucceeded still false and the
                            // endpoint-failed error is emitted.
                            if (mode == GptEndpointConfig.Mode.DIRECT && authorization == null) {
                                CLog.w(
                                    "AI_PROXY",
                                    "req=$reqId provider=GEMINI mode=$mode skip reason=missing_api_key",
                                )
                                continue
                            }

                            val callStart = System.currentTimeMillis()
                            CLog.i(
                                "AI_PROXY",
                                "req=$reqId provider=GEMINI mode=$mode phase=request_start url=$requestUrl",
                            )
                            // execute() blocks until the response headers arrive, which is why the
                            // flow is moved to Dispatchers.IO. The Gemini body is rebuilt from
                            // requestData on each mode attempt.
                            val response =
                                GptConnection.geminiService
                                    .streamGenerateContent(
                                        requestUrl,
                                        buildGeminiRequest(requestData),
                                        authorization,
                                        appAuth,
                                        requestSig,
                                        appId,
                                    ).execute()
                            // Measures only the time until the headers arrive, not the time spent
                            // reading the streamed body.
                            val callElapsedMs = System.currentTimeMillis() - callStart
                            if (!response.isSuccessful) {
                                // Reading the error body can itself throw. runCatching turns that
                                // into an empty string, so logging the failure never aborts the
                                // chain.
                                val geminiError =
                                    runCatching {
                                        response
                                            .errorBody()
                                            ?.string()
                                    }.getOrNull()
                                        .orEmpty()
                                CLog.w(
                                    "AI_PROXY",
                                    "req=$reqId provider=GEMINI mode=$mode phase=response_fail " +
                                        "code=${response.code()} elapsed_ms=$callElapsedMs error_body=$geminiError",
                                )
                                // A non-success status emits nothing to the collector; the loop
                                // just moves on to the next mode.
                                continue
                            }

                            CLog.i(
                                "AI_PROXY",
                                "req=$reqId provider=GEMINI mode=$mode phase=response_ok " +
                                    "code=${response.code()} elapsed_ms=$callElapsedMs",
                            )
                            var streamStarted = false
                            // useLines closes the reader when the loop finishes or throws. A null
                            // body emits nothing, yet the mode still counts as succeeded below.
                            response.body()?.byteStream()?.bufferedReader()?.useLines { sequence ->
                                sequence.forEach { line ->
                                    if (!line.startsWith("data:")) return@forEach
                                    // Server-sent-event lines look like "data: {...}". The prefix
                                    // and surrounding whitespace are removed. Lines without the
                                    // prefix and empty payloads are skipped.
                                    val data = line.substringAfter("data:").trim()
                                    if (data.isEmpty()) return@forEach
                                    if (!streamStarted) {
                                        streamStarted = true
                                        CLog.i(
                                            "AI_PROXY",
                                            "req=$reqId provider=GEMINI mode=$mode response_started",
                                        )
                                    }
                                    // A chunk that fails to parse emits one error item, and
                                    // reading continues with the next line, so one bad chunk does
                                    // not end the stream.
                                    runCatching {
                                        val geminiResponse =
                                            Gson().fromJson(data, GeminiStreamResponse::class.java)
                                        // Joins every part of the first candidate only; for
                                        // example, parts "Hel" and "lo" give "Hello". Text in any
                                        // other candidate is ignored.
                                        val deltaText =
                                            geminiResponse.candidates
                                                ?.firstOrNull()
                                                ?.content
                                                ?.parts
                                                ?.joinToString(separator = "") { part -> part.text }
                                                .orEmpty()
                                        // Fragments made only of whitespace are not emitted.
                                        if (deltaText.isNotBlank()) {
                                            emit(
                                                ResponseFormat.success(
                                                    ChatGPTResponse(
                                                        choices = listOf(
                                                            Choice(
                                                                delta = Delta(content = deltaText),
                                                            ),
                                                        ),
                                                    ),
                                                ),
                                            )
                                        }
                                        // The end item is sent when any candidate carries a
                                        // non-blank finishReason. Reading still goes on after it,
                                        // so later lines can still produce items.
                                        if (geminiResponse.candidates?.any { candidate ->
                                                !candidate.finishReason.isNullOrBlank()
                                            } == true
                                        ) {
                                            emit(ResponseFormat.end(null))
                                        }
                                    }.exceptionOrNull()?.let { e ->
                                        emit(ResponseFormat.error(e.message.orEmpty(), null))
                                    }
                                }
                            }
                            // Stops the chain after the first mode whose status was successful,
                            // whatever its stream contained.
                            responseSucceeded = true
                            break
                        }
                        // Reached with false only when every mode was skipped or returned a
                        // non-success status.
                        if (!responseSucceeded) {
                            CLog.e("AI_PROXY", "req=$reqId provider=GEMINI final=failed reason=gemini_endpoint_failed")
                            emit(ResponseFormat.error("gemini_endpoint_failed", null))
                        } else {
                            CLog.i("AI_PROXY", "req=$reqId provider=GEMINI final=completed")
                        }
                    }
                    AiProvider.GPT_RESPONSES -> {
                        val callChain = GptEndpointConfig.resolveCallChain()
                        CLog.i(
                            "AI_PROXY",
                            "req=$reqId provider=GPT_RESPONSES start model=${requestData.model} callChain=$callChain",
                        )
                        var responseSucceeded = false
                        // The label lets the inner loop over chaining attempts leave both loops as
                        // soon as one response succeeds.
                        modes@ for (mode in callChain) {
                            val requestUrl = GptEndpointConfig.responsesUrlFor(mode)
                            // A "Bearer " value is built only in DIRECT mode with a non-blank key;
                            // WORKER gets null.
                            val authorization = directAuthorizationHeader(mode, apiKey)
                            val appAuth =
                                if (mode == GptEndpointConfig.Mode.WORKER) {
                                    PROXY_APP_AUTH
                                } else {
                                    null
                                }
                            val requestSig =
                                if (mode == GptEndpointConfig.Mode.WORKER &&
                                    PROXY_REQUEST_SIG.isNotBlank()
                                ) {
                                    PROXY_REQUEST_SIG
                                } else {
                                    null
                                }
                            val appId = workerAppId(mode)

                            if (mode == GptEndpointConfig.Mode.DIRECT && authorization == null) {
                                CLog.w(
                                    "AI_PROXY",
                                    "req=$reqId provider=GPT_RESPONSES mode=$mode skip reason=missing_api_key",
                                )
                                continue
                            }

                            // Try chained to the previous response first, then without it.
                            val chainedCandidates =
                                if (!requestData.previousResponseId.isNullOrBlank() &&
                                    requestData.previousResponseMode == mode.name
                                ) {
                                    // Chaining is tried only when a previous id exists and
                                    // previousResponseMode equals this mode's name, which is the
                                    // same string the end item below puts in model. For example,
                                    // previousResponseMode "WORKER" with mode WORKER gives two
                                    // attempts, while the DIRECT attempt in the same chain gets
                                    // only the unchained one.
                                    listOf(true, false)
                                } else {
                                    listOf(false)
                                }

                            // Each candidate is a full HTTP call. A failed chained call falls back
                            // to the full history in the same mode before the next mode is tried.
                            for (usePreviousResponse in chainedCandidates) {
                                val callStart = System.currentTimeMillis()
                                CLog.i(
                                    "AI_PROXY",
                                    "req=$reqId provider=GPT_RESPONSES mode=$mode " +
                                        "phase=request_start url=$requestUrl chained=$usePreviousResponse",
                                )
                                // The body is rebuilt for each attempt, so a chained attempt sends
                                // the trimmed message list together with previous_response_id.
                                val response =
                                    GptConnection.service
                                        .createResponse(
                                            requestUrl,
                                            buildGptRequest(requestData, mode, usePreviousResponse),
                                            authorization,
                                            appAuth,
                                            requestSig,
                                            appId,
                                        ).execute()
                                val callElapsedMs = System.currentTimeMillis() - callStart
                                if (!response.isSuccessful) {
                                    val responsesError =
                                        runCatching {
                                            response
                                                .errorBody()
                                                ?.string()
                                        }.getOrNull()
                                            .orEmpty()
                                    CLog.w(
                                        "AI_PROXY",
                                        "req=$reqId provider=GPT_RESPONSES mode=$mode phase=response_fail " +
                                            "code=${response.code()} elapsed_ms=$callElapsedMs " +
                                            "chained=$usePreviousResponse error_body=$responsesError",
                                    )
                                    // Moves to the next chaining candidate. When the candidates
                                    // run out, the outer loop goes on to the next mode.
                                    continue
                                }

                                CLog.i(
                                    "AI_PROXY",
                                    "req=$reqId provider=GPT_RESPONSES mode=$mode phase=response_ok " +
                                        "code=${response.code()} elapsed_ms=$callElapsedMs chained=$usePreviousResponse",
                                )
                                var streamStarted = false
                                // An event name arrives on an "event:" line ahead of its "data:"
                                // line. currentEvent keeps the latest name so that the following
                                // data line is read by it. It starts empty, so data that comes
                                // before any event line matches no branch and is ignored.
                                var currentEvent = ""
                                response.body()?.byteStream()?.bufferedReader()?.useLines { sequence ->
                                    sequence.forEach { line ->
                                        if (line.startsWith("event:")) {
                                            currentEvent = line.substringAfter("event:").trim()
                                            return@forEach
                                        }
                                        if (!line.startsWith("data:")) return@forEach
                                        val data = line.substringAfter("data:").trim()
                                        if (data.isEmpty()) return@forEach
                                        runCatching {
                                            // Event names other than the ones listed fall through
                                            // with no item, so only text deltas, completion and
                                            // failure reach the collector.
                                            when (currentEvent) {
                                                "response.output_text.delta" -> {
                                                    if (!streamStarted) {
                                                        streamStarted = true
                                                        CLog.i(
                                                            "AI_PROXY",
                                                            "req=$reqId provider=GPT_RESPONSES mode=$mode response_started",
                                                        )
                                                    }
                                                    val deltaEvent =
                                                        Gson().fromJson(data, GptTextDeltaEvent::class.java)
                                                    // Gson returns null for a JSON null payload, and a
                                                    // missing delta field is also null; both cases are
                                                    // skipped without emitting anything.
                                                    deltaEvent?.delta?.let { deltaText ->
                                                        emit(
                                                            ResponseFormat.success(
                                                                ChatGPTResponse(
                                                                    choices = listOf(
                                                                        Choice(
                                                                            delta = Delta(content = deltaText),
                                                                        ),
                                                                    ),
                                                                ),
                                                            ),
                                                        )
                                                    }
                                                }
                                                "response.completed", "response.incomplete" -> {
                                                    // Its own runCatching means an unparsable completion
                                                    // payload still yields an end item, with a null id,
                                                    // instead of an error item.
                                                    val completedEvent =
                                                        runCatching {
                                                            Gson().fromJson(data, GptCompletedEvent::class.java)
                                                        }.getOrNull()
                                                    val responseId = completedEvent?.response?.id
                                                    val usage = completedEvent?.response?.usage
                                                    CLog.i(
                                                        "AI_PROXY",
                                                        "req=$reqId provider=GPT_RESPONSES mode=$mode event=$currentEvent " +
                                                            "response_id=$responseId usage input=${usage?.input_tokens} " +
                                                            "cached=${usage?.input_tokens_details?.cached_tokens} " +
                                                            "output=${usage?.output_tokens} " +
                                                            "reasoning=${usage?.output_tokens_details?.reasoning_tokens}",
                                                    )
                                                    // The end item carries the response id and the mode
                                                    // name. These match the fields a later request uses
                                                    // for chaining: previousResponseId and
                                                    // previousResponseMode.
                                                    emit(
                                                        ResponseFormat.end(
                                                            ChatGPTResponse(
                                                                id = responseId,
                                                                model = mode.name,
                                                            ),
                                                        ),
                                                    )
                                                }
                                                "response.failed" -> {
                                                    CLog.w(
                                                        "AI_PROXY",
                                                        "req=$reqId provider=GPT_RESPONSES mode=$mode event=$currentEvent",
                                                    )
                                                    // The error item is emitted, but the mode still
                                                    // counts as succeeded once the stream ends, so no
                                                    // other mode is tried.
                                                    emit(ResponseFormat.error("response_failed", null))
                                                }
                                            }
                                        }.exceptionOrNull()?.let { e ->
                                            emit(ResponseFormat.error(e.message.orEmpty(), null))
                                        }
                                    }
                                }
                                // Reaching this point means the status was successful, whatever
                                // events the stream carried.
                                responseSucceeded = true
                                break@modes
                            }
                        }
                        if (!responseSucceeded) {
                            CLog.e("AI_PROXY", "req=$reqId provider=GPT_RESPONSES final=failed reason=responses_endpoint_failed")
                            emit(ResponseFormat.error("responses_endpoint_failed", null))
                        } else {
                            CLog.i("AI_PROXY", "req=$reqId provider=GPT_RESPONSES final=completed")
                        }
                    }
                    // This branch sends the ChatRequestModel as it is, with no conversion of roles
                    // or messages.
                    AiProvider.GPT_LEGACY -> {
                        val callChain = GptEndpointConfig.resolveCallChain()
                        CLog.i(
                            "AI_PROXY",
                            "req=$reqId provider=GPT start model=${requestData.model} callChain=$callChain",
                        )
                        var responseSucceeded = false
                        for (mode in callChain) {
                            val requestUrl = GptEndpointConfig.chatUrlFor(mode)
                            // The same Bearer rule as the Responses branch: it is non-null only
                            // for DIRECT with a non-blank key.
                            val authorization = directAuthorizationHeader(mode, apiKey)
                            val appAuth =
                                if (mode == GptEndpointConfig.Mode.WORKER) {
                                    PROXY_APP_AUTH
                                } else {
                                    null
                                }
                            val requestSig =
                                if (mode == GptEndpointConfig.Mode.WORKER &&
                                    PROXY_REQUEST_SIG.isNotBlank()
                                ) {
                                    PROXY_REQUEST_SIG
                                } else {
                                    null
                                }
                            val appId = workerAppId(mode)

                            if (mode == GptEndpointConfig.Mode.DIRECT && authorization == null) {
                                CLog.w(
                                    "AI_PROXY",
                                    "req=$reqId provider=GPT mode=$mode skip reason=missing_api_key",
                                )
                                continue
                            }

                            val callStart = System.currentTimeMillis()
                            CLog.i(
                                "AI_PROXY",
                                "req=$reqId provider=GPT mode=$mode phase=request_start url=$requestUrl",
                            )
                            val response =
                                GptConnection.service
                                    .requestChat(
                                        requestUrl,
                                        requestData,
                                        authorization,
                                        appAuth,
                                        requestSig,
                                        appId,
                                    ).execute()
                            val callElapsedMs = System.currentTimeMillis() - callStart
                            // The legacy branch is the only one that reacts to specific status
                            // codes.
                            if (!response.isSuccessful) {
                                val chatError =
                                    runCatching {
                                        response
                                            .errorBody()
                                            ?.string()
                                    }.getOrNull()
                                        .orEmpty()
                                val code = response.code()
                                CLog.w(
                                    "AI_PROXY",
                                    "req=$reqId provider=GPT mode=$mode phase=response_fail " +
                                        "code=$code elapsed_ms=$callElapsedMs error_body=$chatError",
                                )
                                // A 401 or 403 emits an authorize-error item and still goes on to
                                // the next mode. A collector can therefore see this item and then
                                // content from a later mode, or this item and then the final
                                // chat_endpoint_failed error.
                                if (code == 401 || code == 403) {
                                    emit(ResponseFormat.authorizeError("Unauthorized access. Please check your API key.", null))
                                }
                                continue
                            }

                            CLog.i(
                                "AI_PROXY",
                                "req=$reqId provider=GPT mode=$mode phase=response_ok " +
                                    "code=${response.code()} elapsed_ms=$callElapsedMs",
                            )
                            // Each data line here holds a complete ChatGPTResponse chunk, which is
                            // decoded with the lenient Json instance instead of Gson.
                            response.body()?.byteStream()?.bufferedReader()?.useLines { sequence ->
                                sequence.forEach { line ->
                                    try {
                                        // Compared as an exact string, including the single space
                                        // after the colon.
                                        if (line == "data: [DONE]") {
                                            emit(ResponseFormat.end(null))
                                        } else if (line.startsWith("data:")) {
                                            val data = line.replace("data:", "").trim()
                                            emit(
                                                ResponseFormat.success(
                                                    json.decodeFromString<ChatGPTResponse>(data),
                                                ),
                                            )
                                        }
                                    } catch (e: Exception) {
                                        // e.message.toString() yields the text "null" when the
                                        // exception has no message. The loop keeps reading after
                                        // this.
                                        emit(ResponseFormat.error(e.message.toString(), null))
                                    }
                                }
                            }
                            // As in the other branches, a successful status ends the chain even if
                            // some lines produced error items.
                            responseSucceeded = true
                            break
                        }

                        if (!responseSucceeded) {
                            CLog.e("AI_PROXY", "req=$reqId provider=GPT final=failed reason=chat_endpoint_failed")
                            emit(ResponseFormat.error("chat_endpoint_failed", null))
                        } else {
                            CLog.i("AI_PROXY", "req=$reqId provider=GPT final=completed")
                        }
                    }
                }
            } catch (e: CancellationException) {
                // On the JVM the coroutine cancellation type is this same class. Rethrowing it
                // keeps cancellation of the collector from being swallowed by the generic catch
                // below.
                throw e
            } catch (e: Exception) {
                // Exceptions thrown outside the per-line guards, such as a network failure in
                // execute(), land here. They end the flow without trying the remaining modes and
                // without emitting an error item.
                CLog.e("AI_PROXY", "exception=${e.message}")
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }.flowOn(Dispatchers.IO)

    /**
     * Maps the chat history to Gemini's format. System text goes into a separate instruction
     * rather than into the contents list, and the sampling values are copied into
     * GenerationConfig.
     */
    private fun buildGeminiRequest(requestData: ChatRequestModel): GeminiRequestModel {
        val contents = mutableListOf<GeminiContent>()
        var systemInstruction: GeminiContent? = null

        requestData.messages.forEach { message ->
            when (message.role) {
                "system" -> {
                    // Each system message overwrites the previous one, so only the last system
                    // message is sent.
                    systemInstruction =
                        GeminiContent(
                            role = null,
                            parts = listOf(GeminiPart(text = message.content)),
                        )
                }
                "assistant" -> {
                    // Gemini names the assistant role "model".
                    contents.add(
                        GeminiContent(
                            role = "model",
                            parts = listOf(GeminiPart(text = message.content)),
                        ),
                    )
                }
                else -> {
                    // Every role other than "system" and "assistant", unknown roles included, is
                    // sent as "user".
                    contents.add(
                        GeminiContent(
                            role = "user",
                            parts = listOf(GeminiPart(text = message.content)),
                        ),
                    )
                }
            }
        }

        // The sampling values are passed through unchanged; Gemini's maxOutputTokens takes
        // max_tokens.
        return GeminiRequestModel(
            contents = contents,
            systemInstruction = systemInstruction,
            generationConfig = GenerationConfig(
                temperature = requestData.temperature,
                maxOutputTokens = requestData.max_tokens,
                topP = requestData.top_p,
            ),
        )
    }

    /**
     * The checks run in order, so a name containing "gemini" never reaches the version test.
     */
    private fun resolveProvider(model: String): AiProvider =
        when {
            model.contains("gemini", ignoreCase = true) -> AiProvider.GEMINI
            // Any name that contains the letter "o" in either case goes to GPT_RESPONSES before
            // the version regex runs; "gpt-4o" is one example.
            model.contains("o", ignoreCase = true) -> AiProvider.GPT_RESPONSES
            else -> {
                // Finds the first "gpt-N" with an optional ".M". Names with no match, such as ones
                // lacking "gpt-", go to GPT_LEGACY.
                val version =
                    Regex("gpt-(\\d+)\\.?(\\d*)", RegexOption.IGNORE_CASE).find(model)
                if (version == null) {
                    AiProvider.GPT_LEGACY
                } else {
                    // An empty minor group, as in "gpt-4", parses as 0.
                    val major = version.groupValues[1].toIntOrNull() ?: 0
                    val minor = version.groupValues[2].toIntOrNull() ?: 0
                    // Worked cases: "gpt-4.1" gives 4 and 1, so GPT_RESPONSES; "gpt-4" gives 4 and
                    // 0, so GPT_LEGACY; "gpt-3.5" gives 3 and 5, so GPT_LEGACY.
                    if (major > 4 || (major == 4 && minor >= 1)) {
                        AiProvider.GPT_RESPONSES
                    } else {
                        AiProvider.GPT_LEGACY
                    }
                }
            }
        }

    /**
     * Uses the same version threshold as resolveProvider, but without its gemini and "o" checks.
     * "gpt-4o" parses as 4 and 0, so it returns false and system messages keep the "system" role.
     */
    private fun useDeveloperRole(model: String): Boolean {
        val version =
            Regex("gpt-(\\d+)\\.?(\\d*)", RegexOption.IGNORE_CASE).find(model) ?: return false
        val major = version.groupValues[1].toIntOrNull() ?: 0
        val minor = version.groupValues[2].toIntOrNull() ?: 0
        return major > 4 || (major == 4 && minor >= 1)
    }

    /**
     * Builds the Responses API body. When usePreviousResponse is true, only the turns after the
     * last assistant reply are sent, together with previous_response_id.
     */
    private fun buildGptRequest(
        requestData: ChatRequestModel,
        mode: GptEndpointConfig.Mode,
        usePreviousResponse: Boolean,
    ): GptRequestModel {
        val roleForSystem = if (useDeveloperRole(requestData.model)) "developer" else "system"
        val selectedMessages =
            if (usePreviousResponse) {
                // Worked case: messages [system, user, assistant, user] give index 2, so only the
                // final user message is sent, and the system message is dropped as well. With no
                // assistant message, the index is -1 and the whole list is kept.
                val lastAssistantIndex = requestData.messages.indexOfLast { it.role == "assistant" }
                if (lastAssistantIndex < 0) {
                    requestData.messages
                } else {
                    // subList is a view over requestData.messages, and the list is read right away
                    // by map below.
                    requestData.messages.subList(lastAssistantIndex + 1, requestData.messages.size)
                }
            } else {
                requestData.messages
            }
        // Assistant text is typed "output_text" and every other role is typed "input_text".
        // Unknown roles become "user".
        val input =
            selectedMessages.map { message ->
                when (message.role) {
                    "assistant" ->
                        GptInputMessage(
                            role = "assistant",
                            content = listOf(
                                GptInputContent(
                                    type = "output_text",
                                    text = message.content,
                                ),
                            ),
                        )
                    "system" ->
                        GptInputMessage(
                            role = roleForSystem,
                            content = listOf(
                                GptInputContent(
                                    type = "input_text",
                                    text = message.content,
                                ),
                            ),
                        )
                    else ->
                        GptInputMessage(
                            role = "user",
                            content = listOf(
                                GptInputContent(
                                    type = "input_text",
                                    text = message.content,
                                ),
                            ),
                        )
                }
            }
        val isGpt5 = isGpt5Model(requestData.model)
        // Worked case: max_tokens 2000 gives 8000, and 12000 stays 12000.
        val maxOutputTokens =
            if (isGpt5) {
                // GPT-5 models get at least 8000 output tokens.
                maxOf(requestData.max_tokens, 8000)
            } else {
                requestData.max_tokens
            }
        // For GPT-5 models, temperature and top_p are sent as null. A blank reasoningEffort gives
        // no reasoning object. maxTokens is set only for WORKER with a GPT-5 model and is null in
        // every other case.
        return GptRequestModel(
            model = requestData.model,
            input = input,
            temperature = if (isGpt5) null else requestData.temperature,
            max_output_tokens = maxOutputTokens,
            top_p = if (isGpt5) null else requestData.top_p,
            reasoning = requestData.reasoningEffort
                ?.takeIf { it.isNotBlank() }
                ?.let(::GptReasoning),
            previous_response_id = if (usePreviousResponse) requestData.previousResponseId else null,
            maxTokens = if (mode == GptEndpointConfig.Mode.WORKER && isGpt5Model(requestData.model)) 5 else null,
        )
    }

    /**
     * The name is trimmed, then searched for "gpt-5" anywhere, so "gpt-5-mini" matches too.
     */
    private fun isGpt5Model(model: String): Boolean = model.trim().contains("gpt-5", ignoreCase = true)

    /**
     * Used by both GPT branches. Gemini builds its own raw-key header instead of calling this.
     */
    private fun directAuthorizationHeader(
        mode: GptEndpointConfig.Mode,
        apiKey: String,
    ): String? =
        if (mode == GptEndpointConfig.Mode.DIRECT) {
            apiKey.takeIf { it.isNotBlank() }?.let { "Bearer $it" }
        } else {
            null
        }

    /**
     * In WORKER mode the application's package name is sent as the app id; DIRECT sends null.
     */
    private fun workerAppId(mode: GptEndpointConfig.Mode): String? =
        if (mode == GptEndpointConfig.Mode.WORKER) {
            BaseApplication2.getAppContext().packageName
        } else {
            null
        }

    /**
     * Both constants are used only in WORKER mode. The signature is also dropped when it is blank.
     */
    companion object {
        private const val PROXY_APP_AUTH = "YOUR_PROXY_APP_AUTH"
        private const val PROXY_REQUEST_SIG = "YOUR_PROXY_REQUEST_SIG"
    }
}
