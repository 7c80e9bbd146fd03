/*
 * Shows a full-width modal dialog listing AI situations that the user can pick or bookmark.
 * ProposeSituationDialog pulls the current list and the loading flag out of AiChatState and passes
 * them to ProposeDialog. ProposeDialog uses ConstraintLayout to place a white card under a close
 * image, and SituationRow draws each entry in the card's list. Picking, bookmarking and closing
 * are never handled here: each goes out through a callback, so the list and bookmark icons only
 * change when the caller recomposes with new data. Row and bookmark taps send an event log before
 * calling back.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import coil3.compose.AsyncImage
import kotlinx.collections.immutable.ImmutableList
import lib.page.core.util.CLog
import lib.page.core.util.EventLogger
import lib.lannovik.R
import lib.lannovik.aichatbot.data.database.AiSituation
import lib.lannovik.aichatbot.ui.AiChatState

/**
 * Only unpacks AiChatState; the modifier ends up on the ConstraintLayout that fills the dialog,
 * not on the dialog window itself.
 */
@Composable
fun ProposeSituationDialog(
    modifier: Modifier = Modifier,
    state: AiChatState,
    onClickDismiss: () -> Unit,
    onClickSituation: (AiSituation) -> Unit,
    onClickFavorite: (AiSituation, isFavorite: Boolean, Int) -> Unit,
) {
    ProposeDialog(
        modifier = modifier,
        aiSituationList = state.currentSituationList,
        isShowLoadingProgressSituation = state.isShowLoadingProgressSituation,
        onClickDismiss = onClickDismiss,
        onClickSituation = onClickSituation,
        onClickFavorite = onClickFavorite
    )
}

@Composable
fun ProposeDialog(
    modifier: Modifier = Modifier,
    aiSituationList: ImmutableList<AiSituation>,
    isShowLoadingProgressSituation: Boolean = false,
    onClickDismiss: () -> Unit,
    onClickSituation: (AiSituation) -> Unit,
    onClickFavorite: (AiSituation, isFavorite: Boolean, Int) -> Unit,
) {
    // Runs on every recomposition of ProposeDialog, not once per opening, so the size is logged
    // again whenever the list or flag changes.
    CLog.w("ASDSAFS", "aiSituationList ${aiSituationList.size}")
    // Back press and outside taps both call onClickDismiss, and the close image calls it too. The
    // Dialog stays on screen until the caller stops composing it.
    Dialog(
        onDismissRequest = onClickDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,          // 뒤로 가기 처리
            dismissOnClickOutside = true,       // 외부 클릭 시 닫힘
            usePlatformDefaultWidth = false     // 전체 화면 너비 사용 가능
        )
    ) {
        // With usePlatformDefaultWidth off, the layout can span the whole screen width, less the
        // 20dp side padding set here.
        ConstraintLayout(
            modifier = modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp),
        ) {
            // The card's top is linked to the close button's bottom, so the close image always
            // sits above the card at the top-end corner.
            val (card, closeButton) = createRefs()

            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(24.dp))
                    .background(
                        Color.White,
                    )
                    .constrainAs(card) {
                        // Linking start and end to the parent centers the card horizontally within
                        // the padded area.
                        top.linkTo(closeButton.bottom)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {

                Spacer(Modifier.height(20.dp))

                Text(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(horizontal = 20.dp),
                    text = stringResource(R.string.txt_ai_chat_custom_situation_title),
                    style = LocalTextStyle.current.copy(
                        color = Color(0xFF121619),
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 21.sp,
                        lineHeight = 27.sp,
                        letterSpacing = (-0.01).em,
                        textAlign = TextAlign.Center,
                    )
                )

                Spacer(Modifier.height(12.dp))

                Text(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(horizontal = 20.dp),
                    text = stringResource(R.string.txt_ai_chat_custom_situation_opinion_description),
                    style = LocalTextStyle.current.copy(
                        color = Color(0xFF555A64),
                        fontWeight = FontWeight.Normal,
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                        letterSpacing = (-0.01).em,
                        textAlign = TextAlign.Center,
                    )
                )

                Spacer(Modifier.height(16.dp))

                // weight(1f) gives the list whatever height is left after the title, the
                // description and the three spacers. The list scrolls inside the card while the
                // header texts stay fixed.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .background(color = Color(0xFFEFF3F8)),
                    contentPadding = PaddingValues(20.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {

                    // Rows are keyed by position, not by situation. If the list is reordered or
                    // shortened, remembered row state such as the interaction source stays with
                    // the index rather than following the situation.
                    itemsIndexed(aiSituationList, key = { index, _ -> index }) { index: Int, item: AiSituation ->
                        SituationRow(item, { onClickSituation(item) }, onClickFavorite, index)
                    }

                    if (isShowLoadingProgressSituation) {
                        item("loading", contentType = "loadingContent") {

                        }
                    }
                }
            }

            // Remembered so the same source survives recompositions. With indication set to null,
            // a tap on the close image shows no ripple.
            val source = remember {
                MutableInteractionSource()
            }
            // Coil loads the drawable resource id as the model. The 46dp box is both the image and
            // its tap target.
            AsyncImage(
                modifier = Modifier
                    .size(46.dp)
                    .clickable(
                        interactionSource = source,
                        indication = null,
                        onClick = onClickDismiss
                    )
                    .constrainAs(closeButton) {
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    },
                model = R.drawable.btn_close_category,
                contentDescription = "Clear Chat"
            )


        }
    }
}

