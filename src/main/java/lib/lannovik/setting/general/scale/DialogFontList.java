/*
 * Base dialog that shows a list of font sizes and reports the user's pick through
 * OkButtonListener. onCreate inflates the layout and binds the views. onAttachedToWindow then runs
 * the subclass's loadOptions, which fills title, sizeValues, sizeIndex and savedSize. After that
 * it builds the FontListAdapter, sets the title, wires the buttons, applies theme colors and
 * scrolls to the position that refreshData returns. Subclasses differ only in which resources and
 * stored settings loadOptions reads.
 */
package lib.lannovik.setting.general.scale;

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

public abstract class DialogFontList extends BaseDialog {

    public String[] sizeValues;
    public LinearLayout titleLayout;
    public TextView titleText;

    public String title;

    public RecyclerView fontList;
    public Button cancelButton;
    public Button okButton;

    public OkButtonListener okListener;

    public interface OkButtonListener {
        void onOptionSelected(int fontSize);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_font_list);

        titleLayout = findViewById(R.id.layout_title);
        titleText = findViewById(R.id.text_title);
        fontList = findViewById(R.id.list_font);
        cancelButton = findViewById(R.id.button_cancel);
        okButton = findViewById(R.id.button_ok);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The order is required: populateViews creates the adapter that the OK handler and
        // scrollToSelected both use, and it runs loadOptions, which supplies the title and
        // sizeValues.
        populateViews();
        setupClickListeners();
        applyTheme();
        scrollToSelected();
    }

    private void applyTheme() {
        titleLayout.setBackgroundColor(ThemeManager.getThemeHeaderColor());
        ThemeManager.applyDialogButtonStyle(okButton);
        ThemeManager.applyDialogButtonStyle(cancelButton);
    }

    public void setOkListener(OkButtonListener listener) {
        this.okListener = listener;
    }

    public FontListAdapter adapter;
    public int sizeIndex;
    public int savedSize;

    /**
     * loadOptions must run first so that sizeIndex and savedSize hold this dialog's values instead
     * of the default 0 when the adapter is built.
     */
    private void setupAdapter() {
        loadOptions();

        adapter = new FontListAdapter(getContext(), this.sizeIndex, this.savedSize);
        fontList.setAdapter(adapter);
    }

    // Fills title, sizeValues, sizeIndex and savedSize before the adapter is built.
    public abstract void loadOptions();

    public void scrollToSelected() {
        // refreshData receives the sizes from loadOptions and returns the row to show. A null
        // sizeValues reaches the adapter unchecked.
        int position = adapter.refreshData(this.sizeValues);
        fontList.scrollToPosition(position);
    }

    private void populateViews() {
        setupAdapter();
        // Set after setupAdapter because title is assigned only inside loadOptions.
        titleText.setText(title);
    }

    private void setupClickListeners() {
        ViewExtensions.onThrottleClick(okButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value sent to onOptionSelected is whatever adapter.getSelected() returns at
                // the moment of the click.
                int selectedIndex = adapter.getSelected();

                // The listener is optional; without one, OK only closes the dialog, exactly like
                // Cancel.
                if (okListener != null) {
                    okListener.onOptionSelected(selectedIndex);
                }
                dismiss();
            }
        });

        ViewExtensions.onThrottleClick(cancelButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
