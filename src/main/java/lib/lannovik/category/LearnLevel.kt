/*
 * Models entries of a level list: either a Header with a title and count, or a Normal entry with
 * display data and a selection flag.
 */
package lib.lannovik.category

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

sealed class LearnLevel {
    data class Normal(
        val index: Int = 0,
        val level: Int = 0,
        @StringRes val titleRes: Int = 0,
        @DrawableRes val iconRes: Int = 0,
        val count: Int = 0,
        @ColorInt val backgroundColor: Int = Color.WHITE,
        val selected: Boolean = false
    ) : LearnLevel() {
        /**
         * The empty companion lets extension functions be declared on Normal.
         */
        companion object
    }

    data class Header(@StringRes val titleRes: Int, val count: Int) : LearnLevel()
}
