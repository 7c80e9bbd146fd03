/*
 * Builds the activity_memo_delivery binding by collecting the views of the inflated tree into a
 * 31-slot array and passing each slot to the parent constructor. Two included layouts with their
 * own bindings sit in slots 6 and 12; both are registered as contained bindings, so every override
 * forwards invalidation, pending checks, lifecycle owner and execution to both. A 64-bit dirty
 * mask under this object's lock records work: invalidateAll and a change of the slot 6 child set
 * bits, and executeBindings clears the mask and flushes both children. No variable ids are
 * accepted, so the children are the only moving parts.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityMemoDeliveryBindingImpl extends ActivityMemoDeliveryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sizes the table for 31 slots. The two includes live under the root at slot 0 and fill
        // slots 6 and 12 with the bottom-action and user-delivery bindings, in that order.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(31);
        sIncludes.setIncludes(0, 
            new String[] {"layout_delivery_bottom_action", "layout_user_delivery"},
            new int[] {6, 12},
            new int[] {lib.lannovik.R.layout.layout_delivery_bottom_action, lib.lannovik.R.layout.layout_user_delivery});
        // Maps each view id to its slot. Slots 6 and 12 are absent because the include table fills
        // them, and each index must match the cast the private constructor applies to that slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lib.lannovik.R.id.ad_view, 1);
        sViewsWithIds.put(lib.lannovik.R.id.btn_add, 2);
        sViewsWithIds.put(lib.lannovik.R.id.btn_back, 3);
        sViewsWithIds.put(lib.lannovik.R.id.btn_delivery_setting, 4);
        sViewsWithIds.put(lib.lannovik.R.id.btn_show_list, 5);
        sViewsWithIds.put(lib.lannovik.R.id.field_add_emoji_guide, 7);
        sViewsWithIds.put(lib.lannovik.R.id.field_click_emoji_guide, 8);
        sViewsWithIds.put(lib.lannovik.R.id.field_content, 9);
        sViewsWithIds.put(lib.lannovik.R.id.field_delivery_setting_guide, 10);
        sViewsWithIds.put(lib.lannovik.R.id.field_edit, 11);
        sViewsWithIds.put(lib.lannovik.R.id.field_expand_continue, 13);
        sViewsWithIds.put(lib.lannovik.R.id.field_expand_done, 14);
        sViewsWithIds.put(lib.lannovik.R.id.field_restrict_mode, 15);
        sViewsWithIds.put(lib.lannovik.R.id.game_time_attack_new_season_banner, 16);
        sViewsWithIds.put(lib.lannovik.R.id.img_continue, 17);
        sViewsWithIds.put(lib.lannovik.R.id.img_done, 18);
        sViewsWithIds.put(lib.lannovik.R.id.img_shuffle, 19);
        sViewsWithIds.put(lib.lannovik.R.id.rc_done_view, 20);
        sViewsWithIds.put(lib.lannovik.R.id.rc_view, 21);
        sViewsWithIds.put(lib.lannovik.R.id.text_click_emoji_comment, 22);
        sViewsWithIds.put(lib.lannovik.R.id.text_click_emoji_guide, 23);
        sViewsWithIds.put(lib.lannovik.R.id.text_continue, 24);
        sViewsWithIds.put(lib.lannovik.R.id.text_done, 25);
        sViewsWithIds.put(lib.lannovik.R.id.text_emoji_guide, 26);
        sViewsWithIds.put(lib.lannovik.R.id.text_empty_comment, 27);
        sViewsWithIds.put(lib.lannovik.R.id.text_finger_up, 28);
        sViewsWithIds.put(lib.lannovik.R.id.text_title, 29);
        sViewsWithIds.put(lib.lannovik.R.id.text_user_delivery, 30);
    }
    // views

    public ActivityMemoDeliveryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the 31-element array read by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivityMemoDeliveryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observed local field, the bottom-action child handled in
        // onFieldChange. Slots 1, 15 and 16 hold plain views of included layouts, so their
        // bindings are made here with bind and left null when the slot is empty.
        super(bindingComponent, root, 1
            , (bindings[1] != null) ? lib.page.core.databinding.ContainerBannerBinding.bind((android.view.View) bindings[1]) : null
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (lib.lannovik.databinding.LayoutDeliveryBottomActionBinding) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[11]
            , (lib.lannovik.databinding.LayoutUserDeliveryBinding) bindings[12]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[14]
            , (bindings[15] != null) ? lib.lannovik.databinding.LayoutRestrictBannerBinding.bind((android.view.View) bindings[15]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (bindings[16] != null) ? lib.lannovik.databinding.LayoutGameTimeAttackNewSeasonBannerBinding.bind((android.view.View) bindings[16]) : null
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            );
        // Clears the root view's tag before setRootTag stores this binding on root.
        this.fieldRoot.setTag(null);
        // Registers both children so their rebind requests are routed through this binding.
        setContainedBinding(this.containerBottom);
        setContainedBinding(this.fieldEmptyItem);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets the mask to flag 1 only, the full-refresh bit in the mapping below. Both
                // children are invalidated as well, so a single rebind refreshes the whole tree.
                mDirtyFlags = 0x2L;
        }
        containerBottom.invalidateAll();
        fieldEmptyItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's mask is checked first, then each child. Pending work in any one of
            // the three makes the result true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (containerBottom.hasPendingBindings()) {
            return true;
        }
        if (fieldEmptyItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is rejected, so this always returns false and stores nothing.
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }

    private boolean onChangeContainerBottom(lib.lannovik.databinding.LayoutDeliveryBottomActionBinding ContainerBottom, int fieldId) {
        // Only BR._all, meaning the whole child changed, sets flag 0 and returns true; specific
        // field ids return false.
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
        // Hands the owner to both children so their lifecycle-aware observation uses the same
        // owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        containerBottom.setLifecycleOwner(lifecycleOwner);
        fieldEmptyItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the bottom-action child, is routed. Any other local id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeContainerBottom((lib.lannovik.databinding.LayoutDeliveryBottomActionBinding) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and zeroes the mask under the lock, so a change arriving during this pass sets
        // fresh bits for the next rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(containerBottom);
        // Runs after containerBottom, so the user-delivery child is flushed in the same pass.
        executeBindingsOn(fieldEmptyItem);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): containerBottom
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
