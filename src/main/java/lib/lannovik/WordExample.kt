/*
 * Fills a block of up to five example rows from a word item's sentence arrays. bindItem stores the
 * item, rebuilds the five row holders and hands the data to populateLists. populateLists splits
 * each sentence's string slots by index into parallel lists, then calls showExamples, which
 * reveals and binds one row per example text. Which slots are read depends on
 * Feature.isLayoutOne()/isLayoutTwo(), covers follow the "key_example_mode" preference, and
 * tapping a row speaks its exampleMeanings entry through TTSManager.
 */
package lib.lannovik

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.page.core.util.onThrottleClick
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.data3.ItemDataWord
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.databinding.LayoutItemExamplesBinding
import lib.lannovik.tts.TTSManager
import lib.lannovik.utils.TagsHandler

class WordExample(private val binding: LayoutItemExamplesBinding) {
    /**
     * Set only in bindItem; reading it before the first bindItem call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mItem: Item3
    /**
     * Index equals row position 0 to 4, matching itemExample1 to itemExample5; the list is emptied
     * and refilled on every bindItem.
     */
    private val holders = mutableListOf<ItemViewHolder>()

    /**
     * Parallel lists filled per sentence; a list gets an entry only when the sentence array
     * reaches that slot, so entry k lines up with sentence k only if every earlier sentence also
     * reached the slot.
     */
    private val exampleTexts = mutableListOf<String>()
    /**
     * Text handed to TTS; when its slot is empty the sentence's first entry is used instead.
     */
    private val exampleMeanings = mutableListOf<String>()
    /**
     * Holds slot 1 of each sentence, the text shown in meanText.
     */
    private val meaningCovers = mutableListOf<String>()
    /**
     * pinyins and userPinyins are filled only in layout one or two; in other layouts they stay
     * empty.
     */
    private val pinyins = mutableListOf<String>()
    private val userPinyins = mutableListOf<String>()

    init {
        // Runs once at construction, so the header style is not reapplied on later binds.
        setupViews()
    }

    private fun setupViews() {
        ThemeManager.applyDetailHeaderStyle(binding.headerExample)
        binding.itemExample1.textMean
    }

