package lib.page.core;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import lib.lannovik.aichatbot.ui.AiChatViewModel;
import lib.lannovik.aichatbot.ui.SituationHistoryScreenKt;
import lib.lannovik.aichatbot.ui.SituationHistoryViewModel;

/**
 * Captures the arguments for one situation history screen entry, including both view models, so it
 * can be rerun later.
 */
public final class SituationHistoryContent implements Function2 {
    public final Function0 onBack;
    public final Function1 onOpenChat;
    public final Function1 onSelect;
    public final Function0 onRefresh;
    public final Modifier modifier;
    public final SituationHistoryViewModel historyViewModel;
    public final AiChatViewModel chatViewModel;
    public final Function0 onDelete;
    public final int changed;
    public final int changed1;

    /**
     * Three Function0 and two Function1 callbacks are interleaved; keep the constructor, fields
     * and invoke in the same order.
     */
    public SituationHistoryContent(Function0 function0, Function1 function1, Function1 function12, Function0 function02, Modifier modifier, SituationHistoryViewModel situationHistoryViewModel, AiChatViewModel aiChatViewModel, Function0 function03, int i, int i2) {
        this.onBack = function0;
        this.onOpenChat = function1;
        this.onSelect = function12;
        this.onRefresh = function02;
        this.modifier = modifier;
        this.historyViewModel = situationHistoryViewModel;
        this.chatViewModel = aiChatViewModel;
        this.onDelete = function03;
        this.changed = i;
        this.changed1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call reuses the same view model references given at construction.
        SituationHistoryScreenKt.SituationHistoryScreen(this.onBack, this.onOpenChat, this.onSelect, this.onRefresh, this.modifier, this.historyViewModel, this.chatViewModel, this.onDelete, (Composer) obj, this.changed, this.changed1);
        return kotlin.Unit.INSTANCE;
    }
}
