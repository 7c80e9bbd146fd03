/*
 * Draws the Favorite tab title, dark when the shared tab state holds 1 and grey otherwise, with a
 * 4dp spacer beneath it. The state is read during composition, so a new value written to it
 * recomposes the label in the matching color. The same MutableIntState is handed to the Recent
 * label, which tests for 0 instead.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import lib.lannovik.R

internal class SituationHistoryFavoriteTabLabel(
    private val state: MutableIntState
) {

    @Composable
    fun FavoriteTabLabel() {
        Column(modifier = Modifier) {
            Text(
                text = stringResource(R.string.txt_ai_history_favorite),
                style = LocalTextStyle.current.copy(
                    color = if (state.intValue == 1) {
                        // Only the exact value 1 selects this color; 0 or any other value falls to
                        // the grey.
                        Color(0xFF121619)
                    } else {
                        Color(0xFF8F96A1)
                    },
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = (-0.02).em,
                    lineHeight = 18.sp
                )
            )
            // The text here has no bottom padding, so the gap below this label is 4dp.
            Spacer(modifier = Modifier.height(4.dp))
        }
    }
}
