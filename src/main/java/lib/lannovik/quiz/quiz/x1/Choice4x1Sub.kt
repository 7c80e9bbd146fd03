/*
 * Four-choice, single-answer quiz that reads the current item from the quiz block's fragment.
 * prepareQuestion shows the item's text as the headline. updateView fills the option lists with
 * the first example of the current item and of choiceCount - 1 other items, shuffles them and
 * pushes them to the views. setQuizBlock must be called before either method, since mQuizBlock is
 * lateinit, and bindItem records the quiz type before delegating.
 */
package lib.lannovik.quiz.quiz.x1

import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.Item3
import lib.lannovik.quiz.QuizFragment
import lib.lannovik.quiz.QuizUtil
import lib.lannovik.quiz.quiz.QuizBlock
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil

open class Choice4x1Sub : ChoiceX1Sub() {
    lateinit var mQuizBlock: QuizBlock

    override fun initialize(fragment: QuizFragment) {
        super.initialize(fragment)
        super.setClickListeners()
    }

    override fun updateView() {
        val item = mQuizBlock.baseFragment.currentItem
        if (item != null) {
            sentence = TagsHandler.stripTags(item.itemData.examples.getOrNull(0)?:"")

            // These are the distractors, e.g. a choiceCount of 4 asks for 3 other items; each
            // contributes its first example, or an empty string when it has none.
            val randomItems = LannoVikItemManger.getItemsExcept(item, choiceCount - 1)
            for(it in randomItems) {
                val example = it.itemData.examples.getOrNull(0)?:""

                optionTexts.add(example)
                answers.add(example)
                choiceHistory.add(it)
            }
            // The correct sentence joins optionTexts but not answers, so answers holds only the
            // distractors.
            optionTexts.add(sentence)
            optionTexts.shuffle()
            answers.shuffle()
        }

        applyTagTexts()
    }

    override fun prepareQuestion() {
        val item = mQuizBlock.baseFragment.currentItem!!
        val itemData = item.itemData

        var textContent: String? = item.content
        // getItemText wins when it is non-null. The font size below is chosen from the
        // displayed text's length.
        textContent = UiUtil.getItemText(item) ?: textContent
        textMainWord.text = TagsHandler.buildPlainSpanned(textContent!!)
        // 전체 글자 길이에 따라 글자 크기를 조정
        if (textContent.length > 15) {
            textMainWord.textSize = 30.0f
        } else {
            textMainWord.textSize = 37.0f
        }
    }

    override fun bindItem(item: Item3) {
        QuizUtil.setQuizType(QuizUtil.TYPE.x1CHOICE)
        return super.bindItem(item)
    }

    fun setQuizBlock(quizBlock: QuizBlock) {
        this.mQuizBlock = quizBlock
    }
}
