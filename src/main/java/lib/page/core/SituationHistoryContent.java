/*
 * Holds the arguments for one SituationHistoryScreen call and replays it whenever it is invoked as
 * a two-argument function. The callbacks, both view models and the modifier are set once in the
 * constructor and never reassigned, so repeated invocations draw the screen with the same inputs;
 * only the composer passed in changes.
 */
package lib.page.core;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import lib.lannovik.aichatbot.ui.AiChatViewModel;
import lib.lannovik.aichatbot.ui.SituationHistoryScreenKt;
import lib.lannovik.aichatbot.ui.SituationHistoryViewModel;

public final class SituationHistoryContent implements Function2 {
    public final Function0 onBack;
    public final Function1 onOpenChat;
    public final Function1 onSelect;
    public final Function0 onRefresh;
    public final Modifier modifier;
    public final SituationHistoryViewModel historyViewModel;
    public final AiChatViewModel chatViewModel;
    public final Function0 onDelete;
    /**
     * Forwarded unchanged as the two trailing int arguments of SituationHistoryScreen, changed
     * before changed1.
     */
    public final int changed;
    public final int changed1;

    public SituationHistoryContent(Function0 onBack, Function1 onOpenChat, Function1 onSelect, Function0 onRefresh, Modifier modifier, SituationHistoryViewModel historyViewModel, AiChatViewModel chatViewModel, Function0 onDelete, int changed, int changed1) {
        this.onBack = onBack;
        this.onOpenChat = onOpenChat;
        this.onSelect = onSelect;
        this.onRefresh = onRefresh;
        this.modifier = modifier;
        this.historyViewModel = historyViewModel;
        this.chatViewModel = chatViewModel;
        this.onDelete = onDelete;
        this.changed = changed;
        this.changed1 = changed1;
    }

    /**
     * Ignores its second argument and casts the first to Composer, which throws ClassCastException
     * for any other type. Returns Unit.INSTANCE after the screen call.
     */
    @Override
    public final Object invoke(Object composer, Object flags) {
        SituationHistoryScreenKt.SituationHistoryScreen(this.onBack, this.onOpenChat, this.onSelect, this.onRefresh, this.modifier, this.historyViewModel, this.chatViewModel, this.onDelete, (Composer) composer, this.changed, this.changed1);
        return kotlin.Unit.INSTANCE;
    }
}
