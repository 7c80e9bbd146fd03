/*
 * Shows a dialog where the user marks error types for an item and can add free text, then posts
 * the selection to a report server. onCreate finds the views and wires the text field, and
 * onAttachedToWindow then builds the list adapter from item, attaches the button handlers and
 * applies the theme, so the item must be set before the dialog is shown. Pressing OK checks the
 * text length, starts submitReport on an IO coroutine and closes the dialog at once. submitReport
 * turns checked rows and the optional text into one comma-joined answer_type string and sends it
 * only when that string is non-null.
 */
package lib.lannovik.report

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lib.page.core.util.CLog
import lib.page.core.util.ToastUtil2
import lib.page.core.util.ViewExtensions
import lib.page.core.util.ViewExtensions.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.BaseDialog
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.data.data3.Item3
import lib.lannovik.data.user.SettingDataManager

@StabilityInferred(parameters = 0)
class DialogErrorReport : BaseDialog() {
    var titleLayout: LinearLayout? = null

    var contentList: RecyclerView? = null
    /**
     * Built in setupAdapter from the current item; submitReport reads the checked rows back from
     * it.
     */
    var adapter: ErrorReportAdapter? = null

    var cancelButton: Button? = null

    var okButton: Button? = null

    // user input
    var userInputArea: LinearLayout? = null
    var userTextInput: EditText? = null
    var userInputCheckBox: CheckedTextView? = null

    var item: Item3? = null
        /**
         * The JVM name is renamed because the default setter would have the same signature as the
         * explicit setItem function below.
         */
        @JvmName("assignItem") set

    /**
     * Together with maxLength this bounds the user text that OK accepts.
     */
    private val minLength = 2
    private val maxLength = 1000

    private fun applyTheme() {
        titleLayout?.setBackgroundColor(ThemeManager.getThemeHeaderColor())

        ThemeManager.applyDialogButtonStyle(cancelButton)
        ThemeManager.applyDialogButtonStyle(okButton)

        // user input
        ThemeManager.applyItemBackground(userInputArea, userInputCheckBox)
    }

    /**
     * The adapter is created only when the list view was found; otherwise adapter keeps its
     * previous value, initially null, and no list codes are sent.
     */
    fun setupAdapter() {
        if (contentList != null) {
            adapter = ErrorReportAdapter(context, item)
        }
        contentList?.adapter = adapter
    }

    /**
     * Rebuilds the adapter each time, so a changed item shows fresh rows when the dialog is
     * attached again.
     */
    private fun reloadList() {
        setupAdapter()
        adapter?.refreshData()
    }

    private fun setClickListeners() {
        cancelButton?.let {
            it.onThrottleClick {
                dismiss()
            }
        }

        okButton?.let {
            it.onThrottleClick {
                // the user text must be within the allowed length range
                if (userInputCheckBox?.isChecked == true && (minLength > userTextInput?.text.toString().length || userTextInput?.text.toString().length >= maxLength)) {
                    this@DialogErrorReport.showLengthLimitToast()
                    return@onThrottleClick
                }

                // The post runs off the main thread, and the dialog is dismissed without waiting
                // for its result.
                CoroutineScope(Dispatchers.IO).launch {
                    submitReport()
                }
                dismiss()
            }
        }
    }

