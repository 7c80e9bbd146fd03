/*
 * Fills a dialog category row from a CategoryInDialog and handles its tap. Category changes go
 * through the dirty-flag path: setCategory sets bit 0x1, and executeBindings refreshes the views
 * when 0x1 or the invalidate bit 0x2 is set. The click handler does not use that path. Its setter
 * puts a listener on the root view at once and sets no flag.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemCategoryInDialogBindingImpl extends ItemCategoryInDialogBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemCategoryInDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: [0] root, [1] txtTitle, [2] txtCount, [3] txtStart.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemCategoryInDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are passed in txtCount, txtStart, txtTitle order to match the superclass
        // constructor, not in slot order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtCount.setTag(null);
        this.txtStart.setTag(null);
        this.txtTitle.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate bit 0x2, which the 0x3 mask in executeBindings still
                // matches.
                mDirtyFlags = 0x2L;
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
        // A matching id with a value of the wrong type throws ClassCastException at the cast; an
        // unknown id returns false.
        if (lib.lannovik.BR.category == variableId) {
            setCategory((lib.lannovik.category.CategoryInDialog) variable);
        }
        else if (lib.lannovik.BR.onClickCategory == variableId) {
            setOnClickCategory((kotlin.jvm.functions.Function1<lib.lannovik.category.CategoryInDialog, kotlin.Unit>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCategory(@Nullable lib.lannovik.category.CategoryInDialog Category) {
        this.mCategory = Category;
        synchronized(this) {
            // ORs bit 0x1 so any pending invalidate bit is kept for the same pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(lib.lannovik.BR.category);
        super.requestRebind();
    }

    /** A tap on the row hands its category to the click function. */
    public void setOnClickCategory(@Nullable kotlin.jvm.functions.Function1<lib.lannovik.category.CategoryInDialog, kotlin.Unit> OnClickCategory) {
        // The handler is stored without setting a dirty flag or notifying observers, so setting it
        // schedules no binding pass.
        this.mOnClickCategory = OnClickCategory;
        // A null handler removes the root listener; otherwise the lambda reads mCategory and
        // mOnClickCategory at tap time, so a later setCategory is picked up without setting the
        // listener again.
        getRoot().setOnClickListener(OnClickCategory == null ? null : v -> {
            // A tap before any category is set does nothing.
            if (mCategory != null) mOnClickCategory.invoke(mCategory);
        });
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // category.getTitle()
        java.lang.String categoryTitle = null;
        // category.getCount()
        int categoryCount = 0;
        // category.getSelected()
        boolean categorySelected = false;
        // txtCount.getResources().getString(R.string.str_items, category.getCount())
        java.lang.String txtCountAndroidStringStrItemsCategoryCount = null;
        // category
        lib.lannovik.category.CategoryInDialog category = mCategory;

        // 0x3 covers the category bit and the invalidate bit.
        if ((dirtyFlags & 0x3L) != 0) {



                // If the category is null, the defaults remain: title null, count 0 and selected
                // false, so the count text is str_items formatted with 0.
                if (category != null) {
                    // read category.getTitle()
                    categoryTitle = category.getTitle();
                    // read category.getCount()
                    categoryCount = category.getCount();
                    // read category.getSelected()
                    categorySelected = category.getSelected();
                }


                // read txtCount.getResources().getString(R.string.str_items, category.getCount())
                txtCountAndroidStringStrItemsCategoryCount = txtCount.getResources().getString(lib.lannovik.R.string.str_items, categoryCount);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtCount, txtCountAndroidStringStrItemsCategoryCount);
            // The selected flag goes to the adapter as a boolean; the adapter decides what
            // txtStart shows.
            lib.lannovik.category.CategoryBindingAdapterKt.setCurrentTabLabel(this.txtStart, categorySelected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTitle, categoryTitle);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): category
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
