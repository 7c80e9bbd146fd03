/*
 * Renders the scrollable body of a custom-situation dialog inside a ConstraintLayout and writes
 * every user choice into MutableState holders that the caller owns. Content writes firstPassState,
 * records the scope's helper hash, resets the scope and creates two refs. It then lays out a
 * padded scrolling column and a scrollbar that share one ScrollState. At the end it compares the
 * hash again and schedules onHelpersChanged through SideEffect when the constraint helpers
 * changed. The column holds two toggle rows, the topic chips, a self-description field that
 * appears only for the self topic, and an additional-text field.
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
import androidx.compose.runtime.SideEffect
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
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil3.compose.AsyncImage
import lib.lannovik.R
import lib.lannovik.hanja.ui.LocalScrollbarStyle
import lib.lannovik.hanja.ui.VerticalScrollbar
import lib.lannovik.hanja.ui.rememberScrollStateScrollbarAdapter

/**
 * Holds the ConstraintLayout scope, its change callbacks and all dialog state, and owns none of
 * it. Content uses constrainAs on this scope, so it must be called from inside that scope's layout
 * content on each composition.
 */
internal class FitSituationDialogConstraintContent(
    private val firstPassState: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val studyChecked: MutableState<Boolean>,
    private val favoriteChecked: MutableState<Boolean>,
    private val selectedTopic: MutableState<String>,
    private val customTopics: MutableState<List<String>>,
    private val selfDescription: MutableState<String>,
    private val additionalText: MutableState<String>,
) {
    /**
     * Declares all children in a fixed order between scope.reset() and the final hash check.
     * Anything added here that uses constrainAs or creates refs must stay inside that window, or
     * the change check at the end will not see it.
     */
    @Composable
    fun Content() {
        // Request a remeasure and reset helpers before the children are declared again
        firstPassState.value = Unit
        // Captured before reset so the comparison at the end can tell whether this composition's
        // declarations produced different helpers than the previous ones.
        val contentHashCode = scope.helpersHashCode
        // Clears the helpers from the previous composition so that the refs and constraints below
        // are counted afresh. Without it, each recomposition would add to the old ones.
        scope.reset()
        // The first ref anchors the scrolling column and the second is given to the
        // VerticalScrollbar below.
        val (scrollContent, bottomShadow) = scope.createRefs()
        // Shared by the column's verticalScroll and the scrollbar adapter, so the thumb follows
        // the same position the content is scrolled to.
        val scrollState = rememberScrollState()

        Column(
            modifier = with(scope) {
                // Padding comes before verticalScroll, so the 20dp inset sits outside the
                // scrolling viewport. The column is linked only to the parent's top, so its height
                // comes from its own measurement.
                Modifier
                    .padding(horizontal = 20.dp)
                    .verticalScroll(scrollState)
                    .constrainAs(scrollContent) { top.linkTo(parent.top) }
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = stringResource(R.string.txt_ai_chat_custom_situation_title),
                style = LocalTextStyle.current.copy(
                    fontSize = 21.sp,
                    lineHeight = 27.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = Color(0xFF121619),
                    letterSpacing = (-0.01).em
                )
            )
            Spacer(modifier = Modifier.height(12.dp))
            // The Box centers the description; its TextAlign.Center also centers each wrapped
            // line.
            Box(contentAlignment = Alignment.Center) {
                Text(
                    text = stringResource(R.string.txt_ai_chat_custom_situation_description),
                    style = LocalTextStyle.current.copy(
                        textAlign = TextAlign.Center,
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                        fontWeight = FontWeight.Normal,
                        color = Color(0xFF555A64),
                        letterSpacing = (-0.01).em
                    )
                )
            }
            Spacer(modifier = Modifier.height(18.dp))
            // align(Start) overrides the column's CenterHorizontally for this label only; the
            // later section labels do the same.
            Text(
                modifier = Modifier.align(Alignment.Start),
                text = stringResource(R.string.txt_ai_chat_custom_situation_my_setting),
                style = LocalTextStyle.current.copy(
                    fontSize = 14.sp,
                    lineHeight = 14.sp,
                    fontWeight = FontWeight.Normal,
                    color = Color(0xFF8F96A1),
                    letterSpacing = (-0.01).em
                )
            )
            Spacer(modifier = Modifier.height(10.dp))
            // Tapping anywhere on the row flips studyChecked, and the border and icon read the
            // same value. For example, false gives a 1dp grey border and true gives a 1.5dp blue
            // one. Clip comes before clickable so the ripple keeps the rounded shape. Padding
            // comes after clickable so the touch area includes it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        border = BorderStroke(
                            width = if (studyChecked.value) 1.5.dp else 1.dp,
                            color = if (studyChecked.value) Color(0xFF00BFF5) else Color(0xFFE2E6EB)
                        ),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .clip(RoundedCornerShape(12.dp))
                    .clickable { studyChecked.value = !studyChecked.value }
                    .padding(vertical = 7.dp)
                    .padding(start = 14.dp, end = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the label take the width left over after the fixed 34dp icon.
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(R.string.txt_ai_chat_custom_situation_include_study, stringResource(R.string.txt_ai_chat_study_bottomsheet_list_top)),
                    style = LocalTextStyle.current.copy(
                        fontSize = 16.sp,
                        lineHeight = 16.sp,
                        letterSpacing = (-0.02).em,
                        fontWeight = FontWeight.Medium,
                        color = Color(0xFF121619),
                        platformStyle = PlatformTextStyle(includeFontPadding = false)
                    )
                )
                // Coil's AsyncImage is given a drawable resource id as its model, and it swaps the
                // icon whenever studyChecked changes.
                AsyncImage(
                    model = if (studyChecked.value) R.drawable.ic_ai_chat_situation_suggestion_checked else R.drawable.ic_ai_chat_situation_suggestion_unchecked,
                    modifier = Modifier.size(34.dp),
                    contentDescription = null,
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            // Same layout and toggle rule as the study row, but it reads and flips favoriteChecked
            // instead.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        border = BorderStroke(
                            width = if (favoriteChecked.value) 1.5.dp else 1.dp,
                            color = if (favoriteChecked.value) Color(0xFF00BFF5) else Color(0xFFE2E6EB)
                        ),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .clip(RoundedCornerShape(12.dp))
                    .clickable { favoriteChecked.value = !favoriteChecked.value }
                    .padding(vertical = 7.dp)
                    .padding(start = 14.dp, end = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(R.string.txt_ai_chat_custom_situation_include_favorite),
                    style = LocalTextStyle.current.copy(
                        fontSize = 16.sp,
                        lineHeight = 16.sp,
                        letterSpacing = (-0.02).em,
                        fontWeight = FontWeight.Medium,
                        color = Color(0xFF121619),
                        platformStyle = PlatformTextStyle(includeFontPadding = false)
                    )
                )
                AsyncImage(
                    model = if (favoriteChecked.value) R.drawable.ic_ai_chat_situation_suggestion_checked else R.drawable.ic_ai_chat_situation_suggestion_unchecked,
                    modifier = Modifier.size(34.dp),
                    contentDescription = null,
                )
            }
            Spacer(modifier = Modifier.height(26.dp))
            Text(
                modifier = Modifier.align(Alignment.Start),
                text = stringResource(R.string.txt_ai_chat_custom_situation_topic),
                style = LocalTextStyle.current.copy(
                    fontSize = 14.sp,
                    lineHeight = 14.sp,
                    fontWeight = FontWeight.Normal,
                    color = Color(0xFF8F96A1),
                    letterSpacing = (-0.01).em
                )
            )
            Spacer(modifier = Modifier.height(10.dp))
            // LocalContext is read here because renderTopicChips takes the context as a plain
            // argument, next to the selected-topic and custom-topic states.
            val context = LocalContext.current
            // Chips wrap onto new lines as needed, with 8dp gaps both between chips and between
            // lines.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                renderTopicChips(context, selectedTopic, customTopics)
            }
            // Read once, so the check below and the field it guards use the same topic value
            // during this composition.
            val topicSelfValue = selectedTopic.value
            // The comparison is against the localized topic_self text, so the field appears only
            // when selectedTopic holds exactly that string. If any other topic is selected, the
            // field is removed from composition, but selfDescription keeps its value.
            if (topicSelfValue == stringResource(R.string.topic_self)) {
                Spacer(modifier = Modifier.height(14.dp))
                Row {
                    // remember keeps the same interaction source across recompositions. It is
                    // shared between the text field, which emits focus events, and the border,
                    // which reads them.
                    val interactionSource = remember { MutableInteractionSource() }
                    BasicTextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .composed {
                                // Inside composed, collectIsFocusedAsState turns focus events into
                                // state, so the border turns blue while the field has focus and
                                // grey otherwise.
                                val isFocused by interactionSource.collectIsFocusedAsState()
                                border(
                                    width = 1.dp,
                                    color = if (isFocused) Color(0xFF00BFF5) else Color(0xFFE2E6EB),
                                    shape = RoundedCornerShape(12.dp)
                                )
                            }
                            .padding(horizontal = 14.dp, vertical = 16.dp),
                        value = selfDescription.value,
                        onValueChange = { selfDescription.value = it },
                        textStyle = LocalTextStyle.current.copy(
                            fontSize = 16.sp,
                            lineHeight = 16.sp,
                            letterSpacing = (-0.01).em,
                            fontWeight = FontWeight.Normal,
                            color = Color(0xFF121619)
                        ),
                        interactionSource = interactionSource
                    ) { innerTextField ->
                        Box {
                            // The hint is shown only while the text is empty. It sits in the same
                            // Box as innerTextField, so the two overlap, and typing the first
                            // character removes the hint.
                            if (selfDescription.value.isEmpty()) {
                                Text(
                                    text = stringResource(R.string.txt_ai_chat_hanja_text_selection_optional_entry),
                                    style = LocalTextStyle.current.copy(
                                        fontSize = 16.sp,
                                        lineHeight = 16.sp,
                                        fontWeight = FontWeight.Normal,
                                        letterSpacing = (-0.01).em,
                                        color = Color(0xFF8F96A1)
                                    )
                                )
                            }
                            // BasicTextField's decoration box must call innerTextField to draw the
                            // editable text and cursor.
                            innerTextField()
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(26.dp))
            Text(
                modifier = Modifier.align(Alignment.Start),
                text = stringResource(R.string.txt_ai_chat_input_additional_text),
                style = LocalTextStyle.current.copy(
                    fontSize = 14.sp,
                    lineHeight = 14.sp,
                    fontWeight = FontWeight.Normal,
                    color = Color(0xFF8F96A1),
                    letterSpacing = (-0.01).em
                )
            )
            Spacer(modifier = Modifier.height(10.dp))
            // Has its own interaction source, so focus on this field does not change the
            // self-description border.
            Row {
                val interactionSource = remember { MutableInteractionSource() }
                // Same focus-driven border as the self-description field, with 14dp padding on
                // every side. maxLines = 4 caps how tall the field can grow.
                BasicTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .composed {
                            val isFocused by interactionSource.collectIsFocusedAsState()
                            border(
                                width = 1.dp,
                                color = if (isFocused) Color(0xFF00BFF5) else Color(0xFFE2E6EB),
                                shape = RoundedCornerShape(12.dp)
                            )
                        }
                        .padding(14.dp)
                        .clickable { },
                    value = additionalText.value,
                    onValueChange = { additionalText.value = it },
                    textStyle = LocalTextStyle.current.copy(
                        fontSize = 16.sp,
                        lineHeight = 16.sp,
                        letterSpacing = (-0.01).em,
                        fontWeight = FontWeight.Normal,
                        color = Color(0xFF121619)
                    ),
                    maxLines = 4,
                    interactionSource = interactionSource
                ) { innerTextField ->
                    Box {
                        // The hint shows only while additionalText is empty, using the same
                        // overlap as the field above.
                        if (additionalText.value.isEmpty()) {
                            Text(
                                text = stringResource(R.string.txt_ai_chat_input_additional_text_hint),
                                style = LocalTextStyle.current.copy(
                                    fontSize = 16.sp,
                                    lineHeight = 16.sp,
                                    fontWeight = FontWeight.Normal,
                                    letterSpacing = (-0.01).em,
                                    color = Color(0xFF8F96A1)
                                )
                            )
                        }
                        innerTextField()
                    }
                }
            }
            // The bottom spacer keeps the last field clear of the scroll end, so it is not flush
            // with the dialog edge when the column is fully scrolled.
            Spacer(modifier = Modifier.height(20.dp))
        }
        // The adapter maps scrollState's value and maximum to the thumb's position and size.
        val scrollbarAdapter = rememberScrollStateScrollbarAdapter(scrollState)
        // Constrained only to the parent's bottom. The style narrows the thumb to 4dp with rounded
        // ends and makes the hover color transparent, so only the unhover color is ever visible.
        VerticalScrollbar(
            adapter = scrollbarAdapter,
            modifier = with(scope) {
                Modifier
                    .constrainAs(bottomShadow) {
                        // Only a bottom link is given, so the scrollbar is not tied to the
                        // column's top or height.
                        bottom.linkTo(parent.bottom)
                    }
            },
            style = LocalScrollbarStyle.current.copy(
                thickness = 4.dp,
                shape = RoundedCornerShape(4.dp),
                hoverColor = Color.Transparent,
                unhoverColor = Color(0xFFC8CED7),
            ),
        )
        // A different hash means the declarations above changed the constraint helpers, so the
        // parent must measure again. If the hash is unchanged, no callback is scheduled.
        if (scope.helpersHashCode != contentHashCode) {
            // SideEffect runs the callback after this composition is applied, not during
            // composition, so the parent reacts only to declarations that were committed.
            SideEffect(onHelpersChanged)
        }
    }
}
