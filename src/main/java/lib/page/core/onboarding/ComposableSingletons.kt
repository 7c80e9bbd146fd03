/*
 * Holds two item renderers for a lazy list, each a composable lambda that takes the item index.
 * Each item draws a row of solid rounded blocks (a 26dp square, then two stacked bars) with a
 * fixed drawable at the row's far end, and adds a thin divider below unless the index is 2. Both
 * lambdas build the same tree with the same sizes, colour and drawable, so a change to one must be
 * repeated in the other for their items to match. No state is kept, and the output depends only on
 * the index.
 */
package lib.page.core.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import lib.page.core.R

/** Compose Objects Class  */
internal object ComposableSingletons {
    /**
     * JvmField exposes the lambda as a plain static field on the object, with no getter, so Java
     * callers can read it directly. The LazyItemScope receiver is what makes fillParentMaxWidth
     * available below, and it sizes the item to the lazy list's width rather than to its own
     * content.
     */
    @JvmField
    val firstItemLambda: @Composable LazyItemScope.(index: Int) -> Unit =
        { index: Int ->
            Column(
                modifier = Modifier.fillParentMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The 20dp start padding here, the 26dp square and the 18dp start padding on the
                // inner column add up to 64dp. That is the start inset the divider uses, so the
                // divider lines up with the bars rather than the square.
                Row(
                    modifier = Modifier
                        .padding(start = 20.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // This square carries no content; only its size, corner radius and fill give
                    // it its look. It keeps its 26dp width, and the column after it takes the
                    // remaining width.
                    Spacer(
                        modifier = Modifier
                            .size(26.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .background(Color(0xFFDBDDE6)),
                    )
                    // The end padding of 22dp matches the divider's end inset. The top and bottom
                    // padding of 18dp and 16dp set the row's height around the two bars.
                    Column(
                        modifier = Modifier
                            .padding(
                                start = 18.dp,
                                top = 18.dp,
                                bottom = 16.dp,
                                end = 22.dp,
                            )
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // SpaceBetween pushes the bar column to the start and the drawable to the
                        // end, whatever the width left after padding.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // This column has no width modifier, so it is as wide as its widest
                            // child, the 115dp bar.
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                            ) {
                                // The bar is 115 by 17 dp with 5dp corners, in the same fill
                                // colour as the square and the divider.
                                Spacer(
                                    modifier = Modifier
                                        .width(115.dp)
                                        .height(17.dp)
                                        .clip(RoundedCornerShape(5.dp))
                                        .background(Color(0xFFDBDDE6)),
                                )
                                // Padding comes before the size, so the 8dp top gap sits outside
                                // the 43 by 17 dp bar and stacks it below the first bar.
                                Spacer(
                                    modifier = Modifier
                                        .padding(top = 8.dp)
                                        .width(43.dp)
                                        .height(17.dp)
                                        .clip(RoundedCornerShape(5.dp))
                                        .background(Color(0xFFDBDDE6)),
                                )
                            }
                            // A null contentDescription leaves this image out of accessibility
                            // services; the drawable is
                            // R.drawable.ic_hanja_permission_overlay_dummy_toggle.
                            Image(
                                painter = painterResource(id = R.drawable.ic_hanja_permission_overlay_dummy_toggle),
                                contentDescription = null,
                            )
                        }
                    }
                }
                // Every index except 2 gets a divider. With indices 0, 1 and 2, dividers appear
                // under the first two items only; an index of 3 or more would still draw one.
                if (index != 2) {
                    // Insets of 64dp at the start and 22dp at the end match the offset of the bar
                    // column and its end padding.
                    HorizontalDivider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 64.dp,
                                end = 22.dp,
                            ),
                        color = Color(0xFFDBDDE6),
                    )
                }
            }
        }

    /**
     * This lambda is the same as firstItemLambda, with the same layout, sizes, colour, drawable
     * and index-2 rule, so both render the same item for the same index.
     */
    @JvmField
    val secondItemLambda: @Composable LazyItemScope.(index: Int) -> Unit =
        { index: Int ->
            Column(
                modifier = Modifier.fillParentMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier
                        .padding(start = 20.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Spacer(
                        modifier = Modifier
                            .size(26.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .background(Color(0xFFDBDDE6)),
                    )
                    Column(
                        modifier = Modifier
                            .padding(
                                start = 18.dp,
                                top = 18.dp,
                                bottom = 16.dp,
                                end = 22.dp,
                            )
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                            ) {
                                Spacer(
                                    modifier = Modifier
                                        .width(115.dp)
                                        .height(17.dp)
                                        .clip(RoundedCornerShape(5.dp))
                                        .background(Color(0xFFDBDDE6)),
                                )
                                Spacer(
                                    modifier = Modifier
                                        .padding(top = 8.dp)
                                        .width(43.dp)
                                        .height(17.dp)
                                        .clip(RoundedCornerShape(5.dp))
                                        .background(Color(0xFFDBDDE6)),
                                )
                            }
                            Image(
                                painter = painterResource(id = R.drawable.ic_hanja_permission_overlay_dummy_toggle),
                                contentDescription = null,
                            )
                        }
                    }
                }
                // The same rule as in firstItemLambda applies: only index 2 skips the divider
                // here.
                if (index != 2) {
                    // The start inset of 64dp again equals 20 plus 26 plus 18 dp from the row, the
                    // square and the column padding above.
                    HorizontalDivider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 64.dp,
                                end = 22.dp,
                            ),
                        color = Color(0xFFDBDDE6),
                    )
                }
            }
        }
}
