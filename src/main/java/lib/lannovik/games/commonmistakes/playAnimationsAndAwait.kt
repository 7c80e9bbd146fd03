package lib.lannovik.games.commonmistakes

import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Each animation runs under its own SupervisorJob, so one failing leaves the others running.
 */
internal suspend fun CoroutineScope.playAnimationsAndAwait(
    lotties: List<LottieAnimationView>
) = lotties.map { lottie -> async(SupervisorJob()) { lottie.animateLottieView() } }.awaitAll()
