/*
 * A bottom sheet that asks for a follow-up question and passes the typed text to a callback
 * supplied by the caller. After newInstance, the caller registers that callback with
 * setDismissListener. Pressing enter checks the network, ignores an empty field, and otherwise
 * sends the text to the callback and dismisses the sheet. Close dismisses without calling the
 * callback, and focusing the text field expands the sheet fully.
 */
package lib.lannovik.aichat.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.crashlytics.FirebaseCrashlytics

import lib.page.core.util.BaseCoreBottomSheetDialog
import lib.page.core.util.EventLogger
import lib.page.core.util.ToastUtil2
import lib.page.core.util.onThrottleClick
import lib.lannovik.R
import lib.lannovik.aichat.util.NetworkUtil
import lib.lannovik.databinding.DialogAiContinueBinding

class ContinueBottomFragment : BaseCoreBottomSheetDialog() {

    /**
     * Set in onCreateView, so reading binding before then fails on the non-null assertion.
     */
    private var _binding: DialogAiContinueBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogAiContinueBinding.inflate(inflater, container, false)

        // Turns off closing by outside touch and by cancel, leaving the close and enter buttons to
        // dismiss the sheet.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnClose.onThrottleClick {
            EventLogger.sendEventLog("ai_click_follow_up_close")

            dismissAllowingStateLoss()
        }

        // Starts selected while the field is empty; afterTextChanged keeps the selected state
        // equal to whether the text is blank.
        binding.btnEnter.isSelected = true

        binding.btnEnter.onThrottleClick {
            EventLogger.sendEventLog("ai_click_follow_up_send_question")

            // Without a network a toast is shown and the typed text stays. Only an empty field is
            // rejected after that, so text made only of spaces still reaches the callback.
            val network = NetworkUtil.checkNetworkEnable(requireContext())

            if (!network) {
                ToastUtil2.message(R.string.send_report_error, 0)
                return@onThrottleClick
            }
            if (binding.editQuestion.text.isEmpty()) {
                return@onThrottleClick
            }

            // The question is handed over before the sheet closes; if no listener was set, the
            // text is dropped.
            onDismiss?.invoke(binding.editQuestion.text.toString())

            dismissAllowingStateLoss()
        }

        binding.editQuestion.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                binding.btnEnter.isSelected = s.isNullOrBlank()
            }

        })

        binding.editQuestion.onThrottleClick {
            EventLogger.sendEventLog("ai_click_follow_up_edit")

        }

        // 포커스 이벤트 리스너
        binding.editQuestion.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // EditText가 포커스를 받았을 때 BottomSheet를 확장
                try {
                    // Looks up the Material bottom-sheet container inside the dialog. If the view
                    // or dialog is missing, the assertion throws, and the exception is recorded to
                    // Crashlytics instead of crashing.
                    val bottomSheet =
                        dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                    val behavior = BottomSheetBehavior.from(bottomSheet!!)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }catch (e: Exception){
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    /**
     * Must be called before the user presses enter, or the entered question goes nowhere.
     */
    fun setDismissListener(listener: (question:String) -> Unit) {
        this.onDismiss = listener
    }
    var onDismiss: ((question: String) -> Unit)? = null

    companion object {
        fun newInstance(): ContinueBottomFragment {
            val args = Bundle()

            val fragment = ContinueBottomFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
