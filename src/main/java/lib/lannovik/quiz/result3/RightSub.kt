package lib.lannovik.quiz.result3

import android.view.View
import lib.lannovik.data.data3.Item3

/**
 * The answer panel of the quiz result (container_right): it shows the detail sub of the answered
 * item's type. bindResultBlock must run first.
 */
class RightSub {
    lateinit var resultBlock: ResultBlock3
    private val detailWord = DetailWordSub3()
    private val detailWordImage = DetailWordImageSub3()
    private val detailSentence = DetailSentenceSub3()
    private val detailPattern = DetailPatternSub3()
    private val detailExam = DetailExamSub3()

    fun bindResultBlock(resultBlock: ResultBlock3) {
        this.resultBlock = resultBlock
    }

    /** Shows the panel in place of the wrong card; after a right answer the simple learn-level buttons show with it. */
    fun showResultLayout(isRight: Boolean) {
        resultBlock.wrongSub.hide()
        resultBlock.binding.root.visibility = View.VISIBLE
        resultBlock.binding.containerRight.root.visibility = View.VISIBLE
        resultBlock.setSimpleLearnLevelVisible(isRight)
        // The simple buttons take the place of the panel's own level row, so one row shows.
        resultBlock.binding.containerRight.learnlevelButtons.root.visibility = if (isRight) View.GONE else View.VISIBLE
        bindDetails()
    }

    fun hideResultPanel() {
        resultBlock.binding.containerRight.root.visibility = View.GONE
    }

    /** Each detail container starts hidden; only the one of the item's type is bound and shown. */
    fun bindDetails() {
        val right = resultBlock.binding.containerRight
        listOf(right.containerDetailWord.root, right.containerDetailWordImage.root, right.containerDetailSentence.root,
            right.containerDetailPattern.root, right.layoutOthers.root).forEach { it.visibility = View.GONE }
        when (resultBlock.currentResultData().item.type) {
            Item3.TYPE.WORD -> {
                right.containerDetailWord.root.visibility = View.VISIBLE
                detailWord.bindResultBlock(resultBlock)
                detailWord.updateForItemType()
            }
            Item3.TYPE.ELEMENTRY -> {
                right.containerDetailWordImage.root.visibility = View.VISIBLE
                detailWordImage.bindResultBlock(resultBlock)
                detailWordImage.refreshDetailVisibility()
                detailWordImage.bindOtherItems()
            }
            Item3.TYPE.SENTENCE -> {
                detailSentence.bind(resultBlock)
                detailSentence.showSentence()
            }
            Item3.TYPE.PATTERN -> {
                right.containerDetailPattern.root.visibility = View.VISIBLE
                detailPattern.bind(resultBlock)
                detailPattern.showPatternDetail()
            }
            Item3.TYPE.EXAM -> {
                right.containerDetailSentence.root.visibility = View.VISIBLE
                detailExam.bind(resultBlock)
                detailExam.applyExamDescription()
            }
            else -> {}
        }
    }
}
