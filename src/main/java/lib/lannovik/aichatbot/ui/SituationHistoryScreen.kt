/*
 * Shows stored situations in two tabs, recent and favorites, and lets the user reopen one, toggle
 * its favorite mark, change the sort or ask for a new one. SituationHistoryScreen reads the recent
 * list, the favorite list and the sort order from its view model as lifecycle-aware state. It
 * hands them, with the caller's callbacks, to SituationHistoryContent, which holds only UI state:
 * the chosen tab and the situation awaiting confirmation. Each row is a SituationHistoryItem, and
 * a tap on a row first opens a confirm dialog, so only a confirm passes the situation to the
 * select callback. Sorting, favorites and fetching are handed back to the caller, so the shown
 * lists change only when the view model emits new values.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.AsyncImage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.collections.immutable.ImmutableList
import lib.page.core.util.EventLogger
import lib.lannovik.R
import lib.lannovik.aichatbot.data.database.AiSituation
import lib.lannovik.aichatbot.ui.components.TwoButtonDialog

/**
 * Stateful entry point that owns the view model lookup and the exit hook, while all drawing
 * happens in SituationHistoryContent, which takes only plain values and callbacks. aiChatViewModel
 * is optional, and when it is null nothing is notified on exit.
 */
@Composable
fun SituationHistoryScreen(
    onBackClick: () -> Unit,
    onSituationClick: (AiSituation) -> Unit,
    onToggleFavorite: (AiSituation) -> Unit,
    onFetchSituation: () -> Unit,
    modifier: Modifier = Modifier,
    situationHistoryViewModel: SituationHistoryViewModel = viewModel(),
    aiChatViewModel: AiChatViewModel? = null,
    onSortClick: () -> Unit = {},
) {
    // These three are StateFlows, since no initial value is passed. collectAsStateWithLifecycle
    // pauses collection while the lifecycle is below STARTED and shows the current value again
    // when collection resumes.
    val recentSituations by situationHistoryViewModel.recentSituations.collectAsStateWithLifecycle()
    val favoriteSituations by situationHistoryViewModel.favoriteSituations.collectAsStateWithLifecycle()
    val sortOrder by situationHistoryViewModel.sortOrder.collectAsStateWithLifecycle()

    // Keyed on Unit, the effect is set up once when the screen enters composition, and its
    // onDispose runs once when the screen leaves it, not on each recomposition.
    DisposableEffect(Unit) {
        onDispose {
            // 화면을 나갔을 때 해제
            aiChatViewModel?.onSituationHistoryDisposed()
        }
    }

    // Arguments are positional and must match the order of SituationHistoryContent's parameters.
    // onBackClick, onSortClick and onFetchSituation all have the type () -> Unit, so swapping two
    // of them would still compile but wire a callback to the wrong control.
    SituationHistoryContent(
        modifier,
        recentSituations,
        favoriteSituations,
        sortOrder,
        onBackClick,
        onSituationClick,
        onToggleFavorite,
        onSortClick,
        onFetchSituation,
    )
}

/**
 * Turns epoch milliseconds into year.month.day hour:minute text with zero-padded fields and a
 * 24-hour clock, in the device's default time zone.
 */
fun formatDateTime(timestamp: Long): String {
    // A new formatter is built on every call, so no SimpleDateFormat instance, which is not
    // thread-safe, is shared between callers. The default locale is also read fresh each time.
    val sdf = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault())
    return sdf.format(Date(timestamp))
}

/**
 * Draws one situation card: the title with a bookmark icon to its right, then the last update time
 * and the chat count. The card tap and the bookmark tap are separate callbacks supplied by the
 * list.
 */
