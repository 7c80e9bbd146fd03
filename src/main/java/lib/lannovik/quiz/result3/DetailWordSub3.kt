/*
 * Fills the word-detail part of a quiz result panel: a definition, example sentences, an infobox,
 * and three other items, each marked when it contains the result text. bindResultBlock must run
 * before any other method, because it looks up every view from the block's bindings, stores the
 * block's current result data and item, hides the optional sections and applies theme colours.
 * updateForItemType then either hides the container or runs each section updater, all working on
 * the data stored at bind time. The definition, example and others sections are only ever set
 * visible by their updaters, so they depend on the reset done during binding.
 */
package lib.lannovik.quiz.result3

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import lib.lannovik.ThemeManager
import lib.lannovik.WordExample
import lib.lannovik.WordInfobox
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemDataWord
import lib.lannovik.databinding.LayoutQuizResultDetailWordBinding
import lib.lannovik.databinding.LayoutQuizResultOthersBinding
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil

class DetailWordSub3 {
  /**
   * All three are set only in bindResultBlock; reading them earlier throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var resultBlock: ResultBlock3
  private lateinit var resultData: ResultData
  private lateinit var item: Item3

  lateinit var containerDetailWord: LinearLayout
  lateinit var layoutDefinition: LinearLayout
  lateinit var headerDefinition: TextView
  lateinit var textDefinition: TextView
  lateinit var layoutExample: LinearLayout
  lateinit var wordExamples: WordExample
  lateinit var wordInfobox: WordInfobox
  lateinit var layoutOthers: LinearLayout
  lateinit var headerOthers: TextView
  lateinit var textWordOther1: TextView
  lateinit var textGrammarOther1: TextView
  lateinit var textMeanOther1: TextView
  lateinit var textWordOther2: TextView
  lateinit var textGrammarOther2: TextView
  lateinit var textMeanOther2: TextView
  lateinit var textWordOther3: TextView
  lateinit var textGrammarOther3: TextView
  lateinit var textMeanOther3: TextView
  lateinit var markMyAnswer1: LinearLayout
  lateinit var markMyAnswer2: LinearLayout
  lateinit var markMyAnswer3: LinearLayout
  lateinit var binding: LayoutQuizResultDetailWordBinding
  lateinit var otherBinding: LayoutQuizResultOthersBinding

  /**
   * The updaters never set these sections back to GONE, so this reset is what keeps a section with
   * no content hidden.
   */
  fun hideOptionalLayouts() {
    layoutDefinition.visibility = View.GONE
    layoutExample.visibility = View.GONE
    layoutOthers.visibility = View.GONE
  }

  /**
   * For non-word items no updater runs, so the inner sections keep whatever visibility they
   * already had.
   */
  fun updateForItemType() {
    if (item.type == Item3.TYPE.WORD) {
      containerDetailWord.visibility = View.VISIBLE
      updateDefinition()
      updateExamples()
      updateInfobox()
      updateOthers()
    } else {
      containerDetailWord.visibility = View.GONE
    }
  }

  fun updateDefinition() {
    val data = item.itemData
    // The definition text is built from the examples list, one numbered line per entry;
    // TextUtils.isEmpty is also true for null, so the !! below only runs on non-empty text.
    val content = UiUtil.joinNumberedLines(data.examples)
    if (!TextUtils.isEmpty(content)) {
      layoutDefinition.visibility = View.VISIBLE
      textDefinition.setText(TagsHandler.stripTags(content!!))
    }
  }

  fun applyTheme() {
    ThemeManager.applyDetailHeaderStyle(headerDefinition)
    textDefinition.setTextColor(ThemeManager.getTextNorColor())
    ThemeManager.applyDetailHeaderStyle(headerOthers)
    textWordOther1.setTextColor(ThemeManager.getTextNorColor())
    textWordOther2.setTextColor(ThemeManager.getTextNorColor())
    textWordOther3.setTextColor(ThemeManager.getTextNorColor())
  }

  fun updateExamples() {
    // Called only from the WORD branch of updateForItemType, which is where this cast to
    // ItemDataWord is expected to hold.
    val DATA = item.itemData as ItemDataWord
    val size = DATA.sentences.size
    if (size > 0) {
      layoutExample.visibility = View.VISIBLE
      wordExamples.bindItem(item)
    }
  }

  // True when the result text occurs in the given word or meaning.
  fun containsKeyword(word: String, mean: String): Boolean {
    // For example, with the text "run", a word "running" gives true; with a null or empty text the
    // result is false whatever the word and meaning are.
    val keyword = resultData.text
    return (!TextUtils.isEmpty(keyword) && (word.contains(keyword!!) || mean
      .contains(keyword)))
  }

  fun updateInfobox() {
    wordInfobox.bindItem(item)
  }

