/*
 * Collects the TTS settings screen's side effects and carries them out on the given activity;
 * Close finishes it.
 */
package lib.lannovik.setting.tts

import android.app.Activity
import kotlinx.coroutines.flow.FlowCollector

/** Close closes the TTS settings screen. */
internal class TtsSettingEffectCollector(
    private val activity: Activity,
) : FlowCollector<TtsSettingViewModel.SideEffect> {
    override suspend fun emit(value: TtsSettingViewModel.SideEffect) {
        when (value) {
            TtsSettingViewModel.SideEffect.Close -> activity.finish()
        }
    }
}
