/*
 * Marks the infinity tutorial as done in shared preferences, works out whether the tutorial reward
 * may still be claimed, and sends a Close event with both flags to the model.
 */
package lib.lannovik.games.infinity

import androidx.core.content.edit
import lib.page.core.SharedPreferenceManager

/**
 * 튜토리얼 완료 상태를 저장하고 닫기 이벤트를 보냅니다.
 */
internal suspend fun goToNextClose(showTutorial: Boolean, model: InfinityGameTutorialViewModel) {
    val canClaimTutorialReward = if (showTutorial) {
        SharedPreferenceManager.getPreferences().run {
            val prev = getBoolean(
                "SHOW_TIME_ATTACK_TUTORIAL",
                true
            )
            val canClaim = getBoolean(
                "CAN_CLAIM_TUTORIAL_REWARD",
                true
            )

            // Both flags were read before this synchronous commit, so the result uses the old
            // values: with both true it returns true, while CAN_CLAIM_TUTORIAL_REWARD becomes
            // false so a later call returns false.
            edit(commit = true) {
                putBoolean("SHOW_INFINITY_TUTORIAL", false)
                putBoolean("SHOW_INFINITY_IMAGE_TUTORIAL", false)
                if (!prev) {
                    putBoolean("SHOW_TIME_ATTACK_TUTORIAL", false)
                }

                putBoolean("CAN_CLAIM_TUTORIAL_REWARD", false)
            }
            prev && canClaim
        }
    } else {
        false
    }

    model._event.send(
        InfinityGameTutorialViewModel.Event.Close(showTutorial, canClaimTutorialReward)
    )
}
