package lib.lannovik.data

/**
 * One row of the review notification: its source (notiType; -1 the empty placeholder), the item,
 * its content and meaning, and the icon of the source (typeId, set after creation).
 */
class NotiItem(
    val notiType: Int,
    val itemId: Int,
    val content: String,
    val mean: String,
    var typeId: Int?,
    val icon: Int? = null
) {
    fun setTypeID(id: Int) {
        typeId = id
    }
}
