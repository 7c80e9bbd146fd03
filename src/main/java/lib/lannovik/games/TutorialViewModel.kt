/*
 * Runs the word-search tutorial screen. It keeps the page index, difficulty, first-run flag and
 * category list in one state flow, and sends one-off close and start events through a channel. The
 * init block starts three collectors. One joins the repository's selected categories with the
 * category list, one copies shared preferences into state, and one hands category changes to the
 * adapter. Click handlers write preferences, and the preference listener then feeds those writes
 * back into state. The top-level function toggles a category inside the JSON array stored in
 * preferences.
 */
package lib.lannovik.games

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import kotlin.math.max
import kotlin.math.min

class TutorialViewModel internal constructor(

    private val gameSettingRepository: GameSettingRepository,
    getCategoryUseCase: GetCategoryUseCase,

) : ViewModel() {

    /**
     * A rendezvous channel buffers nothing, so each send suspends until the screen collects the
     * event. That is why every send runs inside its own launched coroutine.
     */
    private val eventChannel = Channel<Event>(Channel.RENDEZVOUS)

    private val mutableStateFlow = MutableStateFlow(
        State()
    )

    private val sharedPreferences by lazy {
        SharedPreferenceManager.getPreferences()
    }

    /**
     * Through stateIn, the upstream use case runs only while something collects this flow, here
     * the flatMapLatest below, and it starts as an empty list.
     */
    private val categoryList = getCategoryUseCase()
        .flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    val eventFlow: Flow<Event>  = eventChannel.receiveAsFlow()
    val stateFlow: StateFlow<State> = mutableStateFlow.asStateFlow()

    val adapter = GameCategoryAdapter(
        type = GameCategoryAdapter.Type.Tutorial,
        listener = ::onClickGameCategory
    )

    init {

        viewModelScope.launch(Dispatchers.IO) {

            gameSettingRepository.selectedCategories
                .mapLatest {
                    // Reduces each selected pair to its first element, the id, so it can be
                    // compared with category ids.
                    it.map { it.first }
                }
                .flatMapLatest { selectedIds ->
                    categoryList.mapLatest {
                        it.map {
                            // These two values are recomputed for every category in the list. A
                            // result of -1 marks the Beginner group, and any other value is
                            // matched against a Normal category's id.
                            val adjustedMostStudied = GetAdjustedMostStudiedCategory().adjustMostStudiedCategory(false)
                            val adjustedLastStudied = GetAdjustedLastStudiedCategory().adjustLastStudiedCategory(false)
                            // A Beginner entry counts as selected only if every one of its level
                            // ids is selected. For example, levels 1 and 2 with selected ids [1]
                            // gives false.
                            when(it) {
                                is GameCategory.Beginner -> it.copy(
                                    selected = selectedIds.containsAll(it.categories.map { it.first }),
                                    isMostStudied = adjustedMostStudied == -1,
                                    isRecentlyStudied = adjustedLastStudied == -1
                                )
                                is GameCategory.Normal -> it.copy(
                                    selected = selectedIds.contains(it.id),
                                    isMostStudied = adjustedMostStudied == it.id,
                                    isRecentlyStudied = adjustedLastStudied == it.id
                                )
                            }
                        }
                    }
                }
                .distinctUntilChanged()
                .collectLatest { list ->
                    mutableStateFlow.update { it.copy(categories = list) }
                }
        }

        viewModelScope.launch(Dispatchers.Default) {
            // Emits the preferences once and again on every change
            callbackFlow<SharedPreferences> {
                // The listener ignores which key changed and resends the whole preferences object,
                // so any write rebuilds difficulty and isFirst.
                val listener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, _ ->
                    trySend(sharedPreferences)
                }
                sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
                trySend(sharedPreferences)
                // Runs when the collecting coroutine is cancelled, which happens when
                // viewModelScope is cleared, and removes the listener.
                awaitClose {
                    sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
                }
            }
                .flowOn(Dispatchers.Default)
                .collect { preferences ->
                    mutableStateFlow.update {
                        // With no stored difficulty this falls back to EASY, and with no tutorial
                        // flag isFirst stays true.
                        it.copy(
                            difficulty = preferences.getString("CROSS_DIFF", null)
                                ?.let { name -> AlphaCrossActivity.Difficulty.valueOf(name) }
                                ?: AlphaCrossActivity.Difficulty.EASY,
                            isFirst = preferences.getBoolean("SHOW_TIME_ATTACK_TUTORIAL", true)
                        )
                    }
                }
        }

        // With no dispatcher given, this runs on viewModelScope's main dispatcher, so submitList
        // is called on the main thread. flowOn only moves the upstream mapping to Default.
        viewModelScope.launch {
            stateFlow.mapLatest { it.categories }
                .distinctUntilChanged()
                .flowOn(Dispatchers.Default)
                .collectLatest {
                    adapter.submitList(it)
                }
        }

    }


    fun onClickClose() {
        viewModelScope.launch(Dispatchers.Default) {
            // Because the send suspends, the log entry is written only after the screen has
            // received Close.
            eventChannel.send(Event.Close)
            EventLogger.sendEventLog("word_search_close_tutorial")
        }
    }

    fun onClickDifficulty(
        difficulty : AlphaCrossActivity.Difficulty
    ) {
        viewModelScope.launch(Dispatchers.IO) {

            // The synchronous commit triggers the preference listener, which then puts the new
            // difficulty into state.
            sharedPreferences.edit().apply {
                putString("CROSS_DIFF", difficulty.name)
            }.commit()

            EventLogger.sendEventLog("game_word_search_select_diff_${difficulty.name.lowercase()}")

        }
    }

    fun onClickGameCategory(
        gameCategory: GameCategory,
    ) {
        // The work runs off the main thread because storeGameCategoryChoice parses JSON and
        // commits synchronously.
        viewModelScope.launch(Dispatchers.Default) { storeGameCategoryChoice(sharedPreferences, gameCategory) }
    }

    fun onClickGameStart() {

        viewModelScope.launch(Dispatchers.Default) {

            // Both flags default to true, so a fresh install gives true. Both are cleared just
            // below, so a second start gives false.
            val canClaimTimeAttackTutorialReward = sharedPreferences.let {
                it.getBoolean(
                    "SHOW_TIME_ATTACK_TUTORIAL",
                    true
                ) && it.getBoolean("CAN_CLAIM_TUTORIAL_REWARD", true)
            }

            // Clearing SHOW_TIME_ATTACK_TUTORIAL also turns isFirst false in state through the
            // preference listener.
            sharedPreferences.edit(commit = true) {
                putBoolean("SHOW_TIME_ATTACK_TUTORIAL", false)
                putBoolean("CAN_CLAIM_TUTORIAL_REWARD", false)
            }

            CLog.d("JDOE_SAVE", "ISFIRST :: $canClaimTimeAttackTutorialReward")
            // START_NEW_SEASON is read before it is cleared, and it is cleared only after the
            // screen has taken the event.
            eventChannel.send(Event.StartGame(
                canClaimReward = canClaimTimeAttackTutorialReward,
                canClaimNewSeasonReward = sharedPreferences.getBoolean("START_NEW_SEASON", false)
            ))

            sharedPreferences.edit(commit = true) { putBoolean("START_NEW_SEASON", false) }

            EventLogger.sendEventLog("word_search_tutorial_game_start")
        }
    }

    fun onClickGoToNext(
        isFirst: Boolean,
        pages: List<TutorialPage>,
        currentIndex: Int
    ) {
        val nextPageIndex = currentIndex + 1
        // With the four default pages, lastIndex is 3. From index 2 the next index is 3: a
        // first-run user moves to the last page, and anyone else closes the tutorial. From index 0
        // the view simply moves to 1.
        if(nextPageIndex == pages.lastIndex) {
            if (isFirst) {
                mutableStateFlow.update { it.copy(currentIndex = min(pages.lastIndex, nextPageIndex)) }
                EventLogger.sendEventLog("word_search_tutorial_complete")
            } else {
                viewModelScope.launch(Dispatchers.Default) {
                    eventChannel.send(Event.Close)
                }
            }
        } else {
            // min caps the index. From index 3 the next index would be 4, which fails the equality
            // check above, so it is held at 3.
            mutableStateFlow.update { it.copy(currentIndex = min(pages.lastIndex, nextPageIndex)) }
            EventLogger.sendEventLog("word_search_tutorial_next")
        }
    }


    fun onClickGoToPrevious(
        currentIndex: Int
    ) {
        // Floors at 0, so "previous" on the first page stays on page 0.
        mutableStateFlow.update { it.copy(currentIndex = max(0, currentIndex - 1)) }
        EventLogger.sendEventLog("word_search_tutorial_prev")
    }

    fun setCurrentIndex(
        currentIndex: Int
    ) {
        // Stored as given, with no clamping against the size of pages.
        mutableStateFlow.update { it.copy(currentIndex = currentIndex) }
    }

    fun updatePages(
        pages: List<TutorialPage>
    ) {
        mutableStateFlow.update { it.copy(pages = pages) }
    }

    sealed class Event {
        object Close: Event()

        data class StartGame(
            val canClaimReward: Boolean,
            val canClaimNewSeasonReward: Boolean,
        ): Event()
    }

    /**
     * The default holds four blank pages so that lastIndex is 3 until updatePages supplies the
     * real content.
     */
    data class State (
        val pages: List<TutorialPage> = listOf(
            TutorialPage("", ""),
            TutorialPage("", ""),
            TutorialPage("", ""),
            TutorialPage("", ""),
        ),
        val currentIndex: Int = 0,
        val difficulty: AlphaCrossActivity.Difficulty = AlphaCrossActivity.Difficulty.EASY,
        val categories : List<GameCategory> = emptyList(),
        val isFirst: Boolean = true
    )

    data class TutorialPage(
        val lottie: String,
        val text: String
    )

}

