/*
 * Shows the user's past questions as a paged list and lets the user open one, delete one, delete
 * all, or switch into an edit mode. The view model's submitHistories feeds the adapter, and its
 * isEditMode swaps which buttons are shown. Button taps and item deletes call the view model,
 * while an item tap hands the question to the host activity. The Cancel button and the system back
 * key both pop this screen or finish the activity.
 */
package lib.lannovik.aichat.ui

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import lib.page.core.BaseFragment
import lib.page.core.util.CLog
import lib.page.core.util.onThrottleClick
import lib.lannovik.R
import lib.lannovik.ThemeManager
import lib.lannovik.aichat.AiExplainActivity
import lib.lannovik.aichat.data.model.QuestionUserContent
import lib.lannovik.aichat.data.model.QuestionUserContentItem
import lib.lannovik.databinding.FragmentHistoryGptBinding

class QuestionHistoryFragment: BaseFragment() {

    companion object {
        fun newInstance() = QuestionHistoryFragment()
    }

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentHistoryGptBinding? = null
    private val binding get() = _binding!!

    /**
     * Lazy, so one adapter lives as long as the fragment and is reattached when the view is
     * recreated.
     */
    private val adapter: QuestionUserContentPagingDataAdapter by lazy {
        QuestionUserContentPagingDataAdapter(
            onClickItem = ::onClickItem,
            onClickDelete = ::onClickDelete
        )
    }
    private val viewModel: QuestionHistoryViewModel by lazy { ViewModelProvider(this)[QuestionHistoryViewModel::class.java] }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHistoryGptBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        // Detaches the fragment-scoped adapter before the binding is dropped, so the discarded
        // RecyclerView no longer holds it.
        binding.recycler.adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recycler.adapter = adapter
        setOnClickListener()
        applyTheme()
        observeHistory()
        onBackListener()
        observeEditMode()
    }

    private fun applyTheme() {
        with(binding) {
            header.setBackgroundColor(ThemeManager.getThemeHeaderColor())

            ThemeManager.applyDialogButtonStyle(buttonCancel)
            ThemeManager.applyDialogButtonStyle(buttonEdit)
            ThemeManager.applyDialogButtonStyle(buttonOk)
        }
    }

    private fun observeEditMode() {
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle collects only while the view is at least STARTED and restarts
            // collection when it becomes STARTED again.
            viewModel.isEditMode
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collectLatest {
                    // In edit mode only the OK button shows and the normal button row is hidden;
                    // outside edit mode it is the reverse.
                    binding.buttonOk.isVisible = it
                    binding.layoutButtons.isGone = it
                }
        }
    }

    private fun observeHistory() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.submitHistories
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .distinctUntilChanged()
                .collectLatest {
                    CLog.d("DEVTAG", "submitHistories ")
                    // A null emission is ignored. collectLatest cancels a suspended submitData as
                    // soon as newer data arrives.
                    adapter.submitData(it ?: return@collectLatest)
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            adapter.loadStateFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect {
                // Rechecked on every load-state change. When a delete-all leaves zero items, the
                // button is disabled.
                binding.buttonDeleteAll.isEnabled = adapter.itemCount > 0
            }
        }
    }

    private fun onBackListener() {
        with(binding.buttonCancel) {
            onThrottleClick {
                viewLifecycleOwner.lifecycleScope.launch {
                    // Waits until the view is at least STARTED before navigating.
                    viewLifecycleOwner.lifecycle.withStarted {
                        // A count above one pops this entry. With one entry, for example only this
                        // screen, the whole activity finishes instead.
                        if (parentFragmentManager.backStackEntryCount > 1) {
                            parentFragmentManager.popBackStack()
                        } else {
                            requireActivity().finish()
                        }
                    }
                }
            }
        }

        // Turns system back presses into a flow of events while the view is alive
        viewLifecycleOwner.lifecycleScope.launch {
            callbackFlow<Unit> {
                // Enabled from the start, so it takes every back press while it is registered.
                val callback = object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        trySend(Unit)
                    }
                }
                requireActivity().onBackPressedDispatcher.addCallback(callback)
                // Removes the callback when collection stops, which happens whenever the lifecycle
                // falls below STARTED, and the default back handling then applies.
                awaitClose { callback.remove() }
            }
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collectLatest {
                    // Same rule as the Cancel button, but without waiting for STARTED because
                    // collection already runs only in that state.
                    if (parentFragmentManager.backStackEntryCount > 1) {
                        parentFragmentManager.popBackStack()
                    } else {
                        requireActivity().finish()
                    }
                }
        }

    }

    private fun setOnClickListener() {
        binding.apply {
            buttonDeleteAll.onThrottleClick {
                AlertDialog.Builder(requireContext())
                    .setTitle(lib.lannovik.R.string.setting_reset_all_dialog_title)
                    .setMessage(lib.lannovik.R.string.setting_reset_all_dialog_description)
                    .setPositiveButton(lib.lannovik.R.string.ok) { _, _ ->
                        this@QuestionHistoryFragment.viewModel.deleteAllUserContent()
                    }
                    .setNegativeButton(lib.lannovik.R.string.cancel) { _, _ ->

                    }
                    .setIcon(R.drawable.setting_refresh_icon)
                    .show()
            }
            buttonOk.onThrottleClick { this@QuestionHistoryFragment.viewModel.onClickSaveEdit() }
            buttonEdit.onThrottleClick { this@QuestionHistoryFragment.viewModel.onClickEdit() }
        }
    }

    private fun onClickItem(content: QuestionUserContentItem.Content) {
        (activity as AiExplainActivity).moveResponseFragment(content.questionUserContent)
    }

    private fun onClickDelete(content: QuestionUserContent) {
        // Only forwards the item to the view model; the fragment does not change the list itself.
        viewModel.onClickDelete(content)
    }
}
