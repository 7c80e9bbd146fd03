/*
 * Shows a full-screen dialog where the user picks one of four ViewType orderings, logging an event
 * for each choice. A picked type goes to the activity-scoped SelectCategoryViewModel, so the
 * hosting screen receives it. Tapping outside the card or on the close button dismisses the dialog
 * without a choice. The binding is inflated in onCreateView and click listeners attach afterwards
 * in onViewCreated, because reading binding before inflation throws.
 */
package lib.lannovik.category.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import lib.page.core.util.BaseCoreDialogFragment
import lib.page.core.util.EventLogger
import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager
import lib.lannovik.category.SelectCategoryViewModel
import lib.lannovik.category.ViewType
import lib.lannovik.databinding.DialogSelectViewInBinding
import lib.lannovik.utils.Util

class SelectViewInDialogFragment : BaseCoreDialogFragment() {
    companion object {
        fun newInstance(): SelectViewInDialogFragment {
            val fragment = SelectViewInDialogFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    private var _binding: DialogSelectViewInBinding? = null
    /**
     * Throws a NullPointerException if read while _binding is still null, such as before
     * onCreateView runs.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the activity, so the chosen type lands in the same view model instance the host
     * screen uses.
     */
    private val _viewModel by activityViewModels<SelectCategoryViewModel>()

    private fun onClickListeners() {
        binding.fieldViewInOrder.onThrottleClick {
            EventLogger.sendEventLog("select_category_view_in_order")
            onClickType(ViewType.ORDER)
        }
        binding.fieldViewInTurns.onThrottleClick {
            EventLogger.sendEventLog("select_category_view_in_turns")
            onClickType(ViewType.TURNS)
        }
        binding.fieldViewInRandom.onThrottleClick {
            EventLogger.sendEventLog("select_category_view_in_random")
            onClickType(ViewType.RANDOM)
        }
        binding.fieldViewInAlphabet.onThrottleClick {
            EventLogger.sendEventLog("select_category_view_in_alphabet")
            onClickType(ViewType.ALPHABET)
        }
        // A tap on the area around the card counts as a cancel and leaves the current view type
        // unchanged.
        binding.root.onThrottleClick {
            onClickType(null)
        }
        // Consumes clicks on the card so they don't reach the root and dismiss the dialog
        binding.cardView.onThrottleClick {
        }
        binding.btnClose.onThrottleClick {
            onClickType(null)
        }
    }

    /**
     * A null type means cancel. Either way the dismiss event is logged, so a real choice sends two
     * events.
     */
    private fun onClickType(type: ViewType?) {
        if(type != null) {
            _viewModel.onClickViewType(type)
        }
        EventLogger.sendEventLog("select_category_view_in_dismiss")
        // This variant avoids an exception when the dismissal happens after the host has saved its
        // state.
        dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Set before inflation so the layout's strings resolve in the app's configured language.
        Util.setAppLocale(context, AppManager.instance.constants.language)

        _binding = DialogSelectViewInBinding.inflate(inflater, container, false).apply {
            viewModel = _viewModel
            // Lets binding expressions observe LiveData in the view model for the view's lifetime.
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // The window fills the screen with a transparent background, so taps beside the card
            // hit the root's cancel handler.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onClickListeners()
    }
}
