package lib.lannovik.setting.pronunciation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import lib.lannovik.R
import lib.lannovik.ThemeManager

/**
 * The choices of one pronunciation dialog: stored keys with the titles of a string array, in the
 * same order. refreshData starts from the stored key; a tap moves the selection, which the dialog
 * reads as selectedKey/selectedTitle on Done.
 */
open class SettingChoiceAdapter(
    val mContext: Context,
    private val keys: List<String>,
    titlesRes: Int,
    private val stored: () -> String
) : RecyclerView.Adapter<SettingChoiceAdapter.ViewHolder>() {
    private val titles = mContext.resources.getStringArray(titlesRes)

    var selectedKey: String? = null
    var selectedTitle: String? = null

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkText: CheckedTextView = itemView.findViewById(R.id.checktext_item)!!
    }

    /** A stored value that is none of the keys selects the last one, as the settings' summaries read it. */
    fun refreshData() {
        val index = keys.indexOf(stored())
        select(if (index < 0) keys.size - 1 else index)
    }

    private fun select(position: Int) {
        selectedKey = keys[position]
        selectedTitle = titles[position]
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = keys.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sort_word, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.checkText.text = titles[position]
        holder.checkText.isChecked = keys[position] == selectedKey
        ThemeManager.applyItemBackground(holder.checkText, holder.checkText)
        holder.checkText.setOnClickListener { select(holder.layoutPosition) }
    }
}

/** Voice type: "us" is the first title, anything else the second (PronunciationSub.getVoiceTypeTitle). */
class ChoiceVoiceItemAdapter(context: Context) : SettingChoiceAdapter(
    context, listOf("us", "uk"), R.array.titles_voice_type, { lib.lannovik.data.user.SettingDataManager.instance.getVoiceType() })

/** Letter marks (furigana, harakat, niqqud): only when pressed, always, never. */
class ContentClickItemAdapter(context: Context) : SettingChoiceAdapter(
    context, listOf("only_press", "always", "none"), R.array.titles_content_click, { lib.lannovik.data.user.SettingDataManager.instance.getWordSign() })

/** Stress marks and syllables: only when pressed, always, never. */
class DialogStressMarkNSyllableItemAdapter(context: Context) : SettingChoiceAdapter(
    context, listOf("only_press", "always", "none"), R.array.titles_stress_mark_n_syllable, { lib.lannovik.data.user.SettingDataManager.instance.getStressMarkNSyllable() })
