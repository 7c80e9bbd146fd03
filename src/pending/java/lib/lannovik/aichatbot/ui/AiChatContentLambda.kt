/*
 * Lays out the body of the chat screen. It shows a lazily composed message list under a situation
 * card. The card slides off while the user scrolls down and comes back while they scroll up. It
 * also adds a scroll-to-top button and a dim overlay while the bottom sheet is expanded. The
 * card's measured height goes through barSize into both the list's top content padding and the
 * slide distance. Two snapshotFlow collectors on the shared list state drive the card's visibility
 * and its slide. User actions become AiChatIntent values through onIntent, or they set the menu
 * and anchor states the caller owns.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FileUpload
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.lannovik.R
import lib.lannovik.aichatbot.data.ui.CommonChat
import lib.lannovik.aichatbot.ui.components.SituationCardContent
import lib.lannovik.aichatbot.util.AnchorInfo

/**
 * Scaffold content of the AI chat main screen: chat history, situation card and scroll controls.
 */
@Composable
internal fun AiChatMainContent(
    innerPadding: PaddingValues,
    state: AiChatState,
    sheetState: BottomSheetScaffoldState,
    isListAtBottom: State<Boolean>,
    subcomposeScope: SubcomposeMeasureScope,
    contentKey: Int,
    bottomBarHeightPx: Int,
    onIntent: (AiChatIntent) -> Unit,
    scope: CoroutineScope,
    levelMenuState: MutableState<Boolean>,
    toneMenuState: MutableState<Boolean>,
    levelAnchorState: MutableState<AnchorInfo?>,
    toneAnchorState: MutableState<AnchorInfo?>,
) {
    // Only the start, top and end insets are applied, so the content runs under the bottom bar.
    // The bottom space comes instead from the list's content padding, which is built from
    // bottomBarHeightPx.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                PaddingValues(
                    start = innerPadding.calculateStartPadding(LocalLayoutDirection.current),
                    top = innerPadding.calculateTopPadding(),
                    end = innerPadding.calculateEndPadding(LocalLayoutDirection.current),
                    bottom = 0.dp
                )
            )
    ) {
        val lazyColumnListState = rememberLazyListState()
        val chatSize = state.chatHistory.size
        val isAiResponding = state.isAiResponding
        // Keyed on the message count and the responding flag, so this reruns when a message is
        // added or the loading row appears or disappears.
        LaunchedEffect(chatSize, isAiResponding) {
            val lastVisibleItem =
                lazyColumnListState.layoutInfo.visibleItemsInfo.lastOrNull()
            // When the AI is responding, totalItems includes the loading row. For example, with 10
            // items a last visible index of 8 counts as near the bottom (8 > 7), but 7 does not.
            val totalItems = lazyColumnListState.layoutInfo.totalItemsCount
            // 마지막 항목 근처가 보이는 경우에만 목록 끝으로 자동 스크롤합니다.
            val isNearBottom =
                lastVisibleItem != null && lastVisibleItem.index > totalItems - 3

            if (isNearBottom) {
                lazyColumnListState.scrollToItem(totalItems)
            }
        }

        // Bottom gradient fade
        if (!isListAtBottom.value) {
            // The fade is drawn at half opacity and stretched to the full width along the bottom
            // edge. It is shown only while the list is not at its end.
            AsyncImage(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .alpha(0.5f),
                model = R.drawable.ic_ai_chat_history_blur,
                contentDescription = null,
                contentScale = ContentScale.FillWidth,
            )
        }

        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxSize()
        ) {
            // Logs the history size at error level each time this scope recomposes.
            CLog.e("JDI_HH", "state.chatHistory : ${state.chatHistory.size}")
            // switchState is written both by the near-top collector below and by the card's
            // onShowCard. switchOn simply mirrors it and is passed to the card as isVisible.
            val switchState = remember { mutableStateOf(true) }
            val switchOn by remember {
                derivedStateOf {
                    switchState.value
                }
            }

            // This is the card height in pixels, taken from onSizeChanged. It stays 0 until the
            // card is first measured, so the first frame has no top padding and no slide distance.
            val barSize = remember { mutableStateOf(0f) }
            // Together with lastScrollOffset, this holds the previous first-visible position that
            // the next scroll event is compared against.
            val lastScrollIndex = remember { mutableStateOf(0) }
            val lastScrollOffset = remember { mutableStateOf(0) }
            // This is the target translation, either 0 (shown) or minus the card height (hidden).
            // The animation below eases toward it over 150 ms, and the result feeds the card's
            // graphicsLayer.
            val topBarOffset = remember { mutableStateOf(0f) }
            val barHeightPx by
            animateFloatAsState(
                topBarOffset.value,
                tween(150),
                label = "topBarOffset"
            )

            // Emits true while the first item is visible and scrolled less than 100 px.
            // snapshotFlow only emits when that result changes, so switchState flips at the
            // threshold rather than on every pixel.
            LaunchedEffect(lazyColumnListState) {
                snapshotFlow {
                    lazyColumnListState.firstVisibleItemIndex == 0 &&
                            lazyColumnListState.firstVisibleItemScrollOffset < 100
                }.collect { switchState.value = it }
            }

            // Hide the situation card while scrolling down, show it again while scrolling up
            LaunchedEffect(lazyColumnListState) {
                // For example, moving from (3, 40) to (3, 60) counts as down and hides the card.
                // Moving on to (3, 20) counts as up and returns it. An unchanged position also
                // counts as up.
                snapshotFlow {
                    lazyColumnListState.firstVisibleItemIndex to lazyColumnListState.firstVisibleItemScrollOffset
                }.collect { (index, offset) ->
                    val scrolledDown = index > lastScrollIndex.value ||
                            (index == lastScrollIndex.value && offset > lastScrollOffset.value)
                    // barSize is read when the event arrives, so the hide distance follows the
                    // card's current height.
                    topBarOffset.value = if (scrolledDown) -barSize.value else 0f
                    // Must be stored after the comparison, so the next event is measured against
                    // this one.
                    lastScrollIndex.value = index
                    lastScrollOffset.value = offset
                }
            }

            // Recomputed when density, contentKey, currentSituation or the card height change. The
            // top padding equals the card height so the first message starts below the card.
            val contentPadding by produceState(
                PaddingValues.Zero,
                subcomposeScope.density,
                contentKey,
                state.currentSituation,
                barSize.value
            ) {
                // The scope's density converts pixels to dp. For example, at density 2 a 240 px
                // card gives 120.dp of top padding.
                value = with(subcomposeScope) {
                    PaddingValues(
                        top = barSize.value.toDp(),
                        bottom = bottomBarHeightPx.toDp(),
                    )
                }
            }

            // The horizontal padding sits on the modifier, while the vertical space comes from
            // contentPadding, so items still scroll through the padded top and bottom areas.
            LazyColumn(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                state = lazyColumnListState,
                contentPadding = contentPadding,
            ) {
                // Items are keyed by chat.id so their state follows the message. A duplicate id
                // makes LazyColumn throw. Sender grouping compares runtime classes. For [User,
                // User, Ai], index 0 has no previous message (false) and is not last (false),
                // index 1 is same-as-previous and last of its run, and index 2 is new and last.
                itemsIndexed(state.chatHistory, key = { _, chat -> chat.id }) { index, chat ->
                    val isSameSenderAsPrevious =
                        state.chatHistory.getOrNull(index - 1)?.javaClass == chat.javaClass

                    val isLastOfSameSender =
                        state.chatHistory.getOrNull(index + 1)?.javaClass != chat.javaClass

                    when (chat) {
                        is CommonChat.UserChat -> {
                            // Retry sends the failed user message itself back through onIntent.
                            TextSendChat(
                                chat = chat,
                                isLastOfSameSender = isLastOfSameSender,
                                isSameSenderAsPrevious = isSameSenderAsPrevious,
                                onRetry = {
                                    onIntent(AiChatIntent.RetryMessage(chat))
                                }
                            )
                        }

                        is CommonChat.AiChat -> {
                            AiResponseChat(
                                chat = chat,
                                isLastOfSameSender = isLastOfSameSender,
                                isSameSenderAsPrevious = isSameSenderAsPrevious,
                            )
                        }
                    }
                }

                // The loading row is added after the history with its own key and content type,
                // and it counts toward totalItems in the auto-scroll check.
                if (state.isAiResponding) {
                    item("loading", "loadingContent") {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(40.dp),
                        ) {
                            LinearProgressIndicator(
                                modifier = Modifier.align(Alignment.Center)
                            )
                        }
                    }
                }
            }
            // The card is drawn after the list, so it sits on top. onSizeChanged comes before
            // graphicsLayer, so barSize is the untranslated height, which lets the card slide up
            // by exactly its own height.
            SituationCardContent(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .onSizeChanged { size -> barSize.value = size.height.toFloat() }
                    .graphicsLayer { translationY = barHeightPx },
                isVisible = switchOn,
                currentSituation = state.currentSituation,
                currentSetting = state.chatApiSetting,
                onNewChat = { onIntent(AiChatIntent.ShowSelectNewChatDialog) },
                onCloseChat = {
                    EventLogger.sendEventLog("ai_chat_close")
                    onIntent(AiChatIntent.NavigateBack)
                },
                onSettingChat = {
                    EventLogger.sendEventLog("ai_chat_setting")
                    onIntent(AiChatIntent.ShowSettingModalBottomSheet)
                },
                onClickLevel = {
                    EventLogger.sendEventLog("ai_chat_level")
                    levelMenuState.value = true
                },
                onClickTone = {
                    EventLogger.sendEventLog("ai_chat_tone")
                    toneMenuState.value = true
                },
                onSelectLevel = { levelAnchorState.value = it },
                onSelectTone = { toneAnchorState.value = it },
                onShowCard = { switchState.value = true },
                editSituationTwo = {
                    onIntent(AiChatIntent.ShowEditSituationDialog)
                })
        }

        // The scroll button column exists only when there is at least one message.
        if (state.chatHistory.isNotEmpty()) {
            Column(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 14.dp, bottom = 12.dp)
            ) {
                // The button appears only once the list cannot scroll further forward, that is, at
                // its end. Tapping it animates back to item 0.
                if (!lazyColumnListState.canScrollForward) {
                    IconButton(
                        onClick = {
                            scope.launch {
                                lazyColumnListState.animateScrollToItem(0)
                            }
                        },
                    ) {
                        Icon(
                            modifier = Modifier
                                .size(24.dp),
                            imageVector = Icons.Filled.FileUpload,
                            contentDescription = null,
                        )
                    }
                }
            }
        }

        // This is drawn last, so while the sheet is expanded a half-black layer covers everything
        // in this Box. The partially expanded and hidden states add nothing.
        when (sheetState.bottomSheetState.currentValue) {
            SheetValue.Expanded -> {
                Spacer(
                    modifier = Modifier
                        .background(color = Color.Black.copy(alpha = 0.5f))
                        .fillMaxSize()
                )
            }

            SheetValue.PartiallyExpanded, SheetValue.Hidden -> {
            }
        }
    }
}
