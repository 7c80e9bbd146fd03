/*
 * A confirmation dialog bound to InfinityGameResetViewModel, whose events go to
 * InfinityGameResetEventCollector while the view is at least started. resetGame removes the stored
 * game file of the current infinite level.
 */
package lib.lannovik.games.infinity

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
import lib.lannovik.databinding.FragmentInfinityGameResetDialogBinding

/**
 * Asks before the current level of the infinite word search is started over.
 */
class InfinityGameResetDialogFragment : BaseCoreDialogFragment() {

    /**
     * The factory receives this fragment, and the view model is built on first access.
     */
    private val viewModel: InfinityGameResetViewModel by viewModels { InfinityGameResetViewModelFactory(this) }

    override fun getTheme(): Int = R.style.TransparentBackgroundDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentInfinityGameResetDialogBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        // The binding is not kept; the layout reaches the view model only through its binding
        // variable.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.event.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(InfinityGameResetEventCollector(this@InfinityGameResetDialogFragment))
        }
    }
}

/** Drops the saved game of the current level, so the level starts from its first stage. */
internal fun resetGame(fragment: InfinityGameResetDialogFragment) {
    // The level is read at call time, and its string form names the file that is deleted.
    val level = lib.lannovik.games.saves.UserDataManager.wordSearchInfinityCurrentLevel
    lib.lannovik.games.saves.UserDataManager.deleteWordSearchInfinityFile(level.toString())
}
