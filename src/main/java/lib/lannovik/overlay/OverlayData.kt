package lib.lannovik.overlay

/** One row of the POPUP_PUSH table (DeliveryDataManager.getRandomPopup), shown by the overlay reminder. */
data class OverlayData(
    val itemId: Int,
    val content: String?,
    val itemVer: Int,
    val enable: Boolean,
    val img: String?,
    val button: String?
)
