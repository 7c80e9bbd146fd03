/*
 * Shows a dimmed confirm dialog fragment with a title, a description, optional styled extra text,
 * and cancel and done buttons. newInstance stores the title and desc as arguments, which
 * onViewCreated reads back. The done callback and the extra span are plain fields set through
 * addListener and addExtraSpan. Done runs the callback and then dismisses, while cancel only
 * dismisses.
 */
package lib.lannovik.popup

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import lib.page.core.util.BaseCoreDialogFragment
import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.ThemeManager
import lib.lannovik.databinding.DialogTwoButtonLannovikBinding
import lib.lannovik.utils.Util

class DialogTwoButton : BaseCoreDialogFragment() {
    // - properties

    var mOkListener: (() -> Unit)? = null
    var mSpanable: SpannableStringBuilder? = null
    lateinit var binding: DialogTwoButtonLannovikBinding

    // - override functions


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DialogTwoButtonLannovikBinding.inflate(inflater, container, false)
        Util.setAppLocale(context, AppManager.instance.constants.getLanguage())
        val lp = WindowManager.LayoutParams()
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        lp.dimAmount = 0.8f
        // Replaces the window's attributes with a 0.8 dim behind the dialog. The transparent
        // background lets the layout's own background show through.
        dialog?.window?.attributes = lp
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog takes the full width and its
        // height fits the content.
        dialog?.window?.setLayout(-1, -2)

        arguments?.apply {
            binding.textTitle.text = getString("title")

            binding.textDes.text = getString("desc")
        }

        binding.btnCancel.onThrottleClick {
            dismiss()
        }
        binding.btnDone.onThrottleClick {
            mOkListener?.invoke()
            dismiss()
        }
        // The span is applied only here, so addExtraSpan must be called before the view is
        // created. An empty span leaves the extra text as laid out.
        if (mSpanable != null && mSpanable!!.isNotEmpty()) {
            binding.textExtra.text = mSpanable
        }
        applyTheme()
    }

    // - public functions

    fun addExtraSpan(spannableBuilder: SpannableStringBuilder) {
        mSpanable = spannableBuilder
    }

    fun addListener(okListener: () -> Unit) {
        mOkListener = okListener
    }

    // - private functions
    private fun applyTheme() {
        binding.fieldRoot.setBackgroundColor(ThemeManager.getBgColor())
        binding.fieldTitle.setBackgroundColor(ThemeManager.getThemeHeaderColor())
        binding.textDes.setTextColor(ThemeManager.getNormalTextColorList())
        binding.textExtra.setTextColor(ThemeManager.getNormalTextColorList())
        ThemeManager.applyDialogButtonStyle(binding.btnDone)
        ThemeManager.applyDialogButtonStyle(binding.btnCancel)
    }

    companion object {
        /**
         * Use this instead of the constructor, so that title and desc live in the arguments bundle
         * that onViewCreated reads back.
         */
        fun newInstance(title: String, desc: String): DialogTwoButton {
            val args = Bundle()
            args.putString("title", title)
            args.putString("desc", desc)
            val fragment = DialogTwoButton()
            fragment.arguments = args
            return fragment
        }
    }
}
