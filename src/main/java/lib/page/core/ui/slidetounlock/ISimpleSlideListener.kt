package lib.page.core.ui.slidetounlock

/** A slide reduced to its start, cancel and finish. */
interface ISimpleSlideListener {
    enum class SLIDE_STATE { STATE_START, STATE_CANCEL, STATE_FINISH }

    fun onSlideChange(state: SLIDE_STATE)
}
