/*
 * Parses the stored JSON array of image URIs with Gson; a missing key or JSON null yields an empty
 * list instead of null.
 */
package lib.lannovik.games.commonmistakes

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal suspend fun readImageUriList(preferences: SharedPreferences): ArrayList<String> {
    val gson = Gson()
    val json = preferences.getString("COMMON_MISTAKE_BACKGROUND_IMAGE_URIS", null)
    val type = object : TypeToken<ArrayList<String>>() {}.type
    return gson.fromJson<ArrayList<String>?>(json, type) ?: arrayListOf()
}
