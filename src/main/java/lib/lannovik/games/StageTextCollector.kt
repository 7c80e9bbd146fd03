/*
 * Renders the stage label as "Stage " in a fixed light color, followed by the level number in the
 * view's own text color.
 */
package lib.lannovik.games

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan

class StageTextCollector(
    private val activity: AlphaCrossInfinityActivity
) {
    suspend operator fun invoke(level: Int) {
        activity.binding.stageField.text = SpannedString(SpannableStringBuilder().apply {
            // "Stage " 부분에 색상 적용
            val stagePrefix = "Stage "
            // The exclusive end keeps the level text appended next from taking on this color.
            append(stagePrefix, ForegroundColorSpan(Color.parseColor("#d7f1ff")), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            // level 부분은 색 적용 안함
            append(level.toString())
        })
    }
}
