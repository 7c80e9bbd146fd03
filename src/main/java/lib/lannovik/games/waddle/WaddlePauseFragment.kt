/*
 * Shows the pause screen as a dialog whose layout is bound to a WaddlePauseViewModel. The binding
 * exists only between onCreateView and onDestroyView. View-model events are collected in the
 * view's lifecycle scope and handled by WaddlePauseEventCollector, which receives the activity and
 * this fragment.
 */
package lib.lannovik.games.waddle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import lib.page.core.util.BaseCoreDialogFragment
import lib.lannovik.R
import lib.lannovik.databinding.FragmentWaddlePauseBinding

class WaddlePauseFragment : BaseCoreDialogFragment() {
    companion object {
        const val TAG = "WaddlePauseFragment"
    }

    private var _binding: FragmentWaddlePauseBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding: FragmentWaddlePauseBinding get() = _binding!!
    private val viewModel: WaddlePauseViewModel by viewModels()

    override fun getTheme(): Int {
        return R.style.TransparentBackgroundDialogTheme_Result
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWaddlePauseBinding.inflate(inflater, container, false)
        binding.also {
            it.viewModel = viewModel
            // Without a lifecycle owner, binding expressions would not observe lifecycle-aware
            // values exposed by the view model.
            it.lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view hierarchy is not kept alive with the fragment.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        viewLifecycleOwner.lifecycleScope.launch {
            val activity = requireActivity()
            // Collection stops when the view falls below STARTED and restarts when it is started
            // again.
            viewModel.event
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(WaddlePauseEventCollector(activity, this@WaddlePauseFragment))
        }
    }
}
