package lib.page.core;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.TopAppBarColors;
import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Holds every argument of one top app bar call, including two text styles and an expanded height,
 * for replay with a fresh composer.
 */
public final class TopAppBarContent implements Function2 {
    public final Modifier modifier;
    public final Function2 title;
    public final TextStyle titleTextStyle;
    public final Function2 navigationIcon;
    public final TextStyle actionsTextStyle;
    public final Alignment.Horizontal titleAlignment;
    public final Function2 actions;
    public final Function3 content;
    public final float expandedHeight;
    public final WindowInsets windowInsets;
    public final TopAppBarColors colors;
    public final TopAppBarScrollBehavior scrollBehavior;
    public final int changed;
    public final int changed1;
    public final int changed2;

    /**
     * Two TextStyle and three Function2 parameters sit near each other; the title style and
     * actions style must not be swapped.
     */
    public TopAppBarContent(Modifier modifier, Function2 function2, TextStyle textStyle, Function2 function22, TextStyle textStyle2, Alignment.Horizontal horizontal, Function2 function23, Function3 function3, float f, WindowInsets windowInsets, TopAppBarColors topAppBarColors, TopAppBarScrollBehavior topAppBarScrollBehavior, int i, int i2, int i3) {
        this.modifier = modifier;
        this.title = function2;
        this.titleTextStyle = textStyle;
        this.navigationIcon = function22;
        this.actionsTextStyle = textStyle2;
        this.titleAlignment = horizontal;
        this.actions = function23;
        this.content = function3;
        this.expandedHeight = f;
        this.windowInsets = windowInsets;
        this.colors = topAppBarColors;
        this.scrollBehavior = topAppBarScrollBehavior;
        this.changed = i;
        this.changed1 = i2;
        this.changed2 = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Argument order matches the constructor; obj must be a Composer and obj2 an Integer, or
        // the casts throw ClassCastException.
        return AppBarKt.A(this.modifier, this.title, this.titleTextStyle, this.navigationIcon, this.actionsTextStyle, this.titleAlignment, this.actions, this.content, this.expandedHeight, this.windowInsets, this.colors, this.scrollBehavior, this.changed, this.changed1, this.changed2, (Composer) obj, (Integer) obj2);
    }
}
