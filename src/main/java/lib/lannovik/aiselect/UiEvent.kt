package lib.lannovik.aiselect

sealed class UiEvent {
    /** Closes the sheet; with success the payload (the chosen text) opens the AI chat. */
    data class Close(val success: Boolean, val payload: String? = null) : UiEvent()
}
