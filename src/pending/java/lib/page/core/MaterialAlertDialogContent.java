package lib.page.core;

import androidx.compose.material.AndroidAlertDialog_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.DialogProperties;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Same replay pattern as the material3 dialog holder, but targets the androidx.compose.material
 * class and has fewer fields.
 */
public final class MaterialAlertDialogContent implements Function2 {
    public final Function0 onDismissRequest;
    public final Function2 content;
    public final Modifier modifier;
    public final Function2 confirmButton;
    public final Function2 dismissButton;
    public final Function2 title;
    public final Shape shape;
    public final long containerColor;
    public final long iconContentColor;
    public final DialogProperties properties;
    public final int changed;
    public final int changed1;

    /**
     * No text or elevation arguments are captured; the target receives only these ten values plus
     * the two changed ints.
     */
    public MaterialAlertDialogContent(Function0 function0, Function2 function2, Modifier modifier, Function2 function22, Function2 function23, Function2 function24, Shape shape, long j, long j2, DialogProperties dialogProperties, int i, int i2) {
        this.onDismissRequest = function0;
        this.content = function2;
        this.modifier = modifier;
        this.confirmButton = function22;
        this.dismissButton = function23;
        this.title = function24;
        this.shape = shape;
        this.containerColor = j;
        this.iconContentColor = j2;
        this.properties = dialogProperties;
        this.changed = i;
        this.changed1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Four Function2 fields and two longs are positional; a transposed argument compiles but
        // feeds the wrong slot.
        return AndroidAlertDialog_androidKt.b(this.onDismissRequest, this.content, this.modifier, this.confirmButton, this.dismissButton, this.title, this.shape, this.containerColor, this.iconContentColor, this.properties, this.changed, this.changed1, (Composer) obj, (Integer) obj2);
    }
}
