/*
 * Shows a full-width dialog where the user edits the current situation text and then confirms or
 * cancels. EditSituationDialog passes its arguments to the private EditSituationContent, which
 * opens a Compose Dialog, keeps the edited text in remembered state seeded from
 * state.currentSituation.title, and hands it to EditSituationInnerContent. The inner content holds
 * no state: it draws a card with a title, a description and a multi-line field, and reports each
 * edit through onTextChange, so the text only changes when the caller writes it back. The confirm
 * button sends the current text to onClickConfirm, the close image calls onClickClose, and back
 * press or an outside tap go to onDismissRequest.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import coil3.compose.AsyncImage
import lib.lannovik.R
import lib.lannovik.aichatbot.ui.components.SolidButton

/**
 * Wraps the editor in a Dialog and owns the edited text, so callers of EditSituationDialog only
 * receive the final string.
 */
@Composable
private fun EditSituationContent(
    state: AiChatState,
    onDismissRequest: () -> Unit,
    onClickCancel: () -> Unit,
    onClickConfirm: (String) -> Unit
) {
    // With usePlatformDefaultWidth off, the content can span the full window width, so the 20dp
    // horizontal paddings below set the card's side margins.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        )
    ) {
        // Edited text, starting from the current situation
        val text = remember {
            // remember has no keys, so the title is read once when the dialog enters composition;
            // later changes to currentSituation do not reset text the user is editing, while
            // closing and reopening the dialog seeds it again.
            mutableStateOf(state.currentSituation.title)
        }
        // The close image reports onClickCancel, whereas back press and outside taps report
        // onDismissRequest, so a caller must hide the dialog in both callbacks; confirming does
        // not close it either.
        EditSituationInnerContent(
            text = text.value,
            onTextChange = {
                text.value = it
            },
            onClickConfirm = onClickConfirm,
            onClickClose = {
                onClickCancel()
            }
        )
    }
}

/**
 * Public entry point; it forwards every argument unchanged to EditSituationContent.
 */
@Composable
fun EditSituationDialog(
    state: AiChatState,
    onDismissRequest: () -> Unit,
    onClickCancel: () -> Unit,
    onClickConfirm: (String) -> Unit
) {
    EditSituationContent(
        state = state,
        onDismissRequest = onDismissRequest,
        onClickCancel = onClickCancel,
        onClickConfirm = onClickConfirm,
    )
}

/**
 * Text is controlled by the caller: unless onTextChange feeds the new value back into text, typing
 * leaves the field unchanged and confirm sends the old value.
 */
