/*
 * Binds the word-level selection dialog to an InfinityGameSelectWordLevelViewModel. It hands the
 * view model's InfinityWordLevelAdapter to the RecyclerView and styles an ok button whose click
 * calls onClickOk. No field is observed, so the adapter is read again only after setViewModel or
 * invalidateAll sets a dirty bit. Changes to the list after that must arrive through the adapter
 * itself.
 */
package lib.lannovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.lannovik.BR;
import lib.lannovik.R;

public class FragmentInfinityGameSelectWordLevelDialogBindingImpl extends FragmentInfinityGameSelectWordLevelDialogBinding implements lib.lannovik.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the content container is looked up by id, at slot 3. Slots 0 to 2 hold the root,
        // the RecyclerView and the ok button.
        sViewsWithIds.put(R.id.content, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback36;

    public FragmentInfinityGameSelectWordLevelDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, indices 0 to 3, match the highest index used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentInfinityGameSelectWordLevelDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots are declared, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.Button) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        this.ok.setTag(null);
        setRootTag(root);
        // listeners
        mCallback36 = new lib.lannovik.generated.callback.OnClickListener(this, 1);
        // Bit 0x2 lies inside the 0x3 mask, so the first pass also sets the adapter. The adapter
        // is null if no view model has been set yet.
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
            setViewModel((lib.lannovik.games.infinity.InfinityGameSelectWordLevelViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable lib.lannovik.games.infinity.InfinityGameSelectWordLevelViewModel ViewModel) {
        // Bit 0x1 makes the next pass fetch getAdapter() again and replace the RecyclerView's
        // adapter. The ok listener and styling are left alone.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so bits set during the pass trigger
        // another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        lib.lannovik.games.infinity.InfinityGameSelectWordLevelViewModel viewModel = mViewModel;
        lib.lannovik.games.infinity.InfinityWordLevelAdapter viewModelGetAdapter = null;

        // With a null view model the adapter stays null, and setAdapter below then receives null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getAdapter()
                    viewModelGetAdapter = viewModel.getAdapter();
                }
        }
        // Only full invalidation reapplies the ok listener and its fixed styling.
        if ((dirtyFlags & 0x2L) != 0) {

            this.ok.setOnClickListener(mCallback36);
            lib.lannovik.games.BindingAdaptersKt.bindSolidIconButton(this.ok, null, null, 0xff0c728c, 0xff00bff5, 0xcc67dfff, 6.0f, ok.getResources().getString(R.string.game_infinity_level_close), "roboto_medium", 1, -0.01d, 20.0f, 0xffffffff);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView1.setAdapter(viewModelGetAdapter);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        lib.lannovik.games.infinity.InfinityGameSelectWordLevelViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onClickOk();
        }
    }
    /**
     * Every bit starts set, but invalidateAll in the constructor replaces the value with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
