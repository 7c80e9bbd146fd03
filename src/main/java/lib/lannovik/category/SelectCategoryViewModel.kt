/*
 * Keeps the state of a two-page picker, one page for content categories and one for learn levels,
 * in one MutableStateFlow<State>. Each change replaces the state with a copy, often in a
 * compareAndSet retry loop. The init block loads categories and builds grouped rows with header
 * entries, builds the learn-level rows and applies the stored display order. It also starts
 * collectors that watch slices of the state. Adapter click callbacks log an event and then launch
 * work on Dispatchers.Default. One-time outcomes such as snackbars and results go out through a
 * rendezvous channel, and picking a result first saves the chosen view type to
 * SettingDataManager.displayOrder.
 */
package lib.lannovik.category

import android.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import lib.page.core.util.EventLogger
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.Category3
import lib.lannovik.data.user.DataManager
import lib.lannovik.data.user.EditedDataManager
import lib.lannovik.data.user.EditedItems
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.data.user.UserDBHelper

class SelectCategoryViewModel : ViewModel() {

    /**
     * Immutable snapshot of the screen. It is only replaced as a whole, by copy, so collectors see
     * each version as one value.
     */
    data class State(
        val currentTab: SelectCategoryViewPagerAdapter.Page = SelectCategoryViewPagerAdapter.Page.Category,
        val categories: List<Category> = emptyList(),
        val selectedCategories: List<CategoryInDialog> = emptyList(),
        val learnLevels: List<LearnLevel> = emptyList(),
        val viewType: ViewType = ViewType.ORDER,
    )

    /**
     * One-time messages for the view. Unlike State, they are consumed once and are not replayed.
     */
    sealed class Event {
        data class AnimateCount(val shouldAnimate: Boolean, val categories: List<Category>, val currentTab: SelectCategoryViewPagerAdapter.Page) : Event()

        object OnClickCancel : Event()

        data class OnClickItemCount(
            val categoryId: Int,
            val categoryItemCount: Int,
        ) : Event()

        data class OnClickMyListItemCount(val learnLevel: Int) : Event()

        data class OnClickSave(val page: SelectCategoryViewPagerAdapter.Page) : Event()

        data class ShowSnackbar(val messageStringRes: Int) : Event()

        data class OnSelectFirstCategory(val result: SelectCategoryResult) : Event()

        /**
         * The two submit events carry only a target index and are not sent by any method of this
         * class.
         */
        data class OnSubmitCategoriesFirst(val targetIndex: Int) : Event()
        data class OnSubmitLearnLevelFirst(val targetIndex: Int) : Event()

        object OnClickBack : Event()
        object StartFirstItemPulseAnimation : Event()
        object TutorialTabTransition : Event()
        data class OnClickOk(val result: SelectCategoryResult) : Event()
    }

    /**
     * The backing flows are internal rather than private, so code outside this class in the same
     * module can read and write them.
     */
    internal val _state: MutableStateFlow<State> = MutableStateFlow(State())
    /**
     * Because the channel is RENDEZVOUS, send suspends until a collector takes the event. Every
     * send is therefore made inside a launched coroutine, so the calling click handler returns at
     * once. receiveAsFlow hands each event to only one collector.
     */
    internal val _event: Channel<Event> = Channel(Channel.RENDEZVOUS)
    val state: StateFlow<State> = _state.asStateFlow()
    val event: Flow<Event> = _event.receiveAsFlow()

    /**
     * Set to true by triggerFirstItemPulseAnimation and back to false by onPulseAnimationStarted.
     * The flag stays true until the view reports that the animation has started.
     */
    private val _shouldStartPulseAnimation: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val shouldStartPulseAnimation: StateFlow<Boolean> = _shouldStartPulseAnimation.asStateFlow()

    /**
     * The starting tab index is 1 when DataManager.sessionId differs from
     * EditedItems.Type.defaultType, and 0 otherwise. changeTab emits new positions into this flow.
     */
    val selectedTab: MutableStateFlow<Int> =
        MutableStateFlow(if (DataManager.sessionId != EditedItems.Type.defaultType) 1 else 0)

