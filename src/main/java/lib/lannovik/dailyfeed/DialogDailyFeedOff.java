/*
 * Confirms turning repeat off. Cancel only closes the dialog. Continue notifies the listener,
 * switches repeat off through the manager (which also persists it and clears repeatActive), then
 * closes. showRepeatOffDialog only creates this dialog while repeat is on.
 */
package lib.lannovik.dailyfeed;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import lib.page.core.util.ViewExtensions;
import lib.lannovik.BaseDialog;
import lib.lannovik.R;
import lib.lannovik.ThemeManager;

class DialogDailyFeedOff extends BaseDialog {
    public DailyFeedManager.DialogRepeatOffListener listener;
    public Button cancelButton;
    public Button continueButton;

    public DialogDailyFeedOff(DailyFeedManager.DialogRepeatOffListener listener) {
        super();
        this.listener = listener;
    }

    private void applyStyle() {
        ThemeManager.applyDialogButtonTheme(cancelButton, true);
        ThemeManager.applyDialogButtonTheme(continueButton, true);
    }

    private void bindClicks() {
        ViewExtensions.onThrottleClick(cancelButton, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Leaves repeat state untouched and does not notify the listener.
                dismiss();
            }
        });
        ViewExtensions.onThrottleClick(continueButton, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A listener is required here; it runs before repeat is switched off, so it still
                // sees isRepeatOn() as true.
                listener.onConfirm();
                DailyFeedManager.getInstance().setRepeatOn(false);
                dismiss();
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyStyle();
        // Handlers are bound at attach time, after onCreate has found both buttons.
        bindClicks();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_repeat_off);
        cancelButton = findViewById(R.id.button_cancel);
        continueButton = findViewById(R.id.button_continue);
    }
}
