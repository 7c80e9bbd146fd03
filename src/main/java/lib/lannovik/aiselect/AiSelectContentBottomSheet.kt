/*
 * Shows a Compose selection screen inside a Material bottom sheet dialog, feeding it the view
 * model's uiState and item flows and forwarding item and cancel clicks back to the view model. The
 * sheet closes itself once item becomes null. One-shot events from the view model are collected
 * only while the view is at least STARTED and are handled by AiSelectContentEventCollector. In
 * onStart the sheet container's background is cleared so the composable's own background shows.
 */
package lib.lannovik.aiselect

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import lib.lannovik.AppManager
import lib.lannovik.ThemeManager

class AiSelectContentBottomSheet : BottomSheetDialogFragment() {
    val viewModel: AiSelectContentViewModel by viewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Reports to AppManager on each attach, before any view is built.
        AppManager.getInstance().onScreenAttached()
    }




    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply{
            // Ties the composition to the fragment's view lifecycle rather than the ComposeView's
            // window, so it is disposed when the view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val uiState: UiState = viewModel.uiState.collectAsStateWithLifecycle().value
                val item = viewModel.item.collectAsStateWithLifecycle().value
                // A null item leaves nothing to draw, so the sheet closes; the state-loss variant
                // avoids an exception if state was already saved.
                if(item == null){
                    dismissAllowingStateLoss()
                    return@setContent
                }
                // The light-mode flag is the inverse of the current dark-theme setting.
                AiSelectContent(uiState, item, !ThemeManager.isDarkTheme(), viewModel::onClickItem, viewModel::onClickCancel)
            }
        }
    }

    override fun onStart(){
        super.onStart()
        // Done in onStart because the dialog's views exist by then; a missing container is skipped
        // by the null-safe calls.
        val bottomSheet = dialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.apply{
            background = null
            setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, so events are not handled
            // while the sheet is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED){
                viewModel.events.collect(AiSelectContentEventCollector(this@AiSelectContentBottomSheet))
            }
        }
    }

    companion object{
        /**
         * The arguments bundle is empty; the view model supplies all state.
         */
        fun newInstance(): AiSelectContentBottomSheet{
            val args: Bundle = Bundle()
            val instance = AiSelectContentBottomSheet()
            instance.setArguments(args)
            return instance
        }
    }

}