    /**
     * The click callbacks read the row's state from before the toggle. A row that is selected now
     * is logged as "unchecked", because the click is about to clear it.
     */
    val categoryAdapter: NewCategoryAdapter = NewCategoryAdapter(
        clickCategory = { category ->
            if (category.selected) {
                EventLogger.sendEventLog("select_category_${category.categoryId}_unchecked")
            } else {
                EventLogger.sendEventLog("select_category_${category.categoryId}_checked")
            }
            onClickCategory(category)
        },
        clickFavorite = { },
        clickHeader = { header ->
            when (header.state) {
                // A header with id -1 stands for the all-categories header, which is logged with
                // the fixed "all" suffix instead of an id.
                TriState.Checked -> {
                    if (header.id == -1) {
                        EventLogger.sendEventLog("select_category_header_all_unchecked")
                    } else {
                        EventLogger.sendEventLog("select_category_header_${header.id}_unchecked")
                    }
                }

                // A mixed header sends no log event, but it is still passed on to onClickHeader.
                TriState.Indeterminate -> {}
                TriState.Unchecked -> {
                    if (header.id == -1) {
                        EventLogger.sendEventLog("select_category_header_all_checked")
                    } else {
                        EventLogger.sendEventLog("select_category_header_${header.id}_checked")
                    }
                }
            }
            onClickHeader(header)
        },
        clickItemCount = { categoryId, categoryItemCount -> onClickItemCount(categoryId, categoryItemCount) }
    )
    /**
     * The index logged here is the row index of the learn level, which is 0 to 5 as built in
     * initLearnLevels, not its level value.
     */
    val learnLevelAdapter: NewLearnLevelAdapter = NewLearnLevelAdapter(
        clickLearnLevel = { learnLevel ->
            if (learnLevel.selected) {
                EventLogger.sendEventLog("select_category_mylist_${learnLevel.index}_unchecked")
            } else {
                EventLogger.sendEventLog("select_category_mylist_${learnLevel.index}_checked")
            }
            onClickLearnLevel(learnLevel)
        },
        clickMyListItemCount = { learnLevel, itemCount ->
            onClickMyListItemCount(learnLevel, itemCount)
        }
    )

