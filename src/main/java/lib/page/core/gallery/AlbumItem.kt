package lib.page.core.gallery

/** One MediaStore image bucket; id 0 is the "total" entry over all buckets. */
data class AlbumItem(
    val id: Long,
    val name: String,
    var count: Int = 0,
    val cover: String = "",
) {
    /** The album row shows this count. */
    val size: Int get() = count
}
