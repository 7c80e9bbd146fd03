/*
 * Fills the content, pronunciation and meaning views from the current item, preferring its example
 * sentence when there is one. With a sentence, the span text is highlighted inside it. Otherwise
 * the item's tagged text is stripped, its pronunciation is cleaned and its separators are tinted,
 * and non-word items hide their example fields.
 */
package lib.lannovik.aichat.ui

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.view.isGone
import androidx.core.view.isVisible
import lib.page.core.util.CLog
import lib.lannovik.aichat.data.ExampleSentence
import lib.lannovik.data.data3.Item3
import lib.lannovik.utils.TagsHandler

internal fun ResponseGptFragment.observeCurItem3(pair: Pair<Item3, ExampleSentence?>) {
    val (curItem, curExampleSentence) = pair
    if (curExampleSentence != null) {
        binding.txtContent.text = curExampleSentence.sentence
        val spannable = SpannableString(curExampleSentence.sentence)
        // Only the first occurrence of sentenceSpan is highlighted; if it is absent, indexOf gives
        // -1 and the sentence stays unstyled.
        val start = spannable.indexOf(curExampleSentence.sentenceSpan)
        if (start != -1) {
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#4ed3f6")), // 원하는 색상 지정
                start,
                start + curExampleSentence.sentenceSpan.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.txtContent.text = spannable

        // A blank pronunciation hides the line, though its stripped text is still set.
        binding.txtSub.isVisible = curExampleSentence.pronunciation.isNotBlank()
        binding.txtSub.text = TagsHandler.stripTags(curExampleSentence.pronunciation)
        binding.txtMean.text = curExampleSentence.mean

    } else {
        binding.txtContent.text = TagsHandler.stripTags(curItem.content)

        // Removes every <...> tag, then all square brackets, so "[<b>ab</b>|cd]" becomes "ab|cd".
        val pronunciation = curItem.itemData.pronunciation.toString()
            .replace("<[^>]*>".toRegex(), "") // 모든 태그 제거
            .replace("[", "")
            .replace("]", "")

        CLog.d("GHLEE", "pronunciation ${pronunciation}")

        val spannableString = SpannableString(pronunciation)
        val color = Color.parseColor("#1C2D3F")

        // Tint every '|' separator
        var index = pronunciation.indexOf('|')
        while (index >= 0) {
            spannableString.setSpan(
                ForegroundColorSpan(color),
                index,
                index + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Searching from index + 1 steps past the current bar, so each '|' is tinted once and
            // the loop ends when indexOf returns -1.
            index = pronunciation.indexOf('|', startIndex = index + 1)
        }

        binding.txtSub.isVisible = spannableString.isNotBlank()
        binding.txtSub.text = spannableString
        // Only the first meaning is shown; an empty list sets the text to null.
        binding.txtMean.text = curItem.itemData.means.firstOrNull()?.let { TagsHandler.buildSpannable(it,false) }

        // Word items leave the example fields' visibility unchanged here.
        if (curItem.type != Item3.TYPE.WORD) {
            binding.fieldExampleWord.isGone = true
            binding.fieldExampleSentence.isGone = true
        }
    }
}
