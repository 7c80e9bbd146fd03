/*
 * Shows the infinity game's pause menu and forwards what happens in it to one listener supplied by
 * the caller. Each button tap logs an analytics event, then passes the matching view-model event
 * to that listener. Events that the view model emits on its own are collected and passed on the
 * same way while the view is at least started. Taps or events that arrive while no listener is set
 * are dropped.
 */
package lib.lannovik.games.infinity

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import lib.page.core.util.BaseCoreDialogFragment
import lib.page.core.util.EventLogger
import lib.page.core.util.onThrottleClick
import lib.lannovik.databinding.FragmentInfinityGamePauseDialogBinding

class InfinityGamePauseDialogFragment : BaseCoreDialogFragment() {
    override fun getTheme() = lib.lannovik.R.style.TransparentBackgroundDialogTheme_Result
    private val viewModel by viewModels<InfinityGamePauseViewModel>()
    private var nullableBinding: FragmentInfinityGamePauseDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException through the !! operator.
     */
    private val binding: FragmentInfinityGamePauseDialogBinding
        get() = nullableBinding!!
    /**
     * A plain field that is not restored when the fragment is recreated, so the caller must set it
     * again.
     */
    private var listener: ((InfinityGamePauseViewModel.Event) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // This only stops taps outside the dialog from dismissing it; the back key can still
        // cancel it.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        nullableBinding =
            FragmentInfinityGamePauseDialogBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // The view lifecycle owner lets the layout's bindings observe the view model and stop
        // observing when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so a fragment kept on the back stack does not hold a destroyed
        // view.
        nullableBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.initialize()

        binding.goToHome.onThrottleClick {
            EventLogger.sendEventLog("game_infinite_settings_home")
            listener?.invoke(InfinityGamePauseViewModel.Event.GoToHome)
        }
        binding.close.onThrottleClick {
            EventLogger.sendEventLog("game_infinite_settings_close")
            listener?.invoke(InfinityGamePauseViewModel.Event.Close)
        }
        binding.replayTutorial.onThrottleClick {
            EventLogger.sendEventLog("game_infinite_settings_tutorial")
            listener?.invoke(InfinityGamePauseViewModel.Event.ReplayTutorial)
        }
        binding.selectLevel.onThrottleClick {
            EventLogger.sendEventLog("game_infinite_settings_select_level")
            listener?.invoke(InfinityGamePauseViewModel.Event.ChangeLevel)
        }
        binding.selectImages.onThrottleClick {
            EventLogger.sendEventLog("game_infinite_settings_select_image")
            listener?.invoke(InfinityGamePauseViewModel.Event.SelectImages)
        }
        binding.resetLevel.onThrottleClick {
            EventLogger.sendEventLog("game_infinite_settings_reset_level")
            listener?.invoke(InfinityGamePauseViewModel.Event.ShowResetConfirm)
        }

        // Forward events emitted by the view model to the listener while the view is active
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle pauses collection when the view drops below STARTED and restarts
            // it when the view starts again, so events are not delivered to a hidden dialog.
            viewModel.eventFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { event ->
                    listener?.invoke(event)
                }
        }
    }

    fun setOnButtonClickedListener(listener: (InfinityGamePauseViewModel.Event) -> Unit) {
        this.listener = listener
    }
}
