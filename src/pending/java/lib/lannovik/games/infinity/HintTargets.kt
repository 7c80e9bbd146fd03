package lib.lannovik.games.infinity

import kotlin.jvm.internal.Ref

/**
 * 힌트 대상을 지정한다.
 */
suspend fun findHintTarget(hint: FeverCustomGridView.Hint, view: FeverCustomGridView, targetWord: Ref.ObjectRef<String?>): List<Pair<Int, Int>>? {
    val targetHint: List<Pair<Int, Int>>?
    if (hint == FeverCustomGridView.Hint.Hammer) {
        // 망치 힌트 사용 시
        val hint = view.hammerHintQueue.poll() ?: return null
        // The caller gets the lowercased word, but the lookup below uses the original case.
        targetWord.element = hint.word.lowercase()
        targetHint = view.wordCells[hint.word]
    } else {
        // 섬광 힌트 사용 시
        val hint = view.thunderHintQueue.poll() ?: return null
        targetWord.element = hint.word.lowercase()
        // 단어 특정시, 망치 힌트는 필요가 없어졌다.
        view.hammerHintQueue.remove(hint)
        targetHint = view.wordCells[hint.word]
    }
    // Null if the queue was empty or the word has no cells.
    return targetHint
}
