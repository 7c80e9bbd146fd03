/*
 * Shows a congratulation dialog whose single continue button notifies its listener and then closes
 * it. The views are looked up in onCreate. Fonts, theme and the click handler are attached in
 * onAttachedToWindow, which relies on those lookups having already set the fields.
 */
package lib.lannovik.dailyfeed;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import lib.page.core.util.TextUtil;
import lib.page.core.util.ViewExtensions;
import lib.lannovik.BaseDialog;
import lib.lannovik.R;
import lib.lannovik.ThemeManager;

class DialogAllLearned extends BaseDialog {
    public DailyFeedManager.DialogAllLearnedListener listener;
    public TextView titleText;
    public Button continueButton;

    public DialogAllLearned(DailyFeedManager.DialogAllLearnedListener listener) {
        super();

        this.listener = listener;

    }

    private void applyStyle() {
        TextUtil.applyFontFromAsset(titleText, "font/Quicksand-Bold.ttf");
        ThemeManager.applyButtonTheme(continueButton);
    }

    private void bindClicks() {
        ViewExtensions.onThrottleClick(continueButton, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A null listener is allowed; the dialog still closes.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyStyle();
        bindClicks();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ids found below must exist in this layout, or the fields stay null and styling
        // fails.
        setContentView(R.layout.dialog_repeat_all_learened);
        titleText = findViewById(R.id.title_congrats);
        continueButton = findViewById(R.id.button_continue);
    }
}
