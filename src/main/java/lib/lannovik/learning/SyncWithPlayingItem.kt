package lib.lannovik.learning

import lib.lannovik.BaseItemController

/** Shows the item the study list now points at, after the category dialog changed the list. */
fun syncWithPlayingItem(fragment: LearnFragment) {
    fragment.mItemController.load(BaseItemController.Move.CURRENT)
}
