/*
 * Shows the infinite word search's tutorial as a dialog and hands every event its view model emits
 * to InfinityGameTutorialEventCollector, collected only while the view is started. The layout
 * reads the view model through data binding. showTutorialReward only shows a short toast in the
 * given fragment's context.
 */
package lib.lannovik.games.infinity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import lib.page.core.util.BaseCoreDialogFragment
import lib.lannovik.R
import lib.lannovik.databinding.FragmentInfinityGameTutorialBinding

/**
 * The tutorial of the infinite word search; on the first run its end opens the level picker.
 */
class InfinityGameTutorialFragment : BaseCoreDialogFragment() {

    /**
     * Scoped to this dialog, so the tutorial's page and step survive a configuration change but
     * not the dialog's removal.
     */
    private val viewModel: InfinityGameTutorialViewModel by viewModels()

    override fun getTheme(): Int = R.style.TransparentBackgroundDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentInfinityGameTutorialBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Bound views only follow the view model's observable state once a lifecycle owner is set;
        // the view's owner stops those updates when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection pauses below STARTED and restarts on return; events sent in the meantime
            // wait in the view model's buffered channel.
            viewModel.event.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(InfinityGameTutorialEventCollector(this@InfinityGameTutorialFragment))
        }
    }

    /** Tells that the tutorial is done; the level picker then grants its reward. */
    fun showTutorialReward(fragment: Fragment) {
        // requireContext throws when the given fragment is not attached.
        Toast.makeText(fragment.requireContext(), R.string.game_infinity_tutorial_done, Toast.LENGTH_SHORT).show()
    }
}
