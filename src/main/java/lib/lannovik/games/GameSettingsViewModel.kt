/*
 * Keeps the settings screen's State in a MutableStateFlow and sends one-shot Events through a
 * buffered channel. Coroutines started in init feed the state from four sources through helper
 * classes: preference changes, the nickname, the chosen category ids, and the stored sign-in.
 * Sound and vibration toggles only write preferences. The preference listener flow then carries
 * the new values back into the state. Whenever the chosen categories in the state change, the list
 * is dispatched onward to the adapter.
 */
package lib.lannovik.games

import android.content.Intent
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.EventLogger

/**
 * The games settings: sound and vibration, the word levels of the time attack, the Google
 * account of the ranking and the reset of all game progress.
 */
class GameSettingsViewModel internal constructor(
    internal val googleSignInRepository: GoogleSignInRepository,
    private val gameSettingRepository: GameSettingRepository,
    getCategoryUseCase: GetCategoryUseCase,
) : ViewModel() {

    /**
     * Each key is the boolean preference that onToggleFeature flips; a missing key counts as true.
     */
    enum class Feature(val key: String) {
        BGM("BGM_ENABLED"), EffectSound("EFFECT_SOUND_ENABLED"), Vibration("EFFECT_VIBRATION")
    }

    sealed class Event {
        object Back : Event()
        data class SignIn(val intent: Intent) : Event()
        object ShowResetConfirm : Event()
        data class ShowToast(val type: Type) : Event() {
            enum class Type { Login, Logout }
        }
    }

    data class State(
        val nickname: String = "",
        val profilePhotoUrl: String = "",
        val isSigned: Boolean = false,
        val isBgmEnabled: Boolean = true,
        val isEffectSoundEnabled: Boolean = true,
        val isEffectVibrationEnabled: Boolean = true,
        val isCategoryExpanded: Boolean = false,
        val categories: List<GameCategory> = emptyList(),
    ) {
        /**
         * These aliases expose the same fields under other names and hold no state of their own.
         */
        val isBgmOn get() = isBgmEnabled
        val isEffectOn get() = isEffectSoundEnabled
        val isVibrationOn get() = isEffectVibrationEnabled
        val isExpand get() = isCategoryExpanded
        val isLogin get() = isSigned
        val imageUrl get() = profilePhotoUrl
        val categoryName get() = nickname
        /**
         * Names of the selected categories, in list order; empty when none is selected.
         */
        val categoryNames get() = categories.filter { it.selected }.map { it.name }
    }

    private val sharedPreferences = SharedPreferenceManager.getPreferences()
    internal val mutableStateFlow = MutableStateFlow(State())
    val stateFlow: StateFlow<State> = mutableStateFlow.asStateFlow()
    /**
     * Buffered, so events sent while no collector is active wait; receiveAsFlow hands each event
     * to a single collector.
     */
    internal val eventChannel = Channel<Event>(Channel.BUFFERED)
    val eventFlow: Flow<Event> = eventChannel.receiveAsFlow()

    /**
     * Upstream runs only while something collects it, and on IO; until the first load the value is
     * an empty list.
     */
    internal val categoryList = getCategoryUseCase()
        .flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    /**
     * A tapped row calls onClickGameCategory with its category.
     */
    val adapter = GameCategoryAdapter(GameCategoryAdapter.Type.Setting, ::onClickGameCategory)

    init {
        viewModelScope.launch(Dispatchers.Default) {
            // Emits the preferences once at once and again on every change. awaitClose unregisters
            // the listener when viewModelScope is cancelled.
            callbackFlow<SharedPreferences> {
                val listener = SharedPreferences.OnSharedPreferenceChangeListener { preferences, _ -> trySend(preferences) }
                sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
                // The first send makes the state show the stored values before any change happens.
                trySend(sharedPreferences)
                awaitClose { sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener) }
            }.collect(SharedPreferencesCollector(this@GameSettingsViewModel))
        }
        viewModelScope.launch { gameSettingRepository.nickName.collect { NickUpdater(this@GameSettingsViewModel)(it) } }
        // The word levels, marked with the chosen ones, go to the state and from there to the list.
        viewModelScope.launch(Dispatchers.IO) {
            // mapLatest and flatMapLatest cancel work on an older selection as soon as a newer one
            // arrives.
            gameSettingRepository.selectedCategories
                .mapLatest(CategoryIdsMapper())
                .flatMapLatest { ids -> flow<List<GameCategory>> { CategoryFlatMapper(this@GameSettingsViewModel)(this, ids) } }
                .collect { CategoryListUpdater(this@GameSettingsViewModel)(it) }
        }
        viewModelScope.launch {
            // distinctUntilChanged runs the dispatcher only when the selected categories change,
            // not on every other state update such as the expand flag.
            stateFlow.mapLatest { CategorySelector()(it) }.distinctUntilChanged().collect { CategoryDispatcher(this@GameSettingsViewModel)(it) }
        }
        viewModelScope.launch {
            // A null last account means signed out; this check runs once at start.
            val signed = googleSignInRepository.getLastSignedInAccount() != null
            mutableStateFlow.update { it.copy(isSigned = signed) }
        }
    }

    fun onToggleFeature(feature: Feature) {
        viewModelScope.launch(Dispatchers.IO) {
            // Reads the current value with a default of true and writes its negation
            // synchronously, e.g. stored false becomes true. The change listener then updates the
            // state.
            sharedPreferences.edit(commit = true) { putBoolean(feature.key, !sharedPreferences.getBoolean(feature.key, true)) }
        }
    }

    /** A tapped word level is added to the chosen ones, or taken out. */
    fun onClickGameCategory(gameCategory: GameCategory) {
        // The choice is written off the main thread.
        viewModelScope.launch(Dispatchers.IO) { storeGameCategoryChoice(sharedPreferences, gameCategory) }
    }

    /**
     * Stores the negation of the value passed in, so callers pass the current flag: true
     * collapses, false expands.
     */
    fun onToggleExpand(expanded: Boolean) = mutableStateFlow.update { it.copy(isCategoryExpanded = !expanded) }

    fun onClickBack() {
        viewModelScope.launch { eventChannel.send(Event.Back) }
    }

    fun onClickReset() {
        EventLogger.sendEventLog("game_main_setting_reset")
        viewModelScope.launch { eventChannel.send(Event.ShowResetConfirm) }
    }

    /** Asks for the Google account of the ranking; [fromProfile] tells which button was used. */
    fun onClickGoogleSignIn(fromProfile: Boolean) {
        EventLogger.sendEventLog("game_main_setting_google_login")
        // The sign-in intent is fetched inside the coroutine before the event is sent.
        viewModelScope.launch { eventChannel.send(Event.SignIn(googleSignInRepository.getSignInIntent())) }
    }

    fun onClickGoogleSignOut() {
        viewModelScope.launch {
            // A failing sign-out is swallowed, so the stored email and photo are still cleared and
            // the state still shows signed out.
            runCatching { googleSignInRepository.signOut() }
            SharedPreferenceManager.setString("SIGNED_EMAIL", null)
            SharedPreferenceManager.setString("PROFILE_PHOTO_URL", null)
            mutableStateFlow.update { it.copy(isSigned = false) }
            eventChannel.send(Event.ShowToast(Event.ShowToast.Type.Logout))
        }
    }

    fun onGoogleSignInComplete(intent: Intent?) {
        // The result intent is passed on as is, including null.
        viewModelScope.launch { GoogleSignInCompleter(intent, this@GameSettingsViewModel)() }
    }
}

/** Hands the settings' word levels to its list. */
internal fun updateCategories(viewModel: GameSettingsViewModel, categoryList: List<GameCategory>) =
    viewModel.adapter.submitList(categoryList)
