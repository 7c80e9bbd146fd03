/*
 * Stores the full argument set for a material3 AndroidAlertDialog_androidKt.a call and replays it
 * as a two-argument function. Every field is final and assigned once, so each invoke forwards
 * identical values followed by the composer and flags it receives. The arguments are passed in the
 * order the constructor takes them, so changing one order without the other shifts values into
 * different positions.
 */
package lib.page.core;

import androidx.compose.material3.AndroidAlertDialog_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.DialogProperties;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AlertDialogContent implements Function2 {
    public final Function0 onDismissRequest;
    public final Function2 content;
    public final Modifier modifier;
    public final Function2 confirmButton;
    public final Function2 dismissButton;
    public final Function2 title;
    public final Function2 text;
    public final Shape shape;
    /**
     * The four long values are forwarded as they are, with no conversion or checks here.
     */
    public final long containerColor;
    public final long iconContentColor;
    public final long titleContentColor;
    public final long textContentColor;
    public final float tonalElevation;
    public final DialogProperties properties;
    /**
     * changed, changed1 and changed2 follow properties in the call and are not read by this class.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;

    public AlertDialogContent(Function0 onDismissRequest, Function2 content, Modifier modifier, Function2 confirmButton, Function2 dismissButton, Function2 title, Function2 text, Shape shape, long containerColor, long iconContentColor, long titleContentColor, long textContentColor, float tonalElevation, DialogProperties properties, int changed, int changed1, int changed2) {
        this.onDismissRequest = onDismissRequest;
        this.content = content;
        this.modifier = modifier;
        this.confirmButton = confirmButton;
        this.dismissButton = dismissButton;
        this.title = title;
        this.text = text;
        this.shape = shape;
        this.containerColor = containerColor;
        this.iconContentColor = iconContentColor;
        this.titleContentColor = titleContentColor;
        this.textContentColor = textContentColor;
        this.tonalElevation = tonalElevation;
        this.properties = properties;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    /**
     * Casts composer to Composer and flags to Integer, throwing ClassCastException on any other
     * type, and returns whatever the call returns.
     */
    @Override
    public final Object invoke(Object composer, Object flags) {
        return AndroidAlertDialog_androidKt.a(this.onDismissRequest, this.content, this.modifier, this.confirmButton, this.dismissButton, this.title, this.text, this.shape, this.containerColor, this.iconContentColor, this.titleContentColor, this.textContentColor, this.tonalElevation, this.properties, this.changed, this.changed1, this.changed2, (Composer) composer, (Integer) flags);
    }
}