    init {
        // Every tab position emitted into selectedTab is collected for as long as the view model
        // lives.
        viewModelScope.launch(Dispatchers.Default) {
            selectedTab.collect(tabCollector(this@SelectCategoryViewModel))
        }

        // collectLatest cancels the handling of the previous page value when a new, distinct page
        // arrives.
        viewModelScope.launch(Dispatchers.Default) {
            _state.mapStatePage()
                .distinctUntilChanged()
                .collectLatest(pageCollector(this@SelectCategoryViewModel))
        }

        // Builds the category list once. The compareAndSet loop makes sure another writer's
        // concurrent change to other fields is not overwritten. A failed attempt reloads and
        // rebuilds everything.
        viewModelScope.launch(Dispatchers.Default) {
            fun containsCategory(list: List<Category3>, x: Category3): Boolean {
                return list.map { it.id }.contains(x.id)
            }

            // The snapshot is taken before the slow loading. If _state changes in the meantime,
            // compareAndSet fails and the loop starts over with a new snapshot.
            while (true) {
                val state = _state.value
                // These ids are moved ahead of all other categories for the two listed language
                // values. Any other language leaves the loaded order unchanged.
                val sp = when (AppManager.constants.language) {
                    "enes" -> {
                        listOf(100, 200, 300, 400, 500, 525)
                    }

                    "enkr" -> {
                        listOf(100, 200, 300, 400, 500, 600)
                    }

                    else -> { emptyList() }
                }

                val items = LannoVikItemManger.loadCategories()

                // filter keeps the loaded order, so the listed ids come first in the order they
                // were loaded, not in the order of sp. For example, loaded ids [300, 100, 7] with
                // sp [100, 300] give [300, 100, 7].
                val followingItems = items.filter { sp.contains(it.id) }
                // Removes by id rather than by object equality, so only the ids already moved to
                // the front are dropped from the rest.
                val others = items.toMutableList().apply { removeAll { c -> containsCategory(followingItems, c) } }
                val sum = followingItems + others

                val configCategories = LannoVikItemManger.loadCategoriesFromConfig()
                // A category starts selected only if its id is among the config categories.
                // headerId starts at 0 and is filled in when the rows are flattened below.
                val normalCategories = sum.map { category ->
                    val decShown = UserDBHelper.instance.getDecShown(category.id)
                    // A decShown of -1 means nothing has been shown yet, so the position is 0.
                    val position = if (decShown == -1) 0 else LannoVikItemManger.findItemPosition(category.id, decShown)
                    // Progress is a percentage of the category's item count. For example, position
                    // 30 with count 120 gives (30 / 120 * 100).roundToInt() = 25. A count of zero
                    // or less gives 0, which avoids dividing by zero.
                    val progress = if (category.count <= 0) {
                        0
                    } else {
                        (position.toDouble() / category.count * 100).roundToInt()
                    }

                    Category.Normal(
                        configCategories.map { it.id }.contains(category.id),
                        0,
                        category.id,
                        category.title ?: "",
                        category.count,
                        category.icon,
                        progress
                    )
                }

                // findGroupRepresentative needs this list sorted in ascending order. The map keys
                // are group representative ids, not header rows.
                val groupIds = AppManager.constants.categoryGroupIds.toList().sorted()
                val groupedCategories = normalCategories.groupBy { cat ->
                    findGroupRepresentative(
                        groupIds,
                        cat.categoryId
                    )
                }

                // A category that has a non-empty group name becomes a header row followed by the
                // category itself. Every other category is emitted alone, tagged with its group's
                // representative id.
                val radioCategories = normalCategories.flatMap { cat ->
                    AppManager.constants.getGroupName(cat.categoryId)?.let { name ->
                        if (name.isNotEmpty()) {
                            val children = groupedCategories[cat.categoryId] ?: emptyList()
                            // A header is Checked when its group is empty or every member is
                            // selected, Indeterminate when only some are selected, and Unchecked
                            // when none are. For example, members selected as [true, false] give
                            // Indeterminate.
                            val state = when {
                                children.isEmpty() || children.all { it.selected } -> TriState.Checked
                                children.any { it.selected } -> TriState.Indeterminate
                                else -> TriState.Unchecked
                            }
                            // The header takes the category's own id, so its children are the rows
                            // whose representative equals that id. Its count is the size of that
                            // group.
                            listOf(
                                Category.Header(
                                    cat.categoryId,
                                    name,
                                    state,
                                    groupedCategories[cat.categoryId]?.size ?: 0
                                ),
                                cat.copy(headerId = findGroupRepresentative(groupIds, cat.categoryId))
                            )
                        } else {
                            listOf(cat.copy(headerId = findGroupRepresentative(groupIds, cat.categoryId)))
                        }
                    } ?: listOf(cat.copy(headerId = findGroupRepresentative(groupIds, cat.categoryId)))
                }
                // The new category list is written only if no other write to _state happened since
                // the snapshot. Otherwise the loop repeats.
                if (_state.compareAndSet(state, state.copy(categories = radioCategories))) {
                    break
                }
            }
        }

        // Runs in the constructor after the launches above. Those launches run on Default, so the
        // order in which they finish is not fixed.
        initLearnLevels()

        // Handle categories
        viewModelScope.launch {
            var listenerOff = false

            // conflate drops intermediate selections while the collector is busy, so only the
            // newest filtered value is handled.
            _state.mapStateSelected()
                .distinctUntilChanged()
                .flowOn(Dispatchers.Default)
                .filterSelectedFlow()
                .conflate()
                .collect(emitCollector(this@SelectCategoryViewModel, Ref.BooleanRef().apply { element = listenerOff }))
        }

        // Handle learn levels
        viewModelScope.launch {
            var listenerOff = false

            _state.mapStateLevels()
                .distinctUntilChanged()
                .flowOn(Dispatchers.Default)
                .filterLevelFlow()
                .collectLatest(levelCollector(this@SelectCategoryViewModel, Ref.BooleanRef().apply { element = listenerOff }))
        }

        // 저장된 정렬 방식 적용
        viewModelScope.launch(Dispatchers.Default) {
            // Maps the stored display-order text to a ViewType. Any unknown or missing value falls
            // back to RANDOM. The chosen type's key is written back on save.
            val newViewType = when (SettingDataManager.displayOrder) {
                "planned" -> ViewType.ORDER
                "mix" -> ViewType.TURNS
                "alphabet" -> ViewType.ALPHABET
                else -> ViewType.RANDOM
            }
                // Retries until the viewType change lands without overwriting a concurrent update
                // to other fields.
                while (true) {
                    val current = _state.value
                    if (_state.compareAndSet(current, current.copy(viewType = newViewType))) {
                        break
                    }
                }
                Unit
        }

    }

