/*
 * Builds the concrete FragmentDeliverySoundBinding. A fixed table maps fourteen view ids to slots
 * 1 to 14, mapBindings fills a 15-slot array from the root in one walk, and the private
 * constructor casts each slot and passes it to the base constructor. The root ConstraintLayout in
 * slot 0 is kept privately. There are no variables or observed fields, so the only state is the
 * mDirtyFlags word, guarded by the object's monitor. invalidateAll sets it and requests a rebind,
 * and executeBindings clears it without touching any view.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentDeliverySoundBindingImpl extends FragmentDeliverySoundBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers follow the base constructor's parameter order. img_app_icon at 1 is its
        // first view argument, text_short_form at 10 its tenth, and btn_main_tts at 14 its last.
        sViewsWithIds.put(lib.lannovik.R.id.img_app_icon, 1);
        sViewsWithIds.put(lib.lannovik.R.id.btn_fun_download, 2);
        sViewsWithIds.put(lib.lannovik.R.id.btn_fun_share, 3);
        sViewsWithIds.put(lib.lannovik.R.id.layout_fun_main, 4);
        sViewsWithIds.put(lib.lannovik.R.id.layout_fun_scroll, 5);
        sViewsWithIds.put(lib.lannovik.R.id.text_fun_explain, 6);
        sViewsWithIds.put(lib.lannovik.R.id.text_main_content, 7);
        sViewsWithIds.put(lib.lannovik.R.id.text_meaning, 8);
        sViewsWithIds.put(lib.lannovik.R.id.text_share, 9);
        sViewsWithIds.put(lib.lannovik.R.id.text_short_form, 10);
        sViewsWithIds.put(lib.lannovik.R.id.image_logo, 11);
        sViewsWithIds.put(lib.lannovik.R.id.line_share, 12);
        sViewsWithIds.put(lib.lannovik.R.id.btn_tts, 13);
        sViewsWithIds.put(lib.lannovik.R.id.btn_main_tts, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentDeliverySoundBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the largest slot, 14, plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentDeliverySoundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must fit the view found for that slot. Slots 13 and 14 are both ImageViews, so
        // their order alone decides which one becomes btnTts and which becomes btnMainTts.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.view.View) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's inflated tag before setRootTag links this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Sets the single flag 0x1 under the lock, then requests a rebind after releasing the lock.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction, because the field starts as all ones and the constructor sets 0x1,
     * until executeBindings resets the word to 0.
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
     * Returns false for every variable id because this binding declares no variables. The value
     * passed in is ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }

    /**
     * Nothing is observed, so no field change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and zeroes the flags in one critical section, so a later invalidateAll starts a fresh
     * pass. No view is written from them.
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
