package lib.lannovik.learning.contentlist

/** A row of the category word list was tapped. */
fun interface ItemClickListener {
    fun onItemClick(categoryId: Int, itemId: Int)
}
