/*
 * Holds the arguments of a call to AndroidAlertDialog_androidKt.b from the
 * androidx.compose.material package, not material3, and makes that call on each invoke as a
 * two-argument function. The ten captured values and two ints are final, so repeated invocations
 * pass identical arguments and differ only in the composer and flags supplied.
 */
package lib.page.core;

import androidx.compose.material.AndroidAlertDialog_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.DialogProperties;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MaterialAlertDialogContent implements Function2 {
    public final Function0 onDismissRequest;
    public final Function2 content;
    public final Modifier modifier;
    public final Function2 confirmButton;
    public final Function2 dismissButton;
    public final Function2 title;
    public final Shape shape;
    /**
     * Both long values reach the call unconverted.
     */
    public final long containerColor;
    public final long iconContentColor;
    public final DialogProperties properties;
    /**
     * changed and changed1 are passed after properties, in that order, without being read.
     */
    public final int changed;
    public final int changed1;

    public MaterialAlertDialogContent(Function0 onDismissRequest, Function2 content, Modifier modifier, Function2 confirmButton, Function2 dismissButton, Function2 title, Shape shape, long containerColor, long iconContentColor, DialogProperties properties, int changed, int changed1) {
        this.onDismissRequest = onDismissRequest;
        this.content = content;
        this.modifier = modifier;
        this.confirmButton = confirmButton;
        this.dismissButton = dismissButton;
        this.title = title;
        this.shape = shape;
        this.containerColor = containerColor;
        this.iconContentColor = iconContentColor;
        this.properties = properties;
        this.changed = changed;
        this.changed1 = changed1;
    }

    /**
     * Throws ClassCastException if composer is not a Composer or flags is not an Integer;
     * otherwise it returns the call's result unchanged.
     */
    @Override
    public final Object invoke(Object composer, Object flags) {
        return AndroidAlertDialog_androidKt.b(this.onDismissRequest, this.content, this.modifier, this.confirmButton, this.dismissButton, this.title, this.shape, this.containerColor, this.iconContentColor, this.properties, this.changed, this.changed1, (Composer) composer, (Integer) flags);
    }
}
