/*
 * Takes the next queued word for the chosen hint and returns its grid positions, or null.
 */
package lib.lannovik.games

import kotlin.jvm.internal.Ref

fun hintTarget(hint: CustomGridView.Hint, view: CustomGridView, usedLetter: Ref.ObjectRef<String>): MutableList<Pair<Int, Int>>? {
    val target = if (hint == CustomGridView.Hint.Hammer) {
        view.hammerHintQueue.poll()
    } else {
        // Any non-hammer hint also removes its word from the hammer queue, so hammer cannot pick
        // it again.
        view.thunderHintQueue.poll()?.also { view.hammerHintQueue.remove(it) }
    }
    return target?.let {
        usedLetter.element = it.word.lowercase()
        CustomGridView.getWordPositions(view)[it.word]
    }
}
