package lib.lannovik.games.commonmistakes

import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Each animation runs under a SupervisorJob, so one failing leaves the others running. The
 * supervisor is a child of the scope's job, so cancelling the scope stops the animations, and it
 * is completed afterwards so it does not keep the scope's job from completing.
 */
internal suspend fun CoroutineScope.playAnimationsAndAwait(
    lotties: List<LottieAnimationView>
) = SupervisorJob(this.coroutineContext[Job]).let { supervisor ->
    try {
        lotties.map { lottie -> async(supervisor) { lottie.animateLottieView() } }.awaitAll()
    } finally {
        supervisor.complete()
    }
}
