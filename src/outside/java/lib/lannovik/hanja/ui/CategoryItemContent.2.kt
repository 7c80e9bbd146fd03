/*
 * Draws one selectable category tab inside a lazy list. The element at the given index is cast to
 * CategoryType and its id is compared with the state's selected id to pick background, text colour
 * and font weight. A PageTabClickHandler, built from the pager state, index, callback and
 * coroutine scope, handles clicks. Outer padding gives the first and last tabs wider edges, and an
 * id of -1 shows a string resource instead of the name.
 */
package lib.lannovik.hanja.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import lib.lannovik.R
import lib.lannovik.data.data3.CategoryType

class CategoryItemContent(
    private val list: List<Any>,
    private val state: CategoryListViewModel.State,
    private val selectedBackground: Color,
    private val unselectedBackground: Color,
    private val selectedText: Color,
    private val unselectedText: Color,
    private val pagerState: PagerState,
    private val onPageTabClick: (page: Int) -> Unit,
    private val coroutineScope: CoroutineScope,
) {
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        val data = list[index] as CategoryType
        // Selection is recomputed from the state on every composition, so a new
        // selectedCategoryTypeId restyles the tabs with no other change here.
        val isSelect = data.id == state.selectedCategoryTypeId

        val backgroundColor= if (isSelect) selectedBackground else unselectedBackground
        val textColor = if (isSelect) selectedText else unselectedText
        val fontWeight = if (isSelect) FontWeight.Bold else FontWeight.Medium

        val shape = RoundedCornerShape(13.dp)
        val interactionSource = remember { MutableInteractionSource() }
        val indication = ripple(color = Color(0xFFF1F4FB))
        // Keyed on all four inputs, so the handler is rebuilt only when one of them changes and
        // stays the same object across other recompositions.
        val onClick = remember(pagerState, index, onPageTabClick, coroutineScope) {
            PageTabClickHandler(pagerState, index, onPageTabClick, coroutineScope)
        }

        with(scope) {
            // Modifier order matters here. The outer padding spaces the tabs before clipping, so
            // the ripple and background fill only the rounded shape, and the inner padding then
            // insets the text. For example, index 0 gets a 20dp start, later tabs get a 7dp gap,
            // and the index equal to state.categoryTypes.lastIndex gets a 20dp end.
            Column(
                modifier = Modifier
                    .fillParentMaxHeight()
                    .padding(
                        start = if (index == 0) 20.dp else 7.dp,
                        end = if (index == state.categoryTypes.lastIndex) 20.dp else 0.dp
                    )
                    .clip(shape)
                    .clickable(interactionSource, indication, onClick = onClick)
                    .background(backgroundColor)
                    .padding(start = 12.dp, top = 5.dp, end = 13.dp, bottom = 6.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = if (data.id == -1) {
                        // An id of -1 shows the hanja_all_str resource rather than the item's
                        // name.
                        stringResource(R.string.hanja_all_str)
                    } else {
                        data.name
                    },
                    color = textColor,
                    fontSize = 16.sp,
                    fontWeight = fontWeight,
                    letterSpacing = (-0.01).em,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp,
                )
            }
        }
    }
}