  fun updateOthers() {
    val items = resultData.items
    // Both fewer and more than three items leave the section hidden; items[0], items[1] and
    // items[2] fill rows one, two and three.
    if (items == null || items.size != 3) return

    layoutOthers.visibility = View.VISIBLE

    // If the data is not ItemDataWord, the cast throws after the word text is set. The slot then
    // shows the new word, with its grammar hidden, its meaning cleared and its mark hidden.
    try {
      val item = items[0]
      val data = item.itemData
      val content = item.cleanContent
      val examples = data.examples
      textWordOther1.text = content
      textGrammarOther1.text = UiUtil.list2Text((data as ItemDataWord).meanings)
      textGrammarOther1.visibility = View.VISIBLE
      textMeanOther1.text = TagsHandler.stripTags(UiUtil.list2Text(examples))
      // Only the first example is checked for the mark, although the meaning row shows all of
      // them; examples[0] needs a non-empty list, and the catch below handles only
      // ClassCastException.
      if (containsKeyword(content!!, examples[0]))
        markMyAnswer1.visibility = View.VISIBLE
      else
        markMyAnswer1.visibility = View.GONE
    } catch (ca: ClassCastException) {
      textGrammarOther1.visibility = View.GONE
      textMeanOther1.text = ""
      markMyAnswer1.visibility = View.GONE
    }

    // Same steps as the first row, using items[1] and the second row of views.
    try {
      val item = items[1]
      val data = item.itemData
      val content = item.cleanContent
      val examples = data.examples
      textWordOther2.text = content
      textGrammarOther2.text = UiUtil.list2Text((data as ItemDataWord).meanings)
      textGrammarOther2.visibility = View.VISIBLE
      textMeanOther2.text = TagsHandler.stripTags(UiUtil.list2Text(examples))
      if (containsKeyword(content!!, examples[0]))
        markMyAnswer2.visibility = View.VISIBLE
      else
        markMyAnswer2.visibility = View.GONE
    } catch (ca: ClassCastException) {
      textGrammarOther2.visibility = View.GONE
      textMeanOther2.text = ""
      markMyAnswer2.visibility = View.GONE
    }

    // Same steps again, using items[2] and the third row of views.
    try {
      val item = items[2]
      val data = item.itemData
      val content = item.cleanContent
      val examples = data.examples
      textWordOther3.text = content
      textGrammarOther3.text = UiUtil.list2Text((data as ItemDataWord).meanings)
      textGrammarOther3.visibility = View.VISIBLE
      textMeanOther3.text = TagsHandler.stripTags(UiUtil.list2Text(examples))
      if (containsKeyword(content!!, examples[0])) {
        markMyAnswer3.visibility = View.VISIBLE
      } else {
        markMyAnswer3.visibility = View.GONE
      }
    } catch (ca: ClassCastException) {
      textGrammarOther3.visibility = View.GONE
      textMeanOther3.text = ""
      markMyAnswer3.visibility = View.GONE
    }
  }

  /**
   * Views are looked up first, then the result data and item are read, and the sections are hidden
   * and themed only after that.
   */
  fun bindResultBlock(resultBlock: ResultBlock3) {
    this.resultBlock = resultBlock
    binding = this.resultBlock.binding.containerRight.containerDetailWord
    otherBinding = this.resultBlock.binding.containerRight.layoutOthers
    // This is the same view that is later passed to WordInfobox, so hiding it in updateForItemType
    // hides the infobox as well.
    containerDetailWord = binding.containerWordInfobox
    layoutDefinition = binding.layoutDefinition
    headerDefinition = binding.headerDefinition
    textDefinition = binding.textDefinition
    layoutExample = binding.fieldExamples.layoutExample
    wordExamples = WordExample(binding.fieldExamples)
    wordInfobox = WordInfobox(binding.containerWordInfobox)
    layoutOthers = otherBinding.root
    headerOthers = otherBinding.headerOthers
    textWordOther1 = otherBinding.textWordOther1
    textWordOther2 = otherBinding.textWordOther2
    textWordOther3 = otherBinding.textWordOther3
    textMeanOther1 = otherBinding.textMeanOther1
    textMeanOther2 = otherBinding.textMeanOther2
    textMeanOther3 = otherBinding.textMeanOther3
    textGrammarOther1 = otherBinding.textGrammarOther1
    textGrammarOther2 = otherBinding.textGrammarOther2
    textGrammarOther3 = otherBinding.textGrammarOther3
    markMyAnswer1 = otherBinding.markMyAnswer1.root
    markMyAnswer2 = otherBinding.markMyAnswer2.root
    markMyAnswer3 = otherBinding.markMyAnswer3.root
    // This is read once here; later updates use this stored reference, so a different item or
    // result needs another bindResultBlock call.
    resultData = this.resultBlock.currentResultData()
    item = this.resultBlock.item
    hideOptionalLayouts()
    applyTheme()
  }
}
