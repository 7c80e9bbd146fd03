/*
 * Backs the time attack's pause dialog with one State flow fed by three collectors, all started by
 * initialize and none before it. The toggles never set the switch fields in the state directly:
 * they write SharedPreferences, and a listener flow hands every snapshot to PreferencesApplier.
 * The chosen levels come from gameSettingRepository.selectedCategories and reach the state through
 * the two page appliers, while a third collector watches the state itself and feeds
 * CategoriesLoader. Difficulty and level clicks also set isSettingChanged for the screen that
 * closes the dialog.
 */
package lib.lannovik.games

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.withIndex
import kotlinx.coroutines.launch
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.EventLogger

/**
 * The time attack's pause dialog: sound, vibration and TTS switches, the difficulty and the word
 * levels. A difficulty or level change makes [isSettingChanged], so closing restarts the game.
 */
class CrosswordGamePauseViewModel internal constructor(
    private val gameSettingRepository: GameSettingRepository,
    getCategoryUseCase: GetCategoryUseCase,
) : ViewModel() {

    /**
     * Each key is the SharedPreferences boolean that onToggleFeature flips; an absent key is read
     * as true there.
     */
    enum class Feature(val key: String) {
        BGM("BGM_ENABLED"), EffectSound("EFFECT_SOUND_ENABLED"), TTS("TTS_ENABLED"), Vibration("EFFECT_VIBRATION")
    }

    sealed class Event {
        object Close : Event()
        object GoToHome : Event()
        object ReplayTutorial : Event()
        object ShowLeaderBoard : Event()
        data class Restart(val resetProgress: Boolean) : Event()
    }

    /**
     * onToggleDifficulty and onToggleCategory flip difficultyExpanded and categoryExpanded in
     * memory without writing any preference, so they start over with each new view model.
     */
    data class State(
        val isBgmEnabled: Boolean = true,
        val isEffectSoundEnabled: Boolean = true,
        val isEffectVibrationEnabled: Boolean = true,
        val isTtsEnabled: Boolean = true,
        val difficulty: AlphaCrossActivity.Difficulty = AlphaCrossActivity.Difficulty.EASY,
        val isFeatureExpanded: Boolean = true,
        val difficultyExpanded: Boolean = false,
        val categoryExpanded: Boolean = false,
        val categories: List<GameCategory> = emptyList(),
        val pageCategories: List<GameCategory> = emptyList(),
    ) {
        val bgm get() = isBgmEnabled
        val effectSound get() = isEffectSoundEnabled
        val pronunciation get() = isTtsEnabled
        val vibration get() = isEffectVibrationEnabled
        val soundAndVibrationExpanded get() = isFeatureExpanded
    }

    /**
     * The same preferences that the listener flow in initialize watches, so a write made here
     * comes back as a new snapshot.
     */
    private val sharedPreferences = SharedPreferenceManager.getPreferences()
    internal val mutableStateFlow = MutableStateFlow(State())
    val stateFlow: StateFlow<State> = mutableStateFlow.asStateFlow()

    /** Starts empty and fills while something collects it. */
    internal val categoryList = getCategoryUseCase()
        .flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    val adapter = GameCategoryAdapter(GameCategoryAdapter.Type.Pause, ::onClickGameCategory)
    /**
     * Set by a different difficulty or by any level click and never cleared in this class, so once
     * set it stays true even if the change is undone.
     */
    var isSettingChanged = false
        private set
    private var initialized = false

    /** Follows the preferences and the chosen levels from now on; a second call changes nothing. */
    fun initialize() {
        if (initialized) return
        initialized = true
        // The callbackFlow sends the current preferences once at start and again after each
        // change, so the state gets its first values without waiting for a write.
        viewModelScope.launch(Dispatchers.Default) {
            callbackFlow<SharedPreferences> {
                // Any key change sends the whole preferences object and the key is ignored, so
                // unrelated writes also reach PreferencesApplier.
                val listener = SharedPreferences.OnSharedPreferenceChangeListener { preferences, _ -> trySend(preferences) }
                sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
                trySend(sharedPreferences)
                // When viewModelScope is cancelled the collect ends and the listener is
                // unregistered.
                awaitClose { sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener) }
            }.collect(PreferencesApplier(this@CrosswordGamePauseViewModel))
        }
        // Keeps only the first element of each selected pair; flatMapLatest cancels the build for
        // the previous id list when a new one arrives, and withIndex numbers each list of the
        // inner flow from 0.
        viewModelScope.launch(Dispatchers.IO) {
            gameSettingRepository.selectedCategories
                .map { list -> list.map { it.first } }
                // The list starts empty until the levels are read; the first list the dialog keeps is the read one.
                // Each choice's levels are a first list again, so the rows and the summary follow the choice.
                .flatMapLatest { ids -> kotlinx.coroutines.flow.flow<List<GameCategory>> { CategoryFlatMap(this@CrosswordGamePauseViewModel)(NonEmptyFilter(this), ids) }.withIndex() }
                .distinctUntilChanged()
                .collect {
                    FirstPageCategoriesApplier(this@CrosswordGamePauseViewModel)(it)
                    PageCategoriesApplier(this@CrosswordGamePauseViewModel)(it)
                }
        }
        // mapLatest runs StateCategorySelector on each state, cancelling a running call when a
        // newer state arrives, and distinctUntilChanged keeps CategoriesLoader from running again
        // on states that select the same value.
        viewModelScope.launch {
            stateFlow.mapLatest(StateCategorySelector()).distinctUntilChanged().collect(CategoriesLoader(this@CrosswordGamePauseViewModel))
        }
    }

    /**
     * Reads the current value with true as default, stores its negation and commits synchronously
     * on IO; the state follows only when the preference listener reports the write, which needs
     * initialize to have run.
     */
    fun onToggleFeature(feature: Feature) {
        viewModelScope.launch(Dispatchers.IO) {
            sharedPreferences.edit(commit = true) { putBoolean(feature.key, !sharedPreferences.getBoolean(feature.key, true)) }
        }
    }

    /**
     * Stores the negation of the passed value, so the caller passes the current expansion: passing
     * true stores false.
     */
    fun onToggleSoundAndVibration(expanded: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            sharedPreferences.edit(commit = true) { putBoolean("FEATURE_EXPANDED", !expanded) }
        }
    }

    fun onToggleDifficulty() = mutableStateFlow.update { it.copy(difficultyExpanded = !it.difficultyExpanded) }

    fun onToggleCategory() = mutableStateFlow.update { it.copy(categoryExpanded = !it.categoryExpanded) }

    /**
     * Choosing the shown difficulty returns before anything changes; otherwise the enum name is
     * stored under CROSS_DIFF, e.g. EASY is stored as "EASY" and logged with the suffix "easy".
     */
    fun onClickChangeDifficulty(difficulty: AlphaCrossActivity.Difficulty) {
        if (difficulty == stateFlow.value.difficulty) return
        isSettingChanged = true
        viewModelScope.launch(Dispatchers.IO) {
            sharedPreferences.edit(commit = true) { putString("CROSS_DIFF", difficulty.name) }
            EventLogger.sendEventLog("game_word_search_select_diff_${difficulty.name.lowercase()}")
        }
    }

    /** Adds or removes [gameCategory] from the levels the game draws from, by the tutorial's rule; the last one stays. */
    fun onClickGameCategory(gameCategory: GameCategory) {
        // Marked changed before the store runs, whatever storeGameCategoryChoice then does with
        // the selection.
        isSettingChanged = true
        viewModelScope.launch(Dispatchers.IO) { storeGameCategoryChoice(sharedPreferences, gameCategory) }
    }
}
