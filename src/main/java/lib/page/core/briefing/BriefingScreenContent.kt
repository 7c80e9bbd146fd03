/*
 * Renders the full briefing screen and runs its loading. Remembered state holds the article list,
 * the paging flag, the loading flag, the chosen category, the info dialog flag and a one-time
 * scroll flag. A LaunchedEffect keyed on the category id loads that category's first page on the
 * IO dispatcher, or reuses initialNews for the all category. A second effect scrolls once to
 * scrollToIndex when that index exists. A third asks loadMoreBriefing for more articles when the
 * last item comes into view. The layout stacks a top bar, the category chips and the article
 * LazyColumn, with an overlay on top while the dialog flag is set.
 */
package lib.page.core.briefing

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.Image
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.page.core.R
import lib.page.core.briefing.mrec.MrecAdItem

/**
 * The briefing screen of [BriefingActivity]: header (back button or, from delivery, the delivery
 * time), category chips, the article cards (an ad slot after the third when [isAdShown]), paging
 * at the end of the list, and the related questions of each card, which go to
 * [onRelatedQuestionClick]. Articles handed in as [initialNews] are shown without loading.
 */
@Composable
fun BriefingScreenContent(
    onBackClick: (() -> Unit)?,
    isAdShown: Boolean,
    useLightMode: Boolean,
    showIcon: Boolean,
    title: String,
    iconRes: Int,
    time: String,
    highlightBgColor: Color?,
    fixedHighlightColor: Color?,
    highlightColor: Color?,
    bulletAccentColor: Color?,
    deliveryHighlightColor: Color?,
    highlightBgAlpha: Float,
    containerColor: Color?,
    cardContainerColor: Color?,
    maxRelatedQuestions: Int,
    scrollToIndex: Int,
    initialNews: List<BriefingArticle>?,
    showBackButton: Boolean,
    showNewsInfo: Boolean,
    onRelatedQuestionClick: (BriefingArticle, String) -> Unit,
    onTimeSelected: ((String) -> Unit)?,
    onDeliveryBackClick: (() -> Unit)?,
) {
    // The palette supplies each color the caller leaves null; containerColor overrides only the
    // screen background.
    val colors = if (useLightMode) BriefingColors.lightColors else BriefingColors.darkColors
    val background = containerColor ?: colors.bg
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // remember keeps the first value, so later changes to initialNews do not reset the list.
    val items = remember { mutableStateOf(initialNews ?: emptyList()) }
    // With initialNews given, paging and loading both start false. Without it, both start true, so
    // the spinner shows until the first load ends.
    val hasMore = remember { mutableStateOf(initialNews == null) }
    val loading = remember { mutableStateOf(initialNews == null) }
    // The first entry of briefingCategories, the all category, is selected at start.
    val category = remember { mutableStateOf(briefingCategories().first()) }
    // The info dialog opens at start only when showNewsInfo is true.
    val isDialog = remember { mutableStateOf(showNewsInfo) }
    // Set after the jump to scrollToIndex, so later growth of the list does not scroll again.
    val scrolled = remember { mutableStateOf(false) }

    // Each category loads its own first page; the handed-in articles stand for "all".
    LaunchedEffect(category.value.id) {
        // Only the all category can reuse initialNews, and it does so without a request.
        if (initialNews != null && category.value.code == BriefingRepository.ALL_CATEGORIES) {
            items.value = initialNews
            loading.value = false
            return@LaunchedEffect
        }
        loading.value = true
        // The request runs on the IO dispatcher. runCatching turns any exception into null, which
        // gives an empty list and hasMore false.
        val data = withContext(Dispatchers.IO) {
            runCatching {
                // The all category uses fetchBriefingData(false, null); any other category calls
                // loadBriefingDataFor with its own code alone.
                if (category.value.code == BriefingRepository.ALL_CATEGORIES) fetchBriefingData(false, null)
                else loadBriefingDataFor(listOf(category.value.code))
            }.getOrNull()
        }
        items.value = data?.items ?: emptyList()
        hasMore.value = data?.hasMore == true
        loading.value = false
    }
    // The effect is also keyed on the list size, so an index past the first page is still reached
    // when more items arrive. For example, index 5 with 3 items waits until at least 6 are
    // present.
    LaunchedEffect(scrollToIndex, items.value.size) {
        if (!scrolled.value && scrollToIndex in items.value.indices) {
            scrolled.value = true
            listState.scrollToItem(scrollToIndex)
        }
    }
    val atEnd by remember {
        // True when the last visible index equals the last index. For example, with 10 items and
        // no spinner row it turns true once index 9 is visible. With an empty list it is false,
        // since null never equals -1. derivedStateOf triggers recomposition only when this flag
        // changes.
        derivedStateOf { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index == listState.layoutInfo.totalItemsCount - 1 }
    }
    // Runs each time atEnd changes. Setting loading before the call blocks a second request, and
    // no request is made for an empty list or after a page reported no more. loadMoreBriefing
    // receives the state holders themselves rather than their values.
    LaunchedEffect(atEnd) {
        if (atEnd && hasMore.value && !loading.value && items.value.isNotEmpty()) {
            loading.value = true
            loadMoreBriefing(items.value, items, hasMore, category, loading)
        }
    }
    // Accent precedence: the delivery color first, then the fixed highlight, then the highlight,
    // then getAccentColor().
    val accent = deliveryHighlightColor ?: fixedHighlightColor ?: highlightColor ?: getAccentColor()

    Box(modifier = Modifier.fillMaxSize().background(background)) {
        Column(modifier = Modifier.fillMaxSize()) {
            Row(
                modifier = Modifier.fillMaxWidth().background(colors.topBarBg).padding(horizontal = 12.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The back arrow needs both the flag and a handler.
                if (showBackButton && onBackClick != null) {
                    Text("\u2190", color = colors.textPrimary, fontSize = 22.sp, modifier = Modifier.clickable { onBackClick() }.padding(end = 12.dp))
                }
                // An iconRes of 0 means no icon, even when showIcon is true.
                if (showIcon && iconRes != 0) {
                    Image(painterResource(iconRes), contentDescription = null, modifier = Modifier.padding(end = 8.dp))
                }
                Text(title, color = colors.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                // The time shows only with a handler and non-empty text, and a tap passes that
                // same string back.
                if (onTimeSelected != null && time.isNotEmpty()) {
                    Text(time, color = accent, fontSize = 14.sp, modifier = Modifier.clickable { onTimeSelected(time) }.padding(horizontal = 8.dp))
                }
                // The close glyph appears whenever a delivery back handler is given, whatever
                // showBackButton says.
                if (onDeliveryBackClick != null) {
                    Text("\u2715", color = colors.textPrimary, fontSize = 20.sp, modifier = Modifier.clickable { onDeliveryBackClick() })
                }
            }
            AnimatedVisibility(visible = true) {
                CategoryChip(colors, background, scope, listState, category, isDialog)
            }
            LazyColumn(
                state = listState,
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Cards are keyed by article id. isLast compares with the current lastIndex, and
                // isHighlighted marks the card at scrollToIndex. highlightBgColor becomes a
                // two-stop gradient of one color, which gives a flat tint. The card's callback is
                // typed (Any?, Any?), so its arguments are cast back to article and question.
                itemsIndexed(items.value, key = { _, a -> a.id }) { index, article ->
                    BriefingArticleCard(
                        article = article,
                        colors = colors,
                        isFirst = index == 0,
                        isLast = index == items.value.lastIndex,
                        isHighlighted = index == scrollToIndex,
                        brush = highlightBgColor?.let { Brush.horizontalGradient(listOf(it, it)) },
                        cardColor = cardContainerColor,
                        bulletColor = bulletAccentColor,
                        accentColor = accent,
                        highlightAlpha = highlightBgAlpha,
                        maxRelatedQuestions = maxRelatedQuestions,
                        onRelatedQuestionClick = { a, q -> onRelatedQuestionClick(a as BriefingArticle, q as String) },
                        onClick = {},
                    )
                    // The ad sits inside the item for index 2, the third card, so it scrolls with
                    // that card and does not add to totalItemsCount.
                    if (isAdShown && index == 2) MrecAdItem()
                }
                // The spinner row is an extra list item, so while it shows, atEnd treats it as the
                // last item.
                if (loading.value) {
                    item { Box(Modifier.fillMaxWidth().padding(16.dp), Alignment.Center) { CircularProgressIndicator(color = accent) } }
                }
            }
        }
        // Drawn after the column inside the Box, so the overlay sits on top of the whole screen.
        if (isDialog.value) renderOverlay(isDialog, showNewsInfo)
    }
}

/**
 * One article: source, title, summary, bullet points and up to [maxRelatedQuestions] related
 * questions, which go to [onRelatedQuestionClick] as (article, question). [brush] tints a
 * highlighted card at [highlightAlpha].
 */
@Composable
fun BriefingArticleCard(
    article: BriefingArticle,
    colors: BriefingColors,
    isFirst: Boolean = false,
    isLast: Boolean = false,
    isHighlighted: Boolean = false,
    isTranslating: Boolean = false,
    isRead: Boolean = false,
    isBookmarked: Boolean = false,
    isSelected: Boolean = false,
    brush: Brush? = null,
    cardColor: Color? = null,
    titleColor: Color? = null,
    secondaryTextColor: Color? = null,
    bulletColor: Color? = null,
    accentColor: Color? = null,
    highlightAlpha: Float = 0.25f,
    tagTextColor: Color? = null,
    maxRelatedQuestions: Int = 3,
    onRelatedQuestionClick: ((Any?, Any?) -> Unit)? = null,
    onClick: () -> Unit,
) {
    // Unless one is given, the accent comes from getAccentColor(). It colors the bookmark star,
    // the spinner, default bullets and the related questions.
    val accent = accentColor ?: getAccentColor()
    // Clipping before the background gives the card's fill 16 dp rounded corners.
    var modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(cardColor ?: colors.newsCard)
    // The brush is layered over the card color at highlightAlpha, 0.25 by default, but only when
    // the card is highlighted or selected and a brush is given. Without a brush, a selected card
    // looks like any other.
    if ((isHighlighted || isSelected) && brush != null) modifier = modifier.background(brush, alpha = highlightAlpha)
    Column(modifier = modifier.clickable(onClick = onClick).padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(article.source, color = secondaryTextColor ?: colors.textSecondary, fontSize = 12.sp, modifier = Modifier.weight(1f))
            if (isBookmarked) Text("\u2605", color = accent, fontSize = 14.sp)
        }
        Text(
            article.title,
            color = (titleColor ?: colors.textPrimary).copy(alpha = if (isRead) 0.6f else 1f),
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(top = 4.dp),
        )
        // While translating, a spinner sits between the title and the summary, and both texts stay
        // visible.
        if (isTranslating) CircularProgressIndicator(color = accent, modifier = Modifier.padding(top = 8.dp))
        // The summary is cut to four lines and ends with an ellipsis.
        Text(article.summary, color = secondaryTextColor ?: colors.textSecondary, fontSize = 14.sp, maxLines = 4, overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(top = 6.dp))
        article.bulletPoints.forEach { point ->
            Row(modifier = Modifier.padding(top = 4.dp)) {
                Text("\u2022 ", color = bulletColor ?: accent, fontSize = 14.sp)
                Text(point, color = colors.textPrimary, fontSize = 14.sp)
            }
        }
        // An empty tag list leaves out the whole tag row along with its top padding.
        if (article.tags.isNotEmpty()) {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp), modifier = Modifier.padding(top = 8.dp)) {
                items(article.tags) { tag ->
                    Text("#$tag", color = tagTextColor ?: colors.tagText, fontSize = 12.sp,
                        modifier = Modifier.clip(RoundedCornerShape(8.dp)).background(colors.tagBg).padding(horizontal = 8.dp, vertical = 3.dp))
                }
            }
        }
        // take keeps at most maxRelatedQuestions, 3 by default. With 5 questions and a limit of 2,
        // only the first 2 show, and a limit of 0 shows none. The limit must not be negative,
        // since take throws on a negative count. When onRelatedQuestionClick is null, a tap does
        // nothing.
        article.relatedQuestions.take(maxRelatedQuestions).forEach { question ->
            Text(
                question,
                color = accent,
                fontSize = 14.sp,
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp).clip(RoundedCornerShape(10.dp))
                    .background(accent.copy(alpha = 0.12f)).clickable { onRelatedQuestionClick?.invoke(article, question) }
                    .padding(horizontal = 12.dp, vertical = 8.dp),
            )
        }
    }
}

