/*
 * Drives an AI chat screen about one vocabulary item or example sentence. It builds a GPT prompt
 * from saved-state arguments or from user picks, streams the answer into a spannable StateFlow one
 * character at a time, then re-renders the full answer with color and bold spans taken from inline
 * tags. Init launches separate coroutines that start the first request, restore a saved history
 * entry, send one-time UI events and keep random word and sentence suggestions tied to the current
 * item. Every request goes through requestGptApi, which cancels any running stream before starting
 * a new one. lastGroupId and continueAssistantList tie stored answers and follow-up prompts to one
 * conversation, and one-off UI signals travel through a buffered channel.
 */
package lib.lannovik.aichat.ui

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import kotlin.text.Regex
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import lib.page.core.BaseApplication2
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.CLog
import lib.lannovik.aichat.AiChatActivity
import lib.lannovik.aichat.GptWorker
import lib.lannovik.aichat.data.DatabaseRepository
import lib.lannovik.aichat.data.ExampleSentence
import lib.lannovik.aichat.data.GptApiRemoteRepository
import lib.lannovik.aichat.data.model.ChatRequestModel
import lib.lannovik.aichat.data.model.MessageModel
import lib.lannovik.aichat.data.model.QuestionUserContent
import lib.lannovik.aichat.data.network.GptConnection
import lib.lannovik.aichat.util.BgTagHandler
import lib.lannovik.aichat.util.ResponseFormat
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemDataWord
import lib.lannovik.utils.TagsHandler
import kotlin.text.trimIndent

/**
 * repository supplies the streaming GPT flow used in startGpt. savedStateHandle carries the screen
 * arguments read under the keys item, payLoad, examples and item_save_db.
 */
