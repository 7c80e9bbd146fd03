/*
 * Concrete binding for the dialog_delivery_setting layout: it maps the inflated tree into a slot
 * array, hands those slots to the parent's fields, and drives nine included item_review_setting
 * bindings. Static tables tell mapBindings which slot each ID-bearing view and each include
 * occupies. A long mDirtyFlags guarded by synchronized(this) records what needs rebinding:
 * invalidateAll and the onChange handlers set bits, and executeBindings reads and clears them.
 * hasPendingBindings, setLifecycleOwner and executeBindings also forward to the includes, while
 * setVariable accepts no ID.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogDeliverySettingBindingImpl extends DialogDeliverySettingBinding  {

    /**
     * Describes where included layouts go: nine includes nested under slot 25 of a 26-slot array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 26 is the size of the slot array that mapBindings fills, slots 0 through 25, the same
        // count the public constructor passes.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(26);
        // Parent slot 25 is the LinearLayout kept as mboundView25; the three arrays line up by
        // position, so the second include goes to slot 12, which the constructor casts to
        // itemInterval, and the first goes to slot 16, cast to itemReport.
        sIncludes.setIncludes(25, 
            new String[] {"item_review_setting", "item_review_setting", "item_review_setting", "item_review_setting", "item_review_setting", "item_review_setting", "item_review_setting", "item_review_setting", "item_review_setting"},
            new int[] {16, 12, 18, 20, 19, 14, 17, 15, 13},
            new int[] {lib.lannovik.R.layout.item_review_setting,
                lib.lannovik.R.layout.item_review_setting,
                lib.lannovik.R.layout.item_review_setting,
                lib.lannovik.R.layout.item_review_setting,
                lib.lannovik.R.layout.item_review_setting,
                lib.lannovik.R.layout.item_review_setting,
                lib.lannovik.R.layout.item_review_setting,
                lib.lannovik.R.layout.item_review_setting,
                lib.lannovik.R.layout.item_review_setting});
        // Maps view resource IDs to slots for views found by ID; slots 1 to 11 and 21 to 24 line
        // up with the constructor's casts, while slots 0, 25 and the include slots 12 to 20 are
        // not listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lib.lannovik.R.id.btn_done, 1);
        sViewsWithIds.put(lib.lannovik.R.id.btn_reviewcount10, 2);
        sViewsWithIds.put(lib.lannovik.R.id.btn_reviewcount100, 3);
        sViewsWithIds.put(lib.lannovik.R.id.btn_reviewcount20, 4);
        sViewsWithIds.put(lib.lannovik.R.id.btn_reviewcount3, 5);
        sViewsWithIds.put(lib.lannovik.R.id.btn_reviewcount5, 6);
        sViewsWithIds.put(lib.lannovik.R.id.container, 7);
        sViewsWithIds.put(lib.lannovik.R.id.dynamic_container, 8);
        sViewsWithIds.put(lib.lannovik.R.id.header_daily, 9);
        sViewsWithIds.put(lib.lannovik.R.id.header_matching_game, 10);
        sViewsWithIds.put(lib.lannovik.R.id.header_review, 11);
        sViewsWithIds.put(lib.lannovik.R.id.label_interval_noti, 21);
        sViewsWithIds.put(lib.lannovik.R.id.label_review_count, 22);
        sViewsWithIds.put(lib.lannovik.R.id.label_tip, 23);
        sViewsWithIds.put(lib.lannovik.R.id.layout_title, 24);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Slot 25, the LinearLayout holding the nine included rows, kept privately like the root in
     * slot 0 with no public field.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView25;

    /**
     * mapBindings walks root once and fills the 26-entry array from the two static tables; the
     * private constructor then reads the slots by index.
     */
    public DialogDeliverySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private DialogDeliverySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the local field count, matching the seven localFieldId cases in onFieldChange; each
        // slot cast must match the real view class or ClassCastException is thrown here.
        super(bindingComponent, root, 7
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (lib.lannovik.databinding.ItemReviewSettingBinding) bindings[12]
            , (lib.lannovik.databinding.ItemReviewSettingBinding) bindings[13]
            , (lib.lannovik.databinding.ItemReviewSettingBinding) bindings[14]
            , (lib.lannovik.databinding.ItemReviewSettingBinding) bindings[15]
            , (lib.lannovik.databinding.ItemReviewSettingBinding) bindings[16]
            , (lib.lannovik.databinding.ItemReviewSettingBinding) bindings[17]
            , (lib.lannovik.databinding.ItemReviewSettingBinding) bindings[18]
            , (lib.lannovik.databinding.ItemReviewSettingBinding) bindings[19]
            , (lib.lannovik.databinding.ItemReviewSettingBinding) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            );
        // Slot 0 is the root ConstraintLayout; clearing its tag and slot 25's removes the tags
        // mapBindings used to locate them, before setRootTag stores this binding on root.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView25 = (android.widget.LinearLayout) bindings[25];
        this.mboundView25.setTag(null);
        // Registers this object as the container of each include, so a rebind requested by an
        // include runs through this binding.
        setContainedBinding(this.itemInterval);
        setContainedBinding(this.itemMatchingGame);
        setContainedBinding(this.itemPreviewMatchingGame);
        setContainedBinding(this.itemMonth);
        setContainedBinding(this.itemReport);
        setContainedBinding(this.itemStudy);
        setContainedBinding(this.itemToday);
        setContainedBinding(this.itemWeek);
        setContainedBinding(this.itemYesterday);
        // Recording the binding on root lets later bind calls on this view find it; the
        // invalidateAll that follows marks this binding dirty and schedules the first rebind.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Sets flag 7 (0x80) by assignment, not OR, so earlier bits are dropped, then invalidates all
     * nine includes and asks for a rebind; the lock keeps this write from interleaving with
     * executeBindings' read-and-clear.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        itemInterval.invalidateAll();
        itemMatchingGame.invalidateAll();
        itemPreviewMatchingGame.invalidateAll();
        itemMonth.invalidateAll();
        itemReport.invalidateAll();
        itemStudy.invalidateAll();
        itemToday.invalidateAll();
        itemWeek.invalidateAll();
        itemYesterday.invalidateAll();
        requestRebind();
    }

    /**
     * True if any local dirty bit is set or any include has pending work; includes are checked in
     * a fixed order and the first true ends the search, and only the flag read is under the lock.
     */
    @Override
    public boolean hasPendingBindings() {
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
        if (itemPreviewMatchingGame.hasPendingBindings()) {
            return true;
        }
        if (itemMonth.hasPendingBindings()) {
            return true;
        }
        if (itemReport.hasPendingBindings()) {
            return true;
        }
        if (itemStudy.hasPendingBindings()) {
            return true;
        }
        if (itemToday.hasPendingBindings()) {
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

    /**
     * variableSet ends false on every call, so whatever ID and value are passed, nothing is stored
     * and false is returned.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }

    /**
     * Handles local field 0: only a whole-object change (BR._all) sets flag 0 and returns true;
     * any other fieldId returns false. The handlers below repeat this pattern, each with its own
     * bit from the flag mapping.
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

    private boolean onChangeItemMonth(lib.lannovik.databinding.ItemReviewSettingBinding ItemMonth, int fieldId) {
        if (fieldId == lib.lannovik.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemReport(lib.lannovik.databinding.ItemReviewSettingBinding ItemReport, int fieldId) {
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

    private boolean onChangeItemWeek(lib.lannovik.databinding.ItemReviewSettingBinding ItemWeek, int fieldId) {
        if (fieldId == lib.lannovik.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemYesterday(lib.lannovik.databinding.ItemReviewSettingBinding ItemYesterday, int fieldId) {
        if (fieldId == lib.lannovik.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * The base class records the owner first, then each of the nine includes is given the same
     * owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        itemInterval.setLifecycleOwner(lifecycleOwner);
        itemMatchingGame.setLifecycleOwner(lifecycleOwner);
        itemPreviewMatchingGame.setLifecycleOwner(lifecycleOwner);
        itemMonth.setLifecycleOwner(lifecycleOwner);
        itemReport.setLifecycleOwner(lifecycleOwner);
        itemStudy.setLifecycleOwner(lifecycleOwner);
        itemToday.setLifecycleOwner(lifecycleOwner);
        itemWeek.setLifecycleOwner(lifecycleOwner);
        itemYesterday.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId 0 to 6 select the handlers for itemInterval, itemMonth, itemReport, itemStudy,
     * itemToday, itemWeek and itemYesterday in that order, matching flags 0 to 6; any other ID
     * returns false, so no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemInterval((lib.lannovik.databinding.ItemReviewSettingBinding) object, fieldId);
            case 1 :
                return onChangeItemMonth((lib.lannovik.databinding.ItemReviewSettingBinding) object, fieldId);
            case 2 :
                return onChangeItemReport((lib.lannovik.databinding.ItemReviewSettingBinding) object, fieldId);
            case 3 :
                return onChangeItemStudy((lib.lannovik.databinding.ItemReviewSettingBinding) object, fieldId);
            case 4 :
                return onChangeItemToday((lib.lannovik.databinding.ItemReviewSettingBinding) object, fieldId);
            case 5 :
                return onChangeItemWeek((lib.lannovik.databinding.ItemReviewSettingBinding) object, fieldId);
            case 6 :
                return onChangeItemYesterday((lib.lannovik.databinding.ItemReviewSettingBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Copies and zeroes mDirtyFlags under the lock, so changes arriving during this pass set fresh
     * bits for the next one, then runs pending bindings on all nine includes.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(itemInterval);
        executeBindingsOn(itemMatchingGame);
        executeBindingsOn(itemPreviewMatchingGame);
        executeBindingsOn(itemMonth);
        executeBindingsOn(itemReport);
        executeBindingsOn(itemStudy);
        executeBindingsOn(itemToday);
        executeBindingsOn(itemWeek);
        executeBindingsOn(itemYesterday);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemInterval
        flag 1 (0x2L): itemMonth
        flag 2 (0x4L): itemReport
        flag 3 (0x8L): itemStudy
        flag 4 (0x10L): itemToday
        flag 5 (0x20L): itemWeek
        flag 6 (0x40L): itemYesterday
        flag 7 (0x80L): null
    flag mapping end*/
    //end
}
