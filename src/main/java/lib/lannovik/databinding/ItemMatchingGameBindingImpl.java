/*
 * Concrete binding for item_matching_game. A static table maps eighteen view ids to slots 1 to 18;
 * the constructor asks mapBindings to walk the inflated tree into a 19-slot array and hands the
 * slots to the parent constructor in order, with slot 0 holding the ConstraintLayout root. The
 * dirty-flag methods keep ViewDataBinding's rebind cycle working: invalidateAll marks one flag,
 * hasPendingBindings reports it, and executeBindings clears it. No variable or observed field
 * exists, so there is nothing to update beyond clearing the flag.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemMatchingGameBindingImpl extends ItemMatchingGameBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included sub-layouts, so mapBindings gets null for includes.
        sIncludes = null;
        // Maps a view id to its slot in the bindings array. For example, R.id.btn_match_content
        // maps to slot 1, which the private constructor casts to View and passes as the first view
        // argument, so it lands in btnMatchContent.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lib.lannovik.R.id.btn_match_content, 1);
        sViewsWithIds.put(lib.lannovik.R.id.btn_match_content_bookmark, 2);
        sViewsWithIds.put(lib.lannovik.R.id.btn_match_content_known, 3);
        sViewsWithIds.put(lib.lannovik.R.id.btn_match_content_uncertain, 4);
        sViewsWithIds.put(lib.lannovik.R.id.btn_match_content_unknown, 5);
        sViewsWithIds.put(lib.lannovik.R.id.btn_match_mean, 6);
        sViewsWithIds.put(lib.lannovik.R.id.img_match_content_bookmark, 7);
        sViewsWithIds.put(lib.lannovik.R.id.img_match_content_known, 8);
        sViewsWithIds.put(lib.lannovik.R.id.img_match_content_uncertain, 9);
        sViewsWithIds.put(lib.lannovik.R.id.img_match_content_unknown, 10);
        sViewsWithIds.put(lib.lannovik.R.id.layout_mylist_btn_mother, 11);
        sViewsWithIds.put(lib.lannovik.R.id.lottie_content, 12);
        sViewsWithIds.put(lib.lannovik.R.id.lottie_content2, 13);
        sViewsWithIds.put(lib.lannovik.R.id.lottie_mean, 14);
        sViewsWithIds.put(lib.lannovik.R.id.lottie_mean2, 15);
        sViewsWithIds.put(lib.lannovik.R.id.text_match_content, 16);
        sViewsWithIds.put(lib.lannovik.R.id.text_match_content_category, 17);
        sViewsWithIds.put(lib.lannovik.R.id.text_match_mean, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemMatchingGameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 equals the 18 mapped ids plus slot 0 for the root; it must grow with the table, or a
        // higher slot index would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * The third super argument, 0, is the local field count, since this layout observes no fields.
     * Each slot index matches its place in sViewsWithIds.
     */
    private ItemMatchingGameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.FrameLayout) bindings[11]
            , (com.airbnb.lottie.LottieAnimationView) bindings[12]
            , (com.airbnb.lottie.LottieAnimationView) bindings[13]
            , (com.airbnb.lottie.LottieAnimationView) bindings[14]
            , (com.airbnb.lottie.LottieAnimationView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            );
        // Slot 0 is the layout root, kept here because the parent class exposes no field for it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag before setRootTag stores this binding on the root view, so a
        // later bind on the same view can find the existing binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writing 0x1 replaces the initial all-ones value; the lock pairs with
                // executeBindings, which reads and clears the flags under the same monitor.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means invalidateAll ran after the last executeBindings, so a rebind
            // is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so every id returns false, telling the caller nothing was
        // set.
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and resets the flags in one locked step, so an invalidateAll that lands during
            // the batch sets a fresh flag for the next pass.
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
