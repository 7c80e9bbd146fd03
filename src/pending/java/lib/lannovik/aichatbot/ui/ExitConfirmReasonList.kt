/*
 * Adds the reason-picking rows of the exit confirmation list to a lazy list: one checkbox row per
 * string resource id in state, then a single trailing item for the custom reason. The selection
 * lives in the shared set as localized reason strings, not ids, so a row shows as checked when its
 * resolved text is in the set. Rows never change the set themselves; a tap only sends a
 * ReasonSelected intent, and the set and callbacks are handed on unchanged to the custom item.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateSet
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import lib.lannovik.R

class ExitConfirmReasonList(
    private val state: State<List<Int>>,
    private val set: SnapshotStateSet<String>,
    private val opinion: SettingViewModel.Opinion?,
    private val onIntent: (AiChatIntent) -> Unit,
    private val listState: LazyListState,
    private val customReason: () -> String,
    private val onExit: (Boolean) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) = with(lazyListScope) { populateReasonList() }

    private fun LazyListScope.populateReasonList() {
        // The list is read once when the items are declared, and the resource ids serve as item
        // keys, so each id must occur only once.
        val list = state.value
        items(
            count = list.size,
            key = { index -> list[index] }
        ) { index ->
            val strRes = list[index]
            val reason = stringResource(strRes)
            // Membership is tested on the resolved text, so a row counts as checked only if the
            // set holds exactly this localized string.
            val checked = reason in set
            val modifier = Modifier
                .fillParentMaxWidth()
                .padding(horizontal = 20.dp)
            val interactionSource = remember { MutableInteractionSource() }
            // Keyed on every captured value, so the click lambda is rebuilt when the opinion,
            // position, callback or text changes. Example: tapping the third row sends
            // ReasonSelected(op, 2, its text); with a null opinion nothing is sent.
            val onClick: () -> Unit = remember(opinion, index, onIntent, reason) {
                {
                    opinion?.let { op -> onIntent(AiChatIntent.ReasonSelected(op, index, reason)) }
                }
            }
            // Indication is null, so taps show no ripple, and the checkbox icon is the only visual
            // feedback.
            Row(
                modifier = modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick
                ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = stringResource(strRes),
                    modifier = Modifier.weight(1f),
                    style = LocalTextStyle.current.copy(
                        color = Color(0xFF121619),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        letterSpacing = (-0.01).em,
                        lineHeight = 24.sp
                    )
                )
                Spacer(modifier = Modifier.width(20.dp))
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Recomputed whenever checked flips, choosing between the checked and inactive
                    // checkbox drawables.
                    val checkboxIconRes by remember(checked) {
                        derivedStateOf<Int> { if (checked) R.drawable.icon_ic_checked else R.drawable.icon_ic_check_inactive }
                    }
                    AsyncImage(
                        model = checkboxIconRes,
                        contentDescription = "",
                        modifier = Modifier.size(24.dp)
                    )
                }
            }
        }
        // The custom item's key is a string while the row keys are ints, so it cannot collide with
        // a row, and its content type keeps it apart from the rows for reuse.
        item(key = "custom", "customReasonContent") {
            ExitConfirmDialogInputState(
                set = set,
                listState = listState,
                opinion = opinion,
                onIntent = onIntent,
                customReason = customReason,
                onExit = onExit
            ).renderItem(scope = this)
        }
    }
}
