/*
 * Dialog that lists the items of one category or learn level. newInstance puts the CategoryType in
 * the arguments; categoryType reads it lazily, and it is then passed to the view model through a
 * custom factory. onCreateView binds the view model and sets its onClose callback to dismiss this
 * dialog. After the view is created, a coroutine watches the state's count and, on each change,
 * collects the items again and hands the result to model.submitItems.
 */
package lib.lannovik.category.dialog

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import lib.lannovik.databinding.FragmentCategoryItemsDialogBinding

/** Lists the items of a category or learn level (opened from its item count on the category screen). */
class CategoryItemsDialogFragment : DialogFragment() {

    lateinit var binding: FragmentCategoryItemsDialogBinding

    /**
     * Android 13 (TIRAMISU) and later have a typed getParcelable, and older versions use the
     * deprecated untyped call; the !! throws if the dialog was created without newInstance's
     * argument.
     */
    private val categoryType: CategoryType by lazy {
        val args = requireArguments()
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) args.getParcelable(KEY_TYPE, CategoryType::class.java) else @Suppress("DEPRECATION") args.getParcelable(KEY_TYPE))!!
    }

    private val model: CategoryItemsViewModel by lazy {
        // A factory is needed because the view model takes a constructor argument;
        // ViewModelProvider reuses an existing instance for this fragment, so create runs only the
        // first time.
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = CategoryItemsViewModel(categoryType) as T
        })[CategoryItemsViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCategoryItemsDialogBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = model
        // dismissAllowingStateLoss lets the close button work even after the fragment's state has
        // been saved, where dismiss would throw.
        model.onClose = { dismissAllowingStateLoss() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // The coroutine is tied to the view's lifecycle, so it stops when the view is
            // destroyed. distinctUntilChanged restarts the work only when the count changes, and
            // transformLatest cancels an unfinished collection once a newer count arrives.
            model.state.map { it.toCount() }.distinctUntilChanged()
                .transformLatest { collectCategoryItems(it, model) }
                .collectLatest { model.submitItems(it) }
        }
    }

    companion object {
        private const val KEY_TYPE = "category_type"

        fun newInstance(categoryType: CategoryType) = CategoryItemsDialogFragment().apply {
            arguments = bundleOf(KEY_TYPE to categoryType)
        }
    }
}
