/*
 * Shows a dialog with a transparent background whose layout is data-bound to a
 * WaddleResetViewModel built from a GetCategoryUseCase. onCreateView inflates the binding and
 * hands it the view model. onViewCreated then collects the view model's event flow and passes each
 * event to WaddleResetEventCollector with the host activity and this fragment.
 */
package lib.lannovik.games.waddle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import lib.page.core.util.BaseCoreDialogFragment
import lib.lannovik.R
import lib.lannovik.databinding.FragmentWaddleResetDialogBinding
import lib.lannovik.games.GetCategoryUseCase

class WaddleResetDialogFragment : BaseCoreDialogFragment() {

    private var _binding: FragmentWaddleResetDialogBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    private val binding: FragmentWaddleResetDialogBinding get() = _binding!!

    private val _viewModel: WaddleResetViewModel by viewModels<WaddleResetViewModel> {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Only WaddleResetViewModel can be created here; asking for any other class throws
                // IllegalArgumentException.
                if (modelClass.isAssignableFrom(WaddleResetViewModel::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    return WaddleResetViewModel(GetCategoryUseCase(requireContext())) as T
                } else throw IllegalArgumentException()
            }
        }
    }

    override fun getTheme(): Int = R.style.TransparentBackgroundDialogTheme_Result

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWaddleResetDialogBinding.inflate(layoutInflater, container, false)
        binding.viewModel = _viewModel
        // Ties the binding's observation of view-model values to the view lifecycle rather than
        // the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the field keeps the destroyed view from being held while the fragment instance
        // lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collect view-model events only while the view lifecycle is active
        viewLifecycleOwner.lifecycleScope.launch {
            val ctx = requireActivity()
            _viewModel.event.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(WaddleResetEventCollector(ctx, this@WaddleResetDialogFragment))
        }
    }

    companion object {
        const val TAG = "WaddleResetDialog"
    }
}
