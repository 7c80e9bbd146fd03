package lib.lannovik.games

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.BaseCoreDialogFragment
import lib.page.core.util.EventLogger
import lib.lannovik.R
import lib.lannovik.databinding.FragmentTutorialDialogBinding

class TutorialDialogFragment : BaseCoreDialogFragment() {

    private val viewModel by activityViewModels<TutorialViewModel> { TutorialViewModelFactory(requireActivity()) }

    private var nullableBinding: FragmentTutorialDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * IllegalStateException.
     */
    private val binding: FragmentTutorialDialogBinding get() = checkNotNull(nullableBinding)

    override fun getTheme(): Int {
        return R.style.TransparentBackgroundDialogTheme_Result
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        nullableBinding = FragmentTutorialDialogBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        nullableBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The empty handler drops any failure here instead of crashing the dialog.
        viewLifecycleOwner.lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> }) {
            SharedPreferenceManager.getSharedPreferences()
            // Collection stops when the dialog leaves RESUMED and restarts when it comes back.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.eventFlow.collect {
                    // Every event closes the dialog, whatever its type; this call does not throw
                    // if state was already saved.
                    dismissAllowingStateLoss()
                    // The time attack paused its clock while the tutorial showed; it runs again.
                    (activity as? AlphaCrossActivity)?.countDownTimerCustom?.resume()
                }
            }
        }

        dialog?.setOnKeyListener { _, keyCode, event ->
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    // Acting only on key-up makes one back press start the game once; key-down
                    // returns false.
                    if (event.action == KeyEvent.ACTION_UP) {
                        viewModel.onClickGameStart()
                        true
                    } else {
                        false
                    }
                }

                else -> false
            }
        }

        // Four pages, and the last one has no text.
        val strings = listOf(
            TutorialViewModel.TutorialPage(
                "",
                getString(R.string.game_time_attack_tutorial_page_text_1),
            ),
            TutorialViewModel.TutorialPage(
                "",
                getString(R.string.game_time_attack_tutorial_page_text_2),
            ),
            TutorialViewModel.TutorialPage(
                "",
                getString(R.string.game_time_attack_tutorial_page_text_3),
            ),
            TutorialViewModel.TutorialPage("", ""),
        )
        viewModel.updatePages(strings)
        // The view model is scoped to the activity and outlives this dialog, so the tutorial is
        // moved back to the first page each time.
        viewModel.setCurrentIndex(0)
        EventLogger.sendEventLog("word_search_start_tutorial")
    }
}
