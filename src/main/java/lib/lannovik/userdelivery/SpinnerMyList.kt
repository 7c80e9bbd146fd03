package lib.lannovik.userdelivery

import android.content.Context
import android.widget.ArrayAdapter

/** The sort choices of the memo list (newest first, oldest first); the choice is stored under [KEY_SORT_ORDER]. */
class SpinnerMyList(context: Context, items: List<String>) :
    ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items) {

    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    companion object {
        const val KEY_SORT_ORDER = "MY_LIST_SORT_ORDER"
        val key get() = KEY_SORT_ORDER
    }
}
