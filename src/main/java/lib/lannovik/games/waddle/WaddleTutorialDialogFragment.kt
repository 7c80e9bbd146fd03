/*
 * Shows Waddle's rules as a dialog whose close button reports to WaddleTutorialViewModel, which
 * answers with a Close event. The fragment collects those events from its view lifecycle. On each
 * Close it dismisses itself, and when the event marks the first close it opens
 * WaddleSelectWordLevelDialogFragment with IS_FROM_TUTORIAL set. The view model lives in the
 * fragment's own ViewModelStore and is built through the two producer objects passed to
 * createViewModelLazy.
 */
package lib.lannovik.games.waddle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import lib.page.core.util.BaseCoreDialogFragment
import lib.lannovik.R
import lib.lannovik.databinding.FragmentWaddleTutorialDialogBinding

/** Waddle's rules. Its first close goes on to the level picker, opened from the tutorial. */
class WaddleTutorialDialogFragment : BaseCoreDialogFragment() {
    companion object {
        const val TAG = "WaddleTutorialDialogFragment"
    }

    /**
     * NONE drops locking; the store lambda and both producers share this single cast of the
     * fragment.
     */
    private val ownerLazy = lazy(LazyThreadSafetyMode.NONE) { this as ViewModelStoreOwner }
    private val viewModel: WaddleTutorialViewModel by createViewModelLazy(
        WaddleTutorialViewModel::class,
        { ownerLazy.value.viewModelStore },
        WaddleTutorialDialogFragmentExtrasFactory(null, ownerLazy),
        WaddleTutorialDialogFragmentFactoryProducer(this, ownerLazy)
    )

    override fun getTheme(): Int = R.style.TransparentBackgroundDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentWaddleTutorialDialogBinding.inflate(inflater, container, false)
        binding.root.findViewById<View>(R.id.close).setOnClickListener { viewModel.onClickClose() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle stops collecting when the view drops below STARTED and resumes on
            // return, so no dismiss or show runs while the view is stopped.
            viewModel.event.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect {
                when (it) {
                    is WaddleTutorialViewModel.Event.Close -> {
                        // Captured before dismiss() so the manager is taken while the fragment is
                        // still attached; parentFragmentManager throws once it no longer is.
                        val manager = parentFragmentManager
                        dismiss()
                        if (it.isFirst) {
                            WaddleSelectWordLevelDialogFragment().apply { arguments = bundleOf("IS_FROM_TUTORIAL" to true) }
                                .show(manager, WaddleSelectWordLevelDialogFragment.TAG)
                        }
                    }
                }
            }
        }
    }
}
