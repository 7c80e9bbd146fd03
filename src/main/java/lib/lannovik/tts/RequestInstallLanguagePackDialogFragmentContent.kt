/*
 * Builds the language-pack dialog's Compose body from the fragment's argument bundle and sends its
 * install, settings and dismiss actions back to the fragment. Arguments are read on every
 * composition, so the fragment must be given a bundle before it renders.
 */
package lib.lannovik.tts

import androidx.compose.runtime.Composable
import androidx.core.os.BundleCompat

internal class RequestInstallLanguagePackDialogFragmentContent(
    private val fragment: RequestInstallLanguagePackDialogFragment,
) {

    @Composable
    fun renderContent() {
        val args = fragment.requireArguments()
        // Absent keys become empty strings, so no text passed on is null.
        val languageDisplay = args.getString("languageDisplayName").orEmpty()
        val engineLabel = args.getString("engineLabel").orEmpty()
        val enginePkg = args.getString("enginePackageName").orEmpty()
        // Null when the state entry is absent or of another type.
        val state = BundleCompat.getSerializable(
            args,
            "state",
            RequestInstallLanguagePackDialogFragment.LangPackUiState::class.java
        )

        // A blank engine label shows as Unknown.
        fragment.LanguagePackInstallRequestContentStrict(
            languageDisplayName = languageDisplay.ifBlank { "" },
            engineLabelText = engineLabel.ifBlank { "Unknown" },
            enginePackageName = enginePkg.ifBlank { "" },
            uiState = state,
            onInstall = { installAndDismiss(fragment, enginePkg) },
            onOpenSettings = { openSettings(fragment) },
            onDismiss = { dismissFragment(fragment) },
        )
    }

    /**
     * Requests the install before closing the dialog; opening settings keeps it open.
     */
    private fun installAndDismiss(
        fragment: RequestInstallLanguagePackDialogFragment,
        enginePkg: String
    ) {
        fragment.openInstallTtsData(enginePkg)
        fragment.dismiss()
    }

    private fun openSettings(fragment: RequestInstallLanguagePackDialogFragment) {
        fragment.openTtsSettings()
    }

    private fun dismissFragment(fragment: RequestInstallLanguagePackDialogFragment) {
        fragment.dismiss()
    }
}
