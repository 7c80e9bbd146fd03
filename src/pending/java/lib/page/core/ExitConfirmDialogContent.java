/*
 * Binds the state and callbacks needed by ExitConfirmDialogKt.exitConfirmDialogEntry and calls it
 * with them whenever invoked as a two-argument function. The chat state, snackbar host state,
 * opinion and selected-items set are held by reference, so the entry point sees their current
 * contents at each invoke, while the references themselves never change after construction.
 */
package lib.page.core;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.snapshots.SnapshotStateSet;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import lib.lannovik.aichatbot.ui.AiChatState;
import lib.lannovik.aichatbot.ui.ExitConfirmDialogKt;
import lib.lannovik.aichatbot.ui.SettingViewModel;

public final class ExitConfirmDialogContent implements Function2 {
    public final Modifier modifier;
    public final AiChatState aiChatState;
    public final SnackbarHostState snackbarHostState;
    public final SettingViewModel.Opinion opinion;
    /**
     * A SnapshotStateSet held by reference, so additions or removals made elsewhere before an
     * invoke are visible to that invoke.
     */
    public final SnapshotStateSet selectedItems;
    public final Function0 onDismiss;
    public final Function1 onConfirm;
    public final Function1 onSelectMode;
    public final Function1 onCopy;
    public final Function1 onShare;
    public final Function1 onDelete;
    /**
     * Forwarded after onDelete as three plain ints, in this order.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;

    public ExitConfirmDialogContent(Modifier modifier, AiChatState aiChatState, SnackbarHostState snackbarHostState, SettingViewModel.Opinion opinion, SnapshotStateSet selectedItems, Function0 onDismiss, Function1 onConfirm, Function1 onSelectMode, Function1 onCopy, Function1 onShare, Function1 onDelete, int changed, int changed1, int changed2) {
        this.modifier = modifier;
        this.aiChatState = aiChatState;
        this.snackbarHostState = snackbarHostState;
        this.opinion = opinion;
        this.selectedItems = selectedItems;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.onSelectMode = onSelectMode;
        this.onCopy = onCopy;
        this.onShare = onShare;
        this.onDelete = onDelete;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    /**
     * Casting composer to Composer and flags to Integer throws ClassCastException on other types;
     * the entry point's result is returned.
     */
    @Override
    public final Object invoke(Object composer, Object flags) {
        return ExitConfirmDialogKt.exitConfirmDialogEntry(this.modifier, this.aiChatState, this.snackbarHostState, this.opinion, this.selectedItems, this.onDismiss, this.onConfirm, this.onSelectMode, this.onCopy, this.onShare, this.onDelete, this.changed, this.changed1, this.changed2, (Composer) composer, (Integer) flags);
    }
}
