/*
 * Binds the category selection screen to a SelectCategoryViewModel and keeps a ViewPager2 page in
 * step with the view model's selectedTab StateFlow in both directions. executeBindings reads the
 * flow's current value and moves the pager with setPageIndex. A selected-tab listener installed on
 * the pager during a full refresh writes the pager's current page back into the flow. Back and
 * save clicks share one dispatcher that routes by source id to the view model. A three-bit dirty
 * mask records flow emissions, view model replacement and full refreshes.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import lib.lannovik.BR;

/**
 * Serves as the Listener for both click callbacks, so each callback forwards to
 * _internalCallbackOnClick with its own source id.
 */
public class ActivitySelectCategoryBindingImpl extends ActivitySelectCategoryBinding implements lib.lannovik.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout includes no other layouts; the table below gives slots for views that have
        // an id but no expression.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lib.lannovik.R.id.ad_layout, 6);
        sViewsWithIds.put(lib.lannovik.R.id.field_content, 7);
        sViewsWithIds.put(lib.lannovik.R.id.top_container, 8);
        sViewsWithIds.put(lib.lannovik.R.id.title, 9);
        sViewsWithIds.put(lib.lannovik.R.id.add, 10);
        sViewsWithIds.put(lib.lannovik.R.id.tab, 11);
        sViewsWithIds.put(lib.lannovik.R.id.textView64, 12);
        sViewsWithIds.put(lib.lannovik.R.id.category_selected, 13);
    }
    /**
     * Created in the constructor with source id 2, which _internalCallbackOnClick routes to
     * onClickSave.
     */
    @Nullable
    private final android.view.View.OnClickListener mSaveClickCallback;
    /**
     * Created in the constructor with source id 1, which _internalCallbackOnClick routes to
     * onClickBack.
     */
    @Nullable
    private final android.view.View.OnClickListener mBackClickCallback;
    /**
     * A single instance lasts for the binding's lifetime and is given to the pager through
     * setSelectedTabListener during each full-refresh pass.
     */
    private lib.lannovik.databinding.ActivitySelectCategoryBindingImpl.SelectedTabAttrChanged listselectedTabAttrChanged = new lib.lannovik.databinding.ActivitySelectCategoryBindingImpl.SelectedTabAttrChanged();
    /**
     * Reverse half of the two-way page binding: it reads the pager's current page and stores it in
     * viewModel.selectedTab. When the view model or its flow is null, the page is dropped. A
     * StateFlow emits only when the value differs, so a new page sets bit 0x1 and leads
     * executeBindings to call setPageIndex with that same page.
     */
    class SelectedTabAttrChanged implements androidx.databinding.InverseBindingListener {
        @Override
        public void onChange() {
            // Inverse of CategoryBindingAdapterKt.setPageIndex(list, viewModel.selectedTab)
            int currentPage = lib.lannovik.category.CategoryBindingAdapterKt.getCurrentPage(list);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getSelectedTab()
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer> viewModelSelectedTab = null;
            // viewModel
            lib.lannovik.category.SelectCategoryViewModel viewModel = mViewModel;
            // viewModel.getSelectedTab() != null
            boolean viewModelSelectedTabJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSelectedTab = viewModel.getSelectedTab();

                viewModelSelectedTabJavaLangObjectNull = (viewModelSelectedTab) != (null);
                if (viewModelSelectedTabJavaLangObjectNull) {




                    viewModelSelectedTab.setValue(((int) (currentPage)));
                }
            }
        }
    }
    /**
     * Bit meanings are given in the flag mapping at the end of the class. The starting value of -1
     * is replaced by 0x4 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public ActivitySelectCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed to the superclass is the number of observed local fields; only id 0, the
     * selectedTab flow, is observed. Slot 6 can be missing from the layout, in which case null is
     * passed instead of a banner binding.
     */
    private ActivitySelectCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (bindings[6] != null) ? lib.page.core.databinding.ContainerBannerBinding.bind((View) bindings[6]) : null
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (lib.lannovik.category.PressableConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (com.google.android.material.tabs.TabLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            );
        this.back.setTag(null);
        this.btnSave.setTag(null);
        this.fieldBanner.setTag(null);
        this.fieldRoot.setTag(null);
        this.list.setTag(null);
        this.lottie.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so the first full pass attaches listeners that are not
        // null. The numbers are the source ids that _internalCallbackOnClick switches on.
        mSaveClickCallback = new lib.lannovik.generated.callback.OnClickListener(this, 2);
        mBackClickCallback = new lib.lannovik.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x4, which lies inside the 0x7 mask, so a full refresh rereads the flow and
                // also reruns the one-time pager and listener setup.
                mDirtyFlags = 0x4L;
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
        if (BR.viewModel == variableId) {
            setViewModel((lib.lannovik.category.SelectCategoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable lib.lannovik.category.SelectCategoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectedTab((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelectedTab(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer> ViewModelSelectedTab, int fieldId) {
        // Only a whole-object change, BR._all, marks bit 0x1; any other report returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        lib.lannovik.category.SelectCategoryViewModel viewModel = mViewModel;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Integer> viewModelSelectedTab = null;
        java.lang.Integer viewModelSelectedTabGetValue = null;

        // Mask 0x7 covers all three bits, so a new view model (0x2), a flow emission (0x1) and a
        // full refresh (0x4) each cause the value to be read again. updateStateFlowRegistration
        // points observation id 0 at the current flow, replacing any earlier one, or at nothing
        // when the flow is null.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.selectedTab
                    viewModelSelectedTab = viewModel.getSelectedTab();
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelSelectedTab);


                if (viewModelSelectedTab != null) {
                    // read viewModel.selectedTab.value
                    viewModelSelectedTabGetValue = viewModelSelectedTab.getValue();
                }
        }
        // Only the full-refresh bit runs this setup. A new view model alone (mask 0x2) reaches the
        // 0x7 blocks but not this one, so listeners, the offscreen limit, disabled swiping and the
        // animation's max progress are applied only on invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            this.back.setOnClickListener(mBackClickCallback);
            this.btnSave.setOnClickListener(mSaveClickCallback);
            this.list.setOffscreenPageLimit(2);
            lib.lannovik.category.CategoryBindingAdapterKt.setSelectedTabListener(this.list, listselectedTabAttrChanged);
            this.list.setUserInputEnabled(false);
            this.lottie.setMaxProgress(0.99f);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Receives null when there is no view model, when the flow is null or when the flow
            // holds null.
            lib.lannovik.category.CategoryBindingAdapterKt.setPageIndex(this.list, viewModelSelectedTabGetValue);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        // viewModel
        lib.lannovik.category.SelectCategoryViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        switch(sourceId) {
            case 1: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClickBack();
                }
                break;
            }
            case 2: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClickSave();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.selectedTab
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
