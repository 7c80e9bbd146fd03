/*
 * Backs the question history screen with one paged list that switches between two sources. Outside
 * edit mode, rows come from the repository's paged contents, and each row gets a group state and a
 * first-in-group flag by looking up its group. In edit mode, rows come from an in-memory copy that
 * onClickEdit loads, onClickDelete trims or disables, and onClickSaveEdit writes back. The
 * isEditMode flag picks the source inside one combine. The result, with separators between
 * neighbours, is published to submitHistories on the main thread.
 */
package lib.lannovik.aichat.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.lannovik.aichat.data.DatabaseRepository
import lib.lannovik.aichat.data.model.GroupState
import lib.lannovik.aichat.data.model.QuestionUserContent
import lib.lannovik.aichat.data.model.QuestionUserContentItem

class QuestionHistoryViewModel : ViewModel() {

    /**
     * Nullable: methods that use ?. do nothing when it is null, while those that use !! fail
     * inside their coroutine.
     */
    val userDBRepository = DatabaseRepository.getInstance()

    private val _isEditMode = MutableStateFlow(false)
    val isEditMode: StateFlow<Boolean> = _isEditMode.asStateFlow()

    /**
     * Working copy used only in edit mode and empty outside it; leaving edit mode clears it, so
     * unsaved deletions are dropped.
     */
    private val _cachedHistories = MutableStateFlow<List<QuestionUserContentItem.Content>>(emptyList())
    val cachedHistories: StateFlow<List<QuestionUserContentItem.Content>> = _cachedHistories.asStateFlow()

    /**
     * Null until the first paging data is collected; deleteAllUserContent can also set it to empty
     * directly.
     */
    private val _submitHistories = MutableStateFlow<PagingData<QuestionUserContentItem>?>(null)
    val submitHistories: StateFlow<PagingData<QuestionUserContentItem>?> = _submitHistories.asStateFlow()

    init {
        loadQuestionUserContent()
    }

    /**
     * QuestionUserContent 리스트 로딩
     */
    private fun loadQuestionUserContent() = viewModelScope.launch(Dispatchers.IO) {

        val isEditModeFlow = _isEditMode.asStateFlow()
        val cachedHistories = _cachedHistories.asStateFlow()
        // Each new cached list becomes static paging data, and mapLatest drops work on a list that
        // has already been replaced.
        val cachedHistoriesFlow =
            cachedHistories.mapLatest {
                PagingData.from(it)
            }
                .mapLatest {
                    pagingData->
                    pagingData.map { questionUserContent ->
                        var result = GroupState.None
                        // In edit mode the state is derived from the entry's group in the cached
                        // list, as the database path below uses each entry's group.
                        val dataEnableList = _cachedHistories.value.map {
                            it.questionUserContent
                        }.filter {
                            it.groupId == questionUserContent.questionUserContent.groupId
                        }
                            // Final state: LastEnabled if this entry is the last enabled one of
                            // its group in list order; otherwise OnlyInGroup if it is the group's
                            // only entry; otherwise None. E.g. group ids 1, 2, 3 with 3 disabled:
                            // 2 gets LastEnabled, while 1 and 3 get None.
                            if (dataEnableList.size == 1) {
                                if (dataEnableList.lastOrNull()?.id == questionUserContent.questionUserContent.id) {
                                    result = GroupState.OnlyInGroup
                                }
                            }

                        dataEnableList
                            .filter {
                                it.dataEnable
                            }.also { dataEnableList ->
                                if (dataEnableList.count() == 1) {
                                    if (dataEnableList.lastOrNull()?.id == questionUserContent.questionUserContent.id) {
                                        result = GroupState.OnlyEnabledInGroup
                                    }

                                }
                                if (dataEnableList.lastOrNull()?.id == questionUserContent.questionUserContent.id) {
                                    result = GroupState.LastEnabled
                                }
                            }
                        // The state is written onto the shared entry object, then a new Content
                        // wrapping that same object is returned.
                        questionUserContent.questionUserContent.groupState = result
                        questionUserContent.copy(questionUserContent.questionUserContent)
                    }
                }.cachedIn(viewModelScope)

            // Throws inside this coroutine if the repository is null, and then no list is ever
            // published.
            val userDBRepository = userDBRepository!!
            val allHistories = userDBRepository.getAllPagedQuestionUserContents()
                .mapLatest { pagingData ->
                    pagingData.map { questionUserContent ->
                        questionUserContent.isEditMode = false
                        QuestionUserContentItem.Content(questionUserContent)
                    }
                }
                .mapLatest { pagingData ->
                    pagingData.map { history ->
                        val questionUserContentGroup = userDBRepository.getAllUserContentsByGroupId(history.questionUserContent.groupId)
                        // Each row triggers its own group lookup. A failed lookup counts as an
                        // empty group, which leaves the state None and isFirst false.
                        val listGroup = questionUserContentGroup.getOrNull() ?: emptyList()

                        var result = GroupState.None
                        // Same state rules as the cached path, applied to the group as stored in
                        // the database.
                        if (listGroup.size == 1) {
                            if (listGroup.lastOrNull()?.id == history.questionUserContent.id) {
                                result = GroupState.OnlyInGroup
                            }
                        }
                        // isFirst marks the entry with the earliest date in its group; if two
                        // dates are equal, the one earlier in the list wins.
                        val first = listGroup.minByOrNull {
                            it.date
                        }?.let {
                            it.id == history.questionUserContent.id
                        } ?: false

                        listGroup
                            .filter {
                                it.dataEnable
                            }.also { dataEnableList ->
                                if (dataEnableList.count() == 1) {
                                    if (dataEnableList.lastOrNull()?.id == history.questionUserContent.id) {
                                        result = GroupState.OnlyEnabledInGroup
                                    }

                                }

                                if (dataEnableList.lastOrNull()?.id == history.questionUserContent.id) {
                                    result = GroupState.LastEnabled
                                }
                            }
                        history.questionUserContent.groupState = result
                        history.questionUserContent.isFirst = first
                        history.copy(history.questionUserContent)
                    }
                }
                .cachedIn(viewModelScope)



            // combine re-emits whenever the flag or either source emits, so switching mode swaps
            // the source without rebuilding either one.
            val dataFlow = combine(
                isEditModeFlow,
                cachedHistoriesFlow,
                allHistories
            ) { isEdit, cached, all ->
                CLog.d("DEVLOG", "submitHistories ")
                val flow = if (isEdit) cached else all

                // Separators go only between two items, never at the ends. Each one records the
                // mode and whether its neighbours share a group, e.g. groups A, A, B give "same"
                // and then "different".
                flow.insertSeparators { before, after ->
                    if (before == null || after == null) {
                        null
                    } else {
                        QuestionUserContentItem.Separator(
                            isEdit,
                            before.questionUserContent.groupId == after.questionUserContent.groupId)
                    }
                }
            }.cachedIn(viewModelScope)

            // collectLatest abandons an unfinished emit when newer data arrives.
            dataFlow.flowOn(Dispatchers.IO)
                .collectLatest {
                    withContext(Dispatchers.Main) {
                        _submitHistories.emit(it)
                    }
                }
        }

