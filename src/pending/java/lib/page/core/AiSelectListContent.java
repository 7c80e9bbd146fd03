/*
 * Captures the inputs for adding the select list's items to a lazy list and applies them when
 * invoked with a LazyListScope. All seven values are fixed at construction, so each invoke passes
 * the same list, selection, query and callbacks to AiSelectContentKt.aiSelectListItems.
 */
package lib.page.core;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.ui.text.font.FontFamily;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import lib.lannovik.aiselect.AiSelectContentKt;
import lib.lannovik.data.data3.Item3;

public final class AiSelectListContent implements Function1 {
    public final List items;
    public final boolean selectable;
    public final FontFamily fontFamily;
    public final Function0 onClose;
    public final Item3 selectedItem;
    public final String query;
    public final Function1 onSelect;

    public AiSelectListContent(List items, boolean selectable, FontFamily fontFamily, Function0 onClose, Item3 selectedItem, String query, Function1 onSelect) {
        this.items = items;
        this.selectable = selectable;
        this.fontFamily = fontFamily;
        this.onClose = onClose;
        this.selectedItem = selectedItem;
        this.query = query;
        this.onSelect = onSelect;
    }

    /**
     * A scope that is not a LazyListScope throws ClassCastException; the result of
     * aiSelectListItems is returned as it is.
     */
    @Override
    public final Object invoke(Object scope) {
        return AiSelectContentKt.aiSelectListItems(this.items, this.selectable, this.fontFamily, this.onClose, this.selectedItem, this.query, this.onSelect, (LazyListScope) scope);
    }
}
