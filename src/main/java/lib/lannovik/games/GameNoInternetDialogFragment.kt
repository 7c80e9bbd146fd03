/*
 * Shows the no-network layout in a dialog with a transparent-background theme. A tap on the root
 * view or on the confirm button dismisses it.
 */
package lib.lannovik.games

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import lib.page.core.util.BaseCoreDialogFragment
import lib.lannovik.R
import lib.lannovik.databinding.FragmentGameNoInternetDialogBinding

/**
 * Tells that the games need a network; its button or a tap beside it closes it.
 */
class GameNoInternetDialogFragment : BaseCoreDialogFragment() {

    override fun getTheme(): Int = R.style.TransparentBackgroundDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentGameNoInternetDialogBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only taps that reach the root itself close the dialog; a child that consumes its own
        // clicks keeps them.
        view.setOnClickListener { dismiss() }
        // The layout must contain btn_confirm; a null lookup throws here.
        view.findViewById<View>(R.id.btn_confirm).setOnClickListener { dismiss() }
    }
}
