/*
 * Binds a dialog layout by locating 44 views and passing them to the base class, two of them as
 * included layouts wrapped in ItemInfoboxBinding. A model variable can be set through setVariable
 * or setModel, but it is only stored. Nothing is observed, onFieldChange returns false for every
 * change, and executeBindings clears the dirty flags without writing to any view.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.lannovik.BR;
import lib.lannovik.R;

public class DialogHanjaSetting2BindingImpl extends DialogHanjaSetting2Binding  {

    /**
     * No included layouts are declared through this table, so mapBindings receives null. The two
     * infobox layouts are instead bound from slots 2 and 3 in the constructor.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots 2–43 of the bindings array. Slots 0 and 1, the root and
        // infoboxField, are not listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_infobox1, 2);
        sViewsWithIds.put(R.id.item_infobox2, 3);
        sViewsWithIds.put(R.id.setting_layout, 4);
        sViewsWithIds.put(R.id.desc_field, 5);
        sViewsWithIds.put(R.id.fix_field, 6);
        sViewsWithIds.put(R.id.text_main_word, 7);
        sViewsWithIds.put(R.id.layout_tts_word, 8);
        sViewsWithIds.put(R.id.icon_tts_word, 9);
        sViewsWithIds.put(R.id.text_tts_word, 10);
        sViewsWithIds.put(R.id.stroke_field, 11);
        sViewsWithIds.put(R.id.test_field, 12);
        sViewsWithIds.put(R.id.summary_field, 13);
        sViewsWithIds.put(R.id.scroll_field, 14);
        sViewsWithIds.put(R.id.setting_divider, 15);
        sViewsWithIds.put(R.id.size_progress_title, 16);
        sViewsWithIds.put(R.id.size_word1_btn, 17);
        sViewsWithIds.put(R.id.word1_font_size_value, 18);
        sViewsWithIds.put(R.id.size_word2_btn, 19);
        sViewsWithIds.put(R.id.word2_font_size_value, 20);
        sViewsWithIds.put(R.id.size_mean_btn, 21);
        sViewsWithIds.put(R.id.mean_font_size_value, 22);
        sViewsWithIds.put(R.id.size_summary_btn, 23);
        sViewsWithIds.put(R.id.info_font_size_value, 24);
        sViewsWithIds.put(R.id.hanja_setting_progress, 25);
        sViewsWithIds.put(R.id.current_percent, 26);
        sViewsWithIds.put(R.id.hide_select_btn, 27);
        sViewsWithIds.put(R.id.hide_select_toggle, 28);
        sViewsWithIds.put(R.id.hide_img_btn, 29);
        sViewsWithIds.put(R.id.hide_img_toggle, 30);
        sViewsWithIds.put(R.id.hide_hanja_btn, 31);
        sViewsWithIds.put(R.id.hide_hanja_toggle, 32);
        sViewsWithIds.put(R.id.hide_word1_btn, 33);
        sViewsWithIds.put(R.id.hide_word1_toggle, 34);
        sViewsWithIds.put(R.id.hide_word2_btn, 35);
        sViewsWithIds.put(R.id.hide_word2_toggle, 36);
        sViewsWithIds.put(R.id.hide_mean_btn, 37);
        sViewsWithIds.put(R.id.hide_mean_toggle, 38);
        sViewsWithIds.put(R.id.hide_info_btn, 39);
        sViewsWithIds.put(R.id.hide_info_toggle, 40);
        sViewsWithIds.put(R.id.init_btn, 41);
        sViewsWithIds.put(R.id.close_field, 42);
        sViewsWithIds.put(R.id.close_btn, 43);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogHanjaSetting2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 44 slots: every index from 0 to 43 is read by the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    private DialogHanjaSetting2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed local fields, consistent with onFieldChange always returning
        // false. Slots 2 and 3 become ItemInfoboxBinding objects only when mapping found a view
        // there; otherwise null is passed.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[43]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ScrollView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.SeekBar) bindings[25]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.Switch) bindings[32]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.Switch) bindings[30]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.Switch) bindings[40]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.Switch) bindings[38]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.Switch) bindings[28]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.Switch) bindings[34]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.Switch) bindings[36]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[24]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[41]
            , bindings[2] != null ? lib.lannovik.databinding.ItemInfoboxBinding.bind((android.view.View) bindings[2]) : null
            , bindings[3] != null ? lib.lannovik.databinding.ItemInfoboxBinding.bind((android.view.View) bindings[3]) : null
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ScrollView) bindings[14]
            , (android.view.View) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            );
        // Only the two views not listed in sViewsWithIds have their tags cleared. mboundView0
        // keeps the root LinearLayout from slot 0.
        this.infoboxField.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves bit 0x2 set, so a rebind is requested even though executeBindings writes nothing
        // to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with bit 0x2 alone.
                mDirtyFlags = 0x2L;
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
        // Accepts only the variable id BR.p and casts the value to InfoBoxModel. Any other id
        // returns false.
        if (BR.p == variableId) {
            setModel((lib.lannovik.learning.InfoBoxModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable lib.lannovik.learning.InfoBoxModel Model) {
        // Stores the model without setting a dirty bit or requesting a rebind, so setting it
        // changes no view.
        this.mModel = Model;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only resets the flags under the lock, which makes hasPendingBindings return false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
