/*
 * Builds the body of the study-card bottom sheet and the chat input under it, driven by an
 * AiChatState snapshot and an AiChatViewModel that receives intents. renderSheet draws a
 * close-button row, then a titled white panel with a fixed 400dp gray card list, then a separate
 * white box holding ChatInputField. Because it extends ColumnScope, the panel column and the input
 * box both stack as siblings in the caller's column. The sheet closes only by writing false into
 * the caller-owned showSheet state. populateHistory fills the list from recentStudyCards, one
 * StudyCardItem per card, between spacer items.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lib.lannovik.R
import lib.lannovik.aichatbot.ui.AiChatIntent
import lib.lannovik.aichatbot.ui.AiChatState
import lib.lannovik.aichatbot.ui.AiChatViewModel

/**
 * 학습카드 Bottom sheet
 */
@Composable
internal fun ColumnScope.renderSheet(
    showSheet: MutableState<Boolean>,
    aiChatState: AiChatState,
    onIntent: AiChatViewModel
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 바텀시트 닫기 (X) - 상단 오른쪽 배치
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
        ) {
            // Writing false to the shared MutableState is how the sheet dismisses itself; nothing
            // in this composable sets it back to true.
            IconButton(
                modifier = Modifier.align(alignment = Alignment.TopEnd),
                onClick = { showSheet.value = false }
            ) {
                Icon(
                    modifier = Modifier.fillMaxSize(),
                    painter = painterResource(id = R.drawable.ic_chat_ai_close_button),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                )
        ) {
            // 상단 타이틀
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, top = 17.dp, bottom = 0.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Icon(
                    modifier = Modifier.size(17.dp),
                    painter = painterResource(id = R.drawable.ic_noti_interval),
                    contentDescription = null,
                    tint = Color.Unspecified
                )

                Spacer(modifier = Modifier.size(6.dp))

                // weight(1f) stretches the title across the row, pushing the small close icon
                // after it to the right edge.
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = R.string.txt_ai_chat_study_bottomsheet_list_top),
                    color = Color(0xFF888A64),
                    fontFamily = FontFamily(Font(R.font.roboto_medium))
                )

                // Second dismiss control in the title row, with the same effect as the top close
                // button.
                IconButton(
                    modifier = Modifier
                        .padding(end = 4.dp)
                        .size(width = 20.dp, height = 14.dp),
                    onClick = {
                        showSheet.value = false
                    }
                ) {
                    Icon(
                        modifier = Modifier.fillMaxSize(),
                        painter = painterResource(id = R.drawable.ic_ai_chat_bottom_sheet_close),
                        contentDescription = null,
                        tint = Color.Unspecified
                    )
                }
            }

            Spacer(modifier = Modifier.size(14.dp))

            // 하단 설명첵스트
            Text(
                modifier = Modifier.padding(start = 20.dp),
                text = stringResource(id = R.string.txt_ai_chat_study_bottomsheet_description),
                color = Color.Gray,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.roboto_regular))
            )

            // 카드 리스트
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 14.dp)
                    .background(color = Color(0XFFF0F3F8))
                    .height(400.dp)
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // The modifier chain above is order-sensitive. The first top padding lies outside
                // the gray background, and the later horizontal padding insets the cards 20dp
                // inside the gray area.
                populateHistory(aiChatState, this)
            }
        }
    }

    // Emitted after the panel column, so in the caller's ColumnScope the input field sits below
    // the card list.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color.White)
    ) {
        // The text field and send button are both disabled while aiChatState.isAiResponding is
        // true. Typed text goes up as UpdateUserInput and comes back through currentUserInput, so
        // the field shows only what the state holds.
        ChatInputField(
            onMessageChanged = {
                onIntent.onIntent(AiChatIntent.UpdateUserInput(it))
            },
            userInput = aiChatState.currentUserInput,
            onSendMessage = { onIntent.onIntent(AiChatIntent.SendMessage) },
            onStopAnswers = {},
            isTextFieldEnabled = !aiChatState.isAiResponding,
            isSendButtonEnabled = !aiChatState.isAiResponding
        )
    }
}

/**
 * Adds items into the given LazyListScope. With spacedBy(10dp) between items, the leading 14dp
 * spacer puts the first card 14 + 10 = 24dp below the list top. The trailing 4dp spacer leaves 10
 * + 4 = 14dp after the last card.
 */
private fun populateHistory(
    aiChatState: AiChatState,
    lazyListScope: LazyListScope
) {
    with(lazyListScope) {
        item { Spacer(modifier = Modifier.size(14.dp)) }
        if (aiChatState.recentStudyCards.isEmpty()) {
            // An empty history still gets one empty item and no placeholder text. The trailing
            // spacer is skipped in this branch.
            item { }
        } else {
            // Keys come from each card's id, so ids in recentStudyCards must be unique or
            // LazyColumn throws. Stable keys also let item state follow a card when the list
            // changes order. contentType null puts every card in the same type.
            items(
                count = aiChatState.recentStudyCards.size,
                key = { aiChatState.recentStudyCards[it].id },
                contentType = { null }
            ) { index ->
                StudyCardItem(studyHistory = aiChatState.recentStudyCards[index])
            }
            item { Spacer(modifier = Modifier.size(4.dp)) }
        }
    }
}
