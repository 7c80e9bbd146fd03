/*
 * Shows a pronunciation choice dialog with a title bar, a RecyclerView of choices backed by
 * ChoiceTTSItemAdapter, and cancel and done buttons. onCreate inflates the layout and looks up the
 * views. onAttachedToWindow then fills the title, builds the adapter, wires the buttons, themes
 * them and reloads the list, so the view fields must already be set when the window attaches. Done
 * passes the adapter's selected title and value to selectListener, if one is set, and both buttons
 * dismiss the dialog.
 */
package lib.lannovik.setting.pronunciation;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lib.page.core.util.ViewExtensions;
import lib.lannovik.BaseDialog;
import lib.lannovik.R;
import lib.lannovik.ThemeManager;

public class DialogChoiceTTS extends BaseDialog {
    public LinearLayout layoutTitle;
    public TextView titleText;
    public RecyclerView choiceList;
    public Button doneButton;
    /**
     * Optional; when null, done simply dismisses without reporting a choice.
     */
    public SelectListener selectListener;
    public ChoiceTTSItemAdapter choiceAdapter;
    public Button cancelButton;

    public interface SelectListener {
        void onSelect(String selectedTitle, String selectedValue);
    }

    private void setupChoiceAdapter() {
        // A fresh adapter is created on each call, so each attach to a window replaces the
        // previous adapter and whatever selection it held.
        if (choiceList != null) {
            choiceAdapter = new ChoiceTTSItemAdapter();
            choiceList.setAdapter(choiceAdapter);
        }
    }

    private void applyTheme() {
        // Apply theme colors to the layout
        layoutTitle.setBackgroundColor(ThemeManager.getThemeHeaderColor());
        
        // Apply styles to the buttons
        ThemeManager.applyDialogButtonStyle(cancelButton);
        ThemeManager.applyDialogButtonStyle(doneButton);
    }

    private void bindHeader() {
        // Initialize header
        titleText.setText(R.string.header_pronunciation);
        setupChoiceAdapter();
    }

    private void setClickListeners() {
        // Set up click listeners for buttons
        ViewExtensions.onThrottleClick(cancelButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        
        ViewExtensions.onThrottleClick(doneButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is read only at the moment done is pressed, so the listener sees
                // the adapter's state at that point.
                if (selectListener != null) {
                    String selectedTitle = choiceAdapter.getSelectedTitle();
                    String selectedValue = choiceAdapter.getSelectedValue();
                    selectListener.onSelect(selectedTitle, selectedValue);
                }
                dismiss();
            }
        });
    }

    public void refreshChoiceList() {
        choiceAdapter.refreshData();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        bindHeader();
        setClickListeners();
        applyTheme();
        // Runs last, after bindHeader has created the adapter, because refreshChoiceList calls
        // straight into choiceAdapter.
        refreshChoiceList();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_setting);
        
        layoutTitle = (LinearLayout) findViewById(R.id.layout_title);
        titleText = (TextView) findViewById(R.id.text_title);
        choiceList = (RecyclerView) findViewById(R.id.list);
        cancelButton = (Button) findViewById(R.id.button_cancel);
        doneButton = (Button) findViewById(R.id.button_done);
    }
}
