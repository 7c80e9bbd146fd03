/*
 * Renders one lazy-list item for the self-written topic: a tappable row with the topic label and a
 * checkbox image and, while that label is in the selected set, a bordered text field for a
 * free-form opinion. All state comes in through the constructor, so the caller owns the selected
 * set, list state and text. Size changes animate with a spring, and focus changes of the field are
 * forwarded with the opinion to handleOpinionInputFocus. Typed text leaves through onTextChanged
 * and comes back through the opinionText lambda.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.SnapshotStateSet
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import lib.lannovik.R

/**
 * opinionText is a lambda, so the field reads the newest text at each recomposition instead of a
 * value fixed when this object was built.
 */
private class ExitConfirmDialogInputState(
    private val selectedTopics: SnapshotStateSet<String>,
    private val listState: LazyListState,
    private val opinion: SettingViewModel.Opinion,
    private val onOpinionSelected: (String) -> Unit,
    private val opinionText: () -> String,
    private val onTextChanged: (String) -> Unit
) {
    /**
     * Must be called inside a lazy list item block with that item's scope, because the outer
     * modifier uses fillParentMaxWidth from LazyItemScope.
     */
    @Composable
    fun renderItem(item: LazyItemScope) {
        // The localized label is both the shown text and the key looked up in selectedTopics, so
        // selection matches only when the set stores this same localized string.
        val opinionSelf = stringResource(R.string.topic_self)
        // Reading a SnapshotStateSet during composition subscribes this item, so adding or
        // removing the label recomposes it and shows or hides the input section below.
        val isSelected = selectedTopics.contains(opinionSelf)
        // The scope is tied to this item's composition, so coroutines launched in it are cancelled
        // when the item leaves composition.
        val coroutineScope = rememberCoroutineScope()

        Column(
            modifier = with(item) {
                Modifier
                    .animateContentSize(
                        animationSpec = remember { spring() },
                        finishedListener = AnimateItemSizeChange(
                            isSelected = isSelected,
                            coroutineScope = coroutineScope,
                            listState = listState
                        )
                    )
                    .fillParentMaxWidth()
            }
                .padding(
                    horizontal = 20.dp,
                    vertical = 0.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Passed with indication = null, so tapping the row shows no ripple.
            val isSelectedText = remember {
                MutableInteractionSource()
            }
            Row(
                modifier = Modifier.fillMaxWidth()
                    .clickable(
                        interactionSource = isSelectedText,
                        indication = null,
                        onClick = OpinionClickAction(
                            opinion = opinion,
                            onOpinionSelected = onOpinionSelected,
                            opinionSelf = opinionSelf
                        )
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the label all remaining width, which pushes the checkbox to the
                // row's end.
                Text(
                    modifier = Modifier.weight(1.0f),
                    text = opinionSelf,
                    style = LocalTextStyle.current.copy(
                        color = Color(0xff121619),
                        fontSize = 16.sp,
                        lineHeight = 24.sp,
                        fontWeight = FontWeight(600),
                        letterSpacing = (-0.01).em,
                    ),
                )

                Spacer(modifier = Modifier.width(20.dp))

                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Keyed on isSelected, so the derived state is recreated whenever selection
                    // flips and AsyncImage gets a new model.
                    val checkboxIconRes by remember(isSelected) {
                        derivedStateOf {
                            CheckboxIconRes(isSelected = isSelected)
                        }
                    }
                    AsyncImage(
                        model = checkboxIconRes,
                        contentDescription = "",
                        modifier = Modifier.size(24.dp)
                    )
                }
            }

            // The input block exists only while selected, and adding or removing it changes the
            // item's height, which the content-size animation smooths.
            if (isSelected) {
                Spacer(modifier = Modifier.height(12.dp))

                Row(
                    modifier = Modifier.fillMaxWidth()
                        .border(
                            width = 1.dp,
                            color = Color(0xffe2e6eb),
                            shape = RoundedCornerShape(12.dp)
                        )
                        .background(color = Color(0xffFFFFFF))
                        .padding(
                            horizontal = 0.dp,
                            vertical = 14.dp
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The horizontal inset comes from spacers because the row's own horizontal
                    // padding is 0.dp.
                    Spacer(modifier = Modifier.width(14.dp))

                    Column(
                        modifier = Modifier.weight(1.0f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Keeps the newest opinionText lambda, so the decoration box, which holds
                        // currentOpinionText, reads the latest text rather than the lambda from
                        // the first composition.
                        val currentOpinionText by rememberUpdatedState(opinionText)
                        val inputInteractionSource = remember {
                            MutableInteractionSource()
                        }
                        // Derived from focus interactions that the text field emits on this
                        // source.
                        val isFocused by inputInteractionSource.collectIsFocusedAsState()

                        // Reacts whenever the input gains or loses focus
                        LaunchedEffect(isFocused, opinion) {
                            // The effect restarts whenever isFocused or opinion changes, so this
                            // runs once on first composition with isFocused false and again on
                            // every focus gain or loss.
                            handleOpinionInputFocus(
                                opinion = opinion,
                                isFocused = isFocused
                            )
                        }

                        // The field shows only what the caller stores after onTextChanged, so if
                        // the caller ignores an edit the visible text stays unchanged. maxLines =
                        // 3 caps the height, and longer text scrolls inside the field.
                        BasicTextField(
                            value = currentOpinionText(),
                            onValueChange = onTextChanged,
                            modifier = Modifier
                                .focusable(interactionSource = inputInteractionSource)
                                .fillMaxWidth(),
                            enabled = true,
                            interactionSource = inputInteractionSource,
                            textStyle = LocalTextStyle.current.copy(
                                color = Color(0xff121619),
                                fontSize = 18.sp,
                                lineHeight = 22.sp,
                                fontWeight = FontWeight.Normal,
                            ),
                            keyboardOptions = KeyboardOptions(
                                capitalization = KeyboardCapitalization.Sentences
                            ),
                            maxLines = 3,
                            decorationBox = { innerTextField ->
                                OpinionInputDecoration(
                                    currentOpinionText = currentOpinionText,
                                    innerTextField = innerTextField
                                )
                            }
                        )
                    }

                    // Right inset matching the 14.dp spacer on the left.
                    Spacer(modifier = Modifier.width(14.dp))
                }
            }
        }
    }
}
