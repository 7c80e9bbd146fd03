/*
 * Renders the header card for one AI chat situation. The top bar holds an optional back button,
 * the title and optional action icons. Below it, `selected` chooses between an expanded body and a
 * collapsed body. The expanded body shows the question on up to two lines, the level and tone
 * labels and an edit link. The collapsed body shows the question on one line with an expand arrow.
 * Every action goes back to the caller through callbacks, and the level and tone rows report their
 * on-screen position and size, so a caller can anchor popups to them. The card's shadow comes from
 * bottomShadow, and the label text comes from getLevelStr and getToneStr.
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.transformations
import lib.page.core.util.EventLogger
import lib.lannovik.R
import lib.lannovik.aichatbot.data.database.AiSituation
import lib.lannovik.aichatbot.data.preferences.ChatApiSetting
import lib.lannovik.aichatbot.util.AnchorInfo
import lib.lannovik.aichatbot.util.RotateTransformation

/**
 * Each nullable callback decides whether its control exists. The card is clickable only when
 * onClick is set, and the back, edit and start icons appear only when onBack, onEdit and onStart
 * are set. A null onLevelClick or onToneClick still shows its label, but tapping it does nothing.
 * onExpandClick and onEditClick are required because the collapsed arrow and the edit link are
 * always shown. When no setting is passed, the default ChatApiSetting() supplies the level and
 * tone.
 */
