/*
 * Fills one category row from a Category.Normal and routes its two taps through numbered click
 * callbacks. Every setter stores its value, ORs a bit into mDirtyFlags under the object lock, and
 * asks for a rebind. executeBindings later takes and clears those bits and uses them to decide
 * which views to refresh. Only the category bit (0x1) and the invalidate-all bit (0x10) change
 * views. The handler bits are set but not tested, because the click callbacks read the handler
 * fields at the moment of the tap.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.lannovik.BR;
import lib.lannovik.R;

/**
 * Binds one Category.Normal row of the study list: check mark, title, progress and item-count tag, and the
 * row's selected state. A root click passes the category to onClickCategory; a tag click passes its id and
 * item count to onClickItemCount.
 */
public class ItemCategoryBindingImpl extends ItemCategoryBinding implements lib.lannovik.generated.callback.OnClickListener.Listener {

    /**
     * Both lookup tables are null, so mapBindings receives no included layouts and no extra view
     * ids when it fills the five-slot array.
     */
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
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Both listeners forward to _internalCallbackOnClick: source id 1 comes from the root view and
     * source id 2 from txtTag.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ItemCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: index 0 is the root ConstraintLayout and indices 1 to 4 are the child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is not field order: [1] is imgCheck, [2] txtTitle, [3] txtProgress, [4]
        // txtTag. A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags mapBindings used to find the views, so they no longer carry layout
        // markers.
        this.imgCheck.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtProgress.setTag(null);
        this.txtTag.setTag(null);
        this.txtTitle.setTag(null);
        // Registers this binding on the root view so a later lookup from that view returns this
        // instance.
        setRootTag(root);
        // listeners
        mCallback2 = new lib.lannovik.generated.callback.OnClickListener(this, 2);
        // Both callbacks exist before invalidateAll, so the first binding pass has listeners to
        // attach.
        mCallback1 = new lib.lannovik.generated.callback.OnClickListener(this, 1);
        // Schedules the first pass; the views show nothing from the category until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x10 instead of ORing it, which also drops the all-ones starting value;
                // 0x10 satisfies both the 0x11 test and the 0x10 test in executeBindings, so one
                // pass refreshes the views and attaches the listeners.
                mDirtyFlags = 0x10L;
        }
        // Queues executeBindings instead of running it now, so several setter calls in a row share
        // one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the handler-only bits 0x2, 0x4 and 0x8 that lead to no
            // view change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Compares against each variable id in turn; an id this layout does not declare, such as
        // BR.data, falls through and returns false. A value of the wrong type for a matching id
        // throws ClassCastException at the cast.
        if (BR.category == variableId) {
            setCategory((lib.lannovik.category.Category.Normal) variable);
        }
        else if (BR.onClickCategory == variableId) {
            setOnClickCategory((kotlin.jvm.functions.Function1<lib.lannovik.category.Category.Normal, kotlin.Unit>) variable);
        }
        else if (BR.onClickFavorite == variableId) {
            setOnClickFavorite((kotlin.jvm.functions.Function0<kotlin.Unit>) variable);
        }
        else if (BR.onClickItemCount == variableId) {
            setOnClickItemCount((kotlin.jvm.functions.Function2<java.lang.Integer, java.lang.Integer, kotlin.Unit>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCategory(@Nullable lib.lannovik.category.Category.Normal Category) {
        // The field is written before the flag is set, so a pass started by the flag sees the new
        // category.
        this.mCategory = Category;
        synchronized(this) {
            // ORing keeps other pending bits; for example 0x10 pending plus this call gives 0x11,
            // and one pass handles both.
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change observers of this binding that the category variable changed.
        notifyPropertyChanged(BR.category);
        super.requestRebind();
    }
    @Override
    public void setOnClickCategory(@Nullable kotlin.jvm.functions.Function1<lib.lannovik.category.Category.Normal, kotlin.Unit> OnClickCategory) {
        this.mOnClickCategory = OnClickCategory;
        synchronized(this) {
            // This bit is not tested in executeBindings; the new handler takes effect because
            // callback 1 reads mOnClickCategory at tap time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onClickCategory);
        super.requestRebind();
    }
    @Override
    public void setOnClickFavorite(@Nullable kotlin.jvm.functions.Function0<kotlin.Unit> OnClickFavorite) {
        this.mOnClickFavorite = OnClickFavorite;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.onClickFavorite);
        super.requestRebind();
    }
    @Override
    public void setOnClickItemCount(@Nullable kotlin.jvm.functions.Function2<java.lang.Integer, java.lang.Integer, kotlin.Unit> OnClickItemCount) {
        this.mOnClickItemCount = OnClickItemCount;
        synchronized(this) {
            // Bit 0x4 marks the item-count handler, even though its setter comes after
            // onClickFavorite's 0x8 in this file.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.onClickItemCount);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source 1 is the tap on the whole row; source 2 is the tap on the item-count tag.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // onClickCategory
                kotlin.jvm.functions.Function1<lib.lannovik.category.Category.Normal, kotlin.Unit> onClickCategory = mOnClickCategory;
                // category
                lib.lannovik.category.Category.Normal category = mCategory;
                // onClickCategory != null
                boolean onClickCategoryJavaLangObjectNull = false;



                // The fields were copied into locals first, so a setter on another thread cannot
                // clear the handler between this check and the call.
                onClickCategoryJavaLangObjectNull = (onClickCategory) != (null);
                if (onClickCategoryJavaLangObjectNull) {



                    // Only the handler is checked; a null category is passed on as null.
                    onClickCategory.invoke(category);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // onClickItemCount != null
                boolean onClickItemCountJavaLangObjectNull = false;
                // category.getCategoryId()
                int categoryCategoryId = 0;
                // onClickItemCount
                kotlin.jvm.functions.Function2<java.lang.Integer, java.lang.Integer, kotlin.Unit> onClickItemCount = mOnClickItemCount;
                // category.getCategoryItemCount()
                int categoryCategoryItemCount = 0;
                // category
                lib.lannovik.category.Category.Normal category = mCategory;
                // category != null
                boolean categoryJavaLangObjectNull = false;



                onClickItemCountJavaLangObjectNull = (onClickItemCount) != (null);
                categoryJavaLangObjectNull = (category) != (null);
                // Both the handler and the category must be non-null; if either is missing the tap
                // does nothing.
                if (onClickItemCountJavaLangObjectNull) {


                    if (categoryJavaLangObjectNull) {


                        categoryCategoryId = category.getCategoryId();
                        categoryCategoryItemCount = category.getCategoryItemCount();

                        // For a category with id 7 and item count 12, this calls the handler with
                        // 7 and 12.
                        onClickItemCount.invoke(categoryCategoryId, categoryCategoryItemCount);
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock, so a setter running during this pass
            // sets bits that cause a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // category.getCategoryTitle()
        java.lang.String categoryCategoryTitle = null;
        // category.getProgress()
        int categoryProgress = 0;
        // category.getSelected()
        boolean categorySelected = false;
        // category.getCategoryItemCount()
        int categoryCategoryItemCount = 0;
        // category.getSelected() ? @drawable/ic_select_category_checked : @drawable/ic_select_category_unchecked
        android.graphics.drawable.Drawable categorySelectedImgCheckAndroidDrawableIcSelectCategoryCheckedImgCheckAndroidDrawableIcSelectCategoryUnchecked = null;
        // txtTag.getResources().getString(R.string.str_items, category.getCategoryItemCount())
        java.lang.String txtTagAndroidStringStrItemsCategoryCategoryItemCount = null;
        // category
        lib.lannovik.category.Category.Normal category = mCategory;

        // 0x11 is the category bit plus the invalidate-all bit. When the category is null, the
        // defaults remain: title null, progress 0, selected false and count 0. That gives the
        // unchecked icon and the items string formatted with 0.
        if ((dirtyFlags & 0x11L) != 0) {



                if (category != null) {
                    // read category.getCategoryTitle()
                    categoryCategoryTitle = category.getCategoryTitle();
                    // read category.getProgress()
                    categoryProgress = category.getProgress();
                    // read category.getSelected()
                    categorySelected = category.getSelected();
                    // read category.getCategoryItemCount()
                    categoryCategoryItemCount = category.getCategoryItemCount();
                }


                // read category.getSelected() ? @drawable/ic_select_category_checked : @drawable/ic_select_category_unchecked
                categorySelectedImgCheckAndroidDrawableIcSelectCategoryCheckedImgCheckAndroidDrawableIcSelectCategoryUnchecked = ((categorySelected) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(imgCheck.getContext(), R.drawable.ic_select_category_checked)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(imgCheck.getContext(), R.drawable.ic_select_category_unchecked)));
                // read txtTag.getResources().getString(R.string.str_items, category.getCategoryItemCount())
                txtTagAndroidStringStrItemsCategoryCategoryItemCount = txtTag.getResources().getString(R.string.str_items, categoryCategoryItemCount);
        }
        // batch finished
        if ((dirtyFlags & 0x11L) != 0) {
            // api target 1

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imgCheck, categorySelectedImgCheckAndroidDrawableIcSelectCategoryCheckedImgCheckAndroidDrawableIcSelectCategoryUnchecked);
            // The same selected value drives both the check icon and the root's selected state;
            // setSelected on the layout also passes the state down to its children.
            this.mboundView0.setSelected(categorySelected);
            // Passes the raw progress int to the adapter, which decides the text; it is 0 when the
            // category is null.
            lib.lannovik.category.CategoryBindingAdapterKt.setProgressText(this.txtProgress, categoryProgress);
            // The text is the str_items resource formatted with the item count, for example 12.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTag, txtTagAndroidStringStrItemsCategoryCategoryItemCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTitle, categoryCategoryTitle);
        }
        // Only the invalidate-all bit reaches this branch, so the listeners are set once after
        // construction and again only after invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {
            // api target 1

            this.mboundView0.setOnClickListener(mCallback1);
            this.txtTag.setOnClickListener(mCallback2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): category
        flag 1 (0x2L): onClickCategory
        flag 2 (0x4L): onClickItemCount
        flag 3 (0x8L): onClickFavorite
        flag 4 (0x10L): null
    flag mapping end*/
    //end
}
