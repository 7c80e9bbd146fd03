/*
 * Wires the spelling quiz layout into the ordering quiz logic inherited from OrderingSub.
 * attachFragment points the shared view fields at the spelling layout and hooks its clicks:
 * tapping the answer text removes the last answer piece, and the hint button calls
 * undoWrongAnswers. bindItem sets sentence and prompt from an item, and computeWordCount splits
 * that sentence into words.
 */
package lib.lannovik.quiz.quiz.ordering

import lib.page.core.util.CLog
import lib.page.core.util.onThrottleClick
import lib.lannovik.data.data3.Item3
import lib.lannovik.databinding.LayoutQuizContentBinding
import lib.lannovik.quiz.QuizFragment
import lib.lannovik.utils.UiUtil

open class SpellingSub : OrderingSub() {
    lateinit var binding: LayoutQuizContentBinding

    override fun attachFragment(fragment: QuizFragment) {
        super.attachFragment(fragment)
        binding = fragment.binding.fieldQuiz.containerQuizContent

        textQuestion = binding.layoutQuizTypeSpelling.textQuestion
        textUserAnswer = binding.layoutQuizTypeSpelling.textUserAnswer
        buttonHint = binding.layoutQuizTypeSpelling.buttonHint
        layoutExampleRows = binding.layoutQuizTypeSpelling.layoutExampleRows

        textUserAnswer.onThrottleClick { view ->
            CLog.w("onDelete Click : $view")
            deleteLastAnswer()
        }
        buttonHint.onThrottleClick { view ->
            undoWrongAnswers(view)
        }

    }

    override fun computeWordCount(): Int {
        // Reads sentence, so bindItem must have run first; words is replaced on each call.
        words = splitWord(sentence)
        return words.size
    }

    override fun bindItem(item: Item3) {
        val itemData = item.itemData

        sentence = item.rawContent

        // 첫 번째 예문으로 prompt 세팅
        prompt = UiUtil.formatNumberedLines(itemData.examples[0])
    }

    open fun getUserAnswer(): String = textUserAnswer.text.toString()

}