@Composable
fun SituationCard(
    modifier: Modifier = Modifier,
    selected: Boolean, situation: AiSituation,
    setting: ChatApiSetting = ChatApiSetting(),
    onClick: (() -> Unit)? = null,
    onBack: (() -> Unit)? = null,
    onEdit: (() -> Unit)? = null,
    onStart: (() -> Unit)? = null,
    onLevelClick: (() -> Unit)? = null,
    onToneClick: (() -> Unit)? = null,
    onLevelPositioned: (AnchorInfo) -> Unit = {},
    onTonePositioned: (AnchorInfo) -> Unit = {},
    onExpandClick: () -> Unit,
    onEditClick: () -> Unit
) {
    // The click area comes before the shadow and background, so it covers the full card width. The
    // shadow is drawn first, and the white background is drawn over the shadow's rectangle. Only
    // the blurred part that spills past the card's bounds can show. cornerRadius 0 keeps that
    // rectangle square-cornered.
    val finalModifier = modifier.fillMaxWidth()
        .then(if (onClick != null) Modifier.clickable { onClick() } else Modifier)
        .bottomShadow(
            cornerRadius = 0.dp
        )
        .background(Color.White)
    Column(
        modifier = finalModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween lays out three children: the left group, the title and the right group. The
        // title is centered only when the left and right groups are the same width.
        Row(
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 5.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // This is remembered outside the onBack check, so the same source survives
                // recompositions in which onBack switches between null and non-null.
                val backInteractionSource = remember { MutableInteractionSource() }
                if (onBack != null) {
                    AsyncImage(
                        model = R.drawable.img_ai_chat_back,
                        contentDescription = "Back",
                        modifier = Modifier.size(40.dp)
                            .composed {
                                // composed lets the pressed state be collected inside the modifier
                                // chain itself, which dims the icon to 0.7 alpha while it is held.
                                val isPressedBack = backInteractionSource.collectIsPressedAsState().value
                                alpha(if (isPressedBack) 0.7f else 1.0f)
                            }
                            .clickable(
                                interactionSource = backInteractionSource,
                                indication = null,
                                onClick = { onBack() }
                            )
                    )
                    // With a back button, the left group is 40 + 4 + 40 = 84dp wide. That matches
                    // the right group with both icons (40 + 4 + 40), which keeps the title
                    // centered. Without onBack, the left group is 0dp wide.
                    Spacer(modifier = Modifier.width(4.dp))
                    Spacer(modifier = Modifier.size(40.dp))
                }
            }

            Text(
                text = stringResource(R.string.txt_ai_chat_title), color = Color(0xFF121619),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1
            )

            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Before calling onEdit, the tap logs the "ai_chat_restart" event. The pressed
                // state is read outside the modifier, so a press recomposes this part of the bar
                // to apply the 0.7 alpha.
                if (onEdit != null) {
                    val editInteractionSource = remember { MutableInteractionSource() }
                    val isPressedEdit = editInteractionSource.collectIsPressedAsState().value
                    AsyncImage(
                        model = R.drawable.icon_more_situation,
                        contentDescription = "Toggle Favorite",
                        modifier = Modifier.size(40.dp)
                            .clickable(
                                interactionSource = editInteractionSource,
                                indication = null,
                                onClick = {
                                    EventLogger.sendEventLog("ai_chat_restart")
                                    onEdit()
                                }
                            )
                            .alpha(if (isPressedEdit) 0.7f else 1.0f)
                    )
                }

                // Unlike the edit icon, this tap calls onStart directly and logs no event.
                if (onStart != null) {
                    val moreInteractionSource = remember { MutableInteractionSource() }
                    val isPressedMore = moreInteractionSource.collectIsPressedAsState().value
                    AsyncImage(
                        model = R.drawable.icon_more_menu,
                        contentDescription = "Clear Chat",
                        modifier = Modifier
                            .size(40.dp)
                            .clickable(
                                interactionSource = moreInteractionSource,
                                indication = null,
                                onClick = { onStart() }
                            )
                            .alpha(if (isPressedMore) 0.7f else 1.0f),
                    )
                }
            }
        }
        Spacer(Modifier.height(2.dp))
        // The expanded body and the collapsed body each render the same trimmed question. Only the
        // line limit and the controls beside it differ.
        if (selected) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The trim is recomputed only when the question text changes. For example, "
                // Hello \n" displays as "Hello".
                val description = remember(situation.question) { situation.question.trim() }
                Text(
                    text = description,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .padding(top = 8.dp),
                    color = Color(0xFF121619),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = (-0.01).em,
                    lineHeight = 22.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }

            // This row places the level and tone labels at the left end and the edit link at the
            // right end, both inside 20dp of side padding.
            Row(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .padding(top = 8.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // After every layout that moves this row, the callback fires again with the
                    // row's root-relative position truncated to whole pixels (x = 20.7 becomes 20)
                    // and its size in pixels. Callers get repeated updates, not a single one.
                    Row(
                        modifier = Modifier.onGloballyPositioned { coords ->
                            val pos = coords.positionInRoot()
                            onLevelPositioned(
                                AnchorInfo(
                                    IntOffset(
                                        pos.x.toInt(),
                                        pos.y.toInt()
                                    ), coords.size
                                )
                            )
                        },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        val levelInteractionSource = remember { MutableInteractionSource() }
                        val isPressedLevel = levelInteractionSource.collectIsPressedAsState().value
                        // Only the text is clickable. The arrow image after it has no click
                        // handler, so taps on the arrow do not reach onLevelClick.
                        Text(
                            getLevelStr(setting.level), modifier = Modifier.clickable(
                                interactionSource = levelInteractionSource,
                                indication = null
                            ) {
                                // A null onLevelClick makes the tap do nothing, while the pressed
                                // dimming still shows.
                                onLevelClick?.invoke()
                            }.alpha(
                                if (isPressedLevel) 0.7f else 1.0f
                            ),
                            style = LocalTextStyle.current.copy(
                                color = Color(0xFF8F96A1),
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Normal,
                                letterSpacing = (-0.01).em,
                                platformStyle = PlatformTextStyle(includeFontPadding = false)
                            )
                        )
                        Spacer(Modifier.width(5.dp))
                        // The arrow keeps its drawable's own size and is tinted grey by the color
                        // filter.
                        AsyncImage(
                            model = R.drawable.icon_text_arrow,
                            contentDescription = null,
                            colorFilter = ColorFilter.tint(Color(0xFFB0B4BC)),
                        )
                    }
                    // This row reports its anchor through onTonePositioned, while the row above
                    // reports through onLevelPositioned. Both fire again on every reposition.
                    Row(
                        modifier = Modifier.onGloballyPositioned { coords ->
                            val pos = coords.positionInRoot()
                            onTonePositioned(
                                AnchorInfo(
                                    IntOffset(
                                        pos.x.toInt(),
                                        pos.y.toInt()
                                    ), coords.size
                                )
                            )
                        },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        val toneInteractionSource = remember { MutableInteractionSource() }
                        val isPressedTone = toneInteractionSource.collectIsPressedAsState().value
                        // The label comes from getToneStr, so any tone value other than 2 shows
                        // the first tone string.
                        Text(
                            getToneStr(setting.tone), modifier = Modifier.clickable(
                                interactionSource = toneInteractionSource,
                                indication = null
                            ) {
                                // Tapping the tone label calls onToneClick. Nothing happens if it is
                                // null.
                                onToneClick?.invoke()
                            }.alpha(
                                if (isPressedTone) 0.7f else 1.0f
                            ),
                            style = LocalTextStyle.current.copy(
                                color = Color(0xFF8F96A1),
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Normal,
                                letterSpacing = (-0.01).em,
                                platformStyle = PlatformTextStyle(includeFontPadding = false)
                            )
                        )
                        Spacer(Modifier.width(5.dp))
                        AsyncImage(
                            model = R.drawable.icon_text_arrow,
                            contentDescription = null,
                            colorFilter = ColorFilter.tint(Color(0xFFB0B4BC)),
                        )
                    }
                }
                // Here the whole row is clickable, so taps on both the "edit" text and its icon
                // reach onEditClick. This row has no pressed-alpha feedback.
                Row(
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onEditClick
                    ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A lineHeight equal to the 15sp font size keeps the text about as tall as the
                    // 15dp icon beside it.
                    Text(
                        text = stringResource(R.string.txt_ai_chat_edit), color = Color(0xFF8F96A1),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium, letterSpacing = (-0.01).em,
                        lineHeight = 15.sp
                    )
                    Spacer(Modifier.width(3.dp))
                    AsyncImage(
                        model = R.drawable.icon_text_edit,
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(Color(0xFFB0B4BC)),
                        modifier = Modifier.size(15.dp),
                    )
                }
            }
        } else {
            // In the collapsed state, only the arrow triggers onExpandClick. The question text and
            // the rest of the row have no click handler of their own.
            Row(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val description = remember(situation.question) { situation.question.trim() }
                val expandInteractionSource = remember { MutableInteractionSource() }
                // weight(1f) gives the text all the width the arrow leaves, so a long question is
                // cut to one line with an ellipsis and the arrow stays at the right end.
                Text(
                    text = description,
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 20.dp),
                    color = Color(0xFF121619),
                    fontSize = 14.sp, fontWeight = FontWeight.Normal,
                    letterSpacing = (-0.01).em, lineHeight = 22.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                Spacer(Modifier.width(6.dp))

                // The drawable is loaded through an ImageRequest so RotateTransformation(180f) can
                // be applied to it. The end padding comes before size and clickable, so only the
                // 14×8dp image area responds to taps, not the 18dp gap beside it.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(R.drawable.ic_ai_chat_bottomsheet_arrow)
                        .transformations(RotateTransformation(180f))
                        .build(),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 18.dp)
                        .size(14.dp, 8.dp).clickable(
                            interactionSource = expandInteractionSource,
                            indication = null,
                            onClick = onExpandClick
                        )
                )
            }
        }
        // This gap at the bottom keeps the last row clear of the card's lower edge.
        Spacer(Modifier.height(13.dp))
    }
}

