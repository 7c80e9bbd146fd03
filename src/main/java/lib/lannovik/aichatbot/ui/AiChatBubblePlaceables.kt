/*
 * Draws a helper element for the AI chat, chosen by the current situation type. For a Normal
 * situation it shows the tutor bubble until the user taps it or the soft keyboard appears. For a
 * Preset situation it shows a gradient pill that asks for a new situation, but only while both the
 * keyboard and the bottom sheet are hidden. Keyboard visibility comes from rememberKeyboardVisible
 * and sheet visibility from the scaffold's sheet state. A tap on the pill goes back to the caller
 * through onCustomClick as a StartNewSituation intent.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import coil3.compose.AsyncImage

import lib.page.core.util.EventLogger
import lib.lannovik.R
import lib.lannovik.aichatbot.data.database.SituationType
import lib.lannovik.aichatbot.ui.components.AiTutorBubble
import lib.lannovik.aichatbot.util.rememberKeyboardVisible

@Composable
internal fun renderBubble(
    state: AiChatState,
    sheetScaffoldState: BottomSheetScaffoldState,
    onCustomClick: (AiChatIntent) -> Unit,
) {
    // This is read once here and shared by both branches, so each branch recomposes when the
    // keyboard shows or hides.
    val isKeyBoardVisible by rememberKeyboardVisible()
    when (state.currentSituation.type) {
        SituationType.Normal -> {
            // This state lives only while the Normal branch is in composition. Switching to Preset
            // and back recreates it as true, so the bubble reappears.
            var isVisible by remember { mutableStateOf(true) }

            // Hide the tutor bubble once the keyboard shows up
            LaunchedEffect(Unit) {
                // The effect is keyed on Unit, so the collector starts only once. snapshotFlow
                // re-reads the delegated keyboard state and emits on each change. Only a true
                // value acts, so hiding the keyboard again never brings the bubble back.
                snapshotFlow { isKeyBoardVisible }.collect { visible ->
                    if (visible) {
                        isVisible = false
                    }
                }
            }

            // Once this is false, nothing in this branch sets it back to true; a tap and the
            // keyboard both only clear it.
            if (isVisible) {
                AiTutorBubble(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        EventLogger.sendEventLog("ai_chat_guide_close")
                        isVisible = false
                    }
                )
            }
        }

        SituationType.Preset -> {
            // NOTE: [sheetScaffoldState.bottomSheetState] 를 원하는 key 값으로 사용해야 함.
            val isBottomSheetVisible by remember(sheetScaffoldState.bottomSheetState) {
                // derivedStateOf recomputes only the hidden-or-not answer. Any sheet value other
                // than Hidden, for example PartiallyExpanded, counts as visible.
                derivedStateOf {
                    sheetScaffoldState.bottomSheetState.currentValue != SheetValue.Hidden
                }
            }

            // The pill shows only when the keyboard is down and the sheet is Hidden. It disappears
            // as soon as either one comes up.
            if (isKeyBoardVisible.not() && isBottomSheetVisible.not()) {
                // This logs the click, sends StartNewSituation and then logs the show event, in
                // that order, so the show event is recorded after the intent is dispatched.
                fun openCustomSituation() {
                    EventLogger.sendEventLog("ai_chat_custom_situation_click")
                    onCustomClick(AiChatIntent.StartNewSituation)
                    EventLogger.sendEventLog("ai_chat_custom_show")
                }
                // The bottom padding comes before the background, so the 14dp gap stays outside
                // the gradient. The inner padding comes after clickable, so the whole padded pill
                // is the tap target. indication = null gives taps no ripple.
                Row(
                    modifier = Modifier
                        .padding(bottom = 14.dp)
                        .background(
                            brush = Brush.linearGradient(
                                colors = listOf(
                                    Color(0xFF09B1FF),
                                    Color(0xFFA64FFF)
                                )
                            ),
                            shape = RoundedCornerShape(60.dp)
                        )
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {
                                openCustomSituation()
                            },
                        )
                        .padding(horizontal = 16.dp, vertical = 14.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon is decorative, with no content description, and is tinted white to
                    // match the label.
                    AsyncImage(
                        model = R.drawable.ic_magic_stick,
                        modifier = Modifier.size(16.dp),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(color = Color.White),
                    )

                    Spacer(Modifier.width(5.dp))

                    // The style starts from LocalTextStyle and overrides only color, size, weight
                    // and letter spacing.
                    Text(
                        text = stringResource(R.string.txt_ai_chat_request_new_situation),
                        modifier = Modifier,
                        style = LocalTextStyle.current.copy(
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                            letterSpacing = (-0.02).em,
                        ),
                    )
                }
            }
        }
    }
}
