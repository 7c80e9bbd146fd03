/*
 * Picks the dialog title string resource from the opinion when invoked.
 */
package lib.lannovik.aichatbot.ui

import lib.lannovik.R

class ExitConfirmDialogTitle(
    private val opinion: SettingViewModel.Opinion?,
) : () -> Int {
    override fun invoke(): Int {
        // Report and null both get the good-opinion title; null does not throw here.
        return when (opinion) {
            SettingViewModel.Opinion.Bad -> {
                R.string.txt_ai_chat_bad_opinion_reason_title
            }

            SettingViewModel.Opinion.Good -> {
                R.string.txt_ai_chat_good_opinion_reason_title
            }

            else -> R.string.txt_ai_chat_good_opinion_reason_title
        }
    }
}
