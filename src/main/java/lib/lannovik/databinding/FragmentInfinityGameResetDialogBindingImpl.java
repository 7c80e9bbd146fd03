/*
 * Binds the infinity-game reset dialog to an InfinityGameResetViewModel. It shows a title made of
 * a fixed string followed by the current game category's name, styles the cancel and confirm
 * buttons, and sends both button clicks back to the view model. setViewModel and each emission of
 * the view model's state StateFlow set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits and updates only the views the bits cover. Click handlers read
 * mViewModel and its state when the click happens, so they always act on the view model that was
 * set last.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.lannovik.BR;
import lib.lannovik.R;

public class FragmentInfinityGameResetDialogBindingImpl extends FragmentInfinityGameResetDialogBinding implements lib.lannovik.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps ids of views that no expression updates to their slots, 4 to 8, in the bindings
        // array. Slots 0 to 3 hold the root and the three views that bindings touch.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.body, 4);
        sViewsWithIds.put(R.id.textView44, 5);
        sViewsWithIds.put(R.id.sub_title, 6);
        sViewsWithIds.put(R.id.confirm_text, 7);
        sViewsWithIds.put(R.id.constraintLayout10, 8);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Both listeners are built once in the constructor and reused. mCallback127 carries id 1 and
     * serves cancel, and mCallback128 carries id 2 and serves confirm.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback128;
    @Nullable
    private final android.view.View.OnClickListener mCallback127;

    public FragmentInfinityGameResetDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 9 slots. The count must stay above the highest index used
        // in sViewsWithIds and in the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentInfinityGameResetDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local slots. It matches the single StateFlow
        // registered at slot 0 in executeBindings.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // Tags used to locate the bound views are cleared once mapBindings has found them.
        this.cancel.setTag(null);
        this.confirm.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback128 = new lib.lannovik.generated.callback.OnClickListener(this, 2);
        mCallback127 = new lib.lannovik.generated.callback.OnClickListener(this, 1);
        // invalidateAll leaves only bit 0x4 set. Because 0x4 lies inside the 0x7 mask, the first
        // pass installs the listeners and button styling and also computes the title, even before
        // any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only BR.viewModel is accepted, and any other id returns false and changes nothing. A
        // value of another type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((lib.lannovik.games.infinity.InfinityGameResetViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable lib.lannovik.games.infinity.InfinityGameResetViewModel ViewModel) {
        // The model is stored before bit 0x2 is set, so the pass scheduled by requestRebind reads
        // the new value. null is accepted, and clicks then do nothing.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the one passed to updateStateFlowRegistration. Any other slot returns false,
        // so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState((kotlinx.coroutines.flow.StateFlow) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelState(kotlinx.coroutines.flow.StateFlow viewModelState, int fieldId) {
        // Any change of the state flow marks the title dirty. Returning true asks for a rebind.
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
        // The flags are copied and cleared under the lock. A change that arrives while views are
        // being updated then sets fresh bits and causes another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleText = null;
        lib.lannovik.games.infinity.InfinityGameResetViewModel viewModel = mViewModel;
        lib.lannovik.games.GameCategory viewModelStateGetGameCategory = null;
        lib.lannovik.games.infinity.InfinityGameResetViewModel.State viewModelStateValue = null;
        kotlinx.coroutines.flow.StateFlow viewModelState = null;
        java.lang.String viewModelStateGameCategoryName = null;

        // Any of the state, view model or full-invalidation bits recomputes the title. The chain
        // from viewModel to state, value, category and name stops at the first null and leaves the
        // later values null.
        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.state
                viewModelState = viewModel.getState();
            }
            // The current flow is re-registered at slot 0 on every pass, replacing the one held
            // there before. After a view model swap, emissions of the new flow therefore reach
            // onFieldChange.
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelState);


            if (viewModelState != null) {
                // read viewModel.state.getValue()
                viewModelStateValue = (lib.lannovik.games.infinity.InfinityGameResetViewModel.State) viewModelState.getValue();
            }


            if (viewModelStateValue != null) {
                // read viewModel.state.getValue().getGameCategory()
                viewModelStateGetGameCategory = viewModelStateValue.getGameCategory();
            }


            if (viewModelStateGetGameCategory != null) {
                // read viewModel.state.getValue().getGameCategory().getName()
                viewModelStateGameCategoryName = viewModelStateGetGameCategory.getName();
            }


            // read @string/game_infinity_reset_current_level + viewModel.state.getValue().getGameCategory().getName()
            titleText = (title.getResources().getString(R.string.game_infinity_reset_current_level)) + (viewModelStateGameCategoryName);
        }
        // Only invalidateAll sets bit 0x4, so a view model or state change never reapplies the
        // listeners or styling. The listeners need no refresh because they read mViewModel at
        // click time.
        if ((dirtyFlags & 0x4L) != 0) {

            this.cancel.setOnClickListener(mCallback127);
            // The colours, sizes and font are fixed arguments to bindSolidIconButton. The two
            // buttons share font and sizes and differ in colours and label.
            lib.lannovik.games.BindingAdaptersKt.bindSolidIconButton(this.cancel, null, null, 0xff3a57cb, 0xff5375ff, 0xff6b88ff, 6.0f, cancel.getResources().getString(R.string.game_time_attack_reset_cancel), "roboto_medium", 1, -0.01d, 20.0f, 0xffffffff);
            this.confirm.setOnClickListener(mCallback128);
            lib.lannovik.games.BindingAdaptersKt.bindSolidIconButton(this.confirm, null, null, 0xff0c728c, 0xff00bff5, 0xcc67dfff, 6.0f, confirm.getResources().getString(R.string.game_time_attack_reset_confirm), "roboto_medium", 1, -0.01d, 20.0f, 0xffffffff);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, titleText);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number each OnClickListener received in the constructor: 1 for cancel, 2
        // for confirm.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                lib.lannovik.games.infinity.InfinityGameResetViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onClickCancel();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                lib.lannovik.games.infinity.InfinityGameResetViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    // Confirm reads the category id from the state's current value at click time,
                    // not from the title. If the flow, its value or the category is null, the
                    // click is ignored.
                    kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.infinity.InfinityGameResetViewModel.State> viewModelState = viewModel.getState();
                    if (viewModelState != null) {
                        lib.lannovik.games.infinity.InfinityGameResetViewModel.State viewModelStateValue = viewModelState.getValue();
                        if (viewModelStateValue != null) {
                            lib.lannovik.games.GameCategory viewModelStateGameCategory = viewModelStateValue.getGameCategory();
                            if (viewModelStateGameCategory != null) {
                                viewModel.onClickReset(viewModelStateGameCategory.getId());
                            }
                        }
                    }
                }
                break;
            }
        }
    }
    /**
     * Every bit starts set, but the constructor's invalidateAll replaces the value with 0x4 before
     * any pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.state
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
