/*
 * Switched variant of the four-choice quiz: the headline shows the current item's first example,
 * and the options are item contents. initialize rebinds the inherited view fields to the 4x1
 * switch layout, then rebuilds the view list and attaches click listeners. updateView mixes the
 * tag-stripped raw content of the current item with tag-stripped texts from choiceCount - 1 other
 * items and shuffles them. When there is no current item, it returns without changing the options.
 */
package lib.lannovik.quiz.quiz.x1

import lib.lannovik.AppManager
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.Item3
import lib.lannovik.quiz.QuizFragment
import lib.lannovik.quiz.QuizUtil
import lib.lannovik.quiz.quiz.QuizBlock
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil

open class Choice4x1SwitchSub : ChoiceX1Sub() {
    lateinit var mQuizBlock: QuizBlock

    override fun initialize(fragment: QuizFragment) {
        super.initialize(fragment)

        super.setTextMainWord(contentBinding.layoutQuizType4x1Switch.textMainWord4x1Switch)
        super.setButtonHint(contentBinding.layoutQuizType4x1Switch.buttonHint4x1Switch)
        super.setTextExample1(contentBinding.layoutQuizType4x1Switch.textExample14x1Switch)
        super.setTextExample2(contentBinding.layoutQuizType4x1Switch.textExample24x1Switch)
        super.setTextExample3(contentBinding.layoutQuizType4x1Switch.textExample34x1Switch)
        super.setTextExample4(contentBinding.layoutQuizType4x1Switch.textExample44x1Switch)
        resetTextViewList()

        super.setClickListeners()
    }

    override fun updateView() {
        val item = mQuizBlock.baseFragment.currentItem ?: return
        sentence = TagsHandler.stripTags(item.rawContent)
        optionTexts.add(sentence)
        val randomItems = LannoVikItemManger.getItemsExcept(item, choiceCount -1)

        for(it in randomItems) {
            var example: String? = it.content
            // Prefers getPrimaryItemText when it is non-null and falls back to content; the
            // example!! below throws if both are null.
            example = UiUtil.getPrimaryItemText(it)?: example

            // 보기와 정답 목록에는 태그를 제거한 내용을 추가
            optionTexts.add(TagsHandler.stripTags(example!!))
            answers.add(TagsHandler.stripTags(example))
            choiceHistory.add(it)
        }
        optionTexts.shuffle()
        // optionTexts and answers are shuffled separately, so their orders do not line up, and
        // answers excludes the correct sentence.
        answers.shuffle()
        applyTagTexts()
    }

    override fun prepareQuestion() {
        val item = mQuizBlock.baseFragment.currentItem
        // A missing item or an empty examples list gives an empty headline, which lands in the
        // size-37 branch.
        var textContent = item?.itemData?.examples?.getOrNull(0) ?: ""
        // 설정에 따라 태그를 제거
        if (AppManager.getConfig().plainText) {
            textContent = TagsHandler.stripTags(textContent)
        }

        textMainWord.text = textContent
        // 글자 크기 조정
        if (textContent.length > 15) {
            textMainWord.textSize = 30.0f
        } else {
            textMainWord.textSize = 37.0f
        }
    }

    override fun bindItem(item: Item3) {
        QuizUtil.setQuizType(QuizUtil.TYPE.x1CHOICE_SWITCH)
        return super.bindItem(item)
    }

    fun setQuizBlock(quizBlock: QuizBlock) {
        this.mQuizBlock = quizBlock
    }
}
