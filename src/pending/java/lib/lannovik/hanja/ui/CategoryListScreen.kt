/*
 * Builds a category browser: a row of category-type chips above a horizontal pager whose pages
 * each list the categories of one type. CategoryListScreen collects state from the view model and
 * keeps one LazyListState per page, recreated whenever the page count changes. It also turns the
 * model's side effects into scroll operations on either the chip row or a page list.
 * CategoryListContent keeps the chips in step with the pager by reporting page changes back to the
 * model and scrolling the chip row. Each list entry is drawn by TitleWithBadge, which places a
 * badge inline after the title, sized by placeholderFor.
 */
package lib.lannovik.hanja.ui

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.gestures.stopScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import lib.lannovik.hanja.data.FlattenCategory
import lib.lannovik.hanja.ui.CategoryListViewModel.SideEffect
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * Stateless content: all scroll and pager state is passed in, so the caller decides how it is
 * created and kept. The defaults give a pager with zero pages and an empty list of page states.
 */
@Composable
fun CategoryListContent(
    modifier: Modifier = Modifier,
    state: CategoryListViewModel.State,
    pagerState: PagerState = rememberPagerState { 0 },
    listStates: ImmutableList<LazyListState> = persistentListOf(),
    listState: LazyListState = rememberLazyListState(),
    onSelectCategoryType: (Int) -> Unit,
    onClickCategory: (FlattenCategory.Data.Category) -> Unit,
    onClickSelectedCategoryType: (index: Int) -> Unit,
) {
    // The palette is fixed for the life of the composition. The chip on the current page gets
    // selectedColor behind backgroundColor text, and every other chip gets unselectedColor behind
    // textColor.
    val selectedColor = remember { Color(0xFF1343BF) }
    val unselectedColor = remember { Color(0xFFEFF1F5) }
    val textColor = remember { Color(0xFF0C0F14) }
    val dividerColor = remember { Color(0xFFF1F4FB) }
    val backgroundColor = remember { Color.White }

    val lifecycleOwner = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()

    // The effect below is keyed only on the lifecycle, so it never restarts when the props change;
    // these wrappers let it read the latest category types and callback instead of the values
    // captured on its first run.
    val currentCategoryTypes by rememberUpdatedState(state.categoryTypes)
    val currentOnSelectCategoryType by rememberUpdatedState(onSelectCategoryType)

    LaunchedEffect(lifecycleOwner.lifecycle) {
        // distinctUntilChanged drops repeated page values, and flowWithLifecycle stops collecting
        // while the lifecycle is below STARTED. collectLatest cancels an animation still running
        // for an earlier page once a new page arrives.
        snapshotFlow { pagerState.currentPage }
            .distinctUntilChanged()
            .flowWithLifecycle(lifecycleOwner.lifecycle)
            .collectLatest { page ->
                currentCategoryTypes.getOrNull(page)?.let { categoryType ->
                    currentOnSelectCategoryType(page)
                    // indexOf returns the first equal element, so for page p this is p unless an
                    // earlier type equals it. The bound check skips scrolling when the row has not
                    // laid out that many items; before the first layout totalItemsCount is 0.
                    val selectedIndex = currentCategoryTypes.indexOf(categoryType)
                    if (selectedIndex >= 0 && selectedIndex < listState.layoutInfo.totalItemsCount) {
                        listState.animateScrollToItem(selectedIndex)
                    }
                }
            }
    }

    Scaffold(
        modifier = modifier.fillMaxSize(),
        containerColor = backgroundColor
    ) { innerPadding ->

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            // This row uses the same listState that CategoryListScreen scrolls in response to side
            // effects.
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 2.dp, bottom = 10.dp)
                    .height(36.dp),
                state = listState,
            ) {
                // Chip keys are category-type ids, and Lazy lists require keys to be unique.
                itemsIndexed(
                    items = state.categoryTypes,
                    key = { _, categoryType -> categoryType.id },
                ) { index, categoryType ->

                    Box(
                        modifier = Modifier
                            .focusable()
                            .onPreviewKeyEvent { event ->
                                if (event.key == Key.Enter && event.type == KeyEventType.KeyUp) {
                                    // Enter acts only on key-up and returns true to consume it,
                                    // giving keyboard users the same action as a click; other
                                    // events return false and pass on.
                                    onClickSelectedCategoryType(index)
                                    true
                                } else false
                            }
                            .padding(horizontal = 4.dp)
                            .wrapContentSize()
                            .clip(RoundedCornerShape(percent = 50))
                            .background(
                                color = if (index == pagerState.currentPage) {
                                    // The highlight is taken from pagerState.currentPage, not from
                                    // the model state, so it follows a swipe on the next
                                    // recomposition.
                                    selectedColor
                                } else {
                                    unselectedColor
                                }
                            )
                            .clickable {
                                onClickSelectedCategoryType(index)
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(
                                    horizontal = 16.dp,
                                    vertical = 2.dp
                                ),
                            text = categoryType.title,
                            style = TextStyle(
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                letterSpacing = (-0.05f).em,
                                lineHeight = 20.sp,

                                color = if (index == pagerState.currentPage) {
                                    // The selected chip draws its text in the background colour,
                                    // for contrast on selectedColor.
                                    backgroundColor
                                } else {
                                    textColor
                                },

                                textAlign = TextAlign.Center,
                            )
                        )
                    }
                }
            }

            // Pages are keyed by index, and the page count comes from the pagerState lambda. Each
            // page reads listStates[index], so listStates needs an entry for every page the pager
            // composes.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                key = { page -> page }
            ) { index ->
                state.flattenCategories.getOrNull(index)?.let { data ->
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(dividerColor),
                        state = listStates[index],
                        verticalArrangement = Arrangement.spacedBy(1.dp)
                    ) {
                        // There is no key here, so rows are identified by position within the
                        // page.
                        items(
                            items = data.items,
                        ) { category ->
                            TitleWithBadge(
                                title = category.title,
                                badgeText = category.badgeText,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(backgroundColor)
                                    .clickable {
                                        // The model decides what a click does; it may answer with
                                        // a SubmitResult side effect.
                                        onClickCategory(category)
                                    }
                                    .padding(20.dp),
                            )
                        }
                    }
                }
            }
        }
    }

}

