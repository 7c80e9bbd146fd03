/*
 * Draws one tappable study-history card: a white rounded surface holding a one-line title, a
 * one-line description and a right arrow icon. One MutableInteractionSource is shared by the click
 * handler and the pressed-state collector. Because of that, touching the card shrinks it through
 * an animated scale instead of showing a ripple. The title and description are cleaned once per
 * StudyHistory instance and cached across recompositions.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lib.lannovik.R
import lib.lannovik.aichatbot.data.ui.StudyHistory
import lib.lannovik.utils.TagsHandler
import lib.lannovik.utils.UiUtil

@Composable
fun StudyCardItem(
    studyHistory: StudyHistory,
    onClick: () -> Unit = {}
) {
    // Remembered so the same source survives recomposition. clickable reports presses into it and
    // collectIsPressedAsState reads them back, which links the touch to the scale animation.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // Animates between 1 and 0.95 whenever isPressed flips. A held press settles at 95% size, and
    // releasing springs the card back to full size.
    val scale by animateFloatAsState(
        targetValue = if (isPressed) 0.95f else 1f
    )

    // indication = null turns off the default ripple, so the scale change is the only visual press
    // feedback.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .scale(scale)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            ),
        shape = RoundedCornerShape(14.dp),
        color = Color.White
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f) gives the text column all the width left after the 7dp arrow and the 14dp
            // spacer. Long text is therefore ellipsized instead of pushing the arrow off the card.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 14.dp, end = 12.dp, start = 16.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Keyed on studyHistory, so the stripped title is recomputed only when a different
                // StudyHistory object is passed. The derivedStateOf block reads no Compose state,
                // so for one key it is evaluated once.
                val titleText by remember(studyHistory) {
                    derivedStateOf {
                        TagsHandler.stripTags(studyHistory.title)
                    }
                }

                // Same caching as the title. The description first goes through
                // UiUtil.getNumberingText1ine and the result then goes through
                // TagsHandler.stripTags.
                val descriptionText by remember(studyHistory) {
                    derivedStateOf {
                        TagsHandler
                            .stripTags(
                                UiUtil.getNumberingText1ine(
                                    studyHistory.description
                                )
                            )
                    }
                }

                // maxLines = 1 with Ellipsis here and on the description keeps every card the same
                // height whatever the text length.
                Text(
                    text = titleText,
                    color = Color(0xFF30519B),
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.roboto_semibold)),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                Spacer(modifier = Modifier.height(4.dp))

                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = descriptionText,
                        color = Color(0xFF121619),
                        fontSize = 15.sp,
                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }

            Icon(
                painter = painterResource(id = R.drawable.ic_ai_chat_arrow_right),
                contentDescription = "오른쪽화살표",
                modifier = Modifier.size(7.dp, 12.dp),
                tint = Color(0xFFA8AFBA)
            )
            // Right-hand inset for the arrow; without it the icon would sit against the rounded
            // edge of the surface.
            Spacer(modifier = Modifier.size(14.dp))
        }
    }
}
