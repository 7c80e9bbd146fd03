/*
 * A dialog that inflates its layout and closes on any event its view model sends; the view model
 * comes from a local factory.
 */
package lib.lannovik.games

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import lib.lannovik.databinding.FragmentTimeAttackNewSeasonDialogBinding
import lib.page.core.util.BaseCoreDialogFragment

/** The time attack's new-season notice: last season's rank and score; each choice closes it. */
class TimeAttackNewSeasonDialogFragment : BaseCoreDialogFragment() {
    /**
     * The factory ignores modelClass and always builds TimeAttackNewSeasonViewModel with a new
     * GameSettingRepository, hence the unchecked cast.
     */
    private val viewModel: TimeAttackNewSeasonViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                TimeAttackNewSeasonViewModel(GameSettingRepository()) as T
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentTimeAttackNewSeasonDialogBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // dismissAllowingStateLoss still dismisses after the host's state has been saved,
            // where dismiss would throw.
            viewModel.event.collect { dismissAllowingStateLoss() }
        }
    }
}