/**
 * One tappable card. The index is passed through unchanged to onClickFavorite so the caller can
 * find which position was toggled.
 */
@Composable
private fun SituationRow(
    situation: AiSituation,
    onClickSituation: (AiSituation) -> Unit,
    onClickFavorite: (AiSituation, isFavorite: Boolean, Int) -> Unit,
    index: Int,
) {
    // The clickable below and the composed block share this source. Presses that clickable records
    // drive the alpha and scale animation.
    val interactionSource = remember {
        MutableInteractionSource()
    }

    // Remembered so the shadow and the background use the same shape instance across
    // recompositions.
    val shape = remember { RoundedCornerShape(14.dp) }

    // Modifier order matters here. The shadow comes before the alpha and scale layer, so a press
    // fades and shrinks the white card and its content but leaves the shadow as it is.
    Row(
        modifier = Modifier
            .dropShadow(shape) {
                // The shadow has a 20dp blur, no spread and a 4dp downward offset, in a blue-grey
                // at 8% opacity.
                radius = 20.dp.toPx()
                spread = 0.dp.toPx()
                offset = Offset(0.dp.toPx(), 4.dp.toPx())
                color = Color(0xFF8FADCB).copy(alpha = .08f)
            }
            .clickable(
                interactionSource = interactionSource,
                indication = null,
            ) {
                // Logged on every tap, before the callback, whatever the caller then does.
                EventLogger.sendEventLog("ai_chat_generate_situation_click")
                onClickSituation.invoke(situation)
            }
            .composed {
                // composed gives this modifier its own composition scope, which lets it call
                // state-collecting functions. While pressed, alpha animates to 0.7 and scale to
                // 0.95, and both return to 1.0 on release.
                val isPressed by interactionSource.collectIsPressedAsState()
                val alpha by animateFloatAsState(
                    if (isPressed) 0.7f else 1.0f
                )
                val scale by animateFloatAsState(
                    if (isPressed) 0.95f else 1.0f
                )
                this
                    .alpha(alpha)
                    .scale(scale)
            }
            .background(Color.White, shape),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The 76dp minimum sets the card height. One title line needs 24 + 14 + 14 = 52dp but is
        // held at 76. Two lines need exactly 76. Three or more lines grow the card past it.
        Box(
            modifier = Modifier
                .heightIn(min = 76.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            // fillMaxSize stretches the row to the Box's height, so the title and arrow center
            // vertically even when the Box is taller than the text.
            Row(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .fillMaxSize()
                    .padding(start = 14.dp, end = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // ✅ title
                Text(
                    modifier = Modifier
                        .padding(top = 14.dp, bottom = 14.dp)
                        .weight(1f),
                    text = situation.title,
                    color = Color(0xFF121619),
                    fontSize = 16.sp,
                    lineHeight = 24.sp, // 총 높이 구성용
                    letterSpacing = (-0.06).em,
                )

                // Keeps a 12dp gap so a long title, which takes all remaining width through its
                // weight, never touches the arrow.
                Spacer(Modifier.width(12.dp))

                // ✅ right arrow
                Icon(
                    modifier = Modifier
                        .size(7.dp, 12.dp),
                    painter = painterResource(R.drawable.ic_ai_chat_arrow_right),
                    tint = Color(0xFFB0B4BC),
                    contentDescription = null,
                )
            }

            // ✅ 우측 상단 Bookmark
            Icon(
                modifier = Modifier
                    .padding(end = 10.dp) // 여기서 패딩으로 상단 우측 위치 살짝 조정
                    .size(20.dp)
                    .align(Alignment.TopEnd)
                    .clickable {
                        // The event name follows the current state: an already bookmarked
                        // situation logs the "off" event, any other logs "on".
                        EventLogger.sendEventLog(if (situation.isFavorite) "ai_chat_generate_favorite_off" else "ai_chat_generate_favorite_on")
                        // Sends the negated flag. The icon keeps its old image until the caller
                        // provides a situation whose isFavorite has changed.
                        onClickFavorite.invoke(situation, !situation.isFavorite, index)
                    },
                painter = painterResource(
                    if (situation.isFavorite) R.drawable.ic_ai_situation_bookmark_sel
                    else R.drawable.ic_ai_situation_bookmark_nor
                ),
                contentDescription = stringResource(R.string.ai_tutor_favorite),
                tint = Color.Unspecified,
            )

        }
    }
}
