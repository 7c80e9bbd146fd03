package lib.lannovik.learning

import lib.page.core.SharedPreferenceManager

/**
 * Text sizes of the word-detail infoboxes: the designed sizes scaled by the percentages the hanja font
 * settings save (MEAN/STROKE/SUMMARY_FONT_SIZE, 100 = as designed). Every load name reads the same values.
 */
class InfoBoxModel {
    private var meanPercent = 100
    private var strokePercent = 100
    private var summaryPercent = 100

    init {
        load()
    }

    fun load() {
        meanPercent = SharedPreferenceManager.getInt("MEAN_FONT_SIZE", 100)
        strokePercent = SharedPreferenceManager.getInt("STROKE_FONT_SIZE", 100)
        summaryPercent = SharedPreferenceManager.getInt("SUMMARY_FONT_SIZE", 100)
    }

    fun loadTextSize() = load()
    fun loadTextSizes() = load()
    fun initialize() = load()

    private fun scaled(size: Float, percent: Int) = size * percent / 100f

    val textSize: Float get() = scaled(14f, summaryPercent)
    val contentTextSize: Float get() = scaled(16f, meanPercent)
    val grammarTextSize: Float get() = scaled(12f, meanPercent)
    val meanTextSize: Float get() = scaled(14f, meanPercent)
    val contentSize: Float get() = contentTextSize
    val grammarSize: Float get() = grammarTextSize
    val meanSize: Float get() = meanTextSize
    val strokeTextSize: Float get() = scaled(12f, strokePercent)
    val examTextSize: Float get() = scaled(14f, meanPercent)
    val summaryTextSize: Float get() = textSize
    val meanFieldHeight: Int get() = (40 * meanPercent) / 100
}
