package lib.lannovik.aichat.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/** Shows the example row, hidden while it waits for its slide-in, once the slide starts (or ends). */
class BindAnimationListener(private val holder: SentenceExampleAdapter.ViewHolder) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        holder.binding.root.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        holder.binding.root.visibility = View.VISIBLE
    }
}
