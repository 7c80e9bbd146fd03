/*
 * Binds the edit-background screen to an EditBackgroundViewModel: the RecyclerView rcPhoto
 * receives the view model's adapter, and three buttons are wired to view-model click methods
 * through listeners with source ids 1 to 3. No field is observed, so the adapter is read again
 * only when setViewModel (bit 0x1) or invalidateAll (bit 0x2) marks the flags and a rebind runs
 * executeBindings.
 */
package lib.lannovik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import lib.lannovik.BR;
import lib.lannovik.R;
import lib.lannovik.games.infinity.SelectedImageAdapter;
import lib.lannovik.generated.callback.OnClickListener;

public class ActivityEditBackgroundBindingImpl extends ActivityEditBackgroundBinding implements OnClickListener.Listener {

    /**
     * No included layouts are declared, so mapBindings fills the array from this layout's own
     * views only.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Places the three views without binding expressions at indexes 5 to 7 of the 8-slot array
     * that mapBindings fills.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_title, 5);
        sViewsWithIds.put(R.id.button_pick_album, 6);
        sViewsWithIds.put(R.id.text_total_count, 7);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ActivityEditBackgroundBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityEditBackgroundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed to super means no observable fields. If the view model's adapter is
        // replaced after binding, rcPhoto keeps the old one until setViewModel or invalidateAll
        // runs again.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        this.buttonClose.setTag(null);
        this.buttonDeleteAll.setTag(null);
        this.buttonPickPhoto.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rcPhoto.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        mCallback3 = new OnClickListener(this, 3);
        // Starting from bit 0x2 makes the first pass attach the three click listeners, which are
        // set only under that bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.viewModel == variableId) {
            setViewModel((lib.lannovik.games.EditBackgroundViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable lib.lannovik.games.EditBackgroundViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is inside the 0x3 mask, so the next pass reads getAdapter from the new view
            // model and passes it to rcPhoto.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because this binding registers nothing to observe.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        lib.lannovik.games.EditBackgroundViewModel viewModel = mViewModel;
        SelectedImageAdapter viewModelAdapter = null;

        // With a null view model, viewModelAdapter stays null and rcPhoto receives a null adapter,
        // which detaches any adapter it had.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {

                    viewModelAdapter = viewModel.getAdapter();
            }
        }
        // Bit 0x2 comes only from invalidateAll, so a view model change alone does not set the
        // listeners again.
        if ((dirtyFlags & 0x2L) != 0) {
            this.buttonClose.setOnClickListener(mCallback3);
            this.buttonDeleteAll.setOnClickListener(mCallback1);
            this.buttonPickPhoto.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.rcPhoto.setAdapter(viewModelAdapter);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        lib.lannovik.games.EditBackgroundViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Source ids map to buttons and actions as follows: 1 buttonDeleteAll to onClickDeleteAll,
        // 2 buttonPickPhoto to onClickShowGallery and 3 buttonClose to onClickClose. Each does
        // nothing while mViewModel is null.
        switch(sourceId) {
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickShowGallery();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickDeleteAll();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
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
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
