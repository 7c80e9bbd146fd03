/*
 * Holds the arguments for SnackbarKt.c in final fields and, when invoked as a two-argument
 * function, calls c with them plus the supplied composer and flags, returning its result. Because
 * the fields never change, every invoke repeats the same snackbar arguments.
 */
package lib.page.core;

import androidx.compose.material.SnackbarData;
import androidx.compose.material.SnackbarKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function2;

/**
 * Raw Function2, so invoke's two arguments are untyped until cast.
 */
public final class SnackbarInvoker implements Function2 {
    public final SnackbarData snackbarData;
    public final Modifier modifier;
    public final boolean actionOnNewLine;
    public final Shape shape;
    /**
     * The three colors are raw longs and pass to c without conversion.
     */
    public final long containerColor;
    public final long contentColor;
    public final long actionColor;
    public final float elevation;
    public final int changed;
    public final int defaultsChanged;

    /**
     * Assigns fields without checks; keep the order matched to invoke.
     */
    public SnackbarInvoker(SnackbarData snackbarData, Modifier modifier, boolean actionOnNewLine, Shape shape, long containerColor, long contentColor, long actionColor, float elevation, int changed, int defaultsChanged) {
        this.snackbarData = snackbarData;
        this.modifier = modifier;
        this.actionOnNewLine = actionOnNewLine;
        this.shape = shape;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.actionColor = actionColor;
        this.elevation = elevation;
        this.changed = changed;
        this.defaultsChanged = defaultsChanged;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // Swapping any two of containerColor, contentColor and actionColor, all long, still
        // compiles but recolours the wrong part; a non-Composer composer or non-Integer flags
        // throws ClassCastException.
        return SnackbarKt.c(this.snackbarData, this.modifier, this.actionOnNewLine, this.shape, this.containerColor, this.contentColor, this.actionColor, this.elevation, this.changed, this.defaultsChanged, (Composer) composer, (Integer) flags);
    }
}
