/*
 * Fills the 25 public view fields by looking views up by id. The static table gives each id a
 * slot, mapBindings fills a 26-slot array from the root, and the private constructor casts the
 * slots in order and hands them to the superclass. The layout has no variables or observed fields.
 * The dirty-flag cycle therefore only queues and finishes an empty binding pass, first triggered
 * from the constructor.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityMyMemoDeliverySettingBindingImpl extends ActivityMyMemoDeliverySettingBinding  {

    /**
     * Null because this layout has no included layouts passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot numbers 1 to 25 follow the alphabetical order of the ids and must match the cast order
     * in the private constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lib.lannovik.R.id.btn_count_five, 1);
        sViewsWithIds.put(lib.lannovik.R.id.btn_count_four, 2);
        sViewsWithIds.put(lib.lannovik.R.id.btn_count_one, 3);
        sViewsWithIds.put(lib.lannovik.R.id.btn_count_three, 4);
        sViewsWithIds.put(lib.lannovik.R.id.btn_count_two, 5);
        sViewsWithIds.put(lib.lannovik.R.id.btn_my_note, 6);
        sViewsWithIds.put(lib.lannovik.R.id.btn_my_subject, 7);
        sViewsWithIds.put(lib.lannovik.R.id.btn_my_todo, 8);
        sViewsWithIds.put(lib.lannovik.R.id.btn_my_wish, 9);
        sViewsWithIds.put(lib.lannovik.R.id.button_close, 10);
        sViewsWithIds.put(lib.lannovik.R.id.check_my_note, 11);
        sViewsWithIds.put(lib.lannovik.R.id.check_my_subject, 12);
        sViewsWithIds.put(lib.lannovik.R.id.check_my_todo, 13);
        sViewsWithIds.put(lib.lannovik.R.id.check_my_wish, 14);
        sViewsWithIds.put(lib.lannovik.R.id.checkbox_bubble, 15);
        sViewsWithIds.put(lib.lannovik.R.id.checkbox_loading, 16);
        sViewsWithIds.put(lib.lannovik.R.id.field_my_note, 17);
        sViewsWithIds.put(lib.lannovik.R.id.field_my_subject, 18);
        sViewsWithIds.put(lib.lannovik.R.id.field_my_todo, 19);
        sViewsWithIds.put(lib.lannovik.R.id.field_my_wish, 20);
        sViewsWithIds.put(lib.lannovik.R.id.layout_setting_title, 21);
        sViewsWithIds.put(lib.lannovik.R.id.text_my_note_time, 22);
        sViewsWithIds.put(lib.lannovik.R.id.text_my_subject_time, 23);
        sViewsWithIds.put(lib.lannovik.R.id.text_my_todo_time, 24);
        sViewsWithIds.put(lib.lannovik.R.id.text_my_wish_time, 25);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityMyMemoDeliverySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 26 is 25 id slots plus slot 0 for the root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityMyMemoDeliverySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, matching onFieldChange. Each cast must match the widget
        // class in the layout, for example slot 10 must be a Button and slots 11 to 16 CheckBoxes,
        // or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.CheckBox) bindings[13]
            , (android.widget.CheckBox) bindings[14]
            , (android.widget.CheckBox) bindings[15]
            , (android.widget.CheckBox) bindings[16]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            );
        // Slot 0 is the root ConstraintLayout. Its tag is cleared after mapping, and setRootTag
        // stores this binding on the root so that later bind calls for the view return this
        // instance.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Under the lock the flag is set to 0x1, then a rebind is requested; hasPendingBindings
     * reports true until executeBindings clears the flag.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flags under the same lock as the writers; the all-ones starting value also counts
     * as pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every variableId returns false, since the layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }

    /**
     * Nothing is observed here, so no field change ever asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and clears the flags atomically under the lock. No expressions are bound, so the pass
     * only resets the pending state.
     */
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
