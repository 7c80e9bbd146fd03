/*
 * Clicks Compose content from a test by text. It walks the activity's view tree to the first
 * Compose root, then searches that root's unmerged semantics tree for the deepest node that has a
 * click action and shows the text. Finally it runs that node's action.
 */
package net.lannovik.enth

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** Taps Compose content the way a user does: the innermost clickable node that shows [text]. */
object ComposeClick {
    @JvmStatic
    fun click(activity: Activity, text: String): Boolean {
        // Returns false when no view in the tree is a Compose root.
        val root = composeRoot(activity.window.decorView) ?: return false
        // The unmerged tree keeps each child as its own node, so a clickable row and the text
        // inside it can be told apart.
        val node = find(root.semanticsOwner.unmergedRootSemanticsNode, text) ?: return false
        // Returns false when the action has no lambda or the lambda reports false.
        return node.config[SemanticsActions.OnClick].action?.invoke() ?: false
    }

    private fun composeRoot(v: View): ViewRootForTest? =
        v as? ViewRootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }

    private fun shows(n: SemanticsNode, text: String): Boolean =
        n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.contains(text) } == true || n.children.any { shows(it, text) }

    private fun find(n: SemanticsNode, text: String): SemanticsNode? {
        // Children are searched before the node itself. For a clickable card holding a clickable
        // "OK" button, a search for "OK" returns the button, not the card.
        for (child in n.children) find(child, text)?.let { return it }
        return if (SemanticsActions.OnClick in n.config && shows(n, text)) n else null
    }
}
