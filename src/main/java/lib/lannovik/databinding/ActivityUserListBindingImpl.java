/*
 * Builds the concrete binding for activity_user_list. The constructor runs mapBindings once over
 * the inflated tree with a 23-slot array. sViewsWithIds routes each of the 22 view ids to slots 1
 * to 22, and slot 0 holds the root ConstraintLayout. The array entries are cast and passed
 * positionally to the superclass constructor, which stores them in its public fields. The binding
 * declares no variables, so its state is only a single dirty bit: invalidateAll sets it and
 * requests a rebind, and executeBindings clears it.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityUserListBindingImpl extends ActivityUserListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The slot numbers here must line up with the bindings[...] indices in the private
     * constructor. For example, spinner_user maps to 17, bindings[17] is cast to Spinner, and it
     * arrives in the superclass as spinnerUser.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lib.lannovik.R.id.btn_add, 1);
        sViewsWithIds.put(lib.lannovik.R.id.btn_cancel, 2);
        sViewsWithIds.put(lib.lannovik.R.id.btn_delete, 3);
        sViewsWithIds.put(lib.lannovik.R.id.btn_done, 4);
        sViewsWithIds.put(lib.lannovik.R.id.field_expand_continue, 5);
        sViewsWithIds.put(lib.lannovik.R.id.field_expand_done, 6);
        sViewsWithIds.put(lib.lannovik.R.id.field_no_item, 7);
        sViewsWithIds.put(lib.lannovik.R.id.field_rc_continue, 8);
        sViewsWithIds.put(lib.lannovik.R.id.field_rc_done, 9);
        sViewsWithIds.put(lib.lannovik.R.id.field_sort, 10);
        sViewsWithIds.put(lib.lannovik.R.id.img_continue, 11);
        sViewsWithIds.put(lib.lannovik.R.id.img_expand, 12);
        sViewsWithIds.put(lib.lannovik.R.id.img_title, 13);
        sViewsWithIds.put(lib.lannovik.R.id.layout_setting_title, 14);
        sViewsWithIds.put(lib.lannovik.R.id.rc_done_view, 15);
        sViewsWithIds.put(lib.lannovik.R.id.rc_view, 16);
        sViewsWithIds.put(lib.lannovik.R.id.spinner_user, 17);
        sViewsWithIds.put(lib.lannovik.R.id.text_continue, 18);
        sViewsWithIds.put(lib.lannovik.R.id.text_continue_no_item, 19);
        sViewsWithIds.put(lib.lannovik.R.id.text_done_no_item, 20);
        sViewsWithIds.put(lib.lannovik.R.id.text_expand, 21);
        sViewsWithIds.put(lib.lannovik.R.id.text_title, 22);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityUserListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 23 is slot 0 for the root plus the 22 mapped ids in slots 1 to 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityUserListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable fields. Each cast must match the class of the view in the layout, or
        // construction throws a ClassCastException.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.Spinner) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the root's plain tag. setRootTag then associates this binding with the root view
        // so it can be found from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Runs under the same lock as executeBindings and hasPendingBindings. It
                // overwrites the initializer's all-ones value with bit 0 before the rebind request
                // is made.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending. After the constructor this means bit 0 until
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variable id is recognised, so every call returns false.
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
            // Snapshotting and zeroing the flags together means an invalidateAll arriving after
            // this block sets the bit again rather than being erased.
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
