/*
 * Drives two bottom-screen Lottie buttons: a process-wide state flow picks a game icon on each app
 * start, and animateButtons collects it while the given lifecycle is started, setting visibility
 * and playing the chatbot animation and then the game animation. Waiting for playback becomes a
 * suspending call by wrapping an animator listener in a channel flow that closes when the
 * animation ends. bindLottieViews and setupBottomButtons only forward to animateButtons. Every
 * view parameter is nullable, and a null view is skipped.
 */
package lib.lannovik.games

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.withIndex
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.lannovik.AppManager
import lib.lannovik.R
import lib.lannovik.aichatbot.util.isAiChatbotImplemented

// Moves to the next game button animation each time the app is started.
val gameButtonIcon: StateFlow<Int> = ProcessLifecycleOwner.get().lifecycle.stateResumedFlow()
    .withIndex()
    .map {
        // The index counts ON_START events since eager collection began, so the first start maps
        // to index 0 (word search) and the sixth start maps to index 5 % 4 = 1 (word search
        // journey).
        listOf(
            R.raw.game_button_word_search, R.raw.game_button_word_search_journey,
            R.raw.game_button_word_guess, R.raw.game_button_common_mistakes
        )[it.index % 4]
    }
    .stateIn(ProcessLifecycleOwner.get().lifecycleScope, SharingStarted.Eagerly, R.raw.game_button_word_search)

/**
 * Suspends for as long as the lifecycle exists, so callers run it in a coroutine of its own.
 */
suspend fun Lifecycle.animateButtons(
    context: Context,
    gameLottieView: LottieAnimationView?,
    aiChatbotContainerView: View?,
    aiChatbotLottieView: LottieAnimationView?,
    aiChatbotButtonView: View?,
    shouldGameButtonAttachedToRight: (Boolean) -> Unit = {},
    showGameTooltip: suspend () -> Unit = {},
) {
    // Read once per call, so the game view's visibility and the branches below don't follow later
    // changes.
    val isGameAvailable = isGameAvailable(AppManager.instance.constants.appName)
    gameLottieView?.visibility = if (isGameAvailable) View.VISIBLE else View.GONE
    if (isGameAvailable) {
        // Passes true when there is no chatbot, so the game button can take the right side.
        shouldGameButtonAttachedToRight(!isAiChatbotImplemented(context))
        // Launched in the lifecycle's scope so the tooltip runs alongside the collection below
        // instead of delaying it.
        coroutineScope.launch {
            showGameTooltip()
        }
    }

    // flowWithLifecycle stops collecting below STARTED and resumes on return, and the state flow
    // replays its current icon then.
    gameButtonIcon
        .flowWithLifecycle(this)
        .collect {
            if (isGameAvailable) {
                // Loads the icon without playing it, so the game button shows a still frame while
                // the chatbot animation runs.
                gameLottieView?.setAnimation(it)
            }
            val isAiChatbotImplemented = isAiChatbotImplemented(context)

            if (!isAiChatbotImplemented) {
                aiChatbotContainerView?.visibility = View.GONE
            } else {
                aiChatbotContainerView?.visibility = View.VISIBLE

                aiChatbotButtonView?.visibility = View.GONE
                aiChatbotLottieView?.visibility = View.VISIBLE

                // Suspends until the chatbot animation ends.
                aiChatbotLottieView?.setAnimationAndPlay(R.raw.lannovik_ai_button)
                aiChatbotLottieView?.visibility = View.GONE

                // NonCancellable keeps the still button from being left hidden if collection is
                // cancelled at this point.
                withContext(NonCancellable) { resetButton(aiChatbotButtonView) }
                // Keeps the game animation waiting 30 seconds after the chatbot animation.
                delay(30.seconds)
            }

            if (isGameAvailable) {
                gameLottieView?.setAnimationAndPlay(it)
            }
        }
}

private suspend fun LottieAnimationView.setAnimationAndPlay(animationResId: Int) {
    setAnimation(animationResId)
    // Only the word search animation plays to full progress; the others stop at 99%.
    if (animationResId != R.raw.game_button_word_search) {
        setMaxProgress(0.99f)
    } else {
        setMaxProgress(1f)
    }
    playAnimationAndWait()
}

/**
 * The listener closes the channel on end, which releases awaitClose and lets collect() return; on
 * cancellation awaitClose still removes the listener.
 */
private suspend fun LottieAnimationView.playAnimationAndWait() = channelFlow<Unit> {
    val listener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            trySend(Unit)
            close()
        }
    }
    addAnimatorListener(listener)
    playAnimation()
    awaitClose { removeAnimatorListener(listener) }
}.collect()

/**
 * Emits on every ON_START, not on ON_RESUME.
 */
fun Lifecycle.stateResumedFlow(): Flow<Unit> = channelFlow {
    val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_START) {
            trySend(Unit)
        }
    }
    // LifecycleRegistry requires main-thread access; an observer added to an already started
    // lifecycle receives ON_START at once, so the first value comes without waiting.
    withContext(Dispatchers.Main) { addObserver(observer) }
    awaitClose { removeObserver(observer) }
}

/** After the chatbot animation, its still button takes the animation's place. */
private suspend fun resetButton(button: View?) = withContext(Dispatchers.Main) {
    button?.visibility = View.VISIBLE
}

/** The learn screen's form of [animateButtons]: [onComposed] gets the AI-chatbot animation's composition once it has loaded. */
suspend fun Lifecycle.bindLottieViews(
    context: Context,
    btnPlayGame: LottieAnimationView?,
    btnStartAiChatbot: View?,
    aiChatbotLottie: LottieAnimationView?,
    aiChatbotButton: View?,
    setLayoutParams: (Boolean) -> Unit,
    onComposed: (com.airbnb.lottie.LottieComposition) -> Unit,
) {
    // Added before animateButtons, which never returns while the lifecycle lives, so the first
    // chatbot animation load reaches onComposed.
    aiChatbotLottie?.addLottieOnCompositionLoadedListener { onComposed(it) }
    animateButtons(context, btnPlayGame, btnStartAiChatbot, aiChatbotLottie, aiChatbotButton, setLayoutParams)
}

/** The delivery screens' form of [animateButtons], with the lifecycle passed first. */
suspend fun setupBottomButtons(
    lifecycle: Lifecycle,
    activity: Context,
    btnPlayGame: LottieAnimationView?,
    btnExpand: View?,
    bubble: LottieAnimationView?,
    bubbleButton: View?,
    toggleCallback: (Boolean) -> Unit = {},
    pulseCallback: suspend () -> Unit = {},
) = lifecycle.animateButtons(activity, btnPlayGame, btnExpand, bubble, bubbleButton, toggleCallback, pulseCallback)
