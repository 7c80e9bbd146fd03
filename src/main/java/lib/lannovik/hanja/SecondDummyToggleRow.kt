/*
 * Draws the same skeleton item as `FirstDummyToggleRow`, value for value: a grey rounded square,
 * two grey bars and a toggle image, with a divider under every index except 2. Its own file-level
 * instance feeds the second item lambda, so a change to the look must be made in both classes to
 * keep the two rows alike.
 */
package lib.lannovik.hanja

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import lib.lannovik.R

internal class SecondDummyToggleRow {
    @Composable
    fun LazyItemScope.renderItem(indx: Int) {
        // Placeholder item: icon block, two text bars and a dummy toggle
        Column(
            modifier = Modifier.fillParentMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The horizontal inset is 20dp of padding, plus the 26dp block, plus the 18dp text
            // padding, which makes 64dp. The divider's start padding repeats that 64dp so the line
            // starts under the text.
            Row(
                modifier = Modifier.padding(start = 20.dp).fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(
                    modifier = Modifier.size(26.dp).clip(RoundedCornerShape(10.dp)).background(Color(0xFFDBDDE6))
                )

                // The vertical padding and the bars set the item's height. For example, 18 + 17 +
                // 8 + 17 + 16 gives 76dp when the toggle image is no taller than the 42dp bar
                // column.
                Column(
                    modifier = Modifier.padding(start = 18.dp, top = 18.dp, end = 22.dp, bottom = 16.dp).fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // `SpaceBetween` puts the bars at the start and the toggle at the end.
                    // Vertical centring places the toggle level with the middle of the two bars.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween,
                        modifier = Modifier.fillMaxWidth()
                    ) {

                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Spacer(
                                modifier = Modifier.width(115.dp).height(17.dp).clip(RoundedCornerShape(5.dp)).background(Color(0xFFDBDDE6))
                            )
                            Spacer(
                                modifier = Modifier.padding(top = 8.dp).width(43.dp).height(17.dp).clip(RoundedCornerShape(5.dp)).background(Color(0xFFDBDDE6))
                            )
                        }

                        // The toggle is a static drawable with no click handling. Its null
                        // `contentDescription` makes screen readers skip it as decorative.
                        Image(
                            painter = painterResource(R.drawable.ic_hanja_permission_overlay_dummy_toggle),
                            contentDescription = null
                        )
                    }
                }
            }

            // Index 2 is the only value without a divider; 0, 1 and anything above 2 draw one.
            if (indx != 2) {
                HorizontalDivider(
                    modifier = Modifier.fillMaxWidth().padding(start = 64.dp, end = 22.dp),
                    color = Color(0xFFDBDDE6)
                )
            }
        }
    }
}

@JvmField
internal val secondDummyToggleRow = SecondDummyToggleRow()
