/*
 * Draws one grey skeleton item for a lazy list: a rounded square, two text-length bars and a
 * toggle image, with a divider underneath. The index passed by the caller only decides whether the
 * divider appears. A single file-level instance is the receiver through which the item lambdas
 * call `renderItem`.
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

internal class FirstDummyToggleRow {
    /**
     * This must run inside a `LazyItemScope`, because `fillParentMaxWidth` sizes the item to the
     * lazy list's width rather than to the item's own constraints.
     */
    @Composable
    fun LazyItemScope.renderItem(indx: Int) {
        // Placeholder item: icon block, two text bars and a dummy toggle
        Column(
            modifier = Modifier.fillParentMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The 20dp start padding, the 26dp square and the inner column's 18dp start padding
            // add up to 64dp. The divider's 64dp start inset repeats that sum so the line sits
            // under the text bars.
            Row(
                modifier = Modifier.padding(start = 20.dp).fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The clip comes before the background, so the grey fill takes the 10dp rounded
                // corners.
                Spacer(
                    modifier = Modifier.size(26.dp).clip(RoundedCornerShape(10.dp)).background(Color(0xFFDBDDE6))
                )

                Column(
                    modifier = Modifier.padding(start = 18.dp, top = 18.dp, end = 22.dp, bottom = 16.dp).fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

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
                            // Padding comes before width and height, so the 8dp top gap lies
                            // outside the 43x17dp bar and is not filled grey.
                            Spacer(
                                modifier = Modifier.padding(top = 8.dp).width(43.dp).height(17.dp).clip(RoundedCornerShape(5.dp)).background(Color(0xFFDBDDE6))
                            )
                        }

                        Image(
                            painter = painterResource(R.drawable.ic_hanja_permission_overlay_dummy_toggle),
                            contentDescription = null
                        )
                    }
                }
            }

            // Only index 2 skips the divider. Indices 0 and 1 draw it, and so does any value above
            // 2 or below 0.
            if (indx != 2) {
                HorizontalDivider(
                    modifier = Modifier.fillMaxWidth().padding(start = 64.dp, end = 22.dp),
                    color = Color(0xFFDBDDE6)
                )
            }
        }
    }
}

/**
 * The class has no fields, so sharing one instance across items leaves each call dependent only on
 * `indx`.
 */
@JvmField
internal val firstDummyToggleRow = FirstDummyToggleRow()
