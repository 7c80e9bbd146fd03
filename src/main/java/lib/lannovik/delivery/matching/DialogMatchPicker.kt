/*
 * Shows a vertical list with two tappable text rows, one for each matching game. A tap passes that
 * row's TYPE to the listener set through setOnDismissIndex and then closes the dialog, so one
 * choice is reported for each showing.
 */
package lib.lannovik.delivery.matching

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import lib.page.core.util.BaseCoreDialogFragment
import lib.lannovik.R
import lib.lannovik.utils.UiUtil

/** Picks which matching game to play: the words coming up next (preview) or the words learned this month. */
class DialogMatchPicker : BaseCoreDialogFragment() {

    enum class TYPE { TYPE_PREV_MATCH, TYPE_REVIEW_MATCH }

    /**
     * Null until setOnDismissIndex is called; with no listener set, a tap only dismisses the
     * dialog.
     */
    private var onDismissIndex: ((TYPE) -> Unit)? = null

    fun setOnDismissIndex(listener: (TYPE) -> Unit) {
        onDismissIndex = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        // The rows appear in this list's order: the preview game first, then the review game.
        for ((text, type) in listOf(R.string.title_preview_matching_game to TYPE.TYPE_PREV_MATCH,
                R.string.title_matching_game to TYPE.TYPE_REVIEW_MATCH)) {
            layout.addView(TextView(requireContext()).apply {
                setText(text)
                gravity = Gravity.CENTER_VERTICAL
                setPadding(UiUtil.dpToPx(20), UiUtil.dpToPx(14), UiUtil.dpToPx(20), UiUtil.dpToPx(14))
                setOnClickListener {
                    // The listener runs before dismiss, while the dialog is still attached.
                    onDismissIndex?.invoke(type)
                    dismiss()
                }
            })
        }
        return layout
    }
}
