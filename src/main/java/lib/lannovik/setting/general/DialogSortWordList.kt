/*
 * Shows a titled dialog listing word-sort choices and reports the chosen key and title to a
 * caller-supplied listener when Done is pressed. onCreate inflates the layout and binds the
 * lateinit views. onAttachedToWindow then builds the adapter, wires both buttons, applies theme
 * colors and loads the list, so it relies on onCreate having run first. The selection itself lives
 * in SortWordItemAdapter and is only read back when Done is tapped.
 */
package lib.lannovik.setting.general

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

class DialogSortWordList : BaseDialog()
{
    lateinit var layoutTitle: LinearLayout
    lateinit var iconTitle: ImageView
    lateinit var textTitle: TextView
    lateinit var listView: RecyclerView
    lateinit var buttonCancel: Button
    lateinit var buttonDone: Button

    /**
     * Optional; while it is null, Done just dismisses the dialog without reporting any selection.
     */
    var listener: SelectListener? = null
    var adapter: SortWordItemAdapter? = null

    //==============================================================================================
    // 초기화
    //==============================================================================================
    private fun applyTheme() {
        layoutTitle.setBackgroundColor(ThemeManager.getThemeHeaderColor())

        ThemeManager.applyDialogButtonStyle(buttonCancel)
        ThemeManager.applyDialogButtonStyle(buttonDone)
    }

    private fun initRecyclerView() {
        // A new adapter is built on every attach, so whatever the previous adapter held is
        // replaced before refreshData reloads the list.
        adapter = SortWordItemAdapter(context)
        listView.adapter = adapter
    }

    private fun initTitle()
    {
        iconTitle.setImageResource(R.drawable.setting_random)
        textTitle.setText(R.string.title_sort_words)

        initRecyclerView()
    }

    private fun setButtonListeners()
    {
        buttonCancel.onThrottleClick(this::onCancelClick)
        buttonDone.onThrottleClick(this::onDoneClick)
    }

    //==============================================================================================
    // 액션 - 버튼 클릭
    //==============================================================================================
    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onDoneClick(view: View) {
        if (listener != null) {
            // Key and title are read from the adapter at tap time; if the adapter is still null,
            // the listener receives null for both.
            val selectedKey: String? = adapter?.selectedKey
            val title: String? = adapter?.selectedTitle
            listener?.onSelect(selectedKey, title)
        }
        // Dismisses in every case, whether or not a listener was set.
        dismiss()
    }

    //==============================================================================================
    // 데이터 불러오기
    //==============================================================================================
    fun refreshData() {
        // Has no effect until onAttachedToWindow has created the adapter, because the adapter
        // reference is null before then.
        adapter?.refreshData()
    }

    //==============================================================================================
    // 외부 설정
    //==============================================================================================

    fun setSelectListener(listener: SelectListener) {
        this.listener = listener
    }

    //==============================================================================================
    // 오버라이딩
    //==============================================================================================
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // By this point onCreate has bound the lateinit views; initTitle also creates the adapter,
        // which the refreshData call below depends on.
        initTitle()

        setButtonListeners()

        applyTheme()
        refreshData()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_setting)

        layoutTitle = findViewById(R.id.layout_title)
        iconTitle = findViewById(R.id.icon_title)
        textTitle = findViewById(R.id.text_title)
        listView = findViewById(R.id.list)
        buttonCancel = findViewById(R.id.button_cancel)
        buttonDone = findViewById(R.id.button_done)
    }

    interface SelectListener {
        fun onSelect(key: String?, title: String?)
    }
}
