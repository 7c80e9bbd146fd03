/*
 * Shows a themed confirm dialog with an optional icon and title, a message, and cancel and ok
 * buttons. The three constructors differ in whether an icon and title are given and whether the
 * message is a string resource or ready text. Every text except the message stays a resource id
 * until binding. onCreate finds the views, then onAttachedToWindow sets the texts, wires the
 * clicks and applies ThemeManager colours, in that order. Only the ok button reaches the listener;
 * cancel just dismisses.
 */
package lib.lannovik.popup;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.page.core.util.ViewExtensions;
import lib.lannovik.BaseDialog;
import lib.lannovik.R;
import lib.lannovik.ThemeManager;

class DialogAlert2Button extends BaseDialog {
    public Drawable icon;
    public int titleRes;
    public String message;
    public int cancelRes;
    public int okRes;
    public Popup.Listener2Button listener;

    public LinearLayout bgLayout;
    public LinearLayout titleLayout;
    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;
    public Button cancelButton;
    public Button okButton;

    /** construct / lifecycle **/
    public DialogAlert2Button(int iconId, int titleResId, int messageId, int okResId, int cancelResId,  Popup.Listener2Button listener) {
        super();
        // Icon and message ids are resolved here at construction through the dialog's context, so
        // they must be valid ids for that context or the resource lookup throws.
        icon = getContext().getResources().getDrawable(iconId);
        titleRes = titleResId;
        message = getContext().getResources().getText(messageId).toString();
        cancelRes = cancelResId;
        okRes = okResId;
        this.listener = listener;
    }
    public DialogAlert2Button(String message, int okResId, int cancelResId, Popup.Listener2Button listener) {
        super();
        // -1 marks the absence of a title, and bindTexts hides the whole title bar for it; the
        // icon stays null in this constructor.
        titleRes = -1;
        this.message = message;
        cancelRes = cancelResId;
        okRes = okResId;
        this.listener = listener;
    }
    public DialogAlert2Button(int iconId, int titleResId, String message, int okResId, int cancelResId, Popup.Listener2Button listener) {
        super();
        icon = getContext().getResources().getDrawable(iconId);
        titleRes = titleResId;
        this.message = message;
        cancelRes = cancelResId;
        okRes = okResId;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_2_button);

        bgLayout = (LinearLayout)findViewById(R.id.bg);
        titleLayout = (LinearLayout)findViewById(R.id.layout_title);
        iconView = (ImageView)findViewById(R.id.icon_title);
        titleView = (TextView)findViewById(R.id.text_title);
        messageView = (TextView)findViewById(R.id.text_des);
        cancelButton = (Button)findViewById(R.id.button_cancel);
        okButton = (Button)findViewById(R.id.button_ok);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        bindTexts();
        bindButtons();
        applyTheme();
    }

    /**
     * bind texts
     */
    private void bindTexts() {
        // After the message-only constructor icon is null, and setImageDrawable(null) shows no
        // image.
        iconView.setImageDrawable(icon);
        if (titleRes == -1) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleView.setText(titleRes);
        }
        messageView.setText(message);
        // These calls take resource ids, so cancelRes and okRes must be real string ids;
        // TextView.setText(int) throws for an unknown id.
        cancelButton.setText(cancelRes);
        okButton.setText(okRes);
    }

    /**
     * bind buttons
     */
    private void bindButtons() {
        ViewExtensions.onThrottleClick(cancelButton, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes without calling the listener, so callers are told only about
                // confirmations.
                dismiss();
            }
        });

        ViewExtensions.onThrottleClick(okButton, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
    }

    /**
     * apply theme
     */
    private void applyTheme() {
        // Colours are read from ThemeManager each time the dialog is attached, so a theme change
        // between showings is picked up.
        bgLayout.setBackgroundColor(ThemeManager.getBgColor());
        titleLayout.setBackgroundColor(ThemeManager.getThemeHeaderColor());
        messageView.setTextColor(ThemeManager.getNormalTextColorList());

        ThemeManager.applyDialogButtonStyle(okButton);
        ThemeManager.applyDialogButtonStyle(cancelButton);
    }
}
