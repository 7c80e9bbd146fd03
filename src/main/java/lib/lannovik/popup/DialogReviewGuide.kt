/*
 * Shows a review guide dialog fragment that is inflated in the app's chosen language, with a
 * themed close button that dismisses it. onCreateView sets the locale and creates the binding, and
 * onViewCreated then styles the button and wires its click, so binding exists before applyTheme
 * runs.
 */
package lib.lannovik.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import lib.page.core.util.BaseCoreDialogFragment
import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.ThemeManager
import lib.lannovik.databinding.DialogReviewGuideBinding
import lib.lannovik.utils.Util

class DialogReviewGuide : BaseCoreDialogFragment() {
    // - properties

    lateinit var binding: DialogReviewGuideBinding

    // - override functions

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The locale is set before inflating so that the layout's strings resolve in the
        // configured language.
        Util.setAppLocale(context, AppManager.instance.constants.getLanguage())
        binding = DialogReviewGuideBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyTheme()
        binding.btnClose.onThrottleClick {
            dismiss()
        }
    }

    // - public functions
    fun applyTheme() {
        ThemeManager.applyDialogButtonStyle(binding.btnClose)
    }
}
