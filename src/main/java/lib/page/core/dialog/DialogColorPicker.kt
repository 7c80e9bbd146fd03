/*
 * Shows a bottom-sheet colour picker that cannot be dismissed by touching outside it or by
 * pressing back. The host registers callbacks through addListener. Each palette tap reports its
 * colour at once through colorAction. Cancel or Save then closes the sheet and calls dismissAction
 * with whether a colour is selected. The saved THEME_COLOR preference preselects the starting
 * colour.
 */
package lib.page.core.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import lib.page.core.R
import lib.page.core.SharedPreferenceManager
import lib.page.core.databinding.DialogSelectColorBinding
import lib.page.core.util.BaseCoreBottomSheetDialog
import lib.page.core.util.EventLogger
import lib.page.core.util.onThrottleClick

class DialogColorPicker : BaseCoreBottomSheetDialog() {

    var _binding: DialogSelectColorBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    val binding get() = _binding!!
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    var colorAction: ((colorInt: Int) -> Unit)? = null
    var dismissAction: ((isSelectColor: Boolean) -> Unit)? = null

    /**
     * Both callbacks are nullable where they are called, so a picker with no listeners still works
     * but reports nothing.
     */
    fun addListener(
        colorAction: ((colorInt: Int) -> Unit),
        dismissAction: ((isSelectColor: Boolean) -> Unit)
    ){
        this.colorAction = colorAction
        this.dismissAction = dismissAction
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _binding = DialogSelectColorBinding.inflate(inflater, container, false)
        // With both disabled, the Cancel and Save buttons are the only ways to close the sheet.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        //시작시 연장안되도록
        val bottomSheet = dialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        // onStart runs after onViewCreated, so this WRAP_CONTENT replaces the MATCH_PARENT set
        // there, and the sheet ends up sized to its content.
        bottomSheet?.apply {
            background = null
            setBackgroundColor(Color.TRANSPARENT)
            val layoutParams = this.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Assigning layoutParams back requests a relayout so the new height takes effect.
            this.layoutParams = layoutParams
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The dialog must already hold the design_bottom_sheet container, or the cast throws.
        val parent = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
        parent.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        //레이아웃 크기 바꾸고
        bottomSheetBehavior = BottomSheetBehavior.from(parent)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        //변경후 반영

        //제목 변경
        arguments?.let{
            // Missing arguments leave the layout's own title, and a missing flag selects the
            // font-colour title.
            val isBackground = it.getBoolean("isBackground", false)
            binding.textTitle.text = if(isBackground){
                resources.getString(R.string.str_background_color)
            }else{
                resources.getString(R.string.str_font_color)
            }
        }

        binding.colorPaletteView.mListener = { colorInt ->
            userClickColor(colorInt)
        }

        binding.btnCancel.onThrottleClick {
            dismissAction?.invoke(false)
            EventLogger.sendEventLog("select_font_color_palette_cancel")
            dismissAllowingStateLoss()
        }

        binding.btnSave.onThrottleClick {
            // Reports true only if the palette holds a selection; both branches log the same
            // event.
            if(binding.colorPaletteView.nowSelectColor != null){
                dismissAction?.invoke(true)
                EventLogger.sendEventLog("select_font_color_palette_save")
            }else{
                dismissAction?.invoke(false)
                EventLogger.sendEventLog("select_font_color_palette_save")
            }
            dismissAllowingStateLoss()
        }
        //기존색 넣기
        val defaultColor = SharedPreferenceManager.getInt("THEME_COLOR", 0)
        // Zero means no stored colour, so a stored value of 0 is never preselected.
        if(defaultColor != 0){
            binding.colorPaletteView.setSelectedColor(defaultColor)
        }
    }


    fun userClickColor(colorInt: Int) {
        //색깔 클릭해서 눌렀을 경우
        EventLogger.sendEventLog("select_font_color_palette_click")
        colorAction?.invoke(colorInt)
    }

    companion object

}
