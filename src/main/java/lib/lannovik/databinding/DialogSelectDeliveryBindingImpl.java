package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogSelectDeliveryBindingImpl extends DialogSelectDeliveryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lib.lannovik.R.id.btn_add_goal, 1);
        sViewsWithIds.put(lib.lannovik.R.id.btn_close, 2);
        sViewsWithIds.put(lib.lannovik.R.id.btn_daily_delivery, 3);
        sViewsWithIds.put(lib.lannovik.R.id.btn_study_delivery, 4);
        sViewsWithIds.put(lib.lannovik.R.id.field_daily_tab, 5);
        sViewsWithIds.put(lib.lannovik.R.id.field_goal, 6);
        sViewsWithIds.put(lib.lannovik.R.id.field_memo_setting, 7);
        sViewsWithIds.put(lib.lannovik.R.id.field_note, 8);
        sViewsWithIds.put(lib.lannovik.R.id.field_study_tab, 9);
        sViewsWithIds.put(lib.lannovik.R.id.field_title, 10);
        sViewsWithIds.put(lib.lannovik.R.id.field_todo, 11);
        sViewsWithIds.put(lib.lannovik.R.id.field_weather, 12);
        sViewsWithIds.put(lib.lannovik.R.id.field_weather_setting, 13);
        sViewsWithIds.put(lib.lannovik.R.id.field_wish, 14);
        sViewsWithIds.put(lib.lannovik.R.id.header_matching_game, 15);
        sViewsWithIds.put(lib.lannovik.R.id.header_memo, 16);
        sViewsWithIds.put(lib.lannovik.R.id.header_report, 17);
        sViewsWithIds.put(lib.lannovik.R.id.header_review, 18);
        sViewsWithIds.put(lib.lannovik.R.id.header_weather, 19);
        sViewsWithIds.put(lib.lannovik.R.id.layout_dynamic, 20);
        sViewsWithIds.put(lib.lannovik.R.id.layout_interval, 21);
        sViewsWithIds.put(lib.lannovik.R.id.layout_matching_game, 22);
        sViewsWithIds.put(lib.lannovik.R.id.layout_month, 23);
        sViewsWithIds.put(lib.lannovik.R.id.layout_preview_matching_game, 24);
        sViewsWithIds.put(lib.lannovik.R.id.layout_report, 25);
        sViewsWithIds.put(lib.lannovik.R.id.layout_setting, 26);
        sViewsWithIds.put(lib.lannovik.R.id.layout_study, 27);
        sViewsWithIds.put(lib.lannovik.R.id.layout_today, 28);
        sViewsWithIds.put(lib.lannovik.R.id.layout_week, 29);
        sViewsWithIds.put(lib.lannovik.R.id.layout_yesterday, 30);
        sViewsWithIds.put(lib.lannovik.R.id.line_end, 31);
        sViewsWithIds.put(lib.lannovik.R.id.line_interval, 32);
        sViewsWithIds.put(lib.lannovik.R.id.line_match, 33);
        sViewsWithIds.put(lib.lannovik.R.id.line_month, 34);
        sViewsWithIds.put(lib.lannovik.R.id.line_note, 35);
        sViewsWithIds.put(lib.lannovik.R.id.line_setting, 36);
        sViewsWithIds.put(lib.lannovik.R.id.line_today, 37);
        sViewsWithIds.put(lib.lannovik.R.id.line_todo, 38);
        sViewsWithIds.put(lib.lannovik.R.id.line_week, 39);
        sViewsWithIds.put(lib.lannovik.R.id.line_wish, 40);
        sViewsWithIds.put(lib.lannovik.R.id.line_yesterday, 41);
        sViewsWithIds.put(lib.lannovik.R.id.loading_progress_bar, 42);
        sViewsWithIds.put(lib.lannovik.R.id.text_goal, 43);
        sViewsWithIds.put(lib.lannovik.R.id.text_interval, 44);
        sViewsWithIds.put(lib.lannovik.R.id.text_memo_setting, 45);
        sViewsWithIds.put(lib.lannovik.R.id.text_month, 46);
        sViewsWithIds.put(lib.lannovik.R.id.text_note, 47);
        sViewsWithIds.put(lib.lannovik.R.id.text_report, 48);
        sViewsWithIds.put(lib.lannovik.R.id.text_review_setting, 49);
        sViewsWithIds.put(lib.lannovik.R.id.text_study, 50);
        sViewsWithIds.put(lib.lannovik.R.id.text_today, 51);
        sViewsWithIds.put(lib.lannovik.R.id.text_todo, 52);
        sViewsWithIds.put(lib.lannovik.R.id.text_weather, 53);
        sViewsWithIds.put(lib.lannovik.R.id.text_weather_setting, 54);
        sViewsWithIds.put(lib.lannovik.R.id.text_week, 55);
        sViewsWithIds.put(lib.lannovik.R.id.text_wish, 56);
        sViewsWithIds.put(lib.lannovik.R.id.text_yesterday, 57);
    }
    // views

    public DialogSelectDeliveryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 58, sIncludes, sViewsWithIds));
    }
    private DialogSelectDeliveryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.FrameLayout) bindings[25]
            , (android.widget.FrameLayout) bindings[26]
            , (android.widget.FrameLayout) bindings[27]
            , (android.widget.FrameLayout) bindings[28]
            , (android.widget.FrameLayout) bindings[29]
            , (android.widget.FrameLayout) bindings[30]
            , (android.view.View) bindings[31]
            , (android.view.View) bindings[32]
            , (android.view.View) bindings[33]
            , (android.view.View) bindings[34]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[36]
            , (android.view.View) bindings[37]
            , (android.view.View) bindings[38]
            , (android.view.View) bindings[39]
            , (android.view.View) bindings[40]
            , (android.view.View) bindings[41]
            , (android.view.View) bindings[42]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[57]
            );
        this.fieldRoot.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