/** The category chips in one scrollable row; the selected one takes [accentColor]. */
@Composable
fun CategoryRow(
    currentCategory: BriefingCategory,
    colors: BriefingColors,
    accentColor: Color,
    backgroundColor: Color,
    onCategoryClick: (BriefingCategory) -> Unit,
) {
    // The chips build their own list from briefingCategories and are keyed by id.
    LazyRow(
        modifier = Modifier.fillMaxWidth().background(backgroundColor).padding(vertical = 8.dp),
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // A chip is selected when its id matches currentCategory. The selected chip gets white
        // bold text on accentColor, and the others use the palette's card color.
        items(briefingCategories(), key = { it.id }) { category ->
            val selected = category.id == currentCategory.id
            Text(
                stringResource(category.labelRes),
                color = if (selected) Color.White else colors.textPrimary,
                fontSize = 15.sp,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
                maxLines = 1,
                modifier = Modifier.clip(RoundedCornerShape(10.dp))
                    .background(if (selected) accentColor else colors.card)
                    .clickable { onCategoryClick(category) }
                    .padding(horizontal = 15.dp, vertical = 6.5.dp),
            )
        }
    }
}

/** What the briefing is: AI summaries of the day's news, with a close button. */
@Composable
fun PopupDialog(showDoneButton: Boolean, onDismiss: () -> Unit) {
    // A white surface with fixed dark text, unaffected by the light or dark palette.
    Column(
        modifier = Modifier.padding(32.dp).clip(RoundedCornerShape(16.dp)).background(Color.White).padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.briefing_info_title), fontSize = 17.sp, fontWeight = FontWeight.Bold, color = Color(0xFF1B1B1B))
        Text(stringResource(R.string.briefing_info_body), fontSize = 14.sp, color = Color(0xFF6E6E73), modifier = Modifier.padding(top = 8.dp))
        // With showDoneButton, renderDoneButton receives onDismiss; otherwise a text link in the
        // accent color closes the dialog.
        if (showDoneButton) renderDoneButton(onClose = onDismiss)
        else Text(stringResource(R.string.briefing_info_close), color = getAccentColor(), modifier = Modifier.padding(top = 12.dp).clickable(onClick = onDismiss))
    }
}
