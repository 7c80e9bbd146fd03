/*
 * Shows a themed dialog for picking a content-click option from a ContentClickItemAdapter list,
 * with a title chosen by the active language. onCreate only looks up views. onAttachedToWindow
 * then sets the title and creates the adapter, wires the buttons, applies the theme and loads the
 * list, because refreshList needs that adapter. Done saves the adapter's selected key as the
 * word-sign setting and reports it to the listener.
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
import lib.lannovik.Feature
import lib.lannovik.R
import lib.lannovik.ThemeManager

class DialogContentClick : BaseDialog() {
    internal lateinit var layoutTitle: LinearLayout
    internal lateinit var textTitle: TextView
    internal lateinit var itemList: RecyclerView
    internal var adapter: ContentClickItemAdapter? = null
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
        textTitle = findViewById<View>(R.id.text_title) as TextView
        itemList = findViewById<View>(R.id.list) as RecyclerView
        cancelButton = findViewById<View>(R.id.button_cancel) as Button
        doneButton = findViewById<View>(R.id.button_done) as Button
    }

    private fun setupAdapter() {
        adapter = ContentClickItemAdapter(context)
        itemList.adapter = adapter
    }

    /**
     * Languages are checked in the order Arabic, Hebrew, Japanese, and the first match wins. When
     * none match, the Arabic letter-point title stays as the default. For example, isArabic false
     * and isHebrew true gives title_letter_point_he.
     */
    fun getTitleRes(): Int {
        var titleID = R.string.title_letter_point_ar
        if (Feature.isArabic()) {
            titleID = R.string.title_letter_point_ar
        } else if (Feature.isHebrew()) {
            titleID = R.string.title_letter_point_he
        } else if (Feature.isJapanese()) {
            titleID = R.string.title_furigana
        }

        return titleID
    }

    private fun bindTitle() {
        textTitle.setText(getTitleRes())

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
     * The key is stored and reported only when a listener is set and the adapter gives a non-null
     * key; the dialog closes in every case.
     */
    private fun onDoneClick(v: View) {
        if (selectListener != null) {
            val key = adapter?.selectedKey
            val value = adapter?.selectedTitle
            if (key != null) { lib.lannovik.data.user.SettingDataManager.instance.setWordSign(key); selectListener!!.onSelect(key) }
        }
        dismiss()
    }

    /**
     * bindTitle must run before refreshList, since it is where the adapter is created.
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
        this@DialogContentClick.selectListener = selectListener
    }

    interface SelectListener {
        fun onSelect(type: String)
    }
}
