/*
 * Shows a list bound to a view model shared with the host activity, and lets callers request a
 * scroll to a position. The binding exists only from onCreateView until onDestroyView, and
 * scrollTo waits for both the fragment and its view to be resumed, so it can be called before the
 * view exists.
 */
package lib.lannovik.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withResumed
import kotlinx.coroutines.launch
import lib.page.core.BaseFragment
import lib.lannovik.databinding.FragmentLearnLevelItemsBinding

class LearnLevelItemsFragment : BaseFragment() {
    private var _binding: FragmentLearnLevelItemsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because the field is null then.
     */
    private val binding get() = _binding!!

    /**
     * The view model is scoped to the activity, so other fragments in that activity get the same
     * instance.
     */
    private val _viewModel: SelectCategoryViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLearnLevelItemsBinding.inflate(inflater, container, false)

        binding.viewModel = _viewModel
        // With the view's lifecycle as owner, binding observers stop when the view is destroyed
        // even if the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the field keeps the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.addItemDecoration(SpacingItemDecoration(true))
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            }
        }
    }

    fun scrollTo(position: Int) {
        // Wait for the fragment, then its view, to be resumed before scrolling
        lifecycleScope.launch {
            lifecycle.withResumed {
                // The view scope is cancelled in onDestroyView, so the scroll is dropped rather
                // than touching a destroyed binding.
                viewLifecycleOwner.lifecycleScope.launch {
                    viewLifecycleOwner.withResumed {
                        binding.recyclerView.scrollToPosition(position)
                    }
                }
            }
        }
    }

}
