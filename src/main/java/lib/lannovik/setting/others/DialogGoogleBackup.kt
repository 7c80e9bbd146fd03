/*
 * Shows a themed dialog with a description, a list of conditions and two buttons, one that opens
 * the privacy settings through AppManager and one that just closes. onCreate inflates the layout
 * and binds every view into lateinit fields. onAttachedToWindow then sets the title icon, wires
 * the clicks and applies theme colors, so it depends on onCreate having run first. Both click
 * paths end by dismissing the dialog.
 */
package lib.lannovik.setting.others

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import lib.page.core.util.ViewExtensions.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.BaseDialog
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.ThemeManager.applyButtonNormal
import lib.lannovik.ThemeManager.getBgColor
import lib.lannovik.ThemeManager.getDividerListColor
import lib.lannovik.ThemeManager.getTextNorColor
import lib.lannovik.ThemeManager.getThemeHeaderColor

@StabilityInferred(parameters = 0)
class DialogGoogleBackup(context: Context) : BaseDialog(context) {
    /**
     * These lateinit fields are assigned only in onCreate, so reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var backgroundLayout: LinearLayout
    lateinit var titleLayout: LinearLayout
    lateinit var titleIcon: ImageView
    lateinit var titleText: TextView
    lateinit var backupDescription: TextView
    lateinit var underline: View
    lateinit var backupConditionTitle: TextView
    lateinit var backupCondition1: TextView
    lateinit var backupCondition2: TextView
    lateinit var backupCondition3: TextView
    lateinit var goBackupSettingButton: Button
    lateinit var cancelButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_google_backup)

        // The !! makes a view id missing from the layout fail here at creation, not later during
        // theming or click binding.
        this.backgroundLayout = findViewById<LinearLayout>(R.id.bg)!!
        this.titleLayout = findViewById<LinearLayout>(R.id.layout_title)!!
        this.titleIcon = findViewById<ImageView>(R.id.icon_title)!!
        this.titleText = findViewById<TextView>(R.id.text_title)!!
        this.backupDescription = findViewById<TextView>(R.id.text_des_backup)!!
        this.underline = findViewById<View>(R.id.underline)!!
        this.backupConditionTitle = findViewById<TextView>(R.id.title_backup_condition)!!
        this.backupCondition1 = findViewById<TextView>(R.id.text_des_backup_condition1)!!
        this.backupCondition2 = findViewById<TextView>(R.id.text_des_backup_condition2)!!
        this.backupCondition3 = findViewById<TextView>(R.id.text_des_backup_condition3)!!
        this.goBackupSettingButton = findViewById<Button>(R.id.button_go_backup_setting)!!
        this.cancelButton = findViewById<Button>(R.id.button_cancel)!!
    }

    /**
     * This runs again on every attach, so the icon, listeners and colors are set again each time
     * rather than once.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applyIcon()
        bindClicks()
        applyTheme()
    }

    /**
     * Colors come from ThemeManager at attach time, so the dialog follows whatever theme is
     * current when it is shown.
     */
    private fun applyTheme() = run {
        backgroundLayout.setBackgroundColor(getBgColor())
        titleLayout.setBackgroundColor(getThemeHeaderColor())
        backupDescription.setTextColor(getTextNorColor())
        underline.setBackgroundColor(getDividerListColor())
        backupConditionTitle.setTextColor(getTextNorColor())
        applyButtonNormal(goBackupSettingButton)
        applyButtonNormal(cancelButton)
    }

    private fun applyIcon() {
        titleIcon.setImageResource(R.drawable.setting_backup)
    }

    private fun bindClicks() {
        // The handlers are static companion functions that get the dialog passed in explicitly,
        // together with the clicked view.
        goBackupSettingButton.onThrottleClick { v -> onGoBackupClick(this, v) }
        cancelButton.onThrottleClick { v -> onCancelClick(this, v) }
    }

    companion object {
        private fun onGoBackupClick(dialog: DialogGoogleBackup, v: View) {
            // The settings screen is opened first and the dialog is dismissed after it.
            AppManager.openPrivacySettings()
            dialog.dismiss()
        }

        private fun onCancelClick(dialog: DialogGoogleBackup, v: View) {
            dialog.dismiss()
        }
    }
}
