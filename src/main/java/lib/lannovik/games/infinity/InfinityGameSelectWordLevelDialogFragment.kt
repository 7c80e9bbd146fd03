/*
 * Shows the infinite word-level picker bound to InfinityGameSelectWordLevelViewModel. On any event
 * from the view model it closes and asks the host to start the next level. The view model gets its
 * repository and category use case from a local factory.
 */
package lib.lannovik.games.infinity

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
import lib.lannovik.databinding.FragmentInfinityGameSelectWordLevelDialogBinding
import lib.lannovik.games.AlphaCrossInfinityActivity
import lib.lannovik.games.GameSettingRepository
import lib.lannovik.games.GetCategoryUseCase

/**
 * The word-level picker of the infinite word search (arguments canClaimReward and
 * shouldShowNativeAd); OK starts the chosen level.
 */
class InfinityGameSelectWordLevelDialogFragment : BaseCoreDialogFragment() {

    /**
     * create runs on the first viewModel access and calls requireContext, so that access must come
     * while the fragment is attached.
     */
    private val viewModel: InfinityGameSelectWordLevelViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                InfinityGameSelectWordLevelViewModel(GameSettingRepository(), GetCategoryUseCase(requireContext())) as T
        }
    }

    override fun getTheme(): Int = R.style.TransparentBackgroundDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentInfinityGameSelectWordLevelDialogBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Tying the binding to the view lifecycle stops its updates once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Close is the only event. The dialog dismisses first; the host starts the level only
            // when it is an AlphaCrossInfinityActivity, and otherwise the picker just closes.
            viewModel.event.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect {
                dismiss()
                (activity as? AlphaCrossInfinityActivity)?.startNextLevel()
            }
        }
    }
}