class ResponseGptViewModel(
    private val repository: GptApiRemoteRepository,
    internal val savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * May be null. Every use goes through a safe call, so storing rows and restoring a group do
     * nothing without it.
     */
    private val userDBRepository: DatabaseRepository? = DatabaseRepository.getInstance()
    /**
     * Holds the coroutine collecting the current GPT stream; startGpt replaces it, and stopGpt
     * cancels and clears it.
     */
    private var streamJob: Job? = null

    /**
     * Every update assigns a new builder instance, because changing the current one in place would
     * leave the StateFlow value unchanged and collectors would not be notified.
     */
    internal val _chatContent = MutableStateFlow(SpannableStringBuilder())
    val chatContent: StateFlow<SpannableStringBuilder> = _chatContent

    internal val bgTagHandler = BgTagHandler()
    sealed class Event {
        object Loading : Event()
        object Success : Event()
        object End : Event()

        object ShowToolTip : Event()

        data class ShowAnimalLottie(val idx:Int) : Event()
    }
    /**
     * BUFFERED lets send return without waiting for a collector until the buffer is full.
     * receiveAsFlow hands each event to a single collector, so each event is consumed once.
     */
    internal val _eventChannel = Channel<Event>(Channel.BUFFERED)
    // Events
    val eventFlow = _eventChannel.receiveAsFlow()

    private val _lastRequestQuestion = MutableStateFlow("")
    val lastRequestQuestion = _lastRequestQuestion.asStateFlow()

    internal val _curItem3 = MutableStateFlow<Item3?>(null)
    val curItem3 = _curItem3.asStateFlow()

    private val _curExampleSentence = MutableStateFlow<ExampleSentence?>(null)
    val curExampleSentence = _curExampleSentence.asStateFlow()

    // Emits once curItem3 is set, with the example sentence or, for the item itself, none
    val combineItem3: Flow<Pair<Item3, ExampleSentence?>?> = combine(curItem3, curExampleSentence) { item, sentence ->
        try {
            // A missing item yields null, which the filter below drops. So downstream sees the
            // item with its sentence or without one, and only when the pair changes.
            if(item == null){
                return@combine null
            }
            println("combine ${item.itemIdValue} $sentence")
            return@combine Pair(item, sentence)
        }catch (e : Exception){
            e.printStackTrace()
            return@combine null
        }
    }.filter { it != null }.distinctUntilChanged()

    /**
     * Controls the follow-up button; loadHistoryItem turns it off when the restored entry is not
     * the latest in its group.
     */
    internal val _canShowContinue = MutableStateFlow(true)
    val canShowContinue = _canShowContinue.asStateFlow()

    private var continueAssistantList = mutableListOf<MessageModel>() // 유저가 더 해도 되는 GPT 계속해서 질문하기 위함
    /**
     * Int.MAX_VALUE means no stored group exists yet for the current conversation.
     * insertQuestionUserContent then sends 0 and adopts the group id the database returns.
     */
    private var lastGroupId: Int = Int.MAX_VALUE

    internal val _randomWordList = MutableStateFlow<List<Item3>>(listOf())
    val randomWordList = _randomWordList.asStateFlow()

    internal val _randomSentence = MutableStateFlow<List<ExampleSentence>>(listOf())
    val randomSentence = _randomSentence.asStateFlow()

    /**
     * Captures the text inside <fg:sc>…</fg>. The reluctant .*? stops at the first closing tag, so
     * two marked words in one sentence give two matches.
     */
    private val regex by lazy { Regex("<fg:sc>(.*?)</fg>") }

    /**
     * Matches any leftover tag-like text; applySpans uses it to remove tags that its span pattern
     * did not consume.
     */
    private val incomplete_tag_regex = Regex("<[^>]*>")

    init {
        bgTagHandler.setLogging(true)
        // This call and those below each launch their own coroutine on Dispatchers.Default.
        // Nothing orders them, so the first request and the history restore, which may both set
        // _curItem3, can finish in either order.
        requestFirstGptApi()
        loadHistoryItem()
        checkToolTip()
        showAnimalLottie()

        // These collectors subscribe to the StateFlow _curItem3, so they get its current value at
        // subscription and every later change, whichever coroutine sets it.
        requestRandomWordList()
        requestRandomExampleList()
    }

    /**
     * Adds one exchange as a user message followed by an assistant message.
     * requestContinueChatPrompt passes the whole list as prior context, so pairs must be added in
     * conversation order.
     */
    internal fun addAssistantList(question: String, response: String) {
        continueAssistantList.add(
            MessageModel(
                role = "user",
                content = question
            )
        )
        continueAssistantList.add(
            MessageModel(
                role = "assistant",
                content = response
            )
        )
    }

    /**
     * Turns inline tags into spans and recurses into each tag's content, so nested tags get nested
     * spans. Example: "a<b>x</b>c" appends "a", then "x" with a bold span over [1,2), then "c",
     * giving "axc". Text before, between and after matches is copied unchanged.
     */
    private fun applySpans(input: String): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        // Group 1 is fg or bg, group 2 a six-digit hex color and group 3 the colored text; the
        // backreference \1 forces the closing tag to match the opening type. Group 4 is the
        // content of a bold tag, and (?s) lets content cross line breaks.
        val spanPattern = "(?s)<(fg|bg):#([0-9A-Fa-f]{6})>(.*?)</\\1>|<b>(.*?)</b>"
        val matcher = Pattern.compile(spanPattern).matcher(input)

        var lastEnd = 0

        while (matcher.find()) {
            val pre = input.substring(lastEnd, matcher.start())
            builder.append(pre)

            // start is read after the preceding plain text is appended, so the span begins exactly
            // at the tag's content.
            val start = builder.length
            val type = matcher.group(1)
            if (type != null) {
                val colorCode = matcher.group(2)
                val content = matcher.group(3) ?: ""
                builder.append(applySpans(content)) // 재귀적으로 처리
                val end = builder.length
                // The pattern already guarantees six hex digits. Without an alpha part, parseColor
                // yields a fully opaque color.
                val color = Color.parseColor("#$colorCode")

                if (type == "fg") {
                    builder.setSpan(
                        ForegroundColorSpan(color),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else if (type == "bg") {
                    builder.setSpan(
                        BackgroundColorSpan(color),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } else {
                // Group 1 is null only when the bold alternative matched.
                val content = matcher.group(4) ?: ""
                builder.append(applySpans(content)) // 재귀적으로 처리
                val end = builder.length
                builder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // Moves the copy cursor past the closing tag, so the tag text never reaches the
            // builder.
            lastEnd = matcher.end()
        }

        val post = input.substring(lastEnd)
        builder.append(post)

        // Runs at every recursion level. It removes tags the pattern left behind, such as an
        // unclosed <b> or a color tag with a malformed code, and deleting from the builder shifts
        // existing spans along with the text.
        deleteAll(builder, incomplete_tag_regex)

        return builder
    }

    /**
     * Shows the guide bubble only once. The flag is written before the event is sent, so later
     * instances skip it.
     */
    private fun checkToolTip() = viewModelScope.launch(Dispatchers.Default) {
        val isShow = SharedPreferenceManager.getBoolean("IS_SHOW_AI_GUIDE_BUBBLE", false)

        if (!isShow) {
            SharedPreferenceManager.putBoolean("IS_SHOW_AI_GUIDE_BUBBLE", true)
            _eventChannel.send(Event.ShowToolTip)
        }
    }

    // 패턴에 해당 하는 spannable "삭제" 처리
    private fun deleteAll(builder: SpannableStringBuilder, regexToRemove: Regex) {
        // Ranges come from one snapshot and are deleted from the end backwards, so earlier
        // deletions never shift positions still to be removed. Example: in "ab<x>cd<y>", range
        // 7..9 is removed first, then 2..4, leaving "abcd".
        val remove =
            regexToRemove.findAll(builder.toString()).map { r -> r.range }.toList().reversed()

        remove.forEach { range -> builder.delete(range.first, range.last + 1) }
    }

    private suspend fun emitChatChar(data: Char) {
        // Copies the current content plus one character into a new builder, so the StateFlow gets
        // a distinct value per character; any spans on the content are copied too.
        val fromContent = SpannableStringBuilder(_chatContent.value)
        fromContent.append(data)
        _chatContent.emit(fromContent)
    }

    private suspend fun emitChatChar(data: Char?) {
    }

    // Item3 과 다른 lannoVik 에서 ExampleSentence 를 가져오기 위함
    internal fun getOtherRandomSentenceExamples(
        categoryId: Int,
        excludeItem: Item3,
        pickCounts: Int,
        fetchCapacity: Int = 20
    ): List<ExampleSentence> {
        // item 단어 fetchCapacity 개를 불러옴
        return LannoVikItemManger.getItemsByCategory(categoryId, fetchCapacity).filter {
            // Keeps WORD items other than excludeItem (compared by itemIdValue) and turns each
            // one's sentence lists into ExampleSentence rows through the public
            // parseExampleSentence. It then flattens them, drops blank sentences, keeps one row
            // per sentence text, shuffles and takes at most pickCounts. The ItemDataWord cast
            // throws for a WORD item holding other data; both callers run under an exception
            // handler.
            it.type == Item3.TYPE.WORD && it.itemIdValue != excludeItem.itemIdValue
        }.map { parseExampleSentence(it, (it.itemData as ItemDataWord).sentences.map { s -> s.toTypedArray() }.toTypedArray()) }.flatten().filter { it.sentence.isNotBlank() }
            .distinctBy { it.sentence }
            .shuffled()
            .take(pickCounts)

    }

    /**
     * Maps a retry count to an API key: 1, 2 and 3 pick the first, second and third spare key. Any
     * other value, 0 included, returns returnKey, which defaults to the primary chat key.
     */
    private fun getSpareKey(isReRequestTime: Int, returnKey: String = GptConnection.promptChatApiKey): String {
        return when (isReRequestTime) {
            1 -> {
                GptConnection.spareApiKey.firstSparekey
            }
            2 -> {
                GptConnection.spareApiKey.secondSparekey
            }
            3 -> {
                GptConnection.spareApiKey.thirdSparekey
            }
            else -> {
                returnKey
            }
        }
    }

    /**
     * Stores one question/answer row. A null content id falls back to 0, a null question becomes
     * an empty string, and the meaning is stored with its tags stripped.
     */
    internal suspend fun insertQuestionUserContent(
        curItem: Item3?,
        response: String?,
        question: String?,
        meaning: String?
    ) {

        CLog.e(
            "insertQuestionUserContent : ${curItem?.itemIdValue},_curExampleSentence =  ${_curExampleSentence.value?.item?.itemIdValue}"
        )

        val clearMeaning = TagsHandler.stripTags(meaning ?: "")

        // 예문의 item 이 있으면 그 id, 없으면 curItem 의 id
        val id =
            if (_curExampleSentence.value?.item == null) curItem?.itemIdValue else _curExampleSentence.value?.item?.itemIdValue
        userDBRepository?.insertQuestionUserContent(
            QuestionUserContent(
                contentId = id ?: 0,
                question = question ?: "",
                response = response,
                groupId = if (lastGroupId == Int.MAX_VALUE) 0 else lastGroupId,
                meaning = clearMeaning,
                sentenceSpan = curExampleSentence.value?.sentenceSpan ?: ""
            )
        )?.onSuccess {
            // Only the first successful insert of a conversation fixes the group, and later
            // inserts reuse it. A failed insert leaves the sentinel in place.
            if (lastGroupId == Int.MAX_VALUE) {
                lastGroupId = it.groupId
            }
        }
    }

    /**
     * Does anything only when the screen was opened with an item_save_db entry; otherwise it
     * returns at once.
     */
    private fun loadHistoryItem() = viewModelScope.launch(Dispatchers.Default) {
        val questionUserContent =
            savedStateHandle.get<QuestionUserContent>("item_save_db") ?: return@launch

        CLog.w(
            "example",
            "questionUserContent $questionUserContent"
        )
        CLog.w("example", "cur ${curItem3.value?.itemIdValue}")

        // 저장된 contentId 로 Item3 조회
        val item =
            LannoVikItemManger.getItemById(questionUserContent.contentId)

        item?.let {
            _curItem3.emit(it)
            // For a stored example-sentence entry, the sentence is found again by comparing the
            // stored meaning with each example's mean. If none matches, _curExampleSentence stays
            // unchanged.
            if (questionUserContent.isExampleSentence()) {
                CLog.w("example", "_curItem3 ${item.content}")
                parseExampleSentence(item, questionUserContent.meaning)?.let { sentence ->
                    _curExampleSentence.emit(sentence)
                    // The stored question is surfaced only when it differs from the sentence text;
                    // an equal question leaves lastRequestQuestion as it was.
                    if(questionUserContent.question != sentence.sentence){
                        questionUserContent.question?.let { question -> _lastRequestQuestion.emit(question) }
                    }

                }
            } else {
                if (item.content != questionUserContent.question) {
                    questionUserContent.question?.let { _lastRequestQuestion.emit(it) }
                }
            }

        }
        // The stored response is rendered with spans even when no item was found for the
        // contentId.
        _chatContent.emit(applySpans(questionUserContent.response ?: ""))

        // Adopting the stored group makes later inserts from this screen join the restored
        // conversation.
        lastGroupId = questionUserContent.groupId

        // Without a repository the coroutine ends here, so _canShowContinue keeps its initial true
        // and no End event is sent.
        val result = userDBRepository?.getAllUserContentsByGroupId(groupId = questionUserContent.groupId) ?: return@launch

        result.onSuccess { list ->
            val lastQuestionContent = list.maxByOrNull { it.date }
            // 가장 최근 내역일 때만 추가질문 버튼 표시
            if (lastQuestionContent == null || lastQuestionContent.id != questionUserContent.id) {
                // The latest row is picked by date. An empty group gives null and also hides the
                // button.
                _canShowContinue.emit(false)
            } else {
                _canShowContinue.emit(true)

                // Replays the whole group into continueAssistantList in the order the repository
                // returned it, skipping rows without a question or a response, so a follow-up
                // sends the earlier exchanges as context.
                list.forEach { content ->
                    if (content.question != null && content.response != null) {
                        addAssistantList(
                            question = content.question!!,
                            response = content.response!!
                        )
                    }
                }
            }

            // End is sent only when the group lookup succeeded; a failure result sends nothing.
            _eventChannel.send(Event.End)
        }
    }

    // 전달된 examples 를 ExampleSentence 목록으로 변환
    internal fun parseExampleSentence(
        item: Item3,
        examples: Array<Array<String>> = savedStateHandle.get<AiChatActivity.ExamplesWrapper>("examples")?.examples ?: emptyArray()
    ): List<ExampleSentence> {

        return examples.map { it ->
            val spans = regex.findAll(it[0]).map { m -> m.groupValues[1] }.toList()

            ExampleSentence(
                item = item,
                sentence = removeSpanTag(it.getOrNull(0) ?: ""),
                mean = spans.firstOrNull() ?: "",
                pronunciation = removeSpanTag(it.getOrNull(3) ?: ""),
                sentenceSpan = it.getOrNull(1) ?: "",
            )
        }.toMutableList()
    }

    // meaning 같은 ExampleSentence Item 가져오기 위함
    private fun parseExampleSentence(
        item: Item3,
        mean: String
    ): ExampleSentence? {
        // Builds the same rows as the public overload from the saved examples and logs each mean.
        // It then returns the first row whose mean equals mean exactly, or null.
        val examplesFromIntent = savedStateHandle.get<AiChatActivity.ExamplesWrapper>("examples")
        val examples = examplesFromIntent?.examples ?: emptyArray()

        CLog.d("example", "mean = $mean")
        CLog.d("example", "item = ${item.content}")

        examples.map { it ->
            val spans = regex.findAll(it[0]).map { m -> m.groupValues[1] }.toList()

            ExampleSentence(
                item = item,
                sentence = removeSpanTag(it.getOrNull(0) ?: ""),
                mean = spans.firstOrNull() ?: "",
                pronunciation = removeSpanTag(it.getOrNull(3) ?: ""),
                sentenceSpan = it.getOrNull(1) ?: "",
            )
        }.forEach {
            CLog.d("example", "it = ${it.mean}")
        }

        return (examples.map { it ->
            val spans = regex.findAll(it[0]).map { m -> m.groupValues[1] }.toList()

            ExampleSentence(
                item = item,
                sentence = removeSpanTag(it.getOrNull(0) ?: ""),
                mean = spans.firstOrNull() ?: "",
                pronunciation = removeSpanTag(it.getOrNull(3) ?: ""),
                sentenceSpan = it.getOrNull(1) ?: "",
            )
        }).firstOrNull { it.mean == mean }
    }

    // WorkManager 로 GptWorker 실행
    internal fun recordGptWorker(builder: Data.Builder) {
        // One-time work whose input is whatever the caller put in builder. It is queued with the
        // application context, so it does not depend on this ViewModel staying alive.
        val workRequest =
            OneTimeWorkRequestBuilder<GptWorker>()
                .setInputData(builder.build())
                .build()

        // Enqueue the work request with WorkManager
        WorkManager.getInstance(BaseApplication2.getAppContext())
            .enqueue(workRequest)
    }

    private fun removeSpanTag(target: String): String = target.replace(regex) { mr -> mr.groupValues[1] }

    private fun removeTags(input: String): String =
        input.replace(Regex("<[^>]*>"), "")
            .replace(Regex("\\[|\\]|\\|"), "")
            .replace(Regex("\\s+"), "")

    /**
     * Builds the opening request from the screen arguments. Without an item, nothing is requested
     * and this coroutine leaves _curItem3 unset.
     */
    private fun requestFirstGptApi() = viewModelScope.launch(Dispatchers.Default) {
        // ChatRequestModel 제작용
        val item = savedStateHandle.get<Item3>("item")

        val payLoad = removeSpanTag(savedStateHandle.get<String>("payLoad") ?: "")
        val examplesFromIntent = savedStateHandle.get<AiChatActivity.ExamplesWrapper>("examples")
        val examples = examplesFromIntent?.examples ?: emptyArray()
        CLog.d("payLaod : ${savedStateHandle.get<String>("payLoad")}")

        if (item == null) return@launch

        _curItem3.emit(item)

        // payLoad and each example sentence are compared after removeSpanTag, so tags do not
        // affect which example is chosen. If none matches, the item-only path is taken.
        if(payLoad.isNotBlank() && examples.isNotEmpty()) {
            examples.map { it ->
                val spans = regex.findAll(it[0]).map { m -> m.groupValues[1] }.toList()

                ExampleSentence(
                    item = item,
                    sentence = removeSpanTag(it.getOrNull(0) ?: ""),
                    mean = spans.firstOrNull() ?: "",
                    pronunciation = removeSpanTag(it.getOrNull(3) ?: ""),
                    sentenceSpan = it.getOrNull(1) ?: "",
                )
            }.apply {
                CLog.e("payload", payLoad)
                firstOrNull { it.sentence == payLoad }?.let {
                    _curExampleSentence.value = it
                }
            }
        }

        // fromMeans.first() needs at least one meaning; an empty list throws here.
        val fromContent = TagsHandler.stripTags(item.itemData.fromContent.toString())
        val fromMean = TagsHandler.stripTags(item.itemData.fromMeans.first())
        val word = TagsHandler.stripTags(item.content)


        // Only a WORD with a selected example gets the example prompt. The other listed types use
        // the step-one prompt with word, meaning and fromContent on separate lines, and any other
        // type ends the coroutine without a request.
        val chatRequestModel = when (item.type) {
            Item3.TYPE.WORD -> {
                if (_curExampleSentence.value == null) {
                    ChatRequestModel.getStepOnePrompt(
                        "${word}\n${fromMean}\n${fromContent}",
                        Item3.TYPE.WORD
                    )
                } else {
                    val prompt = _curExampleSentence.value?.let {
                        """sentence: ${it.sentence}, pronunciation: ${it.pronunciation}, meaning: ${it.mean}""".trimIndent()
                    } ?: ""

                    ChatRequestModel.getExamplePrompt(
                        prompt
                    )
                }
            }

            Item3.TYPE.SENTENCE, Item3.TYPE.ELEMENTRY, Item3.TYPE.PATTERN -> {
                ChatRequestModel.getStepOnePrompt(
                    "${word}\n${fromMean}\n${fromContent}",
                    item.type
                )
            }

            else -> {
                return@launch
            }
        }

        // content repeats the text embedded in the prompt and is passed along with it as
        // contentString.
        val content = when (item.type) {
            Item3.TYPE.WORD -> {
                when (_curExampleSentence.value) {
                    null -> {
                        "${word}\n${fromMean}\n${fromContent}"
                    }
                    else -> {
                        """sentence: ${_curExampleSentence.value?.sentence}, pronunciation: ${_curExampleSentence.value?.pronunciation}, meaning: ${_curExampleSentence.value?.mean}""".trimIndent()
                    }
                }
            }

            Item3.TYPE.SENTENCE, Item3.TYPE.ELEMENTRY, Item3.TYPE.PATTERN -> {
                "${word}\n${fromMean}\n${fromContent}"
            }

            else -> {
                return@launch
            }
        }

        requestGptApi(content, chatRequestModel, isContinue = false, isReRequestTime = 0)
    }

    /**
     * Returns as soon as the new stream job is launched and does not wait for the answer. Stopping
     * first also resets bgTagHandler.
     */
    internal suspend fun requestGptApi(
        contentString: String,
        chatRequestModel: ChatRequestModel,
        isContinue: Boolean,
        isReRequestTime: Int = 0
    ) {
        stopGpt()
        startGpt(contentString, chatRequestModel, isContinue, isReRequestTime)
    }

    private fun requestRandomExampleList() = viewModelScope.launch(
        Dispatchers.Default + CoroutineExceptionHandler { _, throwable ->
            // 에러 처리 로직
            throwable.printStackTrace()
        }) {
        // Reacts only to WORD items and runs again for each new one; collectLatest cancels a
        // still-running block for an older item.
        _curItem3
            .filter { item -> item != null && item.type == Item3.TYPE.WORD }
            .filterNotNull()
            .collectLatest { item ->
                CLog.e("collect curItem3: ${item.itemIdValue}")

                val otherExamples = getOtherRandomSentenceExamples(item.categoryId, item, 3)
                _randomSentence.emit(otherExamples)
        }
    }


    enum class EvaluateMode {
        SoSo,
        Good,
        Best
    }

    fun saveEvaluateQuestion(
        evaluate: Int? = null,
        opinion: String? = null,
    ) = viewModelScope.launch(Dispatchers.Default) {
        CLog.d("saveEvaluateQuestion", "evaluate $evaluate, opinion $opinion")
    }

    private fun requestRandomWordList() = viewModelScope.launch(
        Dispatchers.Default + CoroutineExceptionHandler { _, throwable ->
            // 에러 처리 로직
            throwable.printStackTrace()
        }) {
        // The counterpart for non-WORD items: it fills _randomWordList from a three-item category
        // request, repeated for each new item.
        _curItem3
            .filter { item -> item != null && item.type != Item3.TYPE.WORD }
            .filterNotNull()
            .collectLatest { item ->
                CLog.e("collect curItem3: ${item.itemIdValue}")

                val otherItem =
                    LannoVikItemManger.getItemsByCategory(item.categoryId, 3)
                _randomWordList.emit(otherItem)
            }
    }

    /**
     * Alternates the animal index between 0 and 1 across screens: the stored index is sent and its
     * successor saved, wrapping at 2. Example: stored 1 sends 1 and saves 0.
     */
    private fun showAnimalLottie() = viewModelScope.launch(Dispatchers.Default) {
        val animalIdx = SharedPreferenceManager.getInt("SHOW_LOTTIE_ANIMAL_IDX", 0)
        val nextAnimalIdx = (animalIdx + 1)
        if(nextAnimalIdx >= 2){
            SharedPreferenceManager.putInt("SHOW_LOTTIE_ANIMAL_IDX", 0)
        } else {
            SharedPreferenceManager.putInt("SHOW_LOTTIE_ANIMAL_IDX", nextAnimalIdx)
        }

        _eventChannel.send(Event.ShowAnimalLottie(animalIdx))
    }

    // 이전 스트림을 취소하고 새 GPT 스트림 수집 시작
    private fun startGpt(
        content: String,
        prompt: ChatRequestModel,
        isContinue: Boolean,
        isReRequestTime: Int
    ) {
        streamJob?.cancel()
        // No dispatcher is given, so the stream is collected on viewModelScope's main dispatcher,
        // where _chatContent is updated.
        streamJob = viewModelScope.launch {
            val responseBuilder = StringBuilder()
            var isCompleted = false
            var isStarted = false
            // isReRequestTime chooses the API key; 0 uses the primary key.
            val apiKey = getSpareKey(isReRequestTime)
            repository.invoke(prompt, apiKey).cancellable().collect { chunk ->
                if (isCompleted) return@collect
                // The chat is cleared only when the first chunk arrives, so the previous answer
                // stays visible while the request is pending.
                if (!isStarted) {
                    isStarted = true
                    _chatContent.value = SpannableStringBuilder()
                    _eventChannel.send(Event.Loading)
                }
                val text = chunk?.toString()
                // A null chunk marks the end of the stream, and isCompleted turns any later chunk
                // into a no-op.
                if (text == null) {
                    // 스트림 종료 시 응답 저장
                    isCompleted = true
                    val response = responseBuilder.toString()
                    // Replaces the streamed plain text, tags included, with the span-rendered
                    // answer built from the full response.
                    _chatContent.value = applySpans(response)
                    _eventChannel.send(Event.Success)
                    // The stream's end as StartGptCollector takes it: the answer is stored and kept
                    // for follow-ups, the follow-up button is allowed again and End shows it.
                    StartGptCollector(Ref.BooleanRef(), this@ResponseGptViewModel, responseBuilder, Ref.BooleanRef(), content, isContinue, isReRequestTime, prompt)
                        .emit(ResponseFormat.end(null))
                    return@collect
                }
                responseBuilder.append(text)
                // Each character becomes a separate update of _chatContent; tags show as raw text
                // until the final render at stream end.
                text.forEach { emitChatChar(it) }
            }
        }
    }

    /**
     * Cancels the running stream and finishes bgTagHandler. Through requestGptApi, startGpt's own
     * cancel then has nothing left to cancel.
     */
    private fun stopGpt() {
        streamJob?.cancel()
        streamJob = null
        bgTagHandler.finish()
    }

    // 이전 대화(continueAssistantList)에 이어서 질문하기 위함
    fun requestContinueChatPrompt(input: String) = viewModelScope.launch(Dispatchers.Default) {
        // The typed input becomes the shown last question and, together with the stored history,
        // the continue prompt. This method does not add to continueAssistantList itself.
        _lastRequestQuestion.emit(input)

        continueAssistantList.forEach {
            CLog.e("continueAssistantList", "it $it")
        }

        val continuePrompt =
            ChatRequestModel.getContinuePrompt(
                input,
                continueAssistantList,
            )

        requestGptApi(
            input,
            continuePrompt,
            isContinue = true,
            isReRequestTime = 0
        )
    }

    // ExampleSentence 로 Chat 시작
    fun requestWordExampleChatPrompt(sentence: ExampleSentence) = viewModelScope.launch(Dispatchers.Default) {
        // Starts a fresh exchange for a chosen example. Resetting lastGroupId makes the next
        // stored row open a new group, and setting _curItem3 retriggers the suggestion collectors;
        // the content format matches the example text built in requestFirstGptApi.
        _lastRequestQuestion.emit("")
        _curItem3.value = sentence.item
        _curExampleSentence.value = sentence

        lastGroupId = Int.MAX_VALUE

        val content = """sentence: ${sentence.sentence}, pronunciation: ${sentence.pronunciation}, meaning: ${sentence.mean}""".trimIndent()

        val chatRequestModel = ChatRequestModel.getExamplePrompt(
            content
        )

        requestGptApi(content, chatRequestModel, isContinue = false, isReRequestTime = 0)

        // Runs right after the stream is launched, because requestGptApi returns without waiting
        // for the answer.
        refreshRandomWordList()
    }

    // Item3 로 Chat 시작
    fun requestWordExampleChatPrompt(item: Item3) = viewModelScope.launch(Dispatchers.Default) {
        // Same as the sentence version, but clearing the example makes the prompt item-based and
        // makes stored rows use the item's id.
        _lastRequestQuestion.emit("")
        _curItem3.value = item
        _curExampleSentence.value = null

        lastGroupId = Int.MAX_VALUE

        val fromContent = TagsHandler.stripTags(item.itemData.fromContent.toString())
        val fromMean = TagsHandler.stripTags(item.itemData.fromMeans.first())
        val word = TagsHandler.stripTags(item.content)

        val content = "${word}\n${fromMean}\n${fromContent}"

        val chatRequestModel = ChatRequestModel.getStepOnePrompt(
            content, item.type
        )

        requestGptApi(content, chatRequestModel, isContinue = false, isReRequestTime = 0)
    }

    fun clickContinueQuestion(continueQuestion: String?) = viewModelScope.launch(Dispatchers.Default) {
        CLog.d("clickContinueQuestion", "continueQuestion $continueQuestion")
    }

    fun refreshRandomWordList() = viewModelScope.launch(Dispatchers.Default + CoroutineExceptionHandler { _, throwable ->
        // 에러 처리 로직
        throwable.printStackTrace()
    }) {
        // On-demand version of the non-WORD collector. It uses whatever _curItem3 holds,
        // regardless of type, and does nothing while it is null.
        val item = _curItem3.value ?: return@launch

        val otherItem =
            LannoVikItemManger.getItemsByCategory(item.categoryId, 3)
        _randomWordList.emit(otherItem)
    }

    fun refreshRandomSentenceExampleList() = viewModelScope.launch(
        Dispatchers.Default + CoroutineExceptionHandler { _, throwable ->
            // 에러 처리 로직
            throwable.printStackTrace()
        }) {
        // Like the WORD collector but on demand and without a type check; the explicit 20 equals
        // the default fetch capacity.
        val item = _curItem3.value ?: return@launch

        val otherExamples = getOtherRandomSentenceExamples(item.categoryId, item, 3, 20)
        _randomSentence.emit(otherExamples.toMutableList())
    }

}
