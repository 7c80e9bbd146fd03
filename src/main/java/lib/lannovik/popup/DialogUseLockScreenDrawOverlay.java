/*
 * Explains the screen overlay permission with the help image shown, a text line and one round ok
 * button, and reports both its creation and the ok click through EventLogger. It reuses the lock
 * screen layout: onCreate finds the views and logs creation, and onAttachedToWindow fills, wires
 * and styles them. The back key never closes it.
 */
package lib.lannovik.popup;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import lib.page.core.util.EventLogger;
import lib.page.core.util.ViewExtensions;
import lib.lannovik.BaseDialog;
import lib.lannovik.R;
import lib.lannovik.ThemeManager;

/**
 * 화면 오버레이 권한이 없을 때, 시스템 오버레이(전체 화면 위) 권한 필요 이유 설명
 */
class DialogUseLockScreenDrawOverlay extends BaseDialog {
    public String title;
    public String message;
    public Boolean backBlocked = false;
    public Popup.Listener1Button listener;
    public ImageView imageView;
    public TextView textView;
    public Button okButton;

    public DialogUseLockScreenDrawOverlay(Context context, int titleId, int messageId, boolean backBlock, Popup.Listener1Button listener) {
        super(context);
        this.title = getContext().getText(titleId).toString();
        this.message = getContext().getText(messageId).toString();
        this.backBlocked = backBlock;
        this.listener = listener;
    }

    @Override
    public void onBackPressed() {
        // 뒤로 가기로는 닫히지 않음
    }

    /**
     * onCreate runs once per dialog instance, on its first show, so the creation event logged here
     * is sent once per instance even if that instance is shown again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_use_lock_screen);

        imageView = (ImageView)findViewById(R.id.img_help_draw_overlay);
        textView = (TextView) findViewById(R.id.text_des);
        okButton = (Button) findViewById(R.id.button_ok);

        // overlay permission 설명 팝업 create
        EventLogger.sendEventLog("create_overlay_permission_dialog");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        /**
         * imageview
         */
        imageView.setVisibility(View.VISIBLE);

        // Unlike DialogUseLockScreen, the help image from the shared layout is made visible just
        // above; the title then fills the description view and the message labels the button.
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
                // The ok click is logged only when a listener is present; with no listener the
                // dialog still dismisses but sends no event.
                if (listener != null) {
                    // overlay permission 설명 팝업 확인 클릭
                    EventLogger.sendEventLog("click_overlay_permission_ok");
                    listener.onButtonClick();
                }
                dismiss();
            }
        });
    }
}
