/*
 * Dialog for a language the system TTS engine cannot speak. It offers cancel and opening the TTS
 * settings, and, when the engine may be able to install the language, opening the engine's data
 * installer. The view is Compose content rendered by
 * RequestInstallLanguagePackDialogFragmentContent. Arguments written by newInstance are read back
 * by key, so the key strings must stay in step.
 */
package lib.lannovik.tts

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import java.io.Serializable
import java.util.Locale
import kotlinx.coroutines.launch
import lib.lannovik.R

/**
 * Asks to install the system engine's data for a language it cannot speak (TtsMediator posts
 * Params; LockScreenActivity2 shows this). The host's banner ad stays paused while it shows.
 */
class RequestInstallLanguagePackDialogFragment : DialogFragment() {

    /**
     * What NativeTtsPlayer posts when a locale is unavailable: the locale, the engine's label and
     * package, and the action of the settings screen.
     */
    data class Params(
        val locale: Locale,
        val engineName: String,
        val enginePackageName: String,
        val settingsAction: String,
    )

    /**
     * Serializable so it can be stored in a Bundle.
     */
    enum class LangPackUiState : Serializable { MISSING_DATA, NOT_SUPPORTED }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent { RequestInstallLanguagePackDialogFragmentContent(this@RequestInstallLanguagePackDialogFragment).renderContent() }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs in the view's lifecycle scope, so the coroutine is cancelled, and the pause ends,
        // when the dialog's view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { pauseBannerUntilCancelled(this@RequestInstallLanguagePackDialogFragment) }
    }

    @Composable
    fun LanguagePackInstallRequestContentStrict(
        languageDisplayName: String,
        engineLabelText: String,
        enginePackageName: String,
        uiState: LangPackUiState?,
        onInstall: () -> Unit,
        onOpenSettings: () -> Unit,
        onDismiss: () -> Unit,
    ) {
        Surface {
            Column(Modifier.padding(24.dp)) {
                Text("$languageDisplayName ($engineLabelText)")
                Row {
                    TextButton(onClick = onDismiss) { Text(getString(android.R.string.cancel)) }
                    TextButton(onClick = onOpenSettings) { Text(getString(R.string.des_sys_tts)) }
                    // A null state still shows Install. It is hidden only for NOT_SUPPORTED or
                    // when no engine package is known, since the install intent targets that
                    // package.
                    if (uiState != LangPackUiState.NOT_SUPPORTED && enginePackageName.isNotEmpty()) {
                        TextButton(onClick = onInstall) { Text(getString(R.string.des_install_tts)) }
                    }
                }
            }
        }
    }

    /** The engine's own screen for installing voice data. */
    fun openInstallTtsData(enginePackageName: String) {
        // runCatching drops any failure, including an engine with no installer activity, and
        // leaves the dialog as it is.
        runCatching {
            startActivity(Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA).setPackage(enginePackageName))
        }
    }

    fun openTtsSettings() {
        try {
            // requireArguments throws IllegalStateException if the fragment was made without
            // arguments, as newInstance sets them.
            startActivity(Intent(requireArguments().getString("settingsAction")))
        } catch (e: ActivityNotFoundException) {
            // No TTS settings screen on this device.
        }
    }

    companion object {
        /**
         * Builds the fragment with its four strings in the arguments bundle; openTtsSettings reads
         * settingsAction back from it.
         */
        fun newInstance(
            languageDisplayName: String,
            engineLabel: String,
            enginePackageName: String,
            settingsAction: String,
        ) = RequestInstallLanguagePackDialogFragment().apply {
            arguments = bundleOf(
                "languageDisplayName" to languageDisplayName,
                "engineLabel" to engineLabel,
                "enginePackageName" to enginePackageName,
                "settingsAction" to settingsAction,
            )
        }
    }
}