/**
 * Wires the view model to CategoryListContent and runs its side effects as coroutines in this
 * composition's scope.
 */
@Composable
fun CategoryListScreen(
    model: CategoryListViewModel = viewModel(),
    onSubmitSelectCategoryResult: (SelectCategoryResult) -> Unit
) {

    val state by model.collectAsState()
    // The page count is the rememberSaveable key. When it changes, for example from 0 to 3 once
    // data loads, the saved states are dropped and three fresh LazyListStates start at the top.
    val lastListSize = state.flattenCategories.size
    val listStates = rememberSaveable(
        lastListSize,
        saver = lazyListStatesSaver()
    ) {
        List(lastListSize) { LazyListState() }.toImmutableList()
    }
    // Side-effect handlers launch coroutines later, and this wrapper makes them read the latest
    // list of page states.
    val currentListStates by rememberUpdatedState(listStates)

    val density = LocalDensity.current
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()

    model.collectSideEffect { effect ->
        when (effect) {
            is SideEffect.SubmitResult -> {
                onSubmitSelectCategoryResult(effect.selectCategoryResult)
            }
            is SideEffect.ScrollToCategory -> {
                // getOrNull ignores a page index without a matching state, so an out-of-range
                // index does nothing.
                scope.launch {
                    currentListStates
                        .getOrNull(index = effect.pageIndex)
                        ?.apply {
                            animateScrollToItem(effect.categoryIndex)
                        }
                }
            }
            is SideEffect.ScrollCategoryTypeWithRoundTrip -> {
                scope.launch {
                    // This acts only when the chip row has laid out more than targetIndex items.
                    // stopScroll with UserInput priority first interrupts any scroll of equal or
                    // lower priority, such as a fling, so it does not fight the steps that follow.
                    if (listState.layoutInfo.totalItemsCount > effect.targetIndex) {
                        listState.stopScroll(MutatePriority.UserInput)
                        // The -1 px step runs before the animation and the +1 px step after it, so
                        // the row ends one pixel past the start of targetIndex, or less if the end
                        // of the content clamps it.
                        listState.scrollBy(-1f)
                        listState.animateScrollToItem(effect.targetIndex)
                        listState.scrollBy(1f)
                    }
                }
            }
            is SideEffect.ScrollCategoryListToTop -> {
                scope.launch {
                    currentListStates
                        .getOrNull(index = effect.pageIndex)
                        ?.apply {
                            // Lists with zero or one item are left alone. Otherwise any running
                            // scroll is stopped, the list jumps to item 0 at offset 0, and a -1 px
                            // step and a second stop follow.
                            if (layoutInfo.totalItemsCount > 1) {
                                stopScroll(MutatePriority.UserInput)
                                scrollToItem(0, 0)
                                scrollBy(-1f)
                                stopScroll(MutatePriority.UserInput)
                            }
                        }
                }
            }
        }
    }

    // rememberPagerState keeps the current page across recreation and starts at 0. Its count
    // lambda reads the latest state, so the page count follows flattenCategories.
    CategoryListContent(
        state = state,
        pagerState = rememberPagerState(initialPage = 0) { state.flattenCategories.size },
        listStates = listStates,
        listState = listState,
        onSelectCategoryType = model::onSelectCategoryType,
        onClickCategory = model::onClickCategory,
        onClickSelectedCategoryType = model::onClickSelectedCategoryType,
    )

}

