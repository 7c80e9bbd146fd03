/*
 * Shows one ad slot in Compose whose local state starts at LOADING and changes only through the
 * container's load callbacks. The container is created and loaded once, inside the AndroidView
 * factory. It is kept in state so the effect's onDispose can dispose it when the item leaves
 * composition. AnimatedVisibility collapses the slot with a shrink and fade once the state reaches
 * FAILED.
 */
package lib.page.core.briefing.mrec

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

/**
 * 광고 상태를 관리하는 아이템.
 * - 광고 요청 중: shimmer 표시
 * - 광고 로드 성공: 광고 뷰 표시 (높이 250dp 유지)
 * - 광고 로드 실패: 빈 공간을 차지하지 않고 사라짐
 */
@Composable
fun MrecAdItem(modifier: Modifier = Modifier) {
    var adState by remember { mutableStateOf(AdState.LOADING) }
    // Stays null until the factory runs, so disposing before then does nothing.
    var container by remember { mutableStateOf<MrecWaterfallContainer?>(null) }

    DisposableEffect(Unit) {
        onDispose { container?.dispose() }
    }

    AnimatedVisibility(
        visible = adState != AdState.FAILED,
        exit = shrinkVertically() + fadeOut(),
    ) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(250.dp)
                .clip(RoundedCornerShape(12.dp)),
            contentAlignment = Alignment.Center,
        ) {
            if (adState == AdState.LOADING) {
                DefaultMrecShimmer()
            }

            // Drawn over the shimmer in the same box; the shimmer is dropped when a recomposition
            // sees a state other than LOADING.
            AndroidView(
                factory = { ctx ->
                    MrecWaterfallContainer(ctx).also { c ->
                        container = c
                        c.load(
                            onLoaded = { adState = AdState.LOADED },
                            onFailed = { adState = AdState.FAILED },
                        )
                    }
                },
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
