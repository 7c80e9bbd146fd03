package lib.lannovik.hanja.onboard

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString

/**
 * The onboarding pages as OnBoardingActivity builds them (title, descriptions, highlight flag,
 * lottie background) and as OnBoardCompose reads them (bullets, lottieInfo).
 */
class OnboardingPage(
    val title: AnnotatedString = AnnotatedString(""),
    descriptionList: List<AnnotatedString>? = null,
    val highlighted: Boolean = false,
    background: OnBoardLottieInfo,
    val footnote: AnnotatedString? = null
) {
    val bullets: List<AnnotatedString>? = descriptionList
    val lottieInfo: OnBoardLottieInfo = background
}

/** The page's lottie: raw resource, speed, wait after playing, and backgrounds switched by progress. */
class OnBoardLottieInfo(
    lottieRes: Int,
    val lottieSizeRate: Float = 1f,
    bgColor: Color? = null,
    delay: Long? = null,
    val bgResList: List<OnBoardLottieBgRes>? = null,
    renderRatioList: List<Float>? = null,
    val speed: Float = 1f,
    val fillBounds: Boolean = false
) {
    val resId: Int = lottieRes
    val fallbackColor: Color? = bgColor
    val delayMillis: Long? = delay
    /** Progress from which each of bgResList shows. */
    val thresholds: List<Float>? = renderRatioList
}

/** One background behind the lottie: a drawable or a plain colour. */
class OnBoardLottieBgRes(val drawableRes: Int? = null, val color: Color? = null) {
    val imageRes: Int? = drawableRes
}
