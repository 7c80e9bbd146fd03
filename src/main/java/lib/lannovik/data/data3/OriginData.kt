/*
 * Holds one cursor row's id, part, era and mean, read by column name at construction.
 */
package lib.lannovik.data.data3

import android.database.Cursor

class OriginData(c: Cursor) {
    /**
     * The keys are used only during construction, so changing them afterwards does not re-read the
     * row.
     */
    var idKey: String = "id"
    var partKey: String = "part"
    var eraKey: String = "era"
    var meanKey: String = "mean"

    val id: Int = c.getInt(c.getColumnIndex(idKey))
    var part = c.getString(c.getColumnIndex(partKey))
    var era = c.getString(c.getColumnIndex(eraKey))
    var mean = c.getString(c.getColumnIndex(meanKey))
}
