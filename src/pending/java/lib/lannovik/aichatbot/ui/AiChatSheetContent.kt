/*
 * Builds the content of an AI chat bottom sheet: an optional close row, a white card with a title
 * row and a toggle arrow, and a list of recent study cards. renderSheetContent lays out the card
 * and passes its LazyListScope to buildHistoryList, which picks either an empty row or one row per
 * entry of state.recentStudyCards. Every sheet movement goes through the shared
 * BottomSheetScaffoldState in coroutines launched on the given scope. Whether the sheet counts as
 * expanded is read from its currentValue through a derived state, so the close row and arrow
 * recompose when that value changes.
 */
package lib.lannovik.aichatbot.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.compose.material3.LocalTextStyle
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.transformations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lib.page.core.util.EventLogger
import lib.lannovik.R
import lib.lannovik.aichatbot.data.ui.StudyHistory
import lib.lannovik.aichatbot.util.RotateTransformation

/**
 * Holds everything the sheet needs from its host. sheetState drives and reports the sheet
 * position, while expandedState separately decides between the close button and a 44dp spacer.
 * onAction is only passed through to renderItem.
 */
internal class AiChatSheetContent internal constructor(
    private val sheetState: BottomSheetScaffoldState,
    private val expandedState: State<Boolean>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val state: AiChatState,
    private val onAction: (AiChatAction) -> Unit
) {

    @Composable
    fun renderSheetContent(columnScope: ColumnScope) {
        val shape = remember { RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp) }
        // The derived state re-reads currentValue whenever it changes, so composables reading
        // sheetExpanded recompose on each settle between Expanded and other values.
        val sheetExpanded = remember { derivedStateOf { isSheetExpanded(sheetState) } }
        Column (
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The close row or its spacer shows only while the sheet is fully Expanded; in
            // PartiallyExpanded or Hidden neither takes space.
            if (readBooleanState(sheetExpanded)) {
                if (readBooleanState(expandedState)) {
                    Row(
                        modifier = Modifier
                            .padding(end = 12.dp)
                            .fillMaxWidth()
                            .padding(bottom = 12.dp),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top
                    ) {
                        AsyncImage(
                            model = R.drawable.img_ai_chat_prev_study_card_close,
                            contentDescription = "\ub2eb\uae30",
                            modifier = Modifier
                                .size(46.dp)
                                .clickable {
                                    onHistoryCloseClicked(scope, sheetState)
                                }
                        )
                    }
                } else {
                    Spacer(modifier = Modifier.height(44.dp))
                }
            }
            // No height is set, so this strip takes only the height its content gives it, and it
            // carries empty click and pointer handlers.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { }
                    .pointerInput(Unit) { }
            )

            Column(
                modifier = Modifier
                    .drawBehind {
                        drawCardShadow(this)
                    }
                    .background(Color.White, shape),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 0.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    AsyncImage(
                        model = R.drawable.ic_noti_interval,
                        contentDescription = null,
                        modifier = Modifier.size(17.dp)
                    )
                    Spacer(modifier = Modifier.size(6.dp))
                    Text(
                        text = stringResource(R.string.txt_ai_chat_study_bottomsheet_list_top),
                        modifier = Modifier.weight(1f),
                        style = LocalTextStyle.current.copy(
                            color = Color(0xFF555A64),
                            fontWeight = FontWeight.Medium,
                            fontSize = 17.sp,
                            letterSpacing = (-0.02).em,
                            lineHeight = 17.sp
                        )
                    )
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Reading the state here subscribes this column to changes of the sheet
                        // position.
                        val isExpanded = readBooleanState(sheetExpanded)
                        // Keyed on isExpanded, so the rotation is recomputed only when expansion
                        // flips. For example, once the sheet settles at Expanded it gives 180f and
                        // the arrow is flipped, and back at PartiallyExpanded it gives 0f.
                        val rotation = remember(isExpanded) {
                            if (readBooleanState(sheetExpanded)) 180f else 0f
                        }
                        AsyncImage(
                            model = ImageRequest.Builder(context = context)
                                .data(R.drawable.ic_ai_chat_bottomsheet_arrow)
                                .transformations(RotateTransformation(rotation))
                                .build(),
                            contentDescription = null,
                            modifier = Modifier
                                .size(14.dp, 8.dp)
                                .clickable {
                                    toggleSheetAndArrow(scope, sheetState, sheetExpanded)
                                }
                        )
                    }
                }
                Spacer(modifier = Modifier.height(14.dp))
                Text(
                    text = stringResource(R.string.txt_ai_chat_study_bottomsheet_description),
                    modifier = Modifier.padding(start = 20.dp),
                    style = LocalTextStyle.current.copy(
                        color = Color(0xFF8F96A1),
                        fontWeight = FontWeight.Normal,
                        fontSize = 14.sp
                    )
                )
                Row(
                    modifier = Modifier
                ) {
                    // Modifier order matters here: the 14dp top padding comes before the grey
                    // background and leaves a gap, while the 20dp side padding comes after it. The
                    // grey fills the full width, but items are inset. The list height is fixed at
                    // 400dp.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 14.dp)
                            .background(Color(0xFFF0F3F8))
                            .height(400.dp)
                            .padding(start = 20.dp, end = 20.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        buildHistoryList(state, scope, sheetState, onAction, this)
                    }
                }
            }
        }
    }

    /**
     * The "count" row is always first. An empty list gives only an "empty" row. Otherwise one row
     * per card follows, keyed by its id, and then a "lastItem" row. Card ids must be distinct, and
     * must differ from the fixed keys, because LazyColumn rejects duplicate keys.
     */
    private fun buildHistoryList(
        state: AiChatState,
        scope: CoroutineScope,
        sheetState: BottomSheetScaffoldState,
        onAction: (AiChatAction) -> Unit,
        listScope: LazyListScope
    ) {
        listScope.item(
            key = "count",
            contentType = "countContent"
        ) { countItem() }
        if (state.recentStudyCards.isEmpty()) {
            listScope.item(
                key = "empty",
                contentType = "emptyContent"
            ) { emptyItem() }
        } else {
            // The list is captured once, so the key, contentType and content lambdas all index the
            // same snapshot of recentStudyCards.
            val list = state.recentStudyCards
            listScope.items(
                count = list.size,
                key = { index -> historyItemKey(list[index]) },
                contentType = { index -> historyItemContentType(list[index]) }
            ) { idx ->
                renderItem(list[idx], scope, sheetState, state, onAction)
            }
            listScope.item(
                key = "lastItem",
                contentType = { lastItemContent() }
            ) { lastItem() }
        }
    }

    @Composable
    private fun renderItem(
        item: StudyHistory,
        scope: CoroutineScope,
        sheetState: BottomSheetScaffoldState,
        state: AiChatState,
        onAction: (AiChatAction) -> Unit
    ) {
    }

    /**
     * Keying by id lets the lazy list keep each row's state when cards are inserted or reordered.
     */
    fun historyItemKey(item: StudyHistory): Any = item.id

    /**
     * Every card returns the same content type, so the list can reuse the composition of any card
     * row for another.
     */
    fun historyItemContentType(item: StudyHistory): Any =
        "studyHistoryContent"

    fun lastItemContent(): Any = "lastItemContent"

    companion object {
        /**
         * Only SheetValue.Expanded returns true; PartiallyExpanded and Hidden both count as
         * collapsed.
         */
        private fun isSheetExpanded(bottomSheetState: BottomSheetScaffoldState): Boolean {
            return bottomSheetState.bottomSheetState.currentValue == SheetValue.Expanded
        }

        private fun onHistoryCloseClicked(
            scope: CoroutineScope,
            sheetState: BottomSheetScaffoldState
        ) {
            // The event is sent before the coroutine starts, so it is recorded even if the
            // collapse animation is cancelled.
            EventLogger.sendEventLog("ai_chat_learned_history_close")
            scope.launch {
                // partialExpand suspends until the sheet animation ends, so it must run inside the
                // launched coroutine and not directly in the click handler.
                sheetState.bottomSheetState.partialExpand()
            }
        }

        /**
         * Draws a transparent rounded rectangle whose only visible output is its shadow layer: a
         * 20dp blur with a y-offset of -4dp, which casts the shadow upward, in a blue-grey at 10%
         * alpha. The 20dp corner radius matches the card's top corners.
         */
        private fun drawCardShadow(drawScope: DrawScope) {
            val paint = Paint()
            val frameworkPaint = paint.asFrameworkPaint()
            frameworkPaint.color = Color.Transparent.toArgb()
            frameworkPaint.setShadowLayer(
                drawScope.run { 20.dp.toPx() },
                0f,
                drawScope.run { -4.dp.toPx() },
                Color(0xFF195495).copy(alpha = 0.1f).toArgb()
            )
            drawScope.drawContext.canvas.drawRoundRect(
                left = 0f,
                top = 0f,
                right = drawScope.size.width,
                bottom = drawScope.size.height,
                radiusX = drawScope.run { 20.dp.toPx() },
                radiusY = drawScope.run { 20.dp.toPx() },
                paint = paint
            )
        }

        /**
         * Reading .value during composition registers a dependency, so callers that use this
         * inside a composable recompose when the state changes.
         */
        internal fun readBooleanState(state: State<Boolean>): Boolean {
            return state.value
        }

        /**
         * The state is read when the coroutine runs, not when the click happens. An Expanded sheet
         * is partially expanded, and any other position is expanded fully. The arrow angle follows
         * only after currentValue changes.
         */
        private fun toggleSheetAndArrow(
            scope: CoroutineScope,
            sheetState: BottomSheetScaffoldState,
            expandedState: State<Boolean>
        ) {
            scope.launch {
                if (readBooleanState(expandedState)) {
                    sheetState.bottomSheetState.partialExpand()
                } else {
                    sheetState.bottomSheetState.expand()
                }
            }
        }
    }
}
