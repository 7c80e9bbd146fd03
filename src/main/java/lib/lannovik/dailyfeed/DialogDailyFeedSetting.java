/*
 * Edits the daily-feed repeat setting: an on/off switch, a repeat count chosen on a seek bar, and
 * a toggle for going to the next set. onCreate finds the views, then onAttachedToWindow binds
 * listeners, applies the theme and loads settings, so listeners are live before the stored values
 * reach the widgets. loadSettings snapshots the manager's current on/off and count into the
 * original fields and copies them into working fields that the controls then edit. On confirm the
 * working values are written back to the shared DailyFeedManager, and comparing them with the
 * snapshot decides which timer and listener calls fire.
 */
package lib.lannovik.dailyfeed;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import lib.page.core.BaseActivity2;
import lib.page.core.util.ViewExtensions;
import lib.lannovik.AppManager;
import lib.lannovik.BaseDialog;
import lib.lannovik.R;
import lib.lannovik.ThemeManager;

/**
 * Dialog so that a user can set repeat time, number of repetition, go next set.
 */
class DialogDailyFeedSetting extends BaseDialog {

    /**
     * Visual states for a control: NOR is enabled and unselected, SELECTED is enabled and
     * selected, and DISABLE is disabled.
     */
    public enum State {
        NOR,
        SELECTED,
        DISABLE;

        public static State[] allStates() {
            // Builds a new array on each call, so callers can change it without touching the enum.
            return new State[]{NOR, SELECTED, DISABLE};
        }
    }

    public BaseActivity2 activity;
    public CheckBox checkOnOff;
    public TextView refreshTimeText;
    public TextView repeatCountText;
    public TextView repeatCountDescText;
    public SeekBar repeatSeekBar;
    public LinearLayout nextSetLayout;
    public Button cancelButton;
    public Button confirmButton;

    public LinearLayout bgLayout;
    public LinearLayout titleBgLayout;
    public TextView titleText;
    public TextView titleCountText;

    public ImageView nextSetImage;
    public TextView nextSetText;

    public DailyFeedManager.DialogRepeatSettingListener listener;

    /**
     * Working copies edited by the controls; they reach the manager only when confirm is pressed.
     */
    public boolean repeatOn;
    public int repeatCount;
    /**
     * Set by the next-set toggle; turning repeat on clears it again.
     */
    public boolean selected;
    /**
     * Values read from the manager in loadSettings, kept to tell on confirm what the user changed.
     */
    public boolean originallyOn;
    public int originalRepeatCount;
    public DailyFeedManager manager;


    public DialogDailyFeedSetting(BaseActivity2 activity, DailyFeedManager.DialogRepeatSettingListener listener) {
        // The activity is kept as well, because loadSettings calls preloadAd on it.
        super(activity);
        this.activity = activity;
        manager = DailyFeedManager.getInstance();
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_repeat_setting);

        checkOnOff = (CheckBox) findViewById(R.id.check_on_off);
        refreshTimeText = (TextView) findViewById(R.id.text_refresh_time);
        repeatCountText = (TextView) findViewById(R.id.text_repeat_count);
        repeatCountDescText = (TextView) findViewById(R.id.text_des_repeat_count);
        repeatSeekBar = (SeekBar) findViewById(R.id.seek_repeat_count);
        nextSetLayout = (LinearLayout) findViewById(R.id.button_go_next_set);
        cancelButton = (Button) findViewById(R.id.button_cancel);
        confirmButton = (Button) findViewById(R.id.button_confirm);

