package lib.page.core;

import androidx.compose.material3.AndroidAlertDialog_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.DialogProperties;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Holds every argument of one alert dialog call as final fields, so each invoke replays exactly
 * the values given at construction.
 */
public final class AlertDialogContent implements Function2 {
    public final Function0 onDismissRequest;
    public final Function2 content;
    public final Modifier modifier;
    public final Function2 confirmButton;
    public final Function2 dismissButton;
    public final Function2 title;
    public final Function2 text;
    public final Shape shape;
    public final long containerColor;
    public final long iconContentColor;
    public final long titleContentColor;
    public final long textContentColor;
    public final float tonalElevation;
    public final DialogProperties properties;
    public final int changed;
    public final int changed1;
    public final int changed2;

    /**
     * The four long arguments and five Function2 slots are easy to transpose; constructor order
     * must mirror the order invoke forwards them.
     */
    public AlertDialogContent(Function0 function0, Function2 function2, Modifier modifier, Function2 function22, Function2 function23, Function2 function24, Function2 function25, Shape shape, long j, long j2, long j3, long j4, float f, DialogProperties dialogProperties, int i, int i2, int i3) {
        this.onDismissRequest = function0;
        this.content = function2;
        this.modifier = modifier;
        this.confirmButton = function22;
        this.dismissButton = function23;
        this.title = function24;
        this.text = function25;
        this.shape = shape;
        this.containerColor = j;
        this.iconContentColor = j2;
        this.titleContentColor = j3;
        this.textContentColor = j4;
        this.tonalElevation = f;
        this.properties = dialogProperties;
        this.changed = i;
        this.changed1 = i2;
        this.changed2 = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A non-Composer first argument or non-Integer second argument throws ClassCastException;
        // null casts succeed and pass through as null.
        return AndroidAlertDialog_androidKt.a(this.onDismissRequest, this.content, this.modifier, this.confirmButton, this.dismissButton, this.title, this.text, this.shape, this.containerColor, this.iconContentColor, this.titleContentColor, this.textContentColor, this.tonalElevation, this.properties, this.changed, this.changed1, this.changed2, (Composer) obj, (Integer) obj2);
    }
}
