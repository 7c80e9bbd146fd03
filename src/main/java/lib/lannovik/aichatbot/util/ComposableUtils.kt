/*
 * Wraps three Compose behaviours so callers get remembered state instead of wiring it themselves.
 * A click callback swaps a button for one full Lottie playback through a shared flag and then
 * brings the button back. The IME bottom inset becomes a Boolean that changes only when the
 * keyboard appears or disappears. Dp values become pixel thresholds for a bottom sheet state that
 * survives recreation through a saver.
 */
package lib.lannovik.aichatbot.util

import androidx.annotation.RawRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The click callback is a suspend function, so the button content must launch it from a coroutine
 * scope, and clicks before the composition has loaded do nothing.
 */
@Composable
fun ButtonWithLottieOnce(
    modifier: Modifier = Modifier,
    @RawRes rawRes: Int,
    button: @Composable BoxScope.(onClick: suspend () -> Unit) -> Unit,
    lottie: @Composable BoxScope.(LottieComposition, progress: Float) -> Unit,
) {
    val compositionResult = rememberLottieComposition(spec = LottieCompositionSpec.RawRes(rawRes))
    val progressAnimate = rememberLottieAnimatable()
    val isLottieShown = remember { mutableStateOf(false) }
    // withLock suspends rather than drops, so an overlapping click waits for the running playback
    // and then plays again from frame zero.
    val mutex = remember { Mutex() }

    // Plays the animation once from the start; the mutex keeps repeated clicks from overlapping
    val onButtonClick: suspend () -> Unit = remember(compositionResult.value, progressAnimate) {
        {
            mutex.withLock {
                compositionResult.value?.let { composition ->
                    isLottieShown.value = true
                    // Snapping to 0 first resets progress left at 1 by a previous run, so each
                    // click plays the whole animation.
                    progressAnimate.snapTo(composition, 0f)
                    progressAnimate.animate(composition, iterations = 1)
                    // This is reached only after animate returns, so the button reappears once the
                    // single iteration ends.
                    isLottieShown.value = false
                }
            }

        }
    }

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // While the flag is true the button is not composed, so it cannot be clicked in the middle
        // of the animation.
        if (!isLottieShown.value) {
            button(onButtonClick)
        } else {
            compositionResult.value?.let { lottie(it, progressAnimate.progress) }
        }
    }
}

@Composable
fun rememberKeyboardVisible(): State<Boolean> {
    val density = LocalDensity.current

    // WindowInsets.ime 값을 관찰하여 키보드가 보이는지 여부를 판단
    val imeInsets = WindowInsets.ime

    // This is read synchronously, so the first frame already has the correct answer rather than
    // waiting for the collector.
    val isKeyboardShown = imeInsets.getBottom(density) > 0

    return produceState(initialValue = isKeyboardShown, density, imeInsets) {
        // snapshotFlow re-reads the inset whenever it changes, and distinctUntilChanged writes
        // only real transitions: 0 to 300 px flips false to true, while 300 to 280 px writes
        // nothing.
        snapshotFlow { imeInsets.getBottom(density) > 0 }
            .distinctUntilChanged()
            .collect { value = it }
    }
}


@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun rememberSheetState(
    skipPartiallyExpanded: Boolean = false,
    confirmValueChange: (SheetValue) -> Boolean = { true },
    initialValue: SheetValue = SheetValue.Hidden,
    skipHiddenState: Boolean = false,
    peekHeight: Dp = 56.dp, // 기본 peekHeight 설정
    expandedHeight: Dp = 125.dp, // 오버 드래그를 적용하는 파라미터
): SheetState {
    val density = LocalDensity.current
    // At density 2.0 the default 56.dp gives 112f and 125.dp gives 250f.
    val peekHeightPx: () -> Float = remember(density, peekHeight) {
        { with(density) { peekHeight.toPx() } }
    }

    val expandedHeightPx: () -> Float = remember(density, expandedHeight) {
        { with(density) { expandedHeight.toPx() } }
    }

    // Only these three keys recreate the state, and initialValue is not one of them. After
    // recreation the saver restores the saved sheet value instead of initialValue.
    return rememberSaveable(
        skipPartiallyExpanded,
        confirmValueChange,
        skipHiddenState,
        saver = SheetState.Saver(
            skipPartiallyExpanded = skipPartiallyExpanded,
            positionalThreshold = peekHeightPx,
            velocityThreshold = expandedHeightPx,
            confirmValueChange = confirmValueChange,
            skipHiddenState = skipHiddenState,
        )
    ) {
        // peekHeight feeds positionalThreshold and expandedHeight feeds velocityThreshold, the
        // same pairing the saver uses, so a restored state keeps the same thresholds.
        SheetState(
            skipPartiallyExpanded = skipPartiallyExpanded,
            positionalThreshold = peekHeightPx,
            velocityThreshold = expandedHeightPx,
            initialValue = initialValue,
            confirmValueChange = confirmValueChange,
            skipHiddenState = skipHiddenState,
        )
    }
}
