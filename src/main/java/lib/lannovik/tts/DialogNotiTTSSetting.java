/*
 * Shows a notice dialog with OK and cancel areas and a do-not-show-again checkbox. Each onCreate
 * counts one more showing and records its time in shared preferences. onAttachedToWindow wires the
 * click handlers and sets the rounded title and bottom backgrounds. OK and cancel both store the
 * do-not-show flag when the box is checked and then dismiss, but only OK calls the listener's
 * onConfirm.
 */
package lib.lannovik.tts;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import lib.page.core.BaseApplication2;
import lib.page.core.SharedPreferenceManager;
import lib.page.core.util.ViewExtensions;
import lib.lannovik.BaseDialog;
import lib.lannovik.R;
import lib.lannovik.data.user.DataManager;

public class DialogNotiTTSSetting extends BaseDialog {
    public interface DialogNotiTTSSettingListener {
        public void onConfirm();
    }
    /**
     * Supplied by the constructor; when null, OK only saves the flag if checked and dismisses.
     */
    public DialogNotiTTSSettingListener listener;
    public LinearLayout cancelLayout;
    public LinearLayout okLayout;
    public CheckedTextView doNotShowCheck;

    public DialogNotiTTSSetting(DialogNotiTTSSettingListener listener) {
        this.listener = listener;
    }

    private void initPlaceholder () {

    }

    private void applyBackgrounds() {
        LinearLayout titleBar = (LinearLayout) findViewById(R.id.bookmark_dialog_titlebar);
        titleBar.setBackgroundDrawable(BaseApplication2.getAppContext().getResources().getDrawable(
                R.drawable.round_dialog_top_bg));
        LinearLayout navigator = (LinearLayout) findViewById(R.id.wd_navigator);
        navigator.setBackgroundDrawable(BaseApplication2.getAppContext().getResources().getDrawable(
                R.drawable.round_bottom_white));
    }

    // listener
    private void setClickListeners() {
        ViewExtensions.onThrottleClick(okLayout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isChecked = doNotShowCheck.isChecked();

                // This dialog only ever sets the flag to true and never clears it, so leaving the
                // box unchecked keeps whatever value was stored before.
                if(isChecked){
                    saveNoShowSetting();
                }
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });

        ViewExtensions.onThrottleClick(doNotShowCheck, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isChecked = doNotShowCheck.isChecked();
                // CheckedTextView does not change its own state when clicked, so the handler flips
                // it by hand; the OK and cancel handlers read this state when pressed.
                doNotShowCheck.setChecked(!isChecked);
            }
        });

        ViewExtensions.onThrottleClick(cancelLayout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isChecked = doNotShowCheck.isChecked();

                if(isChecked){
                    saveNoShowSetting();
                }
                dismiss();
            }
        });
    }

    public final void saveNoShowSetting() {
        DataManager.instance.setFlagOne(true);
    }

    // life-cycle
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        initPlaceholder();
        setClickListeners();
        applyBackgrounds();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice_tts2setting);
        Log.d("TTSDLG", "생성됨");

        cancelLayout = (LinearLayout) findViewById(R.id.tts_cancel);
        okLayout = (LinearLayout) findViewById(R.id.tts_ok);
        doNotShowCheck = (CheckedTextView)findViewById(R.id.textview_check_do_not_show_again);

        // The count starts from 0 when the key is absent, so the first showing stores 1, and a
        // stored 2 becomes 3; it rises on every creation whatever the user then chooses.
        int DialogPopupCount=SharedPreferenceManager.getInt("SHOW_TTS_DIALOG_POPUP_COUNT",0);
        DialogPopupCount++;
        SharedPreferenceManager.putInt("SHOW_TTS_DIALOG_POPUP_COUNT",DialogPopupCount);

        // Keeps the wall-clock time of this showing in milliseconds, next to the count.
        SharedPreferenceManager.putLong("SHOW_TTS_DIALOG_POPUP_TIME",System.currentTimeMillis());
    }
}
