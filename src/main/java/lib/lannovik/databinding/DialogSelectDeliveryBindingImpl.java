/*
 * Concrete binding for dialog_select_delivery. One pass over the inflated tree fills a 63-slot
 * array with the root and 62 views whose ids are listed in sViewsWithIds, and the constructor
 * casts each slot into the parent's fields. Because the root itself is exposed as fieldRoot, this
 * class keeps no separate root field. With no layout variables, the rebind cycle only moves one
 * dirty flag between invalidateAll, hasPendingBindings and executeBindings.
 */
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
        // Ids are numbered 1 to 62 in the alphabetical order of the parent's fields; field_root
        // has no entry because the root always takes slot 0. For example field_study_tab maps to
        // 12, and bindings[12] is cast and passed as fieldStudyTab.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lib.lannovik.R.id.btn_add_goal, 1);
        sViewsWithIds.put(lib.lannovik.R.id.btn_add_note, 2);
        sViewsWithIds.put(lib.lannovik.R.id.btn_add_todo, 3);
        sViewsWithIds.put(lib.lannovik.R.id.btn_add_wish, 4);
        sViewsWithIds.put(lib.lannovik.R.id.btn_close, 5);
        sViewsWithIds.put(lib.lannovik.R.id.btn_daily_delivery, 6);
        sViewsWithIds.put(lib.lannovik.R.id.btn_study_delivery, 7);
        sViewsWithIds.put(lib.lannovik.R.id.field_daily_tab, 8);
        sViewsWithIds.put(lib.lannovik.R.id.field_goal, 9);
        sViewsWithIds.put(lib.lannovik.R.id.field_memo_setting, 10);
        sViewsWithIds.put(lib.lannovik.R.id.field_note, 11);
        sViewsWithIds.put(lib.lannovik.R.id.field_study_tab, 12);
        sViewsWithIds.put(lib.lannovik.R.id.field_title, 13);
        sViewsWithIds.put(lib.lannovik.R.id.field_todo, 14);
        sViewsWithIds.put(lib.lannovik.R.id.field_weather, 15);
        sViewsWithIds.put(lib.lannovik.R.id.field_weather_setting, 16);
        sViewsWithIds.put(lib.lannovik.R.id.field_wish, 17);
        sViewsWithIds.put(lib.lannovik.R.id.header_matching_game, 18);
        sViewsWithIds.put(lib.lannovik.R.id.header_memo, 19);
        sViewsWithIds.put(lib.lannovik.R.id.header_report, 20);
        sViewsWithIds.put(lib.lannovik.R.id.header_review, 21);
        sViewsWithIds.put(lib.lannovik.R.id.header_weather, 22);
        sViewsWithIds.put(lib.lannovik.R.id.layout_dynamic, 23);
        sViewsWithIds.put(lib.lannovik.R.id.layout_interval, 24);
        sViewsWithIds.put(lib.lannovik.R.id.layout_matching_game, 25);
        sViewsWithIds.put(lib.lannovik.R.id.layout_month, 26);
        sViewsWithIds.put(lib.lannovik.R.id.layout_preview_matching_game, 27);
        sViewsWithIds.put(lib.lannovik.R.id.layout_report, 28);
        sViewsWithIds.put(lib.lannovik.R.id.layout_setting, 29);
        sViewsWithIds.put(lib.lannovik.R.id.layout_study, 30);
        sViewsWithIds.put(lib.lannovik.R.id.layout_today, 31);
        sViewsWithIds.put(lib.lannovik.R.id.layout_week, 32);
        sViewsWithIds.put(lib.lannovik.R.id.layout_yesterday, 33);
        sViewsWithIds.put(lib.lannovik.R.id.line_end, 34);
        sViewsWithIds.put(lib.lannovik.R.id.line_interval, 35);
        sViewsWithIds.put(lib.lannovik.R.id.line_match, 36);
        sViewsWithIds.put(lib.lannovik.R.id.line_month, 37);
        sViewsWithIds.put(lib.lannovik.R.id.line_note, 38);
        sViewsWithIds.put(lib.lannovik.R.id.line_setting, 39);
        sViewsWithIds.put(lib.lannovik.R.id.line_today, 40);
        sViewsWithIds.put(lib.lannovik.R.id.line_todo, 41);
        sViewsWithIds.put(lib.lannovik.R.id.line_week, 42);
        sViewsWithIds.put(lib.lannovik.R.id.line_wish, 43);
        sViewsWithIds.put(lib.lannovik.R.id.line_yesterday, 44);
        sViewsWithIds.put(lib.lannovik.R.id.loading_progress_bar, 45);
        sViewsWithIds.put(lib.lannovik.R.id.text_goal, 46);
        sViewsWithIds.put(lib.lannovik.R.id.text_interval, 47);
        sViewsWithIds.put(lib.lannovik.R.id.text_matching_game, 48);
        sViewsWithIds.put(lib.lannovik.R.id.text_memo_setting, 49);
        sViewsWithIds.put(lib.lannovik.R.id.text_month, 50);
        sViewsWithIds.put(lib.lannovik.R.id.text_note, 51);
        sViewsWithIds.put(lib.lannovik.R.id.text_preview_matching_game, 52);
        sViewsWithIds.put(lib.lannovik.R.id.text_report, 53);
        sViewsWithIds.put(lib.lannovik.R.id.text_review_setting, 54);
        sViewsWithIds.put(lib.lannovik.R.id.text_study, 55);
        sViewsWithIds.put(lib.lannovik.R.id.text_today, 56);
        sViewsWithIds.put(lib.lannovik.R.id.text_todo, 57);
        sViewsWithIds.put(lib.lannovik.R.id.text_weather, 58);
        sViewsWithIds.put(lib.lannovik.R.id.text_weather_setting, 59);
        sViewsWithIds.put(lib.lannovik.R.id.text_week, 60);
        sViewsWithIds.put(lib.lannovik.R.id.text_wish, 61);
        sViewsWithIds.put(lib.lannovik.R.id.text_yesterday, 62);
    }
    // views

    public DialogSelectDeliveryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 63 slots: the 62 mapped ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 63, sIncludes, sViewsWithIds));
    }
    private DialogSelectDeliveryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the type of the parent parameter in the same position. bindings[0]
        // appears twelfth, in fieldRoot's place, so the slot numbers after it run one behind the
        // parameter positions; reordering either side would shift views into the wrong fields or
        // throw ClassCastException.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.FrameLayout) bindings[25]
            , (android.widget.FrameLayout) bindings[26]
            , (android.widget.FrameLayout) bindings[27]
            , (android.widget.FrameLayout) bindings[28]
            , (android.widget.FrameLayout) bindings[29]
            , (android.widget.FrameLayout) bindings[30]
            , (android.widget.FrameLayout) bindings[31]
            , (android.widget.FrameLayout) bindings[32]
            , (android.widget.FrameLayout) bindings[33]
            , (android.view.View) bindings[34]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[36]
            , (android.view.View) bindings[37]
            , (android.view.View) bindings[38]
            , (android.view.View) bindings[39]
            , (android.view.View) bindings[40]
            , (android.view.View) bindings[41]
            , (android.view.View) bindings[42]
            , (android.view.View) bindings[43]
            , (android.view.View) bindings[44]
            , (android.widget.ProgressBar) bindings[45]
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
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[62]
            );
        // fieldRoot is the root view, so its lookup tag is cleared through that field before
        // setRootTag links the root back to this binding.
        this.fieldRoot.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only one, so 0x1 marks the whole binding dirty before a rebind is
                // requested.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the lock; true from construction until executeBindings zeroes the
            // flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The layout declares no variables, so every id is refused and false is returned.
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing together under the lock keeps a later invalidateAll from being lost;
        // no view is written during the pass.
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