    /**
     * Emits the category list only when it actually changes, not on every other State update.
     */
    val categories: Flow<List<Category>> = _state.mapStateCategories().distinctUntilChanged()

    /**
     * 헤더 선택 처리
     */
    private fun onClickHeader(header: Category.Header) {
        viewModelScope.launch(Dispatchers.Default) {
            headerClickWork(header, this@SelectCategoryViewModel)
        }
    }

    /**
     * 컨텐츠 선택
     */
    private fun onClickCategory(category: Category.Normal) {
        viewModelScope.launch(Dispatchers.Default) {
            categoryClickWork(category, this@SelectCategoryViewModel)
        }
    }

    /**
     * 레벨 선택 처리
     */
    private fun onClickLearnLevel(learnLevel: LearnLevel.Normal) {
        viewModelScope.launch(Dispatchers.Default) {
            learnLevelClickWork(learnLevel, this@SelectCategoryViewModel)
        }
    }

    /**
     * 정렬된 그룹 대표 ID 중 value 이하인 가장 큰 값 (없으면 첫 번째 값)
     */
    private fun findGroupRepresentative(representatives: List<Int>, value: Int): Int {
        // Walks the ascending list and keeps the last candidate that is not above value. For
        // example, with [100, 300, 500], a value of 250 gives 100, 300 gives 300, and 50 gives 100
        // because the first entry is the default. The list must not be empty, since first() throws
        // on an empty list.
        var representative = representatives.first()
        for (candidate in representatives) {
            if (value < candidate) {
                break
            }
            representative = candidate
        }
        return representative
    }

    /**
     * 탭 변경
     */
    fun changeTab(position: Int): Job = viewModelScope.launch {
        selectedTab.emit(position)
    }

    /**
     * 대화 상자 목록 파서
     */
    private suspend fun parseCategoryInDialogList() {
        // Reads the current snapshot once, so headers and items come from the same version of the
        // list.
        val categories = _state.value.categories

        val headers = categories.filterIsInstance<Category.Header>()

        val items = categories.filterIsInstance<Category.Normal>()

        // Null when there is no current item. In that case no dialog row is marked as current.
        val currentItem = LannoVikItemManger.getCurrentItem()?.categoryId
        val selectedItems = items.filter { it.selected }.map { normal ->
            toCategoryInDialog(
                normal,
                headers.firstOrNull { h -> h.id == normal.headerId }?.title ?: "",
                currentItem == normal.categoryId
            )
        }

        // update retries internally, so any other field changed concurrently is kept.
        _state.update { it.copy(selectedCategories = selectedItems) }
    }

    /**
     * 대화 상자 백 버튼 클릭 처리
     */
    fun clickReturnBtnInDialog(): Job = viewModelScope.launch {
        // Clears the dialog list by copying from a read of the value and emitting it. This is not
        // an atomic update.
        _state.emit(_state.value.copy(selectedCategories = emptyList()))
    }

