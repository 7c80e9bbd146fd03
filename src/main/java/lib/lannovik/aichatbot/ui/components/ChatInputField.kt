/*
 * Draws a chat composer row: a round image button that calls onClickToggleBottomSheet, then a
 * bordered box with a text field and a send image. The caller owns the text as a TextFieldValue.
 * Edits go into a local copy and are passed back through onValueChange from an effect, so the
 * caller must send the new value back down. The hint and the send tap both read the caller's
 * value, not the local copy. Tapping send only calls onSend; nothing here clears the text.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import lib.lannovik.R

/**
 * The enabled flag turns off both the text field and the send tap, while isReadOnly only affects
 * the field.
 */
@Composable
fun ChatInputField(
    modifier: Modifier = Modifier,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    onSend: () -> Unit,
    onClickToggleBottomSheet: () -> Unit,
    enabled: Boolean = true,
    isReadOnly: Boolean = false
) {
    // Horizontal layout: 10dp outer margin, 64dp toggle, 8dp gap, the flexible input box, then
    // 16dp outer margin.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(10.dp))

        Column {
            // Padding comes after clickable, so the whole 30dp-high pill takes taps while the icon is
            // drawn 5.5dp inside the ring. No ripple is shown.
            AsyncImage(
                model = R.drawable.ic_ai_chat_study,
                contentDescription = null,
                modifier = Modifier
                    .size(width = 64.dp, height = 30.dp)
                    .border(
                        width = 1.dp,
                        color = Color(0xFF00BFF5),
                        shape = CircleShape
                    )
                    .background(Color.White, shape = CircleShape)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onClickToggleBottomSheet
                    )
                    .padding(5.5.dp)
            )

        }

        Spacer(modifier = Modifier.width(8.dp))

        // The weight gives this box all the width left after the fixed spacers and toggle. The
        // 14dp vertical padding sits inside the 1.5dp rounded border.
        Row(
            modifier = Modifier
                .weight(1f)
                .border(
                    width = 1.5.dp,
                    color = Color(0xFFE2E6EB),
                    shape = RoundedCornerShape(14.dp)
                )
                .background(Color.White)
                .padding(vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Inside the box there is a 14dp start inset, a 10dp gap before the 56dp send image,
            // and a 16dp end inset.
            Spacer(modifier = Modifier.width(14.dp))

            // The weight lets the text column take whatever width the send image and insets leave.
            Column(modifier = Modifier.weight(1f)) {
                // The local state is keyed on value, so a new value from the caller (for example,
                // cleared to empty) replaces it. If the caller passes back the same value, the
                // state is kept.
                var textValue by remember(value) { mutableStateOf(value) }
                // The effect restarts each time textValue changes and reports it after
                // composition, not inside the field's own callback. It also runs once on first
                // composition with the initial value. It runs again when the caller's new value
                // re-creates the state with different content.
                LaunchedEffect(textValue) {
                    onValueChange(textValue)
                }

                // maxLines is 3, so the field grows to at most three 22sp lines and then scrolls
                // inside that height.
                BasicTextField(
                    value = textValue,
                    onValueChange = { newValue -> textValue = newValue },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = enabled,
                    readOnly = isReadOnly,
                    textStyle = LocalTextStyle.current.copy(
                        color = Color(0xFF121619),
                        fontSize = TextUnit(value = 18f, type = TextUnitType.Sp),
                        fontWeight = FontWeight(400),
                        lineHeight = 22.sp
                    ),
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Sentences
                    ),
                    maxLines = 3,
                    decorationBox = { innerTextField ->
                        // The hint follows the value passed in, not the local editing state
                        if (value.text.isEmpty()) {
                            // The hint is limited to one line. StepBased auto-sizing shrinks it
                            // from at most 16sp until it fits the width.
                            Text(
                                text = stringResource(id = R.string.txt_ai_chat_input_hint),
                                modifier = Modifier.fillMaxWidth(),
                                style = LocalTextStyle.current.copy(
                                    color = Color(0xFF8F96A1),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight(400),
                                    lineHeight = 24.sp,
                                    letterSpacing = (-0.01).em,
                                ),
                                maxLines = 1,
                                autoSize = TextAutoSize.StepBased(
                                    maxFontSize = 16.sp
                                ),
                            )
                        }
                        innerTextField()
                    }
                )
            }

            Spacer(modifier = Modifier.width(10.dp))

            // The tap only works when enabled is true and the caller's text has a non-whitespace
            // character. For example, "  " keeps it inactive. Nothing changes how the image looks
            // in either case.
            AsyncImage(
                model = R.drawable.ic_ai_chat_send,
                contentDescription = "Send",
                modifier = Modifier
                    .size(width = 56.dp, height = 24.dp)
                    .clickable(
                        enabled = enabled && value.text.isNotBlank(),
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onSend,
                    )
            )

            Spacer(modifier = Modifier.width(16.dp))
        }

        Spacer(modifier = Modifier.width(16.dp))
    }

}
