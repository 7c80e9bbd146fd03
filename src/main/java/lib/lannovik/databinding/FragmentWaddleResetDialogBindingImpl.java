/*
 * Binds a reset-confirmation dialog to a WaddleResetViewModel. The title is a string resource
 * followed by the current game category's name, and the cancel and confirm buttons reach
 * _internalCallbackOnClick with ids 1 and 2. Dirty bits follow the same scheme: 0x1 for a
 * StateFlow emission, 0x2 for a new view model and 0x4 for a full rebind. Confirm reads the
 * category id at click time rather than the one shown in the title.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.lannovik.BR;
import lib.lannovik.R;

public class FragmentWaddleResetDialogBindingImpl extends FragmentWaddleResetDialogBinding implements lib.lannovik.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 4 to 8 are found by view id. Slots 0 to 3 are the root, the title and the two buttons,
     * which carry state or listeners.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.body, 4);
        sViewsWithIds.put(R.id.textView44, 5);
        sViewsWithIds.put(R.id.sub_title, 6);
        sViewsWithIds.put(R.id.confirm_text, 7);
        sViewsWithIds.put(R.id.constraintLayout10, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * mCallback111 carries source id 2 and goes on confirm. mCallback110 carries id 1 and goes on
     * cancel.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback111;
    @Nullable
    private final android.view.View.OnClickListener mCallback110;
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentWaddleResetDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots are needed because the highest index used is 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentWaddleResetDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the state StateFlow at local id 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (lib.lannovik.games.SolidButton) bindings[2]
            , (lib.lannovik.games.SolidButton) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags mapBindings used to locate these views.
        this.cancel.setTag(null);
        this.confirm.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback111 = new lib.lannovik.generated.callback.OnClickListener(this, 2);
        mCallback110 = new lib.lannovik.generated.callback.OnClickListener(this, 1);
        // Schedules the first full rebind once every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets exactly 0x4, which satisfies both the 0x7 checks and the 0x4 check in
                // executeBindings.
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
            // Only viewModel is accepted, and any other id returns false. A value of the wrong
            // type throws ClassCastException.
            setViewModel((lib.lannovik.games.waddle.WaddleResetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable lib.lannovik.games.waddle.WaddleResetViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass call getState on the new view model and re-register the
            // flow.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the flow registered in executeBindings, and other ids return
                // false.
                return onChangeViewModelState((kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.waddle.WaddleResetViewModel.State>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelState(kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.waddle.WaddleResetViewModel.State> ViewModelState, int fieldId) {
        // Emissions arrive as BR._all, which sets 0x1 and asks for a rebind.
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
            // The copy and clear share the setters' lock, so bits set during binding carry over to
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String TextViewAndroidStringGameInfinityResetCurrentLevelGameCategoryTitleValue = null;
        java.lang.String GameCategoryName = null;
        lib.lannovik.games.waddle.WaddleResetViewModel.State androidxDatabindingViewDataBindingSafeUnboxViewModelStateValue = null;
        lib.lannovik.games.waddle.WaddleResetViewModel ViewModel = mViewModel;
        kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.waddle.WaddleResetViewModel.State> ViewModelState = null;
        lib.lannovik.games.GameCategory androidxDatabindingViewDataBindingSafeUnboxViewModelStateValueGameCategory = null;

        if ((dirtyFlags & 0x7L) != 0) {


            if (ViewModel != null) {
                // read ViewModel.state
                ViewModelState = ViewModel.getState();
            }
            // Registers the current flow as local field 0 so that new State values reach
            // onFieldChange.
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, ViewModelState);


            if (ViewModelState != null) {
                // read ViewModel.state.value
                androidxDatabindingViewDataBindingSafeUnboxViewModelStateValue = ViewModelState.getValue();
            }


            if (androidxDatabindingViewDataBindingSafeUnboxViewModelStateValue != null) {
                // read ViewModel.state.value.gameCategory
                androidxDatabindingViewDataBindingSafeUnboxViewModelStateValueGameCategory = androidxDatabindingViewDataBindingSafeUnboxViewModelStateValue.getGameCategory();
            }


            // A null view model, State or category leaves the name null. Java concatenation then
            // appends the text null after the resource string.
            if (androidxDatabindingViewDataBindingSafeUnboxViewModelStateValueGameCategory != null) {
                // read ViewModel.state.value.gameCategory.name
                GameCategoryName = androidxDatabindingViewDataBindingSafeUnboxViewModelStateValueGameCategory.getName();
            }


            // read android.getString(R.string.game_infinity_reset_current_level) + ViewModel.state.value.gameCategory.name
            TextViewAndroidStringGameInfinityResetCurrentLevelGameCategoryTitleValue = ((this.title.getResources().getString(R.string.game_infinity_reset_current_level)) + (GameCategoryName));
        }
        // Listeners never change, so they are set only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {

            this.cancel.setOnClickListener(mCallback110);
            this.confirm.setOnClickListener(mCallback111);
        }
        // The title is recomputed on any dirty bit. For example, a new State emission (0x1)
        // refreshes it without re-setting listeners.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, TextViewAndroidStringGameInfinityResetCurrentLevelGameCategoryTitleValue);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Id 1, from mCallback110 on cancel.
            case 1: {
                // localize variables for thread safety
                // ViewModel
                lib.lannovik.games.waddle.WaddleResetViewModel ViewModel = mViewModel;
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {



                    ViewModel.onClickCancel();
                }
                break;
            }
            // Id 2, from mCallback111 on confirm. It walks view model, flow, value and category
            // afresh, and calls onClickReset with the category id only if each link is non-null.
            case 2: {
                // localize variables for thread safety
                // ViewModel.state.value.gameCategory
                lib.lannovik.games.GameCategory androidxDatabindingViewDataBindingSafeUnboxViewModelStateValueGameCategory = null;
                // ViewModelState
                kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.waddle.WaddleResetViewModel.State> ViewModelState = null;
                // ViewModel.state.value
                lib.lannovik.games.waddle.WaddleResetViewModel.State androidxDatabindingViewDataBindingSafeUnboxViewModelStateValue = null;
                // ViewModel.state
                kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.waddle.WaddleResetViewModel.State> ViewModelState1 = null;
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;
                // ViewModel.state.value.gameCategory != null
                boolean ViewModelStateValueGameCategoryJavaLangObjectNull = false;
                // ViewModel
                lib.lannovik.games.waddle.WaddleResetViewModel ViewModel = mViewModel;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {




                    ViewModelState1 = ViewModel.getState();


                    ViewModelState = ViewModelState1;

                    if (ViewModelState != null) {
                        // read ViewModel.state.value
                        androidxDatabindingViewDataBindingSafeUnboxViewModelStateValue = ViewModelState.getValue();
                    }


                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelStateValue != null) {
                        // read ViewModel.state.value.gameCategory
                        androidxDatabindingViewDataBindingSafeUnboxViewModelStateValueGameCategory = androidxDatabindingViewDataBindingSafeUnboxViewModelStateValue.getGameCategory();
                    }


                    ViewModelStateValueGameCategoryJavaLangObjectNull = (androidxDatabindingViewDataBindingSafeUnboxViewModelStateValueGameCategory) != (null);
                    if (ViewModelStateValueGameCategoryJavaLangObjectNull) {


                        // read ViewModel.state.value.gameCategory.id
                        ViewModel.onClickReset(androidxDatabindingViewDataBindingSafeUnboxViewModelStateValueGameCategory.getId());
                    }
                }
                break;
            }
        }
    }
}
