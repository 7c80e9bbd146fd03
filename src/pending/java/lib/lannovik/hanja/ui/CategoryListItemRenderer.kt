/*
 * Draws each entry of a flattened hanja category list inside a lazy list, picking a layout by the
 * entry's kind. The renderer holds the whole item list and sends each index to a category row, a
 * section heading or a thin divider. Category rows show an icon, a title with a count badge, an
 * optional description and a trailing arrow. They highlight the current category and report taps
 * through the callback. Spacing depends on position: the first heading has no top gap and the last
 * category row gets extra bottom padding.
 */
package lib.lannovik.hanja.ui

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import lib.lannovik.R
import lib.lannovik.hanja.data.FlattenCategory

/** Renders one row of the hanja category list. */
internal class CategoryListItemRenderer(
	private val items: List<FlattenCategory>,
	private val selectedColor: Color,
	private val backgroundColor: Color,
	private val onCategoryClick: (FlattenCategory.Data.Category) -> Unit,
	private val categories: List<FlattenCategory.Data.Category>,
) {
	/** Renders the row at [index] inside the list scope. */
	@Composable
	fun LazyItemScope.renderItem(index: Int) {
		// The index must lie within items, or the lookup throws. isLast is found by scanning items
		// for the last Category entry. For [Type, Category, Category, Separator], indexOfLast
		// returns 2, so only the row at index 2 gets the larger bottom padding.
		when (val item = items[index]) {
			is FlattenCategory.Data.Category -> CategoryRow(
				category = item,
				selectedColor = selectedColor,
				backgroundColor = backgroundColor,
				onClick = onCategoryClick,
				isLast = index == items.indexOfLast { it is FlattenCategory.Data.Category },
			)
			is FlattenCategory.Data.Type -> TypeRow(title = item.title, index = index)
			is FlattenCategory.Separator -> Separator()
		}
	}
}

@Composable
private fun LazyItemScope.CategoryRow(
	category: FlattenCategory.Data.Category,
	selectedColor: Color,
	backgroundColor: Color,
	onClick: (FlattenCategory.Data.Category) -> Unit,
	isLast: Boolean,
) {
	// The background follows isCurrent. The click lambda is remembered with onClick and category
	// as keys, so it is rebuilt only when one of them changes.
	Row(
		modifier = Modifier
			.fillParentMaxWidth()
			.background(
				if (category.isCurrent) selectedColor else backgroundColor
			)
			.clickable(
				interactionSource = remember { MutableInteractionSource() },
				indication = ripple(color = Color(0xFF1E88E5)),
				onClick = remember(onClick, category) { { onClick(category) } },
			)
			.padding(horizontal = 20.dp)
			.padding(top = 14.dp, bottom = if (isLast) 20.dp else 14.dp),
		horizontalArrangement = Arrangement.Start,
		verticalAlignment = Alignment.CenterVertically,
	) {
		AsyncImage(
			model = NamedRes(category.icon),
			contentDescription = null,
			modifier = Modifier.size(50.dp),
		)
		// weight(1f) lets the text column take the width left between the icon and the arrow.
		Column(
			modifier = Modifier
				.padding(start = 14.dp)
				.weight(1f),
			verticalArrangement = Arrangement.spacedBy(4.dp),
			horizontalAlignment = Alignment.Start,
		) {
			Row(
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.CenterVertically,
			) {
				TitleWithBadge(
					text = category.title,
					badge = stringResource(R.string.hanja_count, category.count),
					badgeStyle = BadgeStyle().let {
						// On the current row the badge takes backgroundColor, so it stands out
						// against the selected background.
						if (category.isCurrent) it.copy(color = backgroundColor) else it
					},
				)
			}
			// A null or empty description adds no Text, which leaves only the title row in the
			// column.
			category.description?.takeIf { it.isNotEmpty() }?.let {
				Text(
					text = it,
					color = Color(AndroidColor.parseColor("#6a717b")),
					fontSize = 15.sp,
					fontWeight = FontWeight.Normal,
					letterSpacing = (-0.07).em,
					lineHeight = 21.sp,
				)
			}
		}
		// Trailing arrow, fixed at 6 by 12 dp and tinted grey.
		AsyncImage(
			modifier = Modifier
				.padding(start = 10.dp)
				.size(width = 6.dp, height = 12.dp),
			model = R.drawable.ic_hanja_category_next,
			contentDescription = null,
			colorFilter = ColorFilter.tint(Color(0xFF6A717B)),
		)
	}
}

@Composable
private fun LazyItemScope.TypeRow(title: String, index: Int) {
	// The heading at index 0 gets no top padding. Every later heading gets 26 dp to set it apart
	// from the section above.
	Text(
		text = title,
		modifier = Modifier
			.fillParentMaxWidth()
			.padding(start = 20.dp, top = if (index == 0) 0.dp else 26.dp, bottom = 8.dp),
		color = Color.Black,
		fontSize = 20.sp,
		fontWeight = FontWeight.Bold,
		letterSpacing = (-0.02).em,
	)
}

@Composable
private fun LazyItemScope.Separator() {
	// Full-width 1 dp line between groups.
	HorizontalDivider(
		modifier = Modifier.fillParentMaxWidth(),
		thickness = 1.dp,
		color = Color(AndroidColor.parseColor("#eff1f5")),
	)
}
