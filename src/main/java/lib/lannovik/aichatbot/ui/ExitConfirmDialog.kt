/*
 * Shows a full-width dialog that confirms ending an AI chat and also asks the user to rate it. The
 * public entry point passes everything to a private wrapper. The wrapper owns the dialog's state
 * (chosen opinion, selected reasons, free text) and hands it, with callbacks, to a stateless inner
 * layout. With no opinion yet, the card shows a closing message and two rating icons. Tapping an
 * icon waits for its animation and then stores the opinion, which swaps the card to a detail view
 * with a reason list and a text field. The confirm button sends the opinion and answers through
 * onIntent and then dismisses with true, while the close icon, back press and outside tap dismiss
 * with false.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateSetOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateSet
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import coil3.compose.AsyncImage
import kotlinx.coroutines.launch
import lib.lannovik.R
import com.airbnb.lottie.compose.LottieAnimation
import lib.lannovik.aichatbot.ui.components.SolidButton
import lib.lannovik.aichatbot.util.ButtonWithLottieOnce

/**
 * Entry point that holds no state of its own and passes its arguments through unchanged.
 * onDismissRequest receives true only from the confirm button and false from every other way of
 * closing.
 */
@Composable
fun ExitConfirmDialog(
    state: AiChatState,
    onIntent: (AiChatIntent) -> Unit,
    onDismissRequest: (isDelete: Boolean) -> Unit,
) {
    ExitConfirmDialogContent(
        aiChatState = state,
        onIntent = onIntent,
        onDismissRequest = onDismissRequest,
    )
}

/**
 * The opinion, reason set and free text are remembered inside the Dialog's content lambda, so they
 * live only while the dialog is shown, and showing it again starts from a blank rating.
 */
@Composable
private fun ExitConfirmDialogContent(
    aiChatState: AiChatState,
    onIntent: (AiChatIntent) -> Unit,
    onDismissRequest: (isDelete: Boolean) -> Unit,
) {
    // Back press and outside taps both report false, the same as the close icon.
    // usePlatformDefaultWidth is off, so the width comes from the animated horizontal padding of
    // the inner layout. decorFitsSystemWindows is off, so the keyboard inset is handled by
    // imePadding on the button row.
    Dialog(
        onDismissRequest = { onDismissRequest(false) },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        ),
    ) {
        // Null means no rating has been made yet, and this value picks which body the card shows.
        val satisfaction = remember { mutableStateOf<SettingViewModel.Opinion?>(null) }
        // Holds the resolved text of each tapped reason, not its resource id. onReasonClick
        // toggles membership: the first tap adds the text and a second tap on the same text
        // removes it.
        val selected = remember { mutableStateSetOf<String>() }
        // This holds the free-text answer. customOpinionText reads it and onCustomOpinionChange writes it, so the text
        // field below is fully controlled by this state.
        val customOpinion = remember { mutableStateOf("") }

        // The selected set itself is passed, not a copy, so the inner layout reads changes to it
        // directly when colouring reasons and when building the intent.
        ExitConfirmDialogInnerContent(
            aiChatState = aiChatState,
            opinion = satisfaction.value,
            selectedItems = selected,
            customOpinionText = { customOpinion.value },
            onOpinionSelect = { v -> satisfaction.value = v },
            onDismissRequest = onDismissRequest,
            onIntent = onIntent,
            onReasonClick = { item -> if (selected.contains(item)) selected.remove(item) else selected.add(item) },
            onCustomOpinionChange = { message -> customOpinion.value = message },
        )
    }
}

/**
 * customOpinionText supplies the text field value and onCustomOpinionChange receives edits to it. onOpinionSelect sets the
 * opinion that picks the body shown in the card.
 */
