/*
 * Confirms skipping or stopping the review stage as a transparent dialog. On view creation it
 * passes the TYPE argument to its view model and makes a tap anywhere on the view run the stored
 * confirm action. The caller must set that action with setOnClickConfirm; until then a tap does
 * nothing.
 */
package lib.lannovik.games.infinity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import lib.page.core.util.BaseCoreDialogFragment
import lib.lannovik.R
import lib.lannovik.databinding.FragmentReviewStageConfirmDialogBinding

/**
 * Asks before the review stage is skipped (argument TYPE "Skip") or stopped ("Stop"); a tap on
 * the dialog confirms through [setOnClickConfirm].
 */
class ReviewStageConfirmDialog : BaseCoreDialogFragment() {

    private val viewModel: ReviewStageConfirmViewModel by viewModels()
    private var onClickConfirm: (() -> Unit)? = null

    override fun getTheme(): Int = R.style.TransparentBackgroundDialogTheme

    fun setOnClickConfirm(listener: () -> Unit) {
        onClickConfirm = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentReviewStageConfirmDialogBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments or no TYPE string, "Skip" is used.
        lifecycleScope.launch { viewModel.updateType(arguments?.getString("TYPE") ?: "Skip") }
        // The whole root view is the tap target.
        view.setOnClickListener { onClickConfirm?.invoke() }
    }
}
