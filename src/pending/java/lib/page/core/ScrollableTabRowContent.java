package lib.page.core;

import androidx.compose.foundation.ScrollState;
import androidx.compose.material3.TabRowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Captures every argument of one tab row call so the call can be replayed later with only a
 * composer and an int supplied.
 */
public final class ScrollableTabRowContent implements Function2 {
    public final int selectedIndex;
    public final Modifier modifier;
    public final ScrollState scrollState;
    public final long selectedColor;
    public final long unselectedColor;
    public final float edgePadding;
    public final Function3 tabContent;
    public final Function2 divider;
    public final Function2 indicator;
    public final int changed;
    public final int changed1;

    public ScrollableTabRowContent(int i, Modifier modifier, ScrollState scrollState, long j, long j2, float f, Function3 function3, Function2 function2, Function2 function22, int i2, int i3) {
        this.selectedIndex = i;
        this.modifier = modifier;
        this.scrollState = scrollState;
        this.selectedColor = j;
        this.unselectedColor = j2;
        this.edgePadding = f;
        this.tabContent = function3;
        this.divider = function2;
        this.indicator = function22;
        this.changed = i2;
        this.changed1 = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Argument order must match the target's parameter list; divider and indicator share the
        // Function2 type, so swapping them still compiles.
        return TabRowKt.g(this.selectedIndex, this.modifier, this.scrollState, this.selectedColor, this.unselectedColor, this.edgePadding, this.tabContent, this.divider, this.indicator, this.changed, this.changed1, (Composer) obj, (Integer) obj2);
    }
}
