/*
 * Builds the parts of the AI tutor chat page in Compose, plus the entry points of its other
 * navigation destinations. Every part reads a single AiChatState and reports user actions through
 * onIntent as AiChatIntent values, so none of them owns chat data. The only local state is whether
 * the guide bubble has been closed and where each anchored text button was last laid out.
 * ChatContent stacks the header, a wrapping row of buttons and the chat list inside a bottom sheet
 * scaffold, while the input bar and the bubble are separate composables. The three destination
 * functions draw nothing when there is no current back stack entry.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import kotlinx.serialization.Serializable
import lib.page.core.util.EventLogger
import lib.lannovik.R
import lib.lannovik.aichatbot.data.database.SituationType
import lib.lannovik.aichatbot.data.ui.CommonChat
import lib.lannovik.aichatbot.ui.components.AiTutorBubble
import lib.lannovik.aichatbot.ui.components.ChatInputField
import lib.lannovik.aichatbot.util.AnchorInfo

// Navigation destinations of the AI tutor screen's NavHost.
@Serializable
data object AiChatMain

/**
 * Each destination is a route with no arguments, so a serializable object is enough.
 */
@Serializable
data object SituationHistory

@Serializable
data object SettingModalBottomSheet

@Serializable
data object SortOrderBottomSheet

/** The slots AiChatMainScreen's SubcomposeLayout measures: the input bar, the bubble above it, the chat content. */
enum class ChatLayoutSlot { Bottom, Bubble, Content }

/** The input bar at the bottom: typing updates the input, send sends it, the left button opens the study sheet. */
@Composable
internal fun ChatInputBar(
    state: AiChatState,
    onIntent: (AiChatIntent) -> Unit,
    onShowSheet: () -> Unit,
) {
    // Every keystroke becomes an UpdateUserInput intent, so the text shown always comes from the
    // state's currentUserInput rather than from field-local state.
    ChatInputField(
        modifier = Modifier.background(Color.White),
        value = state.currentUserInput,
        onValueChange = { onIntent(AiChatIntent.UpdateUserInput(it)) },
        onSend = { onIntent(AiChatIntent.SendMessage) },
        onClickToggleBottomSheet = onShowSheet,
        enabled = !state.isAiResponding,
    )
}

/**
 * Above the input bar: the tutor's guide bubble for a normal situation (closed by a tap), the
 * "new situation" button for a preset one. Nothing shows while the study sheet is open.
 */
@Composable
internal fun ChatBubbleArea(
    state: AiChatState,
    sheetState: SheetState,
    onIntent: (AiChatIntent) -> Unit,
) {
    // This flag is kept locally, not in AiChatState, so a closed guide stays hidden only while
    // this composable remains in the composition.
    var isGuideVisible by remember { mutableStateOf(true) }
    // Any sheet value other than Hidden, including partly expanded, hides the whole area.
    if (sheetState.currentValue != SheetValue.Hidden) return
    when (state.currentSituation.type) {
        SituationType.Normal -> if (isGuideVisible) {
            AiTutorBubble(onClick = {
                EventLogger.sendEventLog("ai_chat_guide_close")
                isGuideVisible = false
            })
        }
        // Preset situations get a button that logs the click and then sends StartNewSituation.
        SituationType.Preset -> Button(
            modifier = Modifier.padding(bottom = 14.dp),
            onClick = {
                EventLogger.sendEventLog("ai_chat_custom_situation_click")
                onIntent(AiChatIntent.StartNewSituation)
            },
        ) {
            Text(stringResource(R.string.txt_ai_chat_request_new_situation))
        }
    }
}

/**
 * The chat page: a header (close, situation title, settings; below them level, tone, new chat, study), the chat list
 * with room at the bottom for the bar and the bubble, and the study-cards sheet of [scaffoldState].
 * The header's study button calls [onSettingClick], which the screen passes as "open the sheet".
 */
