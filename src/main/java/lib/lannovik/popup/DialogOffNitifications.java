/*
 * Shows a caution dialog with a help image, a text line and one round ok button, built from two
 * string resources. The constructor resolves both strings and the back-key policy. onCreate
 * inflates the layout and enables cancelling on an outside touch, and onAttachedToWindow fills and
 * styles the views. The ok click calls the optional listener, then dismisses.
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

class DialogOffNitifications extends BaseDialog {
    public String title;
    public String message;
    public Boolean backBlocked = false;
    public Popup.Listener1Button listener;
    public ImageView imageView;
    public TextView textView;
    public Button okButton;

    public DialogOffNitifications(Context context, int titleId, int messageId, boolean backBlock, Popup.Listener1Button listener) {
        super(context);
        this.title = getContext().getText(titleId).toString();
        this.message = getContext().getText(messageId).toString();
        // When true, onBackPressed ignores the back key.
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
        setContentView(R.layout.dialog_caution_off_notification);
        // Set independently of backBlocked, so a tap outside closes the dialog even when back is
        // blocked, and does so without calling the listener.
        setCanceledOnTouchOutside(true);

        imageView = (ImageView)findViewById(R.id.img_help_draw_overlay);
        textView = (TextView) findViewById(R.id.text_des);
        okButton = (Button) findViewById(R.id.button_ok);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        /**
         * imageview
         */
        imageView.setVisibility(View.VISIBLE);

        // The resolved title goes into the description text view, and the message becomes the ok
        // button label.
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
