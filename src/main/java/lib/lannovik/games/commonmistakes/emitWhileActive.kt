/*
 * Repeatedly emits the same Lottie view list while the scope is active, with no delay, so each
 * emit returns only after the collector handles it.
 */
package lib.lannovik.games.commonmistakes

import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal suspend fun FlowCollector<List<LottieAnimationView>>.emitWhileActive(
    scope: CoroutineScope,
    lotties: List<LottieAnimationView>,
) {
    while (scope.isActive) {
        emit(lotties)
    }
}
