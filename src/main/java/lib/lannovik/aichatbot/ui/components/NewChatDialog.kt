/*
 * Shows a full-width modal dialog that asks how to start a new chat and reports the user's choice
 * through one of four callbacks supplied by the caller. NewChatDialog builds a white rounded card
 * with a title, body text and three tappable choices, and places a close image below the card. The
 * first two choices are drawn by the private OptionRow helper, while the third is a separate
 * highlighted row with a gradient label. None of the three choice taps closes the dialog: only
 * onDismiss is wired to back press, outside taps and the close image, so the caller decides
 * whether to stop composing the dialog after handling a choice.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil3.compose.AsyncImage
import lib.lannovik.R

/**
 * Holds no state of its own beyond remembered interaction sources, so the dialog is visible only
 * while the caller keeps composing it.
 */
@Composable
fun NewChatDialog(
    onDismiss: () -> Unit,
    onStartSameSituation: () -> Unit,
    onStartNewSituation: () -> Unit,
    onProposeSituation: () -> Unit
) {
    // usePlatformDefaultWidth = false lets the content span the whole window width, so the card's
    // 20dp horizontal padding sets its side margins instead of the platform's default dialog
    // width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        // Stacks the card and the close image and centers them horizontally; the zero horizontal
        // padding leaves the side margins entirely to the card's own padding.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp)
        ) {
            // Content
            Card(
                colors = CardColors(
                    contentColor = Color.White,
                    containerColor = Color.White,
                    disabledContentColor = Color.White,
                    disabledContainerColor = Color.White
                ),
                shape = RoundedCornerShape(24.dp),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
            ) {
                // Only top padding is set here; each child adds its own horizontal padding, so the
                // dividers and the tinted bottom row can reach both edges of the card.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 14.dp)
                ) {
                    // The title's color, font and size are fixed here rather than read from a
                    // theme.
                    Text(
                        text = stringResource (R.string.txt_ai_chat_start_new_title),
                        color = Color(0xFF121619),
                        fontFamily = FontFamily(Font(R.font.roboto_semibold)),
                        fontSize = 21.sp,
                        modifier = Modifier.padding(horizontal = 20.dp)
                    )

                    // A Spacer with top padding takes that padding as its height, so this leaves a
                    // 14dp vertical gap.
                    Spacer(modifier = Modifier.padding(top = 14.dp))

                    Text(
                        text = stringResource(R.string.txt_ai_chat_start_new_content),
                        color = Color(0xFF555A64),
                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                        fontSize = 16.sp,
                        modifier = Modifier.padding(horizontal = 20.dp)
                    )

                    Spacer(modifier = Modifier.padding(top = 16.dp))

                    // Because the enclosing column has no horizontal padding, this divider runs
                    // edge to edge across the card.
                    HorizontalDivider(thickness = 1.dp, color = Color(0xFFE2E6EB))

                    Spacer(modifier = Modifier.padding(top = 15.dp))

                    // Color.Unspecified as the tint keeps the drawable's own colors instead of
                    // recoloring the icon.
                    OptionRow(
                        icon = {
                            Icon(
                                painter = painterResource(R.drawable.ic_ai_chat_add),
                                contentDescription = null,
                                modifier = Modifier.wrapContentSize(),
                                tint = Color.Unspecified,
                            )
                        },
                        text = stringResource(R.string.txt_ai_chat_start_same_situation),
                        onClick = onStartSameSituation
                    )

                    // The gap below this option is 8dp, while the gaps above it and above the next
                    // option are 15dp.
                    Spacer(modifier = Modifier.padding(top = 8.dp))

                    HorizontalDivider(thickness = 1.dp, color = Color(0xFFE2E6EB))

                    Spacer(modifier = Modifier.padding(top = 15.dp))

                    OptionRow(
                        icon = {
                            Icon(
                                painter = painterResource(R.drawable.ic_ai_chat_suitcase),
                                contentDescription = null,
                                modifier = Modifier.wrapContentSize(),
                                tint = Color.Unspecified,
                            )
                        },
                        text = stringResource(R.string.txt_ai_chat_start_new_situation),
                        onClick = onStartNewSituation
                    )

                    // No divider comes before the propose row; its tinted background separates it
                    // from the option above.
                    Spacer(modifier = Modifier.padding(top = 15.dp))

                    // A remembered interaction source is passed to clickable below, so it survives
                    // recomposition.
                    val offerInteractionSource = remember { MutableInteractionSource() }
                    offerInteractionSource.collectIsPressedAsState()
                    // clickable is applied before background and padding, so both the tap area and
                    // the press feedback cover the full padded height of 20dp above and below the
                    // content.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(
                                interactionSource = offerInteractionSource,
                                onClick = { onProposeSituation() }
                            )
                            .background(Color(0xFFF2F9FF))
                            .padding(top = 20.dp, bottom = 20.dp)
                    ) {
                        // This icon is fixed at 24dp, while the option icons above use
                        // wrapContentSize and keep their drawable's intrinsic size.
                        Icon(
                            painter = painterResource(R.drawable.ic_magic_stick),
                            contentDescription = null,
                            modifier = Modifier
                                .size(24.dp),
                            tint = Color.Unspecified,
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        // No text color is set, so the brush paints the label; with no start or
                        // end given, linearGradient runs diagonally from the top-left to the
                        // bottom-right of the drawn area.
                        Text(
                            text = stringResource(R.string.txt_ai_chat_start_new_offer),
                            fontFamily = FontFamily(Font(R.font.roboto_medium)),
                            fontSize = 20.sp,
                            style = TextStyle(
                                brush = Brush.linearGradient(
                                    colors = listOf(
                                        Color(0xFF09B1FF),
                                        Color(0xFFA64FFF)
                                    )
                                )
                            )
                        )
                    }
                }
            }
            // Leaves a 20dp gap between the bottom of the card and the close image.
            Spacer(modifier = Modifier.size(20.dp))
            // A remembered interaction source combined with indication = null makes taps on the
            // close image show no ripple.
            val closeInteractionSource = remember { MutableInteractionSource() }
            // Coil loads a local drawable resource here, and the fixed 56 by 46dp size also
            // defines the tap target for dismissing.
            AsyncImage(
                model = R.drawable.img_ai_chat_prev_study_card_close,
                contentDescription = "Close",
                modifier = Modifier
                    .size(width = 56.dp, height = 46.dp)
                    .clickable(
                        interactionSource = closeInteractionSource,
                        indication = null,
                        onClick = onDismiss
                    )
            )
        }
    }
}