    /**
     * 학습 레벨 초기화
     */
    fun initLearnLevels() {
        // Uses the same snapshot-and-compareAndSet loop as the category load. All counts are
        // queried again on each retry.
        viewModelScope.launch(Dispatchers.Default) {
            while (true) {
                val state = _state.value
                // Counts are fetched for levels 1, 2 and 3 and for the favorite and wrong levels.
                // The first row combines the unknown and uncertain counts.
                val unknowns = EditedDataManager.countItemsAtLevel(1)
                val uncertains = EditedDataManager.countItemsAtLevel(2)
                val learneds = EditedDataManager.countItemsAtLevel(3)
                val favorites = EditedDataManager.countItemsAtLevel(EditedItems.Level.favoriteLevel)
                val wrongs = EditedDataManager.countItemsAtLevel(EditedItems.Level.wrongLevel)
                // Each row takes its row index, level value, title, icon, item count and colour.
                // Row 0 uses level 4 together with the unknown plus uncertain total.
                val levels = listOf(
                    LearnLevel.Normal(
                        0,
                        4,
                        R.string.dialog_category_toplevel_unknown_uncertain_title,
                        R.drawable.ic_learn_level_unknown_uncertain,
                        unknowns + uncertains,
                        Color.parseColor("#ff8c3a")
                    ),
                    LearnLevel.Normal(
                        1,
                        1,
                        R.string.dialog_category_toplevel_unknown_title,
                        R.drawable.ic_learn_level_unknown,
                        unknowns,
                        Color.parseColor("#ff6767")
                    ),
                    LearnLevel.Normal(
                        2,
                        2,
                        R.string.dialog_category_toplevel_uncertain_title,
                        R.drawable.ic_learn_level_uncertain,
                        uncertains,
                        Color.parseColor("#fcc332")
                    ),
                    LearnLevel.Normal(
                        3,
                        3,
                        R.string.dialog_category_toplevel_learned_title,
                        R.drawable.ic_learn_level_learned,
                        learneds,
                        Color.parseColor("#24c984")
                    ),
                    LearnLevel.Normal(
                        4,
                        EditedItems.Level.favoriteLevel,
                        R.string.favorite_text,
                        R.drawable.ic_learn_level_favorite, favorites,
                        Color.parseColor("#27c6f8")
                    ),
                    LearnLevel.Normal(5, EditedItems.Level.wrongLevel, R.string.wrong_text,
                        R.drawable.ic_learn_level_wrong, wrongs,
                        Color.parseColor("#a168ff")
                    ),
                )
                // Puts one header row first, counting the six level rows. At most one level row is
                // selected: the one whose level equals DataManager.editLevels as an Int.
                val list = listOf(LearnLevel.Header(R.string.str_all_list, levels.size)) +
                        levels.map { level ->
                            level.copy(selected = level.level == DataManager.editLevels.toInt())
                        }
                if (_state.compareAndSet(state, state.copy(learnLevels = list))) {
                    break
                }
            }
        }
    }

    /**
     * 추가 버튼 클릭 처리
     */
    fun onClickAdd() {
        viewModelScope.launch(Dispatchers.Default) {
            addCategoryWork()
        }
    }

    /**
     * 백 버튼 클릭 처리
     */
    fun onClickBack() {
        viewModelScope.launch(Dispatchers.Default) {
            EventLogger.sendEventLog("select_category_back")
            _event.send(Event.OnClickBack)
        }
    }

    /**
     * 취소 버튼 클릭 처리
     */
    fun onClickCancel() {
        viewModelScope.launch(Dispatchers.Default) {
            cancelCategoryWork()
        }
    }

    /**
     * 즉시 학습 클릭 처리
     */
    fun onClickFirstCategory(category: Category.Normal) {
        viewModelScope.launch(Dispatchers.Default) {
            // Copies every selected category. If the tapped one is among them, it moves to the
            // front. If it is not, the list stays as it is and the tapped category is not added.
            val moved = _state.value.categories.filterIsInstance<Category.Normal>().filter { c -> c.selected }.map { it.copy() }.toMutableList()
            if (moved.removeAll { it.categoryId == category.categoryId }) {
                moved.add(0, category)
            }
            // The flag is true when the leading category already has progress above zero.
            val result = SelectCategoryResult.Study(moved.map { it.categoryId }, moved.first().progress > 0)
            // Saves the current view type's key before sending the result, so the chosen order is
            // kept.
            SettingDataManager.displayOrder = _state.value.viewType.key
            _event.send(Event.OnSelectFirstCategory(result))
        }
    }

