/*
 * Renders one header row for a lazy list: a localized label followed by the number of Category
 * entries in the flattened list, each in its own styled span. The row is drawn inside both the
 * stored BoxScope and the given LazyItemScope, so box alignment and parent-width filling both
 * apply to it.
 */
package lib.lannovik.hanja.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import lib.lannovik.R
import lib.lannovik.hanja.data.FlattenCategory

class CategoryItemContent(
    private val boxScope: BoxScope,
    private val backgroundColor: Color,
    private val spanStyle: SpanStyle,
    private val categories: List<FlattenCategory>,
) {
    @Composable
    fun renderItem(scope: LazyItemScope) {
        // The nested with() calls let the modifier chain reach align from BoxScope and
        // fillParentMaxWidth from LazyItemScope, and both are needed to compile.
        with(boxScope) {
            with(scope) {
                // Background comes before padding, so the padded area is coloured too.
                Text(
                    text = buildAnnotatedString() {
                        // Reuses spanStyle but overrides colour and weight, and the hex colour
                        // string is parsed again on each recomposition.
                        withStyle(
                            spanStyle.copy(
                                color = Color(android.graphics.Color.parseColor("#6a717b")),
                                fontWeight = FontWeight.Normal,
                            ),
                        ) {
                            append(stringResource(id = R.string.hanja_all_str))
                            append(" ")
                        }
                        withStyle(
                            spanStyle.copy(
                                color = Color(0xFF0C0F14),
                                fontWeight = FontWeight.Medium,
                            ),
                        ) {
                            // Only Data.Category entries are counted: [Separator, Category, Type,
                            // Category] shows 2, and an empty list shows 0.
                            append("${categories.count { it is FlattenCategory.Data.Category }}")
                        }
                    },
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .fillParentMaxWidth()
                        .background(backgroundColor)
                        .padding(
                            start = 15.dp,
                            top = 10.dp,
                            bottom = 12.dp,
                        ),
                    fontSize = 16.sp,
                    letterSpacing = (-0.01).em,
                )
            }
        }
    }

}
