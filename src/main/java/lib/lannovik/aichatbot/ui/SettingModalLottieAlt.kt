/*
 * Draws a 37 dp Lottie animation inside a Box and tints every layer one gray. It shows whatever
 * frame matches the progress the caller passes in, so the caller must drive playback. The color
 * override is remembered across recompositions.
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

private const val LOTTIE_SIZE_DP: Int = 37

/**
 * Converted once to a packed ARGB Int, because LottieProperty.COLOR expects an Int rather than a
 * Compose Color.
 */
private val LOTTIE_TINT_BLACK_ARGB: Int = Color(0xFF555A64).toArgb()

object SettingModalLottieAlt {
    // The keyPath "**" matches every layer and shape, so all colored content takes the single
    // tint.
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

        val lottieModifier = Modifier.size(LOTTIE_SIZE_DP.dp)

        // The lambda returns the captured parameter, so each new progress value from the caller
        // recomposes this function and redraws the matching frame.
        LottieAnimation(
            composition = composition,
            progress = { progress },
            modifier = lottieModifier,
            dynamicProperties = lottieColor
        )
    }
}
