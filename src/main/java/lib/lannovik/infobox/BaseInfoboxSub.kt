package lib.lannovik.infobox

import lib.lannovik.learning.InfoBoxModel

/**
 * One infobox of a word's details. The infobox holders call applyTextSize; the subs override it under
 * one of the names they were written with, which all lead to the same call.
 */
interface BaseInfoboxSub {
    fun applyTextSize(model: InfoBoxModel) = applyModel(model)
    fun applyModel(model: InfoBoxModel) = applyTextSizes(model)
    fun applyTextSizes(model: InfoBoxModel) = updateTextSize(model)
    fun updateTextSize(model: InfoBoxModel) {}
}
