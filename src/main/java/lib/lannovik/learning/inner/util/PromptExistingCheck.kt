/*
 * Decides whether this app's Remote Config prompt model holds a non-blank prompt for the given
 * learning fragment. The key comes from the last package segment, the JSON is parsed with Gson,
 * and each of four fragment classes maps to one prompt field. Parse errors, empty values and other
 * fragment types all give false.
 */
package lib.lannovik.learning.inner.util

import androidx.fragment.app.Fragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import lib.lannovik.aichat.data.model.FirebasePromptModel
import lib.lannovik.learning.inner.PatternFragment
import lib.lannovik.learning.inner.SentenceFragment
import lib.lannovik.learning.inner.WordFragment
import lib.lannovik.learning.inner.WordImageFragment

internal fun isPromptExisting(fragment: Fragment, config: FirebaseRemoteConfig): Boolean {
    val promptModel = runCatching {
        // Uses the last package segment, e.g. "a.b.lannovik" gives key "gpt_prompt_lannovik_v2".
        val packageName = fragment.requireContext().packageName.split(".").last()
        val modelString =
            config.getString("gpt_prompt_" + packageName + "_v2").ifEmpty { null }
        modelString?.let { Gson().fromJson(modelString, FirebasePromptModel::class.java) }
    }.getOrNull()
    val isExist = when (fragment) {
        is PatternFragment -> promptModel?.stepPatternPrompt
        is SentenceFragment -> promptModel?.stepOnePrompt
        is WordFragment -> promptModel?.stepWordPrompt
        is WordImageFragment -> promptModel?.stepElementPrompt
        else -> null
    }
    // Whitespace-only prompts count as absent.
    return isExist?.trim()?.isNotEmpty() == true
}
