/*
 * Shows the given stage number as text in the stage field.
 */
package lib.lannovik.games

internal fun AlphaCrossActivity.updateStageText(stage: Int) {
        binding.stageField.text = stage.toString()
    }