@Composable
fun EditSituationInnerContent(
    modifier: Modifier = Modifier,
    text: String = "",
    onTextChange: (String) -> Unit,
    onClickClose: () -> Unit,
    onClickConfirm: (String) -> Unit
) {
    ConstraintLayout(
        modifier = modifier.fillMaxWidth()
    ) {
        val (card, spacer, footer) = createRefs()
        // Stacks the card, the 14dp spacer and the button row as one packed vertical group, so no
        // slack space appears between them.
        createVerticalChain(card, spacer, footer, chainStyle = ChainStyle.Packed)

        // Padding comes before background, so the white rounded card is inset 20dp from each edge
        // instead of filling the width.
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(24.dp)
                )
                .constrainAs(card) {
                    // Together with the start and end links, this keeps the card horizontally
                    // centred at the top of the group.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(20.dp))

            Text(
                text = stringResource(id = R.string.txt_ai_chat_edit_situation_title),
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth(),
                style = LocalTextStyle.current.copy(
                    color = Color(0xFF121619),
                    fontSize = 21.sp,
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = (-0.01).em,
                    lineHeight = 27.sp,
                    textAlign = TextAlign.Center,
                ),
            )

            Spacer(modifier = Modifier.height(14.dp))

            Text(
                text = stringResource(id = R.string.txt_ai_chat_edit_situation_desc),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                style = LocalTextStyle.current.copy(
                    color = Color(0xFF555A64),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = (-0.01).em,
                    lineHeight = 20.sp,
                    textAlign = TextAlign.Center,
                )
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Border and white background sit inside the 20dp outer padding and wrap the 12dp
            // inner vertical padding; the 14dp spacers on each side give the horizontal inner
            // padding.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth()
                    .border(
                        width = 1.dp,
                        color = Color(0xFFE2E6EB),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .background(
                        color = Color.White,
                    )
                    .padding(vertical = 12.dp)
            ) {
                Spacer(modifier = Modifier.width(14.dp))

                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Shared with the focusable modifier below, so focus changes of the field are
                    // tracked through this source.
                    val interactionSource = remember { MutableInteractionSource() }
                    val focused = interactionSource.collectIsFocusedAsState()

                    // minLines = 4 keeps at least four lines of height when empty, and singleLine
                    // = false lets the Enter key insert line breaks; the decorationBox draws only
                    // the bare field, so there is no placeholder and the outline comes from the
                    // surrounding Row.
                    BasicTextField(
                        modifier = Modifier
                            .focusable(
                                interactionSource = interactionSource
                            )
                            .fillMaxWidth(),
                        value = text,
                        onValueChange = onTextChange,
                        enabled = true,
                        readOnly = false,
                        singleLine = false,
                        minLines = 4,
                        textStyle = LocalTextStyle.current.copy(
                            color = Color(0xFF121619),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            lineHeight = 22.sp,
                        ),
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.Sentences
                        ),
                        decorationBox = { innerTextField ->
                            innerTextField()
                        },
                    )
                }

                Spacer(modifier = Modifier.width(14.dp))
            }

            Spacer(modifier = Modifier.height(20.dp))
        }

        Spacer(
            modifier = Modifier
                .height(14.dp)
                .constrainAs(spacer) {
                    top.linkTo(card.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
        )

        // imePadding adds bottom padding equal to the keyboard height, keeping the buttons above
        // the on-screen keyboard.
        Row(
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .imePadding()
                .constrainAs(footer) {
                    top.linkTo(spacer.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
        ) {
            // The outer spacers count as row children, so spacedBy puts 14dp gaps around them too:
            // 34 + 14 + 56 + 14 + 14 + 34 = 166dp is fixed, and on a 360dp-wide window the
            // weighted button gets the remaining 194dp.
            Spacer(modifier = Modifier.width(width = 34.dp))

            // Used with indication = null, so tapping the close image shows no ripple.
            val interactionSource = remember { MutableInteractionSource() }
            AsyncImage(
                model = R.drawable.img_ai_chat_prev_study_card_close,
                contentDescription = null,
                modifier = Modifier
                    .size(width = 56.dp, height = 46.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = {
                            onClickClose()
                        }
                    )
            )

            // Sends the text parameter as of the last composition, which is the latest edit only
            // when the caller updates it through onTextChange.
            SolidButton(
                modifier = Modifier.weight(1f),
                onClick = {
                    onClickConfirm(text)
                },
                bottomSideBrush = SolidColor(Color(0xFF009BC7)),
                topSurfaceBrush = SolidColor(Color(0xFF00BFF5)),
                topSideBrush = SolidColor(Color.Transparent),
                content = {
                    Text(text = stringResource(id = android.R.string.ok))
                }
            )

            Spacer(modifier = Modifier.width(width = 34.dp))
        }
    }
}

/**
 * Draws the inner content centred over a half-transparent black full-screen layer with no-op
 * callbacks.
 */
@Composable
private fun EditSituationInnerContentPreview() {
    // situation is a read-only delegate and onTextChange below does nothing, so the field stays
    // empty whatever is typed.
    val situation by remember { mutableStateOf("") }
    Box(modifier = Modifier.fillMaxSize()) {
        // Dimmed backdrop behind the card
        Spacer(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxSize()
                .background(
                    color = Color(0x80000000)
                )
        )

        EditSituationInnerContent(
            modifier = Modifier.align(Alignment.Center),
            text = situation,
            onTextChange = {},
            onClickClose = {},
            onClickConfirm = {}
        )
    }
}
