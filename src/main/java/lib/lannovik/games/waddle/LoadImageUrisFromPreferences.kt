package lib.lannovik.games.waddle

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

// Reads the stored background image URIs; an empty list when none are stored.
internal fun waddle_loadImageUriList(preferences: SharedPreferences): ArrayList<String> {
    val json = preferences.getString("WADDLE_BACKGROUND_IMAGE_URIS", null)
    // Gson returns null for a null string, so an absent key yields an empty list.
    return Gson().fromJson<ArrayList<String>>(json, object : TypeToken<ArrayList<String>>() {}.type) ?: ArrayList<String>()
}
