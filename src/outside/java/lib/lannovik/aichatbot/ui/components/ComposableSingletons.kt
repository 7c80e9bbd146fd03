/*
 * Holds composable lambdas that are built once as properties of nested objects and reused wherever
 * they are read. One object holds a two-button dialog with fixed texts. The other holds slot
 * contents that wrap helper calls, a sample study card and a static bottom-sheet layout with a
 * header, a count line and an empty-state message. Within each object, properties initialize in
 * declaration order. lambda8 only reads lambda7 when its body runs, so that reference depends on
 * composition happening after the object exists.
 */
package lib.lannovik.aichatbot.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.persistentListOf
import lib.lannovik.R
import lib.lannovik.aichatbot.data.ui.StudyHistory

/**
 * Composable lambdas that capture nothing, held once as singletons.
 */
object ComposableSingletons {
    /**
     * Kotlin nested objects initialize on first access, so this group's lambdas are created once,
     * when any of them is first read.
     */
    object TwoButtonDialogKt {
        /**
         * The fixed texts ask whether to delete all chat history and warn that this cannot be
         * undone. Both callbacks are empty, so pressing either button changes nothing here.
         */
        val lambda1: @Composable () -> Unit = {
            TwoButtonDialog(
                title = "채팅 기록 삭제",
                contents = "채팅 기록을 모두 삭제하시겠습니까?\n이 작업은 되돌릴 수 없습니다.",
                leftBtnText = "취소",
                rightBtnText = "삭제",
                onCancelClick = {},
                onConfirmClick = {},
            )
        }
    }

    object StudyBottomSheetKt {
        /**
         * This calls drawCloseIcon with no arguments, so every use shares this one lambda instance
         * instead of allocating a new one.
         */
        val lambda1: @Composable () -> Unit = {
            drawCloseIcon()
        }
        /**
         * This calls drawExpandIcon with no arguments, and it is held here for the same
         * single-instance reuse.
         */
        val lambda2: @Composable () -> Unit = {
            drawExpandIcon()
        }

        /**
         * The ColumnScope receiver lets these fit Column content slots, though their bodies use
         * nothing from the scope.
         */
        val lambda3: @Composable ColumnScope.() -> Unit =
            { drawListCountText() }
        /**
         * This calls drawEmptyText with no arguments and ignores its ColumnScope receiver.
         */
        val lambda4: @Composable ColumnScope.() -> Unit =
            { drawEmptyText() }
        /**
         * This calls drawSpacer with no arguments and ignores its ColumnScope receiver.
         */
        val lambda5: @Composable ColumnScope.() -> Unit =
            { drawSpacer() }

        /**
         * The background is applied before the padding, so the colour fills the whole width and
         * the card is inset by 16.dp on every side.
         */
        val lambda6: @Composable () -> Unit = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF0A1928))
                    .padding(16.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // Sample history with one meaning, shown on a dark, padded background.
                StudyCardItem(
                    contentData = StudyHistory(
                        id = 1,
                        content = "content",
                        meanings = persistentListOf("meaning"),
                    ),
                )
            }
        }

        /**
         * This is passed as IconButton content in lambda8. The Korean contentDescription gives
         * screen readers a label, and the tint fixes the arrow colour to black.
         */
        val lambda7: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Default.KeyboardArrowDown,
                contentDescription = "접기",
                tint = Color.Black,
            )
        }

        /**
         * The column stacks its children top-down in a fixed order: header row, count line, 8.dp
         * spacer, then the fixed-height empty-state box.
         */
        val lambda8: @Composable () -> Unit = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The 20.dp horizontal padding matches the count line below, so the title and the
                // count start at the same left edge.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // A null contentDescription marks the icon as decorative, so accessibility
                    // services skip it and announce only the title.
                    Icon(
                        painter = painterResource(R.drawable.ic_noti_interval),
                        contentDescription = null,
                        modifier = Modifier.size(28.dp),
                        tint = Color(0xFF4A90E2),
                    )
                    // Sets a 12.dp gap between the icon and the title.
                    Spacer(
                        modifier = Modifier.size(12.dp)
                    )
                    // weight(1f) gives the title all the width left after the 28.dp icon, the
                    // 12.dp spacer and the IconButton, which pushes the button to the row's end.
                    Text(
                        text = stringResource(R.string.txt_ai_chat_study_bottomsheet_list_top),
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.titleLarge,
                        color = Color.Black,
                    )
                    // Reads lambda7 when this body runs during composition, after the object has
                    // finished initializing, so it never sees an unset value.
                    IconButton(
                        onClick = { },
                        content = lambda7,
                    )
                }

                // This passes 10 as the format argument to the count string resource, so the line
                // always shows a count of 10 regardless of any data.
                Text(
                    modifier = Modifier.padding(
                        horizontal = 20.dp,
                        vertical = 8.dp,
                    ),
                    text = stringResource(R.string.txt_ai_chat_study_bottomsheet_list_count, 10),
                    style = MaterialTheme.typography.bodyMedium,
                    color = Color.Gray,
                )
                // This 8.dp adds to the count line's own 8.dp bottom padding, leaving a 16.dp gap
                // above the empty-state box.
                Spacer(modifier = Modifier.height(8.dp))

                // The fixed 200.dp height keeps the empty-state area at one size, and the message
                // is centred within it.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // This uses the same gray bodyMedium style as the count line, so the two
                    // secondary texts match.
                    Text(
                        text = stringResource(R.string.txt_ai_chat_study_bottomsheet_empty),
                        style = MaterialTheme.typography.bodyMedium,
                        color = Color.Gray,
                    )
                }
            }
        }
    }
}
