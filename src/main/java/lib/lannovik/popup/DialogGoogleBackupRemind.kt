/*
 * Dialog that asks the user to set up backup and tracks how far the reminder has gone in
 * DataManager.dailyGoal. onCreate sets the layout and looks up both buttons. onAttachedToWindow
 * runs later and binds the throttled clicks and applies the theme to those buttons, so the
 * lateinit fields must already be set.
 */
package lib.lannovik.popup

import android.os.Bundle
import android.view.View
import android.widget.Button
import lib.page.core.util.ViewExtensions
import lib.lannovik.AppManager
import lib.lannovik.BaseDialog
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.data.user.DataManager

class DialogGoogleBackupRemind : BaseDialog() {

    lateinit var backupSettingButton: Button
    lateinit var cancelButton: Button

    private fun applyButtonTheme() {
        ThemeManager.applyButtonTheme(backupSettingButton)
        ThemeManager.applyButtonTheme(cancelButton)
    }

    private fun prepareLayout() {
    }

    private fun bindClickListeners() {
        ViewExtensions.onThrottleClick(backupSettingButton) { onBackupSettingClick(it) }
        ViewExtensions.onThrottleClick(cancelButton) { onRemindLaterClick(it) }
    }

    private fun onBackupSettingClick(view: View) {
        AppManager.openPrivacySettings()
        // 900 is the highest value the remind-later path sets, so after this, that path leaves the
        // value unchanged.
        DataManager.dailyGoal = 900
        dismiss()
    }

    // Pushes the remind step forward to the next threshold
    private fun onRemindLaterClick(view: View) {
        val dailyGoalStep = DataManager.dailyGoal
        // For example, 0 becomes 600, 700 becomes 900, and 900 or above is left as it is.
        if (dailyGoalStep < 600) {
            DataManager.dailyGoal = 600
        } else if (dailyGoalStep < 900) {
            DataManager.dailyGoal = 900
        }
        dismiss()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        prepareLayout()
        bindClickListeners()
        applyButtonTheme()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_google_backup_remind)
        backupSettingButton = findViewById<View>(R.id.button_go_backup_setting) as Button
        cancelButton = findViewById<View>(R.id.button_cancel) as Button
    }
}
