/*
 * Shows the reward popup that follows a share and logs its display. OK opens settings with
 * DialogCongratulation.SHOW_THEME_DIALOG and finishes the activity's task affinity, while close
 * only dismisses. The binding lives from onCreateView to onDestroyView.
 */
package lib.lannovik.popup.congratulation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import lib.page.core.util.BaseCoreDialogFragment
import lib.page.core.util.EventLogger
import lib.page.core.util.ViewExtensions
import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.databinding.DialogShareRewardBinding

class DialogReward : BaseCoreDialogFragment() {

    private var _binding: DialogShareRewardBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogShareRewardBinding.inflate(inflater, container, false)

        val layoutParams = WindowManager.LayoutParams()
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        layoutParams.dimAmount = 0.8f
        // Unlike DialogCongratulation, no window animation is set here; the window only dims to
        // 80%.
        dialog?.window?.attributes = layoutParams
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        EventLogger.sendEventLog("show_congrats_theme")
        setClickListener()
    }

    fun setClickListener() {
        binding.btnOk.onThrottleClick { _ ->
            AppManager.openSettings(requireContext(), DialogCongratulation.SHOW_THEME_DIALOG)
            // Finishes this activity and the ones below it in the task that share its affinity.
            activity?.finishAffinity()
            EventLogger.sendEventLog("click_congrats_theme_ok")
            dismissAllowingStateLoss()
        }

        binding.btnClose.onThrottleClick { _ ->
            EventLogger.sendEventLog("click_congrats_theme_close")
            dismissAllowingStateLoss()
        }
    }

    companion object {
        fun newInstance(): DialogReward {
            return DialogReward()
        }
    }
}
