/*
 * Fills a quiz result block's word-image detail panel and its three-row list of other items.
 * bindResultBlock must run first: it caches the views, reads the block's current result data and
 * item, hides the list and applies theme colors. refreshDetailVisibility then shows the panel only
 * for elementary items, loads their detail image and fills the rows. A row is marked when its word
 * or first example contains the data's filter text.
 */
package lib.lannovik.quiz.result3

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide

import lib.lannovik.AppManager
import lib.lannovik.ThemeManager
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemDataElementary
import lib.lannovik.databinding.LayoutQuizResultDetailWordImageBinding
import lib.lannovik.databinding.LayoutQuizResultOthersBinding
import lib.lannovik.utils.TagsHandler

class DetailWordImageSub3 {

  /**
   * All lateinit fields are assigned in bindResultBlock, so calling any other method before it
   * throws UninitializedPropertyAccessException.
   */
  private lateinit var resultBlock: ResultBlock3
  private lateinit var data: ResultData
  private lateinit var item: Item3

  lateinit var containerDetailWordImage: LinearLayout
  lateinit var imageBeginnerImage: ImageView

  lateinit var layoutOthers: LinearLayout
  lateinit var headerOthers: TextView

  lateinit var textWordOther1: TextView
  lateinit var textGrammarOther1: TextView
  lateinit var markMyAnswer1: LinearLayout
  lateinit var textMeanOther1: TextView

  lateinit var textWordOther2: TextView
  lateinit var textGrammarOther2: TextView
  lateinit var markMyAnswer2: LinearLayout
  lateinit var textMeanOther2: TextView

  lateinit var textWordOther3: TextView
  lateinit var textGrammarOther3: TextView
  lateinit var markMyAnswer3: LinearLayout
  lateinit var textMeanOther3: TextView

  lateinit var binding: LayoutQuizResultDetailWordImageBinding
  lateinit var otherBinding: LayoutQuizResultOthersBinding

  fun refreshDetailVisibility() {

    if (item.type == Item3.TYPE.ELEMENTRY) {
      containerDetailWordImage.visibility = View.VISIBLE

      // The cast assumes every ELEMENTRY item carries ItemDataElementary; any other itemData type
      // throws ClassCastException here.
      val elementaryItem = item.itemData as ItemDataElementary

      loadImage(elementaryItem.detail)

      bindOtherItems()
    } else {
      containerDetailWordImage.visibility = View.GONE
    }
  }

  fun bindOtherItems() {
    val otherItems = data.items
    // Rows are filled only when there are exactly three items; with two or four, the list keeps
    // the GONE state set by hideOthers during binding.
    if (otherItems != null && otherItems.size == 3) {
      layoutOthers.visibility = View.VISIBLE

      // Other 1
      val otherData = otherItems[0]
      val itemData = otherData.itemData
      val cleanContent = otherData.cleanContent
      textWordOther1.text = cleanContent
      // The grammar line is hidden for each row, and only the first example is shown as its
      // meaning.
      textGrammarOther1.visibility = View.GONE
      run {
        val examples = itemData.examples
        // examples must hold at least one entry, or this index throws; tags are stripped for
        // display, but the filter check below uses the raw example.
        textMeanOther1.text = TagsHandler.stripTags(examples[0])
        // A null cleanContent throws NullPertException here even though the text view above
        // accepted it.
        if (matchesFilter(cleanContent!!, examples[0]))
          markMyAnswer1.visibility = View.VISIBLE
        else
          markMyAnswer1.visibility = View.GONE
      }

      // Other 2
      run {
        val otherData2 = otherItems[1]
        val itemData2 = otherData2.itemData
        val cleanContent2 = otherData2.cleanContent
        textWordOther2.text = cleanContent2
        textGrammarOther2.visibility = View.GONE
        run {
          val examples = itemData2.examples
          textMeanOther2.text = TagsHandler.stripTags(examples[0])
          if (matchesFilter(cleanContent2!!, examples[0]))
            markMyAnswer2.visibility = View.VISIBLE
          else
            markMyAnswer2.visibility = View.GONE
        }
      }

      // Other 3
      run {
        val otherData3 = otherItems[2]
        val itemData3 = otherData3.itemData
        val cleanContent3 = otherData3.cleanContent
        textWordOther3.text = cleanContent3
        textGrammarOther3.visibility = View.GONE
        run {
          val examples = itemData3.examples
          textMeanOther3.text = TagsHandler.stripTags(examples[0])
          if (matchesFilter(cleanContent3!!, examples[0]))
            markMyAnswer3.visibility = View.VISIBLE
          else
            markMyAnswer3.visibility = View.GONE
        }
      }
    }
  }

  /**
   * Only the word texts get the normal color; meaning and grammar texts keep their layout colors.
   */
  fun applyThemeColors() {

    ThemeManager.applyDetailHeaderStyle(headerOthers)

    textWordOther1.setTextColor(ThemeManager.getTextNorColor())
    textWordOther2.setTextColor(ThemeManager.getTextNorColor())
    textWordOther3.setTextColor(ThemeManager.getTextNorColor())
  }

  // Check if "keyword or desc" match the text filter
  fun matchesFilter(keyword: String, desc: String): Boolean {
    val text = data.text
    // A null or empty filter text marks no row; otherwise the match is a case-sensitive substring
    // test, so text "ca" matches keyword "cat" but not "Cat".
    if (TextUtils.isEmpty(text)) {
      return false
    } else return keyword.contains(text!!) || desc.contains(text)
  }

  fun bindResultBlock(resultBlock: ResultBlock3) {
    this.resultBlock = resultBlock

    // Both bindings come from the right-hand container of the block's own binding, so this helper
    // owns no views of its own.
    binding = resultBlock.binding.containerRight.containerDetailWordImage
    otherBinding = resultBlock.binding.containerRight.layoutOthers

    containerDetailWordImage = binding.root
    imageBeginnerImage =  binding.imageBeginnerImage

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

    // Data and item are captured once here; a later change to the block's current result is not
    // seen until bindResultBlock runs again.
    data = resultBlock.currentResultData()
    item = data.item

    hideOthers()
    applyThemeColors()
  }

  fun loadImage(address: String) {

    val activity = AppManager.currentActivity
    if (activity != null) {

      var url: String = address
      // A bare file name such as "a.png" gets the CDN image prefix prepended, while an address
      // already containing that path is used unchanged.
      if (!address.contains("cdn.example/img")) {
        url = "https://cdn.example/img/$address"
      }

      try {
        // When the system property is set, its value replaces the CDN host in the URL; load errors
        // are printed and swallowed, leaving the image view as it was.
        Glide.with(activity)
          .load(System.getProperty("localserver.games")?.let { url.replace("https://cdn.example", it) } ?: url)
          .into(imageBeginnerImage)
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  fun hideOthers() {
    // Only the other-items list is hidden; the detail container's visibility is set separately by
    // refreshDetailVisibility.
    layoutOthers.visibility = View.GONE
  }
}
