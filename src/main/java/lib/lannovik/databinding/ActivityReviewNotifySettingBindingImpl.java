/*
 * Connects a settings screen layout to its views and to eight nested copies of the review-setting
 * item layout, and refreshes all nine together. The two static tables tell mapBindings which of 19
 * array slots hold views found by id and which hold included layouts, and the private constructor
 * reads views out of those slots. A single long of dirty bits, guarded by synchronizing on this,
 * records which nested binding changed. onFieldChange sets the bits, hasPendingBindings reads
 * them, and executeBindings clears them before running each nested binding. Invalidation,
 * lifecycle owner and pending checks are passed on to all eight nested bindings.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Gives every mapped view to the superclass constructor and adds the refresh logic for this
 * layout.
 */
public class ActivityReviewNotifySettingBindingImpl extends ActivityReviewNotifySettingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 19 matches the count passed to mapBindings and covers slots 0 to 18.
        // setIncludes(0, ...) places the eight includes under the view in slot 0. Each include's
        // tag, target slot (6 to 13) and layout share one position across the three arrays, so the
        // arrays must stay equal in length and order.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, 
            new String[] {"item_review_setting", "item_review_setting", "item_review_setting", "item_review_setting", "item_review_setting", "item_review_setting", "item_review_setting", "item_review_setting"},
            new int[] {6, 7, 8, 9, 10, 11, 12, 13},
            new int[] {lib.lannovik.R.layout.item_review_setting,
                lib.lannovik.R.layout.item_review_setting,
                lib.lannovik.R.layout.item_review_setting,
                lib.lannovik.R.layout.item_review_setting,
                lib.lannovik.R.layout.item_review_setting,
                lib.lannovik.R.layout.item_review_setting,
                lib.lannovik.R.layout.item_review_setting,
                lib.lannovik.R.layout.item_review_setting});
        // Maps view ids to slots for views reached by id. Slots 1 to 5 and 14 to 18 are set here,
        // slot 0 is the root and slots 6 to 13 come from the includes, so each of the 19 slots is
        // used exactly once.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lib.lannovik.R.id.apply, 1);
        sViewsWithIds.put(lib.lannovik.R.id.btn_done, 2);
        sViewsWithIds.put(lib.lannovik.R.id.container, 3);
        sViewsWithIds.put(lib.lannovik.R.id.header_noti01, 4);
        sViewsWithIds.put(lib.lannovik.R.id.header_noti02, 5);
        sViewsWithIds.put(lib.lannovik.R.id.layout_title, 14);
        sViewsWithIds.put(lib.lannovik.R.id.field_noti_bottom, 15);
        sViewsWithIds.put(lib.lannovik.R.id.img_type, 16);
        sViewsWithIds.put(lib.lannovik.R.id.text_main_content, 17);
        sViewsWithIds.put(lib.lannovik.R.id.text_mean, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Scans the root view tree once into a 19-slot array using both static tables, then hands the
     * array to the private constructor.
     */
    public ActivityReviewNotifySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityReviewNotifySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of locally observed objects, one per nested binding, matching cases
        // 0 to 7 in onFieldChange and flag bits 0x1 to 0x80. Each cast assumes the layout put a
        // view of that type in that slot; any mismatch throws ClassCastException here.
        super(bindingComponent, root, 8
            , (android.view.View) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (lib.lannovik.databinding.ItemReviewSettingBinding) bindings[6]
            , (lib.lannovik.databinding.ItemReviewSettingBinding) bindings[7]
            , (lib.lannovik.databinding.ItemReviewSettingBinding) bindings[8]
            , (lib.lannovik.databinding.ItemReviewSettingBinding) bindings[9]
            , (lib.lannovik.databinding.ItemReviewSettingBinding) bindings[10]
            , (lib.lannovik.databinding.ItemReviewSettingBinding) bindings[11]
            , (lib.lannovik.databinding.ItemReviewSettingBinding) bindings[12]
            , (lib.lannovik.databinding.ItemReviewSettingBinding) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            );
        // Slot 0 is the layout's root ConstraintLayout, and its tag is cleared once mapping has
        // used it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links each of the eight nested bindings to this one as its containing binding.
        setContainedBinding(this.itemInterval);
        setContainedBinding(this.itemMatchingGame);
        setContainedBinding(this.itemMonth);
        setContainedBinding(this.itemStudy);
        setContainedBinding(this.itemToday);
        setContainedBinding(this.itemUnknownCertain);
        setContainedBinding(this.itemWeek);
        setContainedBinding(this.itemYesterday);
        // Stores this binding on the root view so it can be found from the view later.
        // invalidateAll comes after this, so the first refresh is requested only once every field
        // and child link is in place.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x100 rather than OR-ing it replaces any earlier bits. Bit 8 belongs
                // to no nested binding and marks the whole layout dirty, so right after
                // construction mDirtyFlags is 0x100 and hasPendingBindings returns true.
                mDirtyFlags = 0x100L;
        }
        // Each nested binding keeps its own flags, so each is invalidated separately.
        // requestRebind then schedules one refresh for this binding.
        itemInterval.invalidateAll();
        itemMatchingGame.invalidateAll();
        itemMonth.invalidateAll();
        itemStudy.invalidateAll();
        itemToday.invalidateAll();
        itemUnknownCertain.invalidateAll();
        itemWeek.invalidateAll();
        itemYesterday.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags are read under the lock. The nested checks run outside it,
        // in a fixed order, and stop at the first one with pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (itemInterval.hasPendingBindings()) {
            return true;
        }
        if (itemMatchingGame.hasPendingBindings()) {
            return true;
        }
        if (itemMonth.hasPendingBindings()) {
            return true;
        }
        if (itemStudy.hasPendingBindings()) {
            return true;
        }
        if (itemToday.hasPendingBindings()) {
            return true;
        }
        if (itemUnknownCertain.hasPendingBindings()) {
            return true;
        }
        if (itemWeek.hasPendingBindings()) {
            return true;
        }
        if (itemYesterday.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no bindable variable, so every id is rejected and false is
        // returned.
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }

    /**
     * Only a whole-object change (BR._all) sets bit 0x1 and returns true. Any other field id
     * returns false and leaves the flags alone. The seven handlers below follow the same pattern,
     * each with its own bit.
     */
    private boolean onChangeItemInterval(lib.lannovik.databinding.ItemReviewSettingBinding ItemInterval, int fieldId) {
        if (fieldId == lib.lannovik.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemMatchingGame(lib.lannovik.databinding.ItemReviewSettingBinding ItemMatchingGame, int fieldId) {
        if (fieldId == lib.lannovik.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemMonth(lib.lannovik.databinding.ItemReviewSettingBinding ItemMonth, int fieldId) {
        if (fieldId == lib.lannovik.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemStudy(lib.lannovik.databinding.ItemReviewSettingBinding ItemStudy, int fieldId) {
        if (fieldId == lib.lannovik.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemToday(lib.lannovik.databinding.ItemReviewSettingBinding ItemToday, int fieldId) {
        if (fieldId == lib.lannovik.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemUnknownCertain(lib.lannovik.databinding.ItemReviewSettingBinding ItemUnknownCertain, int fieldId) {
        if (fieldId == lib.lannovik.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: a BR._all change on itemWeek arrives as local id 6, turns flags of 0 into 0x40, and
     * from then on hasPendingBindings returns true.
     */
    private boolean onChangeItemWeek(lib.lannovik.databinding.ItemReviewSettingBinding ItemWeek, int fieldId) {
        if (fieldId == lib.lannovik.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemYesterday(lib.lannovik.databinding.ItemReviewSettingBinding ItemYesterday, int fieldId) {
        if (fieldId == lib.lannovik.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The superclass is set first, then all eight nested bindings receive the same owner, so
        // they observe under the same lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        itemInterval.setLifecycleOwner(lifecycleOwner);
        itemMatchingGame.setLifecycleOwner(lifecycleOwner);
        itemMonth.setLifecycleOwner(lifecycleOwner);
        itemStudy.setLifecycleOwner(lifecycleOwner);
        itemToday.setLifecycleOwner(lifecycleOwner);
        itemUnknownCertain.setLifecycleOwner(lifecycleOwner);
        itemWeek.setLifecycleOwner(lifecycleOwner);
        itemYesterday.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the same 0 to 7 order as the flag bits. An id outside that range
        // falls through and returns false without marking anything dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeItemInterval((lib.lannovik.databinding.ItemReviewSettingBinding) object, fieldId);
            case 1 :
                return onChangeItemMatchingGame((lib.lannovik.databinding.ItemReviewSettingBinding) object, fieldId);
            case 2 :
                return onChangeItemMonth((lib.lannovik.databinding.ItemReviewSettingBinding) object, fieldId);
            case 3 :
                return onChangeItemStudy((lib.lannovik.databinding.ItemReviewSettingBinding) object, fieldId);
            case 4 :
                return onChangeItemToday((lib.lannovik.databinding.ItemReviewSettingBinding) object, fieldId);
            case 5 :
                return onChangeItemUnknownCertain((lib.lannovik.databinding.ItemReviewSettingBinding) object, fieldId);
            case 6 :
                return onChangeItemWeek((lib.lannovik.databinding.ItemReviewSettingBinding) object, fieldId);
            case 7 :
                return onChangeItemYesterday((lib.lannovik.databinding.ItemReviewSettingBinding) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset in one synchronized block. A change that arrives while
        // the nested bindings run below therefore sets fresh bits for the next pass instead of
        // being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(itemInterval);
        executeBindingsOn(itemMatchingGame);
        executeBindingsOn(itemMonth);
        executeBindingsOn(itemStudy);
        executeBindingsOn(itemToday);
        executeBindingsOn(itemUnknownCertain);
        executeBindingsOn(itemWeek);
        executeBindingsOn(itemYesterday);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemInterval
        flag 1 (0x2L): itemMatchingGame
        flag 2 (0x4L): itemMonth
        flag 3 (0x8L): itemStudy
        flag 4 (0x10L): itemToday
        flag 5 (0x20L): itemUnknownCertain
        flag 6 (0x40L): itemWeek
        flag 7 (0x80L): itemYesterday
        flag 8 (0x100L): null
    flag mapping end*/
    //end
}
