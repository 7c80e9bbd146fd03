/*
 * Concrete data binding for popup_review_item that fills the fields of PopupReviewItemBinding from
 * one pass over the view tree and manages the included popup_slide_main binding. The static tables
 * tell mapBindings where each view goes in a 17-slot array, and the private constructor hands
 * those slots to the superclass. A dirty-flag word, guarded by synchronizing on this, records
 * pending work: invalidateAll and changes from the included binding set bits, and executeBindings
 * clears them and runs the child's bindings. Lifecycle owner, invalidation and pending-binding
 * checks are all passed on to the child so both stay in step.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PopupReviewItemBindingImpl extends PopupReviewItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 17 slots: slot 0 is the root, slots 1 to 12 and 14 to 16 hold views found by id, and
        // slot 13 holds the included layout's binding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        // The include sits under slot 0, the root. Its binding, built from popup_slide_main, is
        // stored in slot 13, which is why the id table below skips 13.
        sIncludes.setIncludes(0, 
            new String[] {"popup_slide_main"},
            new int[] {13},
            new int[] {lib.lannovik.R.layout.popup_slide_main});
        // Maps 15 view ids to their binding slots. mapBindings uses it to place each view it finds
        // at the matching index of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lib.lannovik.R.id.btn_lockscreen, 1);
        sViewsWithIds.put(lib.lannovik.R.id.btn_lockscreen_container, 2);
        sViewsWithIds.put(lib.lannovik.R.id.button_close, 3);
        sViewsWithIds.put(lib.lannovik.R.id.icon_field, 4);
        sViewsWithIds.put(lib.lannovik.R.id.icon_field2, 5);
        sViewsWithIds.put(lib.lannovik.R.id.item_banner_underline, 6);
        sViewsWithIds.put(lib.lannovik.R.id.item_call_alert, 7);
        sViewsWithIds.put(lib.lannovik.R.id.item_caution_battery, 8);
        sViewsWithIds.put(lib.lannovik.R.id.item_game_invite_banner, 9);
        sViewsWithIds.put(lib.lannovik.R.id.item_theme, 10);
        sViewsWithIds.put(lib.lannovik.R.id.open_ad_status, 11);
        sViewsWithIds.put(lib.lannovik.R.id.popup_dim, 12);
        sViewsWithIds.put(lib.lannovik.R.id.text_main_content, 14);
        sViewsWithIds.put(lib.lannovik.R.id.text_mean, 15);
        sViewsWithIds.put(lib.lannovik.R.id.title, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PopupReviewItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root once and returns an array of 17 entries indexed as
        // described by sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private PopupReviewItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, here only the included binding at local
        // field id 0. Each cast must match the view type in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[12]
            , (lib.lannovik.databinding.PopupSlideMainBinding) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag, which held a layout marker read while mapping, so the tag is free
        // for other use.
        this.mboundView0.setTag(null);
        // Links the included binding to this one as its container, so its rebind requests go
        // through this binding.
        setContainedBinding(this.popupSlideMain);
        // Records this binding on the root view so that ViewDataBinding can find it again from
        // that view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits, so the initial all-ones value becomes 0x2 here, the catch-all
                // flag 1, and any pending 0x1 is dropped until set again.
                mDirtyFlags = 0x2L;
        }
        popupSlideMain.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, so a caller that waits for
        // this binding also waits for the child.
        if (popupSlideMain.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable id is accepted, so this always returns false and setting a variable has no
        // effect.
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }

    private boolean onChangePopupSlideMain(lib.lannovik.databinding.PopupSlideMainBinding PopupSlideMain, int fieldId) {
        // Only a change to the whole child binding (BR._all) marks it dirty. Example: flags 0x2
        // become 0x3, and true asks for a rebind. Any other field id returns false.
        if (fieldId == lib.lannovik.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child is given the same owner so that lifecycle-bound updates in both bindings
        // follow the same lifecycle.
        popupSlideMain.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the included popupSlideMain binding, the only field counted in the
        // constructor; any other id yields false.
        switch (localFieldId) {
            case 0 :
                return onChangePopupSlideMain((lib.lannovik.databinding.PopupSlideMainBinding) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and resets the flags under the lock, so a change that arrives after this point
            // sets new bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(popupSlideMain);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): popupSlideMain
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
