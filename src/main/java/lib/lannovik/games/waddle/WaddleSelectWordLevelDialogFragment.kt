/*
 * Shows a dialog that lists word levels in a RecyclerView. The list is data-bound to a view model
 * built from a GetCategoryUseCase on the fragment's context. On view creation it passes the view
 * model a tutorial flag read from the arguments. It also adds fixed spacing above the first row
 * and below the last. View model events go to WaddleSelectWordLevelEventCollector while the view
 * is at least started, and the binding exists only between onCreateView and onDestroyView.
 */
package lib.lannovik.games.waddle

import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import lib.page.core.util.BaseCoreDialogFragment
import lib.lannovik.R
import lib.lannovik.databinding.FragmentWaddleSelectWordLevelDialogBinding
import lib.lannovik.games.GetCategoryUseCase

class WaddleSelectWordLevelDialogFragment: BaseCoreDialogFragment() {

    companion object {
        const val TAG = "WaddleSelectWordLevelDialog"
    }

    /**
     * The factory builds only WaddleSelectWordLevelViewModel and throws for any other class. It
     * calls requireContext, so the view model must first be reached while the fragment is
     * attached, as onCreateView does.
     */
    private val _viewModel by viewModels<WaddleSelectWordLevelViewModel>{
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(WaddleSelectWordLevelViewModel::class.java)) {
                    return WaddleSelectWordLevelViewModel(
                        GetCategoryUseCase(requireContext())
                    ) as T
                }
                throw IllegalArgumentException()
            }
        }
    }

    private var _binding: FragmentWaddleSelectWordLevelDialogBinding? = null
    private val binding get() = _binding!!

    override fun getTheme(): Int {
        return R.style.TransparentBackgroundDialogTheme_Result
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWaddleSelectWordLevelDialogBinding.inflate(
            inflater,
            container,
            false
        )
            .apply {
                viewModel = _viewModel
                // Ties bound expressions to the view's lifecycle rather than the fragment's.
                lifecycleOwner = viewLifecycleOwner
            }
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released here because the fragment can outlive its view; a later onCreateView inflates a
        // new binding.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when no arguments were set, and runCatching catches that as well
        // as any failure inside updateIsFromTutorial. The next check then sets the flag to false.
        val isFromTutorial = kotlin.runCatching {
            _viewModel.updateIsFromTutorial(requireArguments().getBoolean("IS_FROM_TUTORIAL", false))
        }
        if (isFromTutorial.exceptionOrNull() != null) {
            _viewModel.updateIsFromTutorial(false)
        }
        val decoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)

                // 혹시 -1이 올 수도 있어서 체크
                if (position == RecyclerView.NO_POSITION) {
                    return
                }

                // The first row gets 49dp of top space and the last row 12dp of bottom space, both
                // converted to pixels; at density 2.0 that is 98px and 24px. With a single item
                // only the top branch runs, because of the else-if.
                if (position == 0) {
                    outRect.top = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        49f,
                        resources.displayMetrics
                    ).roundToInt()
                } else if (position == state.itemCount - 1) {
                    outRect.bottom = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        12f,
                        resources.displayMetrics
                        ).roundToInt()
                }
            }
        }
        binding.wordLevels.addItemDecoration(decoration)
        // Collection runs in the view's scope, so it is cancelled when the view is destroyed, and
        // flowWithLifecycle pauses it below STARTED and resumes it on return.
        viewLifecycleOwner.lifecycleScope.launch {
            _viewModel.event
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(WaddleSelectWordLevelEventCollector(this@WaddleSelectWordLevelDialogFragment))
        }
    }

}
