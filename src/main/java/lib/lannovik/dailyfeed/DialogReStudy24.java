/*
 * Asks, with back-press disabled, whether to study the same set again or move on. The same-set
 * button calls the listener's onConfirm and the next-set button calls onCancel; each then
 * dismisses the dialog.
 */
package lib.lannovik.dailyfeed;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import lib.page.core.util.ViewExtensions;
import lib.lannovik.BaseDialog;
import lib.lannovik.R;
import lib.lannovik.ThemeManager;

/**
 * Dialog asking whether to study the same set again or go to the next set.
 */
class DialogReStudy24 extends BaseDialog {

    public Button sameSetButton;
    public Button nextSetButton;
    public DailyFeedManager.DialogReStudy24Listener listener;


    public DialogReStudy24(DailyFeedManager.DialogReStudy24Listener listener) {
        this.listener = listener;
    }


    @Override
    public void onBackPressed() {
        // ignore
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_repeat_restudy_24);

        sameSetButton = (Button) findViewById(R.id.button_same_set);
        nextSetButton = (Button) findViewById(R.id.button_next_set);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Uses the buttons found in onCreate, which must already have run.
        applyButtonTheme();
        bindClicks();
    }

    private void applyButtonTheme() {
        ThemeManager.applyChoiceButtonTheme(sameSetButton);
        ThemeManager.applyChoiceButtonTheme(nextSetButton);
    }

    private void bindClicks() {
        ViewExtensions.onThrottleClick(sameSetButton, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onConfirm();
                dismiss();
            }
        });

        ViewExtensions.onThrottleClick(nextSetButton, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCancel();
                dismiss();
            }
        });
    }
}
