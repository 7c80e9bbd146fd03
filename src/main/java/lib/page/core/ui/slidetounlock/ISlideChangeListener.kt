package lib.page.core.ui.slidetounlock

/** Callbacks of a [SlideLayout] drag. */
interface ISlideChangeListener {
    fun onStartSlide(slider: SlideLayout)

    fun onSlideChange(slider: SlideLayout, per: Float)

    /** [result] is true when the child reached the end of the track. */
    fun onFinishSlide(slider: SlideLayout, result: Boolean)
}
