/*
 * Stores every argument for ChipKt.m in final fields and, when invoked as a two-argument function,
 * calls m with them plus the supplied composer and flags, returning its result unchanged. Nothing
 * is reassigned after construction, so all invoke calls on one instance replay the same chip
 * arguments and differ only in the composer and flags given.
 */
package lib.page.core;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ChipColors;
import androidx.compose.material3.ChipElevation;
import androidx.compose.material3.ChipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Implementing raw Function2 leaves both invoke arguments untyped until they are cast.
 */
public final class ChipContentInvoker implements Function2 {
    public final Modifier modifier;
    public final Function0 onClick;
    public final boolean enabled;
    public final Function2 label;
    public final TextStyle labelTextStyle;
    /**
     * labelColor is held as a raw long and passed to m without any conversion.
     */
    public final long labelColor;
    public final Function2 leadingIcon;
    public final Function2 trailingIcon;
    public final Shape shape;
    public final ChipColors colors;
    public final ChipElevation elevation;
    public final BorderStroke border;
    /**
     * minHeight is a plain float, forwarded to m as is.
     */
    public final float minHeight;
    public final PaddingValues contentPadding;
    public final MutableInteractionSource interactionSource;
    /**
     * changed and defaultsChanged are never read here; they follow interactionSource in the call
     * to m, in that order.
     */
    public final int changed;
    public final int defaultsChanged;

    /**
     * Assigns parameters to same-named fields with no checks or copies; keep this order in step
     * with invoke.
     */
    public ChipContentInvoker(Modifier modifier, Function0 onClick, boolean enabled, Function2 label, TextStyle labelTextStyle, long labelColor, Function2 leadingIcon, Function2 trailingIcon, Shape shape, ChipColors colors, ChipElevation elevation, BorderStroke border, float minHeight, PaddingValues contentPadding, MutableInteractionSource interactionSource, int changed, int defaultsChanged) {
        this.modifier = modifier;
        this.onClick = onClick;
        this.enabled = enabled;
        this.label = label;
        this.labelTextStyle = labelTextStyle;
        this.labelColor = labelColor;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.shape = shape;
        this.colors = colors;
        this.elevation = elevation;
        this.border = border;
        this.minHeight = minHeight;
        this.contentPadding = contentPadding;
        this.interactionSource = interactionSource;
        this.changed = changed;
        this.defaultsChanged = defaultsChanged;
    }

    /**
     * composer must be a Composer and flags an Integer or null, otherwise ClassCastException is
     * thrown before m is reached.
     */
    @Override
    public final Object invoke(Object composer, Object flags) {
        // label, leadingIcon and trailingIcon are all Function2, so swapping any two still
        // compiles but puts content in the wrong slot; reorder fields and this call together.
        return ChipKt.m(this.modifier, this.onClick, this.enabled, this.label, this.labelTextStyle, this.labelColor, this.leadingIcon, this.trailingIcon, this.shape, this.colors, this.elevation, this.border, this.minHeight, this.contentPadding, this.interactionSource, this.changed, this.defaultsChanged, (Composer) composer, (Integer) flags);
    }
}
