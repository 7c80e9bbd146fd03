/*
 * Binds a dialog layout that lists a category's items to a CategoryItemsViewModel. The view
 * model's state StateFlow is observed as local field 0. When it emits, onChangeViewModelState sets
 * dirty bit 0x1 and returns true so a rebind is scheduled, and executeBindings re-reads the title
 * into txtTop. The item adapter is taken from the view model and reinstalled only when the view
 * model itself changes (bit 0x2) or everything is invalidated (bit 0x4). Three click listeners
 * route through _internalCallbackOnClick by source id, and each reads mViewModel at click time.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.lannovik.R;

public class FragmentCategoryItemsDialogBindingImpl extends FragmentCategoryItemsDialogBinding implements lib.lannovik.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The scrollbar has no bound expression; mapBindings finds it by id and puts it in slot 5
        // so the super constructor can still expose it.
        sViewsWithIds.put(R.id.scrollbar, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback72;
    @Nullable
    private final android.view.View.OnClickListener mCallback70;
    @Nullable
    private final android.view.View.OnClickListener mCallback71;

    public FragmentCategoryItemsDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 slots are 0 root LinearLayout, 1 card, 2 title text, 3 recycler, 4 close button
        // and 5 scrollbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentCategoryItemsDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable field slot, used for the state StateFlow registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.btnClose.setTag(null);
        this.cardView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        this.txtTop.setTag(null);
        setRootTag(root);
        // listeners
        mCallback72 = new lib.lannovik.generated.callback.OnClickListener(this, 3);
        mCallback70 = new lib.lannovik.generated.callback.OnClickListener(this, 1);
        mCallback71 = new lib.lannovik.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidate bit and lies inside both the 0x7 and 0x6 masks, so a
                // full pass refreshes the title and adapter and attaches the listeners.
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
        if (lib.lannovik.BR.viewModel == variableId) {
            setViewModel((lib.lannovik.category.dialog.CategoryItemsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable lib.lannovik.category.dialog.CategoryItemsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is in the 0x7 and 0x6 masks but not in 0x4, so a new view model rereads the
            // state and adapter without reattaching listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(lib.lannovik.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is only ever registered with the state StateFlow, which is what
                // makes this cast hold.
                return onChangeViewModelState((kotlinx.coroutines.flow.StateFlow<lib.lannovik.category.dialog.CategoryItemsViewModel.State>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelState(kotlinx.coroutines.flow.StateFlow<lib.lannovik.category.dialog.CategoryItemsViewModel.State> ViewModelState, int fieldId) {
        // Only a whole-value change (BR._all) marks bit 0x1. Any other id returns false, so no
        // rebind is requested.
        if (fieldId == lib.lannovik.BR._all) {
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
        lib.lannovik.category.dialog.CategoryItemsViewModel viewModel = mViewModel;
        java.lang.String viewModelStateTitle = null;
        lib.lannovik.category.dialog.CategoryItemsViewModel.State viewModelStateGetValue = null;
        lib.lannovik.category.dialog.CategoryItemAdapter adapterVMR = null;
        kotlinx.coroutines.flow.StateFlow<lib.lannovik.category.dialog.CategoryItemsViewModel.State> viewModelState = null;

        // The title depends on the state value (0x1), on which view model supplies the flow (0x2)
        // and on full invalidation (0x4). For example, a state emission sets only 0x1, so this
        // block runs but the adapter block under 0x6 does not.
        if ((dirtyFlags & 0x7L) != 0) {



                // read viewModel.state
                viewModelState = (viewModel != null) ? viewModel.getState() : null;

                // Registration points slot 0 at the current flow, or at nothing when it is null.
                // Without it a new view model's emissions would not mark bit 0x1, and the old flow
                // could keep marking it.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelState);
                // read viewModel.getState().getValue()
                viewModelStateGetValue = (viewModelState != null) ? viewModelState.getValue() : null;


                // A null state value leaves the title null, so txtTop is cleared rather than
                // keeping old text.
                if (viewModelStateGetValue != null) {
                    // read viewModel.getState().getValue().getTitle()
                    viewModelStateTitle = viewModelStateGetValue.getTitle();
                }
        }
        // The adapter block ignores bit 0x1, so state emissions never replace the adapter.
        if ((dirtyFlags & 0x6L) != 0) {

                // read viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // read viewModel.getAdapter()
                adapterVMR = null;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    adapterVMR = viewModel.getAdapter();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // Listeners are attached only on full invalidation because they hold no view model
            // reference; the view model is looked up when a click happens.
            this.btnClose.setOnClickListener(mCallback72);
            this.cardView.setOnClickListener(mCallback71);
            this.mboundView0.setOnClickListener(mCallback70);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.recyclerView.setAdapter(adapterVMR);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTop, viewModelStateTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mViewModel into a local before the null check, so a concurrent
        // setViewModel(null) cannot null it between check and call. Clicks before a view model is
        // set do nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.category.dialog.CategoryItemsViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickClose();
                }
                break;
            }
            // A card click (id 2) calls onClickConsumer rather than close, while root and button
            // clicks (ids 1 and 3) both close.
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.category.dialog.CategoryItemsViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickConsumer();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                lib.lannovik.category.dialog.CategoryItemsViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickClose();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.state
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
