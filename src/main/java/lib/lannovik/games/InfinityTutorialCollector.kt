/*
 * Shows the Infinity tutorial dialog through the model when requested.
 */
package lib.lannovik.games

internal fun collectInfinityState(
    showTutorial: Boolean,
    model: CrossWordViewModel,
) {
    if (showTutorial)
        model.showTutorialDialog(CrossWordViewModel.TutorialType.Infinity)
}
