/*
 * Captures every argument SituationCard needs in final fields at construction, then replays them
 * when invoked as a two-argument function with a composer. Nothing is reassigned after the
 * constructor, so each invoke call passes the same stored values, and one instance can be run any
 * number of times to call SituationCard again with identical arguments. The three stored ints
 * travel after the composer.
 */
package lib.page.core;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import lib.lannovik.aichatbot.data.database.AiSituation;
import lib.lannovik.aichatbot.data.preferences.ChatApiSetting;
import lib.lannovik.aichatbot.ui.components.SituationCardKt;

/**
 * Implements the raw Function2 interface, so invoke takes (Object, Object) and neither argument's
 * type is checked until the cast inside invoke.
 */
public final class SituationCardInvoker implements Function2 {
    public final Modifier modifier;
    public final boolean selected;
    public final AiSituation situation;
    public final ChatApiSetting apiSetting;
    public final Function0 onClick;
    public final Function0 onEdit;
    public final Function0 onDelete;
    public final Function0 onStart;
    public final Function0 onShare;
    public final Function0 onPin;
    public final Function1 onLanguageChange;
    public final Function1 onLevelChange;
    public final Function0 onDismiss;
    public final Function0 onConfirm;
    /**
     * changed, changed2 and defaultsChanged are never inspected here; they are only forwarded, in
     * that order, after the composer.
     */
    public final int changed;
    public final int changed2;
    public final int defaultsChanged;

    /**
     * Stores each argument as given, with no null checks, copies or validation; the parameter
     * order here must stay aligned with the call in invoke.
     */
    public SituationCardInvoker(Modifier modifier, boolean selected, AiSituation situation, ChatApiSetting apiSetting, Function0 onClick, Function0 onEdit, Function0 onDelete, Function0 onStart, Function0 onShare, Function0 onPin, Function1 onLanguageChange, Function1 onLevelChange, Function0 onDismiss, Function0 onConfirm, int changed, int changed2, int defaultsChanged) {
        this.modifier = modifier;
        this.selected = selected;
        this.situation = situation;
        this.apiSetting = apiSetting;
        this.onClick = onClick;
        this.onEdit = onEdit;
        this.onDelete = onDelete;
        this.onStart = onStart;
        this.onShare = onShare;
        this.onPin = onPin;
        this.onLanguageChange = onLanguageChange;
        this.onLevelChange = onLevelChange;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.changed = changed;
        this.changed2 = changed2;
        this.defaultsChanged = defaultsChanged;
    }

    /**
     * The flags argument is never read, and kotlin.Unit.INSTANCE is returned after the call, so
     * the result carries nothing back from SituationCard.
     */
    @Override
    public final Object invoke(Object composer, Object flags) {
        // The order must match SituationCard's parameter list, the composer before the masks. A
        // composer that is not a Composer throws ClassCastException.
        SituationCardKt.SituationCard(this.modifier, this.selected, this.situation, this.apiSetting, this.onClick, this.onEdit, this.onDelete, this.onStart, this.onShare, this.onPin, this.onLanguageChange, this.onLevelChange, this.onDismiss, this.onConfirm, (Composer) composer, this.changed, this.changed2, this.defaultsChanged);
        return kotlin.Unit.INSTANCE;
    }
}