@Composable
internal fun ChatContent(
    scaffoldState: BottomSheetScaffoldState,
    headerHeight: Dp,
    state: AiChatState,
    onIntent: (AiChatIntent) -> Unit,
    levelText: String,
    toneText: String,
    bottomPadding: Dp,
    onSettingClick: () -> Unit,
    onLevelClick: (AnchorInfo) -> Unit,
    onToneClick: (AnchorInfo) -> Unit,
) {
    // A peek height of 0 keeps the sheet entirely out of view when it is collapsed.
    BottomSheetScaffold(
        scaffoldState = scaffoldState,
        sheetPeekHeight = 0.dp,
        sheetContent = {
            Column(Modifier.fillMaxWidth().padding(20.dp)) {
                Text(stringResource(R.string.txt_ai_chat_study_bottomsheet_list_top), fontSize = 17.sp)
                Text(stringResource(R.string.txt_ai_chat_study_bottomsheet_description), fontSize = 14.sp, color = Color(0xFF8F96A1))
                // The fixed 400.dp height gives the LazyColumn a bounded height inside the sheet's
                // Column, and longer lists scroll within it.
                LazyColumn(Modifier.fillMaxWidth().height(400.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Cards are keyed by id, which is the review item's seq, so two cards with the
                    // same seq would clash as duplicate LazyColumn keys.
                    items(state.recentStudyCards, key = { it.id }) { card ->
                        Column(Modifier.fillMaxWidth().background(Color(0xFFF0F3F8), RoundedCornerShape(12.dp)).padding(12.dp)) {
                            Text(card.title, fontSize = 16.sp)
                            // description is the card's tags joined with ", "; for example, tags a
                            // and b give "a, b", and no tags give an empty line.
                            Text(card.description, fontSize = 13.sp, color = Color(0xFF8F96A1))
                        }
                    }
                }
            }
        },
        containerColor = Color.White,
    ) {
        Column(Modifier.fillMaxSize()) {
            Row(
                modifier = Modifier.fillMaxWidth().height(headerHeight).padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onClick = {
                    EventLogger.sendEventLog("ai_chat_close")
                    onIntent(AiChatIntent.NavigateBack)
                }) { Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.ai_history_close)) }
                // The header height comes from headerHeight, so a long title is cut to one line
                // with an ellipsis instead of growing the row.
                Text(
                    state.currentSituation.title,
                    modifier = Modifier.weight(1f),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                IconButton(onClick = {
                    EventLogger.sendEventLog("ai_chat_setting")
                    onIntent(AiChatIntent.ShowSettingModalBottomSheet)
                }) { Icon(Icons.Filled.Settings, contentDescription = stringResource(R.string.ai_tutor_settings)) }
            }
            // Below them, wrapping as needed: one row is too narrow for all of them, which squeezed the last to nothing.
            FlowRow(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
                // After logging, each click passes the button's last recorded AnchorInfo on to
                // onLevelClick or onToneClick.
                AnchorTextButton(levelText) {
                    EventLogger.sendEventLog("ai_chat_level")
                    onLevelClick(it)
                }
                AnchorTextButton(toneText) {
                    EventLogger.sendEventLog("ai_chat_tone")
                    onToneClick(it)
                }
                // This button has the same label as the Preset bubble button but sends a different
                // intent: ShowSelectNewChatDialog rather than StartNewSituation.
                TextButton(onClick = { onIntent(AiChatIntent.ShowSelectNewChatDialog) }) {
                    Text(stringResource(R.string.txt_ai_chat_request_new_situation), maxLines = 1)
                }
                TextButton(onClick = onSettingClick) {
                    Text(stringResource(R.string.txt_ai_chat_study_bottomsheet_list_top), maxLines = 1)
                }
            }
            // weight(1f) gives the list whatever height the header rows leave. Because
            // bottomPadding is content padding, items still draw under that area but the last one
            // can scroll above it.
            LazyColumn(
                modifier = Modifier.fillMaxWidth().weight(1f),
                contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = bottomPadding),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                items(state.chatHistory, key = { it.id }) { chat -> ChatRow(chat) }
                // While a reply is pending or streaming, one extra item shows the pending user
                // message and the partial AI text; once both flags are false, the item goes away.
                if (state.isStreaming || state.isAiResponding) {
                    // A fixed key keeps this item's identity while its text changes from chunk to
                    // chunk.
                    item(key = "streaming") {
                        if (state.pendingUserMessage.isNotEmpty()) ChatText(state.pendingUserMessage, isUser = true)
                        // Before any text arrives the AI side shows "…"; an empty
                        // streamingAiMessage gives "…", while "Hel" shows as "Hel".
                        ChatText(state.streamingAiMessage.ifEmpty { "…" }, isUser = false)
                    }
                }
            }
        }
    }
}

