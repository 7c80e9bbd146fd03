/*
 * Shows a themed dialog for picking a voice type from a ChoiceVoiceItemAdapter list. onCreate only
 * looks up views. The title, adapter, button handlers, theme and first list load happen in
 * onAttachedToWindow, in that order, because refreshList needs the adapter that bindTitle creates.
 * Done stores the adapter's selected key through SettingDataManager and passes it to the listener;
 * Cancel only dismisses.
 */
package lib.lannovik.setting.pronunciation

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import lib.page.core.util.ViewExtensions
import lib.page.core.util.ViewExtensions.onThrottleClick
import lib.lannovik.BaseDialog
import lib.lannovik.R
import lib.lannovik.ThemeManager

class DialogChoiceVoice : BaseDialog() {
    internal lateinit var layoutTitle: LinearLayout
    internal lateinit var iconTitle: ImageView
    internal lateinit var textTitle: TextView
    internal lateinit var itemList: RecyclerView
    /**
     * Null until onAttachedToWindow runs, so a refreshList call made earlier does nothing.
     */
    internal var adapter: ChoiceVoiceItemAdapter? = null
    internal lateinit var cancelButton: Button
    internal lateinit var doneButton: Button
    private var selectListener: SelectListener? = null

    private fun applyTheme() {
        layoutTitle.setBackgroundColor(ThemeManager.getThemeHeaderColor())
        ThemeManager.applyDialogButtonStyle(cancelButton)
        ThemeManager.applyDialogButtonStyle(doneButton)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_setting)
        layoutTitle = findViewById<View>(R.id.layout_title) as LinearLayout
        iconTitle = findViewById<View>(R.id.icon_title) as ImageView
        textTitle = findViewById<View>(R.id.text_title) as TextView
        itemList = findViewById<View>(R.id.list) as RecyclerView
        cancelButton = findViewById<View>(R.id.button_cancel) as Button
        doneButton = findViewById<View>(R.id.button_done) as Button
    }

    private fun setupAdapter() {
        adapter = ChoiceVoiceItemAdapter(context)
        itemList.adapter = adapter
    }

    private fun bindTitle() {
        iconTitle.setImageResource(R.drawable.setting_audiotype)
        textTitle.setText(R.string.title_voice_type)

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
     * Saving and notifying both depend on a listener being set; without one, Done only closes the
     * dialog. A null key also skips both steps.
     */
    private fun onDoneClick(v: View) {
        if (selectListener != null) {
            val key = adapter?.selectedKey
            val title = adapter?.selectedTitle
            if (key != null) { lib.lannovik.data.user.SettingDataManager.instance.setVoiceType(key); selectListener!!.onSelect(key) }
        }
        dismiss()
    }

    /**
     * Runs each time the window attaches, and each run creates a fresh adapter that replaces the
     * list's previous one.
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
        this@DialogChoiceVoice.selectListener = selectListener
    }

    interface SelectListener {
        fun onSelect(type: String)
    }
}
