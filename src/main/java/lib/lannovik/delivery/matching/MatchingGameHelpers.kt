package lib.lannovik.delivery.matching

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.activity.OnBackPressedCallback
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import lib.lannovik.databinding.ItemMatchingGameBinding
import lib.lannovik.tts.TTSManager

/** Speaks [text] with the app's TTS and returns when it is done. */
internal suspend fun speakTts(text: String) {
    TTSManager.speakSuspend(arrayOf(text))
}

/** Plays the lottie once the screen is started; playAnimation must run on the main thread. */
internal suspend fun runStartedAnimation(animation: LottieAnimationView) {
    withContext(Dispatchers.Main) { animation.playAnimation() }
}

/** End of the content's second lottie: both second-stage lotties are hidden. */
internal class SecondContentLottieEndListener(private val row: ItemMatchingGameBinding) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        row.lottieContent2.visibility = android.view.View.GONE
        row.lottieMean.visibility = android.view.View.GONE
    }
}

/** End of the content's lottie: it hides and the meaning's second lottie plays from the start. */
internal class ContentLottieEndListener(
    private val row: ItemMatchingGameBinding,
    private val activity: MatchingGameActivity,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        row.lottieContent.visibility = android.view.View.GONE
        row.lottieMean2.progress = 0f
        activity.startAnimationWithCoroutine(row.lottieMean2)
    }
}

/** End of the meaning's lottie: it hides and the content's second lottie plays from the start. */
internal class MeanLottieEndListener(
    private val row: ItemMatchingGameBinding,
    private val activity: MatchingGameActivity,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        row.lottieMean.visibility = android.view.View.GONE
        row.lottieContent2.progress = 0f
        activity.startAnimationWithCoroutine(row.lottieContent2)
    }
}

/** End of the meaning's second lottie: it hides. */
internal class SecondMeanLottieEndListener(private val row: ItemMatchingGameBinding) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        row.lottieMean2.visibility = android.view.View.GONE
    }
}

/** Back is swallowed: the game is left through its done button. */
internal class MatchingGameBackCallback : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {}
}

/**
 * Draws the view model's events: a pressed button is marked selected (a second press on it clears
 * it), a right pair plays the right sound and counts down the open problems (the last one plays the
 * clear sound and ends the game), a wrong pair shakes both buttons, plays the wrong sound, vibrates
 * and clears the selection.
 */
internal class MatchingGameEventCollector(
    private val activity: MatchingGameActivity,
) : FlowCollector<MatchingViewModel.Event> {
    override suspend fun emit(value: MatchingViewModel.Event) = withContext(Dispatchers.Main) {
        val rows = activity.inflateviewList
        when (value) {
            is MatchingViewModel.Event.SelectContentEvent -> {
                value.previousSelectBtnNum?.let { rows.getOrNull(it)?.btnMatchContent?.isSelected = false }
                rows.getOrNull(value.currentBtnNum)?.btnMatchContent?.apply {
                    isSelected = !value.reset
                    if (!value.reset) activity.selectAnim?.let { startAnimation(it) }
                }
            }
            is MatchingViewModel.Event.SelectMeanEvent -> {
                value.previousSelectBtnNum?.let { rows.getOrNull(it)?.btnMatchMean?.isSelected = false }
                rows.getOrNull(value.currentBtnNum)?.btnMatchMean?.apply {
                    isSelected = !value.reset
                    if (!value.reset) activity.selectAnim?.let { startAnimation(it) }
                }
            }
            is MatchingViewModel.Event.CorrectEvent -> {
                rows.getOrNull(value.contentIndex)?.btnMatchContent?.apply { isSelected = false; isActivated = true }
                rows.getOrNull(value.meanIndex)?.btnMatchMean?.apply { isSelected = false; isActivated = true }
                activity.problemCount -= 1
                if (activity.checkSolveAllProblem()) {
                    activity.PlaySoundpoolsWithCororutine(0)
                    activity.finishMatchingGame()
                } else {
                    activity.PlaySoundpoolsWithCororutine(2)
                }
            }
            is MatchingViewModel.Event.WrongEvent -> {
                activity.PlaySoundpoolsWithCororutine(1)
                activity.doVibrate()
                listOfNotNull(rows.getOrNull(value.contentIndex)?.btnMatchContent, rows.getOrNull(value.meanIndex)?.btnMatchMean)
                    .forEach { button ->
                        button.isSelected = false
                        activity.wrongAnim?.let { button.startAnimation(it) }
                    }
                activity.viewModel.resetSelectVariable()
            }
        }
        Unit
    }
}

/** The title is highlighted with its hint for a few seconds. */
internal suspend fun showWrongAnswerHint(activity: MatchingGameActivity) {
    kotlinx.coroutines.delay(3000)
    withContext(Dispatchers.Main) {
        activity.binding.layoutHintDialog.visibility = android.view.View.GONE
        activity.binding.textDelivery.isSelected = false
    }
}