/** Adds [gameCategory] to the word levels the games draw from, or takes it out (the last one stays); the tutorial and the settings list both store a choice so. */
internal fun storeGameCategoryChoice(sharedPreferences: SharedPreferences, gameCategory: GameCategory) {
    val defaultCategoryString = sharedPreferences.getString("DEFAULT_CATEGORY", null)
    val newCategories = when (gameCategory) {
        is GameCategory.Beginner -> {
            // Each level pair becomes an object with id and category. JsonObject equality compares
            // members, so a stored entry matches only when both id and name are equal.
            val jsonObjectList = gameCategory.categories.map { level ->
                JsonObject().apply {
                    addProperty("id", level.first)
                    addProperty("category", level.second)
                }
            }

            val resultJsonArray = Gson().fromJson(defaultCategoryString, JsonArray::class.java)
            val resultList = resultJsonArray.toMutableList()
            // When every level is already stored, the levels are removed unless they are the only
            // stored entries. The comparison sorts by string, so order does not matter. For
            // example, stored [1, 2] and levels [1, 2] stay unchanged.
            if(resultList.containsAll(jsonObjectList)) {
                EventLogger.sendEventLog("game_main_setting_except_level_50")
                if(resultList.sortedBy { it.toString() }
                    != jsonObjectList.sortedBy { it.toString() }) {
                    resultList.removeAll(jsonObjectList)
                }
            } else {
                // Otherwise every level of the group is appended.
                resultList.addAll(jsonObjectList)
                EventLogger.sendEventLog("game_main_setting_select_level_50")
            }
            resultList
        }
        is GameCategory.Normal -> {
            val jsonObject = JsonObject().apply {
                addProperty("id", gameCategory.id)
                addProperty("category", gameCategory.name)
            }

            val resultJsonArray = Gson().fromJson(defaultCategoryString, JsonArray::class.java)
            if (resultJsonArray.contains(jsonObject)) {
                EventLogger.sendEventLog("game_main_setting_except_level_${gameCategory.id}")
                // An entry is removed only if another one remains. For example, [{5}] stays as
                // [{5}] when 5 is clicked.
                if (resultJsonArray.size() > 1) {
                    resultJsonArray.remove(jsonObject)
                }
            } else {
                resultJsonArray.add(jsonObject)
                EventLogger.sendEventLog("game_main_setting_select_level_${gameCategory.id}")
            }
            resultJsonArray
        }
    }

    // Both branches produce a list of JSON elements, and each serializes as a JSON array string.
    val newCategoryString = Gson().toJson(newCategories)

    // A synchronous commit, so the write is done before this function returns.
    sharedPreferences.edit(commit = true) { putString("DEFAULT_CATEGORY", newCategoryString) }
}
