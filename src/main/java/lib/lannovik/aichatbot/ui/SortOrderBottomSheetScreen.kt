/*
 * Shows a modal bottom sheet where the user picks one SortOrder from all of that enum's entries,
 * with the current one highlighted. The sheet draws its own drag-handle row, which holds a close
 * icon; tapping that icon or dismissing the sheet calls onDismiss. Each entry is drawn as a
 * SortOrderItem. Tapping an item logs an event named after the entry, passes the choice to
 * onSelectSortOrder, then calls onDismiss. The caller therefore owns both the current order and
 * whether the sheet is shown.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import lib.page.core.util.EventLogger
import lib.lannovik.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SortOrderBottomSheetScreen(
    modifier: Modifier = Modifier,
    currentSortOrder: SortOrder,
    onDismiss: () -> Unit,
    onSelectSortOrder: (SortOrder) -> Unit
) {
    // Remembered across recompositions and handed to the sheet, which uses it to track its own
    // expansion and drag position.
    val sheetState = rememberModalBottomSheetState()

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = modifier,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 36.dp, topEnd = 36.dp),
        containerColor = Color.White,
        scrimColor = Color(0x80000000),
        dragHandle = {
            val interactionSource = remember { MutableInteractionSource() }
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                // The grab bar is centered in the full-width box, while the close icon is pinned
                // to the top end. This lets both share one strip without a Row.
                Spacer(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(top = 12.dp, bottom = 14.dp)
                        .background(
                            color = Color(0xFFD1D7E2),
                            shape = RoundedCornerShape(20.dp)
                        )
                        .size(
                            width = 40.dp,
                            height = 6.dp
                        )
                )
                // The click has no indication, so tapping the icon shows no ripple. Closing here
                // calls onDismiss directly, the same callback used for a scrim tap or swipe-down,
                // without hiding sheetState first.
                AsyncImage(
                    model = R.drawable.ic_ai_situation_dialog_close,
                    contentDescription = "Close",
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(
                            top = 12.dp,
                            end = 12.dp
                        )
                        .size(30.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = onDismiss
                        ),
                )
            }

        }
    ) {
        // 시트 내용
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 40.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // 제목
            Text(
                text = stringResource(R.string.txt_ai_sort),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 10.dp),
                color = Color(0xFF121619),
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.roboto_semibold)),
                textAlign = TextAlign.Center
            )

            // 정렬 항목들
            SortOrder.entries.forEach { order ->
                val isSelected = currentSortOrder == order
                // Inside onClick the order is: log, then select, then dismiss. The event name is
                // built from the entry's name in lowercase, so an entry named RECENT would log
                // ai_chat_situation_history_sort_recent. Renaming an enum entry therefore changes
                // the logged event name.
                SortOrderItem(
                    order = order, selected = isSelected, onClick = {
                        EventLogger.sendEventLog("ai_chat_situation_history_sort_${order.name.lowercase()}")
                        onSelectSortOrder(order)
                        onDismiss()
                    }
                )
            }
        }
    }
}

@Composable
private fun SortOrderItem(
    order: SortOrder, selected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier
) {
    // Used to read the label through getString, which resolves the string resource for the
    // context's current configuration during composition.
    val context = LocalContext.current
    val interactionSource = remember { MutableInteractionSource() }
    // True only while a press on this row is in progress. Because the click has no ripple, this
    // press state is the only touch feedback the row gives.
    val isPressed by interactionSource.collectIsPressedAsState()
    // A pressed row gets the same tint as the selected row, and every other row stays transparent.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                if (isPressed || selected) Color(0xFFF0FBFE) else Color.Transparent
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            )
            .padding(
                horizontal = 20.dp, vertical = 16.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Coil loads the drawable by resource id. It has no content description, so accessibility
        // services rely on the label text next to it.
        AsyncImage(
            model = order.iconRes,
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
        Spacer(
            modifier = Modifier.width(18.dp)
        )
        // weight(1f) lets the label take all remaining width, which pushes the check mark to the
        // row's end whether or not it is shown.
        Text(
            text = context.getString(order.labelRes),
            modifier = Modifier.weight(1f),
            style = LocalTextStyle.current.copy(
                color = Color(0xFF121619),
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = (-0.02).em,
                lineHeight = 18.sp
            )
        )
        // Only the selected row shows the check. Color.Unspecified keeps the drawable's own colors
        // instead of tinting it.
        if (selected) {
            Icon(
                painter = painterResource(R.drawable.ic_ai_situation_check),
                contentDescription = "선택됨",
                modifier = Modifier.size(34.dp),
                tint = Color.Unspecified
            )
        }
    }
}
