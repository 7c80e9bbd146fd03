/*
 * Reads the JSON list stored under backgroundImageUris and parses it with Gson; a missing key
 * makes fromJson return null, which becomes an empty list.
 */
package lib.lannovik.games

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * SharedPreferences에 저장된 JSON 문자열을 List<String>으로 변환
 */
class LoadBackgroundUris {
    suspend operator fun invoke(preferences: SharedPreferences): ArrayList<String> {
        val json = preferences.getString(
            "backgroundImageUris", null
        )
        return Gson().fromJson<ArrayList<String>?>(json, object : TypeToken<ArrayList<String>>() {}.type) ?: ArrayList()
    }
}
