/*
 * Lays out the custom situation dialog as one white rounded card. All its inputs live in
 * MutableState objects the caller owns, so their values survive recomposition and the caller can
 * read them. Tapping an added situation copies it into the situation field, where it can still be
 * edited. The request button logs an event and sends FetchCustomSituation, built from a copy of
 * the given settings with the four current inputs. Only the cancel button calls onDismiss.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lib.page.core.util.EventLogger
import lib.lannovik.R
import lib.lannovik.aichatbot.data.preferences.FitSituationSettings
import lib.lannovik.aichatbot.ui.AiChatIntent

/**
 * The body of the custom situation dialog: learning history and favourites switches, the situation
 * (typed or picked from the added ones) and its details. The request button saves these settings
 * and asks the AI for matching situations.
 */
@Composable
internal fun FitSituationContent(
    fitSituationSettings: FitSituationSettings,
    onIntent: (AiChatIntent) -> Unit,
    onDismiss: () -> Unit,
    checkedHistory: MutableState<Boolean>,
    checkedFavorites: MutableState<Boolean>,
    checkedCustome: MutableState<String>,
    editText: MutableState<String>,
    customList: MutableState<List<String>>,
    inputText: MutableState<String>,
    onLearnedHistoryClick: () -> Unit,
    onCustomTopicClick: () -> Unit,
) {
    // The outer padding insets the card from the dialog edges, the background draws the card, and
    // the inner padding insets the content inside it. Reordering these modifiers changes which
    // area is painted white.
    Column(
        modifier = Modifier
            .padding(20.dp)
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(20.dp))
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(stringResource(R.string.txt_ai_chat_custom_situation_title), fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
        Text(stringResource(R.string.txt_ai_chat_custom_situation_description), fontSize = 14.sp, color = Color(0xFF8F96A1))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The box does not write checkedHistory itself. Its check only changes if
            // onLearnedHistoryClick updates that state.
            Checkbox(checked = checkedHistory.value, onCheckedChange = { onLearnedHistoryClick() })
            Text(stringResource(R.string.txt_ai_chat_custom_situation_include_study))
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The favourites box writes its new value straight into checkedFavorites.
            Checkbox(checked = checkedFavorites.value, onCheckedChange = { checkedFavorites.value = it })
            Text(stringResource(R.string.txt_ai_chat_custom_situation_include_favorite))
        }
        // One button per added situation. Choosing one replaces whatever is in the situation
        // field.
        customList.value.forEach { custom ->
            TextButton(onClick = { checkedCustome.value = custom }) { Text(custom) }
        }
        TextButton(onClick = onCustomTopicClick) { Text(stringResource(R.string.title_situation_custom)) }
        // This field and the added-situation buttons share checkedCustome, so typing and picking
        // edit the same value.
        OutlinedTextField(
            value = checkedCustome.value,
            onValueChange = { checkedCustome.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.txt_ai_chat_custom_situation_topic)) },
            singleLine = true,
        )
        // A multi-line field; its text becomes detail in the request.
        OutlinedTextField(
            value = editText.value,
            onValueChange = { editText.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.txt_ai_chat_custom_situation_my_setting)) },
        )
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
            // The event is logged before the intent is sent. enabled takes the favourites box and
            // personalized takes the history box. Fields of fitSituationSettings not listed here
            // keep their values.
            Button(onClick = {
                EventLogger.sendEventLog("ai_chat_generate_request")
                onIntent(
                    AiChatIntent.FetchCustomSituation(
                        fitSituationSettings.copy(
                            enabled = checkedFavorites.value,
                            personalized = checkedHistory.value,
                            situation = checkedCustome.value,
                            detail = editText.value,
                        )
                    )
                )
            }) { Text(stringResource(R.string.txt_ai_history_generate)) }
        }
    }
}
