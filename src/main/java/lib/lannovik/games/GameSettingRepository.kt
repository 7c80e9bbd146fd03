/*
 * Exposes game settings kept in the app's SharedPreferences as cold Flows, and clears them on
 * reset. Each flow follows one pattern. A callbackFlow registers a change listener filtered to a
 * single key, emits the current value at once, and unregisters when collection ends. A map step
 * then fills in a missing value, writes it back with a synchronous commit, and parses what is
 * stored. Category choices are stored as a JSON array of objects with "id" and "category" fields
 * and reach collectors as id–title pairs.
 */
package lib.lannovik.games

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.withContext
import lib.page.core.SharedPreferenceManager
import lib.lannovik.AppManager
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.Category3
import lib.lannovik.games.saves.UserDataManager

internal class GameSettingRepository {

    /**
     * The default lazy is synchronized, so getPreferences() runs once on first access and every
     * flow and reset share that one instance.
     */
    private val preferencesLazy = lazy { SharedPreferenceManager.getPreferences() }

    /**
     * Emits true when the key is absent, then emits again after each later write to that key until
     * the collector stops; each read of this getter builds a fresh flow with its own listener.
     */
    internal val isHammerRewardForShareAvailable: Flow<Boolean>
        get() = callbackFlow {
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { preferences: SharedPreferences, key: String? ->
                if (key == "IS_HAMMER_REWARD_FOR_SHARE_AVAILABLE") {
                    trySend(preferences.getBoolean("IS_HAMMER_REWARD_FOR_SHARE_AVAILABLE", true))
                }
            }
            sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
            // The listener fires only on later writes, so this first send gives a new collector
            // the current value straight away.
            trySend(sharedPreferences.getBoolean("IS_HAMMER_REWARD_FOR_SHARE_AVAILABLE", true))
            // callbackFlow throws if its block returns without awaitClose; the lambda also removes
            // the listener so it does not outlive the collector.
            awaitClose { sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener) }
        }.flowOn(Dispatchers.IO)

    /**
     * Downstream values are never null or empty: a missing or empty name is replaced in the map
     * step. Committing a generated name fires the listener too, so a collector can receive that
     * same name twice.
     */
    internal val nickName: Flow<String>
        get() = callbackFlow {
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { preferences: SharedPreferences, key: String? ->
                if (key == "GAME_NICK") {
                    trySend(preferences.getString("GAME_NICK", null))
                }
            }
            sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
            trySend(sharedPreferences.getString("GAME_NICK", null))
            awaitClose { sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener) }
        }
            .map { value: String? ->
                var string: String? = value
                // No nickname stored yet: create a random one and persist it
                // Several collectors start together: the name is made once, under one lock, and the
                // others read it back.
                if (string == null || string.isEmpty()) string = synchronized(GameSettingRepository::class.java) {
                    // Re-reading under the lock lets a collector reuse a name another one just
                    // wrote. Random.nextInt(Int.MAX_VALUE) returns 0 to Int.MAX_VALUE−1, so adding
                    // 1 gives 1 to Int.MAX_VALUE without overflow, and the lowest result is
                    // "Player_1".
                    sharedPreferences.getString("GAME_NICK", null).takeUnless { it.isNullOrEmpty() }
                    ?: ("Player_" + (Random.nextInt(Int.MAX_VALUE) + 1)).also { name ->
                    sharedPreferences.edit(commit = true) { putString("GAME_NICK", name) }
                    }
                }
                string
            }
            .flowOn(Dispatchers.IO)

    /**
     * The opt-in is required by mapLatest below.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    internal val selectedCategories: Flow<List<Pair<Int, String>>>
        get() = callbackFlow {
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { preferences: SharedPreferences, key: String? ->
                if (key == "DEFAULT_CATEGORY") {
                    trySend(preferences.getString("DEFAULT_CATEGORY", null))
                }
            }
            sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
            trySend(sharedPreferences.getString("DEFAULT_CATEGORY", null))
            awaitClose { sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener) }
        }
            .map { value: String? ->
                var storedCategories: JsonArray?
                val string: String? = value
                if (string == null || string.isEmpty()) {
                    // Default to the most studied category and store it
                    val mostStudiedCategory = GetAdjustedMostStudiedCategory().adjustMostStudiedCategory(true)
                    val category = LannoVikItemManger.getCategoryById(mostStudiedCategory)
                    val jsonArray = JsonArray()
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("id", category.id)
                    jsonObject.addProperty("category", category.title)
                    jsonArray.add(jsonObject)
                    val json = Gson().toJson(jsonArray)
                    sharedPreferences.edit(commit = true) { putString("DEFAULT_CATEGORY", json) }
                    // Reads back what was committed, using the just-built json as the fallback, so
                    // both branches go on to parse a JsonArray.
                    storedCategories = Gson().fromJson(sharedPreferences.getString("DEFAULT_CATEGORY", json), JsonArray::class.java)
                } else {
                    storedCategories = Gson().fromJson(string, JsonArray::class.java)
                }
                val arrayList = ArrayList<JsonObject>()
                // Every element must be an object with an integer "id" and a string "category", or
                // asJsonObject/asInt/asString throw and the flow fails. For example,
                // [{"id":5,"category":"X"}] becomes listOf(5 to "X").
                for (element in storedCategories!!) {
                    arrayList.add(element.asJsonObject)
                }
                val categoryPairs = ArrayList<Pair<Int, String>>()
                for (item in arrayList) {
                    categoryPairs.add(item.get("id").asInt to item.get("category").asString)
                }
                categoryPairs
            }
            .mapLatest { list: List<Pair<Int, String>> ->
                if (AppManager.getConstants().packageString.startsWith("entr")) {
                    // Only when the package string has the tested prefix are ids found in
                    // excludedCategoryIds dropped; any other package gets the list unchanged.
                    val arrayList = ArrayList<Pair<Int, String>>()
                    for (pair in list) {
                        if (!AppManager.getConstants().excludedCategoryIds.contains(pair.first)) {
                            arrayList.add(pair)
                        }
                    }

                    var categories: List<Pair<Int, String>> = arrayList
                    // If filtering removed every pair, the single pair 100 to "A1" is emitted, so
                    // this branch never yields an empty list.
                    if (categories.isEmpty()) {
                        categories = listOf(100 to "A1")
                    }
                    categories
                } else {
                    list
                }
            }
            .flowOn(Dispatchers.IO)

    private val sharedPreferences: SharedPreferences
        get() = preferencesLazy.value

    /**
     * Uses the same listener and parse steps as selectedCategories, but with the infinity key and
     * no flowOn, so the map runs on the collector's dispatcher. With nothing stored, the default
     * depends on the most studied category. Below id 100 it is built from categoryIds; otherwise
     * it is that one category alone.
     */
    internal fun getInfinitySelectedCategories(categoryIds: List<Int>): Flow<List<Pair<Int, String>>> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { preferences: SharedPreferences, key: String? ->
            if (key == "INFINITY_SELECTED_CATEGORY") {
                trySend(preferences.getString("INFINITY_SELECTED_CATEGORY", null))
            }
        }
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
        trySend(sharedPreferences.getString("INFINITY_SELECTED_CATEGORY", null))
        awaitClose { sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }
        .map { value: String? ->
            var storedCategories: JsonArray?
            val string: String? = value
            if (string == null || string.isEmpty()) {
                val mostStudiedCategory = GetAdjustedMostStudiedCategory().adjustMostStudiedCategory(true)
                val category = LannoVikItemManger.getCategoryById(mostStudiedCategory)
                val jsonArray = JsonArray()
                val arrayList = ArrayList<JsonObject>()
                // Example: if the most studied id is 12 and categoryIds is [3, 7, 3], the stored
                // array holds ids 3 and 7. If the most studied id is 150, it holds only 150. An
                // empty categoryIds stores "[]", which is not an empty string, so later reads
                // parse it to an empty list rather than rebuilding.
                if (category.id < 100) {
                    val categories = ArrayList<Category3>(categoryIds.size)
                    for (id in categoryIds) {
                        categories.add(LannoVikItemManger.getCategoryById(id))
                    }
                    // Keep only the first category for each id
                    val list = ArrayList<Category3>()
                    val set = HashSet<Int>()
                    for (candidate in categories) {
                        // HashSet.add returns false for an id already seen, so duplicates are
                        // skipped and the order of first appearance is kept.
                        if (set.add(candidate.id)) {
                            list.add(candidate)
                        }
                    }
                    for (e in list) {
                        val jsonObject = JsonObject()
                        jsonObject.addProperty("id", e.id)
                        jsonObject.addProperty("category", e.title)
                        arrayList.add(jsonObject)
                    }
                } else {
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("id", category.id)
                    jsonObject.addProperty("category", category.title)
                    arrayList.add(jsonObject)
                }
                for (entry in arrayList) {
                    jsonArray.add(entry)
                }
                val json = Gson().toJson(jsonArray)
                // The synchronous commit lands before the read-back on the next line. The write
                // also fires this flow's listener, which sends the new JSON through this map
                // again.
                sharedPreferences.edit(commit = true) { putString("INFINITY_SELECTED_CATEGORY", json) }
                storedCategories = Gson().fromJson(sharedPreferences.getString("INFINITY_SELECTED_CATEGORY", json), JsonArray::class.java)
            } else {
                storedCategories = Gson().fromJson(string, JsonArray::class.java)
            }
            val storedObjects = ArrayList<JsonObject>()
            for (element in storedCategories!!) {
                storedObjects.add(element.asJsonObject)
            }
            val categoryPairs = ArrayList<Pair<Int, String>>()
            for (item in storedObjects) {
                categoryPairs.add(item.get("id").asInt to item.get("category").asString)
            }
            categoryPairs
        }

    /**
     * Removes all the listed keys in one committed edit on the IO dispatcher, then deletes saved
     * game data. Removing DEFAULT_CATEGORY or INFINITY_SELECTED_CATEGORY makes any active
     * collector receive null through its listener and rebuild and store a default category.
     */
    public suspend fun reset(): Result<Unit> = withContext(Dispatchers.IO) {
        sharedPreferences.edit(commit = true) {
            remove("BGM_ENABLED")
            remove("EFFECT_SOUND_ENABLED")
            remove("EFFECT_VIBRATION")
            remove("DEFAULT_CATEGORY")
            remove("IS_HAMMER_REWARD_FOR_SHARE_AVAILABLE")
            remove("HAS_PLAYED_TIME_ATTACK_BEFORE")
            remove("HAS_PLAYED_INFINITE_BEFORE")
            remove("HAS_VISITED_LEADER_BOARD_BEFORE")
            remove("SHOW_TIME_ATTACK_TUTORIAL")
            remove("BEST_SCORE")
            remove("CROSS_DIFF")
            remove("HAMMER_LAST_UPDATE_TIME")
            remove("HAMMER_HINT")
            remove("THUNDER_LAST_UPDATE_TIME")
            remove("THUNDER_HINT")
            remove("GAME_PLAY_COUNT")
            remove("FLAGGED_WORDS")
            remove("INFINITY_SELECTED_CATEGORY")
            remove("SHOW_PLAY_INFINITE_TOOLTIP_COUNT")
            remove("WORD_SEARCH_INFINITY_SHOW_INFO_START")
            remove("SHOW_INFINITY_TUTORIAL")
            remove("SHOW_REVIEW_STAGE_TUTORIAL")
            remove("CAN_CLAIM_TUTORIAL_REWARD")
            remove("WORD_SEARCH_INFINITY_CRR_LEVEL")
            remove("TTS_ENABLED")
            remove("SHOW_TTS_TUTORIAL")
            remove("FEATURE_EXPANDED")
            remove("WADDLE_CRR_LEVEL")
            remove("WADDLE_BACKGROUND_IMAGE_URIS")
            remove("WADDLE_BACKGROUND_IMAGE_INDEX")
            remove("WADDLE_BACKGROUND_IMAGE_TYPE")
            remove("WADDLE_SHOW_HINT")
            remove("SHOW_WADDLE_TUTORIAL")
            remove("WADDLE_ERASER_HINT_COUNT")
            remove("WADDLE_BULB_HINT_COUNT")
            remove("HAS_PLAYED_WADDLE_BEFORE")
            remove("SHOW_PLAY_WADDLE_TOOLTIP_COUNT")
            remove("SHOW_PLAY_COMMON_MISTAKE_TOOLTIP_COUNT")
            remove("SHOW_COMMON_MISTAKE_TUTORIAL")
            remove("COMMON_MISTAKE_BACKGROUND_IMAGE_URIS")
            remove("COMMON_MISTAKE_BACKGROUND_IMAGE_INDEX")
            remove("COMMON_MISTAKE_BACKGROUND_IMAGE_TYPE")
            remove("COMMON_MISTAKE_HINT_COUNT")
        }

        // The returned Result reflects only the directory deletion: a failure there becomes
        // Result.failure instead of being thrown, and the preference edit above stays committed
        // either way.
        runCatching {
            UserDataManager.deleteSaveDirectory()
        }
    }
}
