package lib.page.core.briefing

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * Loading with no articles yet; the flag passed as false in BriefingListLoadedPreview keeps its default
 * here.
 */
internal object BriefingListLoadingPreview {
    val lambda:
            @Composable
            () -> Unit =
        {
            BriefingArticleList(
                articles = emptyList(),
                isLoading = true,
                colors = BriefingColors.lightColors,
                contentPadding = PaddingValues(0.dp),
                onArticleClick = {},
            )
        }
}
