/*
 * Shows a RecyclerView of choices supplied by OffAppItemAdapter and reports the chosen one as an
 * absolute time in epoch milliseconds. onCreate binds the views. onAttachedToWindow creates a
 * fresh adapter through bindTitle and then refreshes its data. On Done, the adapter's selected key
 * is turned into a due time by parseDueTime. That time and the selected title go to the
 * SelectListener, if one is set, and the dialog is then dismissed.
 */
package lib.lannovik.setting.others

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import java.util.Calendar

import lib.page.core.util.ViewExtensions.onThrottleClick
import lib.lannovik.BaseDialog
import lib.lannovik.R
import lib.lannovik.ThemeManager

@StabilityInferred(parameters = 0)
class DialogOffApp(context: Context) : BaseDialog(context) {
    lateinit var titleLayout: LinearLayout
    lateinit var titleIcon: ImageView
    lateinit var titleText: TextView
    lateinit var listView: RecyclerView
    @JvmField
    var adapter: OffAppItemAdapter? = null
    lateinit var cancelButton: Button
    lateinit var doneButton: Button
    @JvmField
    var selectListener: SelectListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_setting)

        // A view that is missing or of another type makes these casts throw here in onCreate.
        this.titleLayout = findViewById<View>(R.id.layout_title) as LinearLayout
        this.titleIcon = findViewById<View>(R.id.icon_title) as ImageView
        this.titleText = findViewById<View>(R.id.text_title) as TextView
        this.listView = findViewById<View>(R.id.list) as RecyclerView
        this.cancelButton = findViewById<View>(R.id.button_cancel) as Button
        this.doneButton = findViewById<View>(R.id.button_done) as Button
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        bindTitle()
        bindClicks()
        applyTheme()
        refreshAdapter()
    }

    private fun applyTheme() {
        titleLayout.setBackgroundColor(ThemeManager.getThemeHeaderColor())
        ThemeManager.applyDialogButtonStyle(cancelButton)
        ThemeManager.applyDialogButtonStyle(doneButton)
    }

    private fun setupAdapter() {
        // A new adapter is built on each attach, so any earlier selection is dropped. Until the
        // first attach, adapter stays null and refreshAdapter does nothing.
        adapter = OffAppItemAdapter(context!!)
        listView.setAdapter(adapter)
    }

    private fun bindTitle() {
        titleIcon.setImageResource(R.drawable.setting_off_icon)
        titleText.setText(R.string.setting_onscreen_expire_time_title)

        // setupAdapter runs inside bindTitle, so the adapter exists before refreshAdapter is
        // called from onAttachedToWindow.
        setupAdapter()
    }

    private fun bindClicks() {
        cancelButton.onThrottleClick { v -> onCancelClick(this, v) }
        doneButton.onThrottleClick { v -> onDoneClick(this, v) }
    }

    fun refreshAdapter() {
        this.adapter?.refreshData()
    }

    /**
     * A positive key means minutes from now; for "30" it returns now + 1,800,000. "-1" means the
     * start of the next day. Null, empty, zero or other negative keys give 0, and non-numeric text
     * makes toInt throw NumberFormatException.
     */
    fun parseDueTime(value: String?): Long {
        if (!TextUtils.isEmpty(value)) {
            val v = value!!.toInt()
            val now = System.currentTimeMillis()

            if (v > 0) {
                // 60000L makes the product a Long, so large minute counts do not overflow Int.
                return now + 60000L * v
            } else if (v == -1) {
                return computeDueTime(1, 0, 0)
            }
        }

        return 0L
    }

    /**
     * The time of day is fixed on today's date, and the day offset is added afterwards in local
     * time. Called as (1, 0, 0) at 15:20 on the 31st, it gives 00:00:00.000 on the 1st of the next
     * month, because Calendar.add carries the change into the month.
     */
    fun computeDueTime(day: Int, hour: Int, min: Int): Long {
        val calendar = Calendar.getInstance()

        // 타겟 시간을 셋팅
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, min)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        calendar.add(Calendar.DATE, day)
        return calendar.getTime().getTime()
    }

    fun interface SelectListener {
        fun onSelected(dueTime: Long?, title: String?)
    }

    fun setSelectListener(listener: SelectListener?) {
        this.selectListener = listener
    }

    companion object {
        private fun onCancelClick(dialog: DialogOffApp, v: View) {
            dialog.dismiss()
        }

        /**
         * The adapter's selection is read and converted only when a listener is set. The dialog is
         * dismissed either way.
         */
        private fun onDoneClick(dialog: DialogOffApp, v: View) {
            if (dialog.selectListener != null) {
                val selectedKey = dialog.adapter?.selectedKey
                val selectedTitle = dialog.adapter?.selectedTitle

                dialog.selectListener?.onSelected(
                    dialog.parseDueTime(selectedKey),
                    selectedTitle
                )
            }

            dialog.dismiss()
        }
    }
}
