/*
 * Shows a news briefing list whose articles, loading flags and selected category live in
 * remembered Compose state, with every fetch run on Dispatchers.IO. Articles come from the caller
 * or from an initial load, and are reloaded with the category's queries whenever the category
 * changes. The list shows only the articles that match the selected category. More articles are
 * appended on demand, and an auto-fill effect requests pages while fewer than eight are visible.
 * Scroll position controls whether the category chips and the scroll-to-top button are shown.
 * Article clicks log an event and open the link in another app.
 */
package lib.page.core.briefing

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.page.core.util.EventLogger

private val BriefingPurple = Color(0xCC9744ED)
private val BriefingGreen = Color(0xFF0EC482)
private val BriefingPink = Color(0xFFE23CB6)

@Composable
fun BriefingScreen(
    onBack: (() -> Unit)? = null,
    showImages: Boolean = true,
    darkTheme: Boolean = false,
    showSummary: Boolean = true,
    title: String = "\uc624\ub298\uc758 \ub274\uc2a4 \ube0c\ub9ac\ud551",
    level: Int = 0,
    subtitle: String = "",
    backgroundBrush: Brush? = null,
    cardColor: Color? = null,
    titleColor: Color? = null,
    textColor: Color? = null,
    subtleColor: Color? = null,
    dividerColor: Color? = null,
    overlayAlpha: Float = 0.25f,
    backgroundColor: Color? = null,
    accentColor: Color? = null,
    summaryMaxLines: Int = 3,
    highlightedIndex: Int = -1,
    initialArticles: List<BriefingArticle>? = null,
    showCategoryChips: Boolean = false,
    showInfoButton: Boolean = false,
    onArticleAction: ((BriefingArticle, Int) -> Unit)? = null,
    onHeaderAction: ((String) -> Unit)? = null,
    onBottomAction: (() -> Unit)? = null
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // The list starts from initialArticles, and the spinner starts on only when none were passed
    // in; hasMore starts true so the first loadMore call is allowed through.
    var articles by remember { mutableStateOf(initialArticles ?: emptyList()) }
    var isLoading by remember { mutableStateOf(initialArticles == null) }
    var hasMore by remember { mutableStateOf(true) }
    var isLoadingMore by remember { mutableStateOf(false) }

    // Not remembered, so the palette follows darkTheme on every recomposition.
    val colors = if (darkTheme) BriefingColors.dark() else BriefingColors.light()
    val listState = rememberLazyListState()

    // categorySelected becomes true after the first chip tap and stays true; it is used below to
    // drop the caller's highlightedIndex.
    var selectedCategory by remember { mutableStateOf(briefingCategories().first()) }
    var categorySelected by remember { mutableStateOf(false) }
    var showInfoDialog by remember { mutableStateOf(false) }

    // Initial load when no articles were handed in
    if (initialArticles == null) {
        // Keyed on Unit, so this runs once while the branch stays in composition; a null result
        // leaves an empty list and sets hasMore false, which blocks loadMore.
        LaunchedEffect(Unit) {
            isLoading = true
            val data = withContext(Dispatchers.IO) { loadBriefing() }
            articles = data?.articles ?: emptyList()
            hasMore = data != null && data.hasMore
            isLoading = false
        }
    }

    // Recomputed only when the category id changes, so the reload effect below restarts only for a
    // new category.
    val queries = remember(selectedCategory.id) { categoryQueries(selectedCategory) }
    var lastQueries by remember { mutableStateOf(emptyList<String>()) }

    // Reload whenever the category's queries change
    LaunchedEffect(queries) {
        // On the first run lastQueries is still empty, so the default category fetches too, unless
        // its queries list is itself empty, which matches and skips the fetch.
        if (queries == lastQueries) return@LaunchedEffect
        // The first run waits for the initial load to finish so the two fetches do not overlap.
        if (initialArticles == null && lastQueries.isEmpty()) snapshotFlow { isLoading }.first { !it }
        lastQueries = queries
        // Articles already held that match the category decide whether to show the spinner.
        // Example: a keyword category with one cached match sets isLoading true, while two or more
        // matches, or a category without a keyword, refetch in the background with the list still
        // shown.
        val cached = filterArticles(articles, selectedCategory)
        val hasEnough = selectedCategory.keyword == null || cached.size >= 2
        isLoading = !hasEnough
        val data = withContext(Dispatchers.IO) { loadBriefing(queries) }
        val loaded = data?.articles ?: emptyList()
        // Keep the cached articles if the fetch returned nothing
        if (loaded.isNotEmpty() || cached.isEmpty()) {
            articles = loaded
            hasMore = data != null && data.hasMore
        }
        isLoading = false
    }

    // Derived from articles, so results from any fetch are filtered again before display.
    val visibleArticles = remember(articles, selectedCategory.id) { filterArticles(articles, selectedCategory) }

    // Re-created when visibleArticles changes, so loadMoreBriefing receives the list that is
    // currently shown; the loading flags and selectedCategory are delegated state and are read at
    // call time.
    val loadMore: () -> Unit = remember(scope, visibleArticles) {
        {
            // Prevents a second request while a load or a page fetch is running, and stops once a
            // fetch reports no more data.
            if (!isLoading && !isLoadingMore && hasMore) {
                isLoadingMore = true
                scope.launch {
                    val data = withContext(Dispatchers.IO) {
                        loadMoreBriefing(selectedCategory, visibleArticles)
                    }
                    // Appends to the full list, not the filtered one; nothing here removes
                    // duplicates.
                    articles = articles + (data?.articles ?: emptyList())
                    hasMore = data != null && data.hasMore
                    isLoadingMore = false
                }
            }
        }
    }

    // Keyed on the category id, so each new category gets a fresh budget of five automatic
    // fetches.
    var autoLoadCount by remember(selectedCategory.id) { mutableStateOf(0) }

    // Fill short lists automatically, at most five times per category
    LaunchedEffect(selectedCategory.id, visibleArticles.size, hasMore, isLoadingMore, isLoading) {
        if (!isLoading && !isLoadingMore && hasMore && visibleArticles.size < 8 && autoLoadCount < 5) {
            autoLoadCount = autoLoadCount + 1
            loadMore()
        }
    }

    var chipsVisible by remember { mutableStateOf(true) }
    // Hides the chips on scroll down and shows them on scroll up
    val chipScrollConnection = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                if (available.y < -3f) {
                    chipsVisible = false
                } else if (available.y > 3f) {
                    chipsVisible = true
                }
                return Offset.Zero
            }
        }
    }

    // derivedStateOf limits recomposition to changes of the boolean, not every scrolled pixel.
    val isAtTop by remember {
        derivedStateOf { listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset == 0 }
    }

    // Brings the chips back at the top even if the last scroll direction hid them.
    LaunchedEffect(isAtTop) {
        if (isAtTop) {
            chipsVisible = true
        }
    }

    Scaffold(
        topBar = {
            Column {
                // The info callback is passed only when showInfoButton is true and null otherwise;
                // each tap logs an event and toggles the dialog.
                BriefingHeader(
                    colors,
                    title,
                    level,
                    subtitle,
                    onBack,
                    onHeaderAction,
                    if (showInfoButton) {
                        {
                            EventLogger.sendEventLog("briefing_info_click")
                            showInfoDialog = !showInfoDialog
                        }
                    } else {
                        null
                    }
                )
                if (showCategoryChips) {
                    AnimatedVisibility(
                        visible = chipsVisible,
                        enter = expandVertically() + fadeIn(),
                        exit = shrinkVertically() + fadeOut()
                    ) {
                        // Changing the category changes queries, which triggers the reload effect,
                        // and the list jumps back to its first item.
                        BriefingCategoryChips(
                            colors = colors,
                            backgroundColor = backgroundColor,
                            selected = selectedCategory,
                            onSelect = { category ->
                                selectedCategory = category
                                categorySelected = true
                                scope.launch { listState.scrollToItem(0) }
                            }
                        )
                    }
                }
            }
        },
        bottomBar = {
            if (onBottomAction != null) {
                // The bottom bar is composed only when onBottomAction is given.
                Surface(color = colors.background, tonalElevation = 0.dp) {
                    BriefingBottomBar(onClick = onBottomAction)
                }
            }
        },
        containerColor = backgroundColor ?: colors.background,
        contentWindowInsets = WindowInsets.navigationBars
    ) { paddingValues ->
        Box(modifier = Modifier.fillMaxSize()) {
            // The loading flag also covers an empty list during an auto-fill fetch, so a spinner
            // appears instead of an empty list. The caller's highlight is ignored after any chip
            // tap, and the chip scroll connection is attached only when chips are shown.
            BriefingNewsList(
                visibleArticles,
                isLoading || (visibleArticles.isEmpty() && isLoadingMore),
                colors,
                paddingValues,
                showImages,
                showSummary,
                backgroundBrush = backgroundBrush,
                cardColor = cardColor,
                titleColor = titleColor,
                textColor = textColor,
                subtleColor = subtleColor,
                dividerColor = dividerColor,
                overlayAlpha = overlayAlpha,
                backgroundColor = backgroundColor ?: colors.background,
                accentColor = accentColor,
                highlightedIndex = if (categorySelected) -1 else highlightedIndex,
                summaryMaxLines = summaryMaxLines,
                hasMore = hasMore,
                isLoadingMore = isLoadingMore,
                listState = listState,
                nestedScrollConnection = if (showCategoryChips) chipScrollConnection else null,
                onLoadMore = loadMore,
                onArticleAction = onArticleAction,
                onArticleClick = { article ->
                    val bundle = Bundle()
                    bundle.putString("title", article.title)
                    bundle.putString("source", article.source)
                    bundle.putString("category", article.category)
                    EventLogger.sendEventLog("briefing_article_click", bundle)
                    try {
                        // Uri.parse accepts any string, so a URL no app can handle fails here and
                        // the exception is caught after the click has already been logged.
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(article.url)))
                    } catch (e: Exception) {
                        // No app can open the link
                    }
                }
            )

            // Shown whenever the list is off the top, raised by the scaffold's bottom padding so
            // it stays above the bottom bar.
            AnimatedVisibility(
                visible = !isAtTop,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 16.dp, bottom = paddingValues.calculateBottomPadding() + 16.dp),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                ScrollToTopButton(onClick = { scope.launch { listState.animateScrollToItem(0) } })
            }

            if (showInfoDialog) {
                Dialog(
                    onDismissRequest = { showInfoDialog = false },
                    properties = DialogProperties(usePlatformDefaultWidth = false)
                ) {
                    // usePlatformDefaultWidth is false, so the dialog content sets its own width.
                    // Both the outside dismiss and the dialog's own callback clear showInfoDialog.
                    BriefingInfoDialog(darkTheme = darkTheme, onDismiss = { showInfoDialog = false })
                }
            }
        }
    }
}
