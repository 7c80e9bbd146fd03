/*
 * Shows the AI button only when the host is MainActivity, the fragment's prompt exists and the AI
 * toggle is on, and hides it otherwise. An ad is preloaded, then the config fetch and both checks
 * run on Dispatchers.Default before visibility is set.
 */
package lib.lannovik.learning.inner.util

import android.view.View
import androidx.fragment.app.Fragment
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.lannovik.MainActivity

internal suspend fun updateAiButtonVisibility(fragment: Fragment, view: View) {
    val activity = fragment.requireActivity()
    if (activity !is MainActivity) {
        view.visibility = View.GONE
        return
    }
    activity.preloadMultiAd("gpt_consulting")

    val remoteConfig = Firebase.remoteConfig
    // The fetch Result is discarded, so on failure the checks read whatever values are already
    // active.
    withContext(Dispatchers.Default) { fetchRemoteConfig(remoteConfig) }

    val promptExist = withContext(Dispatchers.Default) {
        isPromptExisting(fragment, remoteConfig)
    }
    val aiEnable = withContext(Dispatchers.Default) {
        isAiToggleOn(remoteConfig)
    }
    view.visibility = if (promptExist && aiEnable) View.VISIBLE else View.GONE
}