// Draws a shadow behind the content with a transparent paint carrying a shadow layer.
fun Modifier.bottomShadow(
    color: Color = Color(0x235495C1),
    blur: Dp = 20.dp,
    offsetY: Dp = 6.dp,
    cornerRadius: Dp = 12.dp
): Modifier = then(
    Modifier.drawBehind {
        // A Compose Paint is created for every draw pass. Its framework paint is set up directly,
        // because the shadow layer is only available on android.graphics.Paint.
        val paint = Paint()
        paint.asFrameworkPaint().apply {
            // The fill itself is fully transparent, so the rounded rectangle shows only as its
            // shadow.
            this.color = android.graphics.Color.TRANSPARENT
            // The arguments are the blur radius, the x offset, the y offset and the shadow color.
            // At a density of 2, the defaults give a 40px blur moved 12px down with no sideways
            // shift.
            setShadowLayer(
                blur.toPx(),
                0f,
                offsetY.toPx(),
                color.toArgb()
            )
        }
        // The same radius is used for x and y, so the corners are circular arcs. A value of 0
        // draws a plain rectangle.
        val radius = cornerRadius.toPx()
        // The rectangle covers exactly the modified element's bounds, from its top-left corner to
        // its full width and height. Only the offset and blur extend past the element.
        drawContext.canvas.drawRoundRect(
            0f,
            0f,
            size.width,
            size.height,
            radius,
            radius,
            paint
        )
    }
)

/**
 * Only tone 2 picks the second string. Every other value, including 0 or negative ones, falls back
 * to the first tone string.
 */
@Composable
fun getToneStr(tone: Int) =
    if (tone == 2) stringResource(R.string.txt_ai_chat_tone_2)
    else stringResource(R.string.txt_ai_chat_tone_1)

/**
 * Levels 1, 2 and 3 map to their own strings. Any other value, such as 0 or 4, shows the level 1
 * string, so an out-of-range setting still displays a label.
 */
@Composable
fun getLevelStr(level: Int) = when (level) {
    1 -> stringResource(R.string.txt_ai_chat_level_1)
    2 -> stringResource(R.string.txt_ai_chat_level_2)
    3 -> stringResource(R.string.txt_ai_chat_level_3)
    else -> stringResource(R.string.txt_ai_chat_level_1)
}
