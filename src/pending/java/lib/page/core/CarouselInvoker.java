/*
 * Keeps every argument for CarouselKt.c in final fields and, when called as a two-argument
 * function, passes them on with the supplied composer and flags, returning c's result. The fields
 * never change after construction, so every invoke repeats the same values and differs only in the
 * composer and flags handed in.
 */
package lib.page.core;

import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.gestures.TargetedFlingBehavior;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.carousel.CarouselKt;
import androidx.compose.material3.carousel.CarouselState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

/**
 * Raw Function2, so invoke takes any two objects and checks their types only through its casts.
 */
public final class CarouselInvoker implements Function2 {
    public final CarouselState state;
    public final Orientation orientation;
    public final Function2 content;
    public final PaddingValues contentPadding;
    public final int itemSpacing;
    public final Modifier modifier;
    public final float minItemSize;
    public final TargetedFlingBehavior flingBehavior;
    public final boolean userScrollEnabled;
    public final Function4 itemContent;
    /**
     * changed and changed2 are forwarded untouched after itemContent; nothing in this class reads
     * them.
     */
    public final int changed;
    public final int changed2;

    /**
     * Copies each argument into its field without validation; the order must match the call in
     * invoke.
     */
    public CarouselInvoker(CarouselState state, Orientation orientation, Function2 content, PaddingValues contentPadding, int itemSpacing, Modifier modifier, float minItemSize, TargetedFlingBehavior flingBehavior, boolean userScrollEnabled, Function4 itemContent, int changed, int changed2) {
        this.state = state;
        this.orientation = orientation;
        this.content = content;
        this.contentPadding = contentPadding;
        this.itemSpacing = itemSpacing;
        this.modifier = modifier;
        this.minItemSize = minItemSize;
        this.flingBehavior = flingBehavior;
        this.userScrollEnabled = userScrollEnabled;
        this.itemContent = itemContent;
        this.changed = changed;
        this.changed2 = changed2;
    }

    /**
     * A composer that is not a Composer, or flags that are neither an Integer nor null, throws
     * ClassCastException before c runs.
     */
    @Override
    public final Object invoke(Object composer, Object flags) {
        // itemSpacing, changed and changed2 are all int, so moving one of them to another int slot
        // still compiles yet sends c the wrong value.
        return CarouselKt.c(this.state, this.orientation, this.content, this.contentPadding, this.itemSpacing, this.modifier, this.minItemSize, this.flingBehavior, this.userScrollEnabled, this.itemContent, this.changed, this.changed2, (Composer) composer, (Integer) flags);
    }
}
