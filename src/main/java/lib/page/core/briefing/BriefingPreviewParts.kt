/*
 * Provides the briefing header, a plain article list and the sample articles the preview objects
 * use. BriefingHeader puts the title, an optional time stamp and a reload glyph in one row.
 * BriefingArticleList shows a centered spinner only while loading with no articles; otherwise it
 * shows a spaced LazyColumn of BriefingArticleCard entries keyed by article id. sampleArticle
 * builds one fixed article, and sampleArticles adds a second copy with its own id and category.
 */
package lib.page.core.briefing

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The briefing's title bar: title, the time of the edition and a reload button. */
@Composable
fun BriefingHeader(
    colors: BriefingColors,
    title: String = "Today's news briefing",
    timeStamp: String = "",
    onReload: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().background(colors.topBarBg).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title the leftover width, which keeps the time and the reload glyph
        // at the right edge.
        Text(title, color = colors.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
        // An empty time stamp, the default, leaves the time text out entirely.
        if (timeStamp.isNotEmpty()) Text(timeStamp, color = colors.textSecondary, fontSize = 13.sp, modifier = Modifier.padding(end = 12.dp))
        Text("\u21bb", color = colors.textPrimary, fontSize = 20.sp, modifier = Modifier.clickable(onClick = onReload))
    }
}

/** The article cards, a spinner while loading with none yet; [showImages] is kept for the cards' images. */
@Composable
fun BriefingArticleList(
    articles: List<BriefingArticle>,
    isLoading: Boolean,
    colors: BriefingColors,
    contentPadding: PaddingValues,
    showImages: Boolean = true,
    onArticleClick: (BriefingArticle) -> Unit,
) {
    // When articles are present, loading still shows the list, so the current cards stay visible.
    if (isLoading && articles.isEmpty()) {
        Box(Modifier.fillMaxSize().background(colors.bg), Alignment.Center) { CircularProgressIndicator() }
        return
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(colors.bg),
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // LazyColumn needs distinct keys, so two articles with the same id here would fail; this
        // is why sampleArticles gives its copy a new id.
        items(articles, key = { it.id }) { article ->
            BriefingArticleCard(article = article, colors = colors, onClick = { onArticleClick(article) })
        }
    }
}

/** A sample article for the previews. */
fun sampleArticle(): BriefingArticle = BriefingArticle(
    id = "sample-1",
    title = "More cities add shared bikes for short trips",
    summary = "Several cities are adding bike stations near bus and train stops so people can finish short trips without a car.",
    source = "Sample News",
    category = "World",
    categoryCode = "world",
    bulletPoints = listOf("New stations open near bus and train stops", "Most trips are shorter than three kilometers"),
    tags = listOf("city", "transport"),
    relatedQuestions = listOf("Why do cities build bike stations near train stops?"),
)

/**
 * The second entry copies the first and overrides its id, title, category, code and tags; summary,
 * bullets and questions stay the same.
 */
fun sampleArticles(): List<BriefingArticle> = listOf(
    sampleArticle(),
    sampleArticle().copy(id = "sample-2", title = "New plant recycles old phone batteries", category = "Tech", categoryCode = "tech", tags = listOf("technology")),
)
