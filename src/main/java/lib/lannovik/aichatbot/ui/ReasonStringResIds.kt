/*
 * Maps the chosen feedback opinion to the string resource ids of its selectable reasons: Report
 * gets none, Bad and Good get seven each, and a null opinion throws instead of yielding a list.
 */
package lib.lannovik.aichatbot.ui

import lib.lannovik.R

class ReasonStringResIds(
    private val opinion: SettingViewModel.Opinion?
) : () -> List<Int> {
    override fun invoke(): List<Int> {
        return when (opinion) {
            // Report offers no predefined reasons, so callers get an empty list.
            SettingViewModel.Opinion.Report -> emptyList()
            SettingViewModel.Opinion.Bad -> listOf(
                R.string.txt_ai_chat_bad_opinion_reason_1,
                R.string.txt_ai_chat_bad_opinion_reason_2,
                R.string.txt_ai_chat_bad_opinion_reason_3,
                R.string.txt_ai_chat_bad_opinion_reason_4,
                R.string.txt_ai_chat_bad_opinion_reason_5,
                R.string.txt_ai_chat_bad_opinion_reason_6,
                R.string.txt_ai_chat_bad_opinion_reason_7
            )
            SettingViewModel.Opinion.Good -> listOf(
                R.string.txt_ai_chat_good_opinion_reason_1,
                R.string.txt_ai_chat_good_opinion_reason_2,
                R.string.txt_ai_chat_good_opinion_reason_3,
                R.string.txt_ai_chat_good_opinion_reason_4,
                R.string.txt_ai_chat_good_opinion_reason_5,
                R.string.txt_ai_chat_good_opinion_reason_6,
                R.string.txt_ai_chat_good_opinion_reason_7
            )
            // Null is rejected explicitly, so callers must only invoke this once an opinion is
            // set.
            null -> throw NoWhenBranchMatchedException()
        }
    }
}
