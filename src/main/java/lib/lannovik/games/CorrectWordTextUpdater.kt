/*
 * Writes the given count as text into the binding's correntWordCount field.
 */
package lib.lannovik.games

internal fun AlphaCrossActivity.updateCorrectWordText(count: Int) {
        binding.correntWordCount.text = count.toString()
    }
