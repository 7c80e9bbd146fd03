/*
 * Keeps the arguments of a ChipKt.e call, among them label content, text style, colors, elevation
 * and padding, and repeats that call on each invoke with the composer and flags it is given. All
 * eleven fields are final and set once, so no invoke can see a value that differs from the
 * constructor's.
 */
package lib.page.core;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ChipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function2;

public final class ChipLabelContent implements Function2 {
    public final Function2 content;
    public final TextStyle textStyle;
    public final long containerColor;
    public final Function2 leadingIcon;
    public final Function2 trailingIcon;
    public final Function2 avatar;
    public final long contentColor;
    public final long iconColor;
    public final float elevation;
    public final PaddingValues padding;
    /**
     * A single int, forwarded as the argument just before the composer.
     */
    public final int changed;

    public ChipLabelContent(Function2 content, TextStyle textStyle, long containerColor, Function2 leadingIcon, Function2 trailingIcon, Function2 avatar, long contentColor, long iconColor, float elevation, PaddingValues padding, int changed) {
        this.content = content;
        this.textStyle = textStyle;
        this.containerColor = containerColor;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.avatar = avatar;
        this.contentColor = contentColor;
        this.iconColor = iconColor;
        this.elevation = elevation;
        this.padding = padding;
        this.changed = changed;
    }

    /**
     * The casts throw ClassCastException when composer is not a Composer or flags is not an
     * Integer; the call's return value passes through.
     */
    @Override
    public final Object invoke(Object composer, Object flags) {
        return ChipKt.e(this.content, this.textStyle, this.containerColor, this.leadingIcon, this.trailingIcon, this.avatar, this.contentColor, this.iconColor, this.elevation, this.padding, this.changed, (Composer) composer, (Integer) flags);
    }
}
