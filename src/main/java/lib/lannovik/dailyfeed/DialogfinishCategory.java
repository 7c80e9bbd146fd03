/*
 * Shown when a category is finished, and offers two options that exclude each other: start a new
 * category or restart. Confirm is enabled only while exactly one option is selected. It calls the
 * listener's onReset for a new category or onConfirm for a restart, then dismisses. The restart
 * option is hidden when the item manager has no first item to load.
 */
package lib.lannovik.dailyfeed;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.page.core.util.TextUtil;
import lib.page.core.util.ViewExtensions;
import lib.lannovik.BaseDialog;
import lib.lannovik.R;
import lib.lannovik.ThemeManager;
import lib.lannovik.data.LannoVikItemManger;
import lib.lannovik.data.data3.Item3;

/**
 * After studing all the items, appears this dialog.
 */
class DialogfinishCategory extends BaseDialog {

    /**
     * Visual states shared by the option layouts and the confirm button: NOR is enabled and
     * unselected, SELECTED is enabled and selected, and DISABLE is disabled.
     */
    public enum State {
        NOR,
        SELECTED,
        DISABLE;

        public static State[] allStates() {
            return new State[]{NOR, SELECTED, DISABLE};
        }
    }

    public TextView congratsTitle;
    public TextView newCategoryText;
    public TextView restartText;
    public LinearLayout newCategoryLayout;
    public LinearLayout restartLayout;
    public Button confirmButton;
    public DailyFeedManager.DialogfinishCategoryListener listener;
    /**
     * At most one of these flags is true, because selecting either option clears the other.
     */
    public boolean newCategoryChecked = false;
    public boolean restartChecked = false;


    public DialogfinishCategory(DailyFeedManager.DialogfinishCategoryListener listener) {
        this.listener = listener;
    }


    @Override
    public void onBackPressed() {
        // ignore
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_repeat_finish_category);

        congratsTitle = (TextView) findViewById(R.id.title_congrats);
        newCategoryLayout = (LinearLayout) findViewById(R.id.button_new_category);
        restartLayout = (LinearLayout) findViewById(R.id.button_restart);
        confirmButton = (Button) findViewById(R.id.button_confirm);

        bindViews();
    }

    private void bindViews() {
        newCategoryText = (TextView) findViewById(R.id.text_new_category);
        restartText = (TextView) findViewById(R.id.text_restart);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        bindClicks();
        applyViewStyles();
        // Runs on every attach, so a dialog shown again starts with no choice and a disabled
        // confirm button.
        resetSelection();
        // Restarting is only offered when there is an item to restart from
        if (getCurrentItem() != null) {
            restartLayout.setVisibility(View.VISIBLE);
        } else {
            restartLayout.setVisibility(View.GONE);
        }
    }

    private void applyViewStyles() {
        // Loads the title font from the app's assets at this path.
        TextUtil.applyFontFromAsset(congratsTitle, "font/Quicksand-Bold.ttf");
        applyNewCategoryStyle();
        applyRestartStyle();
        ThemeManager.applyConfirmButtonTheme(confirmButton, true);
    }

    private void resetSelection() {
        newCategoryChecked = false;
        restartChecked = false;
        updateNewCategoryLayout(State.NOR);
        updateRestartLayout(State.NOR);
        // Confirm stays disabled until an option is picked.
        confirmButton.setEnabled(false);
    }

    /**
     * setting click listeners
     */
    private void bindClicks() {
        ViewExtensions.onThrottleClick(newCategoryLayout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a selected option clears it, and tapping an unselected one selects it.
                if (newCategoryChecked) {
                    updateNewCategorySelection(State.NOR);
                } else {
                    updateNewCategorySelection(State.SELECTED);
                }
            }
        });

        ViewExtensions.onThrottleClick(restartLayout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (restartChecked) {
                    updateRestartSelection(State.NOR);
                } else {
                    updateRestartSelection(State.SELECTED);
                }
            }
        });

        ViewExtensions.onThrottleClick(confirmButton, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new-category choice is checked first. If neither flag is set, which the
                // disabled button should prevent, the dialog only dismisses.
                if (newCategoryChecked) {
                    listener.onReset();
                } else if (restartChecked) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
    }

    public final void applyNewCategoryStyle() {
        newCategoryLayout.setBackground(ThemeManager.getOptionBackground(true));
        newCategoryText.setTextColor(ThemeManager.getOptionTextColor(true));
    }

    public final void applyRestartStyle() {
        restartLayout.setBackground(ThemeManager.getOptionBackground(true));
        restartText.setTextColor(ThemeManager.getOptionTextColor(true));
    }

    public final Item3 getCurrentItem() {
        // Loads the first item again on each call. A null result hides the restart option in
        // onAttachedToWindow.
        return LannoVikItemManger.instance.loadFirstItem();
    }

    public final void updateNewCategorySelection(State state) {
        if (state == State.SELECTED) {
            newCategoryChecked = true;
        } else if (state == State.NOR) {
            newCategoryChecked = false;
        }
        // Always clears the other option. For example, with restart selected, tapping new category
        // leaves only newCategoryChecked true and enables confirm. Tapping it again leaves both
        // flags false and disables confirm.
        restartChecked = false;
        updateRestartLayout(State.NOR);
        updateNewCategoryLayout(state);

        if (!newCategoryChecked && !restartChecked) {
            updateButtonState(confirmButton, State.DISABLE);
        } else {
            updateButtonState(confirmButton, State.NOR);
        }
    }

    public final void updateRestartSelection(State state) {
        if (state == State.SELECTED) {
            restartChecked = true;
        } else if (state == State.NOR) {
            restartChecked = false;
        }
        // Mirrors updateNewCategorySelection: new category is cleared whatever state is passed.
        newCategoryChecked = false;
        updateRestartLayout(state);
        updateNewCategoryLayout(State.NOR);

        if (!newCategoryChecked && !restartChecked) {
            updateButtonState(confirmButton, State.DISABLE);
        } else {
            updateButtonState(confirmButton, State.NOR);
        }
    }

    public final void updateButtonState(Button button, State state) {
        if (state == State.NOR) {
            button.setEnabled(true);
            button.setSelected(false);
        } else if (state == State.SELECTED) {
            button.setEnabled(true);
            button.setSelected(true);
        } else if (state == State.DISABLE) {
            // DISABLE leaves the button's selected flag as it was and only blocks clicks.
            button.setEnabled(false);
        }
    }

    public final void updateNewCategoryLayout(State state) {
        if (state == State.NOR) {
            newCategoryLayout.setEnabled(true);
            newCategoryLayout.setSelected(false);
        } else if (state == State.SELECTED) {
            newCategoryLayout.setEnabled(true);
            newCategoryLayout.setSelected(true);
        } else if (state == State.DISABLE) {
            newCategoryLayout.setEnabled(false);
        }
    }

    public final void updateRestartLayout(State state) {
        if (state == State.NOR) {
            restartLayout.setEnabled(true);
            restartLayout.setSelected(false);
        } else if (state == State.SELECTED) {
            restartLayout.setEnabled(true);
            restartLayout.setSelected(true);
        } else if (state == State.DISABLE) {
            restartLayout.setEnabled(false);
        }
    }
}
