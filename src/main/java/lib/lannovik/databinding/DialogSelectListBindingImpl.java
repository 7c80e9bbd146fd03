/*
 * Fills in the binding for dialog_select_list by walking the inflated view tree once, collecting
 * views by id and handing them to the abstract parent in a fixed order. A single flag word records
 * whether a binding pass is still pending. The layout declares no variables and no observed
 * fields, so setVariable accepts no id, onFieldChange ignores every change, and executeBindings
 * only clears the flag. The constructor ends with invalidateAll, which schedules the first pass.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogSelectListBindingImpl extends DialogSelectListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 holds the root, which is why
        // the ids are numbered from 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lib.lannovik.R.id.btn_close, 1);
        sViewsWithIds.put(lib.lannovik.R.id.container_selection, 2);
        sViewsWithIds.put(lib.lannovik.R.id.layout_title, 3);
        sViewsWithIds.put(lib.lannovik.R.id.loading_progress_bar, 4);
        sViewsWithIds.put(lib.lannovik.R.id.radio_btn, 5);
        sViewsWithIds.put(lib.lannovik.R.id.text_title, 6);
        sViewsWithIds.put(lib.lannovik.R.id.txt_title, 7);
        sViewsWithIds.put(lib.lannovik.R.id.underline, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogSelectListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the array length: the root in slot 0 plus the eight ids mapped above, so adding
        // an id to the map also means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogSelectListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // setRootTag stores this binding on the root view so the binding can later be looked up
        // from that view; the root's own tag is cleared first.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0 (0x1), the only flag this layout uses; the lock keeps this write in
                // step with the read-and-clear in executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero word means a pass is pending: it is 0x1 right after invalidateAll and 0
            // once executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // This layout has no variables, so every variableId is reported as not set.
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset under one lock, so an invalidateAll that runs between
            // the two steps is not lost.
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
