package lib.page.core;

import androidx.compose.material3.TooltipKt;
import androidx.compose.material3.TooltipScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function2;

/**
 * Replays one tooltip call with the values captured at construction; changing any value needs a
 * new instance.
 */
public final class PlainTooltipContent implements Function2 {
    public final TooltipScope tooltipScope;
    public final Modifier modifier;
    public final Shape shape;
    public final float tonalElevation;
    public final Shape containerShape;
    public final long containerColor;
    public final long contentColor;
    public final float maxWidth;
    public final float minWidth;
    public final Function2 text;
    public final int changed;
    public final int changed1;

    public PlainTooltipContent(TooltipScope tooltipScope, Modifier modifier, Shape shape, float f, Shape shape2, long j, long j2, float f2, float f3, Function2 function2, int i, int i2) {
        this.tooltipScope = tooltipScope;
        this.modifier = modifier;
        this.shape = shape;
        this.tonalElevation = f;
        this.containerShape = shape2;
        this.containerColor = j;
        this.contentColor = j2;
        this.maxWidth = f2;
        this.minWidth = f3;
        this.text = function2;
        this.changed = i;
        this.changed1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Two Shape and three float fields sit side by side, so argument order here must match the
        // target exactly; a swap compiles silently.
        return TooltipKt.i(this.tooltipScope, this.modifier, this.shape, this.tonalElevation, this.containerShape, this.containerColor, this.contentColor, this.maxWidth, this.minWidth, this.text, this.changed, this.changed1, (Composer) obj, (Integer) obj2);
    }
}
