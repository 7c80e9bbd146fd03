/*
 * Renders the same tinted 37 dp Lottie animation as SettingModalLottieAlt, built the same way. It
 * recolors all layers with one gray and displays the frame at the caller's progress. The animation
 * does not advance by itself.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty

// Lottie 애니메이션 상수(명시)
private const val LOTTIE_SIZE_DP: Int = 37

/**
 * Packed to an ARGB Int here because the Lottie COLOR dynamic property takes Int color values.
 */
private val LOTTIE_TINT_BLACK_ARGB: Int = Color(0xFF555A64).toArgb()

object SettingModalLottieOnce {
    // rememberLottieDynamicProperties keeps the override stable across recompositions, so it is
    // not rebuilt on every progress change.
    @Composable
    fun BoxScope.LottieAnimationContent(
        composition: LottieComposition,
        progress: Float,
    ) {
        // Lottie 애니메이션
        val lottieColor: LottieDynamicProperties = rememberLottieDynamicProperties(
            rememberLottieDynamicProperty(
                property = LottieProperty.COLOR,
                value = LOTTIE_TINT_BLACK_ARGB,
                keyPath = *arrayOf("**")
            )
        )
        // The modifier is built inline here, and only progress changes between recompositions.
        LottieAnimation(
            composition = composition,
            progress = { progress },
            modifier = Modifier.size(LOTTIE_SIZE_DP.dp),
            dynamicProperties = lottieColor
        )
    }
}