    /**
     * item3에 표현할 데이터가 유효한지 확인
     */
    fun hasVisibleText(item3: Item3): Boolean {
        // Returns true as soon as any sentence has non-blank text at slot 1, the slot shown as
        // mean text; a sentence with fewer than two entries adds nothing.
        try {
            // The cast throws for any other item data type; the catch below turns that into false.
            val itemData = item3.itemData as ItemDataWord
            for (sentence in itemData.sentences) {
                if (Feature.isLayoutOne() || Feature.isLayoutTwo()) {
                    for (i in sentence.indices) {
                        when(i) {
                            0 -> {}
                            1 -> if (sentence[i].isNotBlank()) return true
                            3 -> {}
                            4 -> sentence[i].let { if(TextUtils.isEmpty(it)) {} else {} }
                        }
                    }
                } else {
                    for (i in sentence.indices) {
                        when (i) {
                            1 -> if(sentence[i].isNotBlank()) return true
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached when sentences is empty, no sentence has slot-1 text, or an exception was
        // caught.
        return false
    }

    private fun populateLists(itemData: ItemDataWord) {
        val sentences = itemData.sentences
        // Cleared first so binding a new item replaces the previous item's values instead of
        // appending to them.
        exampleTexts.clear()
        exampleMeanings.clear()
        meaningCovers.clear()
        pinyins.clear()
        userPinyins.clear()

        for (sentence in sentences) {
            // Layout one or two reads five slots: 0 example, 1 mean, 2 pinyin, 3 user pinyin, 4
            // spoken text.
            if (Feature.isLayoutOne() || Feature.isLayoutTwo()) {
                for (i in sentence.indices) {
                    when (i) {
                        0 -> exampleTexts.add(sentence[i])
                        1 -> meaningCovers.add(sentence[i])
                        2 -> pinyins.add(sentence[i])
                        3 -> userPinyins.add(sentence[i])
                        // Example: ["A","B","","",""] adds "A" to exampleMeanings because slot 4
                        // is empty.
                        4 -> if(TextUtils.isEmpty(sentence[i])) exampleMeanings.add(sentence[0]) else exampleMeanings.add(sentence[i])
                    }
                }
            } else {
                // Other layouts read three slots, with slot 2 as spoken text and the same fallback
                // to slot 0.
                for (i in sentence.indices) {
                    when (i) {
                        0 -> exampleTexts.add(sentence[i])
                        1 -> meaningCovers.add(sentence[i])
                        2 -> if(TextUtils.isEmpty(sentence[i])) exampleMeanings.add(sentence[0]) else exampleMeanings.add(sentence[i])
                    }
                }
            }
        }
        // Called last so every row is bound against the freshly filled lists.
        showExamples()
    }

    private fun hideAllItems() {
        // The header is hidden too and showExamples never shows it, so it stays hidden after
        // bindItem unless setHeaderVisible(true) is called afterwards.
        binding.headerExample.visibility = View.GONE
        binding.itemExample1.root.visibility = View.GONE
        binding.itemExample2.root.visibility = View.GONE
        binding.itemExample3.root.visibility = View.GONE
        binding.itemExample4.root.visibility = View.GONE
        binding.itemExample5.root.visibility = View.GONE
    }

    /**
     * Item3 데이터를 바인딩하고 아이템 뷰를 등록/업데이트
     */
    fun bindItem(item: Item3) {
        this.mItem = item
        // New holders are built on every call, each looking up its views again by id.
        holders.clear()
        holders.add(0, ItemViewHolder(binding.itemExample1.layoutItem))
        holders.add(1, ItemViewHolder(binding.itemExample2.layoutItem))
        holders.add(2, ItemViewHolder(binding.itemExample3.layoutItem))
        holders.add(3, ItemViewHolder(binding.itemExample4.layoutItem))
        holders.add(4, ItemViewHolder(binding.itemExample5.layoutItem))

        // Unlike hasVisibleText, a failing cast here is not caught and propagates to the caller.
        val itemData = this.mItem.itemData as ItemDataWord
        populateLists(itemData)
    }

    /**
     * 특정 인덱스의 아이템 바인딩 처리
     */
    private fun bindExample(pos: Int) {
        // pos is always 0 to 4 here because showExamples only calls this for those indices, which
        // also keeps exampleTexts[pos] in range.
        val holder = holders[pos]

        // 예제 텍스트 표시
        holder.exampleText.text = TagsHandler.buildPlainSpanned(exampleTexts[pos])
        // 의미 텍스트 표시
        val meanVisibility = if (pos < meaningCovers.size) {
            // Guarded by the size check because meaningCovers can be shorter than exampleTexts.
            val mean = meaningCovers[pos]
            holder.meanText.text = mean
            if (TextUtils.isEmpty(mean)) View.GONE else View.VISIBLE
        } else {
            View.GONE
        }
        // Mean text is hidden when it is missing or empty.
        holder.meanText.visibility = meanVisibility

        // Pinyin 텍스트 처리
        if (pinyins.size > pos) {
            // When pinyins has no entry for pos, the view keeps whatever visibility it already
            // had.
            val pinyinStr = pinyins[pos]
            if (!TextUtils.isEmpty(pinyinStr)) {
                holder.pinyinText.visibility = View.VISIBLE
                holder.pinyinText.text = TagsHandler.buildPlainSpanned(pinyinStr)
            } else {
                holder.pinyinText.visibility = View.GONE
            }
        }

        // User Pinyin 텍스트 처리
        if (userPinyins.size > pos) {
            val userPinyinStr = userPinyins[pos]
            if (!TextUtils.isEmpty(userPinyinStr)) {
                holder.userPinyinText.visibility = View.VISIBLE
                holder.userPinyinText.text = TagsHandler.buildPlainSpanned(userPinyinStr)
            } else {
                holder.userPinyinText.visibility = View.GONE
            }
        }

        // 텍스트 크기 적용
        holder.pinyinText.textSize = SettingDataManager.vocbExample.toFloat()
        // TextView.textSize takes the value in sp.
        holder.userPinyinText.textSize = SettingDataManager.vocbExample.toFloat()

        // In other layouts both pinyin views are forced GONE below, overriding the visibility set
        // above.
        if (Feature.isLayoutOne() || Feature.isLayoutTwo()) {
            if (pinyins.size > pos) {
                val pinyinStr = pinyins[pos]
                if (!TextUtils.isEmpty(pinyinStr)) {
                    holder.pinyinText.visibility = View.VISIBLE
                    holder.pinyinText.text = TagsHandler.buildPlainSpanned(pinyinStr)
                } else {
                    holder.pinyinText.visibility = View.GONE
                }
            }

            // User Pinyin 텍스트 처리
            if (userPinyins.size > pos) {
                val userPinyinStr = userPinyins[pos]
                if (!TextUtils.isEmpty(userPinyinStr)) {
                    holder.userPinyinText.visibility = View.VISIBLE
                    holder.userPinyinText.text = TagsHandler.buildPlainSpanned(userPinyinStr)
                } else {
                    holder.userPinyinText.visibility = View.GONE
                }
            }


            holder.pinyinText.textSize = SettingDataManager.vocbExample.toFloat()
            holder.userPinyinText.textSize = SettingDataManager.vocbExample.toFloat()
        } else {
            holder.pinyinText.visibility = View.GONE
            holder.userPinyinText.visibility = View.GONE
        }
        holder.exampleText.textSize = SettingDataManager.vocbExample.toFloat()
        holder.meanText.textSize = SettingDataManager.vocbExample.toFloat()

        // Both covers are reset before the mode check, so a cover from an earlier bind does not
        // linger.
        holder.meanCover.visibility = View.GONE
        holder.exampleCover.visibility = View.GONE

        // Defaults to "origin" when unset; any other unknown value leaves both covers hidden.
        when (SharedPreferenceManager.getString("key_example_mode", "origin")) {
            "origin" -> {
                holder.meanCover.visibility = View.GONE
                holder.exampleCover.visibility = View.GONE
            }
            "hide_mean" -> {
                // The cover is shown only over existing mean text, but its click listener is
                // attached either way.
                if (holder.meanText.text.isNotBlank()) {
                    holder.meanCover.visibility = View.VISIBLE
                }
                holder.meanCover.onThrottleClick {
                    onMeanCoverClick(pos, holder, it)
                }
            }
            "hide_example" -> {
                // The example cover is shown whether or not the example text is empty.
                holder.exampleCover.visibility = View.VISIBLE
                holder.exampleCover.onThrottleClick {
                    onExampleCoverClick(pos, holder, it)
                }
            }
        }

        // Colors and backgrounds are read again from ThemeManager on every bind.
        holder.applyTheme()

        holder.itemLayout.onThrottleClick {
            // A row tap speaks exampleMeanings[pos].
            onTtsClick(pos, this, it)
        }
    }

    // 모든 예제 아이템을 순회하며 보이도록 처리
    private fun showExamples() {
        // Hiding everything first removes rows left over from an item that had more examples.
        hideAllItems()
        // Only the first five examples get a row; with seven texts, indices 5 and 6 match no
        // branch and are skipped.
        for (i in 0 until exampleTexts.size) {
            when(i) {
                0 -> {
                    binding.itemExample1.root.visibility = View.VISIBLE
                    bindExample(i)
                }
                1 -> {
                    binding.itemExample2.root.visibility = View.VISIBLE
                    bindExample(i)
                }
                2 -> {
                    binding.itemExample3.root.visibility = View.VISIBLE
                    bindExample(i)
                }
                3 -> {
                    binding.itemExample4.root.visibility = View.VISIBLE
                    bindExample(i)
                }
                4 -> {
                    binding.itemExample5.root.visibility = View.VISIBLE
                    bindExample(i)
                }
            }
        }
    }

    // 헤더 가시성 설정
    fun setHeaderVisible(isVisible: Boolean) {
        // Any exception is reported to Crashlytics instead of being thrown to the caller.
        try {
            if (isVisible) {
                binding.headerExample.visibility = View.VISIBLE
            } else {
                binding.headerExample.visibility = View.GONE
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    // CoverLayout 클릭 시
    private fun onMeanCoverClick(i: Int, holder: ItemViewHolder, it: View) {
        // The event name uses the 1-based row number, so pos 0 logs "click_cover_mean_1".
        EventLogger.sendEventLog("click_cover_mean_${i+1}")
        // Hiding the cover reveals the mean text underneath until the row is bound again.
        holder.meanCover.visibility = View.GONE
    }

    private fun onExampleCoverClick(i: Int, holder: ItemViewHolder, it: View) {
        EventLogger.sendEventLog("click_example_cover_mean_${i+1}")
        // Reveals the example text underneath; the next bind shows the cover again in this mode.
        holder.exampleCover.visibility = View.GONE
    }

    private fun onTtsClick(i: Int, wordExample: WordExample, it: View) {
        // Needed because exampleMeanings can be shorter than the visible rows when a sentence
        // lacks its spoken-text slot.
        if (i >= exampleMeanings.size) return
        CLog.d("jdoe", "TTS ::  ${exampleMeanings[i]}")
        TTSManager.getInstance().speak(arrayOf(exampleMeanings[i]), true)
    }

    /**
     * 내부 아이템 뷰홀더 클래스
     */
    internal inner class ItemViewHolder(itemView: LinearLayout) {
        val itemLayout: LinearLayout = itemView
        /**
         * Every view is looked up by id inside this row, so each holder only touches its own row.
         */
        val ttsIcon: ImageView = itemView.findViewById(R.id.icon_tts)
        val exampleText: TextView = itemView.findViewById(R.id.text_example)
        val exampleCover: TextView = itemView.findViewById(R.id.text_example_cover)
        val meanText: TextView = itemView.findViewById(R.id.text_mean)
        val meanCover: TextView = itemView.findViewById(R.id.text_cover)
        val pinyinText: TextView = itemView.findViewById(R.id.text_pinyin)
        val userPinyinText: TextView = itemView.findViewById(R.id.text_user_pinyin)

        fun applyTheme() {
            itemLayout.setBackgroundResource(ThemeManager.getDetailExampleBgRes())
            ttsIcon.setImageResource(ThemeManager.getTtsIconRes())
            exampleText.setTextColor(ThemeManager.getExampleTextColor())
            // Outside layout one or two this color is replaced just below by a fixed light or dark
            // gray.
            meanText.setTextColor(ThemeManager.getSettingTitleThemedColor())

            if (Feature.isLayoutOne() || Feature.isLayoutTwo()) {
                meanText.setTextColor(ThemeManager.getSettingTitleThemedColor())
            } else {
                meanText.setTextColor(if (ThemeManager.isDarkTheme()) Color.parseColor("#a8afba") else Color.parseColor("#666c77"))
            }

            // Both covers use the same start-background drawable, chosen by
            // ThemeManager.isDarkTheme().
            meanCover.setBackgroundResource(if (ThemeManager.isDarkTheme()) R.drawable.bg_example_start_dark else R.drawable.bg_example_start_light)
            exampleCover.setBackgroundResource(if (ThemeManager.isDarkTheme()) R.drawable.bg_example_start_dark else R.drawable.bg_example_start_light)
        }
    }
}
