/*
 * Binds the activity_user_edit layout to this object. The constructor walks the inflated view tree
 * once with mapBindings, which uses sViewsWithIds to put each view that has an id into a fixed
 * array slot. Slots 1 to 10 go to the superclass as typed views, and slot 0 is kept as the root
 * ConstraintLayout. The binding takes no variables, so its whole dirty-flag cycle is invalidateAll
 * setting bit 0 and requesting a rebind, then executeBindings clearing that bit.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityUserEditBindingImpl extends ActivityUserEditBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lib.lannovik.R.id.btn_cancel, 1);
        sViewsWithIds.put(lib.lannovik.R.id.btn_delete, 2);
        sViewsWithIds.put(lib.lannovik.R.id.btn_save, 3);
        sViewsWithIds.put(lib.lannovik.R.id.check_show, 4);
        sViewsWithIds.put(lib.lannovik.R.id.edit_view, 5);
        sViewsWithIds.put(lib.lannovik.R.id.field_add_image, 6);
        sViewsWithIds.put(lib.lannovik.R.id.field_mother, 7);
        sViewsWithIds.put(lib.lannovik.R.id.img_delete, 8);
        sViewsWithIds.put(lib.lannovik.R.id.img_view, 9);
        sViewsWithIds.put(lib.lannovik.R.id.text_title, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityUserEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 11 covers slot 0 for the root plus slots 1 to 10 for the ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityUserEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because no observable fields are tracked. Each cast
        // must match the view's class in the layout, or a ClassCastException is thrown during
        // construction.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag. setRootTag then attaches this binding to the root so the
        // binding can be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the flags to bit 0 under the lock, replacing the all-ones value from the
                // field initializer. hasPendingBindings then reports true until executeBindings
                // runs.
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
        // No variable id is accepted, so every caller gets false.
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
            // Reading and zeroing the flags in one synchronized block keeps a concurrent
            // invalidateAll from being lost between the read and the reset. Nothing is applied to
            // the views afterwards.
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
