/*
 * Backs a level-picker screen for the Waddle game and holds its State in a MutableStateFlow. Once
 * updateIsFromTutorial supplies a value, the first coroutine in init watches the stored
 * "WADDLE_CRR_LEVEL" preference and rebuilds the list of InfinityWordLevel rows from the
 * categories and the saved progress. A second coroutine pushes each new list to the adapter on the
 * main thread. Row clicks pass the chosen id to InfinityLevelUseCase, and onClickClose sends a
 * Close event through the buffered channel.
 */
package lib.lannovik.games.waddle

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.EventLogger
import lib.lannovik.AppManager
import lib.lannovik.games.GameCategory
import lib.lannovik.games.GetAdjustedLastStudiedCategory
import lib.lannovik.games.GetAdjustedMostStudiedCategory
import lib.lannovik.games.GetCategoryUseCase
import lib.lannovik.games.infinity.InfinityWordLevel
import lib.lannovik.games.infinity.InfinityWordLevelAdapter
import lib.lannovik.games.saves.UserDataManager

class WaddleSelectWordLevelViewModel(
    private val getCategoryUseCase: GetCategoryUseCase
) : ViewModel() {
    companion object {
        const val IS_FROM_TUTORIAL = "IS_FROM_TUTORIAL"
    }

    sealed class Event {
        data class Close(val isFromTutorial: Boolean, val shouldRestart: Boolean) : Event()
    }

    /**
     * The buffer lets send return without waiting for a collector, and receiveAsFlow hands each
     * event to one collector only.
     */
    private val eventChannel = Channel<Event>(Channel.BUFFERED)
    val event: Flow<Event> = eventChannel.receiveAsFlow()

    /**
     * The default for initialLevel is read once, when mutableState is created, and each copy()
     * keeps it, so it stays the stored level from when the screen opened.
     */
    data class State(
        val initialLevel: Int = SharedPreferenceManager.getInt(
            "WADDLE_CRR_LEVEL",
            AppManager.constants.defaultLevel
        ),
        val waddleWordLevels: List<InfinityWordLevel> = listOf(),
        val isFromTutorial: Boolean? = null,
    )

    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()

    /**
     * The clicked item's value goes to selectLevel as categoryId, and the call runs on the IO
     * dispatcher.
     */
    val adapter = InfinityWordLevelAdapter(
        onItemClick = {
            // 레벨 선택
            EventLogger.sendEventLog("game_waddle_select_level")
            viewModelScope.launch(context = Dispatchers.IO) {
                InfinityLevelUseCase().selectLevel(
                    categoryId = it,
                    viewModel = this@WaddleSelectWordLevelViewModel
                )
            }
        },
        type = InfinityWordLevelAdapter.Type.Waddle
    )

    init {
        viewModelScope.launch(context = Dispatchers.IO) {
            // Nothing is built until isFromTutorial is non-null, and distinctUntilChanged keeps a
            // repeated value from restarting the pipeline.
            mutableState.map {
                it.isFromTutorial
            }.filterNotNull().distinctUntilChanged().flatMapLatest { isFromTutorial ->
                val preferences = SharedPreferenceManager.getPreferences()
                // On the tutorial path, the stored level is replaced with the most-studied
                // category before the preference flow starts. For example, stored 3 and
                // most-studied 7 writes 7, so the first row list already marks 7.
                if (isFromTutorial) {
                    val currentLevel = preferences.getInt(
                        "WADDLE_CRR_LEVEL",
                        AppManager.constants.defaultLevel
                    )
                    val mostStudiedCategory =
                        GetAdjustedMostStudiedCategory().adjustMostStudiedCategory(true)
                    if (currentLevel != mostStudiedCategory) {
                        val editor = preferences.edit()
                        editor.putInt("WADDLE_CRR_LEVEL", mostStudiedCategory)
                        // commit writes synchronously, so the value is stored before callbackFlow
                        // sends its first emission.
                        editor.commit()
                    }

                    preferences.getInt(
                        "WADDLE_CRR_LEVEL",
                        AppManager.constants.defaultLevel
                    )
                }

                // Emits the preferences now and again on every change
                callbackFlow<SharedPreferences> {
                    val sharedPreferences = SharedPreferenceManager.getPreferences()
                    // The listener fires on a change to any key and sends the preferences object
                    // itself, so the map below reads the level again each time.
                    val listener = SharedPreferences.OnSharedPreferenceChangeListener { changed, _ ->
                        trySend(changed)
                    }
                    sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
                    // The first emission is sent by hand, so the list is built without waiting for
                    // a preference change.
                    trySend(sharedPreferences)
                    awaitClose {
                        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
                    }
                }
            }.map {
                it.getInt(
                    "WADDLE_CRR_LEVEL",
                    AppManager.constants.defaultLevel
                )
            }.flatMapLatest { level ->
                combine(getCategoryUseCase(), UserDataManager.wordSearchInfinityFlow) { categories, _ ->
                    categories.map { gameCategory ->
                        val mostStudiedCategory = GetAdjustedMostStudiedCategory().adjustMostStudiedCategory(false)
                        // Most-studied and last-studied are computed again for every category on
                        // each rebuild.
                        val lastStudiedCategory = GetAdjustedLastStudiedCategory().adjustLastStudiedCategory(false)
                        // The save file name depends on the category id. With no saved data,
                        // playTime is null and both counts are 0.
                        val savedData = UserDataManager
                            .loadWaddleData("WADDLE_${gameCategory.id}_5.bin")
                        val playTime = savedData?.duration
                        val hintsUsed = savedData?.hintList?.size ?: 0
                        val answers = savedData?.correctList?.size ?: 0

                        // A Beginner row is selected when the level is -1, and a Normal row when
                        // the level equals its id. For example, level 4 selects the Normal row
                        // with id 4.
                        when (gameCategory) {
                            is GameCategory.Beginner -> InfinityWordLevel.Beginner(
                                gameCategory.id,
                                gameCategory.name,
                                level == -1,
                                mostStudiedCategory == -1,
                                lastStudiedCategory == -1,
                                gameCategory.categories,
                                0,
                                false,
                                playTime,
                                hintsUsed,
                                answers,
                            )
                            is GameCategory.Normal -> InfinityWordLevel.Normal(
                                gameCategory.id,
                                gameCategory.name,
                                level == gameCategory.id,
                                mostStudiedCategory == gameCategory.id,
                                lastStudiedCategory == gameCategory.id,
                                0,
                                false,
                                playTime,
                                hintsUsed,
                                answers,
                            )
                        }
                    }
                }
            }
                .filter { it.isNotEmpty() }
                .collectLatest {
                    mutableState.update { currentState ->
                        currentState.copy(
                            waddleWordLevels = it
                        )
                    }
                }
        }

        viewModelScope.launch {
            // Changes that touch only isFromTutorial leave the list equal, so distinctUntilChanged
            // keeps the adapter from being reset.
            mutableState.map { it.waddleWordLevels }.distinctUntilChanged().collectLatest {
                // recycler view
                withContext(Dispatchers.Main) {
                    InfinityLevelUseCase().setAdapterLevels(this@WaddleSelectWordLevelViewModel, it)
                }
            }
        }

    }

    fun onClickClose() {
        viewModelScope.launch(context = Dispatchers.IO) {
            // A null isFromTutorial counts as false.
            val isFromTutorial = state.value.isFromTutorial ?: false
            eventChannel.send(
                Event.Close(
                    state.value.isFromTutorial ?: false,
                    isFromTutorial && state.value.initialLevel != SharedPreferenceManager.getInt(
                        "WADDLE_CRR_LEVEL",
                        AppManager.constants.defaultLevel
                    )
                )
            )
        }
    }

    /**
     * The first non-null value starts the list pipeline, and a different value later restarts it.
     */
    fun updateIsFromTutorial(isFromTutorial: Boolean) {
        mutableState.update { currentState ->
            currentState.copy(
                isFromTutorial = isFromTutorial,
            )
        }
    }
}
