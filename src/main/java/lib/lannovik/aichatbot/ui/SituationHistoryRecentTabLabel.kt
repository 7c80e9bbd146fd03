/*
 * Draws the Recent tab title, dark when the shared tab state holds 0 and grey otherwise. The state
 * is read during composition, so writing a new value recomposes the label with the matching color.
 * It shares that state and its text style with the Favorite label.
 */
package lib.lannovik.aichatbot.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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

internal class SituationHistoryRecentTabLabel(
    private val state: MutableIntState
) {

    @Composable
    fun RecentTabLabel() {
        Column(modifier = Modifier) {
            // This bottom padding is absent in the Favorite label, so this label stands 4dp
            // taller.
            Text(
                modifier = Modifier.padding(bottom = 4.dp),
                text = stringResource(R.string.txt_ai_history_recently),
                style = LocalTextStyle.current.copy(
                    color = if (state.intValue == 0) {
                        // Since Favorite tests 1, values 0 and 1 darken exactly one label; other
                        // values leave both grey.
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
            // With the text's 4dp bottom padding, this leaves 8dp below the label.
            Spacer(modifier = Modifier.height(4.dp))
        }
    }
}
