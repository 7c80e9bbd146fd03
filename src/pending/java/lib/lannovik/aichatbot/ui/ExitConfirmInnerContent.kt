/*
 * Draws the body of the exit confirmation dialog inside a ConstraintLayout: a white rounded card
 * whose content depends on opinion, placed above a row with a close icon and a confirm button.
 * With no opinion, the card asks for feedback and offers two faces that report BAD or GOOD through
 * onFeedback. With GOOD, the card is empty. Any other opinion shows a title and a list of reasons,
 * whose selection lives in selectedReasons, a set the caller owns. The card only reports taps
 * through callbacks and never edits selectedReasons, so the caller must update the set for
 * highlights to change. The confirm button ends the dialog in a fixed order: onDismiss, then an
 * optional onSubmit, then onCloseClick(true).
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateSet
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil3.compose.AsyncImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lib.lannovik.R
import lib.lannovik.aichatbot.ui.components.SolidButton
import lib.lannovik.aichatbot.util.RawResourceImage

/**
 * Content of the exit confirmation dialog: a card asking for or collecting feedback,
 * with a close button and a confirm button below it.
 */
@Composable
internal fun ConstraintLayoutScope.ExitConfirmInnerContent(
    opinion: SettingViewModel.Opinion?,
    selectedReasons: SnapshotStateSet<String>,
    onReasonSelected: (String) -> Unit,
    onSubmit: () -> Unit,
    onReasonClick: (String) -> Unit,
    coroutineScope: CoroutineScope,
    onFeedback: (SettingViewModel.Opinion) -> Unit,
    onCloseClick: (Boolean) -> Unit,
    onDismiss: (SettingViewModel.Opinion?) -> Unit,
) {
    // Creates two constraint references, one for the card and one for the button row. The two
    // items are linked to each other below, so both references must come from this same scope.
    val (card, buttons) = createRefs()
    Column(
        modifier = Modifier
            .background(Color.White, RoundedCornerShape(24.dp))
            .constrainAs(card) {
                // The card spans from the parent top down to the top of the button row, and the
                // row links back to the card bottom. This keeps the two in a vertical stack with
                // the card on top.
                top.linkTo(parent.top)
                bottom.linkTo(buttons.top)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This 20dp spacer sits outside the when, so every branch shows it, including GOOD.
        Spacer(Modifier.height(20.dp))
        // Branches on opinion. Null asks for feedback, GOOD adds nothing more to the card, and
        // every other value shows the list of reasons.
        when (opinion) {
            // No opinion given yet: ask how the chat went
            null -> {
                Text(
                    text = stringResource(R.string.txt_ai_chat_finish_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    style = LocalTextStyle.current.copy(
                        color = Color(0xFF121619),
                        fontSize = 21.sp,
                        fontWeight = FontWeight.SemiBold,
                        letterSpacing = (-0.01).em,
                        textAlign = TextAlign.Center,
                        lineHeight = 27.sp
                    )
                )
                Spacer(Modifier.height(12.dp))
                Text(
                    text = stringResource(R.string.txt_ai_chat_finish_content),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    style = LocalTextStyle.current.copy(
                        color = Color(0xFF555A64),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        letterSpacing = (-0.01).em,
                        textAlign = TextAlign.Center,
                        lineHeight = 24.sp
                    )
                )
                Spacer(Modifier.height(16.dp))
                HorizontalDivider(Modifier.fillMaxWidth(), 1.dp, Color(0xFFE2E6EB))
                Spacer(Modifier.height(20.dp))
                Text(
                    text = stringResource(R.string.txt_ai_chat_request_opinion),
                    style = LocalTextStyle.current.copy(
                        color = Color(0xFF121619),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium,
                        letterSpacing = (-0.03).em,
                        lineHeight = 24.sp
                    )
                )
                Spacer(Modifier.height(12.dp))
                // Modifier order matters here. The side and bottom padding comes before the grey
                // background, so the grey box is inset 20dp on each side and sits 20dp above the
                // card bottom. The padding after the background puts 23dp above and 29dp below the
                // faces inside the grey box.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .padding(bottom = 20.dp)
                        .fillMaxWidth()
                        .background(Color(0xFFF8F8FA), RoundedCornerShape(12.dp))
                        .padding(top = 23.dp, bottom = 29.dp),
                    horizontalArrangement = Arrangement.spacedBy(40.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.Top
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // The third argument is a lambda that lays out a full-size clickable Box
                        // reporting BAD. The fourth argument is an empty lambda.
                        RawResourceImage(
                            Modifier.size(37.dp),
                            R.raw.ai_soso,
                            {
                                Box(
                                    Modifier
                                        .fillMaxSize()
                                        .clickable {
                                            // onFeedback is called inside a coroutine launched in
                                            // coroutineScope, not directly in the click handler.
                                            // The card does not change here; it redraws only once
                                            // the caller passes a new opinion.
                                            coroutineScope.launch { onFeedback(SettingViewModel.Opinion.BAD) }
                                        }
                                )
                            },
                            {}
                        )
                        Spacer(Modifier.height(9.dp))
                        Text(
                            text = stringResource(R.string.response_satisfaction_bad),
                            style = LocalTextStyle.current.copy(
                                color = Color(0xFF121619),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Normal,
                                lineHeight = 16.sp
                            )
                        )
                    }
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        RawResourceImage(
                            Modifier.size(37.dp),
                            R.raw.ai_good,
                            {
                                Box(
                                    Modifier
                                        .fillMaxSize()
                                        .clickable {
                                            // Works the same as the left face but reports GOOD.
                                            // The two faces differ only in image, label string and
                                            // the Opinion value they send.
                                            coroutineScope.launch { onFeedback(SettingViewModel.Opinion.GOOD) }
                                        }
                                )
                            },
                            {}
                        )
                        Spacer(Modifier.height(9.dp))
                        Text(
                            text = stringResource(R.string.response_satisfaction_good),
                            style = LocalTextStyle.current.copy(
                                color = Color(0xFF121619),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Normal,
                                lineHeight = 16.sp
                            )
                        )
                    }
                }
            }
            // For GOOD the card holds only the 20dp top spacer, so the dialog shows little more
            // than the button row.
            SettingViewModel.Opinion.GOOD -> {}
            // Any other opinion: let the user pick reasons
            else -> {
                // The list state is remembered in this branch, so the scroll position belongs to
                // the reasons list. It is dropped once opinion turns null or GOOD and this branch
                // leaves composition.
                val listState = rememberLazyListState()
                Row(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth()
                ) {
                    // The title is keyed on opinion, so it is recomputed whenever opinion changes.
                    // It compares against GOOD, but this branch is reached only for a non-null
                    // value other than GOOD, so here it resolves to the bad label string.
                    val title by remember(opinion) {
                        derivedStateOf {
                            if (opinion == SettingViewModel.Opinion.GOOD) R.string.response_satisfaction_good
                            else R.string.response_satisfaction_bad
                        }
                    }
                    Text(
                        text = stringResource(title),
                        modifier = Modifier.fillMaxWidth(),
                        style = LocalTextStyle.current.copy(
                            color = Color(0xFF121619),
                            fontSize = 17.sp,
                            fontWeight = FontWeight.SemiBold,
                            letterSpacing = (-0.01).em,
                            textAlign = TextAlign.Center,
                            lineHeight = 26.sp
                        )
                    )
                }
                Spacer(Modifier.height(16.dp))
                HorizontalDivider(Modifier.fillMaxWidth(), 1.dp, Color(0xFFE2E6EB))
                // The resource ids come from opinion.reasonResIds and are recomputed only when
                // opinion changes. Their order sets the row order in the LazyColumn.
                val stringResList by remember(opinion) {
                    derivedStateOf { opinion.reasonResIds }
                }
                LazyColumn(
                    modifier = Modifier.fillMaxWidth(),
                    state = listState,
                    contentPadding = PaddingValues(vertical = 20.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // Each row turns its id into text and uses that text, not the id, both as the
                    // key into selectedReasons and as the value sent to the callbacks. Two ids
                    // whose text matches therefore share one selection state.
                    items(stringResList) { resId ->
                        val reason = stringResource(resId)
                        // Reading selectedReasons here subscribes this item to the snapshot set.
                        // Adding or removing the text elsewhere then recomposes the row with the
                        // new color.
                        val selected = reason in selectedReasons
                        Text(
                            text = reason,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 20.dp)
                                .clickable {
                                    // A tap on a selected row calls onReasonClick, and a tap on an
                                    // unselected row calls onReasonSelected. Neither call changes
                                    // the set here, so toggling depends on the caller.
                                    if (selected) onReasonClick(reason) else onReasonSelected(reason)
                                },
                            color = if (selected) Color(0xFF009BC7) else Color(0xFF121619)
                        )
                    }
                }
            }
        }
    }
    // imePadding adds the on-screen keyboard inset as padding, so the button row moves up while
    // the keyboard is shown.
    Row(
        modifier = Modifier
            .imePadding()
            .constrainAs(buttons) {
                top.linkTo(card.bottom)
                bottom.linkTo(parent.bottom)
            },
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Tapping the close icon calls onCloseClick(false) and skips onDismiss and onSubmit.
        // Setting indication to null turns off the press ripple, and the interaction source is
        // remembered so it survives recomposition.
        AsyncImage(
            model = R.drawable.img_ai_chat_prev_study_card_close,
            contentDescription = null,
            modifier = Modifier
                .size(46.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { onCloseClick(false) }
        )
        // weight(1f) gives the button all the row width left after the 46dp icon and the 14dp gap.
        SolidButton(
            Modifier.weight(1f),
            {
                // On confirm, onDismiss first gets the current opinion, which may be null.
                // onSubmit runs only when at least one reason is selected, so an empty set skips
                // it. onCloseClick(true) always runs last.
                onDismiss(opinion)
                if (selectedReasons.isNotEmpty()) onSubmit()
                onCloseClick(true)
            },
            SolidColor(Color(0xFF009BC7)),
            SolidColor(Color(0xFF00BFF5)),
            SolidColor(Color.Transparent)
        ) {
            // The label is the platform's standard OK string from android.R rather than an app
            // string, so its text comes from the system resources.
            Text(text = stringResource(android.R.string.ok), color = Color.White)
        }
    }
}
