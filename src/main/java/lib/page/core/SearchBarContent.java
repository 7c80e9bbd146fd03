package lib.page.core;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.SearchBarDefaults;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Captures one search bar call, including the defaults instance passed as the first argument, so
 * it can be rerun with a new composer.
 */
public final class SearchBarContent implements Function2 {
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
    public final int changed;
    public final int changed1;
    public final int changed2;

    /**
     * Two booleans and three Function1 callbacks arrive in nearby slots; transposing them compiles
     * but silently changes behaviour.
     */
    public SearchBarContent(SearchBarDefaults searchBarDefaults, String str, Function1 function1, Function1 function12, boolean z, Function1 function13, Modifier modifier, boolean z2, Function2 function2, Function2 function22, Function2 function23, TextFieldColors textFieldColors, MutableInteractionSource mutableInteractionSource, int i, int i2, int i3) {
        this.defaults = searchBarDefaults;
        this.query = str;
        this.onQueryChange = function1;
        this.onSearch = function12;
        this.active = z;
        this.onActiveChange = function13;
        this.modifier = modifier;
        this.enabled = z2;
        this.placeholder = function2;
        this.leadingIcon = function22;
        this.trailingIcon = function23;
        this.colors = textFieldColors;
        this.interactionSource = mutableInteractionSource;
        this.changed = i;
        this.changed1 = i2;
        this.changed2 = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The query and flags are fixed at construction; a changed query requires building a new
        // instance rather than mutating this one.
        this.defaults.InputField(this.query, this.onQueryChange, this.onSearch, this.active, this.onActiveChange, this.modifier, this.enabled, this.placeholder, this.leadingIcon, this.trailingIcon, this.colors, this.interactionSource, (Composer) obj, this.changed, this.changed1, this.changed2);
        return kotlin.Unit.INSTANCE;
    }
}