    fun submitReport() {
        // Stays null until a checked row or non-empty user text adds to it, and a null value means
        // nothing is posted.
        var errorReportValue: String? = null

        val list = adapter?.getData()

        list?.forEach { element ->
            element as HashMap<String, String>
            val title: String? = element["title"]
            val listStatus = element["checked"]

            var value: String? = "1"
            if (listStatus === "1") {
                // checked titles are sent as their answer type codes
                when (title) {
                    context.getString(R.string.error_report1) -> {
                        value = "1"
                    }

                    context.getString(R.string.error_report2) -> {
                        value = "2"
                    }

                    context.getString(R.string.error_report3) -> {
                        value = "3"
                    }

                    context.getString(R.string.error_report4) -> {
                        value = "4"
                    }

                    context.getString(R.string.error_report5) -> {
                        value = "5"
                    }

                    context.getString(R.string.error_report6) -> {
                        value = "6"
                    }

                    context.getString(R.string.error_report7) -> {
                        value = "7"
                    }

                    context.getString(R.string.error_report8) -> {
                        value = "8"
                    }

                    context.getString(R.string.error_report9) -> {
                        value = "9"
                    }

                    context.getString(R.string.error_report10) -> {
                        value = "10"
                    }

                    context.getString(R.string.error_report11) -> {
                        value = "11"
                    }

                    context.getString(R.string.error_report12) -> {
                        value = "12"
                    }

                    else -> {
                        value = null
                    }
                }
                // Codes are appended in list order; for example, checked rows for error_report2
                // and error_report5 give "2,5".
                errorReportValue?.let {
                    errorReportValue = "$it,$value"
                } ?: run {
                    errorReportValue = value
                }
            }
        }

        // user input
        if (userInputCheckBox?.isChecked == true) {
            // Empty text adds nothing even when the box is checked.
            if (!TextUtils.isEmpty(userTextInput?.text.toString())) {
                // The text is wrapped between fixed markers; for example, "hi" becomes
                // "99{-{hi}-}".
                var userText = "99{-{${userTextInput?.text.toString()}"
                userText += "}-}"

                try {
                    // URL-encoding keeps the text's own commas from being read as separators;
                    // "99{-{hi}-}" encodes to "99%7B-%7Bhi%7D-%7D", which gives
                    // "2,5,99%7B-%7Bhi%7D-%7D" after the example codes.
                    val userTextEncode = URLEncoder.encode(userText, "UTF-8")

                    errorReportValue = errorReportValue?.let {
                        "$it,$userTextEncode"
                    } ?: run {
                        userTextEncode
                    }
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
            }
        }
        CLog.d("Report Start $errorReportValue")

        if (errorReportValue != null) {
            val versionName: String = AppManager.instance.getVersionName()

            // The base URL comes from the localserver.report system property, with a built-in
            // default when it is unset.
            AndroidNetworking.post(System.getProperty("localserver.report", "https://api.report.example") + "/app/insert_anwer_wrong.php")
                .addBodyParameter("app_name", context.resources.getString(R.string.app_name))
                .addBodyParameter("item_id", item?.getItemIdValue().toString())
                .addBodyParameter("order", if (SettingDataManager.instance.isAlphabetOrder()) "ABC" else "PLANNED")
                .addBodyParameter("category_id", item?.getCategoryId().toString())
                .addBodyParameter("category_name", item?.getCategory()?.title ?: "")
                .addBodyParameter("answer_type", errorReportValue.toString())
                .addBodyParameter("package_name", context.packageName)
                .addBodyParameter("version", versionName)
                .addBodyParameter("api_level", "2")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(object : StringRequestListener {
                    // The response and any error are ignored, so a failed post is not retried or
                    // shown to the user.
                    override fun onResponse(response: String?) {
                    }

                    override fun onError(anError: ANError?) {
                    }
                })
        }
    }

    fun setItem(item: Item3?) {
        this.item = item
    }

    /**
     * This order matters: the adapter must exist before the handlers run, and applyTheme styles
     * views that onCreate found.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        reloadList()
        setClickListeners()
        applyTheme()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The views below come from this layout, so their ids must exist in it or the casts fail.
        setContentView(R.layout.dialog_error_report)

        titleLayout = findViewById<View>(R.id.layout_title) as LinearLayout

        contentList = findViewById<View>(R.id.list_content) as RecyclerView

        cancelButton = findViewById<View>(R.id.button_cancel) as Button

        okButton = findViewById<View>(R.id.button_ok) as Button

        initUserInput()
    }

    fun initUserInput() {
        userInputArea = findViewById<View>(R.id.layout_user_text_input_area) as LinearLayout
        userTextInput = findViewById<View>(R.id.inputtext_user_text) as EditText
        userInputCheckBox = findViewById<View>(R.id.checktextUserInputReport) as CheckedTextView
        userInputCheckBox?.let {
            it.onThrottleClick {
                // The click flips the checked state itself and shows the text field only while the
                // box is checked.
                userInputCheckBox?.isChecked = !(userInputCheckBox?.isChecked ?: false)
                userTextInput?.visibility = if (userInputCheckBox?.isChecked == true) View.VISIBLE else View.GONE
            }
        }
        // The filter stops input at maxLength characters, so the text can never be longer than
        // 1000.
        userTextInput?.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(maxLength))
        userTextInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Because of the filter, this condition is met only once the text reaches exactly
                // 1000 characters, and it warns the user then.
                if (s.toString().length >= maxLength) {
                    this@DialogErrorReport.showLengthLimitToast()
                }
            }
        })
    }

    private fun showLengthLimitToast() {
        // Used both while typing and when OK rejects the text length.
        ToastUtil2.messageTop(R.string.error_report_write_length_limit, Toast.LENGTH_SHORT)
    }

}
