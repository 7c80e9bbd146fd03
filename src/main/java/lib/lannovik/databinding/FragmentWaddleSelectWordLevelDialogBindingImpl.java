/*
 * Binds a word-level selection dialog to a WaddleSelectWordLevelViewModel: the view model's
 * adapter is set on the wordLevels RecyclerView, and a click on ok calls onClickClose. No
 * observable field is registered, so only two dirty bits exist: 0x1 for a new view model and 0x2
 * for a full rebind.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.lannovik.BR;
import lib.lannovik.R;

public class FragmentWaddleSelectWordLevelDialogBindingImpl extends FragmentWaddleSelectWordLevelDialogBinding implements lib.lannovik.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The content container in slot 3 is found by id. Slots 0 to 2 are the root, the
        // RecyclerView and the ok button.
        sViewsWithIds.put(R.id.content, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback112;
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentWaddleSelectWordLevelDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentWaddleSelectWordLevelDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (lib.lannovik.games.SolidButton) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ok.setTag(null);
        this.wordLevels.setTag(null);
        setRootTag(root);
        // listeners
        mCallback112 = new lib.lannovik.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Here the full-rebind bit is 0x2, not 0x4 as in the two-variable layouts, because
                // this layout tracks only two conditions.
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
            setViewModel((lib.lannovik.games.waddle.WaddleSelectWordLevelViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable lib.lannovik.games.waddle.WaddleSelectWordLevelViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 makes the next pass read getAdapter from the new view model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields this always returns false, so nothing outside setViewModel or
        // invalidateAll triggers a rebind.
        switch (localFieldId) {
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
        lib.lannovik.games.infinity.InfinityWordLevelAdapter ViewModelAdapter = null;
        lib.lannovik.games.waddle.WaddleSelectWordLevelViewModel ViewModel = mViewModel;

        // Either bit re-reads the adapter. A different adapter returned later by the same view
        // model is picked up only after setViewModel or invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {





                if (ViewModel != null) {
                    // read ViewModel.adapter
                    ViewModelAdapter = ViewModel.getAdapter();
                }
        }
        // The ok listener is attached only on a full rebind, since it reads mViewModel at click
        // time.
        if ((dirtyFlags & 0x2L) != 0) {

            this.ok.setOnClickListener(mCallback112);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null view model the adapter stays null, and the RecyclerView is given no
            // adapter.
            this.wordLevels.setAdapter(ViewModelAdapter);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Id 1, from mCallback112 on ok. It does nothing while mViewModel is null.
            case 1: {
                // localize variables for thread safety
                // ViewModel
                lib.lannovik.games.waddle.WaddleSelectWordLevelViewModel ViewModel = mViewModel;
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {



                    ViewModel.onClickClose();
                }
                break;
            }
        }
    }
}
