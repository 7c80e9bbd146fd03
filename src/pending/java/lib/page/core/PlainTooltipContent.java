/*
 * Captures a TooltipScope together with sizing, shape, color and text arguments, and on each
 * invoke passes them to TooltipKt.i with the composer and flags it receives. The fields are final
 * and set once, so each invocation uses the same scope object and the same width bounds.
 */
package lib.page.core;

import androidx.compose.material3.TooltipKt;
import androidx.compose.material3.TooltipScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function2;

public final class PlainTooltipContent implements Function2 {
    public final TooltipScope tooltipScope;
    public final Modifier modifier;
    public final Shape shape;
    public final float tonalElevation;
    public final Shape containerShape;
    public final long containerColor;
    public final long contentColor;
    /**
     * maxWidth comes before minWidth both here and in the call; the values are forwarded as given,
     * with no check that one bounds the other.
     */
    public final float maxWidth;
    public final float minWidth;
    public final Function2 text;
    public final int changed;
    public final int changed1;

    public PlainTooltipContent(TooltipScope tooltipScope, Modifier modifier, Shape shape, float tonalElevation, Shape containerShape, long containerColor, long contentColor, float maxWidth, float minWidth, Function2 text, int changed, int changed1) {
        this.tooltipScope = tooltipScope;
        this.modifier = modifier;
        this.shape = shape;
        this.tonalElevation = tonalElevation;
        this.containerShape = containerShape;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.maxWidth = maxWidth;
        this.minWidth = minWidth;
        this.text = text;
        this.changed = changed;
        this.changed1 = changed1;
    }

    /**
     * Arguments that are not a Composer and an Integer throw ClassCastException from the casts;
     * the result is returned as it is.
     */
    @Override
    public final Object invoke(Object composer, Object flags) {
        return TooltipKt.i(this.tooltipScope, this.modifier, this.shape, this.tonalElevation, this.containerShape, this.containerColor, this.contentColor, this.maxWidth, this.minWidth, this.text, this.changed, this.changed1, (Composer) composer, (Integer) flags);
    }
}
