/*
 * Shows a bottom-sheet dialog that asks for confirmation before game settings are reset. The
 * fragment builds GameSettingResetConfirmViewModel around a new GameSettingRepository and inflates
 * a data-bound layout tied to the view lifecycle. Once the view exists, it collects the view
 * model's eventFlow into GameSettingsResetConfirmEventCollector, which receives both the fragment
 * and the collecting coroutine's scope. The binding is valid only between onCreateView and
 * onDestroyView.
 */
package lib.lannovik.games

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import lib.page.core.util.BaseCoreBottomSheetDialog
import lib.lannovik.R
import lib.lannovik.databinding.FragmentGameSettingsResetConfirmDialogBinding

class GameSettingsResetConfirmDialogFragment : BaseCoreBottomSheetDialog() {
    companion object {
        fun newInstance(): GameSettingsResetConfirmDialogFragment {
            return GameSettingsResetConfirmDialogFragment()
        }
    }

    /**
     * This is set in onCreateView and cleared in onDestroyView, so the fragment holds no reference
     * to a destroyed view hierarchy.
     */
    private var nullableBinding: FragmentGameSettingsResetConfirmDialogBinding? = null

    /**
     * The view model is scoped to this fragment, and the factory builds only
     * GameSettingResetConfirmViewModel. Any other requested class throws IllegalArgumentException.
     */
    private val viewModel by viewModels<GameSettingResetConfirmViewModel> {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (!modelClass.isAssignableFrom(GameSettingResetConfirmViewModel::class.java)) {
                    throw IllegalArgumentException()
                }
                return GameSettingResetConfirmViewModel(GameSettingRepository()) as T
            }
        }
    }
    /**
     * This throws NullPointerException if it is read before onCreateView or after onDestroyView.
     */
    private val binding get() = nullableBinding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The show listener runs each time the dialog appears. The cast assumes the base class
        // creates a BottomSheetDialog, and the container is assumed to be a FrameLayout.
        return super.onCreateDialog(savedInstanceState).apply {
            // Give the bottom sheet container its own background once it is shown
            setOnShowListener { di ->
                (di as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet).let { view ->
                    ViewCompat.setBackground(
                        view as FrameLayout,
                        ResourcesCompat.getDrawable(
                            context.resources,
                            R.drawable.game_setting_reset_confirm_dialog_background,
                            context.theme
                        )
                    )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is stored before the root is returned, so it is available from onViewCreated
        // on. The return inside also ends the function.
        FragmentGameSettingsResetConfirmDialogBinding.inflate(inflater, container, false)
            .apply {
                nullableBinding = this
                viewModel = this@GameSettingsResetConfirmDialogFragment.viewModel
                // Using viewLifecycleOwner instead of the fragment stops data-bound observers from
                // outliving the view.
                lifecycleOwner = viewLifecycleOwner
            }
            .also {
                return it.root
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        nullableBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection pauses while the view is below STARTED and is cancelled with the view
        // lifecycle scope when the view is destroyed. The launch scope is passed to the collector
        // so it can start work that ends with this collection.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.eventFlow
                .flowOn(Dispatchers.Default)
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(GameSettingsResetConfirmEventCollector(this@GameSettingsResetConfirmDialogFragment, this@launch))
        }
    }
}
