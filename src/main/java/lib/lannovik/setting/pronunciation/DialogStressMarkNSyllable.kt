/*
 * Shows a themed dialog for picking a stress-mark and syllable option from a
 * DialogStressMarkNSyllableItemAdapter list. onCreate only looks up views. onAttachedToWindow sets
 * the fixed title and creates the adapter, wires Cancel and Done, applies the theme and loads the
 * list. Done saves the adapter's selected key through SettingDataManager and passes it to the
 * listener.
 */
package lib.lannovik.setting.pronunciation

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import lib.page.core.util.ViewExtensions
import lib.page.core.util.ViewExtensions.onThrottleClick
import lib.lannovik.BaseDialog
import lib.lannovik.R
import lib.lannovik.ThemeManager

class DialogStressMarkNSyllable : BaseDialog() {
    internal lateinit var layoutTitle : LinearLayout
    internal lateinit var textTitle : TextView
    internal lateinit var itemList : RecyclerView
    /**
     * Stays null until bindTitle runs during attachment; refreshList is a no-op before then.
     */
    internal var adapter : DialogStressMarkNSyllableItemAdapter? = null
    internal lateinit var cancelButton : Button
    internal lateinit var doneButton : Button
    private var selectListener : SelectListener? = null


    private fun applyTheme() {
        layoutTitle.setBackgroundColor(ThemeManager.getThemeHeaderColor())
        ThemeManager.applyDialogButtonStyle(cancelButton)
        ThemeManager.applyDialogButtonStyle(doneButton)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_setting)
        layoutTitle = findViewById<View>(R.id.layout_title) as LinearLayout
        textTitle = findViewById<View>(R.id.text_title) as TextView
        itemList = findViewById<View>(R.id.list) as RecyclerView
        cancelButton = findViewById<View>(R.id.button_cancel) as Button
        doneButton = findViewById<View>(R.id.button_done) as Button
    }

    private fun setupAdapter() {
        adapter = DialogStressMarkNSyllableItemAdapter(context)
        itemList.adapter = adapter
    }

    private fun bindTitle() {
        textTitle.setText(R.string.title_stress_mark_n_syllable)

        setupAdapter()
    }

    private fun bindButtons() {
        cancelButton.onThrottleClick(::onCancelClick)
        doneButton.onThrottleClick(::onDoneClick)
    }

    private fun onCancelClick(v: View) {
        dismiss()
    }

    /**
     * Nothing is stored unless a listener is set and the selected key is non-null; the dialog is
     * dismissed either way.
     */
    private fun onDoneClick(v: View) {
        if(selectListener != null) {
            val key = adapter?.selectedKey
            val value = adapter?.selectedTitle
            if (key != null) { lib.lannovik.data.user.SettingDataManager.instance.setStressMarkNSyllable(key); selectListener!!.onSelect(key) }
        }
        dismiss()
    }

    /**
     * The steps run in this order so the adapter exists before refreshList loads its data.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bindTitle()
        bindButtons()
        applyTheme()

        refreshList()
    }

    fun refreshList() {
        adapter?.refreshData()
    }

    fun setSelectListener(selectListener: SelectListener) {
        this@DialogStressMarkNSyllable.selectListener = selectListener
    }
    interface SelectListener {
        fun onSelect(type: String)
    }
}
