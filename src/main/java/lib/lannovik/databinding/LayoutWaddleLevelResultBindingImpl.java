/*
 * Holds the views of a level result screen, found by id, but binds no expressions to them. The
 * constructor collects 21 views through the id table, hands them to the parent type and schedules
 * one pass that only clears the dirty bits. The two button text variables are stored by
 * setVariable or their setters and are read nowhere in this file.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.lannovik.BR;

public class LayoutWaddleLevelResultBindingImpl extends LayoutWaddleLevelResultBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 1 to 20 of the 21-slot view array; slot 0 is not in the table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lib.lannovik.R.id.top_container, 1);
        sViewsWithIds.put(lib.lannovik.R.id.back, 2);
        sViewsWithIds.put(lib.lannovik.R.id.middle_container, 3);
        sViewsWithIds.put(lib.lannovik.R.id.textView12, 4);
        sViewsWithIds.put(lib.lannovik.R.id.level_clear_title, 5);
        sViewsWithIds.put(lib.lannovik.R.id.linearLayout14, 6);
        sViewsWithIds.put(lib.lannovik.R.id.textView22, 7);
        sViewsWithIds.put(lib.lannovik.R.id.level_clear_correct_count, 8);
        sViewsWithIds.put(lib.lannovik.R.id.play_time, 9);
        sViewsWithIds.put(lib.lannovik.R.id.level_clear_play_time, 10);
        sViewsWithIds.put(lib.lannovik.R.id.button_container, 11);
        sViewsWithIds.put(lib.lannovik.R.id.next_level, 12);
        sViewsWithIds.put(lib.lannovik.R.id.current_level, 13);
        sViewsWithIds.put(lib.lannovik.R.id.bottom_container, 14);
        sViewsWithIds.put(lib.lannovik.R.id.menu_btn, 15);
        sViewsWithIds.put(lib.lannovik.R.id.select_level, 16);
        sViewsWithIds.put(lib.lannovik.R.id.confetti, 17);
        sViewsWithIds.put(lib.lannovik.R.id.lottieAnimationView2, 18);
        sViewsWithIds.put(lib.lannovik.R.id.lottieAnimationView, 19);
        sViewsWithIds.put(lib.lannovik.R.id.lottieAnimationView3, 20);
    }
    /**
     * Starts at -1, every bit set, so the binding counts as pending until the first pass clears
     * it.
     */
    private long mDirtyFlags = -1L;

    public LayoutWaddleLevelResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private LayoutWaddleLevelResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the view types in the layout: slot 13, mapped from current_level,
        // must be a SolidButton, for example, or construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (lib.lannovik.games.SolidButton) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (com.airbnb.lottie.LottieAnimationView) bindings[19]
            , (com.airbnb.lottie.LottieAnimationView) bindings[18]
            , (com.airbnb.lottie.LottieAnimationView) bindings[20]
            , (android.widget.ImageView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (lib.lannovik.games.SolidButton) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4 is set; no bound expression reads it, and it only keeps
                // hasPendingBindings true until the next pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any other id; a value that is not a String fails the cast.
        if (BR.currLevelButtonText == variableId) {
            setCurrLevelButtonText((java.lang.String) variable);
        }
        else if (BR.nextLevelButtonText == variableId) {
            setNextLevelButtonText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCurrLevelButtonText(@Nullable java.lang.String CurrLevelButtonText) {
        // Stores the text without setting a dirty bit or requesting a rebind, so assigning it
        // schedules no pass.
        this.mCurrLevelButtonText = CurrLevelButtonText;
    }
    @Override
    public void setNextLevelButtonText(@Nullable java.lang.String NextLevelButtonText) {
        // Like the current level text, stored only; no view in this file is updated from it.
        this.mNextLevelButtonText = NextLevelButtonText;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // no bound expressions; only the pending flags are cleared
        synchronized(this) {
            // Clearing the flags is what makes hasPendingBindings report false after a pass.
            mDirtyFlags = 0;
        }
    }
}
