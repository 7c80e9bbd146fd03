/*
 * Drives a three-step tutorial for the infinity game from the state StateFlow of an
 * InfinityGameTutorialViewModel. Each pass of executeBindings reads the current step and page
 * list. It shows the content container that matches step 0, 1 or 2, writes a counter of step plus
 * one over page count into three TextViews, and passes the step to the Lottie and button adapters.
 * It also makes the previous button invisible on step 0. The flow is observed at slot 0, so each
 * emission sets bit 0x1 and schedules a new pass. Clicks call the view model with values read from
 * the state when the click happens.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.lannovik.BR;
import lib.lannovik.R;

public class FragmentInfinityGameTutorialBindingImpl extends FragmentInfinityGameTutorialBinding implements lib.lannovik.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 13 to 20 hold views that no expression updates. Slots 0 to 12 hold the root and
        // the views that bindings change.
        sViewsWithIds.put(R.id.main_container, 13);
        sViewsWithIds.put(R.id.content_1_container, 14);
        sViewsWithIds.put(R.id.content_1_info, 15);
        sViewsWithIds.put(R.id.content_2_container, 16);
        sViewsWithIds.put(R.id.content_2_info, 17);
        sViewsWithIds.put(R.id.content_3_container, 18);
        sViewsWithIds.put(R.id.content_3_info, 19);
        sViewsWithIds.put(R.id.bottom_container, 20);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * This container gets mCallback17, and its click advances exactly like the next button.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * mboundView3, mboundView7 and mboundView9 all receive the same counter text.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView9;
    /**
     * mCallback17 has id 1 and serves mboundView1, mCallback18 has id 2 and serves prev, and
     * mCallback19 has id 3 and serves next.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    public FragmentInfinityGameTutorialBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots cover indices 0 to 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentInfinityGameTutorialBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is declared, and the state flow uses it.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (com.airbnb.lottie.LottieAnimationView) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            );
        this.content1.setTag(null);
        this.content1Lottie.setTag(null);
        this.content2.setTag(null);
        this.content2Lottie.setTag(null);
        this.content3.setTag(null);
        this.content3Lottie.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.next.setTag(null);
        this.prev.setTag(null);
        setRootTag(root);
        // listeners
        mCallback19 = new lib.lannovik.generated.callback.OnClickListener(this, 3);
        mCallback17 = new lib.lannovik.generated.callback.OnClickListener(this, 1);
        mCallback18 = new lib.lannovik.generated.callback.OnClickListener(this, 2);
        // Bit 0x4 lies inside the 0x7 mask, so the first pass computes every visibility and
        // counter and also installs the listeners.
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
        // Only BR.viewModel is accepted; any other id returns false.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((lib.lannovik.games.infinity.InfinityGameTutorialViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable lib.lannovik.games.infinity.InfinityGameTutorialViewModel ViewModel) {
        // The model is stored before bit 0x2 is set, so the scheduled pass reads and registers the
        // new model's flow.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the state flow's slot. Any other id returns false and no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState((kotlinx.coroutines.flow.StateFlow) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelState(kotlinx.coroutines.flow.StateFlow viewModelState, int fieldId) {
        // Only BR._all marks the state dirty. Other field ids return false.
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
        // The flags are snapshotted and cleared under the lock, so changes during the pass trigger
        // another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean stepIsOne = false;
        int pagesSize = 0;
        boolean stepIsZero = false;
        boolean pagesNotNull = false;
        lib.lannovik.games.infinity.InfinityGameTutorialViewModel viewModel = mViewModel;
        java.util.List pages = null;
        int content2Visibility = 0;
        int prevVisibility = 0;
        int content1Visibility = 0;
        lib.lannovik.games.infinity.InfinityGameTutorialViewModel.State viewModelStateValue = null;
        kotlinx.coroutines.flow.StateFlow viewModelState = null;
        java.lang.String stepText = null;
        int viewModelStateStep = 0;
        boolean stepIsTwo = false;
        int content3Visibility = 0;

        // Any of the three bits recomputes every value below, and defaults stand wherever the
        // chain breaks. With no view model or state value, step is 0 and pages is null, so size is
        // 0. The first container then shows, the counter reads 1/0 and prev is INVISIBLE.
        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.state
                viewModelState = viewModel.getState();
            }
            // The current flow is re-registered at slot 0 on each pass, replacing the previous
            // one. Emissions of a newly set view model's flow then reach onFieldChange.
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelState);


            if (viewModelState != null) {
                // read viewModel.state.getValue()
                viewModelStateValue = (lib.lannovik.games.infinity.InfinityGameTutorialViewModel.State) viewModelState.getValue();
            }


            if (viewModelStateValue != null) {
                // read viewModel.state.getValue().getPages()
                pages = viewModelStateValue.getPages();
                // read viewModel.state.getValue().getStep()
                viewModelStateStep = viewModelStateValue.getStep();
            }


            // read (viewModel.state.getValue().getPages() != null)
            pagesNotNull = (pages) != (null);


                // read (viewModel.state.getValue().getPages() != null) ? viewModel.state.getValue().getPages().size() : 0
                pagesSize = pagesNotNull ? pages.size() : 0;


            // read viewModel.state.getValue().getStep() == 1
            stepIsOne = (viewModelStateStep) == (1);
            if((dirtyFlags & 0x7L) != 0) {
                if(stepIsOne) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read viewModel.state.getValue().getStep() == 1 ? View.VISIBLE : View.GONE
                content2Visibility = stepIsOne ? android.view.View.VISIBLE : android.view.View.GONE;


            // read viewModel.state.getValue().getStep() == 0
            stepIsZero = (viewModelStateStep) == (0);
            if((dirtyFlags & 0x7L) != 0) {
                if(stepIsZero) {
                        dirtyFlags |= 0x410L;
                }
                else {
                        dirtyFlags |= 0x208L;
                }
            }


                // read viewModel.state.getValue().getStep() == 0 ? View.INVISIBLE : View.VISIBLE
                prevVisibility = stepIsZero ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
                // read viewModel.state.getValue().getStep() == 0 ? View.VISIBLE : View.GONE
                content1Visibility = stepIsZero ? android.view.View.VISIBLE : android.view.View.GONE;


            // read (viewModel.state.getValue().getStep() + 1)
            int viewModelStateStepAdd1 = ((viewModelStateStep) + (1));


            // read viewModel.state.getValue().getStep() == 2
            stepIsTwo = (viewModelStateStep) == (2);
            if((dirtyFlags & 0x7L) != 0) {
                if(stepIsTwo) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read viewModel.state.getValue().getStep() == 2 ? View.VISIBLE : View.GONE
                content3Visibility = stepIsTwo ? android.view.View.VISIBLE : android.view.View.GONE;


            // read ((viewModel.state.getValue().getStep() + 1) + "/") + (size of pages)
            stepText = ((((viewModelStateStepAdd1) + ("/")) + (pagesSize)));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Containers, animations, counters and buttons are all updated in one block from the
            // same snapshot of state, so they never show different steps.
            this.content1.setVisibility(content1Visibility);
            // bindInfinityAnimation gets the step plus that container's index, 0 or 1. The third
            // animation gets bindPlayAnimation with a boolean that is true only on step 2.
            lib.lannovik.games.BindingAdaptersKt.bindInfinityAnimation(this.content1Lottie, viewModelStateStep, 0);
            this.content2.setVisibility(content2Visibility);
            lib.lannovik.games.BindingAdaptersKt.bindInfinityAnimation(this.content2Lottie, viewModelStateStep, 1);
            this.content3.setVisibility(content3Visibility);
            lib.lannovik.games.BindingAdaptersKt.bindPlayAnimation(this.content3Lottie, stepIsTwo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, stepText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, stepText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, stepText);
            // The next button's label is derived from the step by bindTutorialButtonText.
            lib.lannovik.games.BindingAdaptersKt.bindTutorialButtonText(this.next, viewModelStateStep);
            this.prev.setVisibility(prevVisibility);
        }
        // Listeners and the fixed prev icon are set only on full invalidation. The handlers read
        // state at click time, so a state change needs no new listener.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback17);
            this.next.setOnClickListener(mCallback19);
            this.prev.setOnClickListener(mCallback18);
            lib.lannovik.games.BindingAdaptersKt.bindTutorialPrevIcon(this.prev, java.lang.Boolean.TRUE);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Ids 1 and 3 both call onClickGoToNext with the level, pages and step current at click
        // time, while id 2 calls onClickGoToPrevious with the step. A null view model, flow or
        // state value makes the click do nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                lib.lannovik.games.infinity.InfinityGameTutorialViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.infinity.InfinityGameTutorialViewModel.State> viewModelState = viewModel.getState();
                    if (viewModelState != null) {
                        lib.lannovik.games.infinity.InfinityGameTutorialViewModel.State viewModelStateValue = viewModelState.getValue();
                        if (viewModelStateValue != null) {
                            viewModel.onClickGoToNext(viewModelStateValue.getLevel(), viewModelStateValue.getPages(), viewModelStateValue.getStep());
                        }
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                lib.lannovik.games.infinity.InfinityGameTutorialViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.infinity.InfinityGameTutorialViewModel.State> viewModelState = viewModel.getState();
                    if (viewModelState != null) {
                        lib.lannovik.games.infinity.InfinityGameTutorialViewModel.State viewModelStateValue = viewModelState.getValue();
                        if (viewModelStateValue != null) {
                            viewModel.onClickGoToPrevious(viewModelStateValue.getStep());
                        }
                    }
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                lib.lannovik.games.infinity.InfinityGameTutorialViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    kotlinx.coroutines.flow.StateFlow<lib.lannovik.games.infinity.InfinityGameTutorialViewModel.State> viewModelState = viewModel.getState();
                    if (viewModelState != null) {
                        lib.lannovik.games.infinity.InfinityGameTutorialViewModel.State viewModelStateValue = viewModelState.getValue();
                        if (viewModelStateValue != null) {
                            viewModel.onClickGoToNext(viewModelStateValue.getLevel(), viewModelStateValue.getPages(), viewModelStateValue.getStep());
                        }
                    }
                }
                break;
            }
        }
    }
    /**
     * Every bit starts set, but invalidateAll in the constructor replaces the value with 0x4
     * before the first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.state
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