@Composable
private fun ExitConfirmDialogInnerContent(
    modifier: Modifier = Modifier,
    aiChatState: AiChatState,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    opinion: SettingViewModel.Opinion? = null,
    selectedItems: SnapshotStateSet<String> = remember { mutableStateSetOf() },
    customOpinionText: () -> String = { "" },
    onOpinionSelect: (SettingViewModel.Opinion?) -> Unit,
    onDismissRequest: (Boolean) -> Unit,
    onIntent: (AiChatIntent) -> Unit,
    onReasonClick: (String) -> Unit,
    onCustomOpinionChange: (String) -> Unit,
) {
    // This scope is tied to this composition. If the dialog leaves composition while playOnce is
    // still suspended, the coroutine is cancelled and onOpinionSelect never runs.
    val coroutineScope = rememberCoroutineScope()

    // Stacks the white card above the row holding the close icon and the confirm button.
    ConstraintLayout(
        modifier = modifier
            .composed {
                // Once an opinion is set, the padding springs from 20.dp to 8.dp, which widens the
                // card for the detail view, and it goes back to 20.dp if the opinion returns to
                // null. composed is used because animateDpAsState must be called during
                // composition.
                val horizontalPadding by animateDpAsState(if (opinion != null) 8.dp else 20.dp, animationSpec = spring())
                padding(horizontal = horizontalPadding)
            }
            .fillMaxWidth(),
    ) {
        val (card, closeRow) = createRefs()

        Column(modifier = Modifier
            .background(color = Color.White, shape = RoundedCornerShape(24.dp))
            .constrainAs(card) {
                top.linkTo(parent.top)
                // The card's bottom links to the row's top and the row's top links to the card's
                // bottom, so the two form a vertical chain between the parent's top and bottom.
                bottom.linkTo(closeRow.top)
            },
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top) {
            // This top spacer sits outside the when, so all three branches keep 20.dp at the top
            // of the card, including the empty Report case.
            Spacer(Modifier.height(20.dp))

            // Three cases are handled: null shows the rating prompt, Report adds nothing below the
            // top spacer, and any other opinion shows the detail view.
            when (opinion) {
                // The first screen shows a title, the content text, a divider, the rating question
                // and the two rating icons.
                null -> {
                    // 팝업 본문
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
                            lineHeight = 27.sp,
                        ),
                    )

                    Spacer(Modifier.height(12.dp))

                    Text(
                        stringResource(R.string.txt_ai_chat_finish_content),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        style = LocalTextStyle.current.copy(
                            color = Color(0xFF555A64),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            letterSpacing = (-0.01).em,
                            textAlign = TextAlign.Center,
                            lineHeight = 24.sp,
                        )
                    )

                    Spacer(Modifier.height(16.dp))

                    HorizontalDivider(
                        modifier = Modifier
                            .fillMaxWidth(),
                        thickness = 1.dp,
                        color = Color(0xFFE2E6EB),
                    )

                    Spacer(Modifier.height(20.dp))

                    Text(
                        text = stringResource(R.string.txt_ai_chat_request_opinion),
                        style = LocalTextStyle.current.copy(
                            color = Color(0xFF121619),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium,
                            letterSpacing = (-0.03).em,
                            lineHeight = 24.sp,
                        ),
                    )

                    Spacer(Modifier.height(12.dp))

                    // The padding set before background acts as an outer margin (20.dp at the
                    // sides and bottom), while the padding set after it sits inside the grey box
                    // (23.dp top, 29.dp bottom). spacedBy with CenterHorizontally keeps the two
                    // rating columns 40.dp apart and centred as a group.
                    Row(
                        modifier = Modifier
                            .padding(horizontal = 20.dp)
                            .padding(bottom = 20.dp)
                            .fillMaxWidth()
                            .background(
                                color = Color(0xFFF8F8FA),
                                shape = RoundedCornerShape(12.dp),
                            )
                            .padding(top = 23.dp, bottom = 29.dp),
                        horizontalArrangement = Arrangement.spacedBy(40.dp, alignment = Alignment.CenterHorizontally),
                        verticalAlignment = Alignment.Top,
                    ) {
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Top,
                        ) {
                            // The first lambda receives playOnce and draws the tappable static
                            // icon, and the second receives a composition and a progress value and
                            // draws them with LottieAnimation. Each rating pairs its own raw
                            // animation resource with its own drawable.
                            ButtonWithLottieOnce(
                                Modifier.size(37.dp),
                                R.raw.ai_soso,
                                { playOnce: suspend () -> Unit ->
                                    AsyncImage(
                                        model = R.drawable.ic_bad,
                                        contentDescription = "",
                                        colorFilter = ColorFilter.tint(Color(0xFF555A64)),
                                        modifier = Modifier
                                            .size(37.dp)
                                            .clickable {
                                                // onOpinionSelect runs only after playOnce returns, so the
                                                // card switches to the detail view once the
                                                // animation has played. Each tap launches its own
                                                // coroutine.
                                                coroutineScope.launch {
                                                    playOnce()
                                                    onOpinionSelect(SettingViewModel.Opinion.Bad)
                                                }
                                            }
                                    )
                                },
                                { composition, progress -> LottieAnimation(composition, { progress }) },
                            )

                            Spacer(Modifier.height(9.dp))

                            Text(
                                stringResource(R.string.response_satisfaction_bad),
                                style = LocalTextStyle.current.copy(
                                    color = Color(0xFF121619),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Normal,
                                    lineHeight = 16.sp,
                                )
                            )
                        }

                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Top,
                        ) {
                            ButtonWithLottieOnce(
                                Modifier.size(37.dp),
                                R.raw.ai_good,
                                { playOnce: suspend () -> Unit ->
                                    AsyncImage(
                                        model = R.drawable.ic_good,
                                        contentDescription = "",
                                        colorFilter = ColorFilter.tint(Color(0xFF555A64)),
                                        modifier = Modifier
                                            .size(37.dp)
                                            .clickable {
                                                // This follows the same flow as the Bad icon: wait
                                                // for playOnce, then set Good. If both icons are
                                                // tapped quickly, the opinion ends up as whichever
                                                // coroutine calls onOpinionSelect last.
                                                coroutineScope.launch {
                                                    playOnce()
                                                    onOpinionSelect(SettingViewModel.Opinion.Good)
                                                }
                                            }
                                    )
                                },
                                { composition, progress -> LottieAnimation(composition, { progress }) },
                            )

                            Spacer(Modifier.height(9.dp))

                            Text(
                                stringResource(R.string.response_satisfaction_good),
                                style = LocalTextStyle.current.copy(
                                    color = Color(0xFF121619),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Normal,
                                    lineHeight = 16.sp,
                                )
                            )
                        }
                    }
                }

                // A Report opinion leaves only the top spacer in the card, but the confirm button
                // still sends it together with the answers.
                SettingViewModel.Opinion.Report -> {}

                else -> {
                    // This list state is created inside the branch, so the scroll position is
                    // dropped whenever the card goes back to the rating view.
                    val listState = rememberLazyListState()
                    Row(modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth(),
                    ) {
                        // Keyed by opinion, so the title is recomputed on each change: Good maps
                        // to the good label, and every other opinion reaching this branch, Bad
                        // included, maps to the bad label.
                        val title by remember(opinion) {
                            derivedStateOf {
                                if (opinion == SettingViewModel.Opinion.Good) {
                                    R.string.response_satisfaction_good
                                } else {
                                    R.string.response_satisfaction_bad
                                }
                            }
                        }
                        Text(
                            stringResource(title),
                            modifier = Modifier.fillMaxWidth(),
                            style = LocalTextStyle.current.copy(
                                color = Color(0xFF121619),
                                fontSize = 17.sp,
                                fontWeight = FontWeight.SemiBold,
                                letterSpacing = (-0.01).em,
                                textAlign = TextAlign.Center,
                                lineHeight = 26.sp,
                            ),
                        )
                    }

                    Spacer(Modifier.height(16.dp))

                    HorizontalDivider(
                        modifier = Modifier.fillMaxWidth(),
                        thickness = 1.dp,
                        color = Color(0xFFE2E6EB),
                    )

                    // Keyed by opinion, so a new list is built when the opinion changes. Each
                    // entry is a string resource id that becomes one reason row below.
                    val stringResList by remember(opinion) {
                        derivedStateOf { emptyList<Int>() }
                    }

                    // The reason rows and the text field share one lazy list with 20.dp vertical
                    // content padding and 16.dp between items, so the field scrolls together with
                    // the reasons.
                    LazyColumn(modifier = Modifier.fillMaxWidth(), state = listState, contentPadding = PaddingValues(vertical = 20.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                        // The resolved string serves as both the label and the key stored in
                        // selectedItems. Two reasons with identical text therefore select
                        // together, and the stored answers are in the current language. A row
                        // turns the accent blue while its text is in the set.
                        items(stringResList) { stringRes ->
                            val reason = stringResource(stringRes)
                            Text(
                                reason,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable { onReasonClick(reason) },
                                color = if (selectedItems.contains(reason)) Color(0xFF009BC7) else Color(0xFF121619),
                            )
                        }
                        item {
                            // The value is read on each recomposition from the state behind
                            // customOpinionText. Edits go back through onCustomOpinionChange.
                            BasicTextField(
                                value = customOpinionText(),
                                onValueChange = onCustomOpinionChange,
                                modifier = Modifier.fillMaxWidth(),
                            )
                        }
                    }
                }
            }

        }

        // imePadding lifts the button row above the on-screen keyboard while the text field has
        // focus.
        Row(modifier = Modifier
            .imePadding()
            .constrainAs(closeRow) {
                top.linkTo(card.bottom)
                bottom.linkTo(parent.bottom)
            },
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Passing this source with a null indication makes the close icon clickable without a
            // ripple.
            val interactionSource = remember { MutableInteractionSource() }
            AsyncImage(
                model = R.drawable.img_ai_chat_prev_study_card_close,
                contentDescription = stringResource(R.string.cancel),
                modifier = Modifier
                    .size(width = 56.dp, height = 46.dp)
                    .clickable(interactionSource, null) {
                        onDismissRequest(false)
                    },
            )

            // weight(1f) gives the confirm button the width left after the 56.dp close icon and
            // the 14.dp gap. The answers are the selected reasons followed by the free text, with
            // blank entries dropped. For example, reasons A and B with empty text send [A, B], and
            // no selection with the text "slow" sends [slow].
            SolidButton(modifier = Modifier
                .weight(1f),

                onClick = {
                    if (opinion != null) {
                        // SendOpinion is sent only when an opinion has been picked, and before
                        // onDismissRequest(true), so the intent goes out ahead of the dismissal.
                        // selectedItems.toList() copies the current selection, so later changes to
                        // the set do not reach the intent.
                        onIntent(AiChatIntent.SendOpinionWithClose(opinion, (selectedItems.toList() + customOpinionText()).filter { it.isNotBlank() }))
                    }
                    onDismissRequest(true)
                },

                bottomSideBrush = SolidColor(Color(0xFF009BC7)),
                topSurfaceBrush = SolidColor(Color(0xFF00BFF5)),
                topSideBrush = SolidColor(Color.Transparent),

                content = { Text(stringResource(R.string.ok), color = Color.White) },
            )
        }
    }
}
