package lib.page.core.util

import androidx.fragment.app.DialogFragment

/**
 * Edge-to-edge for a DialogFragment's window: [attach] (once the dialog exists) installs an
 * [EdgeToEdgeDelegate] on the dialog, sets the handled inset types and hooks it to the content.
 */
class DialogEdgeToEdge(private val fragment: DialogFragment) {
    var delegate: EdgeToEdgeDelegate? = null
        private set

    fun attach(handledInsetTypes: Int) {
        val dialog = fragment.dialog ?: return
        val d = delegate ?: EdgeToEdgeDelegate(dialog).also {
            it.install()
            delegate = it
        }
        d.handledInsetTypes = handledInsetTypes
        d.attachToContent()
    }
}
