/*
 * Renders an infobox that lists linked items as tappable rows. bind stores the key and the
 * InfoboxData, takes the current activity from AppManager, adds a new LayoutInfoboxSentenceWord to
 * the parent, colors its header and then calls setContents. setContents resolves each item id in
 * the activity's lifecycle scope and rebuilds the rows on the main thread. For each row,
 * bindItemText uses the item's displayType and the app's numbered and bracket modes to decide
 * which text view gets the synonym or phonetic line and which gets the examples. applyTextSize
 * later finds the rows again through string tags set during inflation, and tapping a row asks
 * AppManager to open a word popup.
 */
package lib.lannovik.infobox.sentenceword

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import com.google.android.material.divider.MaterialDivider
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import lib.page.core.BaseApplication2
import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.data.LannoVikItemManger
import lib.lannovik.data.data3.InfoboxData
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemDataElementary
import lib.lannovik.data.data3.ItemDataWord
import lib.lannovik.databinding.ItemInfoboxSentenceBinding
import lib.lannovik.infobox.BaseInfoboxSub
import lib.lannovik.learning.InfoBoxModel
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil
import lib.lannovik.utils.dpToPx

class InfoboxSentenceWordSub : BaseInfoboxSub {

    /**
     * Replaced by each setContents call with the items that resolved, in itemIds order.
     */
    private var words: MutableList<Item3> = mutableListOf()
    /**
     * Compared with "sentence_word" in both format methods; bind overwrites it with its key, so
     * the default only matters if a format method runs before bind.
     */
    private var type: String = "sentence_word"
    /**
     * bind must set this before applyHeaderColor or setContents run, otherwise they throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var infoboxData: InfoboxData
    lateinit var layout: LayoutInfoboxSentenceWord
    /**
     * Taken from AppManager's current activity in bind; setContents only proceeds when it is an
     * AppCompatActivity, because it needs lifecycleScope.
     */
    lateinit var activity: Activity

    /**
     * Starts from the synonyms list's string form. It takes the first synonym when the list is not
     * empty and either type is "sentence_word" or the application is initialized. In bracket mode
     * before initialization, it replaces the result with the phonetic in square brackets. Example:
     * bracket mode, not initialized, phonetic "ab" gives "[ab]".
     */
    private fun formatWord(data: ItemDataWord): String {
        var mean = data.synonyms.toString()
        if (type == "sentence_word") {
            if (data.synonyms.isNotEmpty()) mean = data.synonyms.first()
        }
        if (BaseApplication2.getInstance2().initialized) {
            if (data.synonyms.isNotEmpty()) {
                mean = data.synonyms[0]
            }
        }

        // Bracket mode overrides the synonym only while BaseApplication2 is not initialized; once
        // it is initialized, the synonym chosen above stays.
        if (AppManager.getInstance().getConstants().isBracketMode()) {
            if (!BaseApplication2.getInstance2().initialized) {
                mean = "[" + data.phonetic + "]"
            }
        }
        // Catches both an empty synonym list whose string form is "[]" and an empty phonetic
        // inside brackets, so neither shows as literal brackets.
        if (mean == "[]") mean = ""
        return mean
    }

    /**
     * prepare() is called on the data before anything else; the header color is a dark or light
     * resource chosen from ThemeManager's current theme.
     */
    private fun applyHeaderColor() {
        infoboxData.prepare()
        val isDarkMode = ThemeManager.isDarkTheme()
        val colorRes = if (isDarkMode) R.color.sentence_header_text_dark else R.color.sentence_header_text_light
        layout.header_info.setTextColor(
            ResourcesCompat.getColor(layout.context.resources, colorRes, layout.context.theme)
        )
    }