        // Must run here so the fields read by applyThemeColors and applyNextButtonTheme are set
        // before onAttachedToWindow themes them.
        bindViews();
    }

    /**
     * Reads views found in bindViews, so it must not run before onCreate has finished.
     */
    public final void applyThemeColors() {
        bgLayout.setBackgroundColor(ThemeManager.getDialogBackgroundColor());
        titleBgLayout.setBackgroundColor(ThemeManager.getTitleBackgroundColor());

        titleText.setTextColor(ThemeManager.getTextColor());
        titleCountText.setTextColor(ThemeManager.getTextColor());
        nextSetImage.setImageResource(ThemeManager.getGoNextIcon());
    }

    public final void applyNextButtonTheme() {
        nextSetLayout.setBackground(ThemeManager.getGoNextBackground());
        nextSetText.setTextColor(ThemeManager.getTextColor());
    }

    public final void bindViews() {
        bgLayout = (LinearLayout) findViewById(R.id.bg);
        titleBgLayout = (LinearLayout) findViewById(R.id.title_bg);
        titleText = (TextView) findViewById(R.id.title);
        titleCountText = (TextView) findViewById(R.id.title_count);
        nextSetImage = (ImageView) findViewById(R.id.image_go_next_set);
        nextSetText = (TextView) findViewById(R.id.text_go_next_set);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Listeners are bound before loadSettings, so the setProgress call in
        // updateRepeatCountText can fire onProgressChanged and rewrite repeatCount from the bar's
        // position.
        bindListeners();
        applyTheme();
        loadSettings();
    }

    private void applyTheme() {
        checkOnOff.setButtonDrawable(ThemeManager.getCheckBoxDrawable());
        repeatCountText.setTextColor(ThemeManager.getTextColor());
        ThemeManager.applySeekBarTheme(repeatSeekBar);

        applyNextButtonTheme();
        ThemeManager.applyDialogButtonTheme(cancelButton);
        ThemeManager.applyDialogButtonTheme(confirmButton);

        applyThemeColors();
    }

    // Bind listeners
    private void bindListeners() {

        ViewExtensions.onThrottleClick(checkOnOff, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                // At click time the checkbox already shows its new checked state, so the working
                // flag follows what the user now sees.
                if (checkBox.isChecked()) {
                    repeatOn = true;
                    updateRepeatState(true);
                } else {
                    repeatOn = false;
                    updateRepeatState(false);
                }
            }
        });

        repeatSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 stands for a count of 5 and each further step adds ten, e.g. progress
                // 3 gives 30.
                if(progress < 1) {
                    repeatCount = 5;
                } else {
                    repeatCount = progress * 10;
                }

                repeatCountText.setText(String.valueOf(repeatCount));

                // Reads strings through the activity that AppManager reports as current, not
                // through the dialog's own context; Locale.US keeps the digits ASCII.
                Resources resources = AppManager.instance.getCurrentActivity().getResources();
                repeatCountDescText.setText(String.format(Locale.US, resources.getString(R.string.des_repeat_count), repeatCount));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        ViewExtensions.onThrottleClick(nextSetLayout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The next-set choice toggles between NOR and SELECTED; it is only reachable while
                // repeat is on, because updateRepeatState disables the layout otherwise.
                if(selected){
                    selected = false;
                    updateNextButtonState(State.NOR);
                } else {
                    selected = true;
                    updateNextButtonState(State.SELECTED);
                }
            }
        });

        ViewExtensions.onThrottleClick(cancelButton, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel writes nothing to the manager; it only shows the ad under the key
                // preloaded in loadSettings.
                showNativeAd("close_repeat_field");
            }
        });

        ViewExtensions.onThrottleClick(confirmButton, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are stored first, so the manager calls below see the new settings.
                manager.setRepeatOn(repeatOn);
                manager.setRepeatCount(repeatCount);

                // A switch from off to on starts a new due timer and loads the next item. If
                // repeat was already on, only the due time is updated, and a selected next-set
                // choice is reported through onCancel. Turning repeat off makes no timer call.
                if (repeatOn && !originallyOn) {
                    manager.startDueTimer();
                    manager.loadNextItem();
                } else if (repeatOn && originallyOn) {
                    manager.updateDueTime();
                    if (selected) {
                        listener.onCancel();
                    }
                }

                // onConfirm fires only when the count differs from the value loaded at attach
                // time; onReset fires on every confirm.
                if (repeatCount != originalRepeatCount) {
                    listener.onConfirm();
                }

                listener.onReset();

                showNativeAd("close_repeat_field");
            }
        });
    }

    // Load repeat settings
    public final void loadSettings() {

        originallyOn = manager.isRepeatOn();
        originalRepeatCount = manager.getRepeatCount();

        repeatOn = originallyOn;
        repeatCount = originalRepeatCount;
        // The next-set choice always starts cleared, whatever was chosen on an earlier showing.
        selected = false;

        updateRepeatCountText(originalRepeatCount);
        updateRepeatState(originallyOn);

        // Preloads the ad that both cancel and confirm later show under the same key.
        activity.preloadAd("close_repeat_field", -1, "");
    }

    // Update the repeat seek bar and its texts
    public final void updateRepeatCountText(int repeatCount) {
        // Integer division maps a count back to a bar position, e.g. 40 gives 4 and 5 gives 0, the
        // inverse of the mapping in onProgressChanged.
        int countIndex = repeatCount / 10;

        repeatSeekBar.setProgress(countIndex);
        repeatCountText.setText(String.valueOf(repeatCount));

        Resources resources = AppManager.instance.getCurrentActivity().getResources();
        repeatCountDescText.setText(String.format(Locale.US, resources.getString(R.string.des_repeat_count), repeatCount));
    }

    // Update repeat refresh time state
    public final void updateRefreshTime(boolean enable) {
        DateFormat sdf;
        // Times are formatted as 24-hour HH:mm, in the US locale when the app constants ask for it
        // and in the default locale otherwise.
        if(AppManager.instance.getConstants().useUsLocale()) {
            sdf = new SimpleDateFormat("HH:mm", Locale.US);
        } else {
            sdf = new SimpleDateFormat("HH:mm");
        }

        String dueTime;
        // When repeat has just been switched on in this dialog, no due time is stored yet, so a
        // preview of now plus one day is shown. In every other case the manager's stored due time
        // is shown.
        if(enable && originallyOn != repeatOn){
            long currentTime = System.currentTimeMillis();
            long oneDay = DailyFeedManager.getOneDayMillis();
            dueTime = sdf.format(new Date(currentTime + oneDay));
        } else{
            dueTime = sdf.format(new Date(manager.getDueTime()));
        }

        // When enable is false the computed text is not used, because updateRefreshText only hides
        // the views.
        updateRefreshText(enable, dueTime);
    }

    public final void updateRepeatState(boolean on) {
        if (on) {
            // setChecked does not fire the click listener, so calling this from that listener
            // cannot loop.
            checkOnOff.setChecked(true);

            updateRefreshTime(true);
            updateRepeatCountState(State.NOR);
            updateNextButtonState(State.NOR);

            // Turning repeat on clears any earlier next-set choice to match the NOR state set just
            // above.
            selected = false;
        } else {
            checkOnOff.setChecked(false);

            updateRefreshTime(false);
            updateRepeatCountState(State.DISABLE);
            updateNextButtonState(State.DISABLE);
        }
    }

    // Update refresh time text
    public final void updateRefreshText(boolean enable, String dueTime) {
        if (enable) {
            Resources resources = AppManager.instance.getCurrentActivity().getResources();
            refreshTimeText.setText(String.format(Locale.US, resources.getString(R.string.refresh_time), dueTime));
            refreshTimeText.setVisibility(View.VISIBLE);
            repeatCountDescText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the layout from shifting when repeat is toggled.
            refreshTimeText.setVisibility(View.INVISIBLE);
            repeatCountDescText.setVisibility(View.INVISIBLE);
        }
    }

    public final void updateRepeatCountState(State state){
        if(state == State.NOR) {
            repeatSeekBar.setEnabled(true);
            repeatSeekBar.setSelected(false);

            repeatCountText.setEnabled(true);
            repeatCountText.setText(String.valueOf(repeatCount));

        } else if (state == State.SELECTED) {
            repeatSeekBar.setEnabled(true);
            repeatSeekBar.setSelected(true);

            repeatCountText.setEnabled(true);
            repeatCountText.setText(String.valueOf(repeatCount));

        } else if (state == State.DISABLE) {
            repeatSeekBar.setEnabled(false);

            repeatCountText.setEnabled(false);
            // The disabled bar shows 0, but the repeatCount field keeps its value, and confirm
            // still writes that value to the manager.
            repeatCountText.setText(String.valueOf("0"));
        }
    }

    public final void updateNextButtonState(State state) {
        if (state == State.NOR) {
            nextSetLayout.setEnabled(true);
            nextSetLayout.setSelected(false);
        } else if (state == State.SELECTED) {
            nextSetLayout.setEnabled(true);
            nextSetLayout.setSelected(true);
        } else if (state == State.DISABLE) {
            // DISABLE only changes the enabled flag and leaves the view's selected flag as it was.
            nextSetLayout.setEnabled(false);
        }

        // The icon and label are updated as well, so they follow the layout's enabled state.
        updateGoNextImageState(state);
    }

    public final void updateGoNextImageState(State state) {
        // NOR and SELECTED both enable the icon and text; only DISABLE greys them out.
        if (state == State.NOR) {
            nextSetImage.setEnabled(true);
            nextSetText.setEnabled(true);
        } else if (state == State.SELECTED) {
            nextSetImage.setEnabled(true);
            nextSetText.setEnabled(true);
        } else if (state == State.DISABLE) {
            nextSetImage.setEnabled(false);
            nextSetText.setEnabled(false);
        }
    }
}
