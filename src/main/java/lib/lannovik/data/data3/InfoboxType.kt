/*
 * Reads one infobox type row (id, reference and app_language) from a cursor when it is built, and
 * exposes the reference and the language.
 */
package lib.lannovik.data.data3

import android.database.Cursor

import lib.page.core.util.CLog

data class InfoboxType(private val cursor: Cursor) {

    private val idColumn = "id"
    private val referenceColumn = "reference"
    private val appLanguageColumn = "app_language"

    private var id: Int = 0
    private var reference: String = ""
    private var appLanguage: String = ""

    init {
        // Only IllegalStateException is caught; any field not yet read keeps its default of 0 or
        // an empty string.
        try {
            id = cursor.getInt(cursor.getColumnIndex(idColumn))
            reference = cursor.getString(cursor.getColumnIndex(referenceColumn))
            appLanguage = cursor.getString(cursor.getColumnIndex(appLanguageColumn))
        } catch (e: IllegalStateException) {
            CLog.i("This cursor has not InfoTitle.")
        }
    }

    fun getReference(): String {
        return reference
    }

    fun getAppLanguage(): String {
        return appLanguage
    }

}
