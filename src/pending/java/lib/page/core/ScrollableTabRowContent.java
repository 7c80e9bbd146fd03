/*
 * Stores the arguments of a TabRowKt.g call, including the selected index, a ScrollState and the
 * tab, divider and indicator content, and repeats that call whenever invoked as a two-argument
 * function. Because selectedIndex is a final int, this object always passes the same index, and a
 * different selection needs a new instance.
 */
package lib.page.core;

import androidx.compose.foundation.ScrollState;
import androidx.compose.material3.TabRowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ScrollableTabRowContent implements Function2 {
    /**
     * Copied by value at construction and never range-checked here.
     */
    public final int selectedIndex;
    public final Modifier modifier;
    public final ScrollState scrollState;
    public final long selectedColor;
    public final long unselectedColor;
    public final float edgePadding;
    public final Function3 tabContent;
    public final Function2 divider;
    public final Function2 indicator;
    /**
     * Forwarded after indicator as two ints that this class does not read.
     */
    public final int changed;
    public final int changed1;

    public ScrollableTabRowContent(int selectedIndex, Modifier modifier, ScrollState scrollState, long selectedColor, long unselectedColor, float edgePadding, Function3 tabContent, Function2 divider, Function2 indicator, int changed, int changed1) {
        this.selectedIndex = selectedIndex;
        this.modifier = modifier;
        this.scrollState = scrollState;
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        this.edgePadding = edgePadding;
        this.tabContent = tabContent;
        this.divider = divider;
        this.indicator = indicator;
        this.changed = changed;
        this.changed1 = changed1;
    }

    /**
     * Throws ClassCastException when composer is not a Composer or flags is not an Integer;
     * otherwise it returns the call's result.
     */
    @Override
    public final Object invoke(Object composer, Object flags) {
        return TabRowKt.g(this.selectedIndex, this.modifier, this.scrollState, this.selectedColor, this.unselectedColor, this.edgePadding, this.tabContent, this.divider, this.indicator, this.changed, this.changed1, (Composer) composer, (Integer) flags);
    }
}
