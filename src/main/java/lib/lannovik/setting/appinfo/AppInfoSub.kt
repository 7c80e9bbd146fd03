/*
 * Fills the settings' app info row once, in the constructor. It sets the title, shows the version
 * name as the summary, then applies theme styling to the row, summary colour and underline. Every
 * lookup uses !!, so a missing view id throws on construction.
 */
package lib.lannovik.setting.appinfo

import android.view.View
import android.widget.TextView
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.databinding.ActivitySettingBinding

/** The app info row at the end of the settings: the installed version. */
class AppInfoSub(val binding: ActivitySettingBinding) {
    init {
        val row = binding.root.findViewById<View>(R.id.item_app_info)!!
        val title = row.findViewById<TextView>(R.id.text_title)!!
        val summary = row.findViewById<TextView>(R.id.text_summary)!!
        title.setText(R.string.title_app_info)
        summary.text = AppManager.instance.getVersionName()
        // Styling runs after the texts are set; the summary's colour is applied separately below.
        ThemeManager.applySettingItemStyle(row, title)
        summary.setTextColor(ThemeManager.getSettingSummaryColor())
        row.findViewById<View>(R.id.underline)!!.setBackgroundColor(ThemeManager.getDividerListColor())
    }
}
