/*
 * Holds one category row, read from a database cursor or restored from a Parcel, and exposes
 * read-only views of its fields under the names the screens use. The cursor constructor reads id,
 * title, position and count first. It reads type and default only when the app constants allow it,
 * and icon and description only when the cursor has those columns. writeToParcel and the Parcel
 * constructor must list the fields in the same order, because Parcel values are read back by
 * position.
 */
package lib.lannovik.data.data3

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable

import lib.page.core.util.CLog
import lib.lannovik.AppManager

class Category3() : Parcelable {

    /**
     * Named CREATOR so that Android finds it as the Parcelable creator when it rebuilds a
     * Category3 from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Category3> {
        override fun createFromParcel(parcel: Parcel): Category3 {
            return Category3(parcel)
        }

        override fun newArray(size: Int): Array<Category3?> {
            return arrayOfNulls(size)
        }
    }

    // db column constants
    private val columnId = "category_id"
    private val columnTitle = "category_title"
    private val columnPos = "category_pos"
    private val columnCount = "category_count"
    private val columnType = "category_type"
    private val columnDefault = "category_default"
    private val columnIcon = "category_icon"
    private val columnDescription = "category_description"

    // variables
    var id = 0
        private set

    var title = ""
        private set

    private var pos = 0

    var count = 0
        private set

    val name: String get() = title
    /** The category's icon drawable name (the flag beside the item position), and its item count, under the names the screens read. */
    val imageName: String? get() = icon
    val flagName: String? get() = icon
    val itemCount: Int get() = count

    var type = 0
        private set

    private var defaultValue = 0

    var icon: String? = null
        private set

    private var description: String? = null

    constructor(categoryId: Int) : this() {
        id = categoryId
    }

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        title = parcel.readString() ?: ""
        pos = parcel.readInt()
        count = parcel.readInt()
        type = parcel.readInt()
        defaultValue = parcel.readInt()
        // A null description written by writeToParcel comes back as an empty string.
        description = parcel.readString() ?: ""
    }

    constructor(cursor: Cursor) : this() {
        try {
            // When a required column is missing, getColumnIndex returns -1 and the read throws.
            // The catch at the end keeps the fields read so far and leaves the rest at their
            // defaults.
            id = cursor.getInt(cursor.getColumnIndex(columnId))
            try {
                title = cursor.getString(cursor.getColumnIndex(columnTitle))
            } catch (e: NullPointerException) {
                // If reading the title as a string throws NullPointerException, the title is read
                // from the same column as an integer, so 12 becomes "12".
                title = "" + cursor.getInt(cursor.getColumnIndex(columnTitle))
            }
            pos = cursor.getInt(cursor.getColumnIndex(columnPos))
            count = cursor.getInt(cursor.getColumnIndex(columnCount))

            if (!AppManager.instance.constants.skipCategoryType) {
                if (cursor.getColumnIndex(columnType) != -1) {
                    type = cursor.getInt(cursor.getColumnIndex(columnType))
                }

                if (cursor.getColumnIndex(columnDefault) != -1) {
                    defaultValue = cursor.getInt(cursor.getColumnIndex(columnDefault))
                }
            }

            if (cursor.getColumnIndex(columnIcon) != -1) {
                icon = cursor.getString(cursor.getColumnIndex(columnIcon))
            }

            if (cursor.getColumnIndex(columnDescription) != -1) {
                description = cursor.getString(cursor.getColumnIndex(columnDescription))
            }

        } catch (e: Exception) {
            CLog.d("This cursor has not Category info.")
        }
    }

    override fun toString(): String {
        return "title : $title, id : $id, pos : $pos, count : $count, type : $type, desc : $description"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeInt(pos)
        dest.writeInt(count)
        dest.writeInt(type)
        dest.writeInt(defaultValue)
        dest.writeString(description)
    }

}