    /**
     * 항목 카운트 클릭 처리
     */
    fun onClickItemCount(categoryId: Int, categoryItemCount: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            _event.send(Event.OnClickItemCount(categoryId, categoryItemCount))
            EventLogger.sendEventLog("select_category_${categoryId}_click_count")
        }
    }

    /**
     * 내 목록 항목 카운트 클릭 처리
     */
    fun onClickMyListItemCount(learnLevel: Int, itemCount: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            myListItemCountWork(itemCount, this@SelectCategoryViewModel, learnLevel)
        }
    }

    /**
     * 저장 버튼 클릭 처리
     */
    fun onClickSave() {
        viewModelScope.launch(Dispatchers.Default) {
            // Validation depends on the page that is currently open. Each page logs its own save
            // event first.
            when (val currentTab = _state.value.currentTab) {
                SelectCategoryViewPagerAdapter.Page.Category -> {
                    EventLogger.sendEventLog("select_category_save_study")
                    val selectedItems = _state.value.categories
                        .filterIsInstance<Category.Normal>()

                    // At least one selected category is needed. When there is one, the dialog list
                    // is built before OnClickSave is sent, so the view can read
                    // selectedCategories.
                    if (selectedItems.none { it.selected }) {
                        _event.send(Event.ShowSnackbar(R.string.srt_category_toast))
                    } else {
                        parseCategoryInDialogList()
                        _event.send(Event.OnClickSave(currentTab))
                    }
                }

                SelectCategoryViewPagerAdapter.Page.LearnLevel -> {
                    EventLogger.sendEventLog("select_category_save_my_list")
                    val selectedItems = _state.value.learnLevels
                        .filterIsInstance<LearnLevel.Normal>()

                    if (selectedItems.none { it.selected }) {
                        _event.send(Event.ShowSnackbar(R.string.srt_category_toast))
                    } else {
                        // The result uses the first selected level. initLearnLevels marks at most
                        // one row as selected.
                        val normal = _state.value.learnLevels.filterIsInstance<LearnLevel.Normal>().filter { it.selected }.map { it.copy() }
                        val result = SelectCategoryResult.LearnLevel(normal.first().level)

                        // A selected level with no items shows the empty message instead of
                        // sending a result.
                        if (normal.first().count == 0) {
                            _event.send(Event.ShowSnackbar(R.string.empty_msg))
                        } else {
                            SettingDataManager.displayOrder = _state.value.viewType.key
                            _event.send(Event.OnSelectFirstCategory(result))
                        }
                    }
                }
            }
        }
    }

    /**
     * 화면 유형 클릭 처리
     */
    fun onClickViewType(viewType: ViewType) {
        viewModelScope.launch(Dispatchers.Default) {
            // Retries the copy until it is applied to the latest state, so a concurrent update is
            // not lost.
            while (true) {
                val current = _state.value
                val updated = current.copy(viewType = viewType)
                if (_state.compareAndSet(current, updated)) {
                    break
                }
            }
        }
    }

    /**
     * 맥박 애니메이션 시작됨
     */
    fun onPulseAnimationStarted() {
        // Uses the main dispatcher, unlike the other handlers. The emit never suspends on a
        // StateFlow.
        viewModelScope.launch {
            _shouldStartPulseAnimation.emit(false)
        }
    }

    /**
     * 빈 메시지 표시
     */
    fun showEmptyMessage() {
        viewModelScope.launch(Dispatchers.Default) {
            _event.send(Event.ShowSnackbar(R.string.empty_msg))
        }
    }

    /**
     * 첫 번째 항목 맥박 애니메이션 트리거
     */
    fun triggerFirstItemPulseAnimation() {
        // Raises the flag that shouldStartPulseAnimation exposes, and it stays raised until
        // onPulseAnimationStarted resets it.
        viewModelScope.launch {
            _shouldStartPulseAnimation.emit(true)
        }
    }

    fun onClickFirstCategory(category: CategoryInDialog) {
        viewModelScope.launch(Dispatchers.Default) {
            // Same reordering as the Category.Normal overload. The dialog row is first turned back
            // into the matching Normal entry, so the entry at the front keeps its real list data.
            val moved = _state.value.categories.filterIsInstance<Category.Normal>().filter { c -> c.selected }.map { it.copy() }.toMutableList()
            if (moved.removeAll { it.categoryId == category.categoryId }) {
                moved.add(0, toCategoryNormal(category))
            }
            val result = SelectCategoryResult.Study(moved.map { it.categoryId }, moved.first().progress > 0)
            SettingDataManager.displayOrder = _state.value.viewType.key
            _event.send(Event.OnSelectFirstCategory(result))
        }
    }


    private fun toCategoryInDialog(normal: Category.Normal, headerTitle: String, isCurrent: Boolean) =
        CategoryInDialog(normal.categoryId, headerTitle, normal.categoryTitle, normal.categoryItemCount, normal.categoryIcon, normal.progress, isCurrent)

    /**
     * Prefers the existing Normal entry with the same id. If there is none, it builds a selected
     * entry with headerId 0 from the dialog row's fields.
     */
    private fun toCategoryNormal(category: CategoryInDialog) = _state.value.categories.filterIsInstance<Category.Normal>()
        .firstOrNull { it.categoryId == category.categoryId }
        ?: Category.Normal(true, 0, category.categoryId, category.title, category.count, category.icon, category.progress)
}
