/*
 * Builds one record from the cursor's current row, so the cursor must already sit on a row: it
 * keeps the id and the verb, and splits the data text into lines.
 */
package lib.lannovik.data.data3e

import android.database.Cursor

class ConjuData(cursor: Cursor) {
    val id: Int
    var verb: String?
    var lines: MutableList<String> = mutableListOf()

    private var idColumn = "id"
    private var verbColumn = "verb"
    private var dataColumn = "data"

    init {
        id = cursor.getInt(cursor.getColumnIndex(idColumn))
        verb = cursor.getString(cursor.getColumnIndex(verbColumn))

        val data = cursor.getString(cursor.getColumnIndex(dataColumn))

        parseLines(data)
    }

    fun parseLines(src: String) {
        lines.clear()
        lines.addAll(src.split("\n"))
    }
}