    /**
     * runBlocking runs the block on the calling thread and returns when it ends; nothing inside
     * suspends. Only LinearLayout children are visited, so MaterialDivider rows are skipped. Rows
     * are matched through the tags set in setContents, so nothing changes before that coroutine
     * has added rows. text_voice shares meanSize with text_mean.
     */
    override fun applyTextSize(model: InfoBoxModel) {
        runBlocking {
            layout.contents.children.filterIsInstance<LinearLayout>().forEach { item ->
                item.findViewWithTag<TextView?>("text_content")?.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.contentSize.toFloat())
                item.findViewWithTag<TextView?>("text_mean")?.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.meanSize.toFloat())
                item.findViewWithTag<TextView?>("text_voice")?.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.meanSize.toFloat())
            }
        }
    }

    /**
     * Makes the same choice of synonym or bracketed phonetic as formatWord, then wraps it in hl
     * tags. The wrap comes after the empty check, so an empty result still becomes "<hl></hl>".
     */
    fun formatElementary(data: ItemDataElementary): String {
        var mean = data.synonyms.toString()
        if (type == "sentence_word") {
            if (data.synonyms.isNotEmpty()) mean = data.synonyms.first()
        }
        if (BaseApplication2.getInstance2().initialized) {
            if (data.synonyms.isNotEmpty()) {
                mean = data.synonyms[0]
            }
        }

        if (AppManager.getInstance().getConstants().isBracketMode()) {
            if (!BaseApplication2.getInstance2().initialized) {
                mean = "[" + data.phonetic + "]"
            }
        }

        if (mean == "[]") mean = ""
        mean = "<hl>" + mean + "</hl>"
        return mean
    }

    /**
     * Returns at once when the activity is not an AppCompatActivity. Ids are resolved one after
     * another, so the found list keeps itemIds order, and ids for which getItemByNewId returns
     * null get no row. The coroutine belongs to the activity's lifecycle scope and is cancelled
     * with it.
     */
    fun setContents() {
        val activity = activity as? AppCompatActivity ?: return
        val scope = activity.lifecycleScope
        scope.launch(Dispatchers.Default) {
            // Each call collects into its own list so that a repeated call does not append to the
            // previous items.
            val found = mutableListOf<Item3>()
            val itemIds = infoboxData.itemIds

            // The loop runs in the main context, but each lookup moves to Default, so the main
            // thread is free while items are fetched.
            withContext(Dispatchers.Main) {
                // Each item is looked up off the main thread before the list is rebuilt
                itemIds.forEach { itemId ->
                    withContext(Dispatchers.Default) {
                        val item = LannoVikItemManger.instance.getItemByNewId(itemId)
                        item?.run {
                            found.add(this)
                        }
                    }
                }

                // Clears rows and dividers left by an earlier call, so repeated calls do not stack
                // duplicate rows.
                layout.contents.removeAllViews()
                layout.contents.visibility = View.VISIBLE

                words = found
                found.forEachIndexed { index, item ->
                    val inflater = LayoutInflater.from(layout.contents.context)
                    val binding = ItemInfoboxSentenceBinding.inflate(inflater, layout.contents, false).apply {
                        // applyTextSize searches for these exact tags with findViewWithTag;
                        // changing one here stops that text from resizing.
                        root.tag = "item_infobox"
                        textContent.tag = "text_content"
                        textMean.tag = "text_mean"
                        textVoice.tag = "text_voice"
                        val isDarkMode = ThemeManager.isDarkTheme()


                        // Both colors follow the theme: the content color comes from a color
                        // resource, and the mean color is parsed from a hex string.
                        val contentColorRes = if (isDarkMode) R.color.bg_main_content_light else R.color.bg_main_content_dark
                        val meanColorRes = if (isDarkMode) "#a8afba" else "#363a41"
                        root.background = ThemeManager.getSentenceInfoboxDrawable()
                        textContent.setTextColor(ResourcesCompat.getColor(layout.resources, contentColorRes, layout.context.theme))
                        textMean.setTextColor(Color.parseColor(meanColorRes))

                        textContent.text = item.content
                        // bindItemText decides which of textVoice and textMean shows the short
                        // line and which shows the examples.
                        bindItemText(item, textVoice, textMean)

                        root.onThrottleClick { view ->
                            openWordPopup(item, view)
                        }
                    }

                    // A divider goes before every row but the first, so three rows get two
                    // dividers.
                    if (index != 0) {
                        val dmargin = layout.contents.context.dpToPx(14f).roundToInt()
                        layout.contents.addView(MaterialDivider(layout.contents.context).apply {
                            id = View.generateViewId()
                            tag = "divider"
                            // Top and bottom margins are read and written back unchanged; only
                            // start and end get the 14dp inset.
                            layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT).also { mlp ->
                                val x = mlp.topMargin
                                val y = mlp.bottomMargin
                                mlp.marginStart = dmargin
                                mlp.topMargin = x
                                mlp.marginEnd = dmargin
                                mlp.bottomMargin = y
                            }

                            // Full-alpha ARGB literals, chosen by theme, used as the divider
                            // color.
                            val color = if (ThemeManager.isDarkTheme()) 0xFF25292E.toInt() else 0xFFE7E9EE.toInt()

                            setDividerColor(color)
                            setDividerThickness(layout.contents.context.dpToPx(0.5f).roundToInt())

                        })
                    }

                    layout.contents.addView(binding.root)
                }
            }
        }
    }

    /**
     * Passes the item's id and the "word_popup" stage to AppManager in a Bundle.
     */
    private fun openWordPopup(item: Item3, view: View) {
        val params = Bundle()
        params.putInt("item_id", item.getItemIdValue())
        params.putString("stage", "word_popup")

        AppManager.getInstance().openContentPopup(params)
    }

    /**
     * For displayType 2, mean gets the formatted line and voice gets the examples. In bracket mode
     * these are one-line numbered text through buildPlainSpanned; otherwise they are list2Text
     * output with tags stripped. Any other displayType swaps the roles: voice gets the formatted
     * line and mean gets the examples.
     */
    fun bindItemText(linkItem: Item3, voice: TextView, mean: TextView) {
        try {
            when (val data = linkItem.itemData) {
                is ItemDataWord -> {
                    if (data.displayType == 2) {
                        mean.text = TagsHandler.getInstance().buildPlainSpanned(formatWord(data))

                        if (AppManager.getInstance().getConstants().isBracketMode()) {
                            var voiceText = UiUtil.getNumberingText1ine(data.examples)
                            voice.text = TagsHandler.getInstance().buildPlainSpanned(voiceText)
                        } else {
                            var voiceText = UiUtil.list2Text(data.examples)
                            voice.text = TagsHandler.getInstance().stripTags(voiceText)
                        }
                    } else {
                        voice.text = TagsHandler.getInstance().buildPlainSpanned(formatWord(data))

                        when {
                            // numberedMode is checked first, so when it and bracket mode are both
                            // set, getNumberingText is used; the bracket and default branches
                            // produce the same one-line text.
                            AppManager.getInstance().getConstants().numberedMode -> {
                                val meanText = UiUtil.getNumberingText(data.examples)
                                mean.text = TagsHandler.getInstance().buildPlainSpanned(meanText)
                            }
                            AppManager.getInstance().getConstants().isBracketMode() -> {
                                val meanText = UiUtil.getNumberingText1ine(data.examples)
                                mean.text = TagsHandler.getInstance().buildPlainSpanned(meanText)
                            }
                            else -> {
                                val meanText = UiUtil.getNumberingText1ine(data.examples)
                                mean.text = TagsHandler.getInstance().buildPlainSpanned(meanText)
                            }
                        }
                    }
                }

                is ItemDataElementary -> {
                    if (data.displayType == 2) {
                        mean.text = TagsHandler.getInstance().buildPlainSpanned(formatElementary(data))


                        if (AppManager.getInstance().getConstants().isBracketMode()) {
                            var voiceText = UiUtil.getNumberingText1ine(data.examples)
                            voice.text = TagsHandler.getInstance().buildPlainSpanned(voiceText)
                        } else {
                            var voiceText = UiUtil.list2Text(data.examples)
                            voice.text = TagsHandler.getInstance().stripTags(voiceText)
                        }
                    } else {
                        voice.text = TagsHandler.getInstance().buildPlainSpanned(formatElementary(data))

                        when {
                            AppManager.getInstance().getConstants().numberedMode -> {
                                val meanText = UiUtil.getNumberingText(data.examples)
                                mean.text = TagsHandler.getInstance().buildPlainSpanned(meanText)
                            }
                            AppManager.getInstance().getConstants().isBracketMode() -> {
                                val meanText = UiUtil.getNumberingText1ine(data.examples)
                                mean.text = TagsHandler.getInstance().buildPlainSpanned(meanText)
                            }
                            else -> {
                                val meanText = UiUtil.getNumberingText1ine(data.examples)
                                mean.text = TagsHandler.getInstance().buildPlainSpanned(meanText)
                            }
                        }
                    }
                }

                else -> throw IllegalStateException()
            }


        } catch (e: Exception) {
            // Every failure is only printed, including one raised after the first view was set;
            // setContents still adds the row.
            e.printStackTrace()
        }
    }

    /**
     * The fields are set first because applyHeaderColor and setContents read infoboxData and
     * activity. currentActivity!! throws NullPointerException when there is no current activity.
     * Each call creates a new layout and adds it to parent without removing an earlier one.
     */
    fun bind(key: String, infoboxData: InfoboxData, parent: ViewGroup) {
        this.type = key
        this.infoboxData = infoboxData

        activity = AppManager.getInstance().currentActivity!!
        layout = LayoutInfoboxSentenceWord(activity)
        parent.addView(layout)

        applyHeaderColor()
        setContents()
    }
}
