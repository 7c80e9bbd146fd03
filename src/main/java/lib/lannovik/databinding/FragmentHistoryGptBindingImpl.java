/*
 * Binds the question-history screen layout. The constructor maps fourteen id-tagged views and the
 * ConstraintLayout root into the superclass fields, then marks the binding dirty. The three
 * variable setters only store their values. executeBindings clears the dirty flags without
 * updating any view, so none of the variables reach the layout through this class. mDirtyFlags is
 * the one shared state, and invalidateAll, hasPendingBindings and executeBindings each access it
 * under synchronized(this).
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.lannovik.BR;
import lib.lannovik.R;

public class FragmentHistoryGptBindingImpl extends FragmentHistoryGptBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout id to its slot in the bindings array. Slot 0 is kept for the root, so
        // these slots run from 1 to 14.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.button_delete_all, 2);
        sViewsWithIds.put(R.id.icon_header, 3);
        sViewsWithIds.put(R.id.title_header, 4);
        sViewsWithIds.put(R.id.recycler, 5);
        sViewsWithIds.put(R.id.no_item, 6);
        sViewsWithIds.put(R.id.text_no_item, 7);
        sViewsWithIds.put(R.id.underline, 8);
        sViewsWithIds.put(R.id.field_bottom, 9);
        sViewsWithIds.put(R.id.layout_buttons, 10);
        sViewsWithIds.put(R.id.button_cancel, 11);
        sViewsWithIds.put(R.id.divider_button, 12);
        sViewsWithIds.put(R.id.button_edit, 13);
        sViewsWithIds.put(R.id.button_ok, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentHistoryGptBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 15 sizes the array that mapBindings fills: the root at index 0 plus the
        // fourteen entries from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentHistoryGptBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed here is the number of observed fields, which is why onFieldChange has
        // nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[14]
            , (android.view.View) bindings[12]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[8]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared first, and setRootTag then attaches this binding to the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll runs last, so the binding is pending from the start. hasPendingBindings
        // reports true until executeBindings clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so 0x8 is the only bit set afterwards, and the field's
                // all-ones initial value is replaced during construction.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending. For example, 0x8 after invalidateAll gives true,
            // and 0 after executeBindings gives false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.m == variableId) {
            // The unboxing cast needs a non-null Integer. A null or a value of another type throws
            // here instead of returning false.
            setImgHistoryEmpty((int) variable);
        }
        else if (BR.H == variableId) {
            setRecyclerViewItemDecoration((androidx.recyclerview.widget.RecyclerView.ItemDecoration) variable);
        }
        else if (BR.L == variableId) {
            setViewModel((lib.lannovik.aichat.ui.QuestionHistoryViewModel) variable);
        }
        else {
            // Unknown ids return false, so the caller can tell that the variable does not belong
            // to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImgHistoryEmpty(int ImgHistoryEmpty) {
        // Each of the three setters only stores its value. None sets a dirty bit or requests a
        // rebind.
        this.mImgHistoryEmpty = ImgHistoryEmpty;
    }
    @Override
    public void setRecyclerViewItemDecoration(@Nullable androidx.recyclerview.widget.RecyclerView.ItemDecoration RecyclerViewItemDecoration) {
        this.mRecyclerViewItemDecoration = RecyclerViewItemDecoration;
    }
    @Override
    public void setViewModel(@Nullable lib.lannovik.aichat.ui.QuestionHistoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears every bit in one step, so hasPendingBindings stays false until invalidateAll
            // runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
