package lib.page.core.briefing

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * Dark list that is neither loading nor holding articles, unlike BriefingListLoadingPreview, which is
 * loading.
 */
internal object BriefingListEmptyDarkPreview {
    val lambda:
            @Composable
            () -> Unit =
        {
            BriefingArticleList(
                articles = emptyList(),
                isLoading = false,
                colors = BriefingColors.darkColors,
                contentPadding = PaddingValues(0.dp),
                onArticleClick = {},
            )
        }
}
