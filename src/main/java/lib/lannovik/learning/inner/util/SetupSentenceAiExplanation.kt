package lib.lannovik.learning.inner.util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Shows the AI explanation container of a card only when the remote prompt and toggle allow it; the card
 * fragments handle its click. The cards call it under several names.
 */
fun setupSentenceAiExplanation(fragment: Fragment, container: View) {
    container.visibility = View.GONE
    fragment.viewLifecycleOwner.lifecycleScope.launch { updateAiButtonVisibility(fragment, container) }
}

@JvmName("setupSentenceAiExplanationOf")
fun Fragment.setupSentenceAiExplanation(container: View) = setupSentenceAiExplanation(this, container)
fun Fragment.setupAiExplanationContainer(container: View) = setupSentenceAiExplanation(this, container)
fun Fragment.bindSentenceAiExplanation(container: View) = setupSentenceAiExplanation(this, container)
