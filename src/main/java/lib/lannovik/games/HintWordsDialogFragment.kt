/*
 * Shows a list of hint words bound to HintWordsViewModel, and pauses the host activity's banner
 * while the dialog is open. When the view is created, a pause event is posted if the state marks
 * the banner visible, and both dismiss paths post a start event under the same check, so pause and
 * restart stay paired. Two coroutines tied to the view lifecycle then run side by side: one passes
 * one-off events to HintWordsEventCollector, the other collects state only while resumed.
 */
package lib.lannovik.games

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import lib.page.core.BaseActivity2
import lib.page.core.events.BannerControlEvent
import lib.page.core.util.BaseCoreDialogFragment
import lib.lannovik.R
import lib.lannovik.databinding.FragmentHintWordsDialogBinding
import org.greenrobot.eventbus.EventBus

class HintWordsDialogFragment : BaseCoreDialogFragment() {

    /**
     * Scoped to this fragment, so the same view model and its state outlive view recreation while
     * the dialog exists.
     */
    private val viewModel by viewModels<HintWordsViewModel> { SavedStateViewModelFactory() }


    override fun dismiss() {
        super.dismiss()
        // The dialog is already dismissed at this point; runCatching swallows any failure in
        // reading state or posting, so a banner problem cannot surface from dismiss.
        runCatching {
            if (viewModel.stateFlow.value.isBannerVisible) {
                // Nothing is posted when the fragment is detached (activity is null) or the host
                // is not a BaseActivity2.
                activity?.takeIf { it is BaseActivity2 }?.also {
                    EventBus.getDefault().post(
                        BannerControlEvent(
                            it as BaseActivity2, BannerControlEvent.Companion.BannerStatus.BANNER_START
                        )
                    )
                }
            }
        }
    }

    /**
     * Repeats the banner restart in dismiss; change both together or the banner can stay paused.
     */
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        runCatching {
            if (viewModel.stateFlow.value.isBannerVisible) {
                activity?.takeIf { it is BaseActivity2 }?.also {
                    EventBus.getDefault().post(
                        BannerControlEvent(
                            it as BaseActivity2, BannerControlEvent.Companion.BannerStatus.BANNER_START
                        )
                    )
                }
            }
        }
    }

    override fun getTheme(): Int = R.style.TransparentBackgroundDialogTheme_Result

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentHintWordsDialogBinding.inflate(inflater, container, false)

        binding.viewModel = viewModel
        // Using the view's lifecycle stops the layout's bindings when the view is destroyed, not
        // the fragment.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        runCatching {
            if (viewModel.stateFlow.value.isBannerVisible) {
                // requireActivity throws when detached, and runCatching absorbs that.
                requireActivity().takeIf { it is BaseActivity2 }?.also {
                    EventBus.getDefault().post(
                        BannerControlEvent(
                            it as BaseActivity2,
                            BannerControlEvent.Companion.BannerStatus.BANNER_PAUSE
                        )
                    )
                }
            }
        }


        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle stops collection below STARTED, and flowOn moves only the upstream
            // work to Default; the collector still runs on the launching context.
            viewModel.eventChannelFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .flowOn(Dispatchers.Default)
                .collect(HintWordsEventCollector(this@HintWordsDialogFragment))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each return to RESUMED starts collection again, and pausing cancels it.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                this@HintWordsDialogFragment.collectResumedState()
            }
        }


    }

    /** While shown, the list follows the words' learn level and favourite mark. */
    private suspend fun collectResumedState() =
        kotlinx.coroutines.flow.flow<List<HintWord>> { HintWordsFlatMapLatest(viewModel).collect(this, 0L) }
            .collect { HintWordsSubmitter(viewModel)(it) }
}
