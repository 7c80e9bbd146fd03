package lib.lannovik.popup

import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import lib.page.core.BaseActivity2
import lib.page.core.util.EventLogger
import lib.lannovik.BaseDialog
import lib.lannovik.R
import lib.lannovik.quiz.QuizUtil

/**
 * The quiz tab's mode picker: which side is asked (word to meaning, meaning to word, or mixed),
 * stored through QuizUtil for the next questions; the dialog closes on a pick.
 */
class DialogQuizChange(activity: BaseActivity2) : BaseDialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val group = RadioGroup(context)
        group.setBackgroundColor(context.getColor(android.R.color.white))
        val modes = listOf(
            QuizUtil.SwitchMode.NORMAL to R.string.quiz_mode_normal,
            QuizUtil.SwitchMode.SWITCH to R.string.quiz_mode_switch,
            QuizUtil.SwitchMode.RANDOM to R.string.quiz_mode_random
        )
        val current = QuizUtil.getSwitchMode()
        for ((mode, label) in modes) {
            val radio = RadioButton(context)
            radio.setText(label)
            radio.isChecked = mode == current
            radio.setOnClickListener {
                QuizUtil.setSwitchMode(mode)
                EventLogger.sendEventLog("quiz_mode_" + mode.name.lowercase())
                dismiss()
            }
            group.addView(radio)
        }
        setContentView(group)
    }
}
