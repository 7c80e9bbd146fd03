/*
 * Concrete binding for the four-word delivery layout, with no variables and no expressions. The
 * constructor runs mapBindings over the view tree into a 24-slot array, passes slots 1 to 23 to
 * the parent in the parent's parameter order, and keeps slot 0 as the root ConstraintLayout. It
 * then schedules a binding pass that only clears the single dirty bit.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentDeliveryFourWordBindingImpl extends FragmentDeliveryFourWordBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to the slot mapBindings fills for it; slots run 1 to 23 in the same
        // alphabetical order as the parent constructor's parameters, so adding a view means
        // updating this table, the slot count and the cast list together.
        sViewsWithIds.put(lib.lannovik.R.id.btn_fun_download, 1);
        sViewsWithIds.put(lib.lannovik.R.id.btn_fun_share, 2);
        sViewsWithIds.put(lib.lannovik.R.id.btn_main_tts, 3);
        sViewsWithIds.put(lib.lannovik.R.id.btn_tts, 4);
        sViewsWithIds.put(lib.lannovik.R.id.image_logo, 5);
        sViewsWithIds.put(lib.lannovik.R.id.img_app_icon, 6);
        sViewsWithIds.put(lib.lannovik.R.id.img_main, 7);
        sViewsWithIds.put(lib.lannovik.R.id.layout_fun_main, 8);
        sViewsWithIds.put(lib.lannovik.R.id.layout_fun_scroll, 9);
        sViewsWithIds.put(lib.lannovik.R.id.line_share, 10);
        sViewsWithIds.put(lib.lannovik.R.id.text_example, 11);
        sViewsWithIds.put(lib.lannovik.R.id.text_example_title, 12);
        sViewsWithIds.put(lib.lannovik.R.id.text_fun_explain, 13);
        sViewsWithIds.put(lib.lannovik.R.id.text_main_content, 14);
        sViewsWithIds.put(lib.lannovik.R.id.text_meaning, 15);
        sViewsWithIds.put(lib.lannovik.R.id.text_share, 16);
        sViewsWithIds.put(lib.lannovik.R.id.text_shortfrom, 17);
        sViewsWithIds.put(lib.lannovik.R.id.text_shortfrom_title, 18);
        sViewsWithIds.put(lib.lannovik.R.id.text_similar, 19);
        sViewsWithIds.put(lib.lannovik.R.id.text_similar_title, 20);
        sViewsWithIds.put(lib.lannovik.R.id.text_tts_content, 21);
        sViewsWithIds.put(lib.lannovik.R.id.text_word, 22);
        sViewsWithIds.put(lib.lannovik.R.id.text_word_title, 23);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentDeliveryFourWordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is one slot for the root plus the 23 ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentDeliveryFourWordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the parent's parameter type, so a view of another class in the
        // layout under one of these ids throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[9]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag before setRootTag records this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the lone flag 0x1; the all-ones value from the field initializer is already
                // replaced here, because invalidateAll runs inside the constructor.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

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
        // There is no variable to set, so every id is refused with false.
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (zero local fields), so there is never a change to
        // handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Only resets the flag; with no expressions there is nothing to write to the views.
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
