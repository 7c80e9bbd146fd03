/*
 * Implements the review-item binding. A static id-to-slot table lets the framework collect the
 * layout's views into an array in one pass, and the constructor distributes that array to the
 * inherited fields. A 64-bit dirty mask, guarded by synchronized(this), records what changed.
 * setHolderItem sets bit 0x1 and invalidateAll sets bit 0x2, and each then requests a rebind. The
 * later executeBindings pass takes and clears the mask, and if either bit was set it copies
 * holderItem.item.displayContent into textWord. No other view receives bound data.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutReviewItemBindingImpl extends LayoutReviewItemBinding  {

    /**
     * sIncludes stays null, so the framework handles no included layouts for this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, set by the
        // mapping itself, and slot 8 has no entry here, so the constructor never reads it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lib.lannovik.R.id.btn_favorite, 1);
        sViewsWithIds.put(lib.lannovik.R.id.btn_learned, 2);
        sViewsWithIds.put(lib.lannovik.R.id.btn_uncertain, 3);
        sViewsWithIds.put(lib.lannovik.R.id.btn_unknown, 4);
        sViewsWithIds.put(lib.lannovik.R.id.container_btn_study, 5);
        sViewsWithIds.put(lib.lannovik.R.id.cover_mean, 6);
        sViewsWithIds.put(lib.lannovik.R.id.cover_word, 7);
        sViewsWithIds.put(lib.lannovik.R.id.image_next, 9);
        sViewsWithIds.put(lib.lannovik.R.id.text_date, 10);
        sViewsWithIds.put(lib.lannovik.R.id.text_mean, 11);
        sViewsWithIds.put(lib.lannovik.R.id.text_word, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the layout under root and fills an array of 13 slots using sViewsWithIds,
     * and the private constructor then unpacks it.
     */
    public LayoutReviewItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LayoutReviewItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because this binding observes no observable fields, which
        // matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        // The root ConstraintLayout comes from slot 0 rather than from the id table.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag once mapping has read it. setRootTag then records this binding on
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Called at the end of construction. It replaces the mask's initial all-ones value with 0x2,
     * so the first executeBindings pass still fills textWord.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit awaits executeBindings. The check runs under the same lock that
     * setters and executeBindings use.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (lib.lannovik.BR.holderItem == variableId) {
            setHolderItem((lib.lannovik.delivery.review.ReviewHolderItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written first so that the rebind requested below reads the new value. Setting
     * bit 0x1 marks the holder item as changed.
     */
    public void setHolderItem(@Nullable lib.lannovik.delivery.review.ReviewHolderItem HolderItem) {
        this.mHolderItem = HolderItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that holderItem changed before the views themselves are
        // refreshed.
        notifyPropertyChanged(lib.lannovik.BR.holderItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, so no field change ever triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared inside the lock. A setter running during this pass sets
        // fresh bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        lib.lannovik.delivery.review.ReviewHolderItem holderItem = mHolderItem;
        lib.lannovik.data.data3.Item3 holderItemItem = null;
        java.lang.String holderItemItemDisplayContent = null;

        // Mask 0x3 covers bit 0x1 (holderItem set) and bit 0x2 (full invalidation), so either one
        // causes textWord to be refreshed.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null holderItem or a null item leaves displayContent null. The text adapter
                // then receives null, and textWord shows no text.
                if (holderItem != null) {
                    // read holderItem.item
                    holderItemItem = holderItem.getItem();
                }
                if (holderItemItem != null) {
                    // read holderItem.item.displayContent
                    holderItemItemDisplayContent = holderItemItem.getDisplayContent();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textWord, holderItemItemDisplayContent);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): holderItem
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
