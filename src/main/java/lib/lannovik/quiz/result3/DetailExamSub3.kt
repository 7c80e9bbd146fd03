/*
 * Drives the exam explanation panel on a result screen. bind takes its views from a ResultBlock3's
 * detail-sentence layout, reads the item of the current result, hides the description and styles
 * the header and text from ThemeManager. updateVisibility then shows the detail container only for
 * EXAM items, and applyExamDescription reveals the description only when the item's ItemDataExam
 * has a non-empty one. bind must run first, since every field is lateinit.
 */
package lib.lannovik.quiz.result3

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import lib.lannovik.ThemeManager
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemDataExam

class DetailExamSub3 {
    private lateinit var item: Item3
    private lateinit var resultBlock: ResultBlock3
    private lateinit var data: ResultData

    // 하단 해설.
    private lateinit var headerDescription: TextView
    private lateinit var textDescription: TextView
    private lateinit var layoutDescription: LinearLayout
    private lateinit var containerDetailSentence: LinearLayout

    fun getContainerDetailSentence(): LinearLayout {
        return containerDetailSentence
    }

    fun getHeaderDescription(): TextView {
        return headerDescription
    }

    fun getLayoutDescription(): LinearLayout {
        return layoutDescription
    }

    fun getItem(): Item3 {
        return item
    }

    fun getTextDescription(): TextView {
        return textDescription
    }

    fun bind(result: ResultBlock3) {
        resultBlock = result

        // All four views come from the same containerDetailSentence binding inside containerRight.
        setContainerDetailSentence(resultBlock.binding.containerRight.containerDetailSentence.root)

        // 하단 해설.
        setLayoutDescription(resultBlock.binding.containerRight.containerDetailSentence.layoutDescription)
        setHeaderDescription(resultBlock.binding.containerRight.containerDetailSentence.headerDescription)
        setTextDescription(resultBlock.binding.containerRight.containerDetailSentence.textDescrption)

        // The item is fixed here; a later change to the block's current result is not picked up
        // until bind runs again.
        data = resultBlock.currentResultData()
        setItem(data.item)

        // Hiding here is what covers items without a description, since applyExamDescription only
        // ever sets the layout VISIBLE.
        hideDescription()               // 설명 영역 숨김.
        applyTheme()                    // 텍스트 스타일 변경.
    }




    /**
     * 설명 안보임!
     */
    fun hideDescription() {
        val lRoot = getLayoutDescription()
        lRoot.visibility = View.GONE
    }

    fun applyTheme() {
        val header = getHeaderDescription()
        ThemeManager.applyDetailHeaderStyle(header)
        getTextDescription().setTextColor(ThemeManager.getTextNorColor())
    }

    fun setContainerDetailSentence(ll: LinearLayout) {
        this.containerDetailSentence = ll
    }

    fun setItem(item: Item3) {
        this.item = item
    }

    fun setHeaderDescription(txtView: TextView) {
        this.headerDescription = txtView
    }

    fun setLayoutDescription(linearLayout: LinearLayout) {
        this.layoutDescription = linearLayout
    }

    fun setTextDescription(txtVIew : TextView) {
        this.textDescription = txtVIew
    }

    /**
     * 시험 문제일 때만 상세 영역을 보여준다.
     */
    fun updateVisibility() {
        // For non-EXAM items the whole container is hidden, so the description state inside it
        // doesn't show.
        if (getItem().type == Item3.TYPE.EXAM) {
            getContainerDetailSentence().visibility = View.VISIBLE
            applyExamDescription()
        } else {
            getContainerDetailSentence().visibility = View.GONE
        }
    }

    fun applyExamDescription() {
        // Gives null for any itemData that isn't ItemDataExam, and the check below treats null
        // like an empty description.
        val itemDataExam = if (getItem().itemData is ItemDataExam) {
            val data = getItem().itemData
            (data as ItemDataExam).description
        } else {
            null
        }

        if (!itemDataExam.isNullOrEmpty()) {
            getLayoutDescription().visibility = View.VISIBLE

            // 상세설명.
            getTextDescription().text = itemDataExam
        }
    }
}
