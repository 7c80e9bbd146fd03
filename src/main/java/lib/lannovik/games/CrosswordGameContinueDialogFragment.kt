/*
 * Shows a non-cancellable continue dialog for a crossword game that counts seconds down and offers
 * a reward ad or the end of the game. The view model's state supplies the starting seconds. Each
 * distinct value restarts a countdown that updates the dialog once per second. Reaching zero calls
 * endGame, the same path as the end button. The binding exists only between onCreateView and
 * onDestroyView, and the bonus-seconds label reads the config of whichever game activity hosts the
 * dialog.
 */
package lib.lannovik.games

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import lib.page.core.util.BaseCoreDialogFragment
import lib.page.core.util.EventLogger
import lib.lannovik.R
import lib.lannovik.databinding.FragmentCrosswordGameContinueDialogBinding

class CrosswordGameContinueDialogFragment : BaseCoreDialogFragment() {

    /**
     * Scoped to the host activity through activityViewModels, so its state is shared with the
     * activity and outlives this dialog.
     */
    private val viewModel: CrosswordGameContinueViewModel by activityViewModels()

    private var nullableBinding: FragmentCrosswordGameContinueDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = nullableBinding!!

    override fun getTheme(): Int =
        R.style.TransparentBackgroundDialogTheme_Continue

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
       val dialog = super.onCreateDialog(savedInstanceState)
        // Along with setCancelable(false) in onViewCreated, this keeps the dialog open until a
        // button or the countdown closes it.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        nullableBinding = FragmentCrosswordGameContinueDialogBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        // Takes the config from AlphaCrossActivity when that is the host; otherwise it casts the
        // host to AlphaCrossInfinityActivity.
        val config = if (activity is AlphaCrossActivity) (activity as AlphaCrossActivity).config else (activity as AlphaCrossInfinityActivity).config
        binding.textView18.text = getString(R.string.game_time_attack_continue_plus_second, config.plusSeconds())
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the reference so the destroyed view hierarchy is not held by the fragment.
        nullableBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCancelable(false)
        // Runs before the stateFlow collector below is launched.
        viewModel.resetState()
        val context = requireContext()
        // The logged event name depends only on whether the device is locked.
        if (GameUtils.isDeviceLocked(context)) {
            EventLogger.sendEventLog("word_search_continue_popup_lock")
        } else {
            EventLogger.sendEventLog("word_search_continue_popup_unlock")
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.stateFlow.map { state ->
                state.continueSeconds()
            }.distinctUntilChanged()
                .flatMapLatest { seconds ->
                    // Counts down from the given seconds to zero, one value per second
                    flow {
                        // For example, 3 emits 3, 2, 1, 0 over about three seconds, with no wait
                        // after 0. flatMapLatest cancels a running countdown when a new distinct
                        // value arrives.
                        for (second in seconds downTo 0) {
                            emit(second)
                            if (second != 0) {
                                delay(1000L)
                            }
                        }
                    }
                }.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { second ->
                    view.findViewById<TextView>(R.id.continue_seconds).text = second.toString()
                    // The offer runs out with the count: the game ends.
                    if (second == 0) endGame()
                }
        }
        // Watching the ad adds the time (AlphaCrossExtendRewardListener); a cancelled or failed ad ends the game.
        view.findViewById<View>(R.id.continue_watch_ad).setOnClickListener {
            // Allowing state loss lets the dismissal go through even after the fragment's state
            // has been saved.
            dismissAllowingStateLoss()
            (activity as? AlphaCrossActivity)?.let { it.showRAd(it.config.rewardAdId, AlphaCrossExtendRewardListener(it)) }
        }
        view.findViewById<View>(R.id.continue_end).setOnClickListener { endGame() }
    }

    private fun endGame() {
        // Read before dismissing; for any other host the cast gives null and only the dismissal
        // runs.
        val game = activity as? AlphaCrossActivity
        dismissAllowingStateLoss()
        game?.actionTimeOver()
    }
}