@Composable
fun SituationHistoryItem(
    situation: AiSituation,
    onClick: () -> Unit,
    onFavoriteClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // composed gives each card's modifier its own remembered interaction source, so every card
    // tracks its own press state.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .composed {
                // Shrinks the card slightly while it is pressed
                val interactionSource = remember { MutableInteractionSource() }
                val isPressed by interactionSource.collectIsPressedAsState()
                // isPressed is true while a finger is down on the card and false on release or
                // cancel. The animation eases the scale between 1 and 0.95, so a pressed card
                // shrinks to 95% of its size.
                val pressScale by animateFloatAsState(if (isPressed) 0.95f else 1f)
                // The same interaction source is passed to clickable so that its press events
                // drive isPressed. indication is null, so the shrink stands in for the ripple as
                // press feedback.
                scale(pressScale).clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick,
                )
            },
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Row {
                    // weight(1f) gives the title whatever width the fixed 20dp icon and the
                    // spacers leave. A long title therefore wraps to at most two lines and ends in
                    // an ellipsis instead of pushing the bookmark off the card.
                    Text(
                        text = situation.title,
                        modifier = Modifier
                            .padding(start = 14.dp, top = 14.dp, end = 11.dp)
                            .weight(1f),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = LocalTextStyle.current.copy(
                            color = Color(0xFF121619),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                        ),
                    )

                    Spacer(modifier = Modifier.width(10.dp))

                    Column {
                        // isFavorite selects both the drawable (selected or normal bookmark) and
                        // the content description, so the two always follow the same flag. The
                        // icon's own ripple-free clickable calls onFavoriteClick. The flag is not
                        // changed here; the icon changes only after the caller updates the
                        // situation.
                        AsyncImage(
                            model = if (situation.isFavorite) {
                                R.drawable.ic_ai_situation_bookmark_sel
                            } else {
                                R.drawable.ic_ai_situation_bookmark_nor
                            },
                            contentDescription = if (situation.isFavorite) "Remove from favorites" else "Add to favorites",
                            modifier =
                                Modifier
                                    .size(20.dp)
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null,
                                        onClick = onFavoriteClick,
                                    ),
                        )
                    }

                    Spacer(modifier = Modifier.width(12.dp))
                }

                Spacer(modifier = Modifier.height(12.dp))

                Row(
                    modifier =
                        Modifier
                            .padding(horizontal = 14.dp)
                            .padding(bottom = 14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // updateDate goes through formatDateTime, so the shown time depends on the
                    // device time zone. weight(1f) pushes the chat count to the right edge of the
                    // row.
                    Text(
                        text = formatDateTime(situation.updateDate),
                        modifier = Modifier.weight(1f),
                        style = LocalTextStyle.current.copy(
                            color = Color(0xFF8F96A1),
                            fontSize = 13.sp,
                        ),
                    )

                    // Joins the localized label and chatCount with one space; for example, a count
                    // of 3 appends " 3" to the label.
                    Text(
                        text = "${stringResource(R.string.txt_ai_history_count)} ${situation.chatCount}",
                        style = LocalTextStyle.current.copy(
                            color = Color(0xFFA8AFBA),
                            fontSize = 13.sp,
                        ),
                    )
                }
            }
        }
    }
}