/**
 * Draws one tappable row: the caller's icon, a gap, a label that takes the remaining width, and a
 * gray trailing arrow. spacing is an Int read as dp, so the default gives a 16dp gap; neither call
 * in this file passes a different value.
 */
@Composable
private fun OptionRow(
    icon: @Composable () -> Unit,
    spacing: Int = 16,
    text: String,
    onClick: () -> Unit
) {
    // clickable comes before padding, so taps anywhere in the row count, including the 12dp start
    // padding and the 20dp end padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(start = 12.dp, end = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        icon()
        Spacer(modifier = Modifier.width(spacing.dp))
        // weight(1f) gives the label all leftover width between the icon and the arrow, which
        // keeps the arrow at the right edge; a long label wraps instead of pushing the arrow out.
        Text(
            text = text,
            color = Color(0xFF121619),
            fontFamily = FontFamily(Font(R.font.roboto_medium)),
            fontSize = 20.sp,
            modifier = Modifier.weight(1f)
        )
        // The arrow gets a fixed gray tint, unlike the leading icons, which keep their drawable
        // colors.
        Icon(
            painter = painterResource(R.drawable.ic_ai_chat_arrow_right),
            contentDescription = null,
            modifier = Modifier,
            tint = Color(0xFFA8AFBA)
        )
    }
}
