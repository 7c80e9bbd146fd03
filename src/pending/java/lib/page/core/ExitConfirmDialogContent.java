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

/**
 * Holds the arguments for one exit confirmation dialog entry so the call can be run again with a
 * fresh composer.
 */
public final class ExitConfirmDialogContent implements Function2 {
    public final Modifier modifier;
    public final AiChatState aiChatState;
    public final SnackbarHostState snackbarHostState;
    public final SettingViewModel.Opinion opinion;
    public final SnapshotStateSet selectedItems;
    public final Function0 onDismiss;
    public final Function1 onConfirm;
    public final Function1 onSelectMode;
    public final Function1 onCopy;
    public final Function1 onShare;
    public final Function1 onDelete;
    public final int changed;
    public final int changed1;
    public final int changed2;

    /**
     * Five Function1 callbacks arrive in a row; reordering them still compiles but wires a
     * callback to the wrong parameter.
     */
    public ExitConfirmDialogContent(Modifier modifier, AiChatState aiChatState, SnackbarHostState snackbarHostState, SettingViewModel.Opinion opinion, SnapshotStateSet snapshotStateSet, Function0 function0, Function1 function1, Function1 function12, Function1 function13, Function1 function14, Function1 function15, int i, int i2, int i3) {
        this.modifier = modifier;
        this.aiChatState = aiChatState;
        this.snackbarHostState = snackbarHostState;
        this.opinion = opinion;
        this.selectedItems = snapshotStateSet;
        this.onDismiss = function0;
        this.onConfirm = function1;
        this.onSelectMode = function12;
        this.onCopy = function13;
        this.onShare = function14;
        this.onDelete = function15;
        this.changed = i;
        this.changed1 = i2;
        this.changed2 = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The three changed ints pass through untouched; the composer and int are cast directly,
        // so wrong types throw ClassCastException.
        return ExitConfirmDialogKt.exitConfirmDialogEntry(this.modifier, this.aiChatState, this.snackbarHostState, this.opinion, this.selectedItems, this.onDismiss, this.onConfirm, this.onSelectMode, this.onCopy, this.onShare, this.onDelete, this.changed, this.changed1, this.changed2, (Composer) obj, (Integer) obj2);
    }
}
