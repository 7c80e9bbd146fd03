/*
 * Lays out topic choices inside a FlowRow. It shows the built-in InterestTopic entries as styled
 * text, then each extra topic from extraState as a FilterChip, then a trailing self topic.
 * Selection lives in one shared string, selectedState, and every group compares its own label
 * against it. Because of that, a tap in any group moves the highlight across all groups.
 */
package lib.lannovik.aichatbot.ui.components

import android.content.Context
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import lib.lannovik.R
import lib.lannovik.aichatbot.data.preferences.InterestTopic
import lib.lannovik.aichatbot.data.preferences.getTopicLabel

/**
 * renderTopicChips is an extension on FlowRowScope, so it must run inside a FlowRow content block
 * with this instance in scope.
 */
class TopicChipsContent(private val context: Context, private val selectedState: MutableState<String>, private val extraState: MutableState<List<String>>) {
    @Composable
    fun FlowRowScope.renderTopicChips() {
        InterestTopic.all().forEach { topic ->
            key(topic) {
                // Selection is matched by label text, not by topic identity. Two topics with the
                // same label would therefore both show as selected. The keys make the comparison
                // run again whenever the selection or the label changes.
                val isSelected = remember(selectedTopic(selectedState), getTopicLabel(topic, context)) {
                    selectedTopic(selectedState) == getTopicLabel(topic, context)
                }
                // Animates the integer weight between Normal (400) and Bold (700). Partway
                // through, a value such as 550 becomes FontWeight(550).
                val weight by animateIntAsState(
                    if (isSelected) FontWeight.Bold.weight
                    else FontWeight.Normal.weight
                )
                val text by animateColorAsState(
                    if (isSelected) Color(0xFF00BFF5)
                    else Color(0xFF121619)
                )
                // PlatformTextStyle(false) turns off font padding. With lineHeight equal to
                // fontSize, this keeps the text box tight.
                val text1 = LocalTextStyle.current.copy(
                    fontSize = 15.sp,
                    letterSpacing = (-0.02).em,
                    lineHeight = 15.sp,
                    platformStyle = PlatformTextStyle(false)
                )
                // derivedStateOf reads the animated weight and colour states, so the style is
                // rebuilt on every animation frame.
                val text2 by remember { derivedStateOf { text1.copy(fontWeight = FontWeight(weight), color = text) } }
                Text(
                    text = getTopicLabel(topic, context),
                    modifier = Modifier.composed(
                        factory = TopicChipStyle(
                            isSelected = isSelected,
                            topic = topic,
                            context = context,
                            selectedTopicState = selectedState
                        )
                    ),
                    style = text2
                )
            }
        }
        // Extra topics are matched by their raw string against the selection, so an extra topic
        // equal to a built-in label shares its highlight.
        extraTopics(extraState).forEach { extraTopic ->
            val isSelected1 = selectedTopic(selectedState) == extraTopic
            // The click handler is rebuilt only when this chip's selection or its topic changes.
            val click = remember(isSelected1, extraTopic) { TopicChipSelection(isSelected1, extraTopic, selectedState) }
            val label = TopicChipLabel(extraTopic, isSelected1)
            val color = Color(0xFF4A90E2)
            val color1 = Color.White
            // Extra chips use fixed container and label colours for each state and are not
            // animated.
            FilterChip(
                selected = isSelected1,
                onClick = click,
                label = label,
                colors = FilterChipDefaults.filterChipColors(
                    containerColor = Color(0xFF2D2D2D),
                    labelColor = Color.Gray,
                    selectedContainerColor = color,
                    selectedLabelColor = color1
                )
            )
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The self option's label comes from a string resource. That localized text is exactly
            // what gets compared with the selection.
            val selfTopic = stringResource(R.string.topic_self)
            val isSelected2 = remember(selectedTopic(selectedState), selfTopic) {
                selectedTopic(selectedState) == selfTopic
            }
            val weight1 by animateIntAsState(
                if (isSelected2) FontWeight.Bold.weight
                else FontWeight.Normal.weight
            )
            val text3 by animateColorAsState(
                if (isSelected2) Color(0xFF00BFF5)
                else Color(0xFF8F96A1)
            )
            val text4 = LocalTextStyle.current.copy(
                fontSize = 15.sp,
                letterSpacing = (-0.02).em,
                lineHeight = 15.sp,
                platformStyle = PlatformTextStyle(false)
            )
            // This follows the same animated-style pattern as the built-in topics, but its
            // unselected colour differs.
            val text5 by remember { derivedStateOf { text4.copy(fontWeight = FontWeight(weight1), color = text3) } }
            Text(
                text = selfTopic,
                modifier = Modifier.composed(
                    factory = CustomChipStyle(isSelected2, selfTopic, selectedState)
                ),
                style = text5
            )
        }
    }
}
