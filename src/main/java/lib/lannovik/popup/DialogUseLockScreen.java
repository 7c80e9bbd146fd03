/*
 * Shows the lock screen usage dialog: a text line and one round ok button built from two string
 * resources, with the help image hidden. Views are found in onCreate and then filled, wired and
 * styled in onAttachedToWindow, which needs onCreate to have run first. The ok click calls the
 * optional listener, then dismisses; the back key is honoured unless backBlocked was passed as
 * true.
 */
package lib.lannovik.popup;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import lib.page.core.util.ViewExtensions;
import lib.lannovik.BaseDialog;
import lib.lannovik.R;
import lib.lannovik.ThemeManager;

/**
 * Lock Screen 사용 설명
 */
class DialogUseLockScreen extends BaseDialog {
    public String title;
    public String message;
    public Boolean backBlocked = false;
    public Popup.Listener1Button listener;
    public ImageView imageView;
    public TextView textView;
    public Button okButton;

    public DialogUseLockScreen(Context context, int titleId, int messageId, boolean backBlock, Popup.Listener1Button listener) {
        super(context);
        this.title = getContext().getText(titleId).toString();
        this.message = getContext().getText(messageId).toString();
        this.backBlocked = backBlock;
        this.listener = listener;
    }

    @Override
    public void onBackPressed() {
        if (backBlocked) {
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares this layout with DialogUseLockScreenDrawOverlay; this dialog differs by hiding
        // the help image.
        setContentView(R.layout.dialog_use_lock_screen);

        // No casts are needed because findViewById is generic and infers the type from the field.
        imageView = findViewById(R.id.img_help_draw_overlay);
        textView = findViewById(R.id.text_des);
        okButton = findViewById(R.id.button_ok);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        /**
         * imageview
         */
        imageView.setVisibility(View.GONE);

        // The title string fills the description view and the message string becomes the button
        // label.
        this.textView.setText(title);
        this.okButton.setText(message);

        bindOkClick();
        applyTheme();
    }

    /**
     * apply theme
     */
    private void applyTheme() {
        ThemeManager.applyRoundButtonStyle(okButton);
    }

    /**
     * bind ok click
     */
    private void bindOkClick() {
        ViewExtensions.onThrottleClick(okButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onButtonClick();
                }
                dismiss();
            }
        });
    }
}
