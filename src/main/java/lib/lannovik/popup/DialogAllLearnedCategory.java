/*
 * Inflates the continue layout in onCreate and wires its button in onAttachedToWindow; pressing
 * the button calls the public listener and then dismisses.
 */
package lib.lannovik.popup;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import lib.page.core.util.ViewExtensions;
import lib.lannovik.BaseDialog;
import lib.lannovik.R;

/**
 * 카테고리 학습을 모두 마쳤을 때 보여주는 계속하기 팝업
 */
public class DialogAllLearnedCategory extends BaseDialog {
    /**
     * Public and not set by the constructor; it has to be assigned before the button is clicked,
     * since the click handler calls it without a null check.
     */
    public DialogAllLearnedCategoryListener listener;

    public Button continueButton;

    public interface DialogAllLearnedCategoryListener {
        void onConfirm();
    }


    public DialogAllLearnedCategory() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_repeat_all_learened_category);
        this.continueButton = (Button)findViewById(R.id.button_continue);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding here rather than in onCreate means the click handler is set again each time the
        // dialog window is attached.
        bindContinueClick();
    }

    /** binds **/
    private void bindContinueClick() {
        ViewExtensions.onThrottleClick(continueButton, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onConfirm();
                dismiss();
            }
        });
    }
}
