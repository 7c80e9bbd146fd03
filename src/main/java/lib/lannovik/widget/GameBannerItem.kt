package lib.lannovik.widget

/** One page of the game invite banner: its background, inner background, title, description and picture. */
data class GameBannerItem(
    val backgroundRes: Int,
    val insideRes: Int,
    val title: String,
    val description: String,
    val imageRes: Int
)
