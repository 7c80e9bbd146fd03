/*
 * Binds the view-order dialog and marks one of four options (order, turns, alphabet, random) as
 * selected from the view model's state. The binding observes one field, the StateFlow returned by
 * getState. executeBindings registers it under local id 0, and each emission reaches
 * onFieldChange, sets dirty bit 0x1 and causes a new pass. setViewModel sets bit 0x2 and
 * invalidateAll sets 0x4; any of the three reruns the whole computation. Each pass reads the
 * current view type and sets each option's selected state and its check image's visibility by
 * comparing that type against one ViewType constant.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.lannovik.R;

public class DialogSelectViewInBindingImpl extends DialogSelectViewInBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 9 to 18 come from this table. Slots 0 to 8, the root, the four option fields and
        // the four check images, are found by binding tags, making 19 slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 9);
        sViewsWithIds.put(R.id.img_order, 10);
        sViewsWithIds.put(R.id.txt_title_view_in_order, 11);
        sViewsWithIds.put(R.id.img_turns, 12);
        sViewsWithIds.put(R.id.txt_title_view_in_turns, 13);
        sViewsWithIds.put(R.id.img_alphabet, 14);
        sViewsWithIds.put(R.id.txt_title_view_in_alphabet, 15);
        sViewsWithIds.put(R.id.img_random, 16);
        sViewsWithIds.put(R.id.txt_title_view_in_random, 17);
        sViewsWithIds.put(R.id.btn_close, 18);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogSelectViewInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private DialogSelectViewInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields; local field id 0 is the state flow registered
        // in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            );
        // Clears the binding tags on the eight views found by tag; the root gets the binding
        // through setRootTag.
        this.fieldViewInAlphabet.setTag(null);
        this.fieldViewInOrder.setTag(null);
        this.fieldViewInRandom.setTag(null);
        this.fieldViewInTurns.setTag(null);
        this.imgCheckViewInAlphabet.setTag(null);
        this.imgCheckViewInOrder.setTag(null);
        this.imgCheckViewInRandom.setTag(null);
        this.imgCheckViewInTurns.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the constant flag. Set alone, it still passes the 0x7 test in
                // executeBindings, so the first pass computes every view.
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
        // Any other variable id returns false; a value of another type throws on the cast.
        if (lib.lannovik.BR.viewModel == variableId) {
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
            // This setter feeds expressions, so it marks bit 0x2 and requests a rebind. The next
            // pass reads the state from the new view model and registers that model's flow.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(lib.lannovik.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the only registered field; any other id returns false and leaves the mask
        // unchanged.
        switch (localFieldId) {
            case 0 :
                // The object is the flow that was registered under id 0 in executeBindings, so the
                // cast matches.
                return onChangeViewModelState((kotlinx.coroutines.flow.StateFlow<lib.lannovik.category.SelectCategoryViewModel.State>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelState(kotlinx.coroutines.flow.StateFlow<lib.lannovik.category.SelectCategoryViewModel.State> ViewModelState, int fieldId) {
        // Only the catch-all id counts as a change of the flow's value. Returning true makes the
        // framework request a rebind, which picks up bit 0x1.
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
        // Holds the current view type. It stays null when the view model, its flow or the flow's
        // value is null.
        lib.lannovik.category.ViewType viewModelStateViewTypeORDERViewTypeTURNSViewTypeRANDOMViewTypeALPHABET = null;
        boolean viewInOrderVisibleViewInTurnsVisibleViewInRandomVisibleViewInAlphabetVisible = false;
        int imgCheckViewInOrderVisibilityVisibleGone = 0;
        int imgCheckViewInTurnsVisibilityVisibleGone = 0;
        int imgCheckViewInRandomVisibilityVisibleGone = 0;
        boolean viewModelStateViewTypeALPHABET = false;
        boolean viewInOrderVisible = false;
        int imgCheckViewInAlphabetVisibilityVisibleGone = 0;
        boolean viewInTurnsVisible = false;
        boolean viewInRandomVisible = false;
        kotlinx.coroutines.flow.StateFlow<lib.lannovik.category.SelectCategoryViewModel.State> viewModelState = null;
        boolean viewModelStateViewTypeORDER = false;
        lib.lannovik.category.SelectCategoryViewModel.State viewModelStateGetValue = null;
        boolean viewModelStateViewTypeTURNS = false;
        boolean viewModelStateViewTypeRANDOM = false;
        synchronized(this) {
            // Copies and clears the mask under the lock, so bits set while the pass runs trigger
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works on one view model even if setViewModel runs during
        // it.
        lib.lannovik.category.SelectCategoryViewModel viewModel = mViewModel;

        // Bits 0x1, 0x2 and 0x4 all require the same full recomputation, so they are tested
        // together.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.state
                    viewModelState = viewModel.getState();
                }
                // Registers this binding on the flow as local field 0, so the flow's later
                // emissions reach onFieldChange. With no view model, null is passed here.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelState);


                // Takes the flow's current value once; later emissions are handled by the next
                // pass.
                if (viewModelState != null) {
                    // read viewModel.state.getValue()
                    viewModelStateGetValue = viewModelState.getValue();
                }


                // A null state leaves the view type null, which makes every comparison below
                // false.
                if (viewModelStateGetValue != null) {
                    // read viewModel.state.getValue().getViewType()
                    viewModelStateViewTypeORDERViewTypeTURNSViewTypeRANDOMViewTypeALPHABET = viewModelStateGetValue.getViewType();
                }


                // read viewModel.state.getValue().getViewType() == ViewType.ORDER
                viewModelStateViewTypeORDER = (viewModelStateViewTypeORDERViewTypeTURNSViewTypeRANDOMViewTypeALPHABET) == (lib.lannovik.category.ViewType.ORDER);
                // read viewModel.state.getValue().getViewType() == ViewType.TURNS
                viewModelStateViewTypeTURNS = (viewModelStateViewTypeORDERViewTypeTURNSViewTypeRANDOMViewTypeALPHABET) == (lib.lannovik.category.ViewType.TURNS);
                // read viewModel.state.getValue().getViewType() == ViewType.RANDOM
                viewModelStateViewTypeRANDOM = (viewModelStateViewTypeORDERViewTypeTURNSViewTypeRANDOMViewTypeALPHABET) == (lib.lannovik.category.ViewType.RANDOM);
                // read viewModel.state.getValue().getViewType() == ViewType.ALPHABET
                viewModelStateViewTypeALPHABET = (viewModelStateViewTypeORDERViewTypeTURNSViewTypeRANDOMViewTypeALPHABET) == (lib.lannovik.category.ViewType.ALPHABET);
            // The comparisons use enum identity, so at most one of the four booleans is true.
            // Example: view type TURNS gives turns true and order, random and alphabet false. The
            // bits added to the local copy in these blocks record which branch each comparison
            // took; they are not written back to mDirtyFlags.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelStateViewTypeORDER) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                // Selected states come from the same comparisons as the check visibilities, so an
                // option is selected exactly when its check image is VISIBLE.
                viewInOrderVisible = viewModelStateViewTypeORDER;
                viewInTurnsVisible = viewModelStateViewTypeTURNS;
                if(viewInTurnsVisible) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                viewInTurnsVisible = viewModelStateViewTypeTURNS;
                viewInRandomVisible = viewModelStateViewTypeRANDOM;
                if(viewInRandomVisible) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                viewInRandomVisible = viewModelStateViewTypeRANDOM;
                viewInOrderVisibleViewInTurnsVisibleViewInRandomVisibleViewInAlphabetVisible = viewModelStateViewTypeALPHABET;
                if(viewInOrderVisibleViewInTurnsVisibleViewInRandomVisibleViewInAlphabetVisible) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // read viewModel.state.getValue().getViewType() == ViewType.ORDER ? View.VISIBLE : View.GONE
                imgCheckViewInOrderVisibilityVisibleGone = ((viewModelStateViewTypeORDER) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.state.getValue().getViewType() == ViewType.TURNS ? View.VISIBLE : View.GONE
                imgCheckViewInTurnsVisibilityVisibleGone = ((viewModelStateViewTypeTURNS) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.state.getValue().getViewType() == ViewType.RANDOM ? View.VISIBLE : View.GONE
                imgCheckViewInRandomVisibilityVisibleGone = ((viewModelStateViewTypeRANDOM) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.state.getValue().getViewType() == ViewType.ALPHABET ? View.VISIBLE : View.GONE
                imgCheckViewInAlphabetVisibilityVisibleGone = ((viewModelStateViewTypeALPHABET) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Applies all eight view updates together. Example: view type ALPHABET selects
        // fieldViewInAlphabet and shows imgCheckViewInAlphabet, then deselects the other three
        // fields and sets their check images to GONE. With no view model, all four fields are
        // deselected and all four images are GONE.
        if ((dirtyFlags & 0x7L) != 0) {

            this.fieldViewInAlphabet.setSelected(viewInOrderVisibleViewInTurnsVisibleViewInRandomVisibleViewInAlphabetVisible);
            this.fieldViewInOrder.setSelected(viewInOrderVisible);
            this.fieldViewInRandom.setSelected(viewInRandomVisible);
            this.fieldViewInTurns.setSelected(viewInTurnsVisible);
            this.imgCheckViewInAlphabet.setVisibility(imgCheckViewInAlphabetVisibilityVisibleGone);
            this.imgCheckViewInOrder.setVisibility(imgCheckViewInOrderVisibilityVisibleGone);
            this.imgCheckViewInRandom.setVisibility(imgCheckViewInRandomVisibilityVisibleGone);
            this.imgCheckViewInTurns.setVisibility(imgCheckViewInTurnsVisibilityVisibleGone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.state
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.state.getValue().getViewType() == ViewType.ORDER ? View.VISIBLE : View.GONE
        flag 4 (0x10L): viewModel.state.getValue().getViewType() == ViewType.ORDER ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.state.getValue().getViewType() == ViewType.RANDOM ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.state.getValue().getViewType() == ViewType.RANDOM ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.state.getValue().getViewType() == ViewType.ALPHABET ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.state.getValue().getViewType() == ViewType.ALPHABET ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.state.getValue().getViewType() == ViewType.TURNS ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewModel.state.getValue().getViewType() == ViewType.TURNS ? View.VISIBLE : View.GONE
    flag mapping end*/
}