// A text button that reports where it sits, so the screen can open its menu below it.
@Composable
private fun AnchorTextButton(text: String, onClick: (AnchorInfo) -> Unit) {
    // Starts at zero offset and zero size, so a click before the first layout pass reports those
    // values.
    var anchor by remember { mutableStateOf(AnchorInfo(IntOffset.Zero, androidx.compose.ui.unit.IntSize.Zero)) }
    TextButton(
        modifier = Modifier.onGloballyPositioned { coordinates ->
            val bounds = coordinates.boundsInRoot()
            // boundsInRoot gives floats that toInt truncates: a left of 12.7 px becomes 12. The
            // size is already in whole pixels.
            anchor = AnchorInfo(IntOffset(bounds.left.toInt(), bounds.top.toInt()), coordinates.size)
        },
        onClick = { onClick(anchor) },
    ) { Text(text, maxLines = 1) }
}

/**
 * Draws one history entry by its kind: a situation card with its opening sentence, the user and AI
 * lines of a chat, or a centred log line.
 */
@Composable
private fun ChatRow(chat: CommonChat) {
    when (chat) {
        is CommonChat.Situation -> Column(
            Modifier.fillMaxWidth().background(Color(0xFFF2F9FF), RoundedCornerShape(12.dp)).padding(12.dp),
        ) {
            Text(chat.situation.title, fontSize = 17.sp)
            Text(chat.sentence.text, fontSize = 15.sp)
        }
        is CommonChat.Chat -> Column(Modifier.fillMaxWidth()) {
            // An empty side is left out, so a turn can show only the user text or only the AI
            // reply.
            if (chat.chat.userSideChat.isNotEmpty()) ChatText(chat.chat.userSideChat, isUser = true)
            if (chat.aiMessage.text.isNotEmpty()) ChatText(chat.aiMessage.text, isUser = false)
            // The translation appears only when the message's tertiary-text flag is on and the
            // translation is not empty.
            if (chat.aiMessage.isTertiaryTextVisible && chat.aiMessage.translation.isNotEmpty()) {
                Text(chat.aiMessage.translation, fontSize = 13.sp, color = Color(0xFF8F96A1))
            }
        }
        is CommonChat.Log -> Text(
            chat.chat.log,
            modifier = Modifier.fillMaxWidth(),
            fontSize = 13.sp,
            color = Color(0xFF8F96A1),
            textAlign = androidx.compose.ui.text.style.TextAlign.Center,
        )
    }
}

/**
 * A message bubble, aligned right for the user and left for the AI, at most 300.dp wide so that
 * long text wraps.
 */
@Composable
private fun ChatText(text: String, isUser: Boolean) {
    Box(Modifier.fillMaxWidth(), contentAlignment = if (isUser) Alignment.CenterEnd else Alignment.CenterStart) {
        Text(
            text,
            modifier = Modifier
                .widthIn(max = 300.dp)
                .background(if (isUser) Color(0xFFE3F6FD) else Color(0xFFF0F3F8), RoundedCornerShape(16.dp))
                .padding(horizontal = 12.dp, vertical = 8.dp),
            fontSize = 16.sp,
        )
    }
}

/** The settings sheet destination: the settings screen with its own view model, closed by popping it. */
@Composable
internal fun ChatSettingBottomSheet(navController: NavHostController) {
    // Draws nothing when there is no current back stack entry; otherwise the settings content
    // renders against that entry.
    val entry = navController.currentBackStackEntry ?: return
    AiChatSettingSheetContent(navController).renderSettingBottomSheet(entry)
}

/** The sort order sheet destination over the situation history. */
@Composable
internal fun SortOrderSheet(navController: NavHostController) {
    // Same guard as the settings sheet: no current entry means nothing is drawn.
    val entry = navController.currentBackStackEntry ?: return
    AiChatSortOrderSheetContent(navController).renderSortOrderSheet(entry)
}

/** The situation history destination, wired to the chat view model. */
@Composable
internal fun AnimatedContentScope.SituationHistoryScreen(navController: NavHostController, viewModel: AiChatViewModel) {
    // Passes this AnimatedContentScope on and shares the chat screen's view model instead of
    // creating another.
    val entry = navController.currentBackStackEntry ?: return
    AiChatSituationHistoryContent(navController, viewModel).renderSituationHistory(this, entry)
}
