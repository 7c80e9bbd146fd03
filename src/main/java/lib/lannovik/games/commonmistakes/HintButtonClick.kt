/*
 * Handles a hint tap. If hints remain and neither option already shows its hint, it reveals the
 * option marked as the answer and lowers the stored count; otherwise it opens the screen for
 * getting hints.
 */
package lib.lannovik.games.commonmistakes

import android.content.Intent
import android.widget.Toast
import androidx.core.content.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.page.core.SharedPreferenceManager
import lib.page.core.util.ToastUtil2
import lib.lannovik.R
import lib.lannovik.games.GameUtils
import lib.lannovik.games.popup.CommonMistakesGetHintActivity

suspend fun CommonMistakesActivity.onHintClicked() {
    val currentCount = withContext(Dispatchers.IO) {
        SharedPreferenceManager
            .getPreferences()
            .getInt("COMMON_MISTAKE_HINT_COUNT", 0)
    }

    if (currentCount > 0) {
        // A hint counts as used once either option has showType set, so a second tap stops here
        // without spending a hint.
        val hasHintApplied = with(binding) { listOf(option1, option2).any { it.showType } }
        if (hasHintApplied) {
            ToastUtil2.message(
                getString(R.string.game_common_mistakes_hint_already_used),
                Toast.LENGTH_SHORT,
            )
            return
        }

        // Prefers option1 when its border type is Answer, falling back to option2.
        val targetView = binding.option1.takeIf { it.borderType == EmbossButtonTextView.BorderType.Answer }
            ?: binding.option2.takeIf { it.borderType == EmbossButtonTextView.BorderType.Answer }
        targetView?.apply {
            showType = true
        }

        withContext(Dispatchers.IO) {
            SharedPreferenceManager.getPreferences()
                .edit {
                    putInt(
                        "COMMON_MISTAKE_HINT_COUNT",
                        currentCount - 1
                    )
                }
        }
    } else {
        // On a locked device, a toast asks the user to unlock first, but the hint screen is
        // started either way.
        if (GameUtils.isDeviceLocked(this)) {
            ToastUtil2.message(R.string.game_time_attack_unlock_screen_for_hint, Toast.LENGTH_SHORT)
        }
        startActivity(Intent(this, CommonMistakesGetHintActivity::class.java))
    }
}
