/*
 * Captures the arguments of a SearchBarDefaults.InputField call so the field can be drawn later
 * through a two-argument function. The constructor stores every value once in final fields. Each
 * later invoke casts its first argument to Composer and replays the same InputField call, so only
 * the composer differs between calls and nothing here changes the captured state.
 */
package lib.page.core;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.SearchBarDefaults;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchBarContent implements Function2 {
    /**
     * The receiver whose InputField method invoke calls; the same instance is used for every
     * invocation.
     */
    public final SearchBarDefaults defaults;
    public final String query;
    public final Function1 onQueryChange;
    public final Function1 onSearch;
    public final boolean active;
    public final Function1 onActiveChange;
    public final Modifier modifier;
    public final boolean enabled;
    public final Function2 placeholder;
    public final Function2 leadingIcon;
    public final Function2 trailingIcon;
    public final TextFieldColors colors;
    public final MutableInteractionSource interactionSource;
    /**
     * changed, changed1 and changed2 are forwarded in this order as the last three int arguments
     * of InputField and are never read here.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;

    public SearchBarContent(SearchBarDefaults defaults, String query, Function1 onQueryChange, Function1 onSearch, boolean active, Function1 onActiveChange, Modifier modifier, boolean enabled, Function2 placeholder, Function2 leadingIcon, Function2 trailingIcon, TextFieldColors colors, MutableInteractionSource interactionSource, int changed, int changed1, int changed2) {
        this.defaults = defaults;
        this.query = query;
        this.onQueryChange = onQueryChange;
        this.onSearch = onSearch;
        this.active = active;
        this.onActiveChange = onActiveChange;
        this.modifier = modifier;
        this.enabled = enabled;
        this.placeholder = placeholder;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.colors = colors;
        this.interactionSource = interactionSource;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    /**
     * The second argument is ignored, and a first argument that is not a Composer makes the cast
     * throw ClassCastException. The method always returns Unit.INSTANCE rather than anything from
     * InputField.
     */
    @Override
    public final Object invoke(Object composer, Object flags) {
        this.defaults.InputField(this.query, this.onQueryChange, this.onSearch, this.active, this.onActiveChange, this.modifier, this.enabled, this.placeholder, this.leadingIcon, this.trailingIcon, this.colors, this.interactionSource, (Composer) composer, this.changed, this.changed1, this.changed2);
        return kotlin.Unit.INSTANCE;
    }
}
