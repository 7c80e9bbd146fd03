package lib.lannovik.setting.general

import android.view.View
import android.widget.TextView
import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.databinding.ActivitySettingBinding

/**
 * The general section's font-size rows: word sizes open VocabSizeActivity, sentence sizes open
 * PhraseSizeActivity (through AppManager.openVocabSize/openPhraseSize); the word order row opens
 * DialogSortWordList, whose choice is stored as the display order. The theme row is bound by
 * SettingActivity itself.
 */
class GeneralSub(val binding: ActivitySettingBinding) {
    init {
        bindRow(binding.root.findViewById(R.id.item_vocab_size)!!, R.string.title_vocab_size) { AppManager.instance.openVocabSize() }
        bindRow(binding.root.findViewById(R.id.item_phrase_size)!!, R.string.title_phrase_size) { AppManager.instance.openPhraseSize() }
        bindRow(binding.root.findViewById(R.id.item_sort_words)!!, R.string.title_sort_words) {
            DialogSortWordList().apply {
                setSelectListener(object : DialogSortWordList.SelectListener {
                    override fun onSelect(key: String?, title: String?) {
                        key?.let { SettingDataManager.setDisplayOrder(it) }
                    }
                })
            }.show()
        }
    }

    private fun bindRow(row: View, title: Int, open: () -> Unit) {
        val titleView = row.findViewById<TextView>(R.id.text_title)!!
        titleView.setText(title)
        row.findViewById<View>(R.id.text_summary)!!.visibility = View.GONE
        ThemeManager.applySettingItemStyle(row, titleView)
        row.findViewById<View>(R.id.underline)!!.setBackgroundColor(ThemeManager.getDividerListColor())
        row.onThrottleClick { open() }
    }
}
