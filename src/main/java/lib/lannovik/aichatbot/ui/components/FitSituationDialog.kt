/*
 * Shows the fit-situation settings as a full-width dialog and lets the user add custom topics
 * through a second alert. It copies the current values from fitSituationSettings into local
 * Compose state, then passes those state holders to FitSituationContent, which reads and writes
 * them. Clicking learned history logs an event and then flips that flag. The custom topic callback
 * opens an AlertDialog. A non-blank entry submitted there is added to the custom list and becomes
 * the selected topic.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import lib.page.core.util.EventLogger
import lib.lannovik.aichatbot.R
import lib.lannovik.aichatbot.data.preferences.FitSituationSettings
import lib.lannovik.aichatbot.ui.AiChatIntent

@Composable
fun FitSituationDialog(
    fitSituationSettings: FitSituationSettings,
    onDismiss: () -> Unit,
    onIntent: (AiChatIntent) -> Unit,
    modifier: Modifier = Modifier
) {
    // These holders are remembered without keys, so they take their values from
    // fitSituationSettings only on the first composition. A later settings object passed in does
    // not reset them.
    val checkedHistory = remember { mutableStateOf(fitSituationSettings.includeHistory) }
    val checkedFavorites = remember { mutableStateOf(fitSituationSettings.includeFavorites) }
    val checkedCustome = remember {  mutableStateOf(fitSituationSettings.topic) }
    val editText = remember {  mutableStateOf(fitSituationSettings.additionalInfo) }
    val isOpenCustomAlert = remember { mutableStateOf(false) }
    // The custom list starts empty each time the dialog enters composition and grows only through
    // the alert's submit button.
    val customeList = remember { mutableStateOf(listOf<String>()) }

    // This is shared typing state for FitSituationContent and starts empty.
    val inputText = remember {  mutableStateOf("") }

    // Back press and outside taps both go to onDismiss. Turning off the platform default width
    // lets fillMaxWidth span the whole window.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {
        ConstraintLayout(modifier = modifier.fillMaxWidth()) {
            FitSituationContent(
                fitSituationSettings = fitSituationSettings,
                onIntent = onIntent,
                onDismiss = onDismiss,
                checkedHistory = checkedHistory,
                checkedFavorites = checkedFavorites,
                checkedCustome = checkedCustome,
                editText = editText,
                customList = customeList,
                inputText = inputText,
                onLearnedHistoryClick = {
                    if (checkedHistory.value) {
                        // The event name is chosen from the value before the toggle below. If
                        // history is currently on, this click turns it off, so the "off" event is
                        // sent.
                        EventLogger.sendEventLog("ai_chat_generate_learned_history_off")
                    } else {
                        EventLogger.sendEventLog("ai_chat_generate_learned_history_on")
                    }
                    checkedHistory.value = !checkedHistory.value
                },
                onCustomTopicClick = { isOpenCustomAlert.value = true }
            )
        }
    }

    // The alert is composed only while this flag is true. Its input state is remembered inside
    // this branch, so it is discarded whenever the branch leaves composition.
    if (isOpenCustomAlert.value) {
        val customInputText = remember {  mutableStateOf("") }

        AlertDialog(
            onDismissRequest = { isOpenCustomAlert.value = false },
            confirmButton = {
                TextButton(onClick = {
                    if (!customInputText.value.isBlank()) {
                        // Plus-assign builds a new list and stores it, so the state change
                        // triggers recomposition. There is no duplicate check, so submitting "a"
                        // twice gives ["a", "a"].
                        customeList.value += customInputText.value
                        checkedCustome.value = customInputText.value //자동 선택
                        // The field is cleared before the flag closes the alert.
                        customInputText.value = ""
                        isOpenCustomAlert.value = false
                    }
                }) {
                    Text(
                        text = stringResource(R.string.btn_submit),
                        color = Color.White
                    )
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    isOpenCustomAlert.value = false
                }) {
                    // Cancel closes the alert without changing the list or the selected topic.
                    Text(
                        text = stringResource(R.string.btn_btn_cancel),
                        color = Color.White
                    )
                }
            },
            title = {
                Text(
                    text = stringResource(R.string.title_situation_custom),
                    color = Color.White,
                    fontWeight = FontWeight.Bold
                )
            },
            text = {
                OutlinedTextField(
                    value = customInputText.value,
                    onValueChange = { customInputText.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text(text = stringResource(R.string.hint_situation_custom)) },
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        unfocusedTextColor = Color.White,
                        focusedTextColor = Color.White,
                        focusedContainerColor = Color(0xFF2D2D2D),
                        unfocusedContainerColor = Color(0xFF2D2D2D),
                        focusedBorderColor = Color(0xFF4A90E2),
                        unfocusedBorderColor = Color.Gray
                    )
                )
            },
            containerColor = Color(0xFF1A1A1A)
        )
    }
}
