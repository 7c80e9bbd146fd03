/*
 * Shows a one-button alert whose message comes from a string resource and whose button label
 * defaults to the app's ok string. Views are looked up in onCreate and filled in
 * onAttachedToWindow, which depends on onCreate having run first. A click notifies the optional
 * listener and then dismisses.
 */
package lib.lannovik.popup;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import lib.page.core.BaseApplication2;
import lib.page.core.util.TextUtil;
import lib.page.core.util.ViewExtensions;
import lib.lannovik.BaseDialog;
import lib.lannovik.R;

class DialogAlert1Button extends BaseDialog {
    public TextView messageView;
    public Button okButton;

    public String message;
    /**
     * Resolved once through the application context when the dialog is constructed, so a caller
     * may overwrite this public field before the dialog is attached to change the label.
     */
    public String okText = BaseApplication2.getAppContext().getResources().getText(R.string.ok).toString();
    public Popup.Listener1Button listener;
    /**
     * Public and false by default; when a caller sets it to true, the back key leaves the dialog
     * open.
     */
    public Boolean backBlocked = false;

    /** construct / lifecycle **/
    public DialogAlert1Button(int messageId, Popup.Listener1Button listener) {
        super();
        message = BaseApplication2.getAppContext().getResources().getText(messageId).toString();
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_1_button);

        messageView = (TextView)findViewById(R.id.text_des);
        okButton = (Button)findViewById(R.id.button_ok);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        messageView.setText(message);
        okButton.setText(okText);

        bindOkClick();
        applyFont();
    }

    /** event **/
    @Override
    public void onBackPressed() {
        if (backBlocked == false) {
            super.onBackPressed();
        }
    }

    /** bind **/
    private void bindOkClick() {
        ViewExtensions.onThrottleClick(okButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with a null listener the button still dismisses.
                if (listener != null) {
                    listener.onButtonClick();
                }
                dismiss();
            }
        });
    }

    /** UI **/
    private void applyFont() {
        TextUtil.applyFontFromAsset(okButton, "font/Quicksand-Bold.ttf");
    }
}
