/*
 * Keeps the full argument list for an AppBarKt.A call, covering title, navigation icon, actions,
 * their text styles and alignment, extra content, height, insets, colors and scroll behavior, and
 * repeats the call on each invoke. All fifteen fields are final and assigned once, so invocations
 * differ only in the composer and flags passed to them.
 */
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

public final class TopAppBarContent implements Function2 {
    public final Modifier modifier;
    public final Function2 title;
    public final TextStyle titleTextStyle;
    public final Function2 navigationIcon;
    public final TextStyle actionsTextStyle;
    public final Alignment.Horizontal titleAlignment;
    public final Function2 actions;
    /**
     * The only Function3 field; every other content slot here is a Function2.
     */
    public final Function3 content;
    public final float expandedHeight;
    public final WindowInsets windowInsets;
    public final TopAppBarColors colors;
    /**
     * Held by reference, so the same scroll behavior object is shared across every invoke.
     */
    public final TopAppBarScrollBehavior scrollBehavior;
    /**
     * The three ints follow scrollBehavior in the call, in declaration order, and are not read
     * here.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;

    public TopAppBarContent(Modifier modifier, Function2 title, TextStyle titleTextStyle, Function2 navigationIcon, TextStyle actionsTextStyle, Alignment.Horizontal titleAlignment, Function2 actions, Function3 content, float expandedHeight, WindowInsets windowInsets, TopAppBarColors colors, TopAppBarScrollBehavior scrollBehavior, int changed, int changed1, int changed2) {
        this.modifier = modifier;
        this.title = title;
        this.titleTextStyle = titleTextStyle;
        this.navigationIcon = navigationIcon;
        this.actionsTextStyle = actionsTextStyle;
        this.titleAlignment = titleAlignment;
        this.actions = actions;
        this.content = content;
        this.expandedHeight = expandedHeight;
        this.windowInsets = windowInsets;
        this.colors = colors;
        this.scrollBehavior = scrollBehavior;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    /**
     * Returns whatever AppBarKt.A returns, without inspecting it.
     */
    @Override
    public final Object invoke(Object composer, Object flags) {
        // Argument order matches the constructor; composer must be a Composer and flags an Integer, or
        // the casts throw ClassCastException.
        return AppBarKt.A(this.modifier, this.title, this.titleTextStyle, this.navigationIcon, this.actionsTextStyle, this.titleAlignment, this.actions, this.content, this.expandedHeight, this.windowInsets, this.colors, this.scrollBehavior, this.changed, this.changed1, this.changed2, (Composer) composer, (Integer) flags);
    }
}