/**
 * The clip comes before the background, so the fill takes the badge shape. The padding comes after
 * it, so the text is inset inside the coloured area.
 */
@Composable
fun DefaultBadge(
    text: String,
    style: BadgeStyle,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .clip(style.shape)
            .background(style.backgroundColor)
            .padding(
                start = style.horizontalPadding,
                top = style.verticalPaddingTop,
                end = style.horizontalPadding,
                bottom = style.verticalPaddingBottom,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            style = style.textStyle,
        )
    }
}

/**
 * Draws the title and badge as a single Text, so the badge flows with the title's last line
 * instead of sitting in a separate layout slot. badgePlaceholder and badgeContent should agree on
 * size, or the badge will be clipped or leave a gap.
 */
@Composable
fun TitleWithBadge(
    title: String,
    badgeText: String,
    modifier: Modifier = Modifier,
    badgeStyle: BadgeStyle = BadgeStyle(),
    badgePlaceholder: (@Composable (String, BadgeStyle) -> Placeholder)? = null,
    badgeContent: @Composable (String, BadgeStyle) -> Unit = { text, style ->
        DefaultBadge(text, style)
    },
) {
    val density = LocalDensity.current
    // Falls back to a placeholder measured from the badge text when none is supplied
    val placeholder = badgePlaceholder?.invoke(badgeText, badgeStyle)
        ?: placeholderFor(badgeStyle, badgeText)

    // The map is rebuilt only when the badge text, style or placeholder changes. "space" is an
    // 8.dp-wide, zero-height placeholder that only adds a gap, and "badge" hosts badgeContent.
    val inlineContent = remember(badgeText, badgeStyle, placeholder) {
        mapOf(
            "space" to InlineTextContent(
                Placeholder(
                    width = with(density) { 8.dp.toSp() },
                    height = 0.sp,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
                )
            ) { },
            "badge" to InlineTextContent(placeholder) {
                badgeContent(badgeText, badgeStyle)
            },
        )
    }

    Text(
        text = buildAnnotatedString {
            // Each appendInlineContent id must match a key in inlineContent. The bracketed strings
            // are the alternate text that the inline content replaces in the annotated string.
            append(title)
            appendInlineContent("space", "[space]")
            appendInlineContent("badge", "[badge]")
        },
        modifier = modifier,
        color = Color(AndroidColor.parseColor("#0c0f14")),
        fontSize = 21.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = (-0.05).em,
        lineHeight = 28.sp,
        inlineContent = inlineContent,
        style = LocalTextStyle.current.copy(
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    )
}

/**
 * Measures [text] with the badge text style and returns a placeholder large enough
 * to hold the badge including its paddings.
 */
@Composable
fun placeholderFor(
    style: BadgeStyle,
    text: String,
    textMeasurer: TextMeasurer = rememberTextMeasurer(),
): Placeholder {
    val density = LocalDensity.current
    // Measurement is cached per text and style. size is in pixels, so paddings are converted to
    // pixels before they are added.
    val layoutResult = remember(text, style) {
        textMeasurer.measure(text, style.textStyle)
    }
    val width = layoutResult.size.width.toFloat()
    val height = layoutResult.size.height.toFloat()
    return with(density) {
        // Placeholder sizes are in sp, so the pixel sum goes back through toSp. Example: a 40×20
        // px text, 6.dp horizontal padding and 2.dp top and bottom padding at density 2 with font
        // scale 1 give width 40 + 24 = 64 px = 32.sp and height 20 + 4 + 4 = 28 px = 14.sp.
        Placeholder(
            width = (width + style.horizontalPadding.toPx() * 2).toSp(),
            height = (height + style.verticalPaddingTop.toPx() + style.verticalPaddingBottom.toPx()).toSp(),
            placeholderVerticalAlign = style.alignment,
        )
    }
}
