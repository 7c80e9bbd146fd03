/*
 * Holds the full argument set for BasicTextFieldKt.r in final fields and forwards it, together
 * with the composer and flags given to invoke, whenever the instance is called as a two-argument
 * function. Because no field changes after construction, repeated invoke calls hand r identical
 * values and differ only in the composer and flags passed in. Whatever r returns is returned
 * unchanged.
 */
package lib.page.core;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.text.input.VisualTransformation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * With the raw Function2 type, invoke accepts any two objects, and type errors show up only at the
 * casts inside invoke.
 */
public final class BasicTextFieldInvoker implements Function2 {
    public final TextFieldValue value;
    public final Function1 onValueChange;
    public final Modifier modifier;
    public final boolean enabled;
    public final boolean readOnly;
    public final TextStyle textStyle;
    public final KeyboardOptions keyboardOptions;
    public final KeyboardActions keyboardActions;
    public final boolean singleLine;
    public final int maxLines;
    public final VisualTransformation visualTransformation;
    public final Function1 onTextLayout;
    public final MutableInteractionSource interactionSource;
    public final Brush cursorBrush;
    public final Function3 decorationBox;
    /**
     * The three trailing ints are never read in this class; they are forwarded after decorationBox
     * and before the composer, in declaration order.
     */
    public final int changed;
    public final int changed2;
    public final int defaultsChanged;

    /**
     * Assigns each parameter to the field of the same name without checks; keep this parameter
     * order aligned with the argument order in invoke.
     */
    public BasicTextFieldInvoker(TextFieldValue value, Function1 onValueChange, Modifier modifier, boolean enabled, boolean readOnly, TextStyle textStyle, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, boolean singleLine, int maxLines, VisualTransformation visualTransformation, Function1 onTextLayout, MutableInteractionSource interactionSource, Brush cursorBrush, Function3 decorationBox, int changed, int changed2, int defaultsChanged) {
        this.value = value;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.textStyle = textStyle;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.singleLine = singleLine;
        this.maxLines = maxLines;
        this.visualTransformation = visualTransformation;
        this.onTextLayout = onTextLayout;
        this.interactionSource = interactionSource;
        this.cursorBrush = cursorBrush;
        this.decorationBox = decorationBox;
        this.changed = changed;
        this.changed2 = changed2;
        this.defaultsChanged = defaultsChanged;
    }

    /**
     * composer must be a Composer and flags an Integer or null; any other type throws
     * ClassCastException before r runs.
     */
    @Override
    public final Object invoke(Object composer, Object flags) {
        // Same-typed neighbours make misordering silent: swapping enabled and readOnly, both
        // boolean, still compiles but hands r the wrong flags, so reorder fields and this call
        // together.
        return BasicTextFieldKt.r(this.value, this.onValueChange, this.modifier, this.enabled, this.readOnly, this.textStyle, this.keyboardOptions, this.keyboardActions, this.singleLine, this.maxLines, this.visualTransformation, this.onTextLayout, this.interactionSource, this.cursorBrush, this.decorationBox, this.changed, this.changed2, this.defaultsChanged, (Composer) composer, (Integer) flags);
    }
}
