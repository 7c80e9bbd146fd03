/*
 * A full-screen, non-cancelable dialog fragment that welcomes new users or announces a renewal to
 * existing ones, depending on a stored preference flag. onStart sizes the window, but dismisses
 * the dialog instead when the host activity is missing, finishing or destroyed. onViewCreated sets
 * the title, the image and the close handler. Closing logs which kind of user closed it, records
 * that the guide is complete and dismisses the dialog, after which onDismissListener is notified.
 */
package lib.lannovik.popup

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide

import lib.page.core.SharedPreferenceManager
import lib.page.core.util.BaseCoreDialogFragment
import lib.page.core.util.EventLogger
import lib.page.core.util.onThrottleClick
import lib.lannovik.MainActivity
import lib.lannovik.R
import lib.lannovik.databinding.DialogMainRenewBinding

class DialogRenew : BaseCoreDialogFragment() {
    lateinit var binding: DialogMainRenewBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogMainRenewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        // Any throwable here, including one from super.onStart(), is caught and handled by calling
        // dismiss().
        try {
            super.onStart()
            val activity = getActivity()
            if (activity == null) {
                dismiss()
                return
            }

            if (activity.isFinishing) {
                dismiss()
                return
            }


            if (activity.isDestroyed) {
                dismiss()
                return
            }

            getDialog()?.getWindow()?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Color 0 makes the window background fully transparent, and 0.8 sets how strongly the
            // content behind it is dimmed.
            getDialog()?.getWindow()?.setBackgroundDrawable(ColorDrawable(0))
            getDialog()?.getWindow()?.setDimAmount(0.8f)
        } catch (e: Throwable) {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back button cannot cancel the dialog, so the close button is the user's way to close
        // it.
        getDialog()?.setCancelable(false)
        
        // 닫기 버튼 클릭 리스너
        binding.btnClose.onThrottleClick {
            if (SharedPreferenceManager.getBoolean(MainActivity.getMainGuideRenewer(), false)) {
                EventLogger.sendEventLog("existing_user_dialog_close")
            } else {
                EventLogger.sendEventLog("new_user_dialog_close")
            }
            // This flag is set for both kinds of user; the renewer flag read above only chooses
            // the event name.
            SharedPreferenceManager.putBoolean(MainActivity.getMainGuideRenewerComplete(), true)
            dismiss()
        }

        // 배경 이미지 로드
        if (SharedPreferenceManager.getBoolean(MainActivity.getMainGuideRenewer(), false)) {
            binding.textTitle.text = getString(R.string.txt_renew_lannovik)
            Glide.with(this)
                .load(R.drawable.bg_renew_guide)
                .into(binding.imgNotice)
        } else {
            binding.textTitle.text = getString(R.string.txt_welcome_lannovik)
            Glide.with(this).load(R.drawable.bg_renew_guide).into(binding.imgNotice)
        }
    }

    var onDismissListener: (() -> Unit)? = null
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Called after the base class has handled the dismissal; when the listener is null,
        // nothing else is notified.
        onDismissListener?.invoke()
    }
}
