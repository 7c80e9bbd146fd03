/*
 * Shows the description panel for sentence items on the quiz result screen. bind stores the
 * block's current result and item, takes the views from the containerDetailSentence binding, hides
 * the description and styles the header and text; showSentence then shows the container only for
 * SENTENCE items and fills the description from the sentence text. The lateinit fields must be set
 * by bind before any other method runs.
 */
package lib.lannovik.quiz.result3

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import lib.lannovik.ThemeManager
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemDataSentence
import lib.lannovik.databinding.LayoutQuizResultDetailSentenceBinding

class DetailSentenceSub3 {

    lateinit var header_description: TextView
    lateinit var layout_description: LinearLayout
    lateinit var text_descrption: TextView

    lateinit var container_detail_sentence: LinearLayout


    private lateinit var resultBlock: ResultBlock3
    private lateinit var data: ResultData
    lateinit var mItem: Item3

    lateinit var binding: LayoutQuizResultDetailSentenceBinding
    fun applyStyle() {
        ThemeManager.applyDetailHeaderStyle1(header_description)
        text_descrption.setTextColor(ThemeManager.getTextNorColor())
    }

    fun bind( resultBlock: ResultBlock3) {
        this.resultBlock = resultBlock
        this.data  = this.resultBlock.currentResultData()
        this.mItem = data.item


        binding = this.resultBlock.binding.containerRight.containerDetailSentence

        container_detail_sentence = binding.root

        layout_description = binding.layoutDescription
        header_description  = binding.headerDescription
        text_descrption = binding.textDescrption


        hideDescription()
        applyStyle()
    }

    /**
     * Only the inner description layout is hidden; the container's visibility is left to
     * showSentence.
     */
    fun hideDescription() {
        layout_description.visibility = View.GONE
    }

    fun showSentence() {
        if(mItem.type == Item3.TYPE.SENTENCE){
                container_detail_sentence.visibility = View.VISIBLE
                bindSentenceText()
        }else{
                container_detail_sentence.visibility = View.GONE
        }
    }

    /**
     * Text is taken only when itemData is an ItemDataSentence; for other data, or a null or empty
     * sentenceText, nothing changes, so the description stays as bind left it. The layout is never
     * set back to GONE here.
     */
    fun bindSentenceText() {

        val itemData = mItem.itemData

        // The nullable parameter lets the helper return null for a null data object.
        fun getSentenceText(itemData: ItemDataSentence?): CharSequence? {
            return itemData?.sentenceText

            }

        var sentence: CharSequence? = null
        if(itemData is ItemDataSentence)
        {
            sentence = getSentenceText(itemData)
        }
        if (!sentence.isNullOrEmpty()) {
            layout_description.visibility = View.VISIBLE
            text_descrption.text = sentence
        }
    }

}
