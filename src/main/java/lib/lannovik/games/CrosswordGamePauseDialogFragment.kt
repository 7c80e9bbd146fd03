/*
 * Shows a pause dialog for the crossword game whose buttons each pass a
 * CrosswordGamePauseViewModel.Event to one listener set by the host. The view model is built by a
 * local factory, bound into the data-binding layout, and initialized once the view exists. The
 * close and retry buttons read its isSettingChanged flag to choose between closing and restarting.
 */
package lib.lannovik.games

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import lib.page.core.util.BaseCoreDialogFragment
import lib.page.core.util.onThrottleClick
import lib.page.core.util.sendEventLog
import lib.lannovik.R
import lib.lannovik.databinding.FragmentCrosswordGamePauseDialogBinding

class CrosswordGamePauseDialogFragment : BaseCoreDialogFragment() {
    private val viewModel: CrosswordGamePauseViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Any class other than CrosswordGamePauseViewModel or its supertypes is rejected,
                // so the unchecked cast below holds.
                if (modelClass.isAssignableFrom(CrosswordGamePauseViewModel::class.java).not()) {
                    throw IllegalArgumentException()
                }

                val gameSettingRepository = GameSettingRepository()
                // requireContext() runs only when the view model is first accessed, in
                // onCreateView, when the fragment is attached.
                return CrosswordGamePauseViewModel(
                    gameSettingRepository,
                    GetCategoryUseCase(requireContext())
                ) as T
            }
        }
    }

    /**
     * Null until setOnButtonClickedListener is called; while null, button taps send no event.
     */
    private var listener: ((CrosswordGamePauseViewModel.Event) -> Unit)? = null

    private var nullableBinding: FragmentCrosswordGamePauseDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any other access throws
     * NullPointerException.
     */
    private val binding: FragmentCrosswordGamePauseDialogBinding get() = nullableBinding!!

    override fun getTheme(): Int {
        return R.style.TransparentBackgroundDialogTheme_Result
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        nullableBinding = FragmentCrosswordGamePauseDialogBinding.inflate(inflater, container, false).apply {
            viewModel = this@CrosswordGamePauseDialogFragment.viewModel
            // Ties binding observation to the view's lifecycle, so updates stop when the view is
            // destroyed even if the fragment remains.
            lifecycleOwner = viewLifecycleOwner
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        nullableBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Together with the outside-touch setting, the dialog cannot be dismissed without a
        // button, so every exit goes through the listener.
        dialog?.setCancelable(false)
        sendEventLog("word_search_pause_popup")
        viewModel.initialize()

        binding.goToLeaderBoard.onThrottleClick {
            listener?.invoke(CrosswordGamePauseViewModel.Event.ShowLeaderBoard)
        }

        binding.replayTutorial.onThrottleClick {
            listener?.invoke(CrosswordGamePauseViewModel.Event.ReplayTutorial)
        }

        binding.goToHome.onThrottleClick {
            sendEventLog("word_search_pause_click_to_home")
            listener?.invoke(CrosswordGamePauseViewModel.Event.GoToHome)
        }

        // With changed settings, close sends Restart(true) and skips the close log; otherwise it
        // logs and sends Close.
        binding.close.onThrottleClick {
            listener?.invoke(
                if (viewModel.isSettingChanged) {
                    // Settings were changed: restart instead of just closing
                    CrosswordGamePauseViewModel.Event.Restart(true)
                }
                else {
                    sendEventLog("word_search_pause_close")
                    CrosswordGamePauseViewModel.Event.Close
                }
            )
        }

        binding.retry.onThrottleClick {
            sendEventLog("word_search_pause_click_to_restart")
            // Unlike close, retry always restarts, e.g. Restart(false) when no setting changed.
            listener?.invoke(CrosswordGamePauseViewModel.Event.Restart(viewModel.isSettingChanged))
        }
    }

    fun setOnButtonClickedListener(listener : (CrosswordGamePauseViewModel.Event) -> Unit) {
        this.listener = listener
    }
}