/**
 * Holds only two pieces of UI state through remember: the selected tab and the situation awaiting
 * confirmation. Both reset when the content leaves composition, and remember does not keep them
 * across a configuration change.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SituationHistoryContent(
    modifier: Modifier = Modifier,
    list: ImmutableList<AiSituation>,
    favoriteList: ImmutableList<AiSituation>,
    order: SortOrder,
    onBack: () -> Unit,
    onSelect: (AiSituation) -> Unit,
    onToggleFavorite: (AiSituation) -> Unit,
    onSortClick: () -> Unit = {},
    onFetchSituation: () -> Unit,
) {
    val context = LocalContext.current
    // 0 means the recent list and 1 the favorite list. Only these two values are ever set, which
    // keeps the tabPositions lookup in the indicator inside its two entries.
    var selectedTab by remember { mutableIntStateOf(0) }
    // A tapped situation is parked here instead of being selected at once. While it is non-null,
    // the confirm dialog is composed on every recomposition.
    var pendingSituation by remember { mutableStateOf<AiSituation?>(null) }
    pendingSituation?.let {
        // On confirm, the situation is taken from the let parameter before pendingSituation is
        // cleared, so onSelect still receives it while clearing hides the dialog. Cancel only logs
        // and clears, so nothing is selected.
        TwoButtonDialog(
            title = stringResource(R.string.txt_ai_chat_change_situation_title),
            content = stringResource(R.string.txt_ai_chat_change_situation_content),
            dismissText = stringResource(R.string.cancel),
            confirmText = stringResource(R.string.confirm),
            onDismiss = {
                EventLogger.sendEventLog("ai_chat_generate_restart_cancel")
                pendingSituation = null
            },
            onConfirm = {
                EventLogger.sendEventLog("ai_chat_generate_restart_confirm")
                val situation = it
                pendingSituation = null
                onSelect(situation)
            },
        )
    }

    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    Text(text = stringResource(R.string.txt_ai_history_title))
                },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null,
                        )
                    }
                },
                colors =
                    TopAppBarDefaults.topAppBarColors(
                        containerColor = Color.White,
                    ),
            )
        },
        content = { innerPadding ->
            Box {
                // innerPadding is applied before the background, so the grey background starts
                // below the top bar instead of behind it.
                Column(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .padding(innerPadding)
                            .background(color = Color(0xFFF0F3F8)),
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(color = Color.White),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The transparent TabRow has no divider, so the white row behind it shows
                        // through.
                        TabRow(
                            selectedTabIndex = selectedTab,
                            modifier = Modifier.weight(1f),
                            containerColor = Color.Transparent,
                            indicator = { tabPositions ->
                                with(TabRowDefaults) {
                                    // tabIndicatorOffset moves and sizes the indicator to match
                                    // the position of the selected tab.
                                    SecondaryIndicator(
                                        modifier = Modifier.tabIndicatorOffset(tabPositions[selectedTab]),
                                    )
                                }
                            },
                            divider = {},
                            tabs = {
                                Tab(
                                    selected = selectedTab == 0,
                                    onClick = { selectedTab = 0 },
                                    text = { Text(text = stringResource(R.string.txt_ai_history_recently_sub)) },
                                )
                                Tab(
                                    selected = selectedTab == 1,
                                    onClick = { selectedTab = 1 },
                                    text = { Text(text = stringResource(R.string.favorite_text)) },
                                )
                            },
                        )
                    }
                    // A Spacer with only top padding takes that 20dp as its height, which
                    // separates the tab bar from the hint row.
                    Spacer(modifier = Modifier.padding(top = 20.dp))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = stringResource(R.string.txt_ai_history_tap),
                            modifier = Modifier.weight(1f),
                            color = Color(0xFF8F96A1),
                            fontSize = 15.sp,
                            fontFamily = FontFamily(Font(R.font.roboto_regular)),
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        // The label text comes from order.labelRes via the Context. The order
                        // itself is the view model's sortOrder, so a tap only logs and calls
                        // onSortClick, and the label changes only after the caller updates that
                        // order. With the default empty onSortClick, a tap just logs the event.
                        Text(
                            text = context.getString(order.labelRes),
                            modifier = Modifier
                                .clickable {
                                    EventLogger.sendEventLog("ai_chat_situation_history_sort")
                                    onSortClick()
                                },
                            style = LocalTextStyle.current.copy(
                                color = Color(0xFF555A64),
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Normal,
                                letterSpacing = (-0.01).em,
                            ),
                        )
                        Spacer(modifier = Modifier.width(5.dp))
                        AsyncImage(
                            model = R.drawable.icon_text_arrow,
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            colorFilter = ColorFilter.tint(Color(0xFFB0B4BC)),
                        )
                    }
                    // One list is chosen per recomposition from the selected tab, and both the
                    // header count and the LazyColumn use it, so switching tabs swaps what both
                    // show.
                    val situations = if (selectedTab == 0) list else favoriteList
                    Row(
                        modifier = Modifier.padding(20.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = if (selectedTab == 0) {
                                stringResource(R.string.txt_ai_history_recently_sub)
                            } else {
                                stringResource(R.string.favorite_text)
                            },
                            color = Color(0xFF121619),
                            fontSize = 20.sp,
                            fontFamily = FontFamily(Font(R.font.roboto_semibold)),
                        )
                        Spacer(modifier = Modifier.size(8.dp))
                        // The count is the size of the list on screen, formatted into the count
                        // string; an empty list shows 0.
                        Text(
                            text = if (selectedTab == 0) {
                                stringResource(R.string.statistic_search_times, situations.size)
                            } else {
                                stringResource(R.string.statistic_search_times, situations.size)
                            },
                            color = Color(0xFF8F96A1),
                            fontSize = 15.sp,
                            fontFamily = FontFamily(Font(R.font.roboto_regular)),
                        )
                    }
                    //상황 리스트
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(start = 20.dp, end = 20.dp, bottom = 70.dp),
                    ) {
                        // Keying by situation id keeps each card's identity and remembered press
                        // state when the list is re-sorted or changes. LazyColumn requires keys to
                        // be unique, so two situations with the same id in one list would fail at
                        // runtime. The 70dp bottom content padding lets the last card scroll above
                        // the floating generate button. A card tap only sets pendingSituation,
                        // while a bookmark tap goes straight to onToggleFavorite without a dialog.
                        items(situations, key = { it.id }) { situation ->
                            SituationHistoryItem(
                                situation = situation,
                                onClick = {
                                    pendingSituation = situation
                                },
                                onFavoriteClick = {
                                    onToggleFavorite(situation)
                                },
                            )
                        }
                    }
                }
                // This Box is drawn after the Column in the same parent Box, so it floats over the
                // list at the bottom-end corner. The gradient is painted on this Box in a
                // 60dp-rounded shape, inset by the 14dp padding.
                Box(
                    modifier =
                        Modifier
                            .align(Alignment.BottomEnd)
                            .padding(14.dp)
                            .background(
                                brush =
                                    Brush.linearGradient(
                                        listOf(
                                            Color(0xFF09B1FF),
                                            Color(0xFFA64FFF),
                                        ),
                                    ),
                                shape = RoundedCornerShape(60.dp),
                            ),
                ) {
                    // The button's container is transparent and its content padding is zero, so
                    // the parent's gradient pill serves as its face. The text's own 20dp by 14dp
                    // padding sets the button size. A tap logs the event and then calls
                    // onFetchSituation.
                    Button(
                        onClick = {
                            EventLogger.sendEventLog("ai_chat_situation_history_generate_btn")
                            onFetchSituation()
                        },
                        modifier = Modifier,
                        shape = RoundedCornerShape(60.dp),
                        colors =
                            ButtonDefaults.buttonColors(
                                containerColor = Color.Transparent,
                            ),
                        contentPadding = PaddingValues(0.dp),
                        content = {
                            Text(
                                text = stringResource(R.string.txt_ai_history_generate),
                                modifier = Modifier.padding(horizontal = 20.dp, vertical = 14.dp),
                                color = Color.White,
                            )
                        },
                    )
                }
            }
        },
    )
}
