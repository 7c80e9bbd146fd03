/*
 * Fills the review screen's fields from 46 mapped slots and keeps its one included layout, the
 * bottom delivery action bar, in step with it. Construction runs mapBindings with sIncludes and
 * sViewsWithIds. It then casts each slot to its field type, registers containerBottom as observed
 * local field 0 and marks everything dirty. After that, the bits in mDirtyFlags decide whether a
 * rebind is pending. Change reports from the bottom bar set bit 0x1, and each rebind clears the
 * bits and runs the bottom bar's own bindings.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityReviewBindingImpl extends ActivityReviewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There is one include: inside the root at slot 0, the layout_delivery_bottom_action
        // binding takes slot 7, out of 46 slots in total.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(46);
        sIncludes.setIncludes(0, 
            new String[] {"layout_delivery_bottom_action"},
            new int[] {7},
            new int[] {lib.lannovik.R.layout.layout_delivery_bottom_action});
        // Id-to-slot table for 44 named views. Slot 0 is the root and slot 7 is the include, so
        // the ids fill slots 1 to 6 and 8 to 45.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lib.lannovik.R.id.ad_view, 1);
        sViewsWithIds.put(lib.lannovik.R.id.btn_hint, 2);
        sViewsWithIds.put(lib.lannovik.R.id.btn_more_interval, 3);
        sViewsWithIds.put(lib.lannovik.R.id.btn_others, 4);
        sViewsWithIds.put(lib.lannovik.R.id.btn_response_sound, 5);
        sViewsWithIds.put(lib.lannovik.R.id.btn_switch, 6);
        sViewsWithIds.put(lib.lannovik.R.id.container_complete, 8);
        sViewsWithIds.put(lib.lannovik.R.id.container_continue, 9);
        sViewsWithIds.put(lib.lannovik.R.id.container_dim, 10);
        sViewsWithIds.put(lib.lannovik.R.id.container_empty, 11);
        sViewsWithIds.put(lib.lannovik.R.id.container_middle, 12);
        sViewsWithIds.put(lib.lannovik.R.id.container_next, 13);
        sViewsWithIds.put(lib.lannovik.R.id.container_progress, 14);
        sViewsWithIds.put(lib.lannovik.R.id.container_review_count, 15);
        sViewsWithIds.put(lib.lannovik.R.id.empty_favorite, 16);
        sViewsWithIds.put(lib.lannovik.R.id.empty_title, 17);
        sViewsWithIds.put(lib.lannovik.R.id.empty_uncertain, 18);
        sViewsWithIds.put(lib.lannovik.R.id.empty_unknown, 19);
        sViewsWithIds.put(lib.lannovik.R.id.empty_wrong, 20);
        sViewsWithIds.put(lib.lannovik.R.id.field_content, 21);
        sViewsWithIds.put(lib.lannovik.R.id.field_restrict_mode, 22);
        sViewsWithIds.put(lib.lannovik.R.id.game_time_attack_new_season_banner, 23);
        sViewsWithIds.put(lib.lannovik.R.id.img_more_interval, 24);
        sViewsWithIds.put(lib.lannovik.R.id.img_others, 25);
        sViewsWithIds.put(lib.lannovik.R.id.img_switch, 26);
        sViewsWithIds.put(lib.lannovik.R.id.label_congrats, 27);
        sViewsWithIds.put(lib.lannovik.R.id.layout_setting, 28);
        sViewsWithIds.put(lib.lannovik.R.id.loading_progress_bar, 29);
        sViewsWithIds.put(lib.lannovik.R.id.loop_progressbar, 30);
        sViewsWithIds.put(lib.lannovik.R.id.lottie_catch, 31);
        sViewsWithIds.put(lib.lannovik.R.id.lottie_congrat01, 32);
        sViewsWithIds.put(lib.lannovik.R.id.lottie_congrat02, 33);
        sViewsWithIds.put(lib.lannovik.R.id.message_layout, 34);
        sViewsWithIds.put(lib.lannovik.R.id.recycler_view, 35);
        sViewsWithIds.put(lib.lannovik.R.id.text_complete, 36);
        sViewsWithIds.put(lib.lannovik.R.id.txt_date, 37);
        sViewsWithIds.put(lib.lannovik.R.id.txt_delivery_time, 38);
        sViewsWithIds.put(lib.lannovik.R.id.txt_more_interval, 39);
        sViewsWithIds.put(lib.lannovik.R.id.txt_others, 40);
        sViewsWithIds.put(lib.lannovik.R.id.txt_review_count, 41);
        sViewsWithIds.put(lib.lannovik.R.id.txt_screen_review_count, 42);
        sViewsWithIds.put(lib.lannovik.R.id.txt_session_count, 43);
        sViewsWithIds.put(lib.lannovik.R.id.txt_switch, 44);
        sViewsWithIds.put(lib.lannovik.R.id.txt_type, 45);
    }
    // views

    public ActivityReviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 46 slots cover indexes 0 to 45. The highest mapped id is txt_type at 45, and any
        // view with no slot is left unmapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }
    private ActivityReviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Positions follow ActivityReviewBinding's constructor exactly. Slot 0 becomes fieldRoot,
        // and slot 7 becomes the bottom bar binding. Slots 1, 22 and 23 are turned into bindings
        // with their layouts' bind methods, or into null when they are empty.
        super(bindingComponent, root, 1
            , (bindings[1] != null) ? lib.page.core.databinding.ContainerBannerBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[6]
            , (lib.lannovik.databinding.LayoutDeliveryBottomActionBinding) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.FrameLayout) bindings[21]
            , (bindings[22] != null) ? lib.lannovik.databinding.LayoutRestrictBannerBinding.bind((android.view.View) bindings[22]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (bindings[23] != null) ? lib.lannovik.databinding.LayoutGameTimeAttackNewSeasonBannerBinding.bind((android.view.View) bindings[23]) : null
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.FrameLayout) bindings[28]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[29]
            , (android.widget.ProgressBar) bindings[30]
            , (com.airbnb.lottie.LottieAnimationView) bindings[31]
            , (com.airbnb.lottie.LottieAnimationView) bindings[32]
            , (com.airbnb.lottie.LottieAnimationView) bindings[33]
            , (android.widget.FrameLayout) bindings[34]
            , (androidx.recyclerview.widget.RecyclerView) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[45]
            );
        // The root's tag is cleared after mapping, and setRootTag then stores this binding on the
        // root view.
        this.fieldRoot.setTag(null);
        // From here on, change reports from the bottom bar arrive as local id 0 in onFieldChange.
        setContainedBinding(this.containerBottom);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts with every bit set, and this replaces that with 0x2 alone, the
                // bit with no observed source. Because the value is nonzero, the requestRebind
                // call below leads to a full pass.
                mDirtyFlags = 0x2L;
        }
        // Invalidating the bottom bar too makes its next execution rebind all of its own views.
        containerBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent can still report pending work. For example, flags at 0 while the bottom
        // bar has a queued change give true.
        if (containerBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable id is recognised; every call returns false and stores nothing.
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }

    private boolean onChangeContainerBottom(lib.lannovik.databinding.LayoutDeliveryBottomActionBinding ContainerBottom, int fieldId) {
        // Bit 0x1 is the containerBottom flag in the mapping below. It is set only for _all; other
        // ids return false and leave the flags alone.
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
        // The bottom bar gets the same owner, so anything it observes follows this screen's
        // lifecycle.
        containerBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0 can occur, because the constructor passed a local field count of 1; any
        // other id gives false.
        switch (localFieldId) {
            case 0 :
                return onChangeContainerBottom((lib.lannovik.databinding.LayoutDeliveryBottomActionBinding) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking a copy and then clearing under the lock keeps any bits set by a change during the
        // rebind for the next pass. The pass itself only runs executeBindingsOn for the bottom
        // bar.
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
