package lib.page.core;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ChipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function2;

/**
 * Only one changed int is captured, unlike the other holders here, and it is forwarded unchanged
 * to the target.
 */
public final class ChipLabelContent implements Function2 {
    public final Function2 content;
    public final TextStyle textStyle;
    public final long containerColor;
    public final Function2 leadingIcon;
    public final Function2 trailingIcon;
    public final Function2 avatar;
    public final long contentColor;
    public final long iconColor;
    public final float elevation;
    public final PaddingValues padding;
    public final int changed;

    /**
     * Three long and four Function2 parameters are positional; keep them in the order invoke
     * forwards them.
     */
    public ChipLabelContent(Function2 function2, TextStyle textStyle, long j, Function2 function22, Function2 function23, Function2 function24, long j2, long j3, float f, PaddingValues paddingValues, int i) {
        this.content = function2;
        this.textStyle = textStyle;
        this.containerColor = j;
        this.leadingIcon = function22;
        this.trailingIcon = function23;
        this.avatar = function24;
        this.contentColor = j2;
        this.iconColor = j3;
        this.elevation = f;
        this.padding = paddingValues;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A null composer or int passes through the casts as null.
        return ChipKt.e(this.content, this.textStyle, this.containerColor, this.leadingIcon, this.trailingIcon, this.avatar, this.contentColor, this.iconColor, this.elevation, this.padding, this.changed, (Composer) obj, (Integer) obj2);
    }
}