    /**
     * 사용자대화 데이터 전체 삭제
     */
    fun deleteAllUserContent() = viewModelScope.launch(Dispatchers.IO) {
        // Does nothing if the repository is null, but the empty data is still published.
        userDBRepository?.deleteAllUserContents()
        _submitHistories.emit(PagingData.empty<QuestionUserContentItem>())
    }

    /**
     * 삭제 버튼 클릭
     */
    fun onClickDelete(questionUserContent: QuestionUserContent) = viewModelScope.launch(Dispatchers.IO) {
        // Only the cached copy changes here; the database catches up in onClickSaveEdit. A null
        // state does nothing.
        when (questionUserContent.groupState) {
            // When the entry is its group's last enabled entry or its only entry, the whole group
            // is removed from the cache.
            GroupState.OnlyInGroup,
            GroupState.OnlyEnabledInGroup,
            GroupState.LastEnabled -> {
                runCatching {
                    cachedHistories.value.filter {
                        it.questionUserContent.groupId != questionUserContent.groupId
                    }.toMutableList()
                }.mapCatching { list ->
                    _cachedHistories.emit(list)
                }
            }
            // Otherwise only this entry is replaced by a copy with dataEnable false. E.g. group
            // [1, 2], both enabled: deleting 1 disables it and makes 2 LastEnabled, so deleting 2
            // then removes the whole group.
            GroupState.None -> {
                runCatching {
                    val cachedList = _cachedHistories.value.toMutableList()
                    cachedList.indexOfFirst {
                        it.questionUserContent.id == questionUserContent.id
                    }.also {
                        if (it != -1) {
                            cachedList[it] =
                                cachedList[it].run {
                                    this.copy(questionUserContent = this.questionUserContent.copy(dataEnable = false))
                                }
                        }
                    }
                    cachedList
                }.mapCatching { cachedList ->
                    _cachedHistories.emit(cachedList)
                }
            }
            null -> {
            }
        }
    }

    /**
     * 편집하기 버튼 클릭
     */
    fun onClickEdit() = viewModelScope.launch {
        // Leaving edit mode discards the cached copy without saving.
        if (_isEditMode.value) {
            _isEditMode.emit(false)
            _cachedHistories.emit(emptyList())
        } else {
            // Entering edit mode loads every stored entry. The list is emitted before the flag, so
            // combine switches to a source that is already filled. If the repository is null or
            // loading fails, the mode stays off.
            userDBRepository?.apply {
                runCatching {
                    getAllUserContents().getOrThrow()
                        .map {
                            it.isEditMode = true
                            QuestionUserContentItem.Content(it)
                        }
                        .also { _cachedHistories.emit(it) }
                }.onSuccess {
                    _isEditMode.emit(true)
                }
            }
        }
        CLog.d("DEVLOG", "onClickEdit _isEditMode ${_isEditMode.value}")
    }

    fun onClickSaveEdit() = viewModelScope.launch(Dispatchers.IO) {
        EventLogger.sendEventLog("ai_click_history_save_edit")
        val userDBRepository = userDBRepository!!
        return@launch runCatching {
            // Stored entries missing from the cache are deleted from the database.
            val allDBHistories = userDBRepository.getAllUserContents().getOrThrow()
            userDBRepository.deleteUserContents(
                allDBHistories.filter {
                    _cachedHistories.value.indexOfFirst { content ->
                        content.questionUserContent.id == it.id
                    } == -1
                }.toTypedArray()
            )
            // Entries still present whose dataEnable differs from the stored row are written back,
            // which saves the disable marks set by onClickDelete.
            _cachedHistories.value
                .filter { content ->
                    allDBHistories.indexOfFirst { it.id == content.questionUserContent.id } != -1 &&
                            allDBHistories.firstOrNull {
                                content.questionUserContent.id == it.id
                            }.let {
                                content.questionUserContent.dataEnable != it?.dataEnable
                            }
                }.forEach { content ->
                    userDBRepository.insertQuestionUserContent(content.questionUserContent)
                }
        }.onSuccess {
            // Edit mode ends only after both writes succeed. On failure, getOrThrow rethrows
            // inside this launched coroutine and the mode stays on.
            _isEditMode.emit(false)
            _cachedHistories.emit(emptyList())
        }.getOrThrow()
    }
}
