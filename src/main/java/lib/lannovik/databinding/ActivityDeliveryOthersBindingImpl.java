/*
 * Maps a 30-slot view tree onto the fields of ActivityDeliveryOthersBinding, and keeps two
 * included child bindings, containerBottom and layoutBubbleToday, rebinding along with it. The
 * static tables tell mapBindings which slot each view id and each included layout fills. The
 * constructor then casts or wraps each slot, links the children and schedules a first pass. A long
 * of dirty flags records pending work and is guarded by synchronizing on this: invalidateAll and
 * the child change callbacks set bits, hasPendingBindings reads them along with the children's
 * state, and executeBindings clears them and drives the children's rebinds.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityDeliveryOthersBindingImpl extends ActivityDeliveryOthersBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // One entry per binding slot, 30 in all, which matches the count passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(30);
        // Declares the layouts included under slot 0, the root. The bottom action layout's binding
        // goes to slot 6 and the today-count bubble's binding to slot 17, which is why 6 and 17
        // are absent from the id table below.
        sIncludes.setIncludes(0, 
            new String[] {"layout_delivery_bottom_action", "bubble_today_count"},
            new int[] {6, 17},
            new int[] {lib.lannovik.R.layout.layout_delivery_bottom_action,
                lib.lannovik.R.layout.bubble_today_count});
        // Maps each view id to its slot in the bindings array, with slot 0 reserved for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lib.lannovik.R.id.ad_view, 1);
        sViewsWithIds.put(lib.lannovik.R.id.btn_next, 2);
        sViewsWithIds.put(lib.lannovik.R.id.btn_prev, 3);
        sViewsWithIds.put(lib.lannovik.R.id.btn_setting, 4);
        sViewsWithIds.put(lib.lannovik.R.id.btn_talk_type, 5);
        sViewsWithIds.put(lib.lannovik.R.id.container_fragment, 7);
        sViewsWithIds.put(lib.lannovik.R.id.container_unit, 8);
        sViewsWithIds.put(lib.lannovik.R.id.container_unit2, 9);
        sViewsWithIds.put(lib.lannovik.R.id.field_content, 10);
        sViewsWithIds.put(lib.lannovik.R.id.field_restrict_mode, 11);
        sViewsWithIds.put(lib.lannovik.R.id.game_time_attack_new_season_banner, 12);
        sViewsWithIds.put(lib.lannovik.R.id.icon_difficulty_easy, 13);
        sViewsWithIds.put(lib.lannovik.R.id.icon_difficulty_hard, 14);
        sViewsWithIds.put(lib.lannovik.R.id.icon_difficulty_normal, 15);
        sViewsWithIds.put(lib.lannovik.R.id.img_talk_type, 16);
        sViewsWithIds.put(lib.lannovik.R.id.layout_button_difficulty, 18);
        sViewsWithIds.put(lib.lannovik.R.id.layout_lottie_talk, 19);
        sViewsWithIds.put(lib.lannovik.R.id.lottie_bg, 20);
        sViewsWithIds.put(lib.lannovik.R.id.lottie_scroll, 21);
        sViewsWithIds.put(lib.lannovik.R.id.lottie_talk, 22);
        sViewsWithIds.put(lib.lannovik.R.id.lottie_view, 23);
        sViewsWithIds.put(lib.lannovik.R.id.message_layout, 24);
        sViewsWithIds.put(lib.lannovik.R.id.txt_category_title, 25);
        sViewsWithIds.put(lib.lannovik.R.id.txt_delivery_time, 26);
        sViewsWithIds.put(lib.lannovik.R.id.txt_unit_count, 27);
        sViewsWithIds.put(lib.lannovik.R.id.txt_unit_index, 28);
        sViewsWithIds.put(lib.lannovik.R.id.txt_unit_title, 29);
    }
    // views

    public ActivityDeliveryOthersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns a 30-element array filled according to the two
        // tables; a slot whose view is not found stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ActivityDeliveryOthersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 2 as the local field count, one for each observed child binding. Slots 1, 11 and
        // 12 hold plain views that are wrapped with their own binding's bind call, and a null slot
        // gives a null field instead of a failed bind. Every other slot is cast directly, so a
        // view of an unexpected type throws ClassCastException here.
        super(bindingComponent, root, 2
            , (bindings[1] != null) ? lib.page.core.databinding.ContainerBannerBinding.bind((android.view.View) bindings[1]) : null
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (lib.lannovik.databinding.LayoutDeliveryBottomActionBinding) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            , (bindings[11] != null) ? lib.lannovik.databinding.LayoutRestrictBannerBinding.bind((android.view.View) bindings[11]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (bindings[12] != null) ? lib.lannovik.databinding.LayoutGameTimeAttackNewSeasonBannerBinding.bind((android.view.View) bindings[12]) : null
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (lib.lannovik.databinding.BubbleTodayCountBinding) bindings[17]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[19]
            , (com.airbnb.lottie.LottieAnimationView) bindings[20]
            , (com.airbnb.lottie.LottieAnimationView) bindings[21]
            , (com.airbnb.lottie.LottieAnimationView) bindings[22]
            , (com.airbnb.lottie.LottieAnimationView) bindings[23]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            );
        // Slot 0, the root, arrives as fieldRoot; its tag is cleared once mapping has read it.
        this.fieldRoot.setTag(null);
        // Links each included binding to this one, so that a rebind requested by either child is
        // routed to this parent.
        setContainedBinding(this.containerBottom);
        setContainedBinding(this.layoutBubbleToday);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: flag 0x4 alone marks a full rebind, and the children's own bits
        // are covered by invalidating the children directly below.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        containerBottom.invalidateAll();
        layoutBubbleToday.invalidateAll();
        // Schedules a binding pass instead of running executeBindings synchronously.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks its own flags first under the lock, then queries the children outside it, so
            // the result is true if any of the three has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (containerBottom.hasPendingBindings()) {
            return true;
        }
        if (layoutBubbleToday.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variable id is accepted, so callers always get false.
        variableSet = false;
            return variableSet;
    }

    private boolean onChangeContainerBottom(lib.lannovik.databinding.LayoutDeliveryBottomActionBinding ContainerBottom, int fieldId) {
        // Only the catch-all field id marks this child dirty; any other id returns false and
        // requests no rebind.
        if (fieldId == lib.lannovik.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLayoutBubbleToday(lib.lannovik.databinding.BubbleTodayCountBinding LayoutBubbleToday, int fieldId) {
        // Same rule as for the bottom action binding, but using bit 0x2.
        if (fieldId == lib.lannovik.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded to both children so that observers in the included layouts follow the same
        // lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        containerBottom.setLifecycleOwner(lifecycleOwner);
        layoutBubbleToday.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the bottom action binding and 1 is the bubble binding, matching the
        // flag mapping below; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeContainerBottom((lib.lannovik.databinding.LayoutDeliveryBottomActionBinding) object, fieldId);
            case 1 :
                return onChangeLayoutBubbleToday((lib.lannovik.databinding.BubbleTodayCountBinding) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock, so a change that arrives during this
            // pass sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(containerBottom);
        // Children are rebound in this same pass, bottom action first, so their views update
        // together with this one.
        executeBindingsOn(layoutBubbleToday);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): containerBottom
        flag 1 (0x2L): layoutBubbleToday
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
