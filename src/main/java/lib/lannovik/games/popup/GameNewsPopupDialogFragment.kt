/*
 * Shows a dialog that can only be left through its two buttons. Either button stores true under
 * ENABLE_WORD_SEARCH_INFINITY_POPUP in SharedPreferenceManager and logs its own event. goEvent
 * also starts AlphaCrossInfinityActivity before dismissing. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package lib.lannovik.games.popup

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.BaseCoreDialogFragment
import lib.page.core.util.EventLogger
import lib.page.core.util.onThrottleClick
import lib.lannovik.R
import lib.lannovik.databinding.FragmentNewsGameDialogBinding
import lib.lannovik.games.AlphaCrossInfinityActivity

class GameNewsPopupDialogFragment: BaseCoreDialogFragment() {
    companion object {
        val ENABLE_WORD_SEARCH_INFINITY_POPUP = "ENABLE_WORD_SEARCH_INFINITY_POPUP"
        val ENABLE_WORD_SEARCH_INFINITY_POPUP_COUNT = "ENABLE_WORD_SEARCH_INFINITY_POPUP_COUNT"
        /**
         * Both getters return the same strings as the constants above.
         */
        val enableWordSearchInfinityPopup get() = ENABLE_WORD_SEARCH_INFINITY_POPUP
        val enableWordSearchInfinityPopupCount get() = ENABLE_WORD_SEARCH_INFINITY_POPUP_COUNT
    }
    override fun getTheme(): Int {
        return R.style.TransparentBackgroundDialogTheme_Result
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Touch-outside cancel is turned off here and back-press cancel in onViewCreated, so only
        // goEvent and closeBtn close the dialog.
        return super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(false)
        }
    }

    private var nullableBinding: FragmentNewsGameDialogBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, while
     * nullableBinding is null.
     */
    private val binding get() = nullableBinding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentNewsGameDialogBinding.inflate(inflater, container, false).apply {
            nullableBinding = this
            // Ties data-binding observers to the view's lifecycle, which ends before the
            // fragment's own lifecycle does.
            lifecycleOwner = viewLifecycleOwner
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be collected while the fragment
        // instance stays alive.
        nullableBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCancelable(false)
        EventLogger.sendEventLog("word_search_infinity_popup")

        binding.goEvent.onThrottleClick {
            // The same flag value is written whether the user starts the game or closes, so both
            // choices leave identical stored state.
            SharedPreferenceManager.putBoolean(ENABLE_WORD_SEARCH_INFINITY_POPUP, true)
            EventLogger.sendEventLog("word_search_infinity_popup_start")
            startActivity(Intent(requireContext(), AlphaCrossInfinityActivity::class.java))
            dismiss()
        }

        binding.closeBtn.onThrottleClick {
            SharedPreferenceManager.putBoolean(ENABLE_WORD_SEARCH_INFINITY_POPUP, true)
            EventLogger.sendEventLog("word_search_infinity_popup_close")
            dismiss()
        }
    }
}
