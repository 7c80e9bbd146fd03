package lib.page.core;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.ui.text.font.FontFamily;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import lib.lannovik.aiselect.AiSelectContentKt;
import lib.lannovik.data.data3.Item3;

/**
 * Unlike the two-argument holders here, this takes one argument, a LazyListScope, passed last
 * after the seven captured values.
 */
public final class AiSelectListContent implements Function1 {
    public final List items;
    public final boolean selectable;
    public final FontFamily fontFamily;
    public final Function0 onClose;
    public final Item3 selectedItem;
    public final String query;
    public final Function1 onSelect;

    public AiSelectListContent(List list, boolean z, FontFamily fontFamily, Function0 function0, Item3 item3, String str, Function1 function1) {
        this.items = list;
        this.selectable = z;
        this.fontFamily = fontFamily;
        this.onClose = function0;
        this.selectedItem = item3;
        this.query = str;
        this.onSelect = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-LazyListScope argument throws ClassCastException; the list is stored without
        // copying, so later changes to it show here.
        return AiSelectContentKt.aiSelectListItems(this.items, this.selectable, this.fontFamily, this.onClose, this.selectedItem, this.query, this.onSelect, (LazyListScope) obj);
    }
}
