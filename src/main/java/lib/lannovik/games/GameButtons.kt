package lib.lannovik.games

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import com.airbnb.lottie.LottieAnimationView
import lib.page.core.util.EventLogger
import lib.page.core.util.onThrottleClick
import lib.lannovik.AppManager

/**
 * The game and AI-chat buttons at the bottom of the delivery, statistics, memo and quiz screens.
 * The game button opens the games hub and is hidden in an edition without games; the chat
 * bubble's animation starts. [onGamePosition] is told whether the game button goes to the end
 * (the AI-chat button is shown beside it) or to the start; [onPulse] runs once the buttons are set.
 */
suspend fun Lifecycle.setupGameButtons(
    context: Context,
    btnPlayGame: View,
    btnStartAiChatbot: View,
    aiChatbotLottie: LottieAnimationView,
    aiChatbotButton: View,
    onGamePosition: (Boolean) -> Unit,
    onPulse: suspend () -> Unit = {},
) {
    if (currentState == Lifecycle.State.DESTROYED) return
    btnPlayGame.visibility = if (isGameAvailable(AppManager.getAppInfo().appName)) View.VISIBLE else View.GONE
    btnPlayGame.onThrottleClick {
        EventLogger.sendEventLog("game_bottom_button_click")
        context.chooseGameActivity()
    }
    onGamePosition(btnStartAiChatbot.visibility == View.VISIBLE || aiChatbotButton.visibility == View.VISIBLE)
    runCatching { aiChatbotLottie.playAnimation() }
    onPulse()
}
