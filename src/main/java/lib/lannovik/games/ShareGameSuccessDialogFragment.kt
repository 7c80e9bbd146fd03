/*
 * Bottom sheet dialog shown after a leaderboard share gift, offering only a close action. When it
 * is shown, it swaps the sheet container's background for a custom drawable. The view binding
 * lives from onCreateView to onDestroyView, and the opening and the closing of the sheet are each
 * sent as analytics events.
 */
package lib.lannovik.games

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import lib.page.core.util.BaseCoreBottomSheetDialog
import lib.page.core.util.EventLogger
import lib.page.core.util.onThrottleClick
import lib.lannovik.R
import lib.lannovik.databinding.FragmentGameShareSuccessDialogBinding

class ShareGameSuccessDialogFragment : BaseCoreBottomSheetDialog() {
    private var nullableBinding: FragmentGameShareSuccessDialogBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = nullableBinding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet container only exists once the dialog is shown, so the background is applied
        // in the show listener. Both casts expect a BottomSheetDialog whose design_bottom_sheet
        // view is a FrameLayout, and they throw otherwise.
        dialog.setOnShowListener { dialogInterface ->
            val d = dialogInterface as BottomSheetDialog
            val bottomSheet =
                d.findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet)
            ViewCompat.setBackground(
                bottomSheet as FrameLayout,
                ResourcesCompat.getDrawable(
                    requireContext().getResources(),
                    R.drawable.game_setting_reset_confirm_dialog_background,
                    requireContext().getTheme()
                )
            )

        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        nullableBinding = FragmentGameShareSuccessDialogBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped here so the fragment does not keep the destroyed view hierarchy.
        nullableBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        EventLogger.sendEventLog("game_Leader_board_share_gift")

        // Dismisses the sheet and then logs the close event; onThrottleClick governs how often
        // taps reach this handler.
        binding.textView36.onThrottleClick {
            dismiss()
            EventLogger.sendEventLog("game_Leader_board_share_gift_close")

        }

    }


}
