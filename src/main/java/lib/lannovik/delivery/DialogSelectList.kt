/*
 * Shows a themed dialog that lists the units of one category as radio rows and reports the code of
 * the tapped unit through onDismiss. newInstance packs the category code, category name and
 * current unit code into the arguments. onViewCreated reads them back, sets the header and calls
 * initList. initList builds one row per unit, pre-checks the current unit and records its index in
 * startIndex. A tap on a row closes the dialog, and the listener runs only when that row differs
 * from the initially checked one.
 */
package lib.lannovik.delivery

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.os.bundleOf
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import lib.page.core.util.BaseCoreDialogFragment
import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.data.DeliveryDataManager
import lib.lannovik.databinding.DialogSelectListBinding
import lib.lannovik.databinding.LayoutUnitDialogListItemBinding
import lib.lannovik.utils.Util

/**
 * description : 카테고리의 유닛 목록 중 하나를 선택하는 dialog로, 선택된 unit code 는 addDismissListener 로 등록한 리스너에 전달된다
 */
class DialogSelectList : BaseCoreDialogFragment() {
    /**
     * Dialog dismiss 리스너
     * unit code 값을 전달한다
     */
    var onDismiss: ((unitCode: Int) -> Unit)? = null

    /**
     * Assigned in onCreateView, and every other member reads it, so none of them may run before
     * the view exists.
     */
    lateinit var binding: DialogSelectListBinding

    /**
     * 최초 시작 인덱스
     */
    var startIndex = -1

    /**
     * 선택된 라디오 버튼을 하나만 나오도록 등록하게 하는 어레이 리스트
     */
    val radioGroup = ArrayList<RadioButton>()

    /**
     * io 쓰레드로 작동하게 설정하는 디스패처
     */
    val RUNIO: CoroutineDispatcher = Dispatchers.IO


    /**
     * Tints the header background and the loading spinner with the same theme header color and
     * styles the close button.
     */
    private fun applyTheme() {
        binding.let {
            it.layoutTitle.setBackgroundColor(ThemeManager.getThemeHeaderColor())
            it.loadingProgressBar.indeterminateTintList = ColorStateList.valueOf(ThemeManager.getThemeHeaderColor())
            ThemeManager.applyDialogButtonStyle(it.btnClose)
        }
    }

    /**
     * 다이얼로그 dismiss 리스너 부착
     * @param onDismiss Unit
     */
    fun addDismissListener(onDismiss: (unitCode: Int) -> Unit) {
        this.onDismiss = onDismiss
    }

    /**
     * 카테고리의 유닛 목록을 읽어 선택 항목을 만든다
     * @param categoryCode Int
     * @param unitCode Int
     */
    @SuppressLint("ResourceAsColor")
    fun initList(categoryCode: Int, unitCode: Int) {
        // Each entry is read as a map keyed by unit_code, unit_name and unit_count. A null list
        // adds no rows, but the spinner below is still hidden.
        val list = DeliveryDataManager.getInstance().readUnitList(categoryCode)
        list?.forEachIndexed { i, _ ->
            val binding = LayoutUnitDialogListItemBinding.inflate(layoutInflater)
            list.elementAtOrNull(i)?.let { item ->
                binding.root.onThrottleClick {
                    // Checking the tapped row runs the listener below, which unchecks every other
                    // row.
                    if (!binding.radioBtn.isChecked)
                        binding.radioBtn.isChecked = true
                    // startIndex stays -1 when no unit matched unitCode, and then any tap reports
                    // a code. Tapping the initially checked row closes the dialog without calling
                    // onDismiss, and a unit_code that is not a valid Int is not reported either.
                    if (startIndex != i) {
                        list.elementAtOrNull(i)?.get("unit_code")?.toIntOrNull()?.let {
                            onDismiss?.invoke(it)
                        }
                    }

                    // Runs after every tap, whether or not a code was reported.
                    dismiss()
                }


                val title = ("  (" + item.get("unit_count") + ")")

                // For unit_name "Box" and unit_count 5 the text is "Box  (5)", so firstLength 3
                // and secondLength 5 color indices 3 to 8, which covers only the count suffix.
                val firstLength = item.get("unit_name")?.length?:1
                val secondLength = title.length
                val builder = SpannableStringBuilder(item.get("unit_name") + title)
                // If setSpan throws, the exception is swallowed and txtTitle keeps the text the
                // layout gave it.
                try {
                    builder.setSpan(
                        ForegroundColorSpan(resources.getColor(R.color.search_background_search_icon_pre, null)),
                        firstLength,
                        firstLength + secondLength,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    binding.txtTitle.text = builder
                } catch (_: Exception) {
                }


                // Each row is inflated on its own, so no RadioGroup spans them. This shared list
                // and the listener keep at most one button checked.
                radioGroup.add(binding.radioBtn)
                binding.radioBtn.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        for (item in radioGroup) {
                            if (item != binding.radioBtn) {
                                item.isChecked = false
                            }
                        }
                    }
                }
                // This runs after the listener is attached, so checking the current unit also
                // unchecks the other rows.
                if (item.get("unit_code")?.toInt() == unitCode) {
                    startIndex = i
                    binding.radioBtn.isChecked = true
                }
            }

            // Rows are added in list order. The last row hides its underline so the list ends
            // without a separator.
            this@DialogSelectList.binding.containerSelection.addView(binding.root)
            if (i == list.size - 1) {
                binding.underline.visibility = View.GONE
            }
        }

        binding.loadingProgressBar.visibility = View.GONE
        binding.containerSelection.visibility = View.VISIBLE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The locale is applied before inflating so that layout strings resolve in the app's
        // language code.
        Util.setAppLocale(context, AppManager.getInstance().constants.appLangCode())
        binding = DialogSelectListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.textTitle.text = arguments?.getString("categoryName")

        applyTheme()

        // getInt yields 0 for a missing key. Only a missing arguments bundle skips initList, which
        // leaves the list empty.
        val categoryCode = arguments?.getInt("categoryCode")
        val unitCode = arguments?.getInt("unitCode")
        if (categoryCode != null && unitCode != null) {
            initList(categoryCode, unitCode)
        }

        // Closing here never calls onDismiss.
        binding.btnClose.onThrottleClick {
            dismiss()
        }
    }

    /**
     * 현재 선택목록 등 아이템 지정시 필요한 데이터 전달 계층
     * @property selectedIndex Int
     * @property list List<Any>
     * @constructor
     */
    data class ListData(
        var selectedIndex: Int,
        var list: List<Any>
    )

    data class ListItem(
        var imgRes: Int,
        var txtTitle: String,
        var txtContent: String,
    )

    companion object {
        /**
         * The keys must match the ones onViewCreated reads, or the title and list come out empty
         * or default.
         */
        fun newInstance(categoryCode: Int, categoryName: String, unitCode: Int): DialogSelectList {
            val dialog = DialogSelectList()
            dialog.arguments = bundleOf(
                "categoryCode" to categoryCode, "categoryName" to categoryName, "unitCode" to unitCode
            )

            return dialog
        }
    }
}
