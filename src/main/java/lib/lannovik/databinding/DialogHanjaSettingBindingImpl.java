/*
 * Binds the hanja settings dialog layout. The constructor walks the inflated view tree once,
 * passes every view it finds to the parent binding's fields in a fixed order, and marks the root
 * as bound. The model variable is accepted and stored, but no expression reads it, so
 * executeBindings only clears the dirty mask and never writes to a view. invalidateAll,
 * hasPendingBindings and executeBindings share mDirtyFlags under the instance lock.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.lannovik.R;

public class DialogHanjaSettingBindingImpl extends DialogHanjaSettingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts are declared, so mapBindings fills slots only from view binding tags
        // and from the id table below.
        sIncludes = null;
        // Maps layout ids to slots 2 to 38 of the 39-slot array. Slots 0 and 1, the root and
        // infoboxField, are not listed here and are filled from those views' binding tags. Each
        // number here must match the index cast in the private constructor, or the wrong view
        // reaches the parent, or the cast throws ClassCastException.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_infobox1, 2);
        sViewsWithIds.put(R.id.item_infobox2, 3);
        sViewsWithIds.put(R.id.setting_layout, 4);
        sViewsWithIds.put(R.id.desc_field, 5);
        sViewsWithIds.put(R.id.fix_field, 6);
        sViewsWithIds.put(R.id.mean_field, 7);
        sViewsWithIds.put(R.id.stroke_field, 8);
        sViewsWithIds.put(R.id.test_field, 9);
        sViewsWithIds.put(R.id.summary_field, 10);
        sViewsWithIds.put(R.id.scroll_field, 11);
        sViewsWithIds.put(R.id.setting_divider, 12);
        sViewsWithIds.put(R.id.size_progress_title, 13);
        sViewsWithIds.put(R.id.size_mean_btn, 14);
        sViewsWithIds.put(R.id.mean_font_size_value, 15);
        sViewsWithIds.put(R.id.size_stroke_btn, 16);
        sViewsWithIds.put(R.id.stroke_font_size_value, 17);
        sViewsWithIds.put(R.id.size_summary_btn, 18);
        sViewsWithIds.put(R.id.info_font_size_value, 19);
        sViewsWithIds.put(R.id.hanja_setting_progress, 20);
        sViewsWithIds.put(R.id.current_percent, 21);
        sViewsWithIds.put(R.id.hide_select_btn, 22);
        sViewsWithIds.put(R.id.hide_select_toggle, 23);
        sViewsWithIds.put(R.id.hide_grid_btn, 24);
        sViewsWithIds.put(R.id.hide_grid_toggle, 25);
        sViewsWithIds.put(R.id.hide_img_btn, 26);
        sViewsWithIds.put(R.id.hide_img_toggle, 27);
        sViewsWithIds.put(R.id.hide_hanja_btn, 28);
        sViewsWithIds.put(R.id.hide_hanja_toggle, 29);
        sViewsWithIds.put(R.id.hide_stroke_btn, 30);
        sViewsWithIds.put(R.id.hide_stroke_toggle, 31);
        sViewsWithIds.put(R.id.hide_mean_btn, 32);
        sViewsWithIds.put(R.id.hide_mean_toggle, 33);
        sViewsWithIds.put(R.id.hide_info_btn, 34);
        sViewsWithIds.put(R.id.hide_info_toggle, 35);
        sViewsWithIds.put(R.id.init_btn, 36);
        sViewsWithIds.put(R.id.close_field, 37);
        sViewsWithIds.put(R.id.close_btn, 38);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogHanjaSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 39 is the slot count, one more than the highest index used, 38.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private DialogHanjaSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding watches, which is why
        // onFieldChange has nothing to handle. Views are passed in the parent constructor's
        // parameter order, not slot order. Slots 2 and 3 are included infobox layouts; each gets
        // its own ItemInfoboxBinding, or null when mapBindings left the slot empty.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[38]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ScrollView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.SeekBar) bindings[20]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.Switch) bindings[25]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.Switch) bindings[29]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.Switch) bindings[27]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.Switch) bindings[35]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.Switch) bindings[33]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.Switch) bindings[23]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.Switch) bindings[31]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[36]
            , bindings[2] != null ? lib.lannovik.databinding.ItemInfoboxBinding.bind((android.view.View) bindings[2]) : null
            , bindings[3] != null ? lib.lannovik.databinding.ItemInfoboxBinding.bind((android.view.View) bindings[3]) : null
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ScrollView) bindings[11]
            , (android.view.View) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the binding tag that mapBindings used to find slot 1; setRootTag then gives the
        // root the binding itself.
        this.infoboxField.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the constant flag from the mapping below. Assigning it alone replaces the
                // all-ones start value, which had counted every bit as pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, even one that no expression reads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any variable id other than model, so the caller can tell the layout
        // does not declare it. A value that is not an InfoBoxModel throws on the cast.
        if (lib.lannovik.BR.model == variableId) {
            setModel((lib.lannovik.learning.InfoBoxModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable lib.lannovik.learning.InfoBoxModel Model) {
        // Only stores the reference. No dirty bit, notification or rebind follows, so setting a
        // model changes no view.
        this.mModel = Model;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view in the layout is bound to an expression, so the pass only resets the mask,
            // after which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
