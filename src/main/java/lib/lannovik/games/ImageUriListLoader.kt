/*
 * Reads the background image URIs, stored as a JSON array string, from preferences.
 */
package lib.lannovik.games

import android.content.SharedPreferences
import com.google.gson.Gson

class ImageUriListLoader {
    fun load(sharedPreferences: SharedPreferences): ArrayList<String> {
        val imageUris = sharedPreferences.getString("backgroundImageUris", null)
        val gson = Gson()
        val type = object : com.google.gson.reflect.TypeToken<ArrayList<String?>?>() {}.type
        // A missing key passes null to Gson, which returns null, so the elvis gives an empty list.
        return gson.fromJson(imageUris, type) ?: ArrayList<String>()
    }
}
