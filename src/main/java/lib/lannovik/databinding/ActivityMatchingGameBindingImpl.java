/*
 * Builds the activity_matching_game binding by walking the inflated tree once and passing each
 * collected view to the parent constructor by slot index. Because setVariable accepts no ids, the
 * only observed state is the included bottom-action binding in slot 7. A 64-bit dirty mask, read
 * and written under this object's lock, records pending work: invalidateAll and change callbacks
 * set bits, and executeBindings clears the mask and then flushes the child's pending bindings. The
 * child must be invalidated, checked and given the lifecycle owner along with this binding, and
 * each override forwards to it.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityMatchingGameBindingImpl extends ActivityMatchingGameBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sizes the table for 16 slots. Slot 0 is the root, the bottom-action layout is included
        // under slot 0 and filled into slot 7, and the id table below supplies slots 1 to 6 and 8
        // to 15.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"layout_delivery_bottom_action"},
            new int[] {7},
            new int[] {lib.lannovik.R.layout.layout_delivery_bottom_action});
        // Maps view ids to slot indices. Each number must match the index the private constructor
        // reads and casts, or a view would land in the wrong field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lib.lannovik.R.id.ad_view, 1);
        sViewsWithIds.put(lib.lannovik.R.id.btn_hint, 2);
        sViewsWithIds.put(lib.lannovik.R.id.btn_response_sound, 3);
        sViewsWithIds.put(lib.lannovik.R.id.btn_setting, 4);
        sViewsWithIds.put(lib.lannovik.R.id.btn_switch, 5);
        sViewsWithIds.put(lib.lannovik.R.id.check_match_game, 6);
        sViewsWithIds.put(lib.lannovik.R.id.field_content, 8);
        sViewsWithIds.put(lib.lannovik.R.id.field_restrict_mode, 9);
        sViewsWithIds.put(lib.lannovik.R.id.game_time_attack_new_season_banner, 10);
        sViewsWithIds.put(lib.lannovik.R.id.layout_hint_dialog, 11);
        sViewsWithIds.put(lib.lannovik.R.id.layout_main_problem, 12);
        sViewsWithIds.put(lib.lannovik.R.id.text_delivery, 13);
        sViewsWithIds.put(lib.lannovik.R.id.txt_delivery_time, 14);
        sViewsWithIds.put(lib.lannovik.R.id.txt_screen_review_count, 15);
    }
    // views

    public ActivityMatchingGameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans the tree once and returns the 16-element array consumed by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityMatchingGameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, matching the single case in onFieldChange.
        // Slots 1, 9 and 10 hold plain root views of included layouts, so their binding classes
        // are built here with bind, and the field stays null when the slot is empty.
        super(bindingComponent, root, 1
            , (bindings[1] != null) ? lib.page.core.databinding.ContainerBannerBinding.bind((android.view.View) bindings[1]) : null
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.CheckBox) bindings[6]
            , (lib.lannovik.databinding.LayoutDeliveryBottomActionBinding) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (bindings[9] != null) ? lib.lannovik.databinding.LayoutRestrictBannerBinding.bind((android.view.View) bindings[9]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (bindings[10] != null) ? lib.lannovik.databinding.LayoutGameTimeAttackNewSeasonBannerBinding.bind((android.view.View) bindings[10]) : null
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            );
        // Clears the root view's tag now that the views are mapped; setRootTag then stores this
        // binding on root.
        this.fieldRoot.setTag(null);
        // Links the child binding so its rebind requests go through this binding.
        setContainedBinding(this.containerBottom);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces any earlier bits with flag 1, the full-refresh flag in the mapping below. The
        // child is invalidated next, so one rebind refreshes both.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        containerBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work exists if this mask is nonzero or the child reports pending work. Either
        // check alone would miss changes made only in the other binding.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (containerBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable id is accepted, so every call stores nothing and returns false.
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }

    private boolean onChangeContainerBottom(lib.lannovik.databinding.LayoutDeliveryBottomActionBinding ContainerBottom, int fieldId) {
        // Only a whole-object change (BR._all) sets flag 0 and reports true; any other field id is
        // ignored and returns false.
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
        // Forwards the owner to the child so its lifecycle-aware observation follows the same
        // owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        containerBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the bottom-action child; any other local id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeContainerBottom((lib.lannovik.databinding.LayoutDeliveryBottomActionBinding) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the mask under the lock, so bits set by a change during this pass stay
        // set for the next rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(containerBottom);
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
