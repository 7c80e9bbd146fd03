/*
 * Renders a controller-owned ad slot as a fixed-height rounded box that hosts the controller's
 * container through AndroidView. While the controller's state is LOADING, a shimmer is shown under
 * the view. The container outlives this composable, so the factory reuses it instead of building a
 * new view. No load is started here; it runs only when the controller's load is called.
 */
package lib.page.core.briefing.mrec

import android.content.Context
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

internal class MrecAdItemV2Content(
    private val modifier: Modifier,
    private val controller: MrecAdController,
    private val shimmer: (@Composable BoxScope.() -> Unit)? = null,
) {
    @Composable
    fun renderContent(scope: AnimatedVisibilityScope) {
        Box(
            modifier = modifier
                .wrapContentWidth()
                .height(250.dp)
                .clip(RoundedCornerShape(12.dp)),
            contentAlignment = Alignment.Center,
        ) {
            if (controller.getAdState() == AdState.LOADING) {
                // A caller-supplied shimmer replaces the default; when none is given, invoke is
                // skipped and DefaultMrecShimmer is drawn.
                shimmer?.invoke(this) ?: DefaultMrecShimmer()
            }

            AndroidView(
                factory = { context ->
                    createContainer(controller, context)
                },
                modifier = Modifier.wrapContentWidth(),
            )
        }
    }

    private companion object {
        // Reuses the controller's view, detaching it from any previous parent first.
        private fun createContainer(
            controller: MrecAdController,
            context: Context
        ): MrecWaterfallContainerV2 {
            // A view can have only one parent, so adding the reused container to a new AndroidView
            // while it is still attached elsewhere would throw.
            return controller.getContainer().apply {
                (parent as? ViewGroup)?.removeView(this)
            }
        }
    }
}
