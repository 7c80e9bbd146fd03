/*
 * Draws the chat's white input row: edits and sends become AiChatIntent values passed to onIntent,
 * while the sheet button launches toggleBottomSheet in the caller's scope, since sheet animations
 * are suspend calls.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lib.page.core.util.EventLogger
import lib.lannovik.aichatbot.ui.components.ChatInputField

@Composable
internal fun AiChatBottomBar(
    state: AiChatState,
    onIntent: (AiChatIntent) -> Unit,
    scope: CoroutineScope,
    sheetState: BottomSheetScaffoldState
) {
    // Remembered so one source survives recomposition; together with indication = null it lets a
    // tap on the field be logged without a ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The shown text comes only from state.currentUserInput, so typing shows up after the
        // intent updates state; enabled is false while isAiResponding is true.
        ChatInputField(
            modifier = Modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { EventLogger.sendEventLog("ai_chat_textbox_click") }
            ),
            value = state.currentUserInput,
            onValueChange = { onIntent(AiChatIntent.UpdateUserInput(it)) },
            onSend = { onIntent(AiChatIntent.SendMessage) },
            onClickToggleBottomSheet = { scope.launch { toggleBottomSheet(sheetState) } },
            enabled = !state.isAiResponding
        )
    }
}
