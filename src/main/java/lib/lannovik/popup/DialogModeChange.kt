package lib.lannovik.popup

import android.app.Activity
import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import lib.lannovik.AppManager
import lib.lannovik.BaseDialog
import lib.lannovik.R
import lib.lannovik.data.user.SettingDataManager
import lib.lannovik.events.ModeChangeEvent
import org.greenrobot.eventbus.EventBus

/**
 * The action bar's mode picker: the same four modes as the settings' mode selector ("study",
 * "cover", "quiz", "random"; cover hidden with hideCoverMode). A pick is stored and posted as
 * ModeChangeEvent, then the dialog closes.
 */
class DialogModeChange(activity: Activity) : BaseDialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val group = RadioGroup(context)
        group.setBackgroundColor(context.getColor(android.R.color.white))
        val modes = mutableListOf("study" to R.string.mode_study, "cover" to R.string.mode_cover, "quiz" to R.string.mode_quiz, "random" to R.string.mode_random)
        if (AppManager.constants.hideCoverMode) modes.removeAll { it.first == "cover" }
        val current = SettingDataManager.instance.getStudyMode()
        for ((mode, label) in modes) {
            val radio = RadioButton(context)
            radio.setText(label)
            radio.setTextColor(context.getColor(R.color.ph_black))
            radio.isChecked = mode == current
            radio.setOnClickListener {
                if (mode != SettingDataManager.instance.getStudyMode()) {
                    SettingDataManager.instance.setMode(mode)
                    EventBus.getDefault().post(ModeChangeEvent())
                }
                dismiss()
            }
            group.addView(radio)
        }
        setContentView(group)
    }
}
