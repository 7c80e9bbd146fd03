package lib.lannovik.learning

import lib.lannovik.BaseItemController

/** After a learn level is chosen (the level is already stored), the cards continue in that level's list. */
fun onLearnLevelSelected(fragment: LearnFragment) {
    fragment.subscribeLearnLevel(BaseItemController.Move.CURRENT)
}
