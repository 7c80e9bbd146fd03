/*
 * Renders the scrolling body of a custom-situation dialog: two toggle rows, a wrapping set of
 * topic chips, a free-text topic field that appears for one topic only, and a free-text field for
 * extra input, with a slim scrollbar on the end edge. All state comes from the caller as
 * MutableState values; this composable only reads and writes them, so the caller must keep them
 * alive across dialog recompositions. A single ScrollState drives both the column's verticalScroll
 * and the scrollbar adapter, which keeps the scrollbar in step with the content. ConstraintLayout
 * pins the column to the top, start and end of the parent and stretches the scrollbar over the
 * parent's full height.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil3.compose.AsyncImage
import lib.lannovik.R
import lib.lannovik.hanja.ui.LocalScrollbarStyle
import lib.lannovik.hanja.ui.VerticalScrollbar
import lib.lannovik.hanja.ui.rememberScrollStateScrollbarAdapter

/**
 * Each parameter is hoisted state. Tapping a row flips selfChecked or favoriteChecked.
 * selectedTopic decides whether the topic text field shows. chipState is only passed on to each
 * chip. selfTopicText and additionalText back the two text fields. The two toggles are
 * independent, so both can be on at once.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FitSituationDialogConstraintContent(
    selfChecked: MutableState<Boolean>,
    favoriteChecked: MutableState<Boolean>,
    selectedTopic: MutableState<String>,
    chipState: MutableState<Int>,
    selfTopicText: MutableState<String>,
    additionalText: MutableState<String>,
) {
    // ConstraintLayout lets the scrollbar sit over the column's end edge instead of taking its own
    // slot in a row.
    ConstraintLayout {
        // Two references are destructured, one for the scrolling column and one for the scrollbar.
        val (contentColumn, scrollbar) = createRefs()
        // remember keeps the scroll position across recompositions, and the same instance goes to
        // the scrollbar below so both track one offset.
        val scrollState = rememberScrollState()
        // padding comes before verticalScroll, so the 20dp horizontal inset sits outside the
        // scrolling viewport and does not scroll.
        val contentModifier = Modifier
            .padding(horizontal = 20.dp)
            .verticalScroll(scrollState)
        // The column links only to top, start and end, with no bottom link, so its height comes
        // from the scroll modifier within the parent's limits.
        Column(
            modifier =
                contentModifier.constrainAs(contentColumn) {
                    // The top link, together with Arrangement.Top, keeps content starting at the
                    // dialog's top edge.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            // The top gap is part of the scrolling content, so it scrolls away with the title.
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = stringResource(R.string.txt_ai_chat_custom_situation_title),
                style =
                    LocalTextStyle.current.copy(
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 21.sp,
                        lineHeight = 27.sp,
                        color = Color(0xFF121619),
                        letterSpacing = (-0.01).em,
                    ),
            )

            Spacer(modifier = Modifier.height(12.dp))

            // The Box centres the description, and TextAlign.Center centres each line when the
            // text wraps.
            Box(contentAlignment = Alignment.Center) {
                Text(
                    text = stringResource(R.string.txt_ai_chat_custom_situation_description),
                    style =
                        LocalTextStyle.current.copy(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            color = Color(0xFF555A64),
                            letterSpacing = (-0.01).em,
                            lineHeight = 20.sp,
                            textAlign = TextAlign.Center,
                        ),
                )
            }

            Spacer(modifier = Modifier.height(18.dp))

            // align(Alignment.Start) overrides the column's CenterHorizontally, so this label sits
            // at the start edge.
            Text(
                text = stringResource(R.string.txt_ai_chat_custom_situation_my_setting),
                modifier = Modifier.align(Alignment.Start),
                style =
                    LocalTextStyle.current.copy(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        color = Color(0xFF8F96A1),
                        letterSpacing = (-0.01).em,
                        lineHeight = 14.sp,
                    ),
            )

            Spacer(modifier = Modifier.height(10.dp))

            // The border is built from selfChecked. When it is true the stroke is 1.5dp in the
            // first colour; when false it is 1dp in the second. border comes before clip, and clip
            // before clickable, so the ripple is cut to the 12dp rounded shape. The padding comes
            // after clickable, so the padded area is also tappable.
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .border(
                            BorderStroke(
                                width = if (selfChecked.value) 1.5.dp else 1.dp,
                                color =
                                    if (selfChecked.value) {
                                        // This colour is used for the checked state, and the
                                        // favourite row and both text fields use it too.
                                        Color(0xFF00BFF5)
                                    } else {
                                        Color(0xFFE2E6EB)
                                    },
                            ),
                            shape = RoundedCornerShape(12.dp),
                        ).clip(RoundedCornerShape(12.dp))
                        .clickable(onClick = { selfChecked.value = !selfChecked.value })
                        .padding(vertical = 7.dp)
                        .padding(start = 14.dp, end = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the label all the width left over after the 34dp icon, so long
                // text wraps instead of pushing the icon out. The outer string resource is
                // formatted with a second string resource as its argument.
                Text(
                    modifier = Modifier.weight(1f),
                    text =
                        stringResource(
                            R.string.txt_ai_chat_custom_situation_include_study,
                            stringResource(R.string.txt_ai_chat_study_bottomsheet_list_top),
                        ),
                    style =
                        LocalTextStyle.current.copy(
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            color = Color(0xFF121619),
                            letterSpacing = (-0.02).em,
                            lineHeight = 16.sp,
                            platformStyle = PlatformTextStyle(includeFontPadding = false),
                        ),
                )
                // AsyncImage takes a drawable resource id as its model and swaps between the
                // checked and unchecked icons on each recomposition triggered by selfChecked.
                AsyncImage(
                    modifier = Modifier.size(34.dp),
                    model =
                        if (selfChecked.value) {
                            R.drawable.ic_ai_chat_situation_suggestion_checked
                        } else {
                            R.drawable.ic_ai_chat_situation_suggestion_unchecked
                        },
                    contentDescription = null,
                )
            }

            Spacer(modifier = Modifier.height(10.dp))

            // This row follows the self row exactly but reads and flips favoriteChecked, so
            // neither toggle affects the other.
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .border(
                            BorderStroke(
                                width = if (favoriteChecked.value) 1.5.dp else 1.dp,
                                color =
                                    if (favoriteChecked.value) {
                                        Color(0xFF00BFF5)
                                    } else {
                                        Color(0xFFE2E6EB)
                                    },
                            ),
                            shape = RoundedCornerShape(12.dp),
                        ).clip(RoundedCornerShape(12.dp))
                        .clickable(onClick = { favoriteChecked.value = !favoriteChecked.value })
                        .padding(vertical = 7.dp)
                        .padding(start = 14.dp, end = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Unlike the self row, this label is a plain string resource with no format
                // argument.
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(R.string.txt_ai_chat_custom_situation_include_favorite),
                    style =
                        LocalTextStyle.current.copy(
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            color = Color(0xFF121619),
                            letterSpacing = (-0.02).em,
                            lineHeight = 16.sp,
                            platformStyle = PlatformTextStyle(includeFontPadding = false),
                        ),
                )
                // The icon choice depends only on favoriteChecked.
                AsyncImage(
                    modifier = Modifier.size(34.dp),
                    model =
                        if (favoriteChecked.value) {
                            R.drawable.ic_ai_chat_situation_suggestion_checked
                        } else {
                            R.drawable.ic_ai_chat_situation_suggestion_unchecked
                        },
                    contentDescription = null,
                )
            }

            // The 26dp gap separates the toggle group from the topic group. The same gap is used
            // before the additional-text label.
            Spacer(modifier = Modifier.height(26.dp))

            // The topic label is start-aligned like the other section labels.
            Text(
                text = stringResource(R.string.txt_ai_chat_custom_situation_topic),
                modifier = Modifier.align(Alignment.Start),
                style =
                    LocalTextStyle.current.copy(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        color = Color(0xFF8F96A1),
                        letterSpacing = (-0.01).em,
                        lineHeight = 14.sp,
                    ),
            )

            Spacer(modifier = Modifier.height(10.dp))

            // The Context is read once here and shared by the category lookup and by each chip.
            val context = LocalContext.current
            // FlowRow wraps chips onto new lines when they overflow the width, with 8dp gaps
            // between chips both horizontally and vertically.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The category list is not remembered, so getSituationCategoryList runs on every
                // recomposition of this column. Each chip gets its index plus the shared
                // selectedTopic and chipState, so every chip reads and writes the same selection
                // state.
                getSituationCategoryList(context).forEachIndexed { index, situationCategory ->
                    SituationTopicChipItem(context = context, category = situationCategory, index, selectedTopic, chipState)
                }
            }

            // The free-text topic field is shown only when the "self" topic is selected
            if (selectedTopic.value == stringResource(R.string.topic_self)) {
                // The spacer is inside the condition, so the 14dp gap disappears together with the
                // field.
                Spacer(modifier = Modifier.height(14.dp))
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // remember keeps one interaction source across recompositions. It goes both to
                    // BasicTextField, which emits focus events into it, and to
                    // collectIsFocusedAsState, which reads them for the border.
                    val topicInteractionSource = remember { MutableInteractionSource() }
                    // composed is needed because collectIsFocusedAsState is a composable call and
                    // cannot run in a plain modifier chain. The padding after the border puts the
                    // text inside the stroke.
                    BasicTextField(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .composed {
                                    // isFocused is collected state, so gaining or losing focus
                                    // recomposes only the border colour.
                                    val isFocused by topicInteractionSource.collectIsFocusedAsState()
                                    border(
                                        BorderStroke(1.dp, if (isFocused) Color(0xFF00BFF5) else Color(0xFFE2E6EB)),
                                        RoundedCornerShape(12.dp),
                                    )
                                }.padding(horizontal = 14.dp, vertical = 16.dp),
                        value = selfTopicText.value,
                        onValueChange = {
                            if (selfTopicText.value != it) {
                                // Because of the equality check, a callback that carries unchanged
                                // text does not write to the state.
                                selfTopicText.value = it
                            }
                        },
                        interactionSource = topicInteractionSource,
                        textStyle =
                            LocalTextStyle.current.copy(
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Normal,
                                color = Color(0xFF121619),
                                letterSpacing = (-0.01).em,
                                lineHeight = 16.sp,
                            ),
                        decorationBox = { innerTextField ->
                            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
                                // The placeholder is drawn in the same Box as innerTextField and
                                // before it, so the cursor lies over it. It shows only while the
                                // text is empty.
                                if (selfTopicText.value.isEmpty()) {
                                    Column(
                                        verticalArrangement = Arrangement.spacedBy(6.dp),
                                        horizontalAlignment = Alignment.Start,
                                    ) {
                                        Text(
                                            modifier = Modifier,
                                            text = stringResource(R.string.txt_ai_chat_input_self_topic),
                                            style =
                                                LocalTextStyle.current.copy(
                                                    fontSize = 14.sp,
                                                    fontWeight = FontWeight.Normal,
                                                    color = Color.LightGray,
                                                    letterSpacing = (-0.01).em,
                                                    lineHeight = 14.sp,
                                                ),
                                        )
                                    }
                                }
                                // innerTextField must be called for the editable text and cursor
                                // to appear. Leaving it out would produce a field that shows
                                // nothing.
                                innerTextField()
                            }
                        },
                    )
                }
            }

            // The gap above the additional-text label matches the one above the topic label.
            Spacer(modifier = Modifier.height(26.dp))

            // The label text comes from the same string resource the field's placeholder uses
            // below.
            Text(
                text = stringResource(R.string.txt_ai_chat_input_additional_text),
                modifier = Modifier.align(Alignment.Start),
                style =
                    LocalTextStyle.current.copy(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        color = Color(0xFF8F96A1),
                        letterSpacing = (-0.01).em,
                        lineHeight = 14.sp,
                    ),
            )

            // This 10dp gap matches the other label-to-control gaps.
            Spacer(modifier = Modifier.height(10.dp))

            // A Row with Alignment.Top holds the field the same way as the topic field.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                // Separate interaction source, so focus on this field colours only its own border.
                val additionalInteractionSource = remember { MutableInteractionSource() }
                // maxLines = 4 caps the field's height at four lines, and any further text scrolls
                // inside the field. Unlike the topic field, onValueChange writes every value with
                // no equality check.
                BasicTextField(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .composed {
                                // The same focus-border pattern is used as for the topic field,
                                // with the focus colour and the resting colour.
                                val isFocused by additionalInteractionSource.collectIsFocusedAsState()
                                border(
                                    BorderStroke(1.dp, if (isFocused) Color(0xFF00BFF5) else Color(0xFFE2E6EB)),
                                    RoundedCornerShape(12.dp),
                                )
                            }.padding(14.dp)
                            .clickable(
                                onClick = {},
                            ),
                    value = additionalText.value,
                    onValueChange = {
                        additionalText.value = it
                    },
                    maxLines = 4,
                    interactionSource = additionalInteractionSource,
                    textStyle =
                        LocalTextStyle.current.copy(
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            color = Color(0xFF121619),
                            letterSpacing = (-0.01).em,
                            lineHeight = 16.sp,
                        ),
                    decorationBox = { innerTextField ->
                        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
                            // The placeholder appears only while additionalText is empty and goes
                            // away with the first character.
                            if (additionalText.value.isEmpty()) {
                                Column(
                                    verticalArrangement = Arrangement.spacedBy(6.dp),
                                    horizontalAlignment = Alignment.Start,
                                ) {
                                    // The placeholder repeats the section label's string, so the
                                    // same words show above and inside the empty field.
                                    Text(
                                        modifier = Modifier,
                                        text = stringResource(R.string.txt_ai_chat_input_additional_text),
                                        style =
                                            LocalTextStyle.current.copy(
                                                fontSize = 14.sp,
                                                fontWeight = FontWeight.Normal,
                                                color = Color.LightGray,
                                                letterSpacing = (-0.01).em,
                                                lineHeight = 14.sp,
                                            ),
                                    )
                                }
                            }
                            // It is called after the placeholder so the typed text and cursor are
                            // drawn above it.
                            innerTextField()
                        }
                    },
                )
            }

            // The bottom gap is inside the scroll content, so the last field keeps 20dp of room
            // when scrolled to the end.
            Spacer(modifier = Modifier.height(20.dp))
        }

        // The adapter wraps the column's scrollState, so the thumb position and size follow that
        // one scroll offset.
        VerticalScrollbar(
            adapter = rememberScrollStateScrollbarAdapter(scrollState),
            modifier =
                Modifier.constrainAs(scrollbar) {
                    // Linking to both the top and the bottom is what lets fillToConstraints below
                    // stretch the scrollbar.
                    top.linkTo(parent.top)
                    // Without this bottom link, fillToConstraints would have no lower bound to
                    // fill towards.
                    bottom.linkTo(parent.bottom)
                    // The end link places the scrollbar at the parent's end edge, over the
                    // column's 20dp horizontal inset.
                    end.linkTo(parent.end)
                    // fillToConstraints sizes the scrollbar to the space between its top and
                    // bottom links, which is the parent's full height.
                    height = Dimension.fillToConstraints
                },
            style =
                LocalScrollbarStyle.current.let {
                    // The ambient scrollbar style is copied with a 4dp thickness and rounded
                    // shape. Its unhover colour is transparent and its hover colour is an opaque
                    // grey.
                    it.copy(
                        thickness = 4.dp,
                        shape = RoundedCornerShape(4.dp),
                        unhoverColor = Color.Transparent,
                        hoverColor = Color(0xFFC8CED7),
                    )
                },
        )
    }
}
