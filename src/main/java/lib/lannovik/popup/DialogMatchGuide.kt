/*
 * Shows a closable dialog with a tutorial image loaded by Glide and a themed close button; the app
 * locale is applied before the layout is inflated.
 */
package lib.lannovik.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.bumptech.glide.Glide
import lib.page.core.util.BaseCoreDialogFragment
import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.databinding.DialogMatchGuideBinding
import lib.lannovik.utils.Util

@StabilityInferred(parameters = 0)
class DialogMatchGuide : BaseCoreDialogFragment() {
    lateinit var binding: DialogMatchGuideBinding

    fun applyTheme() {
        ThemeManager.applyDialogButtonStyle(binding.btnClose)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs before inflation, so whatever locale this applies is in place when the layout's
        // resources are resolved.
        Util.setAppLocale(context, AppManager.getInstance().getLanguage())

        binding = DialogMatchGuideBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Called only after the binding exists, since it styles binding.btnClose.
        applyTheme()

        binding.btnClose.onThrottleClick {
            dismiss()
        }

        // Glide.with(this) ties the image load to this fragment's lifecycle.
        Glide.with(this).load(R.drawable.match_tutorial).into(binding.imgNotice)
    }
}
