/*
 * Builds the concrete FragmentDeliveryTalkBinding. A static table maps eleven view ids to slots 1
 * to 11, mapBindings fills a 12-slot array from the root, and the private constructor casts each
 * slot and hands it to the base constructor in that parameter order. The root ConstraintLayout in
 * slot 0 is kept privately. With no variables or observed fields, the only state is the
 * mDirtyFlags word, guarded by the object's monitor, which invalidateAll sets and executeBindings
 * clears.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentDeliveryTalkBindingImpl extends FragmentDeliveryTalkBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot order matches the base constructor. For example, container_quiz_example at 4 fills
        // the DeliveryOrderingView argument, and img_app_icon at 9 fills the first ImageView after
        // textShare.
        sViewsWithIds.put(lib.lannovik.R.id.btn_fun_download, 1);
        sViewsWithIds.put(lib.lannovik.R.id.btn_fun_share, 2);
        sViewsWithIds.put(lib.lannovik.R.id.btn_hint, 3);
        sViewsWithIds.put(lib.lannovik.R.id.container_quiz_example, 4);
        sViewsWithIds.put(lib.lannovik.R.id.layout_fun_main, 5);
        sViewsWithIds.put(lib.lannovik.R.id.layout_fun_scroll, 6);
        sViewsWithIds.put(lib.lannovik.R.id.layout_main, 7);
        sViewsWithIds.put(lib.lannovik.R.id.text_share, 8);
        sViewsWithIds.put(lib.lannovik.R.id.img_app_icon, 9);
        sViewsWithIds.put(lib.lannovik.R.id.image_logo, 10);
        sViewsWithIds.put(lib.lannovik.R.id.line_share, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentDeliveryTalkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the largest slot, 11, plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentDeliveryTalkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 4, 6 and 7 are cast to DeliveryOrderingView, NestedScrollView and LinearLayout. A
        // layout view of any other class fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (lib.lannovik.delivery.others.DeliveryOrderingView) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.view.View) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's inflated tag before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Sets flag 0x1 under the lock, then requests a rebind outside it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while the flag word is non-zero: from construction until the next
     * executeBindings.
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
     * No variable ids are accepted, so the result is false for any id and the value is ignored.
     */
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

    /**
     * Copies and clears the flags atomically with respect to invalidateAll. Nothing is bound to
     * views afterwards.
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
