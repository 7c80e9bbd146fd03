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
    /** Sizes the font settings' slider set directly (sp); 0 = not set, the scaled size counts. */
    private var mainSize = 0
    private var subSize = 0

    init {
        load()
    }

    fun load() {
        meanPercent = SharedPreferenceManager.getInt("MEAN_FONT_SIZE", 100)
        strokePercent = SharedPreferenceManager.getInt("STROKE_FONT_SIZE", 100)
        summaryPercent = SharedPreferenceManager.getInt("SUMMARY_FONT_SIZE", 100)
        mainSize = SharedPreferenceManager.getInt("INFOBOX_MAIN_SIZE", 0)
        subSize = SharedPreferenceManager.getInt("INFOBOX_SUB_SIZE", 0)
    }

    /** Keeps the slider's sizes, so every model loaded later reads them. */
    fun save() {
        SharedPreferenceManager.putInt("INFOBOX_MAIN_SIZE", mainSize)
        SharedPreferenceManager.putInt("INFOBOX_SUB_SIZE", subSize)
    }

    fun saveTextSizes() = save()

    fun loadTextSize() = load()
    fun loadTextSizes() = load()
    fun initialize() = load()

    private fun scaled(size: Float, percent: Int) = size * percent / 100f

    fun setMainSize(size: Int) { mainSize = size }
    fun setSubSize(size: Int) { subSize = size }
    fun setContentTextSize(size: Int) = setMainSize(size)
    fun setDetailTextSize(size: Int) = setSubSize(size)

    /** The designed sizes, before any percentage: the sliders scale these. */
    fun getBaseMainSize(): Float = 16f
    fun getBaseSubSize(): Float = 14f
    fun getBaseContentTextSize(): Float = getBaseMainSize()
    fun getBaseDetailTextSize(): Float = getBaseSubSize()

    val textSize: Float get() = scaled(14f, summaryPercent)
    val contentTextSize: Float @JvmName("contentTextSizeValue") get() = if (mainSize > 0) mainSize.toFloat() else scaled(16f, meanPercent)
    val grammarTextSize: Float get() = scaled(12f, meanPercent)
    val meanTextSize: Float @JvmName("meanTextSizeValue") get() = scaled(14f, meanPercent)
    val contentSize: Float get() = contentTextSize
    val grammarSize: Float get() = grammarTextSize
    val meanSize: Float get() = meanTextSize
    fun getContentTextSize(): Float = contentTextSize
    fun getDetailTextSize(): Float = if (subSize > 0) subSize.toFloat() else meanTextSize
    fun getMeanTextSize(): Float = meanTextSize
    fun getStrokeTextSize(): Float = scaled(12f, strokePercent)
    fun getExamTextSize(): Float = scaled(14f, meanPercent)
    fun getSummaryTextSize(): Float = textSize
    fun getTtsWordTextSize(): Float = contentTextSize
    fun getTestTextSize(): Float = contentTextSize
    fun getMeanFieldHeight(): Int = (40 * meanPercent) / 100
}
